/*
 * Pairs a raw packet object with the player whose channel carried it, for handlers to read.
 */
package net.zendenor.database.api.packets;

import org.bukkit.entity.Player;

public class Packet
{
	private Object packet;
	private Player player;

	public Packet(Object packet, Player player)
	{
		this.packet = packet;
		this.player = player;
	}

	public Object getPacket()
	{
		return this.packet;
	}

	public Player getPlayer()
	{
		return this.player;
	}
}
