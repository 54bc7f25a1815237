// Stand-in of RedisBungee (com.imaginarycode.minecraft.redisbungee.RedisBungee), written for the plug-in's tests and tries.
package com.imaginarycode.minecraft.redisbungee;

public class RedisBungee {
	private static final RedisBungeeAPI API = new RedisBungeeAPI();

	public static RedisBungeeAPI getApi() {
		return API;
	}
}
