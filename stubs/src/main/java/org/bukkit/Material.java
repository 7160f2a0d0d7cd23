// Bukkit stand-in.
package org.bukkit;

public enum Material {
	/**
	 * Holds only eleven of Bukkit's materials, so valueOf on any other name throws.
	 */
	AIR, STONE, DIRT, SEEDS, SAPLING, CAULDRON, BUCKET, WATER_BUCKET, GLASS_BOTTLE, BARRIER, SKULL_ITEM;

	public static Material getMaterial(String name) {
		for (Material m : values()) if (m.name().equals(name)) return m;
		return null;
	}
}
