/*
 * Stores and reads per-player values in Redis under keys built from the player's UUID: a server
 * name and a login flag. Each static method borrows a Jedis connection from the shared pool,
 * returns it through try-with-resources, and on any exception prints a message instead of
 * throwing. removeKey deletes both keys.
 */
package net.zendenor.database.golemaplayer;

import java.util.UUID;

import net.zendenor.database.redis.RedisManager;

import redis.clients.jedis.Jedis;

public class ZendenorPlayerInfo {
	public static String getServerName(UUID uuid) {
        // "inconnue" survives only if the Redis call throws; for an absent key, Jedis get returns
        // null, which overwrites it.
        String serverName = "inconnue";
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            serverName = jedis.get("golemaplayerinfos:" + uuid.toString() + "_serverName");
        }
        catch (Exception e) {
            System.out.println("[ZendenorPlayerInfo] Impossible de récupérer le nom du serveur.");
        }
        return serverName;
    }
	
	public static void setServerName(UUID uuid, String serverName) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.set("golemaplayerinfos:" + uuid.toString() + "_serverName", serverName);
        }
        catch (Exception e) {
            System.out.println("[ZendenorPlayerInfo] Impossible de définir le nom du serveur.");
        }
    }
	
	public static void setPlayerLoginSecurity(UUID uuid) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            // Only "true" is ever written; the flag is cleared by removeKey deleting the key.
            jedis.set("securityBungeeLogin:" + uuid.toString() + "_useBungee", "true");
        }
        catch (Exception e) {
            System.out.println("[ZendenorPlayerInfo] Impossible de définir le nom du serveur.");
        }
    }
	
	public static String getPlayerLoginSecurity(UUID uuid) {
        // As in getServerName, "false" is returned only on failure, and null when the key is
        // missing.
        String booleanName = "false";
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            booleanName = jedis.get("securityBungeeLogin:" + uuid.toString() + "_useBungee");
        }
        catch (Exception e) {
            System.out.println("[ZendenorPlayerInfo] Impossible de récupérer le nom du serveur.");
        }
        return booleanName;
    }
	
	public static void removeKey(UUID uuid) {
		try(Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
			// Two separate deletes; if the first throws, the second key is left in place.
			jedis.del("golemaplayerinfos:" +uuid.toString() +"_serverName");
			jedis.del("securityBungeeLogin:" +uuid.toString() +"_useBungee");
		}
		catch (Exception e) {
            System.out.println("[ZendenorPlayerInfo] Impossible de supprimer les clés des Joueurs.");
        }	
	}
}
