/*
 * Ties the solo and team perk modes each to a fixed string, returned unchanged by getName.
 */
package net.zendenor.database.golemaplayer.game.skywars.perks;

public enum SkyWarsPerksMode {

	 SKYWARS_SOLO("skywars_players_perks_solo"),
	 SKYWARS_TEAM("skywars_players_perks_team");
	 
	 private String name;
	 
	 SkyWarsPerksMode(String name) {
		 this.name = name;
	 }
	 
	 public String getName() {
		 return name;
	 }
}
