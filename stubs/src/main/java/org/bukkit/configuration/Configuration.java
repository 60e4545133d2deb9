// Stand-in for the Bukkit API: a plug-in's config, its values read over the defaults.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Configuration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public Configuration(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	// The options are kept on the config itself.
	public Configuration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public String getString(String path) {
		return Objects.toString(get(path), null);
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		return get(path) instanceof List list ? list : List.of();
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object node, String path) {
		for (String key : path.split("\\.")) {
			node = node instanceof Map map ? map.get(key) : null;
		}
		return node;
	}

	// What saving writes: the values, and with copyDefaults the defaults they lack.
	public Map<String, Object> toSave() {
		if (copyDefaults) {
			merge(values, defaults);
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			if (into.putIfAbsent(key, value) instanceof Map old && value instanceof Map) {
				merge(old, (Map<String, Object>) value);
			}
		});
	}
}
