package net.zendenor.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

import net.zendenor.database.golemaplayer.ZendenorPlayerInfo;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

import stubs.spigot.SpigotHost;

/** The game-server stand-in of the test JVM, with the plug-in enabled against this machine's MariaDB and Redis. */
public class SpigotTestServer {

	public static SpigotHost host;

	/**
	 * The synchronized null check means every test in the JVM shares one host.
	 */
	public static synchronized SpigotHost start() throws Exception {
		if (host == null) {
			File data = Files.createTempDirectory("spigot").resolve("plugins/ZendenorBukkitDatabase").toFile();
			data.mkdirs();
			// Written before start. saveDefaultConfig leaves an existing config.yml alone, so
			// these settings apply.
			Files.write(new File(data, "config.yml").toPath(), ("zendenorSQL: {enabled: true, host: 127.0.0.1, database: zendenor, user: zendenor, password: zendenor, port: 3306}\n"
					+ "zendenorRedis: {enabled: true, host: 127.0.0.1, password: '', port: 6379}\n").getBytes(StandardCharsets.UTF_8));
			// Two levels up from plugins/ZendenorBukkitDatabase is the server folder.
			host = SpigotHost.start(data.getParentFile().getParentFile());
			Runtime.getRuntime().addShutdownHook(new Thread(host::stop)); // leaves TimeSaver's list
		}
		return host;
	}

	/** A name no earlier run has used (bans and mutes stay in the database). */
	public static String name(String prefix) {
		// The suffix runs from 0 to 99999; a repeat is unlikely, not excluded.
		return prefix + new Random().nextInt(100000);
	}

	public static UUID uuid(String name) {
		// This is the name-based UUID an offline-mode server gives that name, so account rows
		// match the joining player.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Clears what the player got, runs the line and tells whether a reply holds the text. */
	public static boolean says(CraftPlayer player, String line, String text) {
		// Cleared first, so only replies to this line count.
		player.received.clear();
		host.command(player.getName(), line);
		return got(player, text);
	}

	public static boolean got(CraftPlayer player, String text) {
		return player.received.stream().anyMatch(l -> l.contains(text));
	}

	/** As says, failing with what the player got. */
	public static void check(CraftPlayer player, String line, String text) {
		assertTrue(says(player, line, text), line + " -> " + player.received);
	}

	/** Joins as a player that came through the proxy (login key set) with that rank. */
	public static CraftPlayer join(String name, Rank rank) throws Exception {
		// Account and rank are stored before joining, so the profile loaded on join sees them.
		start();
		IRank.createAccount(uuid(name));
		IRank.setPlayerRank(uuid(name), rank);
		ZendenorPlayerInfo.setPlayerLoginSecurity(uuid(name));
		return host.join(name);
	}
}
