/*
 * Opens the report menu on another player, clicks a reason, and checks the sender's confirmation
 * and the notice a helper receives, then the refusals for self, offline targets and wrong argument
 * counts.
 */
package net.zendenor.database.commands.misc;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class ReportCommandTest {

	@Test
	public void reportMenuTellsModeration() throws Exception {
		CraftPlayer player = join(name("Rep"), Rank.PLAYER), target = join(name("Sus"), Rank.PLAYER), helper = join(name("Help"), Rank.HELPER);
		assertTrue(says(player, "/report " + target.getName(), "Ouverture du menu de report"));
		// Slot 1 is the Cheat/HackedClient reason, as the notice below shows.
		host.click(player.getName(), 1);
		assertTrue(got(player, "Votre report à été envoyé"));
		// Polled with host.await, since the notice may arrive after the click returns.
		assertTrue(host.await(() -> got(helper, "'§c" + target.getName() + "§f' est suspecté de: §bCheat/HackedClient")));
	}

	@Test
	public void refusalsAndHelp() throws Exception {
		CraftPlayer player = join(name("Rep"), Rank.PLAYER);
		assertTrue(says(player, "/report " + player.getName(), "Vous ne pouvez pas report"));
		// This name never joined, so the target is offline.
		assertTrue(says(player, "/report " + name("Off"), "n'est pas en ligne"));
		assertTrue(says(player, "/report", "Aide") && says(player, "/report a b", "Aide"));
	}
}
