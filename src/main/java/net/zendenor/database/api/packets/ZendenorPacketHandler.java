/*
 * Abstract base binding a PacketBuild type to handler logic. Subclasses implement Receive for
 * incoming packets, and Send, which reports a Response.
 */
package net.zendenor.database.api.packets;

import net.zendenor.database.api.packets.packetlist.PacketBuild;

public abstract class ZendenorPacketHandler
{
	/**
	 * Set by the constructor and returned unchanged by getPacketType.
	 */
	public PacketBuild packet;

	public ZendenorPacketHandler(PacketBuild type)
	{
		this.packet = type;
	}
	/**
	 * Get the packet type.
	 */
	public PacketBuild getPacketType()
	{
		return this.packet;
	}

	public abstract void Receive(Packet packet);
	public abstract Response Send(Packet packet);
}
