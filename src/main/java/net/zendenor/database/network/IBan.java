/*
 * Ban rows hold a reason, an author and an expiry, with a NULL expiry meaning permanent; the
 * checks read these rows, while the writes replace or delete them.
 */
package net.zendenor.database.network;

import net.zendenor.database.mysql.SQLManager;

// Bans by player name; the names compare in any case (the tables' collation ignores case)
public class IBan {
	public static boolean isBan(String name) {
		// A row whose expiry has passed no longer counts, though it stays until unBanPlayer
		// deletes it.
		return SQLManager.query("SELECT 1 FROM bans WHERE name = ? AND (expires IS NULL OR expires > NOW())", name) != null;
	}

	public static String getBanRaison(String name) {
		return (String) SQLManager.query("SELECT reason FROM bans WHERE name = ?", name);
	}

	public static boolean isBanPermanent(String name) {
		return SQLManager.query("SELECT 1 FROM bans WHERE name = ? AND expires IS NULL", name) != null;
	}

	public static String getBanDuree(String name) {
		// Null for a permanent ban, since DATE_FORMAT of NULL is NULL, and also when there is no
		// row.
		return (String) SQLManager.query("SELECT DATE_FORMAT(expires, '%d/%m/%Y %H:%i:%s') FROM bans WHERE name = ?", name);
	}

	public static void createBanTime(String name, String reason, String by, int hours) {
		// The expiry follows the database clock: hours = 24 ends the ban a day after NOW().
		SQLManager.update("REPLACE INTO bans VALUES (?, ?, ?, NOW() + INTERVAL ? HOUR)", name, reason, by, hours);
	}

	public static void createBanLifeTime(String name, String reason, String by) {
		SQLManager.update("REPLACE INTO bans VALUES (?, ?, ?, NULL)", name, reason, by);
	}

	public static void unBanPlayer(String name) {
		SQLManager.update("DELETE FROM bans WHERE name = ?", name);
	}
}
