package net.zendenor.database.api.builder.music.noteapi;

/**
 * Represents a range of fading goals.
 *
 */
public enum FadeType {

	/**
	 * The only fade goal defined so far, a straight-line change between values.
	 */
	FADE_LINEAR,
	
}
