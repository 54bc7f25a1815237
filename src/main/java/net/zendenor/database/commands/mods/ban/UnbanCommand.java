/*
 * Implements /unban. An in-game player of at least moderator rank gives exactly one name; if IBan
 * reports that name as banned, the ban is lifted, the moderator is told and the moderation channel
 * is notified over Redis pub/sub. Unlike /ban, there is no rank comparison with the target and no
 * menu.
 */
package net.zendenor.database.commands.mods.ban;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IBan;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand extends AbstractCommand {
	
	private String banPrefix = ChatColor.WHITE+"["+ChatColor.GOLD+"Ban"+ChatColor.WHITE+"]";
	
	public UnbanCommand() {
		this.cmd = Arrays.asList("unban");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("Vous devez etre un joueur.");
			return;
		}
		
		Player player = (Player) sender;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		
		if (zendenorPlayer.getRankPower() < Rank.MODERATOR.getPower()) {
			zendenorPlayer.sendMessageNoPermission();
			return;
		}
		
		if (params.size() != 1) {
			helpInfo(player);
			return;
		}

		String target = params.get(0);
		
		// Names that IBan does not report as banned are refused, so the broadcast only follows an
		// actual unban call.
		if (!IBan.isBan(target)) {
			player.sendMessage(banPrefix+ChatColor.RED+" Erreur: Le joueur '"+params.get(0)+"' n'est pas banni.");
			return;
		}
		
		// The ban is lifted before any message is sent. The target gets no notice; only the
		// moderator and the moderation broadcast hear of it.
		IBan.unBanPlayer(target);
		player.sendMessage(banPrefix+" Vous venez de débannir le joueur §c"+target+"§f.");
		ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
				"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai débanni le joueur '§b"+target+"§f'.");
	}

	/**
	 * Same help text as BanCommand.helpInfo, shown when the argument count is not exactly one.
	 */
	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" "+ChatColor.GRAY+"» "+ChatColor.YELLOW+""+ChatColor.BOLD+"Aide"+ChatColor.WHITE+"│ "+ChatColor.YELLOW+""+ChatColor.BOLD+"Sanction (Ban)");
		player.sendMessage("");
		player.sendMessage(" "+ChatColor.GRAY+""+ChatColor.BOLD+"■ "+ChatColor.GOLD+"/ban [pseudo] "+ChatColor.WHITE+"» "+ChatColor.AQUA+"Bannir un joueur.");
		player.sendMessage(" "+ChatColor.GRAY+""+ChatColor.BOLD+"■ "+ChatColor.GOLD+"/unban [pseudo]"+ChatColor.WHITE+"» "+ChatColor.AQUA+"Débannir un joueur.");
		player.sendMessage("");
	}
}
