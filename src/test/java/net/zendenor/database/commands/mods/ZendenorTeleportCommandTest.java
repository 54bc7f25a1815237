/*
 * Checks that /gtp sends a BungeeCord Connect plugin message to the server recorded for the
 * target, and the refusals for a low rank, a target on the same server, an unknown name and no
 * argument.
 */
package net.zendenor.database.commands.mods;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class ZendenorTeleportCommandTest {

	@Test
	public void gtpConnectsToTheTargetsServer() throws Exception {
		CraftPlayer helper = join(name("tH"), Rank.HELPER);
		String far = name("tF");
		join(far, Rank.PLAYER);
		// After the quit, the target is no longer on this server, yet its recorded server is set
		// just below.
		host.quit(far);
		ZendenorPlayerInfo.setServerName(uuid(far), "skywars-3");
		// The recorded server name is forwarded unchanged in the Connect message.
		check(helper, "/gtp " + far, "plugin message BungeeCord: Connect skywars-3");
		assertTrue(helper.received.toString().contains("Téléportation vers le serveur de: §c" + far));
	}

	@Test
	public void gtpRules() throws Exception {
		CraftPlayer helper = join(name("uH"), Rank.HELPER), builder = join(name("uB"), Rank.BUILDER);
		check(builder, "/gtp x", "pas accès");
		// The builder is joined here, so the target is on the helper's own server.
		check(helper, "/gtp " + builder.getName(), "déjà connecté");
		check(helper, "/gtp Nobody_h6", "pas en ligne");
		check(helper, "/gtp", "Utiliser: /gtp");
	}
}
