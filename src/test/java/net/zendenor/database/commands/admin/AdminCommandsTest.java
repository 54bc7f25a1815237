/*
 * Exercises /rank and /gperm from an administrator and from the console, reading the stored rank
 * and permission back through IRank and IPermissions, then checks the replies for refused ranks,
 * unknown players or ranks and bad argument counts.
 */
package net.zendenor.database.commands.admin;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import net.zendenor.database.golemaplayer.misc.IPermissions;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class AdminCommandsTest {

	@Test
	public void rankListAndSetByPlayerAndConsole() throws Exception {
		CraftPlayer admin = join(name("rA"), Rank.ADMINISTRATOR);
		String t = name("rT");
		join(t, Rank.PLAYER);
		check(admin, "/rank list", "Liste des Grades");
		// A lower-case rank name is accepted, and the reply shows the new prefix.
		check(admin, "/rank " + t + " vip", "devient §e[VIP] " + t);
		assertEquals(Rank.VIP, IRank.getPlayerRank(uuid(t)));
		// The console path takes the same arguments; the stored rank is checked right after.
		host.console("/rank " + t + " HELPER");
		assertEquals(Rank.HELPER, IRank.getPlayerRank(uuid(t)));
	}

	@Test
	public void gpermAddAndRemove() throws Exception {
		CraftPlayer admin = join(name("pA"), Rank.ADMINISTRATOR);
		String t = name("pT");
		join(t, Rank.PLAYER);
		check(admin, "/gperm " + t + " add zendenor.fly", "Ajout de la permission");
		// The permission is read from storage by UUID, not from the joined player object.
		assertTrue(IPermissions.hasPermission(uuid(t), "zendenor.fly"));
		host.console("/gperm " + t + " remove zendenor.fly");
		assertFalse(IPermissions.hasPermission(uuid(t), "zendenor.fly"));
	}

	@Test
	public void rulesOfRankAndGperm() throws Exception {
		CraftPlayer admin = join(name("xA"), Rank.ADMINISTRATOR), dev = join(name("xD"), Rank.RESPDEV);
		String t = name("xT");
		join(t, Rank.PLAYER);
		// RESPDEV is refused both commands.
		check(dev, "/rank list", "pas accès");
		check(dev, "/gperm " + t + " add a", "pas accès");
		check(admin, "/rank Nobody_h6 VIP", "pas trouvable");
		// An unknown rank name gets its own reply, distinct from an unknown player at 304.
		check(admin, "/rank " + t + " KING", "grade est introuvable");
		check(admin, "/rank " + t + " PLAYER", "déjà ce grade");
		check(admin, "/rank " + t, "Utiliser: /rank");
		check(admin, "/gperm Nobody_h6 add a", "pas trouvable");
		// An action other than add or remove gets the usage line, as does a missing action.
		check(admin, "/gperm " + t + " give a", "Utiliser: /gperm");
		check(admin, "/gperm " + t, "Utiliser: /gperm");
	}
}
