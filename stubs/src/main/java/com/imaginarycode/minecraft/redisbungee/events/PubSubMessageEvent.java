// Stand-in of RedisBungee's event (com.imaginarycode.minecraft.redisbungee.events.PubSubMessageEvent), written for the plug-in's tests and tries.
package com.imaginarycode.minecraft.redisbungee.events;

import net.md_5.bungee.api.plugin.Event;

public class PubSubMessageEvent extends Event {
	private final String channel;
	private final String message;

	public PubSubMessageEvent(String channel, String message) {
		this.channel = channel;
		this.message = message;
	}

	public String getChannel() {
		return channel;
	}

	public String getMessage() {
		return message;
	}
}
