/*
 * Lets staff of helper rank or above lift a mute by player name. It checks that the sender is a
 * player with enough rank, that exactly one name was given and that the name is currently muted,
 * then removes the mute through IMute and announces it on the moderation broadcast.
 */
package net.zendenor.database.commands.mods.mute;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IMute;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnmuteCommand extends AbstractCommand {

    private String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "Mute" + ChatColor.WHITE + "] ";
    public UnmuteCommand(){
        this.cmd = Arrays.asList("unmute");
        register(this);
    }

    /**
     * Unlike /mute, the target need not be online and no rank comparison with the target is made;
     * the name is used exactly as typed for both the lookup and the removal.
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

        // Stops early so that a name which is not muted is neither passed to unMutePlayer nor
        // announced.
        if (!IMute.isMute(target)){
            player.sendMessage(this.PREFIX + ChatColor.RED + "Erreur: Le joueur '" + params.get(0) + "' n'est pas mute.");
            return;
        }

        // Only the stored mute is removed here; this method does not change the ZendenorPlayer
        // mute flag that /mute sets.
        IMute.unMutePlayer(target);
        player.sendMessage(PREFIX + "Vous venez de unmute le joueur §c" + target + "§f.");
        ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().broadcastModeration("§3(Sanction : §c" + zendenorPlayer.getPlayerRealName() + "§3) §fJ'ai unmute le joueur '§b" + target + "§f'.");

    }

    /**
     * Same help text as MuteCommand, so both commands list both usages.
     */
    @Override
    public void helpInfo(Player player) {
        player.sendMessage("");
        player.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Sanction (Mute)");
        player.sendMessage("");
        player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/mute [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Mute un joueur.");
        player.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/unmute [pseudo]" + ChatColor.WHITE + "» " + ChatColor.AQUA + "Unmute un joueur.");
        player.sendMessage("");
    }
}
