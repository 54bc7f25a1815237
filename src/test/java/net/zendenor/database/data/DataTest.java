/*
 * Exercises the database layer's static helpers for bans, mutes, ranks, permissions and network
 * settings against a live database that TestServices.connect opens once before all tests. Each
 * test writes rows through the helpers and then reads them back, so all tests share that database.
 * The network test empties its table first. Names are passed in mixed case, so the lookups are
 * expected to ignore case.
 */
package net.zendenor.database.data;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.zendenor.database.TestServices;
import net.zendenor.database.golemaplayer.misc.IPermissions;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.network.IBan;
import net.zendenor.database.network.IMute;
import net.zendenor.database.network.infos.INetwork;
import net.zendenor.database.network.infos.NetworkType;

class DataTest {
	@BeforeAll
	static void connect() {
		TestServices.connect();
	}

	@Test
	void bansLastUntilExpiryOrForLife() throws Exception {
		IBan.createBanTime("DataBan", "Anti-jeu", "Modo", 24);
		assertTrue(IBan.isBan("databan"));
		assertFalse(IBan.isBanPermanent("DataBan"));
		assertEquals("Anti-jeu", IBan.getBanRaison("DataBan"));
		// The stored expiry is dd/MM/yyyy HH:mm:ss text, parsed here in the JVM's default zone. It
		// must be within one minute of now + 24 × 3 600 000 ms, which shows that createBanTime's
		// last argument counts hours.
		long expiry = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(IBan.getBanDuree("DataBan")).getTime();
		assertEquals(System.currentTimeMillis() + 24 * 3600_000L, expiry, 60_000);
		// A zero-hour ban is already expired, so isBan must be false; this also shows it replaced
		// the earlier 24-hour ban for the same name.
		IBan.createBanTime("DataBan", "Anti-jeu", "Modo", 0);
		assertFalse(IBan.isBan("DataBan"));
		IBan.createBanLifeTime("DataBan", "HackedClient", "Modo");
		assertTrue(IBan.isBan("DataBan") && IBan.isBanPermanent("DATABAN"));
		IBan.unBanPlayer("DataBan");
		assertFalse(IBan.isBan("DataBan"));
	}

	@Test
	void mutesLastUntilExpiry() {
		IMute.createMuteTime("DataMute", "Spam / Flood", "Modo", 2);
		assertTrue(IMute.isMute("datamute"));
		// Setting the expiry one second in the past directly in SQL avoids waiting for the mute to
		// run out. isMute must therefore compare the expiry against the current time.
		SQLManager.update("UPDATE mutes SET expires = NOW() - INTERVAL 1 SECOND WHERE name = 'DataMute'");
		assertFalse(IMute.isMute("DataMute"));
		IMute.createMuteTime("DataMute", "Insultes", "Modo", 12);
		IMute.unMutePlayer("DataMute");
		assertFalse(IMute.isMute("DataMute"));
	}

	@Test
	void ranksAndPermissions() {
		UUID uuid = UUID.randomUUID();
		// An unknown UUID and a null UUID must both give null, not a default rank.
		assertNull(IRank.getPlayerRank(uuid));
		assertNull(IRank.getPlayerRank(null));
		IRank.createAccount(uuid);
		assertEquals(Rank.PLAYER, IRank.getPlayerRank(uuid));
		IRank.setPlayerRank(uuid, Rank.HELPER);
		// A second createAccount must keep the HELPER rank rather than reset it to PLAYER.
		IRank.createAccount(uuid);
		assertEquals(Rank.HELPER, IRank.getPlayerRank(uuid));
		IPermissions.addPermission(uuid, "zendenor.fly");
		assertTrue(IPermissions.hasPermission(uuid, "zendenor.fly"));
		assertFalse(IPermissions.hasPermission(uuid, "zendenor.vanish"));
		IPermissions.suppPermission(uuid, "zendenor.fly");
		assertFalse(IPermissions.hasPermission(uuid, "zendenor.fly"));
	}

	@Test
	void networkInfoDefaultsAndMaintenance() {
		// Emptying the table first means the values read below come from generateNetworkManager's
		// defaults.
		SQLManager.update("DELETE FROM network");
		INetwork.generateNetworkManager();
		assertEquals(0, INetwork.getNetworkInfo(NetworkType.MAINTENANCE));
		assertEquals(0, INetwork.getNetworkInfo(NetworkType.BOOSTERS));
		// getNetworkInfo returns an Object, hence the cast; the default slot count only has to be
		// positive.
		assertTrue((Integer) INetwork.getNetworkInfo(NetworkType.SLOTS) > 0);
		assertEquals("&bBienvenue sur le réseau &c%heart%", INetwork.getNetworkInfo(NetworkType.MOTD));
		// MAINTENANCE is set with a boolean but read back as 1 or 0.
		INetwork.setNetworkInfo(NetworkType.MAINTENANCE, true);
		assertEquals(1, INetwork.getNetworkInfo(NetworkType.MAINTENANCE));
		INetwork.setNetworkInfo(NetworkType.MAINTENANCE, false);
		assertEquals(0, INetwork.getNetworkInfo(NetworkType.MAINTENANCE));
	}

	@Test
	void connectFailsWhenTheDatabaseRefuses() {
		// A wrong password on port 3306 must make connect throw a RuntimeException rather than
		// return.
		assertThrows(RuntimeException.class, () -> new SQLManager("127.0.0.1", "zendenor", "zendenor", "wrong", 3306).connect());
	}
}
