/*
 * Handles the /gperm command, which grants or revokes a permission string for a player looked up
 * by name. A player sender must hold at least the administrator rank power. Other senders, such as
 * the console, skip that check and go straight to the argument checks. The target name is resolved
 * to a UUID, and IPermissions is queried before each change so an add or remove that would change
 * nothing is skipped. The confirmation message is sent either way.
 */
package net.zendenor.database.commands.admin;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.misc.IPermissions;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.api.game.MessagesUtils;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionCommand extends AbstractCommand {
	
	/**
	 * Registers itself with "gperm" as its only alias, so constructing the command is enough to
	 * make it reachable.
	 */
	public PermissionCommand() {
		super();
		cmd = Arrays.asList("gperm");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		if(sender instanceof Player) {
			Player player = (Player) sender;
			ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
			if(zendenorPlayer.getRankPower() < Rank.ADMINISTRATOR.getPower()) {
				zendenorPlayer.sendMessageNoPermission();
				return;
			}
		}
		
		// Exactly three arguments are required, in the order name, action, permission: "/gperm Bob
		// add fly.use" passes, while any fourth word fails.
		if(params.size() != 3) {
			sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Utiliser: /gperm [player] [add|remove] [permission]");
			return;
		}
		
		final String targetName = params.get(0);
		final UUID uuidTarget = UUIDFetcher.getUUID(targetName);
		if(uuidTarget == null) {
			sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Le joueur n'est pas trouvable.");
			return;
		}
		
		final String permission = params.get(2);
		// The action word matches case-insensitively, so "ADD" and "add" take the same branch; any
		// other word gets the usage line again.
		if(params.get(1).equalsIgnoreCase("add")) {
			if(!IPermissions.hasPermission(uuidTarget, permission))
				IPermissions.addPermission(uuidTarget, permission);
			sender.sendMessage(MessagesUtils.getZendenorPrefix() + "§fAjout de la permission §a" + permission + " §fau joueur §d" + targetName + "§f.");
		} else if(params.get(1).equalsIgnoreCase("remove")) {
			if(IPermissions.hasPermission(uuidTarget, permission))
				IPermissions.suppPermission(uuidTarget, permission);
			sender.sendMessage(MessagesUtils.getZendenorPrefix() + "§fSuppresion de la permission §c" + permission + " §fau joueur §d" + targetName + "§f.");
		} else
			sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Utiliser: /gperm [player] [add|remove] [permission]");
	}

	@Override
	public void helpInfo(Player player) {}
	
}
