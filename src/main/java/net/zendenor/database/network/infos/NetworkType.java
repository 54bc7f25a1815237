package net.zendenor.database.network.infos;

// Each constant is a column of the network table
public enum NetworkType {
	/**
	 * Names are spliced into SQL, so renaming a constant needs the column renamed too.
	 */
	MAINTENANCE, MOTD, BOOSTERS, SLOTS
}
