/*
 * Answers /friend and its aliases with a maintenance notice. It first rejects non-player senders
 * and players with no loaded profile; the arguments are never read.
 */
package net.zendenor.database.bungeecord.commands.friends;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.bungeecord.IBungeePlayer;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class FriendCommand extends Command {

    public String PREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "Amis" + ChatColor.WHITE + "] ";

    public FriendCommand() {
        // The aliases friends, f, amis and ami all reach the same execute; the null permission
        // sets no BungeeCord permission on the command.
        super("friend", null, "friends", "f","amis","ami");
    }

    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof ProxiedPlayer)) {
            sender.sendMessage("Vous devez etre un joueur.");
            return;
        }
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer) sender;
        // A null profile gets the contact-an-admin error instead of the notice.
        IBungeePlayer iBungeePlayer = IBungeePlayer.getIBungeePlayer(proxiedPlayer);
        if (iBungeePlayer == null) {
            proxiedPlayer.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Votre compte rencontre un probl\u00e8me contactez un Admin.");
            return;
        }
        proxiedPlayer.sendMessage(PREFIX + ChatColor.RED + "Fonctionnalit\u00e9 en maintenance, disponible rapidement...");
    }
}
