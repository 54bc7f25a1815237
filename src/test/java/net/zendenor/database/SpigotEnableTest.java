/*
 * Checks plug-in start-up twice. First it runs in a child JVM on an empty folder to see the
 * default config written. Then it runs in this JVM with SQL and Redis enabled, checking the
 * connection, the Redis subscription and a console command.
 */
package net.zendenor.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.redis.RedisManager;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

public class SpigotEnableTest {

	@Test
	public void enableConnectsSubscribesAndRegisters() throws Exception {
		// First start on an empty folder (another JVM: one server per JVM): the config is written with its defaults
		Path folder = Files.createTempDirectory("spigot-first");
		Files.write(folder.resolve("server.properties"), "name=first-start\ngame=HUB\nmap=default\nport=25599\nmax-players=20\nredis-host=127.0.0.1\nredis-port=6379\n".getBytes(StandardCharsets.UTF_8));
		// Output and errors go to the folder's out file, where a failed start can be read.
		Process first = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"stubs.Main", "spigot", folder.toString()).redirectErrorStream(true).redirectOutput(folder.resolve("out").toFile()).start();
		first.getOutputStream().close();
		// waitFor returns false if the child has not exited within 60 seconds, which fails the
		// test.
		assertTrue(first.waitFor(60, TimeUnit.SECONDS));
		String config = new String(Files.readAllBytes(folder.resolve("plugins/ZendenorBukkitDatabase/config.yml")), StandardCharsets.UTF_8);
		assertTrue(config.contains("enabled: false") && config.contains("user: root") && config.contains("port: 6379"), config);

		SpigotTestServer.start();
		// isValid waits at most one second for the database to answer.
		assertTrue(SQLManager.getConnection().isValid(1));
		try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
			// A subscriber count above zero on that channel shows the plug-in has subscribed;
			// await retries until then.
			assertTrue(SpigotTestServer.host.await(() -> jedis.pubsubNumSub("CHANNELSPIGOT_MESSAGESPRIVE").get("CHANNELSPIGOT_MESSAGESPRIVE") > 0));
		}
		SpigotTestServer.host.console("/rank list");
		assertTrue(SpigotTestServer.host.console.received.stream().anyMatch(line -> line.contains("Liste des Grades")));
	}
}
