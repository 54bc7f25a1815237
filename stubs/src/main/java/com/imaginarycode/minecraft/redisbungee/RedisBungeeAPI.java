// Stand-in of RedisBungee's API (com.imaginarycode.minecraft.redisbungee.RedisBungeeAPI), written for the plug-in's tests and tries.
// Redis at 127.0.0.1:6379 unless the system properties redisbungee.redis.host and redisbungee.redis.port say otherwise.
package com.imaginarycode.minecraft.redisbungee;

import java.util.UUID;

import com.imaginarycode.minecraft.redisbungee.events.PubSubMessageEvent;

import net.md_5.bungee.api.ProxyServer;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;

public class RedisBungeeAPI {
	/** Redis set of the players online on every proxy. */
	public static final String PLAYERS = "redisbungee:players";
	private final JedisPool pool = new JedisPool(System.getProperty("redisbungee.redis.host", "127.0.0.1"), Integer.getInteger("redisbungee.redis.port", 6379));
	private final JedisPubSub pubSub = new JedisPubSub() {
		@Override
		public void onMessage(String channel, String message) {
			ProxyServer.getInstance().getPluginManager().callEvent(new PubSubMessageEvent(channel, message));
		}
	};

	public void registerPubSubChannels(String... channels) {
		if (pubSub.isSubscribed()) {
			pubSub.subscribe(channels);
			return;
		}
		Thread thread = new Thread(() -> {
			try (Jedis jedis = pool.getResource()) {
				jedis.subscribe(pubSub, channels);
			}
		}, "RedisBungee PubSub");
		thread.setDaemon(true);
		thread.start();
		while (!pubSub.isSubscribed() && thread.isAlive()) {
			Thread.yield();
		}
	}

	public void unregisterPubSubChannels(String... channels) {
		pubSub.unsubscribe(channels);
	}

	public void sendChannelMessage(String channel, String message) {
		try (Jedis jedis = pool.getResource()) {
			jedis.publish(channel, message);
		}
	}

	public int getPlayerCount() {
		try (Jedis jedis = pool.getResource()) {
			return (int) jedis.scard(PLAYERS);
		}
	}

	/** Called by the proxy stand-in when a player logs in or leaves. */
	public void setOnline(UUID uuid, boolean online) {
		try (Jedis jedis = pool.getResource()) {
			if (online) {
				jedis.sadd(PLAYERS, uuid.toString());
			} else {
				jedis.srem(PLAYERS, uuid.toString());
			}
		}
	}
}
