// Stand-in of the Bukkit API (org.bukkit.command.ConsoleCommandSender), written for the plug-in's tests and tries.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
