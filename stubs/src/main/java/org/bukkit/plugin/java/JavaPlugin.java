// Stand-in of the Bukkit API (org.bukkit.plugin.java.JavaPlugin), written for the plug-in's tests and tries.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginBase;

public abstract class JavaPlugin extends PluginBase {
	private Server server;
	private String name;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the host once the plug-in is made, as Bukkit's plug-in loader does. */
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
		// A plain Logger; Bukkit's PluginLogger puts the plug-in's name before each record.
		logger = Logger.getLogger(name);
	}

	public void onLoad() {}
	public void onEnable() {}
	public void onDisable() {}

	public final Server getServer() { return server; }
	public final String getName() { return name; }
	public final File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return logger; }

	/** From the plug-in's jar (its class path in tests). */
	public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

	public FileConfiguration getConfig() {
		// Reads only the file in the data folder; Bukkit also takes the jar's config.yml as
		// defaults.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config", e);
		}
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
