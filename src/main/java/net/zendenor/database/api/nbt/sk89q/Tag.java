package net.zendenor.database.api.nbt.sk89q;

/**
 * The base class of all the NBT tag types. 
 */
public abstract class Tag {
	/**
	 * Each tag type returns its own payload, so the runtime type depends on the tag.
	 */
	public abstract Object getValue();
}
