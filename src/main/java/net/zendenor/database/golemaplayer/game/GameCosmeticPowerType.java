/*
 * Four tiers for a game cosmetic's power, with NONE first.
 */
package net.zendenor.database.golemaplayer.game;

public enum GameCosmeticPowerType {
	NONE, STANDARD, RARE, LEGENDAIRE
}
