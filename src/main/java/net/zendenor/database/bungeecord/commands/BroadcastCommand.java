/*
 * Lets staff of rank COEUR or above announce a message to every player on the network. The command
 * checks the sender type, profile, rank and arguments in that order, then publishes the formatted
 * text on the broadcast channel. ChannelListener then delivers it to all online players.
 */
package net.zendenor.database.bungeecord.commands;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.bungeecord.ZendenorBungeeDatabase;
import net.zendenor.database.bungeecord.IBungeePlayer;
import net.zendenor.database.bungeecord.channels.ChannelEnum;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class BroadcastCommand extends Command {

    public String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "Broadcast" + ChatColor.WHITE + "] ";

    public BroadcastCommand() {
        // A null permission leaves access control to the rank check in execute; bc is an alias.
        super("broadcast", null, "bc");
    }

    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof ProxiedPlayer)) {
            sender.sendMessage("Vous devez etre un joueur.");
            return;
        }
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer) sender;
        IBungeePlayer iBungeePlayer = IBungeePlayer.getIBungeePlayer(proxiedPlayer);
        if (iBungeePlayer == null) {
            proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Votre compte rencontre un probl\u00e8me contactez un Admin.");
            return;
        }
        if (iBungeePlayer.getRank().getPower() < Rank.COEUR.getPower()) {
            iBungeePlayer.sendMessageNoPermission();
            return;
        }
        if (args.length == 0) {
            proxiedPlayer.sendMessage(PREFIX + ChatColor.RED + "Utiliser: /broadcast [message].");
            return;
        }
        String message = "";
        // Each argument is prefixed with a space, so the args hello and world give " hello world",
        // which is placed after the arrow in the announcement.
        for (int i = 0; i < args.length; i++) {
            message = message + " " + args[i];
        }
        message.trim();
        // The announcement shows the sender's name in their rank's chat color, behind a
        // section-sign formatted tag.
        ZendenorBungeeDatabase.getRedisBungeeAPI().sendChannelMessage(ChannelEnum.CHANNEL_BROADCAST.getName(),
                "\u00a7f[\u00a76\u00a7lAnnonce\u00a7f] " + iBungeePlayer.getRank().getChatColor() + proxiedPlayer.getName() + " \u00a76\u00a7l\u00bb\u00a7f" + message);
    }
}
