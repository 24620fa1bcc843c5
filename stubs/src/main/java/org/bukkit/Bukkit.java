// Stand-in for the Bukkit 1.8 API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import server.ConsoleServer;

public final class Bukkit {
	public static ConsoleCommandSender getConsoleSender() {
		return ConsoleServer.server;
	}

	public static PluginManager getPluginManager() {
		return ConsoleServer.server;
	}

	public static BukkitScheduler getScheduler() {
		return ConsoleServer.server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return ConsoleServer.server.players.values();
	}

	/**
	 * Sends to every online player without Bukkit's broadcast permission check.
	 */
	public static int broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		getConsoleSender().sendMessage(message);
		return getOnlinePlayers().size() + 1;
	}
}
