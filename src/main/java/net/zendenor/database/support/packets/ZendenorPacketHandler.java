/*
 * Abstract base for a handler bound to one PacketBuild: the constructor stores it, getPacketType
 * returns it, and subclasses implement Send, which yields a Response, and Receive.
 */
package net.zendenor.database.support.packets;

import net.zendenor.database.api.packets.Packet;
import net.zendenor.database.api.packets.packetlist.PacketBuild;

public abstract class ZendenorPacketHandler {

	public PacketBuild packet;

	public ZendenorPacketHandler(PacketBuild packet){
		this.packet = packet;
	}

	public PacketBuild getPacketType(){
		return packet;
	}
	
	public abstract Response Send(Packet packet);

	public abstract void Receive(Packet packet);
}
