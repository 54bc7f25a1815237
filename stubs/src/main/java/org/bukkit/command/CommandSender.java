// Stand-in of the Bukkit API (org.bukkit.command.CommandSender), written for the plug-in's tests and tries.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
	String getName();
}
