/*
 * Lists BedWars stat modes, each carrying a fixed string exposed through getName.
 */
package net.zendenor.database.golemaplayer.game.bedwars.stats;

public enum BedWarsStatsMode {
	
	BEDWARS_DUEL("bedwars_players_stats_duel");
	
	private String name;
	
	BedWarsStatsMode(String name) {
        this.name = name;
    }
	
	public String getName() {
		return this.name;
	}
	
}
