/*
 * Aggregates TimeSaverAPI's server list: it sums player counts across the network, per game type,
 * or per game type and map, and it filters servers by game type. Each method reads
 * getServerInfoList again on every call and skips null entries. Game types match by comparing
 * getName without regard to case, so two GameInfos whose names differ only in case count as one
 * type.
 */
package net.zendenor.database.support.servers;

import java.util.ArrayList;
import java.util.List;

import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

public class ServerNetworkManager {
	
	/**
	 * Returns 0 when the list is empty or holds only nulls; the Integer total is unboxed and
	 * reboxed on each addition.
	 */
	public static Integer playerCountInNetwork() {
		Integer playerCount = 0;
		for (ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if (serverInfo != null) {
				playerCount = playerCount + serverInfo.getCurrentPlayers();
			}
		}
		return playerCount;
	}

	public static Integer playerCountInServerType(GameInfos gameInfos) {
		Integer playerCount = 0;
		for (ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if (serverInfo != null) {
				if (serverInfo.getGameInfos().getName()
						.equalsIgnoreCase(gameInfos.getName())) {
					playerCount = playerCount + serverInfo.getCurrentPlayers();
				}
			}
		}
		return playerCount;
	}

	public static Integer playerCountInServerTypeWithMap(GameInfos gameInfos, String mapName) {
		Integer playerCount = 0;
		for (ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if (serverInfo != null) {
				if (serverInfo.getGameInfos().getName()
						.equalsIgnoreCase(gameInfos.getName())) {
					// The map match also ignores case; a null mapName never matches, since
					// equalsIgnoreCase(null) returns false.
					if(serverInfo.getMap().equalsIgnoreCase(mapName)){
						playerCount = playerCount + serverInfo.getCurrentPlayers();
					}
				}
			}
		}
		return playerCount;
	}
	
	/**
	 * Builds a new list on each call, so callers such as SwitchServer can remove from it without
	 * changing TimeSaverAPI's list.
	 */
	public static List<ServerInfo> getServerInfoTypeList(GameInfos gameInfos) {
		List<ServerInfo> serverInfosList = new ArrayList<ServerInfo>();
		for (ServerInfo serverInfo : TimeSaverAPI.getServerInfoList()) {
			if (serverInfo != null) {
				if (serverInfo.getGameInfos().getName()
						.equalsIgnoreCase(gameInfos.getName())) {
					serverInfosList.add(serverInfo);
				}
			}
		}
		return serverInfosList;
	}
	
}
