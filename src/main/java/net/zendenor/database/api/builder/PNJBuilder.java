/*
 * Spawns a villager that stays in place and hangs one or two invisible, gravity-free armor stands
 * at its location to show name labels. The constructor only stores the settings; nothing exists in
 * the world until createVillager runs, which fills villager, am and, when a nickname is given,
 * amNew. As a Listener, the class cancels player right-clicks on villagers.
 */
package net.zendenor.database.api.builder;

import net.minecraft.server.v1_8_R3.Entity;
import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Villager;
import org.bukkit.entity.Villager.Profession;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PNJBuilder implements Listener {
	
	private Location location;
	/**
	 * nickName must not be null, because createVillager calls equalsIgnoreCase on it; an empty
	 * value picks the single-label layout.
	 */
	private String name, nickName;
	public Villager villager;
	public Profession profession;
	public ArmorStand am;
	/**
	 * Set only by the two-label branch of createVillager, so it stays null when nickName is empty.
	 */
	public ArmorStand amNew;
	public World world;

	public PNJBuilder(Location location, String name, String nickName, Profession profession, World world) {
		this.location = location;
		this.name = name;
		this.nickName = nickName;
		this.profession = profession;
		this.world = world;
	}
	
	public void createVillager() {
		this.villager = (Villager)world.spawnEntity(location, EntityType.VILLAGER);
		this.villager.setProfession(profession);
		villager.setAdult();
		if(nickName.equalsIgnoreCase("")) {
			am = (ArmorStand)world.spawnEntity(location, EntityType.ARMOR_STAND);
			am.setCustomName(name);
			am.setCustomNameVisible(true);
			am.setBasePlate(false);
			am.setVisible(false);
			am.setGravity(false);
		} else {
			// The two labels sit 0.6 apart around the spawn point: for a location at y 64.0, the
			// name stand goes to 64.3 and the nickname stand to 63.7.
			Location newLoc = location.clone();
			newLoc.setY(location.getY() + 0.3);
			am = (ArmorStand)world.spawnEntity(newLoc, EntityType.ARMOR_STAND);
			am.setCustomName(name);
			am.setCustomNameVisible(true);
			am.setBasePlate(false);
			am.setVisible(false);
			am.setGravity(false);
			Location newLoc2 = location.clone();
			newLoc2.setY(location.getY() - 0.3);
			amNew = (ArmorStand)world.spawnEntity(newLoc2, EntityType.ARMOR_STAND);
			amNew.setCustomName(nickName);
			amNew.setCustomNameVisible(true);
			amNew.setBasePlate(false);
			amNew.setVisible(false);
			amNew.setGravity(false);
		}
		// The NoAI and Silent flags are written into an NBT compound through the villager's
		// server-side handle; when the handle returns no tag, a fresh compound is used, so the
		// flags are still set.
		Entity nmsEntity = ((CraftEntity) villager).getHandle();
		NBTTagCompound tag = nmsEntity.getNBTTag();
		if (tag == null) {
			tag = new NBTTagCompound();
		}
		nmsEntity.c(tag);
		tag.setInt("NoAI", 1);
		tag.setInt("Silent", 1);
		nmsEntity.f(tag);		
	}

	public Location getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public Profession getProfession() {
		return profession;
	}
	
	public Villager getVillager() {
		return villager;
	}
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onInteract(PlayerInteractEntityEvent event) {
		// Only the entity type is checked, so right-clicks on every villager are cancelled, not
		// just the one this builder spawned.
		if(event.getRightClicked() instanceof Villager) {
			event.setCancelled(true);
		}
	}
}
