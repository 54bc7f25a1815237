/*
 * Sends each friend alias and sub-command and checks that the reply contains the expected text,
 * with the bare command and extra arguments both giving the help.
 */
package net.zendenor.database.commands.friends;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class FriendsCommandTest {

	@Test
	public void subCommandsReplyAsCoded() throws Exception {
		CraftPlayer p = join(name("fP"), Rank.PLAYER);
		String[][] cases = {{"/f on", "friend on"}, {"/amis off", "friend off"}, {"/friend list", "friend list"},
				{"/f add Bob", "friend add"}, {"/ami remove Bob", "friend remove"}, {"/friends", "Amis"}, {"/f x y z", "Amis"}};
		for (String[] c : cases) {
			// Clearing first means only this command's reply is searched; the command itself is
			// the failure message.
			p.received.clear();
			host.command(p.getName(), c[0]);
			assertTrue(p.received.toString().contains(c[1]), c[0]);
		}
	}
}
