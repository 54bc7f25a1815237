// Stand-in of the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent), written for the plug-in's tests and tries.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private boolean cancel;

	/**
	 * Slot type, click and action are dropped; Bukkit keeps them for its getters.
	 */
	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
		super(view);
		rawSlot = slot;
	}

	public final HumanEntity getWhoClicked() { return transaction.getPlayer(); }
	public ItemStack getCurrentItem() { return transaction.getItem(rawSlot); }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
