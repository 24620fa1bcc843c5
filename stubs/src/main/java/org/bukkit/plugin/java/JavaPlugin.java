// Stand-in for the Bukkit 1.8 API.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

import server.ConsoleServer;

public abstract class JavaPlugin implements Plugin {
	public void onEnable() {
	}

	public void onDisable() {
	}

	/**
	 * Ignores which plugin owns the command.
	 */
	public PluginCommand getCommand(String name) {
		return ConsoleServer.server.commands.get(name);
	}
}
