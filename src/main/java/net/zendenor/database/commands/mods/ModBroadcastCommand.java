/*
 * Lets players at or above the moderator rank send a server-wide chat line tagged as moderation.
 * All arguments are joined into one message and sent under the sender's real name when they are
 * nicked.
 */
package net.zendenor.database.commands.mods;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command to send the specified message in broadcast
 * format with the moderation tag.
 * 
 *
 */
public class ModBroadcastCommand extends AbstractCommand {
	
	/**
	 * Used only for the usage error shown when no message is given.
	 */
	public static String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "ModBroadcast" + ChatColor.WHITE + "] ";

	public ModBroadcastCommand() {
		// Registers two aliases, so /modbroadcast and /mod run the same handler.
		this.cmd=Arrays.asList("modbroadcast","mod");
		AbstractCommand.register(this);
	}
	
	/**
	 * Handle command to send the mod broadcast.
	 * 
	 * @param sender
	 * @param params
	 */
	@Override
	public void handle(CommandSender sender, List<String> params) {
		
		if (sender instanceof Player)
		{
			final Player player = (Player) sender;
			final ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
			
			if (zendenorPlayer.getRankPower() >= Rank.MODERATOR.getPower()) {
				if (params.size() >= 1) {
					String message="";
					// Each argument is prefixed with a space, so the arguments hello and all give
					// " hello all", which is appended directly after the "»" in the broadcast.
					for (int i = 0; i < params.size(); i++) {
						message=message + " " + params.get(i);
					}
					message.trim();
					
					String playerName = player.getName();
					// A nicked moderator is shown by their real name, so the broadcast always
					// identifies who sent it.
					if ( zendenorPlayer.isNick()) {
						playerName = zendenorPlayer.getPlayerRealName();
					}
					
					Bukkit.broadcastMessage( "§f[§6§lModération§f] §c" + playerName + " §6§l»§f" + message );
				
				} else {
					player.sendMessage( PREFIX + ChatColor.RED + "Utiliser: /modbroadcast [message]." );
				}
			} else {
				zendenorPlayer.sendMessageNoPermission();
			}
		} else {
			sender.sendMessage("Vous devez etre un joueur.");
		}
	}

	/**
	 * Not used.
	 * 
	 * @param player
	 */
	@Override
	public void helpInfo(Player player) {}

}
