/*
 * Sets a nick, skin and rank with /nick as a YOUTUBER, reads them back through /nick infos and
 * /nicklist, and resets; the rules test checks the rank gates, name length and character rules,
 * taken names and which nick ranks each rank may pick.
 */
package net.zendenor.database.commands.nick;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class NickCommandTest {

	@Test
	public void nickSubCommandsAndNickList() throws Exception {
		CraftPlayer yt = join(name("nY"), Rank.YOUTUBER), mod = join(name("nM"), Rank.MODERATOR);
		String nick = name("Nk");
		// The nick must be set first; infos and rank are refused before that, as nickRules shows.
		check(yt, "/nick " + nick, "nouveau pseudo est maintenant: §b" + nick);
		check(yt, "/nick skin " + mod.getName(), "le skin: §d" + mod.getName());
		// A lower-case rank name is accepted and shown as VIP+.
		check(yt, "/nick rank vip+", "le grade: §aVIP+");
		check(yt, "/nick infos", "Pseudo §7» §a" + nick);
		assertTrue(yt.received.toString().contains("Skin §7» §a" + mod.getName()) && yt.received.toString().contains("§aVIP+"));
		check(yt, "/nick ranklist", "Grades disponibles");
		check(yt, "/nick help", "Anti-Focus (Nick)");
		// A moderator sees the real name mapped to the nick with its rank.
		check(mod, "/nicklist", yt.getName() + " §f» §a[VIP+] " + nick);
		check(yt, "/nick reset", "désactiver");
		// After reset, no nick is stored for the player's UUID.
		assertFalse(NickManager.isNick(uuid(yt.getName())));
	}

	@Test
	public void nickRules() throws Exception {
		CraftPlayer yt = join(name("oY"), Rank.YOUTUBER), admin = join(name("oA"), Rank.ADMINISTRATOR);
		check(join(name("oP"), Rank.PREMIUM), "/nick abc", "pas accès");
		check(join(name("oH"), Rank.HELPER), "/nicklist", "pas accès");
		check(yt, "/nick infos", "n'est pas activé");
		check(yt, "/nick rank VIP", "n'est pas activé");
		// Two characters is too short.
		check(yt, "/nick ab", "trop court");
		// Seventeen characters is too long.
		check(yt, "/nick abcdefghijklmnopq", "trop long");
		// A name already used by a player is refused.
		check(yt, "/nick " + admin.getName(), "déjà utilisé");
		// The hyphen makes the name non-alphanumeric.
		check(yt, "/nick Bad-Name", "alphanumérique");
		check(yt, "/nick " + name("oN"), "activer");
		check(yt, "/nick skin Nobody_h6", "n'existe pas");
		// A YOUTUBER cannot pick HELPER; an administrator can at 661.
		check(yt, "/nick rank HELPER", "introuvable");
		check(admin, "/nick " + name("oN"), "activer");
		check(admin, "/nick rank HELPER", "le grade: §3Helper");
		// Removes the stored nicks so they do not carry into later runs.
		NickManager.removeNick(uuid(yt.getName()));
		NickManager.removeNick(uuid(admin.getName()));
	}
}
