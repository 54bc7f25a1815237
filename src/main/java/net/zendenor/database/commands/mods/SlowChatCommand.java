/*
 * Sets or clears the chat slow-down interval, in seconds, that is stored in the shared static
 * field slow. Any value from 1 to 300 enables it, and "off" resets it to zero. Setting a value
 * also schedules a task that clears the mode after ten minutes, and later settings replace any
 * earlier pending task.
 */
package net.zendenor.database.commands.mods;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

/**
 * Command to slow chat.
 * 
 *
 */
public class SlowChatCommand extends AbstractCommand {

	/**
	 * Seconds allowed between chat messages; 0 means the slow mode is off, which is the state the
	 * "off" branch tests.
	 */
	public static int slow = 0;
	/**
	 * The pending auto-off task, kept so a new setting or "off" can cancel it; null until the
	 * first setting.
	 */
	static BukkitTask task;
	public static String SLOW_TAG = ChatColor.WHITE + "[" + ChatColor.GOLD + "SlowChat" + ChatColor.WHITE + "]";

	public SlowChatCommand() {
		this.cmd = Arrays.asList("slowchat");
		AbstractCommand.register(this);
	}

	/**
	 * Handle commands to enable / disable the slow
	 * chat mode.
	 * 
	 * @param sender
	 * @param params
	 */
	@Override
	public void handle(CommandSender sender, List<String> params) {

		if (sender instanceof Player) {

			final Player player = (Player) sender;
			final ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);

			if (zendenorPlayer.getRankPower() >= Rank.HELPER.getPower()) {

				// Zero arguments or more than one show the help text, so the else branch handles
				// exactly one.
				if (params.size() == 0 || params.size() > 1) {
					helpInfo(player);
				} else if (params.size() == 1) {

					try {

						if (params.get(0).equalsIgnoreCase("off")) {

							// Turning off an already inactive mode only warns the sender, with no
							// broadcast.
							if (slow == 0) {
								player.sendMessage(SLOW_TAG + ChatColor.RED + " Le mode ralenti n'est pas activé.");
							} else {
								// Cancels the pending auto-off so it does not broadcast a second
								// "no longer slowed" message later.
								if (task != null) {
									task.cancel();
								}
								Bukkit.broadcastMessage(SLOW_TAG + ChatColor.GOLD + " Le (t)chat n'est plus ralenti.");
								slow = 0;
							}

						} else {

							// A non-numeric argument throws NumberFormatException here, which the
							// catch below turns into an error message.
							int time = Integer.parseInt(params.get(0));

							// Accepts 1 to 300 seconds inclusive; 0 and negative values are
							// rejected instead of switching the mode off.
							if (time > 0 && time <= 300) {
								slow = time;
								Bukkit.broadcastMessage(SLOW_TAG + ChatColor.GOLD + " Le (t)chat a été ralenti." + ChatColor.GRAY + " Vous pouvez envoyer un message toutes les " + ChatColor.GOLD + slow + " seconde(s)" + ChatColor.GRAY + ".");
								// Each new value restarts the ten-minute timer from now.
								runSlowChatOffTask();
							} else {
								player.sendMessage(ChatColor.RED + "Erreur: La valeur doit être comprise entre 1 et 300 seconde(s).");
							}

						}

					} catch (Exception e) {
						// Catches any exception in the block, not only parse errors, and shows the
						// same numeric-value message.
						player.sendMessage(ChatColor.RED + "Erreur: Merci d'utiliser une valeur numérique. En cas de problèmes veuillez contacter un Administrateur.");
					}

				}
			} else {
				zendenorPlayer.sendMessageNoPermission();
			}
		} else {
			sender.sendMessage("Vous devez etre un joueur.");
		}
	}

	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "SlowChat");
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/slowchat [duree] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Ralentir le (t)chat du serveur.");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/slowchat off " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Rétablir le (t)chat.");
		player.sendMessage("");

	}

	/*****************************/
	/** SLOWCHAT OFF AFTER TIME **/
	/*****************************/

	/**
	 * Create a task to automatically disable slow
	 * chat mode after 10 minutes.
	 */
	public void runSlowChatOffTask() {

		// Cancelling the earlier task means only the latest setting's timer can reset slow.
		if (task != null) {
			task.cancel();
		}

		// The delay is in server ticks: 12000 ticks at 20 ticks per second is 600 seconds, or ten
		// minutes.
		task = Bukkit.getScheduler().runTaskLater(ZendenorBukkitDatabase.INSTANCE, new Runnable() {
			@Override
			public void run() {
				Bukkit.broadcastMessage(SLOW_TAG + ChatColor.GOLD + " Le (t)chat n'est plus ralenti.");
				slow = 0;
			}
		}, 12000L);
	}

}
