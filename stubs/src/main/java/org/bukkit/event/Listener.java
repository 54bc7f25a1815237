// Stand-in of the Bukkit API (org.bukkit.event.Listener), written for the plug-in's tests and tries.
package org.bukkit.event;

public interface Listener {
}
