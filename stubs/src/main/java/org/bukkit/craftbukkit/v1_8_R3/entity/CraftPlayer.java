// Stand-in of CraftBukkit's player (org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer), written for the plug-in's tests and tries.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.channel.embedded.EmbeddedChannel;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.NetworkManager;
import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/** All the player receives is printed "[NAME] line" and kept in {@link #received}; {@link #kicked} holds the kick's reason. */
public class CraftPlayer implements Player {
	public final List<String> received = new CopyOnWriteArrayList<>();
	public volatile String kicked;
	private final CraftServer server;
	private final String name;
	private final UUID uuid;
	private final EntityPlayer entity = new EntityPlayer(new PlayerConnection(new NetworkManager(this::handle)));
	private boolean op;
	private InventoryView view;

	public CraftPlayer(CraftServer server, String name, UUID uuid) {
		this.server = server;
		this.name = name;
		this.uuid = uuid;
	}

	public EntityPlayer getHandle() { return entity; }
	public EmbeddedChannel getChannel() { return (EmbeddedChannel) entity.playerConnection.networkManager.channel; }
	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }
	public Server getServer() { return server; }
	public Player getPlayer() { return this; }
	public boolean isOp() { return op; }
	public void setOp(boolean value) { op = value; }
	public void kickPlayer(String message) { server.disconnect(this, message); }
	/**
	 * Null while no menu is open, unlike Bukkit, where a player always has an open view, at least
	 * their own inventory.
	 */
	public InventoryView getOpenInventory() { return view; }

	/** Leaves as a PacketPlayOutChat through the player's channel; only what reaches its head is received. */
	public synchronized void sendMessage(String message) {
		EmbeddedChannel channel = getChannel();
		if (!channel.isOpen()) return;
		channel.writeOutbound(new PacketPlayOutChat(message));
		for (Object packet; (packet = channel.readOutbound()) != null; ) {
			if (packet instanceof PacketPlayOutChat) print(((PacketPlayOutChat) packet).a);
		}
	}

	/** The player types a line (chat or /command): it enters the channel as a PacketPlayInChat. */
	public synchronized void chat(String line) { getChannel().writeInbound(new PacketPlayInChat(line)); }

	private void handle(Object packet) {
		if (packet instanceof PacketPlayInChat) server.chat(this, ((PacketPlayInChat) packet).a);
	}

	/** Printed; a BungeeCord "Connect" as "plugin message BungeeCord: Connect SERVER". */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!server.isOutgoingChannelRegistered(source, channel)) throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
		String text = message.length + " bytes";
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			if (channel.equals("BungeeCord")) text = in.readUTF();
			if (text.equals("Connect")) text += " " + in.readUTF();
		} catch (IOException e) {
			// left as a byte count
		}
		print("plugin message " + channel + ": " + text);
	}

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView() {
			public Inventory getTopInventory() { return inventory; }
			public HumanEntity getPlayer() { return CraftPlayer.this; }
		};
		print("menu \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item == null) continue;
			ItemMeta meta = item.getItemMeta();
			print("  slot " + i + ": " + item.getType() + (meta.getDisplayName() == null ? "" : " " + meta.getDisplayName())
					+ (meta.getLore() == null ? "" : " | " + String.join(" | ", meta.getLore())));
		}
		return view;
	}

	public void closeInventory() {
		if (view == null) return;
		server.getPluginManager().callEvent(new InventoryCloseEvent(view));
		view = null;
		print("menu closed");
	}

	public void print(String line) {
		received.add(line);
		System.out.println("[" + name + "] " + line);
	}
}
