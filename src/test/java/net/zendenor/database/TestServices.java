package net.zendenor.database;

import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.redis.RedisManager;

// Connects the data layer, once per JVM, to this machine's MariaDB and Redis (the README's settings)
public class TestServices {
	public static synchronized void connect() {
		// Checks the static state, so a second call, or one after the plug-in connected, opens
		// nothing new.
		if (SQLManager.getConnection() == null) new SQLManager("127.0.0.1", "zendenor", "zendenor", "zendenor", 3306).connect();
		if (RedisManager.getRedisDatabase() == null) new RedisManager("127.0.0.1", "", 6379).connect();
	}
}
