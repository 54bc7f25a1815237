// Stand-in of CraftBukkit's server (org.bukkit.craftbukkit.v1_8_R3.CraftServer), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCustom;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.messaging.Messenger;

/** The server's state; the host (stubs.spigot.SpigotHost) starts it and lets players in. */
public class CraftServer implements Server {
	protected final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
	protected final SimplePluginManager pluginManager = new SimplePluginManager();
	protected final CraftScheduler scheduler = new CraftScheduler();
	protected final SimpleCommandMap commandMap = new SimpleCommandMap(this);
	private final Set<String> outgoingChannels = ConcurrentHashMap.newKeySet();
	private final Messenger messenger = (plugin, channel) -> outgoingChannels.add(plugin.getName() + "/" + channel);
	protected int port;
	private final CraftWorld world = new CraftWorld("world");

	public SimpleCommandMap getCommandMap() { return commandMap; }
	public int getPort() { return port; }
	public PluginManager getPluginManager() { return pluginManager; }
	public CraftScheduler getScheduler() { return scheduler; }
	public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(players); }
	public Messenger getMessenger() { return messenger; }
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) { return outgoingChannels.contains(plugin.getName() + "/" + channel); }

	public Player getPlayerExact(String name) {
		for (CraftPlayer player : players) if (player.getName().equalsIgnoreCase(name)) return player;
		return null;
	}

	/** As Bukkit: the player of that name, else the one with the shortest name that starts with it. */
	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null) return found;
		for (CraftPlayer player : players) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length())) found = player;
		}
		return found;
	}

	public int broadcastMessage(String message) {
		// This sends to every listed player and returns their count, whereas CraftBukkit sends
		// only to holders of the broadcast permission plus the console.
		for (CraftPlayer player : players) player.sendMessage(message);
		return players.size();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) { return new CraftInventoryCustom(owner, size, title); }

	/** A line the player typed, once its packet reached packet_handler: a /command, else chat for everyone. */
	public void chat(CraftPlayer player, String line) {
		if (line.startsWith("/")) {
			// No PlayerCommandPreprocessEvent is called before dispatch here, unlike CraftBukkit.
			if (!commandMap.dispatch(player, line.substring(1))) player.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
		pluginManager.callEvent(event);
		// This always broadcasts "<name> message" to every player, whereas Spigot formats the line
		// with the event's format and sends it to the event's recipients.
		if (!event.isCancelled()) broadcastMessage("<" + player.getName() + "> " + event.getMessage());
	}

	/** The player leaves, kicked for this reason or (null) by itself: menu closed, PlayerQuitEvent, out of the list. */
	public void disconnect(CraftPlayer player, String kickReason) {
		if (!player.getChannel().isOpen()) return;
		// No PlayerKickEvent is called before the quit, unlike CraftBukkit's kickPlayer.
		if (kickReason != null) {
			player.kicked = kickReason;
			player.print("kicked: " + kickReason);
		}
		if (players.contains(player)) {
			player.closeInventory();
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(player);
			System.out.println(player.getName() + " left the game");
		}
		player.getChannel().close();
	}
}
