// Stand-in for the Bukkit 1.8 API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
