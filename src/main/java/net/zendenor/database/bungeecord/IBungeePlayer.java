/*
 * Per-player wrapper on the proxy holding the player's UUID, connection handle, rank and
 * staff-chat flag. The static getIBungeePlayer builds one wrapper per player name and stores it in
 * ZendenorBungeeDatabase.iBungeePlayerMap, so later calls return that same object. Building a
 * wrapper first calls IRank.createAccount and then reads the rank through IRank.getPlayerRank. The
 * class also sends French chat messages: a welcome block and a no-permission notice.
 */
package net.zendenor.database.bungeecord;

import java.util.UUID;

import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class IBungeePlayer 
{
	private UUID uuid;
	private ProxiedPlayer proxiedPlayer;
	private Rank rank;
	
	private boolean staffChat;
	
	public IBungeePlayer(ProxiedPlayer proxiedPlayer)
	{
		this.uuid = proxiedPlayer.getUniqueId();
		
		this.proxiedPlayer = proxiedPlayer;
		
		// Runs before the rank lookup so that IRank.createAccount has returned before the rank is
		// read.
		loadAccountData();
		
		// Read once and cached; getRank returns this value because nothing else in this class
		// reassigns it.
		this.rank = IRank.getPlayerRank(uuid);
		
		// Every new wrapper starts with staff chat on; setStaffChat changes it afterwards.
		this.staffChat = true;
	}
	public void loadAccountData()
	{
		IRank.createAccount(uuid);
	}
	
	public void sendMessageNoPermission()
	{
		this.proxiedPlayer.sendMessage(ChatColor.RED + "Désolé, vous n'avez pas accès à cette commande. N'hésitez pas à contacter un Administrateur en cas de problèmes.");
	}
	
	public UUID getUUID()
	{
		return this.uuid;
	}
	
	public ProxiedPlayer getProxiedPlayer()
	{
		return this.proxiedPlayer;
	}
	
	public Rank getRank()
	{
		return this.rank;
	}
	
	public boolean isStaffChat()
	{
		return this.staffChat;
	}
	public void setStaffChat(boolean staffChat)
	{
		this.staffChat = staffChat;
	}
	

	/**
	 * Six blank lines push earlier chat up before the welcome block, and the player's name is
	 * inserted in bold aqua.
	 */
	public void sendWelcomeMessage()
	{
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Accueil" + ChatColor.WHITE + "│ " + ChatColor.GREEN + "Bienvenue sur Zendenor, " + ChatColor.AQUA + "" + ChatColor.BOLD + this.proxiedPlayer.getName() + ChatColor.GREEN + " !");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage(ChatColor.YELLOW + "Vous voilà connecté sur la mise à jour de Zendenor.");
		this.proxiedPlayer.sendMessage(ChatColor.YELLOW + "Tous les jeux disponibles sont accessibles via le menu principal, présent sous forme de " + ChatColor.GOLD + "" + ChatColor.BOLD + "boussole dans votre inventaire" + ChatColor.YELLOW + ".");
		this.proxiedPlayer.sendMessage("");
		this.proxiedPlayer.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Amis" + ChatColor.WHITE + "│ " + ChatColor.GREEN + "Ajoutez votre premier ami avec la commande " + ChatColor.AQUA + "" + ChatColor.BOLD + "/friend" + ChatColor.GREEN + " !");
		this.proxiedPlayer.sendMessage("");
	
	}
	
	/**
	 * The lookup key is the player name, not the UUID. For example, the first call for a name
	 * builds a wrapper (running the account and rank setup) and stores it; a second call for that
	 * name returns the stored wrapper without rebuilding.
	 */
	public static IBungeePlayer getIBungeePlayer(ProxiedPlayer proxiedPlayer)
	{
		if(ZendenorBungeeDatabase.iBungeePlayerMap.get(proxiedPlayer.getName()) == null)
		{
			ZendenorBungeeDatabase.iBungeePlayerMap.put(proxiedPlayer.getName(), new IBungeePlayer(proxiedPlayer));
		}
		return ZendenorBungeeDatabase.iBungeePlayerMap.get(proxiedPlayer.getName());
	}
}
