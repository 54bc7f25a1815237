/*
 * Lists the luck box kinds, each with a display string, and looks a kind up again from that
 * string.
 */
package net.zendenor.database.golemaplayer.game.luckbox;

public enum LuckBoxType
{
	LUCKBOX_SKYWARS("LuckBoxSkyWars"), 
	LUCKBOX_SKYRUSH("LuckBoxSkyRush");
	
	private String name;
	
	private LuckBoxType(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Compares case-insensitively, so "luckboxskyrush" returns LUCKBOX_SKYRUSH; no match,
	 * including null input, returns null.
	 */
	public static LuckBoxType getByName(String boxName) 
	{
        for (LuckBoxType luckBoxType : values()) 
        {
            if (luckBoxType.getName().equalsIgnoreCase(boxName)) {
                return luckBoxType;
            }
        }
        return null;
    }
}
