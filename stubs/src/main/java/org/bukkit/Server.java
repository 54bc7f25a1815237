// Stand-in of the Bukkit API (org.bukkit.Server), written for the plug-in's tests and tries.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * This declares only a small part of Bukkit's Server methods.
 */
public interface Server {
	int getPort();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	Collection<? extends Player> getOnlinePlayers();
	Player getPlayer(String name);
	Player getPlayerExact(String name);
	int broadcastMessage(String message);
	Inventory createInventory(InventoryHolder owner, int size, String title);
	Messenger getMessenger();
	World getWorld(String name);
}
