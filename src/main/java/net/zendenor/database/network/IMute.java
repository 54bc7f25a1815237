/*
 * Timed mutes stored like bans, but always with an expiry.
 */
package net.zendenor.database.network;

import net.zendenor.database.mysql.SQLManager;

// Mutes by player name, in any case (as IBan)
public class IMute {
	public static boolean isMute(String name) {
		// Only a future expiry counts; a row with a NULL expiry never reads as muted.
		return SQLManager.query("SELECT 1 FROM mutes WHERE name = ? AND expires > NOW()", name) != null;
	}

	public static void createMuteTime(String name, String reason, String by, int hours) {
		SQLManager.update("REPLACE INTO mutes VALUES (?, ?, ?, NOW() + INTERVAL ? HOUR)", name, reason, by, hours);
	}

	public static void unMutePlayer(String name) {
		SQLManager.update("DELETE FROM mutes WHERE name = ?", name);
	}
}
