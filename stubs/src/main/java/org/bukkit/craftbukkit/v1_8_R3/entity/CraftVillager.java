// Stand-in of CraftBukkit's villager (org.bukkit.craftbukkit.v1_8_R3.entity.CraftVillager), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.entity.Villager;

public class CraftVillager extends CraftEntity implements Villager {
	private Profession profession = Profession.FARMER;
	private boolean adult = true;

	public Profession getProfession() { return profession; }
	public void setProfession(Profession profession) { this.profession = profession; }
	/**
	 * Only sets a flag; Bukkit's setAdult changes the handle's age instead.
	 */
	public void setAdult() { adult = true; }

	@Override
	public String toString() {
		NBTTagCompound tag = new NBTTagCompound();
		getHandle().c(tag);
		return "CraftVillager{profession=" + profession + ",adult=" + adult + ",tag=" + tag + "}";
	}
}
