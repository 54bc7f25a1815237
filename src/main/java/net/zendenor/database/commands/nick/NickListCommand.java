/*
 * Shows players of rank power MODERATOR or higher every active nickname. For each real name in
 * NickManager's list it prints the real rank and name next to the nickname rank and nickname.
 * Console senders, players without a ZendenorPlayer and lower ranks are refused first, and an
 * empty list gets a single message instead.
 */
package net.zendenor.database.commands.nick;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NickListCommand extends AbstractCommand {
	
	private String nickPrefix = ChatColor.GOLD + "[Nick] ";
	
	public NickListCommand() {
		this.cmd = Arrays.asList("nicklist");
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
		
		if (zendenorPlayer == null) {
			player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Votre compte rencontre un problème contactez un Admin.");
			return;
		}
		
		if (zendenorPlayer.getRankPower() < Rank.MODERATOR.getPower()) {
			zendenorPlayer.sendMessageNoPermission();
			return;
		}
		
		if(NickManager.getNickList().isEmpty()) {
			player.sendMessage(nickPrefix + ChatColor.RED + "Il n'y a pas de joueurs en mode anti-focus.");
			return;
		}
		
		player.sendMessage("");
		zendenorPlayer.sendCenteredMessage("\u00A7f[\u00A7d?\u00A7f] \u00A7fListe des joueurs en /nick.");
		player.sendMessage("");
		
		// Each real name is turned into a UUID, which is used for both the real rank from IRank
		// and the nickname rank from NickManager. The real prefix is followed by a plain space,
		// while the nickname side uses getRankSpace.
		for(String realName : NickManager.getNickList()) {
			
			UUID uuidPlayer = UUIDFetcher.getUUID(realName);
			Rank realRank = IRank.getPlayerRank(uuidPlayer);
			
			Rank nickRank = NickManager.getRankName(uuidPlayer);
			
			player.sendMessage(" \u00A77\u25A0 " + realRank.getChatColor() + realRank.getPrefix() + " " + realName + " \u00A7f\u00BB " + nickRank.getChatColor() + nickRank.getPrefix() + MessagesUtils.getRankSpace(nickRank) + NickManager.getNickName(uuidPlayer));
		}
		player.sendMessage("");
	}

	/**
	 * Prints nothing; this command has no help text.
	 */
	@Override
	public void helpInfo(Player player) {
		
	}

}
