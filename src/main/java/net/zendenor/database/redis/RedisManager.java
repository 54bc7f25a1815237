/*
 * Opens a Jedis pool from the stored settings and publishes itself statically on connect, so
 * getRedisDatabase is null until then.
 */
package net.zendenor.database.redis;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisManager {
	private static RedisManager redisDatabase;
	private final String host, password;
	private final int port;
	private JedisPool jedisPool;

	public RedisManager(String host, String password, int port) {
		this.host = host;
		this.password = password;
		this.port = port;
	}

	public void connect() {
		// The timeout is 2000 ms; a null or empty password becomes null, so the pool does not
		// authenticate.
		jedisPool = new JedisPool(new JedisPoolConfig(), host, port, 2000, password == null || password.isEmpty() ? null : password);
		redisDatabase = this;
	}

	public void disconnect() {
		jedisPool.close();
	}

	public static RedisManager getRedisDatabase() {
		return redisDatabase;
	}

	public JedisPool getJedisPool() {
		return jedisPool;
	}
}
