// Stand-in of Minecraft's chat packet from the client (net.minecraft.server.v1_8_R3.PacketPlayInChat), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInChat {
	public final String a;

	public PacketPlayInChat(String a) { this.a = a; }
}
