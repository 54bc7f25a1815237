/*
 * Chat helpers for the network prefix, centred lines and the spacing after a rank prefix.
 */
package net.zendenor.database.api.game;

import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

public class MessagesUtils {

	// Width of the chat, in characters of the default font
	private static final int CHAT_WIDTH = 53;

	public static String getZendenorPrefix() {
		return "§6§lZendenor§f│ ";
	}

	public static String centerText(String text) {
		// Width is measured without colour codes: 13 visible characters give (53 - 13) / 2 = 20
		// spaces, and text over 53 gives a negative count, so no padding.
		int padding = (CHAT_WIDTH - ChatColor.stripColor(text).length()) / 2;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < padding; i++) {
			builder.append(' ');
		}
		return builder.append(text).toString();
	}

	public static String getRankSpace(Rank rank) {
		return rank.getPrefix().isEmpty() ? "" : " ";
	}
}
