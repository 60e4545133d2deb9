// Stand-in for the Bukkit API: an online player, who may or may not fly.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private boolean allowFlight;

	public Player(String name) {
		super(name);
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}
}
