// Stand-in of Minecraft's chat packet to the client (net.minecraft.server.v1_8_R3.PacketPlayOutChat), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat {
	public final String a;

	public PacketPlayOutChat(String a) { this.a = a; }
}
