// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private Server server;
	private File folder;
	private FileConfiguration config;

	public static JavaPlugin load(Server server, String main, File folder) throws ReflectiveOperationException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.folder = folder;
		plugin.onEnable();
		return plugin;
	}

	public Server getServer() { return server; }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads only the file on disk, while Bukkit's reloadConfig also takes defaults from a
	 * config.yml bundled in the jar.
	 */
	public void reloadConfig() { config = new FileConfiguration(new File(folder, "config.yml")); }
	public void saveConfig() { getConfig().save(); }
}
