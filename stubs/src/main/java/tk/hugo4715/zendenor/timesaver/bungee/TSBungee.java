// Stand-in of TimeSaver's BungeeCord side (tk.hugo4715.zendenor.timesaver.bungee.TSBungee), written for the plug-in's tests and tries.
package tk.hugo4715.zendenor.timesaver.bungee;

import java.util.List;

import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

/** Needs no server: the list is read from Redis (TimeSaverAPI). Its common part is the same object here. */
public class TSBungee {
	private static final TSBungee INSTANCE = new TSBungee();

	public static TSBungee getInstance() { return INSTANCE; }

	public TSBungee getCommon() { return this; }

	public List<ServerInfo> getAllServers() { return TimeSaverAPI.getServerInfoList(); }
}
