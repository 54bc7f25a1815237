// Stand-in of the Bukkit API (org.bukkit.entity.Entity), written for the plug-in's tests and tries.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
	UUID getUniqueId();
}
