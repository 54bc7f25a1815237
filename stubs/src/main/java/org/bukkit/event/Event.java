// Stand-in of the Bukkit API (org.bukkit.event.Event), written for the plug-in's tests and tries.
package org.bukkit.event;

public abstract class Event {
}
