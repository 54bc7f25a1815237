/*
 * Runs the proxy plug-in against a local MariaDB and Redis, then drives logins, commands, pings
 * and Redis publishes through the host and reads the replies, kicks and stored rows. State is
 * shared: one host, database connection and Redis client serve every test. start seeds config.yml
 * and the network row before any test, and stop restores the saved motd and removes the Px lobby
 * entries. lobby re-adds the PxLobby entry before each test because backServer empties that hash.
 * The login helper rewrites a player's account row, so a test sets a rank by passing it there.
 */
package net.zendenor.database.bungeecord;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.api.ServerPing;
import redis.clients.jedis.Jedis;
import stubs.bungee.BungeeHost;
import stubs.bungee.StubPlayer;
import tk.hugo4715.zendenor.timesaver.TimeSaverAPI;
import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

// The proxy plug-in loaded from the built jar by the BungeeCord host stand-in (failsafe: no plug-in class on the class path)
class ProxyIT {
	/**
	 * The path is relative to the working directory, so the jar must already be built; plugins()
	 * copies it into each host directory.
	 */
	static final Path JAR = Paths.get("target/ZendenorDatabase.jar");
	static BungeeHost host;
	static Connection db;
	/**
	 * One client, opened when the class loads, both seeds the data the plug-in reads and inspects
	 * what it writes.
	 */
	static Jedis redis = new Jedis("127.0.0.1", 6379);
	/**
	 * Holds the network row's motd from before the tests so stop can put it back.
	 */
	static Object motd;

	@BeforeAll
	static void start() throws Exception {
		// These credentials match those written into config.yml below, so the test and the plug-in
		// see the same database.
		db = DriverManager.getConnection("jdbc:mariadb://127.0.0.1:3306/zendenor", "zendenor", "zendenor");
		Path dir = plugins();
		// config.yml is written before the host starts so the plug-in enables with SQL and Redis
		// on; a directory without it gets the defaults, as enable() shows.
		Files.write(Files.createDirectories(dir.resolve("plugins/ZendenorBungeeDatabase")).resolve("config.yml"), Arrays.asList(
				"zendenorSQL: {enabled: true, host: 127.0.0.1, database: zendenor, user: zendenor, password: zendenor, port: 3306}",
				"zendenorRedis: {enabled: true, host: 127.0.0.1, password: '', port: 6379}"));
		host = BungeeHost.start(dir.toFile());
		// Clears Px bans left by earlier runs so the login tests start unbanned.
		sql("DELETE FROM bans WHERE name LIKE 'Px%'");
		// Read before the update below overwrites it.
		motd = query("SELECT motd FROM network WHERE id = 1");
		// ping() expects this text rendered, with ">>" shown as "»" and %heart% as "❤".
		sql("UPDATE network SET motd = '&aTest >> %heart%' WHERE id = 1");
		// Maintenance off and 200 slots, so logins are not refused for these reasons.
		network(0, 200);
	}

	// The lobby players land on from backServer (TimeSaver's list in Redis)
	@BeforeEach
	void lobby() {
		// Zero of fifty players, so this lobby has room for any player sent to a lobby.
		TimeSaverAPI.put(new ServerInfo("PxLobby", GameInfos.LOBBY, "Spawn", 25601, 0, 50, true));
	}

	@AfterAll
	static void stop() throws Exception {
		host.stop();
		sql("UPDATE network SET motd = ? WHERE id = 1", motd);
		redis.hdel(TimeSaverAPI.KEY, "PxLobby", "PxFull", "PxShut", "PxSkyWars");
	}

	// A first start (in its own JVM: one proxy per JVM) writes config.yml's defaults; the host here registered channels and commands
	@Test
	void enable() throws Exception {
		Path dir = plugins();
		// A second JVM with the same class path runs the host's main on a fresh directory that
		// holds the jar but no config.yml; its output goes to the file "out".
		Process first = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"stubs.bungee.BungeeHost", dir.toString()).redirectErrorStream(true).redirectOutput(dir.resolve("out").toFile()).start();
		first.getOutputStream().close();
		// waitFor returns false if the process is still running after 60 seconds, which fails the
		// test.
		assertTrue(first.waitFor(60, TimeUnit.SECONDS));
		String config = new String(Files.readAllBytes(dir.resolve("plugins/ZendenorBungeeDatabase/config.yml")), UTF_8);
		// The defaults hold "enabled: false", "user: root" and "port: 6379"; the config text is
		// the failure message.
		assertTrue(config.contains("enabled: false") && config.contains("user: root") && config.contains("port: 6379"), config);
		assertTrue(host.getChannels().containsAll(Arrays.asList("CHANNEL_STAFFCHAT", "CHANNEL_BROADCAST")));
		// Each count is the number of subscribers on a channel, so every channel must have one
		// from the plug-in.
		assertTrue(redis.pubsubNumSub("CHANNEL_STAFFCHAT", "CHANNEL_BROADCAST").values().stream().allMatch(n -> n > 0));
		// Entries registered under an alias have a key that differs from the command's name, so
		// the filter counts each command once: five.
		assertEquals(5, host.getPluginManager().getCommands().stream().filter(c -> c.getKey().equals(c.getValue().getName())).count());
	}

	@Test
	void login() throws Exception {
		StubPlayer alice = login("PxAlice", null);
		assertTrue(await(alice, "Bienvenue sur Zendenor, §b§lPxAlice"));
		// With no rank passed, the helper leaves no account row, so the plug-in creates one at
		// PLAYER.
		assertEquals("true", redis.get("securityBungeeLogin:" + alice.uuid + "_useBungee"));
		assertEquals("PLAYER", query("SELECT rank FROM accounts WHERE uuid = '" + alice.uuid + "'"));
		// REPLACE lets reruns reuse these rows; the NULL expiry gives the permanent ban and the
		// two-hour expiry the temporary one, as the kick texts show.
		sql("REPLACE INTO bans VALUES ('PxTemp', 'Triche', 'PxStaff', NOW() + INTERVAL 2 HOUR), ('PxLife', 'Insultes', 'PxStaff', NULL)");
		// (?s) lets "." cross the line breaks of the multi-line kick message; the expiry must be
		// printed as dd/dd/dddd dd:dd:dd.
		assertTrue(login("PxTemp", null).kick.matches("(?s).*temporairement.*Triche.*Expiration: §b§l\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d.*"));
		assertTrue(login("PxLife", null).kick.matches("(?s).*permanentement.*Insultes.*"));
	}

	@Test
	void backServer() throws Exception {
		// Saves the whole server hash and deletes it, so no lobby is known for the first login.
		Map<String, String> servers = redis.hgetAll(TimeSaverAPI.KEY);
		redis.del(TimeSaverAPI.KEY);
		assertTrue(login("PxAlice", null).kick.contains("Impossible de trouver un Lobby disponible."));
		// Each of these differs from PxLobby in one argument, namely players at 50 of 50, the last
		// flag false, or type LOBBYSKYWARS, so none of them is picked.
		TimeSaverAPI.put(new ServerInfo("PxFull", GameInfos.LOBBY, "Spawn", 25602, 50, 50, true));
		TimeSaverAPI.put(new ServerInfo("PxShut", GameInfos.LOBBY, "Spawn", 25603, 0, 50, false));
		TimeSaverAPI.put(new ServerInfo("PxSkyWars", GameInfos.LOBBYSKYWARS, "Spawn", 25604, 0, 50, true));
		lobby();
		// With PxLobby re-added, it is the one entry the login can be sent to.
		assertEquals("PxLobby", login("PxAlice", null).server);
		// Redis HSET needs at least one field, so an empty saved map is not written back.
		if (!servers.isEmpty()) redis.hset(TimeSaverAPI.KEY, servers);
	}

	@Test
	void ping() throws Exception {
		ServerPing ping = host.ping();
		assertTrue(ping.getDescription().contains("AtlasMC") && ping.getDescription().contains("Test » ❤"), ping.getDescription());
		assertEquals(200, ping.getPlayers().getMax());
		// The online count must equal the size of the RedisBungee player set.
		assertEquals(redis.scard("redisbungee:players"), ping.getPlayers().getOnline());
	}

	@Test
	void staffChat() throws Exception {
		// The helper stores COEUR in MariaDB before the staff member logs in.
		StubPlayer staff = login("PxStaff", "COEUR"), alice = login("PxAlice", null);
		host.command("PxStaff", "/staffchat Bonjour le staff");
		assertTrue(await(staff, "§3(Staff : §dPxStaff§3) :§f Bonjour le staff"));
		redis.publish("CHANNEL_BROADCAST", "fin");
		// Waiting for "fin" also leaves time for the staff line; it must still be absent from the
		// player's lines.
		assertTrue(await(alice, "fin"));
		assertFalse(alice.lines.stream().anyMatch(l -> l.contains("Bonjour le staff")));
	}

	@Test
	void broadcastAndList() throws Exception {
		StubPlayer staff = login("PxStaff", "COEUR"), alice = login("PxAlice", null);
		host.command("PxStaff", "/broadcast Bonjour à tous");
		assertTrue(await(alice, "§f[§6§lAnnonce§f] §dPxStaff §6§l»§f Bonjour à tous") && await(staff, "Bonjour à tous"));
		host.command("PxAlice", "/list");
		// The expected count is read from Redis when the assertion runs.
		assertTrue(await(alice, "Il y a actuellement §b" + redis.scard("redisbungee:players") + "§e joueur(s) en ligne."));
	}

	@Test
	void friendAndParty() throws Exception {
		StubPlayer alice = login("PxAlice", null);
		host.command("PxAlice", "/friend add PxStaff");
		host.command("PxAlice", "/party");
		assertTrue(await(alice, "§f[§6Amis§f] §cFonctionnalité en maintenance") && await(alice, "§f[§6Groupe§f] §cFonctionnalité en maintenance"));
	}

	@Test
	void disconnect() throws Exception {
		StubPlayer gone = login("PxGone", null);
		// Seeds a server-name key so the quit can be seen to clear it.
		redis.set("golemaplayerinfos:" + gone.uuid + "_serverName", "lobby1");
		// The rank is changed in the database directly.
		sql("UPDATE accounts SET rank = 'COEUR' WHERE uuid = '" + gone.uuid + "'");
		host.quit("PxGone");
		assertFalse(redis.exists("golemaplayerinfos:" + gone.uuid + "_serverName") || redis.exists("securityBungeeLogin:" + gone.uuid + "_useBungee"));
		// host.login, not the helper, keeps the COEUR account row; the reply shows staff chat
		// already on after this login.
		host.login("PxGone", null);
		host.command("PxGone", "/staffchat on");
		assertTrue(await(host.player("PxGone"), "déjà activé"));
	}

	// Below COEUR: no staff chat nor broadcast; maintenance lets in COEUR and up; a full network lets in VIP and up
	@Test
	void rankThresholds() throws Exception {
		login("PxAlice", null);
		host.command("PxAlice", "/staffchat Bonjour");
		host.command("PxAlice", "/broadcast Bonjour");
		// One refusal for each of the two commands.
		assertEquals(2, host.player("PxAlice").lines.stream().filter(l -> l.startsWith("§cDésolé, vous n'avez pas accès")).count());
		network(1, 200);
		// Maintenance admits COEUR but not PLAYER.
		assertTrue(login("PxAlice", null).kick.contains("maintenance") && login("PxStaff", "COEUR").kick == null);
		// One slot: the full network admits VIP but not PLAYER.
		network(0, 1);
		assertTrue(login("PxAlice", null).kick.contains("plein") && login("PxVip", "VIP").kick == null);
		assertTrue(host.ping().getDescription().contains("Serveur plein !"));
		// Puts back the values from start so later tests are not refused.
		network(0, 200);
	}

	@Test
	void staffChatSwitchesAndEmptyBroadcast() throws Exception {
		StubPlayer staff = login("PxStaff", "COEUR");
		// The replies, in order, are help, already on, now off, already off, the request to
		// enable, now on, and the broadcast usage.
		for (String line : new String[] { "/staffchat", "/staffchat on", "/staffchat off", "/staffchat off", "/staffchat Bonjour", "/staffchat on", "/broadcast" }) {
			host.command("PxStaff", line);
		}
		assertTrue(await(staff, "Aide§f│ §e§lStaffChat") && await(staff, "déjà activé") && await(staff, "désormais §cdésactivé")
				&& await(staff, "déjà désactivé") && await(staff, "Vous devez activer votre StaffChat") && await(staff, "désormais §aactivé")
				&& await(staff, "Utiliser: /broadcast [message]."));
	}

	static Path plugins() throws Exception {
		// A new temporary directory per call, so each host or process gets its own plug-in folder
		// and config.
		Path dir = Files.createTempDirectory("proxy");
		Files.copy(JAR, Files.createDirectories(dir.resolve("plugins")).resolve("ZendenorDatabase.jar"));
		return dir;
	}

	// Logs a player in anew, with that rank in MariaDB (none: a new account)
	static StubPlayer login(String name, String rank) throws Exception {
		// Quitting first makes a repeated login with the same name start from scratch.
		if (host.player(name) != null) host.quit(name);
		// The offline-mode UUID that Bukkit and BungeeCord derive from the name, so it matches the
		// plug-in's rows.
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8));
		sql("DELETE FROM accounts WHERE uuid = '" + uuid + "'");
		if (rank != null) sql("INSERT INTO accounts (uuid, rank) VALUES ('" + uuid + "', '" + rank + "')");
		return host.login(name, null);
	}

	// Network info in MariaDB, read by the plug-in's repeating task
	static void network(int maintenance, int slots) throws Exception {
		sql("UPDATE network SET maintenance = " + maintenance + ", slots = " + slots + " WHERE id = 1");
		// Runs the plug-in's scheduled tasks now, so the new values apply before the next
		// assertion.
		host.runTasks();
	}

	static void sql(String sql, Object... args) throws Exception {
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1.
			for (int i = 0; i < args.length; i++) statement.setObject(i + 1, args[i]);
			statement.execute();
		}
	}

	static Object query(String sql) throws Exception {
		try (PreparedStatement statement = db.prepareStatement(sql)) {
			java.sql.ResultSet result = statement.executeQuery();
			// First column of the first row, or null when the query returns no row.
			return result.next() ? result.getObject(1) : null;
		}
	}

	// Waits (the Redis channels are asynchronous) until the player has received a line holding that text
	static boolean await(StubPlayer player, String text) throws InterruptedException {
		// Up to 100 polls of 50 ms, about five seconds, then returns whether the text ever
		// arrived.
		for (int i = 0; i < 100 && player.lines.stream().noneMatch(l -> l.contains(text)); i++) Thread.sleep(50);
		return player.lines.stream().anyMatch(l -> l.contains(text));
	}
}
