/*
 * Sets the player's ping on the server handle, runs /lag and checks the reply for the server name
 * from the host settings, the online count, today's date as dd/MM/yyyy and the ping.
 */
package net.zendenor.database.commands.misc;

import static net.zendenor.database.SpigotTestServer.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class LagCommandTest {

	@Test
	public void lagShowsServerPlayersDateAndPing() throws Exception {
		CraftPlayer p = join(name("lP"), Rank.PLAYER);
		// 42 is written straight into the handle so the reply's "42ms" can be predicted.
		p.getHandle().ping = 42;
		host.command(p.getName(), "/lag");
		String got = p.received.toString();
		assertTrue(got.contains("Serveur: §b" + host.settings.getProperty("name") + " §8| §6Joueur(s): §b" + Bukkit.getOnlinePlayers().size()), got);
		assertTrue(got.contains("Date: §b" + new SimpleDateFormat("dd/MM/yyyy").format(new Date())) && got.contains("Ping: §b42ms"), got);
	}
}
