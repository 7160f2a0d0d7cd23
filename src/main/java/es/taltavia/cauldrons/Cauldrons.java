/*
 * Runs a composting cauldron: interacting with a cauldron opens a five-slot menu with a recycle
 * button, and the player's UUID is mapped to that cauldron's location. Clicking the button checks
 * the menu against the loaded rates and requires a full cauldron, then merges the items, clears
 * the menu and marks the block busy. A repeating task then animates a floating head and lowers the
 * water, and finally drops the converted items above the cauldron. Closing the menu drops whatever
 * is still inside it at the player. Rates are read from config on enable and on the reload
 * command.
 */
package es.taltavia.cauldrons;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.codec.binary.Base64;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Cauldron;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Cauldrons extends JavaPlugin implements Listener {
	
	/**
	 * Static reference to the running instance, set first thing in onEnable.
	 */
	public static Cauldrons plugin;
	
	/**
	 * Player UUID to the cauldron location they last opened. Read by the click handler, removed
	 * when the recycle task of that cauldron ends.
	 */
	private HashMap<UUID, Location> cauldrons = new HashMap<UUID, Location>();
	/**
	 * Blocks with a recycle task running; the interact handler refuses to open these, and each is
	 * removed when its task finishes.
	 */
	private ArrayList<Block> activeCauldrons = new ArrayList<Block>();
	/**
	 * Rebuilt from scratch by loadRates, so a reload replaces every rule.
	 */
	private ArrayList<Rate> rates = new ArrayList<Rate>();
	
	/**
	 * Reassigned on reload; some handlers read through getConfig() instead, which returns the same
	 * reloaded configuration.
	 */
	FileConfiguration config;
	
	@Override
	public void onEnable() {
		
		plugin = this;
		
		config = this.getConfig();
		this.getServer().getPluginManager().registerEvents(this, this);
		// addDefault plus copyDefaults(true) and saveConfig writes only missing keys to the file,
		// leaving values the server owner already set untouched.
		config.addDefault("menu-title", "Compost Cauldron");
		config.addDefault("recylce-button", "&2Recylce");
		config.addDefault("no-water", "&9Add some water to recyle your trash!");
		config.addDefault("no-items", "&cNo items to recycle!");
		config.addDefault("working", "&cThis cauldron is already in use!");
		config.addDefault("open-action", "RIGHT_CLICK_BLOCK");
		config.addDefault("sneak-to-open", false);
		
		// Default rate examples
		
		config.addDefault("rates.0.input", "SEEDS");
		// Rates use consecutive indexes from 0, because loadRates stops at the first index with no
		// input.
		config.addDefault("rates.0.amount", 64);
		config.addDefault("rates.0.output", "DIRT");
		config.addDefault("rates.1.input", "SAPLING");
		config.addDefault("rates.1.amount", 32);
		config.addDefault("rates.1.output", "DIRT");
		
		config.options().copyDefaults(true);
		saveConfig();
		
		// Runs after the defaults are copied, so the two example rates exist even on a fresh
		// config.
		loadRates();
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Returning false for a wrong argument count, an unknown subcommand or a missing
		// permission makes Bukkit show the command's usage.
		if (cmd.getName().equalsIgnoreCase("cauldrons") && args.length == 1) {
			if (args[0].equalsIgnoreCase("reload") && sender.hasPermission("cauldrons.reload")) {
				reloadConfig();
				config = this.getConfig();
				loadRates();
				sender.sendMessage(ChatColor.GREEN + "Cauldrons config reloaded!");
				return true;
			}
			return false;
		}
		return false;
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerInteract(PlayerInteractEvent e) {
		Player player = e.getPlayer();
		// The open-action value must be an exact Action constant name; Action.valueOf throws for
		// anything else.
		if (e.getAction() == Action.valueOf(this.getConfig().getString("open-action"))) {
			Block block = e.getClickedBlock();
			if (block.getType() == Material.CAULDRON) {
				if (player.hasPermission("cauldrons.use")) {
					// With sneak-to-open false only non-sneaking players open the menu; with true,
					// only sneaking players.
					if (this.getConfig().getBoolean("sneak-to-open") == player.isSneaking()) {
						if (activeCauldrons.contains(block)) {
							player.sendMessage(this.getConfig().getString("working").replace("&", "§"));
						} else if (player.getEquipment().getItemInMainHand().getType() != Material.BUCKET && player.getEquipment().getItemInMainHand().getType() != Material.WATER_BUCKET && player.getEquipment().getItemInMainHand().getType() != Material.GLASS_BOTTLE){
							// A hopper menu has slots 0 to 4; the button takes slot 4, leaving 0
							// to 3 for items to recycle.
							Inventory inv = getServer().createInventory(player, InventoryType.HOPPER, config.getString("menu-title").replace("&", "§"));
							ItemStack iS = new ItemStack(Material.BARRIER, 1);
							ItemMeta iM = iS.getItemMeta();
							iM.setDisplayName(this.getConfig().getString("recylce-button").replace("&", "§"));
							iS.setItemMeta(iM);
							inv.setItem(4, iS);
							// Overwritten if the player opens another cauldron; the click handler
							// reads it to know which block to use.
							cauldrons.put(player.getUniqueId(), block.getLocation());
							player.openInventory(inv);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onPlayerClickItem(InventoryClickEvent e) {
		
		Inventory inv = e.getClickedInventory();
		Player player = (Player) e.getWhoClicked();
		if (inv != null) {
			// The menu is recognised by its coloured title alone.
			if (inv.getTitle().contentEquals(config.getString("menu-title").replace("&", "§"))) {
				if (e.getCurrentItem() != null && e.getCurrentItem().getType() != Material.AIR) {
					ItemStack iS = e.getCurrentItem();
					if (iS.getType() == Material.BARRIER) {
						// Cancelling keeps the button from being picked up.
						e.setCancelled(true);
						if (e.getClick() == ClickType.LEFT) {
							if (iS.getItemMeta().getDisplayName().contains(this.getConfig().getString("recylce-button").replace("&", "§"))) {
								
									// Check if any item can be rated!
									
									boolean start = false;
									
									for (Rate r : rates) {
										// containsAtLeast sums across stacks, so two stacks of 40
										// seeds satisfy a 64-seed rate.
										if (inv.containsAtLeast(new ItemStack(r.getInput()), r.getAmount())) {
											start = true;
											break;
										}
									}
									
									if (start) {
										Block block = cauldrons.get(player.getUniqueId()).getBlock();
										// Uses the legacy block data; isFull is true only at the
										// highest water level.
										Cauldron cauldron = ((Cauldron)block.getState().getData());
										if (cauldron.isFull()){
											ArrayList<ItemStack> aux_inv = new ArrayList<ItemStack>();
											for (ItemStack iSA : inv.getContents()) {
												if (iSA != null && iSA.getType() != Material.AIR && iSA.getType() != Material.BARRIER) {
													// Similar stacks are joined, as the check counts them.
													for (ItemStack iSB : aux_inv) {
														if (iSB.isSimilar(iSA)) {
															// Example: stacks of 40 and 30 seeds give a 70 stack
															// here, the 40 entry is dropped from the list and
															// only the 70 stack stays.
															iSA.setAmount(iSA.getAmount() + iSB.getAmount());
														}
													}
													aux_inv.removeIf(iSB -> iSB.isSimilar(iSA));
													aux_inv.add(iSA);
												}
											}
											// Cleared before the menu closes so the close handler
											// does not drop the same items back to the player.
											inv.clear();
											activeCauldrons.add(block);
											Location loc = block.getLocation();
											// Offset to the block's horizontal centre and 1.2
											// below its base; the task raises it 0.025 each run.
											loc.setX(loc.getX() + 0.5);
											loc.setY(loc.getY() - 1.2);
											loc.setZ(loc.getZ() + 0.5);
											ArmorStand as = loc.getWorld().spawn(loc, ArmorStand.class);
											as.setBasePlate(false);
											as.setArms(false);
											as.setVisible(false);
											as.setInvulnerable(true);
											as.setCanPickupItems(false);
											as.setGravity(false);
											// Damage value 3 selects the player-head variant of
											// the legacy skull item.
											ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
											String url = "http://textures.minecraft.net/texture/1ab43b8c3d34f125e5a3f8b92cd43dfd14c62402c33298461d4d4d7ce2d3aea";
											SkullMeta headMeta = (SkullMeta) head.getItemMeta();
											GameProfile profile = new GameProfile(UUID.randomUUID(), null);
											byte[] encodedData = Base64.encodeBase64(
													String.format("{textures:{SKIN:{url:\"%s\"}}}", url).getBytes());
											profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
											Field profileField = null;
											try {
												// The skin is set by writing the profile into the
												// meta's private field; if that fails, the stack
												// trace is printed and the head keeps its default
												// look.
												profileField = headMeta.getClass().getDeclaredField("profile");
												profileField.setAccessible(true);
												profileField.set(headMeta, profile);
											} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e1) {
												e1.printStackTrace();
											}
											head.setItemMeta(headMeta);
											as.setHelmet(head);
											// Fires every 20 ticks after a 20-tick delay: six
											// animation runs while i counts down from 6, then a
											// seventh run finishes.
											new BukkitRunnable() {
												int i = 6;
												int level = 2;
												@SuppressWarnings("deprecation")
												@Override
												public void run() {
													if (i <= 0) {
														as.remove();
														activeCauldrons.remove(block);
														// The two-argument remove deletes the entry only if
														// it still points to this cauldron, so a cauldron
														// the player opened later stays mapped.
														cauldrons.remove(player.getUniqueId(), block.getLocation());
														// By now loc has risen 6 × 0.025 = 0.15, and two
														// more blocks puts the drops above the cauldron.
														loc.setY(loc.getY() + 2);
														block.getWorld().playSound(loc, Sound.ENTITY_PLAYER_LEVELUP, 4, 5);
														block.getWorld().playSound(loc, Sound.ENTITY_ITEM_PICKUP, 10, 7);
														
														for (ItemStack iS : aux_inv) {
															boolean recycled = false;
															for (Rate r : rates) {
																if (iS.getType() == r.getInput()) {
																	// Integer division and remainder: 70 seeds at a rate
																	// of 64 drop 1 dirt and return 6 seeds. Only the
																	// first rate matching the material is used.
																	loc.getWorld().dropItem(loc, new ItemStack(r.getOutput(), iS.getAmount()/r.getAmount()));
																	loc.getWorld().dropItem(loc, new ItemStack(r.getInput(), iS.getAmount()%r.getAmount()));
																	recycled = true;
																	break;
																}
															}
															if (!recycled) {
																// Items with no matching rate are returned as they
																// were.
																loc.getWorld().dropItem(loc, iS);
															}
														}
														
														cancel();
														return;
													}
													// Runs at i = 6, 4 and 2, setting water level 2, 1
													// and 0, so the cauldron empties over the animation.
													if (i%2 == 0) {
														BlockState state = block.getState();
														state.getData().setData((byte) level);
														state.update();
														level--;
													}
													block.getWorld().spawnParticle(Particle.CLOUD, loc, 1);
													block.getWorld().playSound(loc, Sound.BLOCK_WOOD_BREAK, 5, 3);
													loc.setY(loc.getY() + 0.025);
													as.teleport(loc);
													i--;
												}
											}.runTaskTimer(this, 20, 20);
										} else {
											player.sendMessage(config.getString("no-water").replace("&", "§"));
										}
									} else {
										player.sendMessage(config.getString("no-items").replace("&", "§"));
									}
	
								// Closing fires onInventoryClose, which returns any items still in
								// the menu; after a successful start the menu is already empty.
								player.closeInventory();
							}
						}
					}
				}
			}
		}

	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onInventoryClose(InventoryCloseEvent e) {
		
		Player player = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		
		// Both the hopper type and the title must match before items are dropped.
		if (inv.getType() == InventoryType.HOPPER) {
			if (inv.getTitle().equals(config.getString("menu-title").replace("&", "§"))) {
				for (ItemStack iS : inv.getContents()){
					if (iS != null && iS.getType() != Material.BARRIER && iS.getType() != Material.AIR) {
						player.getWorld().dropItem(player.getLocation(), iS);
					}
				}
			}
		}
		
	}
	
	public void loadRates(){
		rates.clear();
		// A gap in the index numbers ends the loop, so later entries are ignored.
		for (int i = 0; config.getString("rates." + i + ".input") != null; i++) {
			rates.add(new Rate(config.getString("rates." + i + ".input"), config.getInt("rates." + i + ".amount"), config.getString("rates." + i + ".output")));
		}
	}
	
}
