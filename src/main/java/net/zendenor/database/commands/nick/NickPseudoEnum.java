package net.zendenor.database.commands.nick;

import java.util.Random;

/**
 * Skins given at random to the players who enable their anti-focus.
 */
public enum NickPseudoEnum {

	Steve,
	Alex,
	Notch,
	Jeb_;

	/**
	 * Each constant is equally likely. name() returns it exactly as declared, so "Jeb_" keeps its
	 * underscore.
	 */
	public static String getRandomPseudo() {
		return values()[new Random().nextInt(values().length)].name();
	}
}
