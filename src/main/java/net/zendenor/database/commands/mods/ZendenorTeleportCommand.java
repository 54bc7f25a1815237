/*
 * Sends a helper or higher-ranked player to the server where a named player is connected, with
 * /gtp. A target who is online on this server ends the command with an error. Otherwise the name
 * is resolved to a UUID, that player's current server is looked up, and the sender is moved there.
 */
package net.zendenor.database.commands.mods;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.zendenor.database.api.game.cache.SwitchServer;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

public class ZendenorTeleportCommand extends AbstractCommand {
	
	private String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "ZendenorTP" + ChatColor.WHITE + "] ";
	
	public ZendenorTeleportCommand() {
		cmd = Arrays.asList("gtp");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		if(!(sender instanceof Player)) { sender.sendMessage("Vous devez etre un joueur."); return; }
		Player player = (Player) sender;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		// Only rank power at or above the helper power is allowed; anything lower gets the
		// no-permission message.
		if(zendenorPlayer.getRankPower() < Rank.HELPER.getPower()){ zendenorPlayer.sendMessageNoPermission(); return; }
		if(params.size() != 1){ player.sendMessage(PREFIX + ChatColor.RED + "Utiliser: /gtp [pseudo]."); return; }
		String targetName = params.get(0);
		Player targetPlayer = Bukkit.getPlayer(targetName);
		// A target found on this server stops the command here, so no server switch is made.
		if (targetPlayer != null){ player.sendMessage(PREFIX + ChatColor.RED + "Erreur: Vous êtes déjà connecté sur le serveur."); return; }
		if(player.getName().equalsIgnoreCase(targetName)){ player.sendMessage(PREFIX + ChatColor.RED + "Impossible de se téléporter à soi-même."); return; }
		UUID uuidTarget = UUIDFetcher.getUUID(targetName);
		// If either lookup fails, because the name is unknown or no server is recorded for that
		// UUID, the player is told the target is offline.
		if (uuidTarget == null || ZendenorPlayerInfo.getServerName(uuidTarget) == null) { player.sendMessage(PREFIX + ChatColor.RED + "Le joueur n'est pas en ligne."); return; }
		// The server name is looked up a second time here, and the move is handed to SwitchServer
		// together with the TSSpigot instance.
		SwitchServer.moveServer(player, ZendenorPlayerInfo.getServerName(uuidTarget), TSSpigot.get());
		player.sendMessage(PREFIX + ChatColor.WHITE + "Téléportation vers le serveur de: " + ChatColor.RED + targetName + ChatColor.WHITE + ".");
	}

	@Override
	public void helpInfo(Player player) {
		
	}

}
