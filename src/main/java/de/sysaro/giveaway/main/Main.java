/*
 * Plugin entry point that owns the shared configuration. The YAML file is read once when the class
 * loads, filled with default messages and saved on enable if it does not exist, and then read by
 * static getters that the command executor calls for each message. onEnable registers one Giveaway
 * executor for the giveaway command and stores the plugin instance used for scheduling.
 */
package de.sysaro.giveaway.main;

import de.sysaro.giveaway.commands.Giveaway;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;
	/**
	 * Relative path, so it resolves against the server's working directory rather than the
	 * plugin's data folder.
	 */
	public static File cfgfile = new File("plugins//RzyGiveaway//config.yml");
	/**
	 * Loaded during class initialization, before onEnable; a missing file yields an empty
	 * configuration that onEnable then fills.
	 */
	public static YamlConfiguration cfgyml = YamlConfiguration.loadConfiguration(cfgfile);
	
	public void onEnable() {
		// Defaults are written only when the file is absent; an existing file is used as is, with
		// no keys added.
		if (!cfgfile.exists()) {
			Bukkit.getConsoleSender().sendMessage("§cEs wurde Keine config.yml Gefunden, eine Neue wird Generiert!");
			
			cfgyml.set("Permission", "sampledev.giveaway");
			cfgyml.set("Prefix", "&dGiveaway &8| ");
			cfgyml.set("NoPerms", "&cDazu hast du Keine Rechte!");
			cfgyml.set("Usage", "&cUsage: &e/giveaway <Preis>");
			cfgyml.set("NotAPlayer", "&cDu musst ein Spieler sein!");
			cfgyml.set("GiveawayAlreadyRunning", "&cEs läuft Bereits ein Giveaway!");
			cfgyml.set("GiveawayStartedFirstLine", "&7Der Spieler&c %player%&7 Hat ein &d&lGiveaway &7Gestartet!");
			cfgyml.set("GiveawayStartedSecondLine", "&7Preis: &c%msg%");
			cfgyml.set("GiveawayStartedThirdLine", "&7Teilnehmer: &c%playersize%");
			cfgyml.set("GiveawayEndedFirstLine", "&7Das Giveaway wurde Beendet!");
			cfgyml.set("GiveawayEndedSecondLine", "&7Gewinner: §c%winner%");
			cfgyml.set("GiveawayNotWon", "&c- &7%player% &8(&c%postion%&8)");
			cfgyml.set("UseSound", true);
			
			try {
				// A failed save is only printed; the defaults stay in memory, so messages still
				// work for this run.
				cfgyml.save(cfgfile);
			} catch (IOException e) {
			    e.printStackTrace();
			}
			
			Bukkit.getConsoleSender().sendMessage("§aDie config.yml wurde Generiert!");
		}
				
		Bukkit.getConsoleSender().sendMessage("§aGiveaway Plugin Geladen §6By SampleDev");
	
		Bukkit.getPluginManager();
		getCommand("giveaway").setExecutor(new Giveaway());
		
		// Assigned after the executor is registered, which is enough because getPlugin is only
		// called once a command runs.
		plugin = this;
	
	}
	
	public static Main getPlugin() {
		return plugin;
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Unlike the other getters this replaces every ampersand with the section sign, not only those
	 * followed by a color code.
	 */
	public static String getPrefix() {
		return cfgyml.getString("Prefix").replaceAll("&", "§");
	}
	
	public static String getNoPerms() {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("NoPerms"));
	}
	
	public static String getUsage() {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("Usage"));
	}
	
	public static String getNotAPlayer() {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("NotAPlayer"));
	}
	
	public static String getGiveAwayAlreadyRunning() {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayAlreadyRunning"));
	}
	
	public static String getGiveawayStartedFirst(Player p) {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayStartedFirstLine").replaceAll("%player%", p.getName()));
	}
	
	public static String getGiveawayStartedSecond(String msg) {
		// Uses literal replace, so the prize text is inserted as is, while the other placeholders
		// go through regex replaceAll.
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayStartedSecondLine").replace("%msg%", msg));
	}
	
	public static String getGiveawayStartedThird(int giveawaysize) {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayStartedThirdLine").replaceAll("%playersize%", String.valueOf(giveawaysize)));
	}
	
	public static String getGiveawayEndedFirst() {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayEndedFirstLine"));
	}
	
	public static String getGiveawayEndedSecond(String lastpicked) {
		// String.valueOf turns a null name into the text null instead of throwing.
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayEndedSecondLine").replaceAll("%winner%", String.valueOf(lastpicked)));
	}
	
	/**
	 * %postion% is the count before removal, e.g. 5 players gives 5, 4, 3, 2, 1.
	 */
	public static String getGiveawayNotWon(String player, int teilnehmer) {
		return ChatColor.translateAlternateColorCodes('&', cfgyml.getString("GiveawayNotWon").replaceAll("%player%", player).replaceAll("%postion%", String.valueOf(teilnehmer)));
	}
	
	public static String getPermission() {
		// Returned untranslated because it is a permission node, not a chat message.
		return cfgyml.getString("Permission");
	}
	
	public static Boolean getUseSound() {
		// getBoolean yields false when the key is missing or not a boolean.
		return cfgyml.getBoolean("UseSound");
	}
}
