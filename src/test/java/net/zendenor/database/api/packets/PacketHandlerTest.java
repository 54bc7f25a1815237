/*
 * Registers a chat-packet handler for one joined player, sends it one chat line in and one message
 * out, and checks that incoming packets reach Receive while an outgoing packet answered with FAIL
 * never reaches the player.
 */
package net.zendenor.database.api.packets;

import static net.zendenor.database.SpigotTestServer.host;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.PacketPlayInChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.zendenor.database.SpigotTestServer;
import net.zendenor.database.api.packets.packetlist.PacketType;
import net.zendenor.database.golemaplayer.rank.Rank;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

public class PacketHandlerTest {

	@Test
	public void handlerGetsThePlayersPacketsAndDropsOnFail() throws Exception {
		CraftPlayer player = SpigotTestServer.join(SpigotTestServer.name("Packets"), Rank.PLAYER);
		// A CopyOnWriteArrayList lets the handler callback append while the test reads, with no
		// locking.
		List<Object> incoming = new CopyOnWriteArrayList<>();
		ChannelHandler.addPacketHandler(new ZendenorPacketHandler(PacketType.CHAT) {
			public void Receive(Packet packet) {
				// The identity check keeps only this player's packets, so chat from players joined
				// by other tests is not captured.
				if (packet.getPlayer() == player) incoming.add(packet.getPacket());
			}

			public Response Send(Packet packet) {
				// Only an outgoing chat to this player whose text is exactly "secret" gets FAIL;
				// every other packet gets SUCCES and goes through.
				return packet.getPlayer() == player && ((PacketPlayOutChat) packet.getPacket()).a.equals("secret") ? Response.FAIL : Response.SUCCES;
			}
		});
		host.chat(player.getName(), "bonjour");
		player.sendMessage("secret");
		// The first captured packet is the incoming chat sent by host.chat just above.
		assertEquals("bonjour", ((PacketPlayInChat) incoming.get(0)).a);
		// The formatted chat line proves the message went through; the absence of "secret" proves
		// the FAIL answer dropped the outgoing packet.
		assertTrue(player.received.contains("<" + player.getName() + "> bonjour") && !player.received.contains("secret"));
	}
}
