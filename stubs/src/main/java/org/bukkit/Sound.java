// Bukkit stand-in.
package org.bukkit;

/**
 * Only three sounds here, whereas Bukkit's Sound lists far more.
 */
public enum Sound { ENTITY_PLAYER_LEVELUP, ENTITY_ITEM_PICKUP, BLOCK_WOOD_BREAK }
