/*
 * Handles /nick, which lets players of rank power YOUTUBER or higher take a nickname with its own
 * skin and rank. One argument is either a keyword (ranklist, help, info/infos, reset, or a
 * rejected bare rank/skin) or a new nickname that must pass length, uniqueness and character
 * checks before NickManager.enableNick stores it. Two arguments change the rank or skin of an
 * active nickname. Every change is written through NickManager and the player's nick flag, and the
 * replies tell the player it only shows after changing server.
 */
package net.zendenor.database.commands.nick;

import java.util.Arrays;
import java.util.List;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.AbstractCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.UUIDFetcher;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NickCommand extends AbstractCommand {
	
	private String nickPrefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "Nick" + ChatColor.WHITE + "] ";
	
	public NickCommand() {
		this.cmd = Arrays.asList("nick");
		register(this);
	}
	
	@Override
	public void handle(CommandSender sender, List<String> params) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage("Vous devez etre un joueur.");
			return;
		}
		Player player = (Player) sender;
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		
		if (zendenorPlayer == null) {
			player.sendMessage(MessagesUtils.getZendenorPrefix() + ChatColor.RED + "Erreur: Votre compte rencontre un problème contactez un Admin.");
			return;
		}
		
		// Anyone below YOUTUBER power is refused before any argument is parsed, so even help is
		// not shown to them.
		if (zendenorPlayer.getRankPower() < Rank.YOUTUBER.getPower()) {
			zendenorPlayer.sendMessageNoPermission();
			return;
		}
		
		// Only one- and two-argument forms exist; zero or more than two arguments fall back to
		// help.
		if (params.size() == 0 || params.size() > 2) {
			helpInfo(player);
			return;
		}
		
		if (params.size() == 1) {
			// Keywords are tested before the nickname path, so ranklist, help, rank, skin, info,
			// infos and reset can never become nicknames.
			if (params.get(0).equalsIgnoreCase("ranklist")) {
				player.sendMessage(nickPrefix + ChatColor.WHITE + "Grades disponibles: \u00A77PLAYER\u00A7f, \u00A7f[MiniVIP]\u00A7f, \u00A7e[VIP] \u00A7fou \u00A7a[VIP+]\u00A7f.");
				return;
			} else if (params.get(0).equalsIgnoreCase("help")) {
				helpInfo(player);
				return;
			} else if (params.get(0).equalsIgnoreCase("rank") || params.get(0).equalsIgnoreCase("skin")) {
				// rank and skin need a value and are only handled in the two-argument branch.
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Utiliser la commande complète.");
				return;
			} else if (params.get(0).equalsIgnoreCase("infos") || params.get(0).equalsIgnoreCase("info")) {
				if(!zendenorPlayer.isNick()) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Votre anti-focus n'est pas activé.");
					return;
				}
				
				player.sendMessage("");
				player.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "Anti-Focus" + ChatColor.GRAY + " » " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Informations");
				player.sendMessage("");
				player.sendMessage(" " + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.WHITE + "Pseudo " + ChatColor.GRAY + "» " + ChatColor.GREEN + NickManager.getNickName(zendenorPlayer.getUUID()));
				player.sendMessage(" " + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.WHITE + "Skin " + ChatColor.GRAY + "» " + ChatColor.GREEN + NickManager.getSkinName(zendenorPlayer.getUUID()));
				player.sendMessage(" " + ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.WHITE + "Grade " + ChatColor.GRAY + "» " + NickManager.getRankName(zendenorPlayer.getUUID()).getChatColor() + NickManager.getRankName(zendenorPlayer.getUUID()).getName());
				player.sendMessage("");
				return;
			} else if (params.get(0).equalsIgnoreCase("reset")) {
				if(!zendenorPlayer.isNick()) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Votre anti-focus n'est pas activé.");
					return;
				}
				
				// Clears the stored nickname data through NickManager, then the player's own nick
				// flag.
				NickManager.removeNick(zendenorPlayer.getUUID());
				zendenorPlayer.setNick(false);
				
				player.sendMessage(nickPrefix + ChatColor.WHITE + "Vous venez de " + ChatColor.RED + "désactiver" + ChatColor.WHITE + " votre anti-focus.");
				player.sendMessage(nickPrefix + ChatColor.RED + "Changer de serveur pour appliquer les changements...");
				
				return;
			}
			
			// Any other single argument is the requested nickname and must pass every check below,
			// in order: length, existing account, active nicknames, then characters.
			String nickName = params.get(0);
			
			// Accepted length is 3 to 16 characters; e.g. "ab" is too short and a 17-character
			// name is too long.
			if (nickName.length() <= 2) {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Le pseudo '" + nickName + "' est trop court.");
				return;
			} else if (nickName.length() > 16) {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Le pseudo '" + nickName + "' est trop long.");
				return;
			}
			
			// A name that resolves to an account UUID is refused, so a nickname cannot copy an
			// existing player's name.
			if (UUIDFetcher.getUUID(nickName) != null) {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Le pseudo '" + nickName + "' est déjà utilisé.");
				return;
			}

			// Rejects a name equal, ignoring case, to any active nickname. equalsIgnoreCase
			// returns false for a null argument, so entries without a nickname never match.
			if (NickManager.getNickList().stream().anyMatch(realName -> nickName.equalsIgnoreCase(NickManager.getNickName(UUIDFetcher.getUUID(realName))))) {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Le pseudo '" + nickName + "' est déjà utilisé.");
				return;
			}
			
			// Comparing lengths detects any removed character: "ab-c" becomes "abc", 3 against 4,
			// and is refused.
			String checkName = safeChar(nickName);
			
			if(checkName.length() != nickName.length()) {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Utiliser les caractères alphanumérique.");
				return;
			}
			
			// Renaming while already nicked keeps the stored real name and skin and only swaps the
			// nickname. A first activation records the current name as the real name and takes a
			// random skin from NickPseudoEnum.
			if (zendenorPlayer.isNick()) {
				NickManager.enableNick(zendenorPlayer.getUUID(), NickManager.getRealName(zendenorPlayer.getUUID()), nickName, NickManager.getSkinName(zendenorPlayer.getUUID()));
			} else {
				NickManager.enableNick(zendenorPlayer.getUUID(), player.getName(), nickName, NickPseudoEnum.getRandomPseudo());
			}
			zendenorPlayer.setNick(true);

			player.sendMessage(nickPrefix + ChatColor.WHITE + "Vous venez d'" + ChatColor.GREEN + "activer" + ChatColor.WHITE + " votre anti-focus, votre nouveau pseudo est maintenant: " + ChatColor.AQUA + nickName + ChatColor.WHITE + ".");
			player.sendMessage(nickPrefix + ChatColor.RED + "Changer de serveur pour appliquer les changements...");
			
		} else {
			if(params.get(0).equalsIgnoreCase("rank") || params.get(0).equalsIgnoreCase("grade")) {
				
				if(!zendenorPlayer.isNick()) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Votre anti-focus n'est pas activé.");
					return;
				}
				
				String rankName = params.get(1);
				Rank rankType;
				
				// "VIP+" is mapped directly to VIPPLUS; every other name goes through the
				// identifier-name lookup.
				if(rankName.equalsIgnoreCase("VIP+")) {
					rankType = Rank.VIPPLUS;
				} else {
					rankType = Rank.getRankWithIdentificatorName(rankName);
				}
				
				// Unknown names and any rank with more power than VIPPLUS are reported as not
				// found, unless the sender's own power reaches ADMINISTRATOR, in which case any
				// rank the lookup finds is accepted.
				if(rankType == null || (rankType.getPower() > Rank.VIPPLUS.getPower() && zendenorPlayer.getRankPower() < Rank.ADMINISTRATOR.getPower())) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Le grade que vous cherchez est introuvable.");
					player.sendMessage(nickPrefix + ChatColor.WHITE + "Grades disponibles: \u00A77PLAYER\u00A7f, \u00A7f[MiniVIP]\u00A7f, \u00A7e[VIP] \u00A7fou \u00A7a[VIP+]\u00A7f.");
					return;
				}
				
				NickManager.updateRank(zendenorPlayer.getUUID(), rankType);
				
				player.sendMessage(nickPrefix + ChatColor.WHITE + "Vous utilisez maintenant le grade: " + rankType.getChatColor() + rankType.getName() + ChatColor.WHITE + ".");
				player.sendMessage(nickPrefix + ChatColor.RED + "Changer de serveur pour appliquer les changements...");
				
			} else if(params.get(0).equalsIgnoreCase("skin")) {
				
				if(!zendenorPlayer.isNick()) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Votre anti-focus n'est pas activé.");
					return;
				}
				
				String skinName = params.get(1);
				
				// The skin name must resolve to an existing account UUID, but updateSkin is given
				// the name itself.
				if(UUIDFetcher.getUUID(skinName) == null) {
					player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: Le pseudo '" + skinName + "' n'existe pas.");
					return;
				}
				
				NickManager.updateSkin(zendenorPlayer.getUUID(), skinName);
				
				player.sendMessage(nickPrefix + ChatColor.WHITE + "Vous utilisez maintenant le skin: " + ChatColor.LIGHT_PURPLE + skinName + ChatColor.WHITE + ".");
				player.sendMessage(nickPrefix + ChatColor.RED + "Changer de serveur pour appliquer les changements...");
				
			} else {
				player.sendMessage(nickPrefix + ChatColor.RED + "Erreur: La commande /nick '" + params.get(0) + "' est introuvable.");
				return;
			}
		}
		
	}
	
	/**
	 * Returns the characters of the input that appear in the allowed set of ASCII digits, letters
	 * and underscore, in their original order. Accented letters, spaces and symbols are dropped,
	 * and an empty input gives an empty string.
	 */
	public String safeChar(String string) {
		
		char[] allowed = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
		char[] stringArray = string.toCharArray();
		StringBuilder whatIsTypeByThePlayer = new StringBuilder();

		for (char c : stringArray)
			for (char f : allowed)
				if (c == f)
					whatIsTypeByThePlayer.append(f);

		return whatIsTypeByThePlayer.toString();
	}

	@Override
	public void helpInfo(Player p) {
		p.sendMessage("");
		p.sendMessage(" " + ChatColor.GRAY + "» " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Aide" + ChatColor.WHITE + "│ " + ChatColor.YELLOW + "" + ChatColor.BOLD + "Anti-Focus (Nick)");
		p.sendMessage("");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Activer l'anti-focus.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick skin [pseudo] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Utiliser un nouveau skin.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick rank [grade] " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Utiliser un nouveau grade.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick ranklist " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Afficher la liste des grades.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick infos " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Informations de votre anti-focus.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nick reset " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Désactiver l'anti-focus.");
		p.sendMessage(" " + ChatColor.GRAY + "" + ChatColor.BOLD + "■ " + ChatColor.GOLD + "/nicklist " + ChatColor.WHITE + "» " + ChatColor.AQUA + "Afficher les joueurs en nick.");
		p.sendMessage("");
	}

}
