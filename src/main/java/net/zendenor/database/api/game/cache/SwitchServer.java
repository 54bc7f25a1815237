/*
 * Picks a target server for a player and asks the BungeeCord proxy to connect them there.
 * Candidates come from ServerNetworkManager.getServerInfoTypeList and are kept only if joinable
 * and below their player limit; one is then chosen at random and moveServer sends the proxy a
 * "Connect" plugin message. When no candidate remains, the player receives a chat message or, on a
 * lobby return, may be kicked instead.
 */
package net.zendenor.database.api.game.cache;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zendenor.database.api.game.MessagesUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;
import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

public class SwitchServer {

	/**
	 * With needMap true only servers whose map equals mapName (ignoring case) are kept; with
	 * false, mapName is not read.
	 */
	public static void movePlayerOnServer(Player player, GameInfos gameInfos, boolean needMap, String mapName) {
		List<ServerInfo> serverInfosList = new ArrayList<ServerInfo>();
		for(ServerInfo serverInfo : ServerNetworkManager.getServerInfoTypeList(gameInfos)) {
			// Strictly below the limit: a server at 20/20 is skipped, one at 19/20 is kept.
			if(serverInfo.isJoinable() && serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers()) {
				if(needMap) {
					if(serverInfo.getMap().equalsIgnoreCase(mapName)) {
						serverInfosList.add(serverInfo);
					}
				}else {
					serverInfosList.add(serverInfo);
				}
			}
		}
		if(serverInfosList.isEmpty()) {
			player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Aucune partie de ce jeu n'est disponible, patientez pendant le démarrage d'un nouveau serveur.");
		}else {
			// The list is known to be non-empty here, so nextInt gets a positive bound; with 3
			// candidates, indexes 0 to 2 are equally likely.
			ServerInfo serverInfo = serverInfosList.get(new Random().nextInt(serverInfosList.size()));
			moveServer(player, serverInfo.getFullName(), TSSpigot.get());
		}
	}
	
	public static void movePlayerOnServerLobbyInfos(Player player, GameInfos gameInfos) {
		List<ServerInfo> serverInfosList = new ArrayList<ServerInfo>();
		for(ServerInfo serverInfo : ServerNetworkManager.getServerInfoTypeList(gameInfos)) {
			if(serverInfo.isJoinable() && serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers()) {
				serverInfosList.add(serverInfo);
			}
		}
		if(serverInfosList.isEmpty()) {
			player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Aucun lobby de ce jeu n'est disponibles.");
		}else {
			// The player's current server, identified only by port, is dropped when another choice
			// exists; if it is the sole candidate it stays, and the check below reports it instead
			// of reconnecting.
			if(serverInfosList.size() > 1) serverInfosList.removeIf(other -> other.getPort() == player.getServer().getPort());
			ServerInfo serverInfo = serverInfosList.get(new Random().nextInt(serverInfosList.size()));
			if(serverInfo.getPort() == player.getServer().getPort()) {
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Vous êtes déjà connecté sur ce lobby.");
				return;
			}
			moveServer(player, serverInfo.getFullName(), TSSpigot.get());
		}
	}
	
	public static void sendPlayerToLobby(Player player, boolean canKick) {
		List<ServerInfo> serverInfosList = new ArrayList<ServerInfo>();
		// The four Skywars modes look for a Skywars lobby and SkyRush looks for a SkyRush lobby;
		// any other game leaves the list empty here.
		if(TSSpigot.getCurrentServerInfos().getGameInfos().getName().equalsIgnoreCase(GameInfos.SKYWARSSOLOCHEAT.getName()) ||
				TSSpigot.getCurrentServerInfos().getGameInfos().getName().equalsIgnoreCase(GameInfos.SKYWARSSOLONORMAL.getName()) ||
				TSSpigot.getCurrentServerInfos().getGameInfos().getName().equalsIgnoreCase(GameInfos.SKYWARSTEAMCHEAT.getName()) ||
				TSSpigot.getCurrentServerInfos().getGameInfos().getName().equalsIgnoreCase(GameInfos.SKYWARSTEAMNORMAL.getName())) {
			for(ServerInfo serverInfo : ServerNetworkManager.getServerInfoTypeList(GameInfos.LOBBYSKYWARS)) {
				if(serverInfo.isJoinable() && serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers()) {
					serverInfosList.add(serverInfo);
				}
			}	
		}
		if(TSSpigot.getCurrentServerInfos().getGameInfos().getName().equalsIgnoreCase(GameInfos.SKYRUSH.getName())) {
			for(ServerInfo serverInfo : ServerNetworkManager.getServerInfoTypeList(GameInfos.LOBBYSKYRUSH)) {
				if(serverInfo.isJoinable() && serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers()) {
					serverInfosList.add(serverInfo);
				}
			}
		}
		// Falls back to the general lobby type when no game-specific lobby was found or the
		// current game has none.
		if(serverInfosList.isEmpty()) {
			for(ServerInfo serverInfo : ServerNetworkManager.getServerInfoTypeList(GameInfos.LOBBY)) {
				if(serverInfo.isJoinable() && serverInfo.getCurrentPlayers() < serverInfo.getMaxPlayers()) {
					serverInfosList.add(serverInfo);
				}
			}
		}
		if(serverInfosList.isEmpty()) {
			// canKick chooses between disconnecting the player with a formatted screen and only
			// sending a chat message.
			if(canKick) {
				player.kickPlayer("§6§lZendenorMC§f│ §cConnexion impossible\n"+
						"§c\n"+
						"§cImpossible de trouver un Lobby disponible.");
			}else {
				player.sendMessage(MessagesUtils.getZendenorPrefix()+ChatColor.RED+"Impossible de trouver un lobby disponible.");
			}
		}else {
			// Same port-based exclusion as for game lobbies, so a player is not sent back to the
			// lobby they are on.
			if(serverInfosList.size() > 1) serverInfosList.removeIf(other -> other.getPort() == player.getServer().getPort());
			ServerInfo serverInfo = serverInfosList.get(new Random().nextInt(serverInfosList.size()));
			if(serverInfo.getPort() == player.getServer().getPort()) {
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Vous êtes déjà connecté sur ce lobby.");
				return;
			}
			moveServer(player, serverInfo.getFullName(), TSSpigot.get());
		}
	}
	
	public static void moveServer(Player player, String serverName, Plugin plugin) {
	    // Bukkit rejects plugin messages on a channel not registered as outgoing, so the channel
	    // is registered before sending.
	    Bukkit.getMessenger().registerOutgoingPluginChannel(plugin, "BungeeCord");
	    ByteArrayDataOutput out = ByteStreams.newDataOutput();
	    // The payload is two UTF strings read by the proxy in order: the subcommand "Connect",
	    // then the target server name.
	    out.writeUTF("Connect");
	    out.writeUTF(serverName);
	    player.getPlayer().sendPluginMessage(plugin, "BungeeCord", out.toByteArray());
	}
	
}
