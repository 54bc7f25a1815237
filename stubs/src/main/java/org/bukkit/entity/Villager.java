// Stand-in of the Bukkit API (org.bukkit.entity.Villager), written for the plug-in's tests and tries.
package org.bukkit.entity;

public interface Villager extends Entity {
	Profession getProfession();
	void setProfession(Profession profession);
	void setAdult();

	enum Profession {
		FARMER, LIBRARIAN, PRIEST, BLACKSMITH, BUTCHER
	}
}
