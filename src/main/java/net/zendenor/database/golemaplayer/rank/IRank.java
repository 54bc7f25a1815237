/*
 * Account rows keyed by UUID text, with the rank stored by its identificator name.
 */
package net.zendenor.database.golemaplayer.rank;

import java.util.UUID;

import net.zendenor.database.mysql.SQLManager;

public class IRank {
	public static void createAccount(UUID uuid) {
		SQLManager.update("INSERT IGNORE INTO accounts (uuid) VALUES (?)", uuid.toString());
	}

	public static Rank getPlayerRank(UUID uuid) {
		// Null comes back for a null UUID, a missing account or an empty rank column, without
		// reaching the Rank lookup.
		Object rank = uuid == null ? null : SQLManager.query("SELECT rank FROM accounts WHERE uuid = ?", uuid.toString());
		return rank == null ? null : Rank.getRankWithIdentificatorName((String) rank);
	}

	public static void setPlayerRank(UUID uuid, Rank rank) {
		SQLManager.update("UPDATE accounts SET rank = ? WHERE uuid = ?", rank.getIdentificatorName(), uuid.toString());
	}
}
