package net.zendenor.database.commands;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class AbstractCommand {
    public List<String> cmd;

    public void register(AbstractCommand command) {

    }

    public abstract void handle(CommandSender sender, List<String> params);
    public abstract void helpInfo(Player player);
}
