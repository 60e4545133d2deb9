package sf.panchogamer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class SimpleFlyTest {
	static final Path CONFIG = Path.of("plugins/SimpleFly/config.yml");
	/**
	 * JUnit makes a new instance for each test, so each test gets its own server, players and
	 * console message list.
	 */
	Server server = new Server();
	/**
	 * This is the console's live message list, so it fills as commands run and clearing it resets
	 * what later asserts see.
	 */
	List<String> console = server.console.messages;
	JavaPlugin plugin;

	@BeforeEach
	void load() throws Exception {
		// Deleting first makes the plugin write its defaults on load and undoes the edits made by
		// the reload test.
		Files.deleteIfExists(CONFIG);
		plugin = server.load(new File("classes"));
	}

	String text(String key) {
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
	}

	String prefixed(String key) {
		// Most replies are the configured prefix followed by the message, both with colour codes
		// translated.
		return text("Messages.Prefix") + text(key);
	}

	Player join(String line) {
		server.console("join " + line);
		// The first word is the name and the rest are permission nodes, for example "Steve
		// simplefly.toggle".
		return server.getPlayer(line.split(" ")[0]);
	}

	@Test
	void enablingWritesEveryDefault() throws Exception {
		Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		// Both files are compared as parsed YAML maps, so key order and layout do not matter, only
		// the keys and values.
		assertEquals(defaults, new Yaml().load(Files.readString(CONFIG)));
	}

	@Test
	void flyTogglesFlight() {
		Player steve = join("Steve simplefly.toggle");
		Player alex = join("Alex");
		server.console("as Steve fly");
		assertTrue(steve.getAllowFlight());
		server.console("as Steve fly");
		server.console("as Alex fly");
		server.console("fly");
		// Steve has turned flight on and then off again, Alex lacks the permission, and the
		// console gave no player, so nobody is flying.
		assertFalse(steve.getAllowFlight() || alex.getAllowFlight());
		assertEquals(List.of(prefixed("Messages.No Permissions").replace("%player%", "Alex")), alex.messages);
		server.console("fly steve");
		server.console("fly Nobody");
		assertTrue(steve.getAllowFlight());
		String on = prefixed("Fly.Messages.enabled");
		assertEquals(List.of(on, prefixed("Fly.Messages.disabled"), on), steve.messages);
		// The order is the bare "fly", then the reply to "fly steve", then "fly Nobody".
		assertEquals(List.of(prefixed("Messages.No Console Cmd"), on, prefixed("Messages.Uknown Player")), console);
	}

	@Test
	void allOnAndAllOff() {
		server.console("fly all-on");
		// With nobody online, all-on only answers with the unknown-player message.
		assertEquals(List.of(prefixed("Messages.Uknown Player")), console);
		Player steve = join("Steve");
		Player alex = join("Alex");
		server.console("as Alex fly all-on");
		assertFalse(steve.getAllowFlight() || alex.getAllowFlight());
		server.console("fly all-on");
		assertTrue(steve.getAllowFlight() && alex.getAllowFlight());
		server.console("fly all-off");
		assertFalse(steve.getAllowFlight() || alex.getAllowFlight());
		// The all-on and all-off messages come without the prefix.
		assertEquals(List.of(text("Fly.Messages.All On"), text("Fly.Messages.All Off")), steve.messages);
	}

	@Test
	void reloadReadsTheFileAgain() throws Exception {
		Player steve = join("Steve simplefly.toggle");
		// Renaming the permission node in the file means Steve can no longer fly after a reload,
		// which shows that the file is read again.
		Files.writeString(CONFIG, Files.readString(CONFIG).replace("simplefly.toggle", "other"));
		server.console("fly rl");
		server.console("fly reload");
		server.console("as Steve fly");
		assertFalse(steve.getAllowFlight());
		String reloaded = prefixed("Fly.Messages.ReloadedConfig"), saved = prefixed("Fly.Messages.SavedConfig");
		// Both the "rl" and "reload" forms reply with the reloaded message and then the saved
		// message.
		assertEquals(List.of(reloaded, saved, reloaded, saved), console);
	}

	@Test
	void disableStopsTheCommand() {
		join("Alex");
		server.console("as Alex fly disable");
		assertTrue(plugin.isEnabled());
		server.console("fly disable");
		assertFalse(plugin.isEnabled());
		server.console("fly");
		// Once the plugin is disabled, the server turns "fly" away itself, before the plugin sees
		// it.
		assertEquals(List.of(prefixed("Fly.Messages.Disabled-Plugin"), "Unknown or disabled command: fly"), console);
		assertEquals(List.of(prefixed("Messages.No Permissions").replace("%player%", "Alex")), server.getPlayer("Alex").messages);
	}

	@Test
	void helpAndUsage() {
		server.console("fly help");
		List<String> help = plugin.getConfig().getStringList("Fly.Messages.Help");
		assertEquals(help.stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).toList(), console);
		console.clear();
		// Two arguments make onCommand return false, so the server answers with the usage text
		// from plugin.yml, with "<command>" replaced by "fly".
		server.console("fly a b");
		assertEquals(List.of("/fly [player|all-on|all-off|reload|rl|disable|help]"), console);
	}
}
