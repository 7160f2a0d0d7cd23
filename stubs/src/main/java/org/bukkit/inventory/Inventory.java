// Bukkit stand-in.
package org.bukkit.inventory;

import java.util.Arrays;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	/**
	 * Five slots whatever the type, which is a hopper's size in Bukkit.
	 */
	private final ItemStack[] slots = new ItemStack[5];
	private final InventoryType type;
	private final String title;

	public Inventory(InventoryType type, String title) {
		this.type = type;
		this.title = title;
	}

	public InventoryType getType() { return type; }
	public String getTitle() { return title; }
	public ItemStack getItem(int slot) { return slots[slot]; }
	public void setItem(int slot, ItemStack item) { slots[slot] = item; }
	public ItemStack[] getContents() { return slots.clone(); }
	public void clear() { Arrays.fill(slots, null); }

	public boolean containsAtLeast(ItemStack item, int amount) {
		for (ItemStack slot : slots) if (slot != null && slot.isSimilar(item)) amount -= slot.getAmount();
		return amount <= 0;
	}

	@Override
	public String toString() { return title + " " + Arrays.toString(slots); }
}
