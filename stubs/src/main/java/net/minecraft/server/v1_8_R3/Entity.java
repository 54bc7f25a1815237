// Stand-in of Minecraft's entity (net.minecraft.server.v1_8_R3.Entity), written for the plug-in's tests and tries.
package net.minecraft.server.v1_8_R3;

/** Its saved data is one tag: c(tag) writes it into a tag, f(tag) reads it from one (Minecraft's save and load). */
public class Entity {
	private final NBTTagCompound data = new NBTTagCompound();

	/** Null, as for most entities in 1.8. */
	public NBTTagCompound getNBTTag() { return null; }

	public void c(NBTTagCompound tag) { tag.map.putAll(data.map); }

	public void f(NBTTagCompound tag) {
		data.map.clear();
		data.map.putAll(tag.map);
	}
}
