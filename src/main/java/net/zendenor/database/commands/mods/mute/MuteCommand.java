/*
 * Lets staff of helper rank or above mute an online player by choosing a reason from a chest menu.
 * handle runs its checks on the sender, the argument count, any existing mute, whether the target
 * is online and the target's rank, then builds a MuteMenu. The menu registers itself as an event
 * listener and opens a two-row inventory for the staff member. A click maps the clicked item's
 * material to a reason and a duration in hours, records the mute through IMute, announces it on
 * the moderation broadcast and tells the target. Closing that inventory unregisters the menu's
 * handlers.
 */
package net.zendenor.database.commands.mods.mute;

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
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IMute;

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

public class MuteCommand extends AbstractCommand {

    /**
     * Chat prefix placed before every reply and before the target's notice; the menu's handlers
     * read it from the enclosing command instance.
     */
    private String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "Mute" + ChatColor.WHITE + "] ";

    public MuteCommand(){
        // A single command word with no aliases, set before the instance is handed to register.
        this.cmd = Arrays.asList("mute");
        register(this);
    }

    /**
     * Runs its checks in a fixed order and stops at the first that fails, each with its own reply:
     * a non-player sender, a rank below helper, anything other than exactly one argument (which
     * shows help), a name already muted, a target not online, a target who is the sender, and a
     * target whose rank is not below the sender's. Only when every check passes is a menu opened;
     * nothing is muted in this method.
     */
    @Override
    public void handle(CommandSender sender, List<String> params) {
        if (!(sender instanceof Player)){
            sender.sendMessage("Vous devez etre un joueur.");
            return;
        }
        Player player = (Player)sender;
        ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);

        if (zendenorPlayer.getRankPower() < Rank.HELPER.getPower()){
            zendenorPlayer.sendMessageNoPermission();
            return;
        }

        if (params.size() != 1){
            this.helpInfo(player);
            return;
        }

        String target = params.get(0);
        // The mute lookup uses the typed name as given and runs before the online check, so a
        // muted name still reports as already muted even when that player is offline.
        if (IMute.isMute(target)){
            player.sendMessage(this.PREFIX + ChatColor.RED + "Erreur: Le joueur '" + params.get(0) + "' est déjà mute.");
            return;
        }
        // Resolves the typed text to an online player; the menu later resolves the target again
        // with getPlayerExact, using the name taken from its title.
        Player playerTarget = Bukkit.getPlayer(target);
        if (playerTarget == null){
            player.sendMessage(this.PREFIX + ChatColor.RED + "Erreur: Le joueur '" + params.get(0) + "' n'est pas en ligne.");
            return;
        }

        // Compares the sender's name with the typed text, not with the resolved player, and
        // ignores case, so typing abc while logged in as ABC is refused.
        if (player.getName().equalsIgnoreCase(target)){
            player.sendMessage(this.PREFIX + ChatColor.RED + "Vous ne pouvez pas sanctionner ce joueur.");
            return;
        }

        // One named account may sanction players of equal or higher rank
        if (IRank.getPlayerRank(playerTarget.getUniqueId()).getPower() >= zendenorPlayer.getRankPower()
                && !player.getName().equalsIgnoreCase("ExampleOwner")){
            // The target's rank is looked up by UUID and compared with the sender's power, and
            // equal powers are refused, so a helper cannot mute another helper.
            player.sendMessage(this.PREFIX + ChatColor.RED + "Vous ne pouvez pas sanctionner ce joueur.");
            return;
        }

        // The menu registers itself and opens inside its constructor; no reference is kept here,
        // so it stays reachable only through its listener registration.
        new MuteMenu(player, target);
        player.sendMessage(this.PREFIX + "Ouverture du menu de sanction pour §e" + target + "§f.");
    }

    @Override
    public void helpInfo(Player player) {
        player.sendMessage("");
        player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Sanction (Mute)");
        player.sendMessage("");
        player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/mute [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Mute un joueur.");
        player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/unmute [pseudo]" + ChatColor.WHITE + "» " + ChatColor.AQUA + "Unmute un joueur.");
        player.sendMessage("");
    }

    /**
     * One menu per /mute call: it holds the inventory opened for its staff member and handles that
     * inventory's clicks and its close. Every event whose inventory is not the one it stored is
     * ignored.
     */
    public class MuteMenu implements Listener{

        /**
         * Keyed by the staff player; this instance only ever puts one entry, and the close handler
         * removes it.
         */
        public Map<Player, Inventory> menuInventoryMap = new HashMap<>();

        public MuteMenu(Player player, String target){
            // Registering before the inventory is built and shown means the handlers are already
            // active when it opens; they stay registered until the matching close event calls
            // unregisterAll.
            Bukkit.getPluginManager().registerEvents(this, ZendenorBukkitDatabase.INSTANCE);
            // Each key in a line names an item set below, and an empty key leaves that slot empty.
            // The title holds the typed target name after the "Mute » " prefix, which
            // onInventoryClick strips to find the player, so the two strings must change together.
            // Each reason item has its own material because clicks are dispatched on material, and
            // the duration in its lore must match the hours passed in the click handler.
            Inventory inventory = new InventoryBuilder("Mute » " + target)
                    .addLine(new String[]{
                            "provocations",
                            "insultes",
                            "insultes_staff",
                            "spam_flood",
                            "incitation_haine",
                            "link",
                            "link_porn",
                            "",
                            ""
                    })
                    .addLine(new String[]{"",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "infos",
                            "cancel"})
                    .setItem("cancel", new ItemBuilder().type(Material.BARRIER).name("§cAnnuler").build())
                    .setItem("infos", new HeadBuilder().setHead(target).setName("§e" + target).build())
                    .setItem("provocations", new ItemBuilder().type(Material.BOOK).name("§bProvocations / Langage incorrect").lore("", "§7Durée: §e2 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("insultes", new ItemBuilder().type(Material.WOOD_HOE).name("§bInsultes").lore("", "§7Durée: §e12 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("insultes_staff", new ItemBuilder().type(Material.DIAMOND_HOE).name("§bInsultes Staff").lore("", "§7Durée: §e24 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("spam_flood", new ItemBuilder().type(Material.PAPER).name("§bSpam (4 messages) / Flood").lore("", "§7Durée: §e4 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("incitation_haine", new ItemBuilder().type(Material.FISHING_ROD).name("§bIncitation à la haine").lore("", "§7Durée: §e24 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("link", new ItemBuilder().type(Material.SIGN).name("§bLiens / Pub Serveur").lore("", "§7Durée: §e2 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§fLiens §aautorisés§f:", "§c- Discord Team", "§c- IP TeamSpeak", "§c- Pseudo Skype", "§c- Site ZendenorMC", "§c- Twitter/YouTube", "", "§6§l» §eCliquer pour appliquer").build())
                    .setItem("link_porn", new ItemBuilder().type(Material.NAME_TAG).name("§bLiens pornographiques").lore("", "§7Durée: §e24 Heures", "", "§7Soyez bien sur avant", "§7d'utiliser ce mute.", "", "§6§l» §eCliquer pour appliquer").build())
            .build(player);
            // Stored before opening so that the click and close handlers can recognise this exact
            // inventory.
            menuInventoryMap.put(player, inventory);
            player.openInventory(menuInventoryMap.get(player));
        }

        /**
         * Fires for every inventory close on the server. Only the close of this menu's stored
         * inventory removes the entry and unregisters all of this instance's handlers, so later
         * clicks no longer reach it.
         */
        @EventHandler
        public void onInventoryClose(InventoryCloseEvent event){
            Player player = (Player) event.getPlayer();
            if (event.getInventory() == null){ return; }
            // No entry means the closing player is not this menu's staff member, or the menu has
            // already been closed.
            if (menuInventoryMap.get(player) == null){ return; }

            if (menuInventoryMap.get(player).equals(event.getInventory())){
                menuInventoryMap.remove(player);
                HandlerList.unregisterAll(this);
            }
        }

        /**
         * Skips empty slots and any inventory other than this menu's, then cancels the click so no
         * item can be taken out. The target is resolved again by exact name because they may have
         * left since the menu opened.
         */
        @EventHandler
        public void onInventoryClick(InventoryClickEvent event){
            Player player = (Player) event.getWhoClicked();
            ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
            if (event.getInventory() == null){ return; }
            if (event.getCurrentItem() == null){ return; }
            if (event.getCurrentItem().getType().equals(Material.AIR)){ return; }
            if (!event.getInventory().equals(menuInventoryMap.get(player))){
                return;
            }
            // Cancelled before the target lookup so the item stays in place even when the menu
            // closes early.
            event.setCancelled(true);

            // The target's name is taken back from the menu title
            Player targetPlayer = Bukkit.getPlayerExact(event.getInventory().getName().replace("Mute » ", ""));

            // The target is offline: reply and close with no sanction, and the close event also
            // unregisters the menu.
            if (targetPlayer == null){
                player.sendMessage(PREFIX + "Le Joueur n'est plus en ligne.");
                player.closeInventory();
                return;
            }

            // Each reason case follows the same steps: store the timed mute with the target's
            // name, the reason, the staff member's real name and the hours; confirm to staff;
            // broadcast to moderators; notify the target; set the target's mute flag; close the
            // menu. For example, clicking the BOOK passes 2, matching its "2 Heures" lore. The
            // hours in the call, in the broadcast and in the target's message are written
            // separately in each case and must change together.
            switch (event.getCurrentItem().getType()){
                // Cancel only needs to close, since the close handler unregisters the menu.
                case BARRIER:
                    player.sendMessage(PREFIX + "La sanction vient d'être §cannulée§f.");
                    player.closeInventory();
                    break;

                case BOOK:
                    String reasonProvocation = "Provocations / Langage incorrect";
                    IMute.createMuteTime(targetPlayer.getName(), reasonProvocation, zendenorPlayer.getPlayerRealName(), 2);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonProvocation + "§f'. Durée: §b2 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonProvocation + "§f', cette sanction est appliquée pour une durée de §d2 heures§f.");
                    // Sets the flag on the target's ZendenorPlayer in addition to the record
                    // stored by createMuteTime.
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case WOOD_HOE:
                    String reasonInsult = "Insultes";
                    IMute.createMuteTime(targetPlayer.getName(), reasonInsult, zendenorPlayer.getPlayerRealName(), 12);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonInsult + "§f'. Durée: §b12 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonInsult + "§f', cette sanction est appliquée pour une durée de §d12 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case DIAMOND_HOE:
                    String reasonInsultStaff = "Insultes Staff";
                    IMute.createMuteTime(targetPlayer.getName(), reasonInsultStaff, zendenorPlayer.getPlayerRealName(), 24);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonInsultStaff + "§f'. Durée: §b24 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonInsultStaff + "§f', cette sanction est appliquée pour une durée de §d24 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case PAPER:
                    // The stored reason text is shorter than the item's label, which also mentions
                    // four messages.
                    String reasonSpam = "Spam / Flood";
                    IMute.createMuteTime(targetPlayer.getName(), reasonSpam, zendenorPlayer.getPlayerRealName(), 4);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonSpam + "§f'. Durée: §b4 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonSpam + "§f', cette sanction est appliquée pour une durée de §d4 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case FISHING_ROD:
                    String reasonHaine = "Incitation à la haine";
                    IMute.createMuteTime(targetPlayer.getName(), reasonHaine, zendenorPlayer.getPlayerRealName(), 24);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonHaine + "§f'. Durée: §b24 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonHaine + "§f', cette sanction est appliquée pour une durée de §d24 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case SIGN:
                    String reasonLink = "Liens / Pub Serveur";
                    IMute.createMuteTime(targetPlayer.getName(), reasonLink, zendenorPlayer.getPlayerRealName(), 2);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonLink + "§f'. Durée: §b2 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonLink + "§f', cette sanction est appliquée pour une durée de §d2 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                case NAME_TAG:
                    String reasonPorn = "Liens pornographiques";
                    IMute.createMuteTime(targetPlayer.getName(), reasonPorn, zendenorPlayer.getPlayerRealName(), 24);
                    player.sendMessage(PREFIX + "La sanction vient d'être appliquée à §a" + targetPlayer.getName() + "§f.");
                    ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai mute le joueur '§b" + targetPlayer.getName() + "§f' pour le motif §f'§b" + reasonPorn + "§f'. Durée: §b24 Heures§f.");
                    targetPlayer.sendMessage(PREFIX + " Vous venez de fous faire mute de ce serveur pour la raison: '§b" + reasonPorn + "§f', cette sanction est appliquée pour une durée de §d24 heures§f.");
                    ZendenorPlayer.getZendenorPlayer(targetPlayer).setMute(true);
                    player.closeInventory();
                break;

                // Any other material leaves the menu open and takes no action.
                default:
                break;
            }
        }

    }

}
