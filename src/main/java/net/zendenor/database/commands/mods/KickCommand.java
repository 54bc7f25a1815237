/*
 * Runs the /kick command for staff at or above the helper rank, then lets them pick a reason from
 * a chest menu. handle checks the sender, rank, argument count and target before building a
 * KickMenu, which opens the menu to the moderator. The menu instance registers itself as an event
 * listener and keeps the opened inventory keyed by the moderator. Clicks on that inventory choose
 * a reason by the clicked item's material, kick the target, confirm to the moderator and send a
 * moderation broadcast. Closing the inventory removes the map entry and unregisters the listener,
 * so each menu listens only while it is open.
 */
package net.zendenor.database.commands.mods;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.builder.InventoryBuilder;
import net.zendenor.database.api.builder.items.ItemBuilder;
import net.zendenor.database.api.builder.items.heads.HeadBuilder;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class KickCommand extends AbstractCommand {

	/**
	 * Prepended to every chat reply from this command and its menu, including those sent from the
	 * inner KickMenu, which reads this field through the enclosing instance.
	 */
	private String kickPrefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "Kick" + ChatColor.WHITE + "]";

	public KickCommand() {
		// Registers this instance under the single alias "kick"; the field must be set before
		// register so the command is known by that name.
		this.cmd = Arrays.asList("kick");
		AbstractCommand.register(this);
	}

	@Override
	public void handle(CommandSender sender, List<String> params) {

		// Only a Player can open an inventory menu, so console senders are turned away first.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Vous devez etre un joueur.");
			return;
		}

		final Player player = (Player) sender;
		final ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);

		// Power values are compared numerically, so any rank whose power is at least the helper's
		// passes.
		if (zendenorPlayer.getRankPower() < Rank.HELPER.getPower()) {
			zendenorPlayer.sendMessageNoPermission();
			return;
		}

		// Exactly one argument, the target name, is accepted; zero or two or more arguments show
		// the help text instead.
		if (params.size() != 1) {
			helpInfo(player);
			return;
		}

		// Bukkit.getPlayer matches online names loosely, so a partial name can resolve to a
		// player; the click handler later looks the target up again by exact name.
		final Player target = Bukkit.getPlayer(params.get(0));

		if (target == null) {
			player.sendMessage(kickPrefix + ChatColor.RED + " Erreur: Le joueur '" + params.get(0) + "' n'est pas en ligne.");
			return;
		}

		// Stops a moderator from kicking themselves, compared case-insensitively.
		if (player.getName().equalsIgnoreCase(target.getName())) {
			player.sendMessage(kickPrefix + ChatColor.RED + " Vous ne pouvez pas sanctionner ce joueur.");
			return;
		}

		// The target must rank strictly below the moderator: a helper cannot kick another helper,
		// since equal power is rejected. The one hard-coded name in the condition skips this
		// check.
		if (ZendenorPlayer.getZendenorPlayer(target).getRankPower() >= zendenorPlayer.getRank().getPower() && !player.getName().equalsIgnoreCase("ServerOwner")) {
			player.sendMessage(kickPrefix + ChatColor.RED + " Vous ne pouvez pas sanctionner ce joueur.");
			return;
		}

		// The KickMenu constructor both registers its listener and opens the inventory, so
		// creating it is all that is needed here.
		new KickMenu(player, target);
		player.sendMessage(kickPrefix + " Ouverture du menu de sanction pour §e" + target.getName() + "§f.");
	}

	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Sanction (Kick)");
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/kick [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Exclure un joueur.");
		player.sendMessage("");

	}

	/**
	 * Inner, non-static class so it can use kickPrefix; one instance exists per opened menu and
	 * lives as a listener until its inventory closes.
	 */
	public class KickMenu implements Listener {

		public KickMenu(Player player, Player target) {
			// Registration comes first so the close and click handlers are active by the time the
			// inventory opens.
			Bukkit.getPluginManager().registerEvents(this, ZendenorBukkitDatabase.INSTANCE);
			// Two rows of keys lay out the menu, and each setItem pairs an item with one of those
			// keys; the title carries the target's name, which the click handler reads back later.
			Inventory inventory = new InventoryBuilder("Kick » " + target.getName())
					.addLine("spam", "lag", "usebug", "avertissement", "", "", "", "", "")
					.addLine("", "", "", "", "", "", "", "infos", "cancel")
					.setItem("cancel", new ItemBuilder().type(Material.BARRIER).name("§cAnnuler").build())
					.setItem("infos", new HeadBuilder().setHead(target.getName()).setName("§e" + target.getName()).build())
					.setItem("usebug", new ItemBuilder().type(Material.DIRT).name("§bUsebug").lore("", "§7Durée: §eInstante", "", "§7Les bugs utilisés dans", "§7les jeux après avoir", "§7alertés le joueur.", "", "§6§l» §eCliquer pour appliquer").build())
					.setItem("lag", new ItemBuilder().type(Material.ICE).name("§bLag").lore("", "§7Durée: §eInstante", "", "§7Utiliser si le joueur qui", "§7lag est dérangeant.", "", "§6§l» §eCliquer pour appliquer").build())
					.setItem("spam", new ItemBuilder().type(Material.PAPER).name("§bSpam").lore("", "§7Durée: §eInstante", "", "§7Sanction à appliquer", "§7avant le mute", "", "§6§l» §eCliquer pour appliquer").build())
					.setItem("avertissement", new ItemBuilder().type(Material.REDSTONE_TORCH_ON).name("§bAvertissement").lore("", "§7Durée: §eInstante", "", "§7Donner une avertissement à", "§7un joueur sur une future", "§7sanction.", "", "§6§l» §eCliquer pour appliquer").build())
					.build(player);
			// menuInventoryMap is already initialised here even though it is declared below,
			// because field initialisers run before the constructor body.
			menuInventoryMap.put(player, inventory);
			player.openInventory(menuInventoryMap.get(player));// OPEN INVENTORY.
		}

		/**
		 * Holds only the moderator who opened this menu, mapped to its inventory; the close and
		 * click handlers use it to ignore every other inventory event on the server.
		 */
		public Map<Player, Inventory> menuInventoryMap = new HashMap<>();

		/*********************/
		/** INVENTORY EVENT **/
		/*********************/

		@EventHandler
		public void onInventoryClose(InventoryCloseEvent event) {
			final Player player = (Player) event.getPlayer();
			if (event.getInventory() == null) {
				return;
			}
			// Close events from players other than this menu's opener find no entry and are
			// ignored.
			if (menuInventoryMap.get(player) == null) {
				return;
			}
			// Only the exact inventory this menu opened triggers cleanup, so the opener closing
			// some other inventory leaves this listener registered.
			if (menuInventoryMap.get(player).equals(event.getInventory())) {
				menuInventoryMap.remove(player);
				// Unregisters this listener from every event, ending the menu's life; without it
				// each /kick would leave a listener behind.
				HandlerList.unregisterAll(this);
			}
		}

		@EventHandler
		public void onInventoryClick(InventoryClickEvent event) {

			final Player player = (Player) event.getWhoClicked();
			final ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
			if (event.getInventory() == null) {
				return;
			}
			if (event.getCurrentItem() == null) {
				return;
			}
			if (event.getCurrentItem().getType().equals(Material.AIR)) {
				return;
			}

			// Clicks in any inventory other than this menu's are left untouched and not cancelled.
			if (!event.getInventory().equals(menuInventoryMap.get(player))) {
				return;
			}

			// Cancelling keeps the displayed items from being taken or moved out of the menu.
			event.setCancelled(true);

			// The target is recovered from the title by stripping the prefix, e.g. "Kick » Steve"
			// gives "Steve"; an exact lookup then finds that player only if they are still online.
			final Player target = Bukkit.getPlayerExact(event.getInventory().getName().replace("Kick » ", ""));
			if (target == null) {
				player.sendMessage(kickPrefix + " Le Joueur n'est plus en ligne.");
				player.closeInventory();
				return;
			}

			// The reason is chosen by the clicked item's material, so each reason item must keep a
			// distinct material for its branch to fire.
			switch (event.getCurrentItem().getType()) {
				case DIRT://USEBUG.

					target.kickPlayer("§6§l@GolemaMC\n" +
							"§cVous venez d'être kick du serveur.\n" +
							"§3\n" +
							"§fRaison: §eUtilisation d'un bug§f.");
					player.sendMessage(kickPrefix + " La sanction vient d'être appliquée à §a" + target.getName() + "§f.");
					// The broadcast names the moderator by getPlayerRealName rather than by the
					// in-game name.
					ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai kick le joueur '§b" + target.getName() + "§f' pour le motif §f'§bUtilisation d'un bug§f'. Durée: §bInstante§f.");
					// Closing the inventory fires onInventoryClose, which removes the map entry
					// and unregisters this listener.
					player.closeInventory();

					break;
				case ICE://LAG:

					target.kickPlayer("§6§l@GolemaMC\n" +
							"§cVous venez d'être kick du serveur.\n" +
							"§3\n" +
							"§fRaison: §eLag perturbant§f.");
					player.sendMessage(kickPrefix + " La sanction vient d'être appliquée à §a" + target.getName() + "§f.");
					ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai kick le joueur '§b" + target.getName() + "§f' pour le motif §f'§bLag perturbant§f'. Durée: §bInstante§f.");
					player.closeInventory();

					break;
				case PAPER://SPAM:

					target.kickPlayer("§6§l@GolemaMC\n" +
							"§cVous venez d'être kick du serveur.\n" +
							"§3\n" +
							"§fRaison: §eSpam dans le chat§f.");
					player.sendMessage(kickPrefix + " La sanction vient d'être appliquée à §a" + target.getName() + "§f.");
					ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai kick le joueur '§b" + target.getName() + "§f' pour le motif §f'§bSpam dans le chat§f'. Durée: §bInstante§f.");
					player.closeInventory();

					break;
				case REDSTONE_TORCH_ON://AVANT SANCTION:

					target.kickPlayer("§6§l@GolemaMC\n" +
							"§cVous venez d'être kick du serveur.\n" +
							"§3\n" +
							"§fRaison: §eAvertissement avant la sanction§f.");
					player.sendMessage(kickPrefix + " La sanction vient d'être appliquée à §a" + target.getName() + "§f.");
					ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai kick le joueur '§b" + target.getName() + "§f' pour le motif §f'§bAvertissement avant la sanction§f'. Durée: §bInstante§f.");
					player.closeInventory();

					break;
				// The barrier only cancels: nothing is sent to the target and the menu closes,
				// which also triggers the cleanup.
				case BARRIER:

					player.sendMessage(kickPrefix + " La sanction vient d'être §cannulée§f.");
					player.closeInventory();

					break;
				// Clicks on other items, such as the target's head, are cancelled above and
				// otherwise do nothing.
				default:break;
			}
		}



	}


}
