/*
 * Base for chat commands that are added straight to the server's command map under the fallback
 * prefix "zendenor". A subclass fills cmd, whose first entry is the command name and whose
 * remaining entries are aliases, then calls register. Each execution passes the arguments to
 * handle as a list.
 */
package net.zendenor.database.commands;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

public abstract class AbstractCommand {
    public List<String> cmd;

    /**
     * cmd must already be set and non-empty, or get(0) throws. The cast needs the server to be a
     * CraftBukkit CraftServer.
     */
    public static void register(AbstractCommand command) {
        ((CraftServer) Bukkit.getServer()).getCommandMap().register("zendenor", new Command(command.cmd.get(0), "", "/" + command.cmd.get(0), command.cmd.subList(1, command.cmd.size())) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                command.handle(sender, Arrays.asList(args));
                // Returning true stops Bukkit from printing the usage string, so each subclass
                // reports its own errors.
                return true;
            }
        });
    }

    public abstract void handle(CommandSender sender, List<String> params);
    public abstract void helpInfo(Player player);
}
