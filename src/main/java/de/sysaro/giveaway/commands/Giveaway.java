/*
 * Runs the giveaway command: a player with the configured permission and exactly one argument
 * starts a draw over the names of everyone online. A repeating scheduler task then removes one
 * random name per run. The fields carry state from the command into that task and across later
 * commands on the same executor instance.
 */
package de.sysaro.giveaway.commands;

import de.sysaro.giveaway.main.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Giveaway implements CommandExecutor {
	/**
	 * Id of the repeating draw task, checked by the next command so a second giveaway cannot start
	 * while one is queued or running.
	 */
	public int TaskID;
	public String GiveawayPrefix;
	/**
	 * Name removed by the most recent draw; once the list is empty it is announced as the winner.
	 */
	public String lastpicked;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				if (sender.hasPermission(Main.getPermission())) {
					// Only a single-word prize is accepted; two or more arguments fall through to
					// the usage message.
					if (args.length == 0) {
						sender.sendMessage(Main.getPrefix() + Main.getUsage());
					
					} else if (args.length == 1) {
						Player p = (Player) sender;
						
						if (Bukkit.getScheduler().isCurrentlyRunning(TaskID) || Bukkit.getScheduler().isQueued(TaskID)) {
							p.sendMessage(GiveawayPrefix + Main.getGiveAwayAlreadyRunning());
							return true;
							
						}
						
						ArrayList<String> allPlayers = new ArrayList<String>();

						for (Player all : Bukkit.getOnlinePlayers()) {
							GiveawayPrefix = Main.getPrefix();
							allPlayers.add(all.getName());
							String msg = "";
							// With one argument msg becomes that word plus a trailing space, e.g.
							// Diamond gives "Diamond ".
							for (int i = 0; i < args.length; i++) {
								msg = msg.replaceAll("&", "§") + args[i] + " ";
							}
							
							int giveawaysize = Bukkit.getOnlinePlayers().size();
							all.sendMessage(GiveawayPrefix + Main.getGiveawayStartedFirst(p));
							all.sendMessage(GiveawayPrefix + Main.getGiveawayStartedSecond(msg));
							all.sendMessage(GiveawayPrefix + Main.getGiveawayStartedThird(giveawaysize));
							if (Main.getUseSound() == true) {
								all.playSound(all.getLocation(), Sound.WITHER_DEATH, 1, 1);
							}
						}
						
						// Every run removes one random participant; the last one removed is announced as the winner.
						TaskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(), new Runnable() {
							@Override
							public void run() {
								// With three names the runs after 60, 120 and 180 ticks each
								// remove one, and the run at 240 ticks finds the list empty,
								// announces lastpicked and cancels itself.
								if (allPlayers.isEmpty()) {
									Bukkit.broadcastMessage(GiveawayPrefix + Main.getGiveawayEndedFirst());
									Bukkit.broadcastMessage(GiveawayPrefix + Main.getGiveawayEndedSecond(lastpicked));
									
									Bukkit.getScheduler().cancelTask(TaskID);
									return;
								}
								
								// Taken before removal, so the announced number counts down to 1
								// for the final pick.
								int teilnehmer = allPlayers.size();
								int random = new Random().nextInt(allPlayers.size());
								lastpicked = allPlayers.get(random);
								allPlayers.remove(lastpicked);
								
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.sendMessage(GiveawayPrefix + Main.getGiveawayNotWon(lastpicked, teilnehmer));
								}
							}
						}, 60L, 60L);
	
					} else {
						sender.sendMessage(Main.getPrefix() + Main.getUsage());
					}
				
				} else {
					sender.sendMessage(Main.getPrefix() + Main.getNoPerms());
				}
			
			} else {
			sender.sendMessage(Main.getPrefix() + Main.getNotAPlayer());
		}
			
		return true;
	}
}
