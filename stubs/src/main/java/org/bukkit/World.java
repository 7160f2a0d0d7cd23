// Bukkit stand-in.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;

public class World {
	private final Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
	}

	public ArmorStand spawn(Location location, Class<ArmorStand> type) { return new ArmorStand(); }

	/**
	 * Prints the stack, skipping amounts below one, instead of spawning an item entity as Bukkit
	 * does.
	 */
	public void dropItem(Location location, ItemStack item) {
		if (item.getAmount() > 0) System.out.println("Dropped " + item);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {}

	public void spawnParticle(Particle particle, Location location, int count) {}
}
