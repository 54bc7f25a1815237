// Stand-in of CraftBukkit's entity (org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.Entity;

/** The Bukkit side of a Minecraft entity (its handle). */
public abstract class CraftEntity implements org.bukkit.entity.Entity {
	/**
	 * Random, not the handle's UUID.
	 */
	private final Entity entity = new Entity();
	private final UUID uuid = UUID.randomUUID();

	public Entity getHandle() { return entity; }
	public UUID getUniqueId() { return uuid; }
}
