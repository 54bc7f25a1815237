/*
 * Adds up current player counts and builds filtered server lists from the network list returned by
 * TimeSaverAPI.getServerInfoList(), which each method calls anew. Null entries are skipped, game
 * types are matched by name ignoring case, and one variant also requires a map name; no state is
 * kept between calls.
 */
package net.zendenor.database.api.game.cache;

import java.util.ArrayList;
import java.util.List;

import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

public class ServerNetworkManager {

	public static Integer playerCountInNetwork() {
		int playerCount = 0;
		for(ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if(serverInfo != null) {
				playerCount = playerCount + serverInfo.getCurrentPlayers();
			}
		}
		return playerCount;
	}
	
	public static Integer playerCountInServerType(GameInfos gameInfos) {
		int playerCount = 0;
		for(ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			// Matching is by game name, not object identity, so "SkyWars" and "skywars" count
			// toward the same total.
			if(serverInfo != null && serverInfo.getGameInfos().getName().equalsIgnoreCase(gameInfos.getName())) {
				playerCount = playerCount + serverInfo.getCurrentPlayers();
			}
		}
		return playerCount;
	}
	
	public static Integer playerCountInServerTypeWithMap(GameInfos gameInfos, String mapName) {
		int playerCount = 0;
		for(ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			// Both the game name and the map name must match, each ignoring case.
			if(serverInfo != null && serverInfo.getGameInfos().getName().equalsIgnoreCase(gameInfos.getName())
					&& serverInfo.getMap().equalsIgnoreCase(mapName)) {
				playerCount = playerCount + serverInfo.getCurrentPlayers();
			}
		}
		return playerCount;
	}
	
	/**
	 * Returns a new list holding every matching server, full or not; SwitchServer filters it
	 * further for joinability and free slots.
	 */
	public static List<ServerInfo> getServerInfoTypeList(GameInfos gameInfos){
		List<ServerInfo> serverInfosList = new ArrayList<ServerInfo>();
		for(ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if(serverInfo != null && serverInfo.getGameInfos().getName().equalsIgnoreCase(gameInfos.getName())) {
				serverInfosList.add(serverInfo);
			}
		}
		return serverInfosList;
	}
	
}
