/*
 * Relays RedisBungee pub/sub messages to the players on this proxy. Staff chat text goes only to
 * staff who have staff chat enabled, broadcasts go to everyone, and other channels are ignored.
 * The commands publish on the channels named in ChannelEnum, and the listener on each proxy
 * delivers to its own players.
 */
package net.zendenor.database.bungeecord.channels;

import com.imaginarycode.minecraft.redisbungee.events.PubSubMessageEvent;

import net.zendenor.database.bungeecord.IBungeePlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ChannelListener implements Listener {

    @EventHandler(priority = -64)
    public void onRedisMessage(PubSubMessageEvent event) {
        Iterable<ProxiedPlayer> playerOnProxied = ProxyServer.getInstance().getPlayers();
        // The case labels must equal the ChannelEnum strings that the sending commands publish on.
        switch (event.getChannel()) {
            case "CHANNEL_STAFFCHAT":
                for (ProxiedPlayer proxiedPlayerOnline : playerOnProxied) {
                    if (event.getMessage() != null && proxiedPlayerOnline != null) {
                        IBungeePlayer iBungeePlayer = IBungeePlayer.getIBungeePlayer(proxiedPlayerOnline);
                        // A player receives staff chat only with rank power at least COEUR's and
                        // their staff chat toggle on; players whose profile lookup returns null
                        // are skipped.
                        if (iBungeePlayer != null && iBungeePlayer.getRank().getPower() >= Rank.COEUR.getPower() && iBungeePlayer.isStaffChat()) {
                            proxiedPlayerOnline.sendMessage(event.getMessage());
                        }
                    }
                }
                break;
            case "CHANNEL_BROADCAST":
                for (ProxiedPlayer proxiedPlayerOnline : playerOnProxied) {
                    if (event.getMessage() != null && proxiedPlayerOnline != null) {
                        proxiedPlayerOnline.sendMessage(event.getMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

}
