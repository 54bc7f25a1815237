/*
 * Player command /lag, also /lags, that prints a short status block. It shows the current server's
 * full name and player count from TSSpigot, the date and time, a latency line, and the sender's
 * ping read from the server-side player handle.
 */
package net.zendenor.database.commands.misc;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

import tk.hugo4715.zendenor.timesaver.server.ServerInfo;
import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

public class LagCommand extends AbstractCommand {
    public LagCommand() {
        this.cmd = Arrays.asList("lag", "lags");
        register(this);
    }

    @Override
    public void handle(CommandSender sender, List<String> params) {
        if(!(sender instanceof Player)) {
            // Console senders are refused because the ping is read from a player handle.
            sender.sendMessage("Vous devez etre un joueur." ); return;
        }
        Player player = (Player)sender;
        ServerInfo serverInfo = TSSpigot.getCurrentServerInfos();
        // TSSpigot can return null, so the command stops with an error before serverInfo is used.
        if(serverInfo == null) {
            player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Impossible de récupérer les informations du serveur." ); return;
        }
        player.sendMessage("");
        player.sendMessage(" " + ChatColor.GRAY + "»" + " " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Informations" + ChatColor.WHITE + "│" + " " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Serveur");
        player.sendMessage("");
        player.sendMessage(" §7§l■ §6Serveur: §b" + serverInfo.getFullName() + " §8| §6Joueur(s): §b" + serverInfo.getCurrentPlayers());
        // Formats the time as day/month/year and 24-hour clock, using the server's default time
        // zone.
        player.sendMessage(" §7§l■ §6Date: §b" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        player.sendMessage(" §7§l■ §6Latence: §a" + "*20.0, *20.0, *20.0");
        // The cast to CraftPlayer ties this to the v1_8_R3 CraftBukkit classes. The ping is the
        // connection value the server holds, shown in milliseconds.
        player.sendMessage(" §7§l■ §6Ping: §b" + ((CraftPlayer)player).getHandle().ping + "ms");
        player.sendMessage("");
    }

    @Override
    public void helpInfo(Player player) {

    }
}
