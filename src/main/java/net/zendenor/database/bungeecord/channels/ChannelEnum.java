/*
 * Names the pub/sub channels; each constant's string matches a case label in ChannelListener.
 */
package net.zendenor.database.bungeecord.channels;

public enum ChannelEnum {

    CHANNEL_STAFFCHAT("CHANNEL_STAFFCHAT"),
    CHANNEL_BROADCAST("CHANNEL_BROADCAST");

    public String name;

    ChannelEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }


}
