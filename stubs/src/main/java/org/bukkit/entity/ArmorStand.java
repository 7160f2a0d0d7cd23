// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Every method is a no-op here, unlike Bukkit's entity.
 */
public class ArmorStand {
	public void setBasePlate(boolean basePlate) {}
	public void setArms(boolean arms) {}
	public void setVisible(boolean visible) {}
	public void setInvulnerable(boolean invulnerable) {}
	public void setCanPickupItems(boolean pickup) {}
	public void setGravity(boolean gravity) {}
	public void setHelmet(ItemStack helmet) {}
	public void teleport(Location location) {}
	public void remove() {}
}
