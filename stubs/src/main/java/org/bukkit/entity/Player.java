// Stand-in of the Bukkit API (org.bukkit.entity.Player), written for the plug-in's tests and tries.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public interface Player extends HumanEntity, CommandSender {
	void kickPlayer(String message);
	boolean isOp();
	void setOp(boolean value);
	Server getServer();
	Player getPlayer();
	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
