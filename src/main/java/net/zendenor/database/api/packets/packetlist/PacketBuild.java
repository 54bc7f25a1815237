package net.zendenor.database.api.packets.packetlist;

/**
 * A packet type's id and name; only the name has a getter.
 */
public class PacketBuild
{
	private int id;
	private String name;

	public PacketBuild(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	/**
	 * The NMS class name less PacketPlayIn / PacketPlayOut.
	 */
	public String getName()
	{
		return this.name;
	}
}
