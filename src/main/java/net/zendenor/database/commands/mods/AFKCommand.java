/*
 * Toggles a staff member's stored AFK flag with /afk and announces the change to the staff through
 * a broadcast. Only senders whose rank power reaches the staff level may use it, and the command
 * takes no arguments.
 */
package net.zendenor.database.commands.mods;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.infos.DataType;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AFKCommand extends AbstractCommand {
	
	public static String AFK_PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "AFK" + ChatColor.WHITE + "] ";
	
	public AFKCommand() {
		cmd = Arrays.asList("afk");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		if(!(sender instanceof Player)) { sender.sendMessage("Vous devez etre un joueur."); return; }
		Player player = (Player) sender;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		// Rank powers are compared as numbers; any power below the staff power gets the
		// no-permission message.
		if (zendenorPlayer.getRankPower() < Rank.STAFF.getPower()) { zendenorPlayer.sendMessageNoPermission(); return; }
		if (params.isEmpty()) {
			// The stored flag decides the direction: true is switched to false and false to true.
			// Each switch is followed by a message to the player and a staff broadcast showing the
			// rank colour, rank name and real name.
			boolean afk = zendenorPlayer.getPlayerData(DataType.AFK);
			if (afk){
				zendenorPlayer.setPlayerData(DataType.AFK, false);
				player.sendMessage(AFK_PREFIX + ChatColor.WHITE + "Votre mode AFK est maintenant " + ChatColor.RED + "désactivé" + ChatColor.WHITE + ".");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastStaff(ChatColor.GOLD + "[Staff] " + zendenorPlayer.getRank().getChatColor() + zendenorPlayer.getRank().getName() + " " + zendenorPlayer.getPlayerRealName() + ChatColor.GRAY + " » " + ChatColor.WHITE + "Je ne suis plus AFK, et pourrais désormais voir vos messages.");
			}else{
				zendenorPlayer.setPlayerData(DataType.AFK, true);
				player.sendMessage(AFK_PREFIX + ChatColor.WHITE + "Votre mode AFK est maintenant " + ChatColor.GREEN + "activé" + ChatColor.WHITE + ".");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastStaff(ChatColor.GOLD + "[Staff] " + zendenorPlayer.getRank().getChatColor() + zendenorPlayer.getRank().getName() + " " + zendenorPlayer.getPlayerRealName() + ChatColor.GRAY + " » " + ChatColor.WHITE + "Je suis désormais AFK, et ne pourrais plus voir vos messages.");
			}
			return;
		}
		// Any argument at all is rejected with the usage hint, since the toggle takes none.
		player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Utiliser: /afk.");
	}

	@Override
	public void helpInfo(Player player) {
		
	}

}
