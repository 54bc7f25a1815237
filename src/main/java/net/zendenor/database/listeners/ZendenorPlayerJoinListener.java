/*
 * Gates entry to the server. Login is refused when no login-security record exists for the UUID,
 * and on join the same check is repeated along with a refusal of two fixed accounts. Players who
 * pass get operator status at power 100 or above, a packet channel, and their current server name
 * recorded.
 */
package net.zendenor.database.listeners;

import net.zendenor.database.api.packets.ChannelHandler;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

public class ZendenorPlayerJoinListener implements Listener {
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerLogin(PlayerLoginEvent event) {
		if (ZendenorPlayerInfo.getPlayerLoginSecurity(event.getPlayer().getUniqueId()) == null) {
			event.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.RED + "Merci d'utiliser l'IP: play.server.example !");
		}
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();

		// These two accounts are always refused
		if(player.getUniqueId().toString().equalsIgnoreCase("00000000-0000-4000-8000-000000000001") || player.getUniqueId().toString().equalsIgnoreCase("00000000-0000-4000-8000-000000000002")){
			player.kickPlayer(ChatColor.RED + "Votre compte semble incorrect.");
			return;
		}
		
		// Repeats the login check as a kick, since a player reaching join without a record would
		// otherwise receive the setup below.
		if (ZendenorPlayerInfo.getPlayerLoginSecurity(event.getPlayer().getUniqueId()) == null) {
			player.kickPlayer(ChatColor.RED + "Merci d'utiliser l'IP: play.server.example !");
			return;
		}

		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		if(zendenorPlayer.getRankPower() >= Rank.ADMINISTRATOR.getPower())
			player.setOp(true);
		
		ChannelHandler.addChannel(player);
		
		// The server name is stored only when TSSpigot reports current server info; otherwise
		// nothing is recorded.
		if(TSSpigot.getCurrentServerInfos()!=null)
			ZendenorPlayerInfo.setServerName(zendenorPlayer.getUUID(), TSSpigot.getCurrentServerInfos().getFullName());
	}
}
