/*
 * Declares an enum whose only constant is FADE_LINEAR.
 */
package net.zendenor.database.support.builder.music.noteapi;

public enum FadeType {
	FADE_LINEAR,
}
