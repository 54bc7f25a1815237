/*
 * Ties the solo and team kit modes each to a fixed string, returned unchanged by getName.
 */
package net.zendenor.database.golemaplayer.game.skywars.kits;

public enum SkyWarsKitsMode {

	 SKYWARS_SOLO("skywars_players_kits_solo"),
	 SKYWARS_TEAM("skywars_players_kits_team");
	 
	
	 private String name;
	 
	 
	 SkyWarsKitsMode(String name) {
		 this.name = name;
	 }
	 
	 public String getName() {
		 return name;
	 }
	
}
