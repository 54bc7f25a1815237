/*
 * Parses the friends command, reachable under five aliases, and dispatches on the number of
 * arguments given. Only players may use it. One argument selects on, off or list, and two
 * arguments select add (also spelled invite) or remove. Every other shape, including an unknown
 * word, falls back to the help screen. Each recognised form replies with a short fixed text naming
 * the action, such as "friend add", and the second argument is not read.
 */
package net.zendenor.database.commands.friends;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.commands.AbstractCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FriendsCommand extends AbstractCommand {
	
	public FriendsCommand() {
		super();
		cmd = Arrays.asList("friends", "friend", "f", "amis", "ami");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		// Console and other non-player senders are refused, since every reply path needs a Player
		// to message.
		if(!(sender instanceof Player)) {
			sender.sendMessage("Vous devez etre un joueur.");
			return;
		}
		
		final Player player = (Player) sender;
		
		if(params.size() == 0) {
			helpInfo(player);
		} else if(params.size() == 1) {
			if(params.get(0).equalsIgnoreCase("on")) {
				player.sendMessage("friend on");
			} else if(params.get(0).equalsIgnoreCase("off")) {
				player.sendMessage("friend off");
			} else if(params.get(0).equalsIgnoreCase("list")) {
				player.sendMessage("friend list");
			} else {
				helpInfo(player);
				return;
			}
		} else if(params.size() == 2) {
			// Keywords match case-insensitively, so "/f ADD Bob" and "/f invite Bob" reach the
			// same branch.
			if(params.get(0).equalsIgnoreCase("add") || params.get(0).equalsIgnoreCase("invite")) {
				player.sendMessage("friend add");
			} else if(params.get(0).equalsIgnoreCase("remove")) {
				player.sendMessage("friend remove");
			} else {
				helpInfo(player);
				return;
			}
		} else
			helpInfo(player);
	}

	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Amis");
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/f add [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Ajouter un ami.");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/f remove [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Supprimer un ami.");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/f [on|off] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Gérer les réceptions des amis.");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/f list " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Afficher ses amis.");
		player.sendMessage("");
	}
	
}
