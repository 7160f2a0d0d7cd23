// Bukkit stand-in.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<Listener> listeners = new ArrayList<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private final JavaPlugin plugin;
	public final Block cauldron = new World().getBlockAt(0, 64, 0);
	public final Player player;

	public Server(File plugins, String... permissions) throws ReflectiveOperationException {
		cauldron.setType(Material.CAULDRON);
		cauldron.setData((byte) 3);
		player = new Player(this, new Location(cauldron.getWorld(), 1, 64, 0), permissions);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = JavaPlugin.load(this, (String) description.get("main"), new File(plugins, (String) description.get("name")));
	}

	/**
	 * Returns the server itself as its plugin manager, where Bukkit returns a separate
	 * PluginManager.
	 */
	public Server getPluginManager() { return this; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public void schedule(BukkitRunnable task) { tasks.add(task); }

	public Inventory createInventory(Player owner, InventoryType type, String title) { return new Inventory(type, title); }

	/**
	 * Runs handlers in registration order, ignoring priority, and rethrows a handler's exception
	 * as IllegalStateException; Bukkit orders handlers by priority and logs such exceptions.
	 */
	public void callEvent(Object event) {
		for (Listener listener : listeners) for (Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(listener, event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e.getCause());
			}
		}
	}

	/**
	 * Bukkit has no such method; each second of wait here is 20 ticks of the scheduled tasks.
	 */
	public void perform(String line) {
		String[] words = line.trim().split("\\s+");
		Inventory open = player.getOpenInventory();
		if (words[0].startsWith("/")) {
			String label = words[0].substring(1);
			plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
		} else if (words[0].equals("use")) callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, cauldron));
		else if (words[0].equals("put")) open.setItem(Integer.parseInt(words[1]), new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
		else if (words[0].equals("click")) {
			InventoryClickEvent click = new InventoryClickEvent(player, open, open.getItem(Integer.parseInt(words[1])), ClickType.valueOf(words.length > 2 ? words[2] : "LEFT"));
			callEvent(click);
			if (click.isCancelled()) System.out.println("Click cancelled");
		}
		else if (words[0].equals("close")) player.closeInventory();
		else if (words[0].equals("wait")) for (int ticks = 20 * Integer.parseInt(words[1]); ticks > 0; ticks--) tasks.removeIf(BukkitRunnable::tick);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), "cauldrons.use", "cauldrons.reload");
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.perform(in.nextLine());
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
	}
}
