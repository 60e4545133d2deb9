// Stand-in for the Bukkit API: a plug-in's main class, with its config at plugins/<name>/config.yml.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Path file = Path.of("plugins", (String) resource("plugin.yml").get("name"), "config.yml");
	private Configuration config;
	private boolean enabled;

	private Map<String, Object> resource(String name) {
		return new Yaml().load(getClass().getClassLoader().getResourceAsStream(name));
	}

	public Configuration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			Map<String, Object> values = new Yaml().load(Files.exists(file) ? Files.readString(file) : "{}");
			config = new Configuration(values == null ? new LinkedHashMap<>() : values, resource("config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new Yaml(options).dump(getConfig().toSave()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Turning the plugin off calls nothing here, while Bukkit's JavaPlugin runs onDisable.
		if (enabled) {
			onEnable();
		}
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
