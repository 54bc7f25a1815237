// Stand-in of the Bukkit API (org.bukkit.configuration.file.YamlConfiguration), written for the plug-in's tests and tries.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}

	/** An empty configuration when the file is missing, as Bukkit's. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (!file.exists()) return config;
		try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			// Bad YAML throws here; Bukkit logs it instead.
			Map<String, Object> loaded = new Yaml().load(reader);
			if (loaded != null) config.map = loaded;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}
}
