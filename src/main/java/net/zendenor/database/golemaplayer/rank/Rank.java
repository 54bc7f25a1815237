/*
 * Defines the fixed set of ranks. Each rank bundles a numeric power, a distinct order string, an
 * identifier, a display name, a chat prefix, a chat colour, a coins multiplier, and friend and
 * party limits. Other code compares power values to gate privileges, as the chat and join
 * listeners do. It also looks ranks up by identifier text through getRankWithIdentificatorName.
 */
package net.zendenor.database.golemaplayer.rank;

import net.md_5.bungee.api.ChatColor;

public enum Rank {

	 /**
	  * Power is not unique: DIEU and ADMINISTRATOR share 100, so a check such as power >=
	  * ADMINISTRATOR's power admits both. Every rank from PREMIUM upward shares the same
	  * multiplier and limits.
	  */
	 DIEU(100, "§0", "DIEU", "Dieu", "[Dieu]", ChatColor.DARK_RED, 3.0D, 45, 12),
	 ADMINISTRATOR(100, "§a", "ADMINISTRATOR", "Admin", "[Admin]", ChatColor.DARK_RED, 3.0D, 45, 12),
	 RESPDEV(95, "§b", "RESPDEV", "Resp. Dev", "[Resp. Dev]", ChatColor.RED, 3.0D, 45, 12),
	 DEVELOPER(95, "§c", "DEVELOPER", "Développeur", "[Développeur]", ChatColor.RED, 3.0D, 45, 12),
	 RESPMOD(95, "§d", "RESPMOD", "Resp. Modo", "[Resp. Modo]", ChatColor.BLUE, 3.0D, 45, 12),
	 MODERATOR(90, "§e", "MODERATOR", "Modérateur", "[Modérateur]", ChatColor.BLUE, 3.0D, 45, 12),
	 HELPER(80, "§f", "HELPER", "Helper", "[Helper]", ChatColor.DARK_AQUA, 3.0D, 45, 12),
	 BUILDER(70, "§g", "BUILDER", "Builder", "[Builder]", ChatColor.DARK_GREEN, 3.0D, 45, 12),
	 GAMEDESIGN(60, "§h", "GAMEDESIGN", "Game Design", "[Game Design]", ChatColor.DARK_GREEN, 3.0D, 45, 12),
	 REDACTEUR(60, "§i", "REDACTEUR", "Rédacteur", "[Rédacteur]", ChatColor.DARK_GREEN, 3.0D, 45, 12),
	 GRAPHISTE(60, "§j", "GRAPHISTE", "Graphiste", "[Graphiste]", ChatColor.DARK_GREEN, 3.0D, 45, 12),
	 STAFF(60, "§k", "STAFF", "Staff", "[Staff]", ChatColor.DARK_GREEN, 3.0D, 45, 12),
	 ANIMATOR(60, "§l", "ANIMATOR", "Animateur", "[Animateur]", ChatColor.DARK_PURPLE, 3.0D, 45, 12),
	 COEUR(50, "§m", "COEUR", "❤", "❤", ChatColor.LIGHT_PURPLE, 3.0D, 45, 12),
	 COUPAING(40, "§n", "COUPAING", "Coupaing", "[Coupaing]", ChatColor.LIGHT_PURPLE, 3.0D, 45, 12),
	 YOUTUBER(40, "§o", "YOUTUBER", "YouTuber", "[YouTuber]", ChatColor.GOLD, 3.0D, 45, 12),
	 PREMIUM(30, "§p", "PREMIUM", "Premium", "[Premium]", ChatColor.AQUA, 3.0D, 45, 12),
	 VIPPLUS(20, "§q", "VIPPLUS", "VIP+", "[VIP+]", ChatColor.GREEN, 2.5D, 28, 10),
	 VIP(10, "§r", "VIP", "VIP", "[VIP]", ChatColor.YELLOW, 2.0D, 16, 8),
	 MINIVIP(5, "§s", "MINIVIP", "MiniVIP", "[MiniVIP]", ChatColor.WHITE, 1.5D, 12, 6),
	 /**
	  * PLAYER has the lowest power, 0, and an empty prefix string.
	  */
	 PLAYER(0, "§t", "PLAYER", "Joueur", "", ChatColor.GRAY, 1.0D, 6, 4);

	 private Integer power;
	 private String orderRank;
	 private String identificatorName;
	 private String name;
	 private String prefix;
	 private ChatColor chatColor;
	 private Double coinsMultiplicator;
	 private Integer friendLimit;
	 private Integer partyLimit;
	
	 private Rank(Integer power, String orderRank, String identificatorName, String name, String prefix,
			 ChatColor chatColor, Double coinsMultiplicator, Integer friendLimit, Integer partyLimit) {
		this.power = power;
		this.orderRank = orderRank;
		this.identificatorName = identificatorName;
	    this.name = name;
	    this.prefix = prefix;
	    this.chatColor = chatColor;
	    this.coinsMultiplicator = coinsMultiplicator;
	    this.friendLimit = friendLimit;
	    this.partyLimit = partyLimit;
	  }
	
	 /**
	  * Boxed Integer, so compare with >= or intValue, which unbox it as the listeners do.
	  */
	 public Integer getPower() {
	    return this.power;
	 }
	
	 public String getOrderRank() {
	    return this.orderRank;
	 }
	
	 public String getIdentificatorName() {
	    return this.identificatorName;
	 }
	
	 public String getName() {
	    return this.name;
	 }
	
	 public String getPrefix() {
	    return this.prefix;
	 }
	
	 public ChatColor getChatColor() {
	    return this.chatColor;
	 }
	
	 public Double getCoinsMultiplicator() {
	    return this.coinsMultiplicator;
	 }
	
	 public Integer getFriendLimit() {
	    return this.friendLimit;
	 }
	
	 public Integer getPartyLimit() {
	    return this.partyLimit;
	 }

	 
	 /**
	  * Scans all constants in declaration order and compares case-insensitively, so "vipplus"
	  * returns VIPPLUS, because each identifier equals its constant's own name. Returns null when
	  * nothing matches, including for a null argument, so callers must check.
	  */
	 public static Rank getRankWithIdentificatorName(String idName) {
		 for (Rank rank : Rank.values()) {
			 if(rank.getIdentificatorName().equalsIgnoreCase(idName)) return rank;
		 }
		return null;
	 }
}
