/*
 * Handles the private-message command and its aliases, and only a sender with one hard-coded name
 * gets past the first check. With one argument it sets the sender's own ALLOW_MESSAGES_PRIVATES
 * flag. With two or more it resolves the target, which may be given by nickname, checks that the
 * target is online, and builds one line for the sender and one for the recipient. The recipient's
 * line is not sent locally but handed to the Redis pub/sub bridge of ZendenorBukkitDatabase.
 */
package net.zendenor.database.commands.msg;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.commands.nick.NickManager;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.infos.DataType;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class MessagePrivateCommand extends AbstractCommand {

	public static int slow = 0;
	static BukkitTask task;
	public static String MESSAGEPRIVATEPREFIX = ChatColor.WHITE + "[" + ChatColor.GOLD + "MP" + ChatColor.WHITE + "] ";
	
	public MessagePrivateCommand() {
		this.cmd = Arrays.asList("msg", "tell", "w", "mp", "whisper", "whispers", "r");
		register(this);
	}
	
	@Override
	public void handle(CommandSender s, List<String> params) {
		
		if (!(s instanceof Player)) {
			s.sendMessage("Vous devez etre un joueur.");
			return;
		}
		
		Player p = (Player) s;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(p);
		
		// Only a sender whose name equals this hard-coded name, ignoring case, continues. Every
		// other player gets the generic usage error, so neither the on/off toggle nor sending is
		// reachable for them.
		if (!p.getName().equalsIgnoreCase("Dfdokfgobkokfokgfdokdf")) {
			p.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur sur l'utilisation de la commande.");
			return;
		}
		
		if (params.size() == 0) {
			helpInfo(p);
			return;
		} else if (params.size() == 1) {
			
			// With exactly one argument nothing is ever sent: "on" or "off" sets the sender's own
			// reception flag, and anything else shows help.
			if (params.get(0).equalsIgnoreCase("on")) {
				p.sendMessage(MESSAGEPRIVATEPREFIX + "§fRéception de messages privés: §aActivée§f.");
				zendenorPlayer.setPlayerData(DataType.ALLOW_MESSAGES_PRIVATES, true);
			} else if (params.get(0).equalsIgnoreCase("off")) {
				p.sendMessage(MESSAGEPRIVATEPREFIX + "§fRéception de messages privés: §cDésactivé§f.");
				zendenorPlayer.setPlayerData(DataType.ALLOW_MESSAGES_PRIVATES, false);
			} else {
				helpInfo(p);
			}
			
			return;
		}
		

		// Checks run in this order, so a muted sender is refused before the self-message and
		// reception checks. The reception check reads the sender's own flag, not the target's.
		if (zendenorPlayer.isMute()) {
			p.sendMessage("§f[§6Mute§f] §cVous êtes mute de ce serveur, merci de patienter.");
			return;
		}
		if (params.get(0).equalsIgnoreCase(p.getName())) {
			p.sendMessage(MESSAGEPRIVATEPREFIX + ChatColor.RED + "Impossible de s'écrire à soi-même.");
			return;
		}
		if (!zendenorPlayer.getPlayerData(DataType.ALLOW_MESSAGES_PRIVATES)) {
			p.sendMessage(MESSAGEPRIVATEPREFIX + ChatColor.RED + "Vous devez activer vos messages privés.");
			return;
		}
		
		
		String nameTarget = params.get(0);
		UUID targetUUID = UUIDFetcher.getUUID(nameTarget);
		Rank targetRank = null;
		
		boolean nick = false;
		// Matches the typed name, ignoring case, against the nickname of every nicked player; if
		// several match, the last one in the list wins. On a match the target becomes the real
		// player's UUID and the displayed rank is the nickname rank.
		for (String realName : NickManager.getNickList()) {
			if (NickManager.getNickName(UUIDFetcher.getUUID(realName)) != null) {
				if (NickManager.getNickName(UUIDFetcher.getUUID(realName)).equalsIgnoreCase(nameTarget)) {
					targetUUID = UUIDFetcher.getUUID(realName);
					targetRank = NickManager.getRankName(targetUUID);
					nick = true;
				}
			}
		}
		
		if (targetUUID == null) {
			p.sendMessage(MESSAGEPRIVATEPREFIX + ChatColor.RED + "Le joueur '" + nameTarget + "' n'existe pas.");
			return;
		}
		// A target counts as offline when no server name is recorded for it, or when it is nicked
		// and was addressed by its real name, so a nicked player can only be reached through the
		// nickname.
		if (ZendenorPlayerInfo.getServerName(targetUUID) == null || (NickManager.isNick(targetUUID) && NickManager.getRealName(targetUUID).equalsIgnoreCase(nameTarget))) {
			p.sendMessage(MESSAGEPRIVATEPREFIX + ChatColor.RED + "Le joueur '" + nameTarget + "' n'est pas en ligne.");
			return;
		}
		
		// On construit le message
		String message = "";
		// Each argument after the target is appended with a leading space, e.g. [Bob, salut, toi]
		// gives " salut toi".
		for (int i=1; i<params.size(); i++) message += " " + params.get(i);
		message.trim();
		
		// Without a nickname match the target's real rank is used; a null rank from either lookup
		// stops the send below.
		if (!nick) targetRank = IRank.getPlayerRank(targetUUID);
		
		if (targetRank == null) {
			p.sendMessage(MESSAGEPRIVATEPREFIX + ChatColor.RED + "Impossible d'envoyer le message privé.");
			return;
		}
		
		p.sendMessage(ChatColor.AQUA + "Envoyé à " +
				targetRank.getChatColor() + targetRank.getPrefix() +
				MessagesUtils.getRankSpace(targetRank) + nameTarget + ChatColor.AQUA + ":" + ChatColor.GRAY + message);
		
		// The recipient always sees the sender's real rank and real name.
		String messageTarget = ChatColor.AQUA + "Reçu de " +
				zendenorPlayer.getRank().getChatColor() + zendenorPlayer.getRank().getPrefix() +
				MessagesUtils.getRankSpace(zendenorPlayer.getRank()) + p.getName() + ChatColor.AQUA + ":" + ChatColor.LIGHT_PURPLE + message;
		
		// Routing uses the name as typed, so a nickname match is delivered under the nickname.
		ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot().sendMessage(nameTarget, messageTarget);
		
	}
	
	@Override
	public void helpInfo(Player p) {
		p.sendMessage("");
		p.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Messages privés");
		p.sendMessage("");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/msg [pseudo] [message] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Envoyer un message à un joueur.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/msg [on|off] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Gérer les réceptions des messages.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/r [message] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Répondre au dernier joueur.");
		p.sendMessage("");
	}
	
}
