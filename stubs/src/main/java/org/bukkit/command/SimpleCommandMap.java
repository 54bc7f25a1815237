// Stand-in of the Bukkit API (org.bukkit.command.SimpleCommandMap), written for the plug-in's tests and tries.
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Server;

public class SimpleCommandMap {
	protected final Map<String, Command> knownCommands = new ConcurrentHashMap<>();

	public SimpleCommandMap(Server server) {
	}

	/** The name and each alias are taken when free; "prefix:name" always. */
	public boolean register(String fallbackPrefix, Command command) {
		String label = command.getName().toLowerCase();
		boolean registered = knownCommands.putIfAbsent(label, command) == null;
		knownCommands.put(fallbackPrefix.toLowerCase() + ":" + label, command);
		for (String alias : command.getAliases()) knownCommands.putIfAbsent(alias.toLowerCase(), command);
		return registered;
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] args = commandLine.split(" ");
		Command target = knownCommands.get(args[0].toLowerCase());
		if (target == null) return false;
		// Exceptions escape unwrapped, unlike Bukkit, which wraps them in CommandException.
		target.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
		return true;
	}
}
