/*
 * Checked exception that only passes a message to its superclass.
 */
package net.zendenor.database.api.nbt.sk89q;

public class DataException extends Exception {
	public DataException(String msg) {
		super(msg);
	}
}
