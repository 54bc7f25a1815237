/*
 * Lets a player report another online player through an inventory menu whose item buttons pick a
 * category and send a moderation broadcast. The command checks the sender and the target, then
 * builds a ReportMenu, which registers itself as an event listener, opens the inventory and keeps
 * it in its own map under the reporting player. Clicks in that inventory are cancelled and matched
 * by item material to a category message. Closing the inventory drops the map entry and
 * unregisters the listener, so each menu lasts from opening until close.
 */
package net.zendenor.database.commands.misc;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.builder.InventoryBuilder;
import net.zendenor.database.api.builder.items.ItemBuilder;
import net.zendenor.database.api.builder.items.heads.HeadBuilder;
import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;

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

public class ReportCommand extends AbstractCommand {
	
	private String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "Report" + ChatColor.WHITE + "] ";
	
	public ReportCommand() {
		cmd = Arrays.asList("report");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		// Only players can open an inventory, so the console and other senders are turned away
		// here.
		if(!(sender instanceof Player)) { sender.sendMessage("Vous devez etre un joueur."); return; }
		Player player = (Player) sender;
		// Exactly one argument, the target name, is accepted; zero, two or more arguments show the
		// help text instead.
		if(params.size() != 1){ helpInfo(player); return; }
		Player target = Bukkit.getPlayer(params.get(0));
		if(target == null){ player.sendMessage(PREFIX + ChatColor.RED + "Erreur: Le joueur '" + params.get(0) + "' n'est pas en ligne."); return; }
		// Names are compared ignoring case, so typing STEVE while playing as Steve still counts as
		// reporting yourself and is refused.
		if(player.getName().equalsIgnoreCase(target.getName())){ player.sendMessage(PREFIX + ChatColor.RED + "Vous ne pouvez pas report ce joueur."); return; }
		// No reference is kept here; the menu registers and opens itself, and the plugin manager
		// holds it as a listener until the inventory is closed.
		new ReportMenu(player,target);
		player.sendMessage(PREFIX + "Ouverture du menu de report pour §e" + target.getName() + "§f.");
	}

	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + ChatColor.BOLD + "Report");
		player.sendMessage("");
		player.sendMessage(" " + ChatColor.GRAY + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/report [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Report un joueur.");
		player.sendMessage("");
	}
	
	/**
	 * Each instance serves one reporter and one target, but every registered instance receives
	 * every click and close event. Each handler therefore first checks that the event's inventory
	 * is the one stored for that player.
	 */
	public class ReportMenu implements Listener{
		
		/**
		 * Holds only the single reporter this menu was built for, mapped to the menu inventory;
		 * the handlers use it to tell this menu apart from any other inventory.
		 */
		public Map<Player, Inventory> menuInventoryMap = new HashMap<Player, Inventory>();

		public ReportMenu(Player player, Player target) {
			// Registered before the inventory is opened so that the first click is already seen.
			Bukkit.getPluginManager().registerEvents(this, ZendenorBukkitDatabase.INSTANCE);
			// The title carries the target name after a fixed prefix, which the click handler
			// later strips to find the target again. The line puts the four category buttons first
			// and the target head and the cancel button last.
			Inventory inventory = new InventoryBuilder("Report » " + target.getName())
					.addLine("chat","cheat","antijeux","other","","","","infos","cancel")
					.setItem("cancel", new ItemBuilder().type(Material.BARRIER).name("§cAnnuler").build())
					.setItem("infos", new HeadBuilder().setHead(target.getName()).setName("§e" + target.getName()).build())
					.setItem("chat", new ItemBuilder().type(Material.BOOK_AND_QUILL).name("§eChat").lore("",
							"§7Pensez à utiliser le report","&7avec une certaine intelligence.","",
							"§7■ §bProvocations",
							"§7■ §bInsultes",
							"§7■ §bSpams/Flood","",
							"§7Joueur: §c" + target.getName(),
							"","§6§l» §eCliquez pour report").build())
					.setItem("cheat", new ItemBuilder().type(Material.DIAMOND_SWORD).name("§eCheat/HackedClient").lore("",
							"§7Pensez à utiliser le report","&7avec une certaine intelligence.","",
							"§7■ §bForcefield/KillAura",
							"§7■ §bFly/NoFall",
							"§7■ §bReach/...","",
							"§7Joueur: §c" + target.getName(),
							"","§6§l» §eCliquez pour report").build())
					.setItem("antijeux", new ItemBuilder().type(Material.ANVIL).name("§eAnti-Jeu").lore("",
							"§7Pensez à utiliser le report","&7avec une certaine intelligence.","",
							"§7■ §bCache-Cache",
							"§7■ §bTower",
							"§7■ §bAutres...","",
							"§7Joueur: §c" + target.getName(),
							"","§6§l» §eCliquez pour report").build())
					.setItem("other", new ItemBuilder().type(Material.REDSTONE).name("§eAutres").lore("",
							"§7Pensez à utiliser le report","&7avec une certaine intelligence.","",
							"§7■ §bSkin incorrect",
							"§7■ §bAutres...","",
							"§7Joueur: §c" + target.getName(),
							"","§6§l» §eCliquez pour report").build())
					.build(player);
			// Stored before opening so the handlers can match the inventory as soon as events
			// arrive.
			menuInventoryMap.put(player, inventory);
			player.openInventory(menuInventoryMap.get(player));
		}

		@EventHandler
		public void onInventoryClose(InventoryCloseEvent event) {
			Player player = (Player) event.getPlayer();
			if (event.getInventory() == null) return;
			// Closing an unrelated inventory, or closing after this menu was already cleaned up,
			// is ignored.
			if (menuInventoryMap.get(player) == null) return;
			if (menuInventoryMap.get(player).equals(event.getInventory())) {
				menuInventoryMap.remove(player);
				// Removes this listener from every event list, which ends the menu; without it,
				// closed menus would keep receiving every event.
				HandlerList.unregisterAll(this);
			}
		}
		
		@EventHandler
		public void onInventoryClick(InventoryClickEvent event) {
			Player player = (Player) event.getWhoClicked();
			if (event.getInventory() == null) return;
			if (event.getCurrentItem() == null) return;
			// Clicks on empty slots return before the cancel, since there is nothing there to
			// take.
			if (event.getCurrentItem().getType().equals(Material.AIR)) return;
			if (!event.getInventory().equals(menuInventoryMap.get(player))) return;
			// Cancelled so the buttons cannot be picked up or moved out of the menu.
			event.setCancelled(true);
			// Recovers the target from the title, so "Report » Steve" becomes "Steve", which is
			// looked up by exact name. A target who has logged out since the menu opened yields
			// null.
			Player target = Bukkit.getPlayerExact(event.getInventory().getName().replace("Report » ",""));
			if (target == null){ player.sendMessage(PREFIX + " Le Joueur n'est plus en ligne."); player.closeInventory(); return; }
			switch (event.getCurrentItem().getType()) {
			case BARRIER:
				player.sendMessage(PREFIX + " Le report vient d'être §cannulée§f.");
				// Closing fires the close event, which unregisters this menu through
				// onInventoryClose.
				player.closeInventory();
				break;
			case ANVIL:
				// Each category builds the same message shape, naming the target, the category and
				// the reporter, and sends it through broadcastModeration. It then thanks the
				// reporter and closes the menu.
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(PREFIX + ChatColor.WHITE + "Le joueur '§c" + target.getName() + "§f' est suspecté de: §bAnti-Jeu §fpar le joueur '§b" + player.getName() + "§f'.");
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.GREEN + "Votre report à été envoyé l'équipe de modération...");
				player.closeInventory();
				break;
			case BOOK_AND_QUILL:
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(PREFIX + ChatColor.WHITE + "Le joueur '§c" + target.getName() + "§f' est suspecté de: §bChat (Insultes,...) §fpar le joueur '§b" + player.getName() + "§f'.");
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.GREEN + "Votre report à été envoyé l'équipe de modération...");
				player.closeInventory();
				break;
			case DIAMOND_SWORD:
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(PREFIX + ChatColor.WHITE + "Le joueur '§c" + target.getName() + "§f' est suspecté de: §bCheat/HackedClient §fpar le joueur '§b" + player.getName() + "§f'.");
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.GREEN + "Votre report à été envoyé l'équipe de modération...");
				player.closeInventory();
				break;
			case REDSTONE:
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(PREFIX + ChatColor.WHITE + "Le joueur '§c" + target.getName() + "§f' est suspecté de: §bAutres (Skins,...) §fpar le joueur '§b" + player.getName() + "§f'.");
				player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.GREEN + "Votre report à été envoyé l'équipe de modération...");
				player.closeInventory();
				break;
			// Any other material, such as the target head, leaves the click cancelled and the menu
			// open.
			default:
				break;
			}
		}
	}

}
