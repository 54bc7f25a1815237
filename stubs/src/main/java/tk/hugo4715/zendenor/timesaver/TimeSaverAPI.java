// Stand-in of TimeSaver's API (tk.hugo4715.zendenor.timesaver.TimeSaverAPI), written for the plug-in's tests and tries.
package tk.hugo4715.zendenor.timesaver;

import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.Jedis;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;

/** The network's server list: the Redis hash {@link #KEY}, field = full name, value = "GAME;map;port;players;max;joinable". */
public class TimeSaverAPI {
	public static final String KEY = "timesaver:servers";

	private static Jedis jedis() {
		return new Jedis(System.getProperty("timesaver.redis.host", "127.0.0.1"), Integer.getInteger("timesaver.redis.port", 6379));
	}

	public static List<ServerInfo> getServerInfoList() {
		List<ServerInfo> list = new ArrayList<>();
		try (Jedis jedis = jedis()) {
			jedis.hgetAll(KEY).forEach((name, value) -> list.add(ServerInfo.parse(name, value)));
		}
		return list;
	}

	public static void put(ServerInfo info) {
		try (Jedis jedis = jedis()) {
			jedis.hset(KEY, info.getFullName(), info.toString());
		}
	}

	public static void remove(String fullName) {
		try (Jedis jedis = jedis()) {
			jedis.hdel(KEY, fullName);
		}
	}
}
