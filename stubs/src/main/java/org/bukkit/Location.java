// Stand-in of the Bukkit API (org.bukkit.Location), written for the plug-in's tests and tries.
package org.bukkit;

public class Location implements Cloneable {
	private final World world;
	/**
	 * x and z stay fixed here, while Bukkit's Location can set them.
	 */
	private final double x, z;
	private double y;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getY() { return y; }
	public void setY(double y) { this.y = y; }

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() { return "Location{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + "}"; }
}
