// Stand-in of the Bukkit API (org.bukkit.event.player.PlayerEvent), written for the plug-in's tests and tries.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {
	protected Player player;

	public PlayerEvent(Player who) { player = who; }

	public final Player getPlayer() { return player; }
}
