package net.zendenor.database;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.redis.RedisManager;

import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

public class SpigotEnableTest {

	@Test
	public void enableWritesConfigConnectsSubscribesAndRegisters() throws Exception {
		SpigotTestServer.start();
		assertTrue(new File(ZendenorBukkitDatabase.INSTANCE.getDataFolder(), "config.yml").exists());
		assertTrue(SQLManager.getConnection().isValid(1));
		try (Jedis jedis = RedisManager.getRedisDatabase().getJedisPool().getResource()) {
			assertTrue(SpigotTestServer.host.await(() -> jedis.pubsubNumSub("CHANNELSPIGOT_MESSAGESPRIVE").get("CHANNELSPIGOT_MESSAGESPRIVE") > 0));
		}
		SpigotTestServer.host.console("/rank list");
		assertTrue(SpigotTestServer.host.console.received.stream().anyMatch(line -> line.contains("Liste des Grades")));
	}
}
