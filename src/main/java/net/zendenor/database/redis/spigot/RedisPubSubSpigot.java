/*
 * Sends and receives cross-server messages over Redis pub/sub on five channels: public broadcast,
 * staff broadcast, moderation broadcast, kick and private message. Each publish method borrows a
 * pooled Jedis connection and sends one message. The constructor starts a background task whose
 * blocking subscription hands incoming messages to BroadcastListener, which delivers them to the
 * players online on this server. close unsubscribes the listener, which ends that task.
 */
package net.zendenor.database.redis.spigot;

import java.io.Closeable;
import java.io.IOException;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.redis.RedisManager;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

public class RedisPubSubSpigot implements Closeable {

    private static final String CHANNEL_BROADCAST = "CHANNELSPIGOT_BROADCAST";
    private static final String CHANNEL_BROADCASTSTAFF = "CHANNELSPIGOT_BROADCASTSTAFF";
    private static final String CHANNEL_BROADCASTMOD = "CHANNELSPIGOT_BROADCASTMOD";
    private static final String CHANNEL_MAKEKICK = "CHANNELSPIGOT_MAKEKICK";
    private static final String CHANNEL_PRIVATEMSG = "CHANNELSPIGOT_MESSAGESPRIVE";

    /**
     * The same listener instance is subscribed in the constructor and unsubscribed in close, so it
     * is kept as a field.
     */
    private BroadcastListener listener = new BroadcastListener();

    public RedisPubSubSpigot() {
        // Pour éviter de col le serveur
        new BukkitRunnable() {
            @Override
            public void run() {
                // subscribe blocks this async thread until the listener is unsubscribed; the
                // connection then returns to the pool when the try block ends.
                try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
                    jedis.subscribe(listener, CHANNEL_BROADCAST, CHANNEL_BROADCASTSTAFF, CHANNEL_BROADCASTMOD, CHANNEL_MAKEKICK, CHANNEL_PRIVATEMSG);
                } catch (Exception e) {
                    // A failed subscription is only logged and never retried, so this server then
                    // receives none of the channels.
                    e.printStackTrace();
                    System.out.println("[RedisPubSubSpigot] Impossible d'enregistrer les Channels..");
                }
            }
        }.runTaskAsynchronously(ZendenorBukkitDatabase.INSTANCE);
    }

    @Override
    public void close() throws IOException {
        // Unsubscribing from every channel makes the blocking subscribe call in the constructor's
        // task return.
        listener.unsubscribe(CHANNEL_BROADCAST, CHANNEL_BROADCASTSTAFF, CHANNEL_BROADCASTMOD, CHANNEL_MAKEKICK, CHANNEL_PRIVATEMSG);
    }

    /**
     * Publishes on the calling thread; if publishing fails, the message is dropped and only a log
     * line is printed, as in the methods below.
     */
    public void broadcastMessage(String message) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.publish(CHANNEL_BROADCAST, message);
        } catch (Exception e) {
            System.out.println("[RedisPubSubSpigot] Impossible d'utiliser le broadcast.");
        }
    }

    public void broadcastStaff(String message) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.publish(CHANNEL_BROADCASTSTAFF, message);
        } catch (Exception e) {
            System.out.println("[RedisPubSubSpigot] Impossible d'utiliser le broadcast.");
        }
    }

    public void broadcastModeration(String message) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.publish(CHANNEL_BROADCASTMOD, message);
        } catch (Exception e) {
            System.out.println("[RedisPubSubSpigot] Impossible d'utiliser le broadcast.");
        }
    }

    /**
     * The name and reason are joined with the #35854# separator for the listener to split again;
     * for example, kickPlayer("Bob", "spam") publishes "Bob#35854#spam".
     */
    public void kickPlayer(String playerName, String reason) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.publish(CHANNEL_MAKEKICK, playerName + "#35854#" + reason);
        } catch (Exception e) {
            System.out.println("[RedisPubSubSpigot] Impossible d'utiliser le broadcast.");
        }
    }

    public void sendMessage(String playerName, String message) {
        try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
            jedis.publish(CHANNEL_PRIVATEMSG, playerName + "#35854#" + message);
        } catch (Exception e) {
            System.out.println("[RedisPubSubSpigot] Impossible d'utiliser le message privé.");
        }
    }

    /**
     * onMessage runs on the subscriber's async thread. The channel tests are independent, but the
     * names differ, so only one branch matches a given message.
     */
    protected class BroadcastListener extends JedisPubSub {

        @Override
        public void onMessage(String channel, String message) {

            if(CHANNEL_BROADCAST.equalsIgnoreCase(channel)) {

                Bukkit.broadcastMessage(message);
            }

            if(CHANNEL_BROADCASTSTAFF.equalsIgnoreCase(channel)) {
                for(Player playerOnline : Bukkit.getOnlinePlayers()) {
                    ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(playerOnline);
                    if(zendenorPlayer != null) {
                        // Only players with a loaded ZendenorPlayer whose rank power is at least
                        // that of Rank.STAFF get the message; the moderation branch below uses
                        // Rank.HELPER as its threshold instead.
                        if(zendenorPlayer.getRankPower() >= Rank.STAFF.getPower()) {
                            playerOnline.sendMessage(message);
                        }
                    }
                }
            }

            if(CHANNEL_BROADCASTMOD.equalsIgnoreCase(channel)) {
                for(Player playerOnline : Bukkit.getOnlinePlayers()) {
                    ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(playerOnline);
                    if(zendenorPlayer != null) {
                        if(zendenorPlayer.getRankPower() >= Rank.HELPER.getPower()) {
                            playerOnline.sendMessage(message);
                        }
                    }
                }
            }

            if(CHANNEL_MAKEKICK.equalsIgnoreCase(channel)) {
                // With limit -1, trailing empty strings are kept, so "Bob#35854#" gives the reason
                // "". A payload without the separator has no index 1 and throws here, and a reason
                // that contains the separator is cut at its first occurrence.
                String playerTarget = message.split("#35854#", -1)[0];
                String reason = message.split("#35854#", -1)[1];
                for(Player playerOnline : Bukkit.getOnlinePlayers()) {
                    ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(playerOnline);
                    if(zendenorPlayer != null) {
                        // Names match case-insensitively, so a target of "bob" kicks Bob. Players
                        // without a ZendenorPlayer are skipped.
                        if(playerOnline.getName().equalsIgnoreCase(playerTarget)) {
                            // The kick is handed to the main server thread with runTask, because
                            // Bukkit player actions such as kickPlayer belong on that thread and
                            // not on the subscriber's.
                            Bukkit.getScheduler().runTask(ZendenorBukkitDatabase.INSTANCE, new Runnable() {
                                @Override
                                public void run() {
                                    playerOnline.kickPlayer(reason);
                                }
                            });
                        }
                    }
                }
            }

            if(CHANNEL_PRIVATEMSG.equalsIgnoreCase(channel)) {
                // The payload is parsed the same way as a kick: the text after the first
                // separator, up to any next one, becomes the message.
                String playerTarget = message.split("#35854#", -1)[0];
                String targetMessage = message.split("#35854#", -1)[1];
                for(Player playerOnline : Bukkit.getOnlinePlayers()) {
                    ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(playerOnline);
                    if(zendenorPlayer != null) {
                        if(playerOnline.getName().equalsIgnoreCase(playerTarget)) {
                            playerOnline.sendMessage(targetMessage);
                        }
                    }
                }
            }
        }
    }
}
