// Stand-in of CraftBukkit's armor stand (org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftEntity implements ArmorStand {
	private String customName;
	/**
	 * The setters only record values for toString, whereas CraftBukkit's change the entity itself.
	 */
	private boolean customNameVisible, basePlate = true, visible = true, gravity = true;

	public String getCustomName() { return customName; }
	public void setCustomName(String name) { customName = name; }
	public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
	public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setGravity(boolean gravity) { this.gravity = gravity; }

	@Override
	public String toString() {
		return "CraftArmorStand{name=" + customName + ",nameVisible=" + customNameVisible + ",basePlate=" + basePlate + ",visible=" + visible + ",gravity=" + gravity + "}";
	}
}
