// Stand-in for the Bukkit API: reaches the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players;
	}

	// The stand-in server is also the plugin manager.
	public static Server getPluginManager() {
		return server;
	}
}
