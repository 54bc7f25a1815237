// Stand-in of the Bukkit API (org.bukkit.plugin.messaging.Messenger), written for the plug-in's tests and tries.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
	void registerOutgoingPluginChannel(Plugin plugin, String channel);
}
