// Stand-in of the Bukkit API (org.bukkit.entity.ArmorStand), written for the plug-in's tests and tries.
package org.bukkit.entity;

public interface ArmorStand extends Entity {
	String getCustomName();
	void setCustomName(String name);
	void setCustomNameVisible(boolean flag);
	void setBasePlate(boolean basePlate);
	void setVisible(boolean visible);
	void setGravity(boolean gravity);
}
