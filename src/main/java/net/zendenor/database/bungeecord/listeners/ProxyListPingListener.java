/*
 * Rewrites the server-list ping response with a fixed centred title line and a second line. That
 * line is either a full-network notice or the configured MOTD line, with & colour codes turned
 * into § codes and the >> and %heart% placeholders replaced. The shown maximum and online count
 * come from the network slot setting and the RedisBungee network-wide count, and the original
 * player sample list is kept.
 */
package net.zendenor.database.bungeecord.listeners;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.bungeecord.ZendenorBungeeDatabase;
import net.zendenor.database.network.infos.NetworkAPI;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class ProxyListPingListener implements Listener {
    @EventHandler(priority = -64)
    public void onProxyPing(ProxyPingEvent event){
        ServerPing sp = event.getResponse();
        // With no response to edit, the ping is left as it is.
        if (sp == null){
            return;
        }

        String line1 = MessagesUtils.centerText("§6§lAtlasMC§f│ §bServeur Mini-Jeux §a1.8 §f➡ §a1.12");
        String line2;
        // The network counts as full when the count reaches the slot number, the same threshold
        // PostLoginListener uses to refuse non-VIP players.
        if (ZendenorBungeeDatabase.getRedisBungeeAPI().getPlayerCount() >= NetworkAPI.getSlots()) {
            line2 = ChatColor.YELLOW + "Serveur plein ! Seuls les" + ChatColor.GREEN + " [VIP] " + ChatColor.YELLOW + "peuvent entrer.";
        } else {
            line2 = MessagesUtils.centerText(NetworkAPI.getMotdLine()
                    .replace('&', '§')
                    .replace(">>", "»")
                    .replace("%heart%", "❤"));
        }

        sp.setDescription(line1 + "\n" + line2);
        // getPlayerCount is called again here, so the shown online number can differ from the one
        // used to choose line2.
        sp.setPlayers(new ServerPing.Players(NetworkAPI.getSlots(), ZendenorBungeeDatabase.getRedisBungeeAPI().getPlayerCount(), event.getResponse().getPlayers().getSample()));

        event.setResponse(sp);
    }
}
