// Stand-in for a Minecraft server: loads a plug-in from its jar, keeps players and runs the console's lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final CommandSender console = new CommandSender("CONSOLE");
	final List<Player> players = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();

	public Server() {
		console.op = true;
		Bukkit.server = this;
	}

	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) ->
				commands.put(name, new Command(name, command.get("usage"), plugin)));
		plugin.setEnabled(true);
		return plugin;
	}

	/**
	 * Only an exact name match, ignoring case, is found here; Bukkit's getPlayer also accepts the
	 * start of an online player's name.
	 */
	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public void broadcastMessage(String message) {
		players.forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}

	public void disablePlugin(JavaPlugin plugin) {
		// Only the enabled flag is cleared here, while Bukkit's plugin manager also runs the
		// plugin's onDisable.
		plugin.setEnabled(false);
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command == null || !command.plugin.isEnabled()) {
			sender.sendMessage("Unknown or disabled command: " + words[0]);
		} else if (!command.plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	// One line typed at the console.
	public void console(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("join")) {
			Player player = new Player(words[1]);
			player.permissions.addAll(Arrays.asList(words).subList(2, words.length));
			player.op = player.permissions.remove("op");
			players.add(player);
		} else if (words[0].equals("as")) {
			dispatch(getPlayer(words[1]), line.split(" ", 3)[2]);
		} else if (words[0].equals("list")) {
			players.forEach(player -> System.out.println(player.getName() + " may fly: " + player.getAllowFlight()));
		} else {
			dispatch(console, line);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.console(line);
		}
	}
}
