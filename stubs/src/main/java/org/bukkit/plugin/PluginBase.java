// Stand-in of the Bukkit API (org.bukkit.plugin.PluginBase), written for the plug-in's tests and tries.
package org.bukkit.plugin;

public abstract class PluginBase implements Plugin {
	@Override
	public final int hashCode() { return getName().hashCode(); }

	@Override
	public final boolean equals(Object obj) { return obj instanceof Plugin && getName().equals(((Plugin) obj).getName()); }
}
