/*
 * Implements the moderator /ban command. It first checks, in order, that the sender is an in-game
 * player of at least moderator rank, that exactly one name was given, that the target is not
 * already banned, is not the sender, and ranks below the sender. When all checks pass it opens a
 * chest menu of ban reasons. The menu is an inner listener created per invocation: a click on a
 * reason item records a timed or permanent ban through IBan, tells the moderator, broadcasts to
 * moderation, kicks the target over Redis pub/sub and closes the menu. Closing the menu
 * unregisters its listener.
 */
package net.zendenor.database.commands.mods.ban;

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
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IBan;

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

public class BanCommand extends AbstractCommand {
	
	/**
	 * The same prefix text is built separately in UnbanCommand, so change both together to keep
	 * /ban and /unban messages alike.
	 */
	private String banPrefix = ChatColor.WHITE+"["+ChatColor.GOLD+"Ban"+ChatColor.WHITE+"]";
	
	/**
	 * cmd is assigned before register(this), so the alias list is already set when the instance is
	 * handed to register.
	 */
	public BanCommand() {
		this.cmd = Arrays.asList("ban");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		// Required because the sender is cast to Player just below.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Vous devez etre un joueur.");
			return;
		}
		
		Player player = (Player) sender;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		
		if (zendenorPlayer.getRankPower() < Rank.MODERATOR.getPower()) {
			zendenorPlayer.sendMessageNoPermission();
			return;
		}
		
		// Exactly one argument is accepted; both "/ban" and "/ban a b" print the help instead of
		// acting.
		if (params.size() != 1) {
			helpInfo(player);
			return;
		}

		String target = params.get(0);
		
		if (IBan.isBan(target)) {
			player.sendMessage(banPrefix+ChatColor.RED+" Erreur: Le joueur '"+params.get(0)+"' est déjà banni.");
			return;
		}
		
		// The comparison ignores case, so a player named Steve typing "/ban steve" is refused
		// here.
		if (player.getName().equalsIgnoreCase(target)) {
			player.sendMessage(banPrefix+ChatColor.RED+" Vous ne pouvez pas sanctionner ce joueur.");
			return;
		}
		
		// Only one named account may sanction players of equal or higher rank
		if (IRank.getPlayerRank(UUIDFetcher.getUUID(target)).getPower() >= zendenorPlayer.getRankPower()
				&& !player.getName().equalsIgnoreCase("ExampleAdmin")) {
			player.sendMessage(banPrefix+ChatColor.RED+" Vous ne pouvez pas sanctionner ce joueur.");
			return;
		}
		
		// The menu registers itself as a listener in its constructor, so the new instance needs no
		// reference kept here.
		new BanMenu(player, target);
		player.sendMessage(banPrefix+" Ouverture du menu de sanction pour §e"+target+"§f.");
	}
	
	/**
	 * A new instance is built for each /ban call and is its own event listener. While registered
	 * it sees every inventory click and close on the server and filters them down to its own
	 * inventory.
	 */
	public class BanMenu implements Listener {
		/**
		 * Holds a single entry, the opening moderator mapped to this menu's inventory, from
		 * construction until that moderator closes it.
		 */
		public Map<Player, Inventory> menuInventoryMap = new HashMap<Player, Inventory>();
		
		public BanMenu(Player player, String target) {
			// Registration comes before openInventory so the clicks and the close of this menu
			// reach this instance.
			Bukkit.getPluginManager().registerEvents(this, ZendenorBukkitDatabase.INSTANCE);
			
			// The title carries the target name, which onInventoryClick strips back out. Each key
			// in the addLine rows matches a key given to setItem. The lore durations shown here
			// must stay in step with the hour counts passed in the click handler.
			Inventory inventory = new InventoryBuilder("Ban » "+target)
					.addLine(new String[]{"cheat",
							"harcelement",
							"discrimination",
							"comportement",
							"anti-jeux",
							"skinincorrect",
							"jitterauto",
							"",
							""})
					.addLine(new String[]{"","","","","","","","infos", "cancel"})
					.setItem("cancel", new ItemBuilder()
							.type(Material.BARRIER)
							.name("§cAnnuler")
							.build())
					.setItem("infos", new HeadBuilder()
							.setHead(target)
							.setName("§e"+target)
							.build())
					.setItem("cheat", new ItemBuilder()
							.type(Material.DIAMOND_SWORD)
							.name("§bHackedClient")
							.lore("",
									"§7Durée: §ePermanent",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("harcelement", new ItemBuilder()
							.type(Material.LAVA_BUCKET)
							.name("§bHarcèlement")
							.lore("",
									"§7Durée: §e12 Mois",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("discrimination", new ItemBuilder()
							.type(Material.FIREBALL)
							.name("§bDiscrimination")
							.lore("",
									"§7Durée: §ePermanent",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("comportement", new ItemBuilder()
							.type(Material.BOOK)
							.name("§bComportement inapproprié")
							.lore("",
									"§7Durée: §e1 Heure",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("anti-jeux", new ItemBuilder()
							.type(Material.SLIME_BALL)
							.name("§bAnti-jeu")
							.lore("",
									"§7Durée: §e24 Heures",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("skinincorrect", new ItemBuilder()
							.type(Material.LEATHER_CHESTPLATE)
							.name("§bSkin incorrect")
							.lore("",
									"§7Durée: §e2 Heures",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.setItem("jitterauto", new ItemBuilder()
							.type(Material.GOLD_INGOT)
							.name("§bJitter/Autoclick")
							.lore("",
									"§7Durée: §e1 Semaine",
									"",
									"§7Soyez bien sur avant",
									"§7d'utiliser ce ban.",
									"",
									"§6§l» §eCliquer pour appliquer")
							.build())
					.build(player);
			
			this.menuInventoryMap.put(player, inventory);
			player.openInventory(this.menuInventoryMap.get(player));
		}

		@EventHandler
		public void onInventoryClose(InventoryCloseEvent event) {
			Player player = (Player) event.getPlayer();
			if (event.getInventory() == null)
				return;
			// Any player other than the opener has no entry and stops here.
			if (this.menuInventoryMap.get(player) == null)
				return;
			if (this.menuInventoryMap.get(player).equals(event.getInventory())) {
				this.menuInventoryMap.remove(player);
				HandlerList.unregisterAll(this);
			}
		}
		
		@EventHandler
		public void onInventoryClick(InventoryClickEvent event) {
			Player player = (Player) event.getWhoClicked();
			ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
			
			if (event.getInventory() == null)
				return;
			if (event.getCurrentItem() == null)
				return;
			if (event.getCurrentItem().getType().equals(Material.AIR))
				return;
			if (!event.getInventory().equals(this.menuInventoryMap.get(player)))
				return;
			
			event.setCancelled(true);
			
			// The target name is read back from the inventory title
			String targetName = event.getInventory().getName().replace("Ban » ", "");
			// For a menu titled "Ban » Steve", targetName becomes "Steve". Changing the title
			// format in the constructor without changing this replace would pass a wrong name to
			// every ban.
			switch (event.getCurrentItem().getType()) {

			// This only closes the menu; the resulting close event unregisters the listener.
			case BARRIER:
				player.sendMessage(banPrefix+" La sanction vient d'être §cannulée§f.");
				player.closeInventory();
				break;

			// Every reason case runs the same steps: store the ban, confirm to the moderator,
			// broadcast, kick the target, close. The last argument counts hours, as the lore
			// labels show: 168 = 7 × 24 for "1 Semaine".
			case GOLD_INGOT:
				IBan.createBanTime(targetName, "Jitter/Autoclick", zendenorPlayer.getPlayerRealName(), 168);
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bJitter/Autoclick§f'. Durée: §b1 Semaine§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eJitter/Autoclick§f.");
				player.closeInventory();
				break;

			// 2 hours, matching the "2 Heures" lore.
			case LEATHER_CHESTPLATE:
				IBan.createBanTime(targetName, "Skin incorrect", zendenorPlayer.getPlayerRealName(), 2);
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bSkin incorrect§f'. Durée: §b2 Heures§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eSkin incorrect§f.");
				player.closeInventory();
				break;

			// 24 hours, matching the "24 Heures" lore.
			case SLIME_BALL:
				IBan.createBanTime(targetName, "Anti-jeu", zendenorPlayer.getPlayerRealName(), 24);
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bAnti-jeu§f'. Durée: §b24 Heures§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eAnti-jeu§f.");
				player.closeInventory();
				break;

			// 1 hour, matching the "1 Heure" lore.
			case BOOK:
				IBan.createBanTime(targetName, "Comportement inapproprié", zendenorPlayer.getPlayerRealName(), 1);
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bComportement inapproprié§f'. Durée: §b1 Heure§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eComportement inapproprié§f.");
				player.closeInventory();
				break;

			// A lifetime ban takes no duration argument, which is why the broadcast says
			// "Permanente".
			case FIREBALL:
				IBan.createBanLifeTime(targetName, "Discrimination", zendenorPlayer.getPlayerRealName());
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bDiscrimination§f'. Durée: §bPermanente§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eDiscrimination§f.");
				player.closeInventory();
				break;

			// 8760 = 365 × 24 hours, shown to players as "12 Mois".
			case LAVA_BUCKET:
				IBan.createBanTime(targetName, "Harcèlement", zendenorPlayer.getPlayerRealName(), 8760);
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bHarcèlement§f'. Durée: §b12 Mois§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eHarcèlement§f.");
				player.closeInventory();
				break;

			// This reason is also a lifetime ban, like Discrimination.
			case DIAMOND_SWORD:
				IBan.createBanLifeTime(targetName, "HackedClient", zendenorPlayer.getPlayerRealName());
				player.sendMessage(banPrefix+" La sanction vient d'être appliquée à §a"+targetName+"§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration(
						"§3(Sanction : §c"+zendenorPlayer.getPlayerRealName()+"§3) §fJ'ai ban le joueur '§b"+targetName+"§f' pour le motif §f'§bHackedClient§f'. Durée: §bPermanente§f.");
				ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().kickPlayer(targetName,
						"§6§l@ExampleNetwork\n§cVous êtes maintenant banni de ce serveur.\n§3\n§7Raison: §eHackedClient§f.");
				player.closeInventory();
				break;

			// The target's head and any other material do nothing beyond the cancelled click.
			default:
				break;
			}
		}
	}

	/**
	 * Shown when the argument count is wrong; it lists both /ban and /unban with the same text as
	 * UnbanCommand.helpInfo.
	 */
	@Override
	public void helpInfo(Player player) {
		player.sendMessage("");
		player.sendMessage(" "+ChatColor.GRAY+"» "+ChatColor.YELLOW+""+ChatColor.BOLD+"Aide"+ChatColor.WHITE+"│ "+ChatColor.YELLOW+""+ChatColor.BOLD+"Sanction (Ban)");
		player.sendMessage("");
		player.sendMessage(" "+ChatColor.GRAY+""+ChatColor.BOLD+"■ "+ChatColor.GOLD+"/ban [pseudo] "+ChatColor.WHITE+"» "+ChatColor.AQUA+"Bannir un joueur.");
		player.sendMessage(" "+ChatColor.GRAY+""+ChatColor.BOLD+"■ "+ChatColor.GOLD+"/unban [pseudo]"+ChatColor.WHITE+"» "+ChatColor.AQUA+"Débannir un joueur.");
		player.sendMessage("");
	}
}
