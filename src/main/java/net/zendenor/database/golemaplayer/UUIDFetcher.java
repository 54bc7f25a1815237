package net.zendenor.database.golemaplayer;

import java.util.UUID;

import net.zendenor.database.mysql.SQLManager;

public class UUIDFetcher {

	/**
	 * The UUID of the account known by that name (any case), null for none.
	 * Names are recorded when the player's ZendenorPlayer is loaded.
	 */
	public static UUID getUUID(String name) {
		String uuid = (String) SQLManager.query("SELECT uuid FROM accounts WHERE name = ?", name);
		// A stored value that isn't UUID text makes fromString throw IllegalArgumentException.
		return uuid == null ? null : UUID.fromString(uuid);
	}
}
