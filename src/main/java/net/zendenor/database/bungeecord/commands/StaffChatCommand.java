/*
 * Handles /staffchat (alias sc) for players whose rank power is at least COEUR's. A lone on or off
 * argument toggles the player's staff chat flag, no arguments shows help, and anything else is
 * published as a message on the staff chat channel. The same flag gates receiving in
 * ChannelListener, so a player must enable staff chat both to send and to receive.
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

public class StaffChatCommand extends Command {

    public StaffChatCommand() {
        // A null permission means access is decided by the rank check in execute.
        super("staffchat", null,"sc");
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
        // Lower ranks get the shared no-permission reply before any argument is read, so they
        // cannot even view the help.
        if (iBungeePlayer.getRank().getPower() < Rank.COEUR.getPower()) {
            iBungeePlayer.sendMessageNoPermission();
            return;
        }
        if (args.length == 0) {
            sendHelp(proxiedPlayer);
            return;
        }
        // The toggle applies only when on is the sole argument; a message such as "on duty" falls
        // through and is sent as text.
        if (args.length == 1 && args[0].equalsIgnoreCase("on")) {
            if (iBungeePlayer.isStaffChat()) {
                proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix()+ ChatColor.RED + "Erreur: Le StaffChat est d\u00e9j\u00e0 activ\u00e9.");
                return;
            } else {
                iBungeePlayer.setStaffChat(true);
                proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.WHITE + "Le StaffChat est d\u00e9sormais " +ChatColor.GREEN + "activ\u00e9" + ChatColor.WHITE + ".");
                return;
            }
        }
        // Both branches return, so a lone off is never relayed as a chat message.
        if (args.length == 1 && args[0].equalsIgnoreCase("off")) {
            if (!iBungeePlayer.isStaffChat()) {
                proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Le StaffChat est d\u00e9j\u00e0 d\u00e9sactiv\u00e9.");
            } else {
                iBungeePlayer.setStaffChat(false);
                proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.WHITE + "Le StaffChat est d\u00e9sormais " +
                        ChatColor.RED + "d\u00e9sactiv\u00e9" + ChatColor.WHITE + ".");
            }
            return;
        }
        // Sending is refused while the toggle is off, which matches the rule that only enabled
        // staff receive the channel.
        if (!iBungeePlayer.isStaffChat()) {
            proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Vous devez activer votre StaffChat.");
            return;
        }

        String message = "";
        // Each argument gets a leading space, so the args a and b yield " a b" after the colon.
        for (int i = 0; i < args.length; i++) {
            message = message + " " + args[i];
        }
        message.trim();
        // The sender's rank supplies the color of their name in the relayed line.
        Rank rank = IBungeePlayer.getIBungeePlayer(proxiedPlayer).getRank();
        ZendenorBungeeDatabase.getRedisBungeeAPI().sendChannelMessage(ChannelEnum.CHANNEL_STAFFCHAT.getName(), ChatColor.DARK_AQUA +
                "(Staff : " + rank.getChatColor() + proxiedPlayer.getName() +
                ChatColor.DARK_AQUA + ") :" + ChatColor.WHITE + message);
    }

    /**
     * Prints the usage lines shown when the command has no arguments; blank messages frame the
     * block.
     */
    public void sendHelp(ProxiedPlayer proxiedPlayer) {
        proxiedPlayer.sendMessage("");
        proxiedPlayer.sendMessage(" " + ChatColor.GRAY + "\u00bb " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE +
                "\u2502 " + ChatColor.YELLOW + "" + ChatColor.BOLD + "StaffChat");
        proxiedPlayer.sendMessage("");
        proxiedPlayer.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "\u25a0 " + ChatColor.GOLD + "/staffchat [on|off] " + ChatColor.WHITE +
                "\u00bb " + ChatColor.AQUA + "G\u00e9rer la r\u00e9ception du StaffChat.");
        proxiedPlayer.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "\u25a0 " + ChatColor.GOLD + "/staffchat [message] " +
                ChatColor.WHITE + "\u00bb " + ChatColor.AQUA + "Envoyer un message au Staff.");
        proxiedPlayer.sendMessage("");
    }
}
