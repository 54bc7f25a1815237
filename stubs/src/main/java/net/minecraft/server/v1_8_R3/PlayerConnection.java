// Stand-in of Minecraft's player connection (net.minecraft.server.v1_8_R3.PlayerConnection), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

public class PlayerConnection {
	public final NetworkManager networkManager;

	public PlayerConnection(NetworkManager networkManager) { this.networkManager = networkManager; }
}
