// Bukkit stand-in.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

/**
 * A class here; Bukkit's SkullMeta is an interface with owner methods, absent here.
 */
public class SkullMeta extends ItemMeta {
	private GameProfile profile;
}
