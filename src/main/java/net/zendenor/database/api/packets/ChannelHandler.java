/*
 * Keeps one process-wide list of packet handlers and splices a netty handler into a player's
 * pipeline, which offers each packet passing through to every handler whose type matches.
 */
package net.zendenor.database.api.packets;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zendenor.database.api.packets.packetlist.PacketType;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Hooks each player's netty channel so that the ZendenorPacketHandlers registered for a packet's type
 * receive it: Receive for incoming packets, Send for outgoing ones (FAIL drops the packet).
 */
public class ChannelHandler
{
	/**
	 * A copy-on-write list, so netty threads iterating it see a fixed snapshot while
	 * addPacketHandler adds from elsewhere.
	 */
	private static List<ZendenorPacketHandler> packetHandlers = new CopyOnWriteArrayList<>();

	public static void addPacketHandler(ZendenorPacketHandler packetHandler)
	{
		packetHandlers.add(packetHandler);
	}

	public static void addChannel(final Player player)
	{
		Channel channel = ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
		// Inserted just before the server's packet_handler; netty rejects a second handler with
		// the same name, so call this once per channel.
		channel.pipeline().addBefore("packet_handler", "zendenor_packets", new ChannelDuplexHandler()
		{
			@Override
			public void channelRead(ChannelHandlerContext context, Object message) throws Exception
			{
				for (ZendenorPacketHandler packetHandler : packetHandlers)
				{
					// Incoming packets are always forwarded after every matching handler has seen
					// them; their answers are ignored.
					if (isType(packetHandler, message))
						packetHandler.Receive(new Packet(message, player));
				}
				super.channelRead(context, message);
			}

			@Override
			public void write(ChannelHandlerContext context, Object message, ChannelPromise promise) throws Exception
			{
				for (ZendenorPacketHandler packetHandler : packetHandlers)
				{
					// The first matching handler returning FAIL stops the write, and handlers
					// after it are not consulted.
					if (isType(packetHandler, message) && packetHandler.Send(new Packet(message, player)) == Response.FAIL)
						return;
				}
				super.write(context, message, promise);
			}
		});
	}

	private static boolean isType(ZendenorPacketHandler packetHandler, Object message)
	{
		// PacketPlayOutChat becomes Chat, which must equal the handler type's name unless that
		// type is ALL.
		String name = message.getClass().getSimpleName().replace("PacketPlayIn", "").replace("PacketPlayOut", "");
		return packetHandler.getPacketType() == PacketType.ALL || packetHandler.getPacketType().getName().equals(name);
	}
}
