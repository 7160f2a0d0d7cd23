// Bukkit stand-in.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final UUID id = UUID.randomUUID();
	private final Server server;
	private final Location location;
	private final String[] permissions;
	private ItemStack hand = new ItemStack(Material.AIR);
	private boolean sneaking;
	private Inventory open;

	public Player(Server server, Location location, String... permissions) {
		this.server = server;
		this.location = location;
		this.permissions = permissions;
	}

	/**
	 * Only the exact names given at construction count; Bukkit also applies permission defaults
	 * such as those for operators.
	 */
	public boolean hasPermission(String permission) { return Arrays.asList(permissions).contains(permission); }
	public void sendMessage(String message) { System.out.println(message); }
	public UUID getUniqueId() { return id; }
	public World getWorld() { return location.getWorld(); }
	public Location getLocation() { return location; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
	public Player getEquipment() { return this; }
	public ItemStack getItemInMainHand() { return hand; }
	public void setItemInMainHand(ItemStack item) { hand = item; }
	/**
	 * Null when no menu is open; Bukkit always returns a view.
	 */
	public Inventory getOpenInventory() { return open; }

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("Menu opened: " + inventory);
	}

	public void closeInventory() {
		if (open == null) return;
		System.out.println("Menu closed");
		server.callEvent(new InventoryCloseEvent(this, open));
		open = null;
	}
}
