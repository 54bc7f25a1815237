// Stand-in of Minecraft's server player (net.minecraft.server.v1_8_R3.EntityPlayer), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public int ping;
	public PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) { this.playerConnection = playerConnection; }
}
