// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.Cauldron;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public Location getLocation() { return new Location(world, x, y, z); }

	public BlockState getState() { return new BlockState(this, new Cauldron(data)); }

	/**
	 * Also prints the level when a cauldron's data changes, where Bukkit just stores it.
	 */
	public void setData(byte data) {
		if (type == Material.CAULDRON && data != this.data) System.out.println("Cauldron water level: " + data);
		this.data = data;
	}
}
