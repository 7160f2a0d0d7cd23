// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player player;
	private final Inventory inventory;
	private final ItemStack item;
	private final ClickType click;
	private boolean cancelled;

	public InventoryClickEvent(Player player, Inventory inventory, ItemStack item, ClickType click) {
		this.player = player;
		this.inventory = inventory;
		this.item = item;
		this.click = click;
	}

	public Player getWhoClicked() { return player; }
	public Inventory getClickedInventory() { return inventory; }
	public ItemStack getCurrentItem() { return item; }
	public ClickType getClick() { return click; }
	public boolean isCancelled() { return cancelled; }
	/**
	 * Just a flag; no click moves items here, cancelled or not.
	 */
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
