/*
 * Drives the plug-in's login and chat listeners through SpigotTestServer, whose host joins
 * players, sends their chat lines and commands, and records what each player received or why it
 * was kicked. The first test covers login refusals, operator status by rank, the packet handler
 * added to the channel and the server name saved for the player. The second covers mutes,
 * /slowchat and repeated messages. Each test starts the server before using it.
 */
package net.zendenor.database.listeners;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.zendenor.database.SpigotTestServer;
import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.IMute;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

public class ListenersTest {

	@Test
	public void loginRefusesKicksOpsHooksAndRecordsServer() throws Exception {
		SpigotTestServer.start();
		// A join with no login key set must be kicked with the message asking to use the IP.
		assertTrue(host.join(name("NoKey")).kicked.contains("Merci d'utiliser l'IP"));
		for (String id : new String[] {"00000000-0000-4000-8000-000000000001", "00000000-0000-4000-8000-000000000002"}) {
			// Each UUID gets a login key before its join is refused as incorrect; removeKey drops
			// the key afterwards so it does not carry over to later joins with that UUID.
			ZendenorPlayerInfo.setPlayerLoginSecurity(UUID.fromString(id));
			assertTrue(host.join(name("Blocked"), UUID.fromString(id)).kicked.contains("incorrect"));
			ZendenorPlayerInfo.removeKey(UUID.fromString(id));
		}
		// Only the administrator rank is expected to become operator, not the developer rank.
		CraftPlayer admin = join(name("Admin"), Rank.ADMINISTRATOR), dev = join(name("Dev"), Rank.DEVELOPER);
		assertTrue(admin.isOp());
		assertFalse(dev.isOp());
		// Joining must add a handler named zendenor_packets to the player's netty pipeline.
		assertNotNull(dev.getChannel().pipeline().get("zendenor_packets"));
		// On join, the player's current server is stored and must equal TSSpigot's full server
		// name.
		assertEquals(TSSpigot.getCurrentServerInfos().getFullName(), ZendenorPlayerInfo.getServerName(dev.getUniqueId()));
	}

	@Test
	public void chatStopsMutedSlowedAndRepeated() throws Exception {
		SpigotTestServer.start();
		String muted = name("Muted");
		IMute.createMuteTime(muted, "test", "h4", 1);
		CraftPlayer mute = join(muted, Rank.PLAYER), admin = join(name("Admin"), Rank.ADMINISTRATOR);
		CraftPlayer player = join(name("Player"), Rank.COUPAING), coeur = join(name("Coeur"), Rank.COEUR);
		host.chat(muted, "hello");
		// A muted player's line reaches no one: that player gets the mute notice and the admin
		// sees nothing.
		assertTrue(got(mute, "Vous êtes mute") && !got(admin, "<" + muted + ">"));

		// With slow chat at 5, the COUPAING player's second line is blocked while both COEUR lines
		// pass, so COEUR is expected to bypass the delay.
		host.command(admin.getName(), "/slowchat 5");
		for (String text : new String[] {"un", "deux"}) {
			host.chat(player.getName(), text);
			host.chat(coeur.getName(), text);
		}
		assertTrue(got(admin, "<" + player.getName() + "> un") && !got(admin, "<" + player.getName() + "> deux"));
		assertTrue(got(player, "Un message toutes les") && got(admin, "<" + coeur.getName() + "> deux"));
		host.command(admin.getName(), "/slowchat off");

		// With slow chat off, COEUR repeating its last line "deux" must be caught by the spam
		// filter.
		host.chat(coeur.getName(), "deux");
		assertTrue(got(coeur, "Evitez de spam"));
	}
}
