/*
 * Exercises the game-facing server API against the running test server. Each switching test
 * registers server entries on the shared server list, moves a player with the cache and support
 * switchers, and reads the BungeeCord connect message or chat reply the player last got. Other
 * tests cover network player counts, the stored network settings, a cosmetic lookup and the
 * villager builder. Entries carry an apitest- prefix and are removed after each test.
 */
package net.zendenor.database.api;

import static net.zendenor.database.support.servers.ServerNetworkManager.*;
import static net.zendenor.database.support.servers.SwitchServer.*;
import static org.junit.jupiter.api.Assertions.*;
import static tk.hugo4715.zendenor.timesaver.server.GameInfos.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.zendenor.database.SpigotTestServer;
import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.api.builder.PNJBuilder;
import net.zendenor.database.api.game.cache.ServerNetworkManager;
import net.zendenor.database.api.game.cache.SwitchServer;
import net.zendenor.database.golemaplayer.game.skywars.cosmetics.SkyWarsCosmeticCategory;
import net.zendenor.database.golemaplayer.game.skywars.cosmetics.SkyWarsCosmeticType;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.network.infos.INetwork;
import net.zendenor.database.network.infos.NetworkAPI;
import net.zendenor.database.network.infos.NetworkType;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Villager.Profession;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

// The API as a game plug-in calls it on the test server (lobby-1, LOBBY, port 25566); unqualified calls are the support.servers version
class GameApiTest {
	/**
	 * Every name entered in this class; it is never cleared, so leave removes earlier tests' names
	 * again too.
	 */
	private static final List<String> entered = new ArrayList<>();

	@BeforeAll
	static void start() throws Exception {
		SpigotTestServer.start();
	}

	@AfterEach
	void leave() {
		entered.forEach(TimeSaverAPI::remove);
	}

	/**
	 * Each entry gets a capacity of 8, so 8 players make a server full.
	 */
	private static void enter(String name, GameInfos game, String map, int port, int players, boolean joinable) {
		entered.add("apitest-" + name);
		TimeSaverAPI.put(new ServerInfo("apitest-" + name, game, map, port, players, 8, joinable));
	}

	/**
	 * Throws if the player has received nothing, so each check follows a move.
	 */
	private static String last(CraftPlayer player) {
		return player.received.get(player.received.size() - 1);
	}

	/**
	 * Text the player records for the plug-in message asking BungeeCord to connect it to that
	 * server.
	 */
	private static String connect(String name) {
		return "plugin message BungeeCord: Connect apitest-" + name;
	}

	@Test
	void cacheSwitchServerSendsToAJoinableNotFullServer() throws Exception {
		CraftPlayer p = SpigotTestServer.join(SpigotTestServer.name("Api"), Rank.PLAYER);
		enter("a", SKYWARSTEAMCHEAT, "m1", 30001, 0, true);
		enter("full", SKYWARSTEAMCHEAT, "m1", 30002, 8, true);
		enter("closed", SKYWARSTEAMCHEAT, "m1", 30003, 0, false);
		enter("b", SKYWARSTEAMCHEAT, "m2", 30004, 0, true);
		// Map M1 matches m1 in any case; full is at 8 of 8 and closed is not joinable, so only a
		// remains.
		SwitchServer.movePlayerOnServer(p, SKYWARSTEAMCHEAT, true, "M1");
		assertEquals(connect("a"), last(p));
		SwitchServer.movePlayerOnServer(p, SKYWARSTEAMCHEAT, false, null);
		assertTrue(last(p).equals(connect("a")) || last(p).equals(connect("b")));
		SwitchServer.movePlayerOnServer(p, SKYWARSTEAMCHEAT, true, "none");
		assertTrue(last(p).contains("Aucune partie de ce jeu"));
		// Port 25566 is this test server's own, so the switcher answers that the player is already
		// on this lobby.
		enter("ls", LOBBYSKYWARS, "l", 25566, 0, true);
		SwitchServer.movePlayerOnServerLobbyInfos(p, LOBBYSKYWARS);
		assertTrue(last(p).contains("déjà connecté sur ce lobby"));
		// The same name again replaces the entry with another port, and now a connect is sent.
		enter("ls", LOBBYSKYWARS, "l", 30005, 0, true);
		SwitchServer.movePlayerOnServerLobbyInfos(p, LOBBYSKYWARS);
		assertEquals(connect("ls"), last(p));
		SwitchServer.movePlayerOnServerLobbyInfos(p, LOBBYSKYRUSH);
		assertTrue(last(p).contains("Aucun lobby de ce jeu"));
		// from a LOBBY server to a random lobby: this one ("déjà connecté"), this test's or any other on the list
		enter("lobby", LOBBY, "l", 30006, 0, true);
		// The pick is random, so the move is repeated up to 60 times until this test's lobby comes
		// out.
		for (int i = 0; i < 60 && !last(p).equals(connect("lobby")); i++) SwitchServer.sendPlayerToLobby(p, true);
		assertEquals(connect("lobby"), last(p));
	}

	@Test
	void supportSwitchServerPrefersServersWithPlayers() throws Exception {
		CraftPlayer p = SpigotTestServer.join(SpigotTestServer.name("Api"), Rank.PLAYER);
		enter("empty", SKYWARSSOLOCHEAT, "m1", 30011, 0, true);
		enter("busy", SKYWARSSOLOCHEAT, "m1", 30012, 3, true);
		enter("other", SKYWARSSOLOCHEAT, "m2", 30013, 0, true);
		// With any map allowed, the support switcher favours players: busy at 3 beats empty and
		// other at 0.
		movePlayerOnServer(p, SKYWARSSOLOCHEAT, false, null);
		assertEquals(connect("busy"), last(p));
		movePlayerOnServer(p, SKYWARSSOLOCHEAT, true, "m2");
		assertEquals(connect("other"), last(p));
		movePlayerOnServer(p, SKYWARSSOLOCHEAT, true, "none");
		assertTrue(last(p).contains("Aucun serveur n'est disponible"));
		enter("lsr", LOBBYSKYRUSH, "l", 30014, 0, true);
		enter("lsr2", LOBBYSKYRUSH, "l", 30015, 2, true);
		// lsr2 with 2 players wins over lsr with 0.
		movePlayerOnServerLobbyInfos(p, LOBBYSKYRUSH);
		assertEquals(connect("lsr2"), last(p));
		movePlayerOnServerLobbyInfos(p, LOBBYSKYWARS);
		assertTrue(last(p).contains("Aucun lobby de ce jeu"));
		// There is no HUB entry yet; with false the player gets a message instead of a move.
		sendPlayerToLobby(p, false);
		assertTrue(last(p).contains("Impossible de trouver un Hub"));
		enter("hub", HUB, "h", 30016, 0, true);
		enter("hub2", HUB, "h", 30017, 1, true);
		// hub2 with 1 player beats hub with 0.
		sendPlayerToLobby(p, true);
		assertEquals(connect("hub2"), last(p));
		// leave drops every entry, and the call with true then ends in a kick carrying the hub
		// message.
		leave();
		sendPlayerToLobby(p, true);
		assertTrue(p.kicked.contains("Impossible de trouver un Hub"));
	}

	@Test
	void serverNetworkManagersCountAndListByGameAndMap() {
		// The baseline is read first, since other servers and tests may already be on the list.
		int network = playerCountInNetwork();
		enter("c1", SKYWARSSOLONORMAL, "m1", 30021, 3, true);
		enter("c2", SKYWARSSOLONORMAL, "m2", 30022, 4, false);
		// 3 + 4 = 7 players added; c2 counts although it is not joinable.
		assertEquals(network + 7, (int) playerCountInNetwork());
		assertEquals(network + 7, (int) ServerNetworkManager.playerCountInNetwork());
		assertEquals(7, (int) playerCountInServerType(SKYWARSSOLONORMAL));
		assertEquals(7, (int) ServerNetworkManager.playerCountInServerType(SKYWARSSOLONORMAL));
		// Map M2 matches m2 in any case, giving only c2's 4 players.
		assertEquals(4, (int) playerCountInServerTypeWithMap(SKYWARSSOLONORMAL, "M2"));
		assertEquals(4, (int) ServerNetworkManager.playerCountInServerTypeWithMap(SKYWARSSOLONORMAL, "M2"));
		assertEquals(2, getServerInfoTypeList(SKYWARSSOLONORMAL).size());
		assertEquals(2, ServerNetworkManager.getServerInfoTypeList(SKYWARSSOLONORMAL).size());
	}

	@Test
	void networkApiSettersStoreAndLoadReadsThemBack() {
		// Values are saved before any change and put back in finally, so the shared row ends as it
		// began even when an assertion fails.
		NetworkAPI.loadNetworkInfo();
		boolean maintenance = NetworkAPI.isMaintenance();
		String motd = NetworkAPI.getMotdLine();
		int boosters = NetworkAPI.getBoosterNetwork(), slots = NetworkAPI.getSlots();
		try {
			NetworkAPI.setMaintenance(!maintenance);
			NetworkAPI.setMotdLine("&aMotd de test");
			NetworkAPI.setBoosterNetwork(boosters + 2);
			NetworkAPI.setSlots(slots + 5);
			// Maintenance is stored as an integer: switching it on reads 1, switching it off reads
			// 0.
			assertEquals(maintenance ? 0 : 1, INetwork.getNetworkInfo(NetworkType.MAINTENANCE));
			assertEquals(slots + 5, INetwork.getNetworkInfo(NetworkType.SLOTS));
			// Reloading must read back every value the setters wrote.
			NetworkAPI.loadNetworkInfo();
			assertEquals(!maintenance, NetworkAPI.isMaintenance());
			assertEquals("&aMotd de test", NetworkAPI.getMotdLine());
			assertEquals(boosters + 2, NetworkAPI.getBoosterNetwork());
			assertEquals(slots + 5, NetworkAPI.getSlots());
		} finally {
			NetworkAPI.setMaintenance(maintenance);
			NetworkAPI.setMotdLine(motd);
			NetworkAPI.setBoosterNetwork(boosters);
			NetworkAPI.setSlots(slots);
		}
	}

	@Test
	void skyWarsKillEffectsAreFiledUnderKills() {
		// Looking up the name Aucun within KILL_EFFECT must give NONE_KILL.
		assertEquals(SkyWarsCosmeticType.NONE_KILL, SkyWarsCosmeticType.getCosmeticByName("Aucun", SkyWarsCosmeticCategory.KILL_EFFECT));
	}

	@Test
	void pnjBuilderSpawnsAQuietVillagerWithItsNameStandsAndCancelsClicks() throws Exception {
		World world = Bukkit.getWorld("world");
		int entities = world.getEntities().size();
		PNJBuilder shop = new PNJBuilder(new Location(world, 0, 64, 0), "§eBoutique", "", Profession.LIBRARIAN, world);
		PNJBuilder game = new PNJBuilder(new Location(world, 4, 64, 0), "§bSkyWars", "§712 joueurs", Profession.FARMER, world);
		shop.createVillager();
		game.createVillager();
		// Five new entities: two villagers, one stand for shop's single line and two for game's
		// two lines, since an empty second line makes no stand.
		assertEquals(entities + 5, world.getEntities().size());
		assertEquals(Profession.LIBRARIAN, shop.getVillager().getProfession());
		assertEquals("§eBoutique", shop.am.getCustomName());
		assertNull(shop.amNew);
		assertEquals("§712 joueurs", game.amNew.getCustomName());
		// Saving the villager into a tag exposes its NoAI and Silent flags, each expected at 1.
		NBTTagCompound tag = new NBTTagCompound();
		((CraftEntity) shop.getVillager()).getHandle().c(tag);
		assertEquals(1, tag.getInt("NoAI"));
		assertEquals(1, tag.getInt("Silent"));
		// Only shop is registered as a listener, so the click on its stand returns true while the
		// click on game's villager returns false.
		Bukkit.getPluginManager().registerEvents(shop, ZendenorBukkitDatabase.INSTANCE);
		String name = SpigotTestServer.name("Pnj");
		SpigotTestServer.join(name, Rank.PLAYER);
		assertFalse(SpigotTestServer.host.interact(name, game.getVillager()));
		assertTrue(SpigotTestServer.host.interact(name, shop.am));
	}
}
