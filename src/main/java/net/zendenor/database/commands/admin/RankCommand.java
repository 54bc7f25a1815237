/*
 * Admin command /rank that lists every rank or sets a player's rank. Players below administrator
 * power are refused, while other senders such as the console skip that check. The single argument
 * list prints each Rank's name, prefix and identifier. Two arguments resolve the target's UUID by
 * name, find the rank by identifier and store it through IRank.
 */
package net.zendenor.database.commands.admin;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RankCommand extends AbstractCommand {
    /**
     * Registration happens in the constructor, so creating one instance is what makes /rank
     * available.
     */
    public RankCommand() {
        this.cmd = Arrays.asList("rank");
        register(this);
    }

    @Override
    public void handle(CommandSender sender, List<String> params) {
        if(sender instanceof Player) {
            Player player = (Player)sender;
            ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);

            if(zendenorPlayer.getRankPower() < Rank.ADMINISTRATOR.getPower()) {
                zendenorPlayer.sendMessageNoPermission();
                return;
            }
        }

        // "list" counts only as the sole argument. "/rank list x" reaches the two-argument branch
        // and treats "list" as a player name.
        if(params.size() == 1 && params.get(0).equalsIgnoreCase("list") ) {
            sender.sendMessage("");
            sender.sendMessage(MessagesUtils.centerText(ChatColor.DARK_RED + "▸ " + ChatColor.RED + "Liste des Grades" + ChatColor.DARK_RED + " ◂"));
            sender.sendMessage("");
            for (Rank rankList : Rank.values()) {
                sender.sendMessage(" §8§l◼ " + rankList.getChatColor() + rankList.getName() + ChatColor.DARK_GRAY + " ➡ " + rankList.getChatColor() + rankList.getPrefix() + ChatColor.DARK_GRAY + " ➡ " + ChatColor.GRAY + "" + ChatColor.ITALIC + rankList.getIdentificatorName());
            }
            sender.sendMessage("");
        } else if (params.size() != 2) {
            sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Utiliser: /rank [player] [grade]");
            return;
        } else {
            String targetName = params.get(0);
            Rank rank = Rank.getRankWithIdentificatorName(params.get(1));
            // A null targetRank is reported as the player not being found. The checks run in order
            // (target, then rank, then same rank), so an unknown player is reported even when the
            // rank name is also wrong.
            Rank targetRank = IRank.getPlayerRank(UUIDFetcher.getUUID(targetName));

            if (targetRank == null) {
                sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Le joueur n'est pas trouvable.");
                return;
            }
            if (rank == null) {
                sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Ce grade est introuvable.");
                return;
            }
            // Ranks are compared by identifier name, so giving a player the rank they already hold
            // stops here without writing anything.
            if (targetRank.getIdentificatorName().equals(rank.getIdentificatorName())) {
                sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Le joueur possède déjà ce grade.");
                return;
            }

            // The UUID is fetched a second time here instead of being reused from the lookup
            // above.
            IRank.setPlayerRank(UUIDFetcher.getUUID(targetName), rank);
            sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.AQUA + targetName + ChatColor.GRAY + " devient " + rank.getChatColor() + rank.getPrefix() + MessagesUtils.getRankSpace(rank) + targetName + ChatColor.GRAY + ".");
        }
    }

    @Override
    public void helpInfo(Player player) {

    }
}
