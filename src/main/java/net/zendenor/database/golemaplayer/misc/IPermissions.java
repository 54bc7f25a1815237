/*
 * Per-UUID permission strings kept as rows of the permissions table, where a present row means
 * granted.
 */
package net.zendenor.database.golemaplayer.misc;

import java.util.UUID;

import net.zendenor.database.mysql.SQLManager;

public class IPermissions {
	public static boolean hasPermission(UUID uuid, String permission) {
		return SQLManager.query("SELECT 1 FROM permissions WHERE uuid = ? AND permission = ?", uuid.toString(), permission) != null;
	}

	public static void addPermission(UUID uuid, String permission) {
		// INSERT IGNORE makes a repeated grant do nothing; deleting an absent permission likewise
		// changes nothing.
		SQLManager.update("INSERT IGNORE INTO permissions VALUES (?, ?)", uuid.toString(), permission);
	}

	public static void suppPermission(UUID uuid, String permission) {
		SQLManager.update("DELETE FROM permissions WHERE uuid = ? AND permission = ?", uuid.toString(), permission);
	}
}
