// Bukkit stand-in.
package org.bukkit.block;

import org.bukkit.material.Cauldron;

public class BlockState {
	private final Block block;
	private final Cauldron data;

	public BlockState(Block block, Cauldron data) {
		this.block = block;
		this.data = data;
	}

	public Cauldron getData() { return data; }

	/**
	 * Writes back only the data byte and returns nothing, where Bukkit's update returns whether it
	 * succeeded.
	 */
	public void update() { block.setData(data.getData()); }
}
