/*
 * Replies to /list or /liste with the player count RedisBungee reports, which covers all proxies
 * rather than this one alone; any sender, console included, may run it.
 */
package net.zendenor.database.bungeecord.commands;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.bungeecord.ZendenorBungeeDatabase;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;

public class ListCommand extends Command {

    public ListCommand() {
        super("list", null,"liste");
    }

    public void execute(CommandSender sender, String[] args) {
        sender.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.YELLOW + "Il y a actuellement " + ChatColor.AQUA +
                ZendenorBungeeDatabase.getRedisBungeeAPI().getPlayerCount() + ChatColor.YELLOW + " joueur(s) en ligne.");
    }
}
