/*
 * Per-player boolean settings, each with the value used when nothing is stored.
 */
package net.zendenor.database.golemaplayer.infos;

public enum DataType {

	AFK(false),
	ALLOW_MESSAGES_PRIVATES(true);

	private boolean defaultValue;

	private DataType(boolean defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean getDefaultValue() {
		return this.defaultValue;
	}
}
