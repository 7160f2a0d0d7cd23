// Bukkit stand-in.
package org.bukkit.material;

/**
 * Extends nothing here, unlike Bukkit's Cauldron, a MaterialData.
 */
public class Cauldron {
	private byte data;

	public Cauldron(byte data) { this.data = data; }

	public byte getData() { return data; }
	public void setData(byte data) { this.data = data; }
	public boolean isFull() { return data >= 3; }
}
