/*
 * Drops a leaving player's proxy-side entries: the name-keyed map entry and the info key stored
 * under the UUID.
 */
package net.zendenor.database.bungeecord.listeners;

import net.zendenor.database.bungeecord.ZendenorBungeeDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ProxiedPlayerDisconnectListener implements Listener {

    /**
     * Priority -64 is BungeeCord's lowest value, so this runs before handlers with higher priority
     * values for the same event.
     */
    @EventHandler(priority = -64)
    public void onPlayerDisconnect(PlayerDisconnectEvent event) {
        ProxiedPlayer proxiedPlayer = event.getPlayer();
        ZendenorBungeeDatabase.iBungeePlayerMap.remove(proxiedPlayer.getName());
        ZendenorPlayerInfo.removeKey(proxiedPlayer.getUniqueId());
    }
}
