/*
 * Collects rows of slot keys and a key-to-item map, then turns them into an inventory of nine
 * slots per row for one player.
 */
package net.zendenor.database.api.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Builds a menu line by line: each line gives the keys of its nine slots, each key its item.
 */
public class InventoryBuilder {

	private String title;
	private List<String[]> lines = new ArrayList<>();
	private Map<String, ItemStack> items = new HashMap<>();

	public InventoryBuilder(String title) {
		this.title = title;
	}

	public InventoryBuilder addLine(String... keys) {
		this.lines.add(keys);
		return this;
	}

	public InventoryBuilder setItem(String key, ItemStack item) {
		this.items.put(key, item);
		return this;
	}

	public Inventory build(Player player) {
		Inventory inventory = Bukkit.createInventory(player, lines.size() * 9, title);
		for (int slot = 0; slot < lines.size() * 9; slot++) {
			ItemStack item = items.get(lines.get(slot / 9)[slot % 9]);
			if (item != null) {
				inventory.setItem(slot, item);
			}
		}
		return inventory;
	}
}
