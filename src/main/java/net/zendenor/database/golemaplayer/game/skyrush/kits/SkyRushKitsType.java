/*
 * Enumerates eight SkyRush kits, each pairing a lower-case identifier prefixed with "kit_" and a
 * capitalised display label, returned by getName and getKitName respectively.
 */
package net.zendenor.database.golemaplayer.game.skyrush.kits;

public enum SkyRushKitsType {

	ALCHIMISTE("kit_alchimiste", "Alchimiste"),
	DEFENSEUR("kit_defenseur", "Defenseur"),
	GLADIATOR("kit_gladiator", "Gladiator"),
	PYROMAN("kit_pyroman", "Pyroman"),
	TANK("kit_tank", "Tank"),
	RUNNER("kit_runner", "Runner"),
	RUSHEUR("kit_rusheur", "Rusheur"),
	VAMPIRE("kit_vampire", "Vampire");
	
	private String name;
	private String kitName;
	
	SkyRushKitsType(String name, String kitName) {
        this.name = name;
        this.kitName = kitName;
    }
	
	public String getName() {
		return this.name;
	}
	
	public String getKitName() {
		return this.kitName;
	}
	
}
