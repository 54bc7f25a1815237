/*
 * Lists SkyRush kit modes; its one constant carries a fixed string returned by getName.
 */
package net.zendenor.database.golemaplayer.game.skyrush.kits;

public enum SkyRushKitsMode {
	
	SKYRUSH_2TEAMS("skyrush_players_kits");
	
	private String name;
	
	SkyRushKitsMode(String name) {
        this.name = name;
    }
	
	public String getName() {
		return this.name;
	}
	
}
