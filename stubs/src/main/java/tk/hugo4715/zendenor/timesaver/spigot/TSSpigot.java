// Stand-in of TimeSaver's Spigot plug-in (tk.hugo4715.zendenor.timesaver.spigot.TSSpigot), written for the plug-in's tests and tries.
package tk.hugo4715.zendenor.timesaver.spigot;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

/** Built into the game-server host as the plug-in "TimeSaver": enters this server in the network list and keeps its player count. */
public class TSSpigot extends JavaPlugin implements Listener {
	private static TSSpigot instance;
	private final ServerInfo info;

	public TSSpigot(ServerInfo info) {
		this.info = info;
		instance = this;
	}

	public static TSSpigot get() { return instance; }

	public static ServerInfo getCurrentServerInfos() {
		if (instance == null) return null;
		instance.info.setCurrentPlayers(Bukkit.getOnlinePlayers().size());
		return instance.info;
	}

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		TimeSaverAPI.put(info);
	}

	@Override
	public void onDisable() { TimeSaverAPI.remove(info.getFullName()); }

	@EventHandler(priority = EventPriority.MONITOR)
	public void onJoin(PlayerJoinEvent event) { update(0); }

	@EventHandler(priority = EventPriority.MONITOR)
	public void onQuit(PlayerQuitEvent event) { update(-1); } // the player leaves the list after the event

	private void update(int change) {
		info.setCurrentPlayers(Bukkit.getOnlinePlayers().size() + change);
		TimeSaverAPI.put(info);
	}
}
