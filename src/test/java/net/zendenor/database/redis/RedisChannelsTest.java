/*
 * Checks that each Redis pub/sub call of the plug-in reaches the right players on the test server.
 * The calls are a broadcast to all, one to staff, one to moderation, a private message and a kick.
 * Every text ends with the same ID, so got can tell which of the four messages a player received.
 */
package net.zendenor.database.redis;

import static net.zendenor.database.SpigotTestServer.join;
import static net.zendenor.database.SpigotTestServer.name;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.zendenor.database.SpigotTestServer;
import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.redis.spigot.RedisPubSubSpigot;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class RedisChannelsTest {

	static final String ID = name(" #");

	static String got(CraftPlayer player) {
		// Lists the labels whose text this player received, comma-joined in the fixed order all,
		// staff, mod, private; a staff member given everything but mod yields "all,staff,private".
		return Stream.of("all", "staff", "mod", "private").filter(text -> player.received.contains(text + ID)).collect(Collectors.joining(","));
	}

	@Test
	public void channelsReachTheirPlayers() throws Exception {
		CraftPlayer player = join(name("Player"), Rank.COEUR), staff = join(name("Staff"), Rank.STAFF), helper = join(name("Helper"), Rank.HELPER);
		RedisPubSubSpigot pubSub = ZendenorBukkitDatabase.INSTANCE.getRedisPubSubSpigot();
		pubSub.broadcastMessage("all" + ID);
		pubSub.broadcastStaff("staff" + ID);
		pubSub.broadcastModeration("mod" + ID);
		pubSub.sendMessage(staff.getName(), "private" + ID);
		pubSub.kickPlayer(player.getName(), "out" + ID);
		// Delivery is asynchronous and the kick is published last, so the checks below assume the
		// earlier messages have arrived once the kick has.
		assertTrue(SpigotTestServer.host.await(() -> player.kicked != null));
		assertEquals("out" + ID, player.kicked);
		assertEquals("all", got(player));
		assertEquals("all,staff,private", got(staff));
		// HELPER gets moderation and staff messages, while STAFF gets no moderation ones.
		assertEquals("all,staff,mod", got(helper));
	}
}
