// Stand-in of Minecraft's NBT compound (net.minecraft.server.v1_8_R3.NBTTagCompound), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {
	/**
	 * Holds ints only, unlike Minecraft's.
	 */
	final Map<String, Integer> map = new HashMap<>();

	public void setInt(String key, int value) { map.put(key, value); }

	/** 0 when missing, as in Minecraft. */
	public int getInt(String key) { return map.getOrDefault(key, 0); }

	@Override
	public String toString() { return map.toString(); }
}
