// Stand-in for a Minecraft server: loads the plug-in named in plugin.yml and runs it from console lines.
package server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements ConsoleCommandSender, PluginManager, BukkitScheduler {
	public static ConsoleServer server;
	public final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long tick;
	private int lastTaskId;
	private int runningTaskId = -1;

	public static void main(String[] args) throws Exception {
		server = new ConsoleServer();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			server.commands.put((String) name, new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("join")) {
				server.players.put(words[1], new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if (words[0].equals("quit")) {
				server.players.remove(words[1]);
			} else if (words[0].equals("as")) {
				server.dispatch(server.players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].equals("wait")) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					server.tick();
				}
			} else if (!words[0].isEmpty()) {
				server.dispatch(server, words);
			}
		}
		plugin.onDisable();
	}

	private void dispatch(CommandSender sender, String[] words) {
		PluginCommand command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Time moves only on wait lines, one tick per call, not continuously as on a real server; a
	 * task runs when its next tick equals the counter.
	 */
	private void tick() {
		tick++;
		for (Integer id : tasks.keySet().toArray(new Integer[0])) {
			Task task = tasks.get(id);
			if (task != null && task.next == tick) {
				task.next += task.period;
				runningTaskId = id;
				task.runnable.run();
				runningTaskId = -1;
			}
		}
	}

	/**
	 * The plugin argument is ignored, so tasks are not tied to or cancelled with their plugin as
	 * in Bukkit.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastTaskId, new Task(task, tick + delay, period));
		return lastTaskId;
	}

	public boolean isCurrentlyRunning(int taskId) {
		return runningTaskId == taskId;
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void sendMessage(String message) {
		System.out.println("[CONSOLE] " + message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public String getName() {
		return "CONSOLE";
	}

	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private static class OnlinePlayer implements Player {
		private final String name;
		private final List<String> permissions;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}

		public String getName() {
			return name;
		}

		/**
		 * Returns a new empty Location each time, not the player's position as Bukkit does.
		 */
		public Location getLocation() {
			return new Location();
		}

		/**
		 * Only prints the sound name, ignoring location, volume and pitch, where Bukkit plays the
		 * sound to the player.
		 */
		public void playSound(Location location, Sound sound, float volume, float pitch) {
			System.out.println("[" + name + "] sound " + sound);
		}
	}
}
