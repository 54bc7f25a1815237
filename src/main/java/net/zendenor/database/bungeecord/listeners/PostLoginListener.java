/*
 * Controls who may enter the proxy and moves players who land on the fallback server. On login, a
 * banned name is disconnected with a permanent or temporary ban screen. Otherwise a login-security
 * flag is set for the player's UUID, maintenance and slot limits are checked through
 * checkInfoAccess, and a player who passes gets a welcome message. When a player connects to the
 * server named backServer, the same access check runs first. A random joinable, non-full lobby is
 * then chosen from TSBungee's server list, looked up by full name among the proxy's servers, and
 * the player is sent there.
 */
package net.zendenor.database.bungeecord.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zendenor.database.bungeecord.ZendenorBungeeDatabase;
import net.zendenor.database.bungeecord.IBungeePlayer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IBan;
import net.zendenor.database.network.infos.NetworkAPI;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

import tk.hugo4715.zendenor.timesaver.bungee.TSBungee;
import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

public class PostLoginListener implements Listener {
    /**
     * Priority -64 is BungeeCord's lowest value, so this handler runs before handlers registered
     * with higher priorities.
     */
    @EventHandler(priority = -64)
    public void onPlayerPostLogin(PostLoginEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();
        IBungeePlayer iBungeePlayer = IBungeePlayer.getIBungeePlayer(proxiedPlayer);

        // Bans are looked up by player name, not UUID, and a banned player is kicked. The return
        // below skips the security flag and the welcome message.
        if (IBan.isBan(proxiedPlayer.getName())){
            String reason = IBan.getBanRaison(proxiedPlayer.getName());
            if (IBan.isBanPermanent(proxiedPlayer.getName())) {
                proxiedPlayer.disconnect(new TextComponent(
                        "§c§lAtlas Network" +
                                "\n§fVous avez été banni permanentement." +
                                "\n§fRaison: §e§l" + reason +
                                "\n§b" +
                                "\n§fVous pensez que ceci est une erreur ?" +
                                "\n§fTeamSpeak : §cts.atlasmc.example"));
            }else {
                // Temporary bans also show the expiry text from IBan.getBanDuree, inserted as it
                // is returned.
                proxiedPlayer.disconnect(new TextComponent(
                        "§c§lAtlas Network" +
                                "\n§fVous avez été banni temporairement..." +
                                "\n§fRaison: §e§l" + reason +
                                "\n§d" +
                                "\n§fExpiration: §b§l" + IBan.getBanDuree(proxiedPlayer.getName()) +
                                "\n§b" +
                                "\n§fVous pensez que ceci est une erreur ?" +
                                "\n§fTeamSpeak : §cts.atlasmc.example"));
            }
            return;
        }

        // The flag is set before the access check, so a player that checkInfoAccess then
        // disconnects still gets it.
        ZendenorPlayerInfo.setPlayerLoginSecurity(proxiedPlayer.getUniqueId());
        if (checkInfoAccess(proxiedPlayer)) return;

        // Reached only when the player is not banned and checkInfoAccess returned false.
        iBungeePlayer.sendWelcomeMessage();
    }

    @EventHandler(priority = -64)
    public void onServerSwitch(ServerConnectedEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();

        // Players landing on the fallback server are moved to a random available lobby
        if (event.getServer().getInfo().getName().equalsIgnoreCase("backServer")) {
            // Here the access check runs before the security flag, the reverse of the login order,
            // so a refused player gets no flag on this path.
            if (checkInfoAccess(proxiedPlayer)) return;
            ZendenorPlayerInfo.setPlayerLoginSecurity(proxiedPlayer.getUniqueId());
            List<ServerInfo> serverInfoList = new ArrayList<>();
            for(ServerInfo serverInfo : TSBungee.getInstance().getCommon().getAllServers()) {
                if (serverInfo == null) continue;
                // A server qualifies only if its game name matches the lobby name ignoring case,
                // it is joinable, and currentPlayers is strictly below maxPlayers. For example,
                // 50/50 is skipped and 49/50 is kept.
                if (!serverInfo.getGameInfos().getName().equalsIgnoreCase(GameInfos.LOBBY.getName())) continue;
                if (!serverInfo.isJoinable()) continue;
                if(!(serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers())) continue;

                serverInfoList.add(serverInfo);
            }

            if(serverInfoList.isEmpty()) {
                proxiedPlayer.disconnect(new TextComponent("§6§lAtlasMC§f│ §cConnexion impossible" +
                        "\n§c" +
                        "\n§cImpossible de trouver un Lobby disponible."));
                return;
            }

            // nextInt(size) picks an index from 0 to size-1. The empty case returned above, so
            // nextInt never receives 0, which would throw IllegalArgumentException.
            ServerInfo randomServerInfoTS = serverInfoList.get(new Random().nextInt(serverInfoList.size()));
            // The registry's full name must match a server configured in the proxy. A null lookup
            // is reported to the player as the lobby restarting.
            net.md_5.bungee.api.config.ServerInfo bungeeServerInfo = ProxyServer.getInstance().getServerInfo(randomServerInfoTS.getFullName());
            if (bungeeServerInfo == null) {
                proxiedPlayer.disconnect(new TextComponent("§6§lAtlasMC§f│ §cConnexion impossible" +
                        "\n§c" +
                        "\n§cLe serveur disponible est en redémarrage."));
                return;
            }

            proxiedPlayer.connect(bungeeServerInfo);
        }
    }

    /** Disconnects a player that may not come in (maintenance, full network); true when it did. */
    public boolean checkInfoAccess(ProxiedPlayer proxiedPlayer) {
        IBungeePlayer iBungeePlayer = IBungeePlayer.getIBungeePlayer(proxiedPlayer);

        // Maintenance blocks anyone whose rank power is below the configured maintenance rank's
        // power; equal power passes.
        if (NetworkAPI.isMaintenance() && iBungeePlayer.getRank().getPower() < NetworkAPI.getRankAllowMaintenance().getPower()) {
            proxiedPlayer.disconnect(new TextComponent("§4§l■ §cMaintenance §4§l■" +
                    "\n§e" +
                    "\n§6Le serveur est actuellement en maintenance..."));
            return true;
        }

        // Uses the network-wide count from RedisBungee, not this proxy's count. At or above the
        // slot number, only players with at least VIP's power get through. Maintenance is checked
        // first, so its message wins when both apply.
        if (ZendenorBungeeDatabase.getRedisBungeeAPI().getPlayerCount() >= NetworkAPI.getSlots() && iBungeePlayer.getRank().getPower() < Rank.VIP.getPower()) {
            proxiedPlayer.disconnect(new TextComponent("§6§lAtlasMC§f│ §cConnexion impossible" +
                    "\n§eLe serveur est plein ! Vous devez être au minimum §a[VIP] §epour entrer." +
                    "\n§b" +
                    "\n§fBoutique: §6https://store.atlasmc.example/"));
            return true;
        }
        return false;
    }
}
