/*
 * Reads and writes single columns of the network row; generateNetworkManager creates that row if
 * absent.
 */
package net.zendenor.database.network.infos;

import net.zendenor.database.mysql.SQLManager;

// The network's one row (id 1), its defaults in schema.sql
public class INetwork {
	public static void generateNetworkManager() {
		SQLManager.update("INSERT IGNORE INTO network (id) VALUES (1)");
	}

	public static Object getNetworkInfo(NetworkType type) {
		// The column name is the NetworkType constant's name, so SLOTS selects the SLOTS column.
		return SQLManager.query("SELECT " + type + " FROM network WHERE id = 1");
	}

	public static void setNetworkInfo(NetworkType type, Object value) {
		SQLManager.update("UPDATE network SET " + type + " = ? WHERE id = 1", value);
	}
}
