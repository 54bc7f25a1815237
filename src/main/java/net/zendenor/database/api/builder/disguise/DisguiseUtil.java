/*
 * Makes a player look like a mob to other players by sending them packets, without changing the
 * real server entity. Each instance is tied to one player and registers itself in the static map
 * by that player's UUID. disguisePlayer() destroys the player's entity on every other client,
 * spawns a mob of the chosen EntityType that carries the player's own entity id, sends the
 * player's held item and armor, and then sets the disguised flag. PacketEvent watches outgoing
 * player-spawn packets and, for disguised players, sends the disguise again to that one viewer
 * after a delay. removeDisguise reverses the process and drops the map entry.
 */
package net.zendenor.database.api.builder.disguise;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.builder.disguise.Reflection.ConstructorInvoker;
import net.zendenor.database.api.builder.disguise.Reflection.FieldAccessor;
import net.zendenor.database.api.builder.disguise.Reflection.MethodInvoker;
import net.zendenor.database.api.packets.TinyProtocol;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class DisguiseUtil implements Listener {

	private static Listener listener;
	/**
	 * This map is read from the packet listener's thread as well as from normal server code, which
	 * is why a concurrent map is used.
	 */
	public static Map<UUID, DisguiseUtil> disguise = new ConcurrentHashMap<UUID, DisguiseUtil>();
	static ZendenorBukkitDatabase instance = ZendenorBukkitDatabase.INSTANCE;
	Class<?> packetEntityClass;
	private MethodInvoker getHandle;
	private FieldAccessor<?> playerConnection;
	private MethodInvoker sendPacket;
	private Player p;
	/**
	 * The field is volatile because PacketEvent reads it from the packet thread and from a delayed
	 * task, while removeDisguise clears it elsewhere.
	 */
	private volatile boolean disguised;
	EntityType entityType;

	/**
	 * Leaves every instance field unset and adds nothing to the map; the disguise methods depend
	 * on state that only the two-argument constructor sets up.
	 */
	public DisguiseUtil() {
	}

	public DisguiseUtil(EntityType entityType, Player p) {
		this.p = p;
		this.entityType = entityType;
		this.disguised = false;
		// The instance is added to the map as soon as it is built, before any disguise is sent,
		// and it replaces any earlier instance for the same UUID.
		disguise.put(p.getUniqueId(), this);
		getHandle = Reflection.getMethod("{obc}.entity.CraftPlayer",
				"getHandle");
		playerConnection = Reflection.getField("{nms}.EntityPlayer",
				"playerConnection", Object.class);
		sendPacket = Reflection.getMethod("{nms}.PlayerConnection",
				"sendPacket", Object.class);
		// The class name comes from the Bukkit type name; for BAT, getName gives "Bat", so this
		// resolves to {nms}.EntityBat.
		packetEntityClass = Reflection.getClass("{nms}.Entity" + entityType.getName());
	}

	/**
	 * Sends the disguise to one viewer only and leaves the disguised flag as it is; PacketEvent
	 * uses this to reapply the disguise for a single client.
	 */
	public void disguisePlayer(Player cur) {
		ConstructorInvoker packetEntityConstructor = Reflection
				.getConstructor(packetEntityClass,
						Reflection.getClass("{nms}.World"));
		MethodInvoker getHandleWorld = Reflection.getMethod("{obc}.CraftWorld",
				"getHandle");
		Object entity = packetEntityConstructor.invoke(getHandleWorld.invoke(p
				.getWorld()));

		if (entityType == EntityType.BAT) {
			MethodInvoker setAsleep = Reflection.getMethod(Reflection.getClass("{nms}.EntityBat"), "setAsleep", new Class<?>[] { boolean.class });
			setAsleep.invoke(entity, false);
		}

		MethodInvoker setPos = Reflection.getMethod(Reflection.getClass("{nms}.Entity"),
				"setLocation", new Class<?>[] { double.class, double.class, double.class, float.class, float.class });
		// The mob is placed at the player's current position and facing so the spawn packet shows
		// it where the player stands.
		setPos.invoke(entity, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());
		
		ConstructorInvoker packetSpawnConstructor = Reflection
				.getConstructor(
						Reflection.getClass("{nms}.PacketPlayOutSpawnEntityLiving"),
						Reflection.getClass("{nms}.EntityLiving"));
		Object packetSpawn = packetSpawnConstructor.invoke(entity);
		// The spawn packet's first int field is overwritten with the player's entity id, so the
		// fake mob takes the id that hideEntity just removed from the viewer.
		Reflection.getField(packetSpawn.getClass(), int.class, 0).set(
				packetSpawn, this.getplayerID());
		// Order matters here: the player's entity is destroyed before the mob is spawned under the
		// same id, and equipment goes last because it refers to that id.
		this.hideEntity(cur);
		this.sendPacket(packetSpawn, cur);
		this.setEquipment(cur);
	}

	/**
	 * Sends the disguise to all online players except the disguised one, so that player still sees
	 * their own body, and sets the flag only after every packet has gone out.
	 */
	public void disguisePlayer() {
		ConstructorInvoker packetEntityConstructor = Reflection
				.getConstructor(packetEntityClass,
						Reflection.getClass("{nms}.World"));
		MethodInvoker getHandleWorld = Reflection.getMethod("{obc}.CraftWorld",
				"getHandle");
		Object entity = packetEntityConstructor.invoke(getHandleWorld.invoke(p
				.getWorld()));

		if (entityType == EntityType.BAT) {
			MethodInvoker setAsleep = Reflection.getMethod(Reflection.getClass("{nms}.EntityBat"), "setAsleep", new Class<?>[] { boolean.class });
			setAsleep.invoke(entity, false);
		}

		MethodInvoker setPos = Reflection.getMethod(Reflection.getClass("{nms}.Entity"),
				"setLocation", new Class<?>[] { double.class, double.class, double.class, float.class, float.class });
		setPos.invoke(entity, p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getYaw(), p.getLocation().getPitch());

		ConstructorInvoker packetSpawnConstructor = Reflection
				.getConstructor(
						Reflection.getClass("{nms}.PacketPlayOutSpawnEntityLiving"),
						Reflection.getClass("{nms}.EntityLiving"));
		Object packetSpawn = packetSpawnConstructor.invoke(entity);
		
		Reflection.getField(packetSpawn.getClass(), int.class, 0).set(
				packetSpawn, this.getplayerID());

		this.hideEntity();
		this.sendPacket(packetSpawn);
		this.setEquipment();
		this.disguised = true;
	}

	/**
	 * Sends five equipment packets to everyone but the player, all using the player's entity id,
	 * with slot numbers 0 to 4 mapped to the held item, boots, leggings, chestplate and helmet.
	 * Each ItemStack is turned into a server-side copy through asNMSCopy.
	 */
	public void setEquipment() {
		Class<?> is = Reflection.getClass("{obc}.inventory.CraftItemStack");

		MethodInvoker getHandleItemStack = Reflection.getMethod(is, "asNMSCopy",
				ItemStack.class);

		ConstructorInvoker packetEquipConstructor = Reflection
				.getConstructor(Reflection
						.getClass("{nms}.PacketPlayOutEntityEquipment"));
		Object packetEquipHand = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(
				packetEquipHand, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(
				packetEquipHand, 0);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(
				packetEquipHand, getHandleItemStack.invoke(is, p.getItemInHand()));

		this.sendPacket(packetEquipHand);

		Object packetEquipBoots = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipBoots, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipBoots, 1);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipBoots, getHandleItemStack.invoke(is, p.getInventory().getBoots()));

		this.sendPacket(packetEquipBoots);

		Object packetEquipLeggings = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipLeggings, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipLeggings, 2);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipLeggings, getHandleItemStack.invoke(is, p.getInventory().getLeggings()));

		this.sendPacket(packetEquipLeggings);

		Object packetEquipChestPlate = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipChestPlate, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipChestPlate, 3);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipChestPlate, getHandleItemStack.invoke(is, p.getInventory().getChestplate()));

		this.sendPacket(packetEquipChestPlate);

		Object packetEquipHelmet = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipHelmet, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipHelmet, 4);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipHelmet, getHandleItemStack.invoke(is, p.getInventory().getHelmet()));

		this.sendPacket(packetEquipHelmet);
	}

	/**
	 * Sends the same five equipment packets as setEquipment(), but only to cur, and nothing at all
	 * when cur is the disguised player.
	 */
	public void setEquipment(Player cur) {
		Class<?> is = Reflection.getClass("{obc}.inventory.CraftItemStack");

		MethodInvoker getHandleItemStack = Reflection.getMethod(is, "asNMSCopy",
				ItemStack.class);

		ConstructorInvoker packetEquipConstructor = Reflection
				.getConstructor(Reflection
						.getClass("{nms}.PacketPlayOutEntityEquipment"));
		Object packetEquipHand = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(
				packetEquipHand, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(
				packetEquipHand, 0);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(
				packetEquipHand, getHandleItemStack.invoke(is, p.getItemInHand()));

		this.sendPacket(packetEquipHand, cur);

		Object packetEquipBoots = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipBoots, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipBoots, 1);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipBoots, getHandleItemStack.invoke(is, p.getInventory().getBoots()));

		this.sendPacket(packetEquipBoots, cur);

		Object packetEquipLeggings = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipLeggings, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipLeggings, 2);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipLeggings, getHandleItemStack.invoke(is, p.getInventory().getLeggings()));

		this.sendPacket(packetEquipLeggings, cur);

		Object packetEquipChestPlate = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipChestPlate, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipChestPlate, 3);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipChestPlate, getHandleItemStack.invoke(is, p.getInventory().getChestplate()));

		this.sendPacket(packetEquipChestPlate, cur);

		Object packetEquipHelmet = packetEquipConstructor.invoke();

		Reflection.getField(packetEquipHand.getClass(), int.class, 0).set(packetEquipHelmet, this.getplayerID());
		Reflection.getField(packetEquipHand.getClass(), int.class, 1).set(packetEquipHelmet, 4);
		Reflection.getField(packetEquipHand.getClass(), Reflection.getMinecraftClass("ItemStack"), 0).set(packetEquipHelmet, getHandleItemStack.invoke(is, p.getInventory().getHelmet()));

		this.sendPacket(packetEquipHelmet, cur);
	}

	/**
	 * The flag is cleared first so that a delayed reapply already queued by PacketEvent finds it
	 * false and does nothing. The mob is then destroyed, and the real player is spawned again from
	 * its server handle, with its armor sent afterwards.
	 */
	public void removeDisguise() {
		this.disguised = false;
		this.hideEntity();
		ConstructorInvoker packetSpawnConstructor = Reflection.getConstructor(Reflection.getClass("{nms}.PacketPlayOutNamedEntitySpawn"), Reflection.getClass("{nms}.EntityHuman"));
		Object packetSpawn = packetSpawnConstructor.invoke(getHandle.invoke(p));
		this.sendPacket(packetSpawn);
		this.setEquipment();
		disguise.remove(p.getUniqueId());

	}

	/**
	 * Creates a PacketEvent and keeps no reference to it.
	 */
	public static void register() {
		new PacketEvent();
	}

	static class PacketEvent extends TinyProtocol.PacketListener {

		private Class<?> packet;

		public PacketEvent() {
			packet = Reflection
					.getClass("{nms}.PacketPlayOutNamedEntitySpawn");
		}

		/**
		 * Packets that are not player-spawn packets are returned unchanged. For a spawn packet,
		 * the UUID in its first UUID field is looked up in the map, and if that player is
		 * disguised, a reapply to the receiving viewer is scheduled 10 ticks later, after the real
		 * spawn packet has reached them. The flag is checked again inside the task because the
		 * disguise may have been removed during the delay.
		 */
		@Override
		public Object onPacketOutAsync(final Player reciever, Channel channel,
				Object packet) {
			if (!this.packet.isInstance(packet))
				return packet;
			UUID id = (UUID) Reflection.getField(packet.getClass(), UUID.class,
					0).get(packet);
			final DisguiseUtil playerDisguise = disguise.get(id);
			if (playerDisguise != null) {
				if (playerDisguise.disguised) {
					new BukkitRunnable() {

						@Override
						public void run() {
							if (playerDisguise.disguised) playerDisguise.disguisePlayer(reciever);
						}
					}.runTaskLater(ZendenorBukkitDatabase.INSTANCE, 10L);
				}
			}
			return super.onPacketOutAsync(reciever, channel, packet);
		}

	}

	/**
	 * Broadcasts to every online player except the disguised one.
	 */
	private void sendPacket(Object packet) {
		for (Player ca : Bukkit.getOnlinePlayers()) {
			if (!ca.equals(p))
				sendPacket.invoke(
						playerConnection.get(getHandle.invoke(ca)),
						packet);
		}
	}

	private void sendPacket(Object packet, Player cur) {
		if (!cur.equals(p))
			sendPacket.invoke(
					playerConnection.get(getHandle.invoke(cur)),
					packet);
	}

	/**
	 * Reads the player's entity id from the int field at index 2 on the server Entity class; every
	 * destroy, spawn and equipment packet is stamped with this value.
	 */
	private int getplayerID() {
		MethodInvoker getHandle = Reflection.getMethod(
				"{obc}.entity.CraftEntity", "getHandle");
		return ((Integer) Reflection
				.getField(Reflection.getMinecraftClass("Entity"), int.class, 2)
				.get(getHandle.invoke(p))).intValue();
	}

	public void hideEntity() {
		ConstructorInvoker packetDestroyConstructor = Reflection
				.getConstructor(Reflection
						.getClass("{nms}.PacketPlayOutEntityDestroy"));
		Object packetDestroy = packetDestroyConstructor.invoke();
		// The destroy packet carries a one-element array holding just this player's id.
		int[] id = { getplayerID() };
		Reflection.getField(packetDestroy.getClass(), Object.class, 0).set(
				packetDestroy, id);
		this.sendPacket(packetDestroy);
	}
	
	/**
	 * Same as hideEntity(), but only for cur, and skipped when cur is the disguised player.
	 */
	public void hideEntity(Player cur) {
		ConstructorInvoker packetDestroyConstructor = Reflection
				.getConstructor(Reflection
						.getClass("{nms}.PacketPlayOutEntityDestroy"));
		Object packetDestroy = packetDestroyConstructor.invoke();
		int[] id = { getplayerID() };
		Reflection.getField(packetDestroy.getClass(), Object.class, 0).set(
				packetDestroy, id);
		this.sendPacket(packetDestroy, cur);
	}

	public boolean isDisguised() {
		return disguised;
	}

	public void setIsDisguised(boolean disguised) {
		this.disguised = disguised;
	}

	/**
	 * Returns the live shared map itself, so changes made through it affect every lookup.
	 */
	public static Map<UUID, DisguiseUtil> getDisguised() {
		return disguise;
	}

	/**
	 * Returns null when the player has no entry in the map.
	 */
	public static DisguiseUtil getPlayerDisguise(Player p) {
		return disguise.containsKey(p.getUniqueId()) ? disguise.get(p
				.getUniqueId()) : null;
	}
}
