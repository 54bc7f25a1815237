// Stand-in of Minecraft's network manager (net.minecraft.server.v1_8_R3.NetworkManager), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

import java.util.function.Consumer;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

/** The last handler, "packet_handler", of the player's channel (netty's EmbeddedChannel, no socket): incoming packets end here. */
public class NetworkManager extends ChannelInboundHandlerAdapter {
	public Channel channel = new EmbeddedChannel();
	private final Consumer<Object> packetListener;

	public NetworkManager(Consumer<Object> packetListener) {
		this.packetListener = packetListener;
		channel.pipeline().addLast("packet_handler", this);
	}

	@Override
	public void channelRead(ChannelHandlerContext ctx, Object packet) { packetListener.accept(packet); }
}
