/*
 * Holds a numeric luck box identifier paired with its LuckBoxType. The constructor sets both
 * public fields, and each field has its own getter.
 */
package net.zendenor.database.golemaplayer.game.luckbox;

public class LuckBox
{
	public Integer luckBoxID;
	public LuckBoxType luckBoxType;
	
	public LuckBox(Integer luckBoxID, LuckBoxType luckBoxType) {
		this.luckBoxID = luckBoxID;
		this.luckBoxType = luckBoxType;
	}
	
	public Integer getLuckBoxID() {
		return luckBoxID;
	}
	
	public LuckBoxType getLuckBoxType() {
		return luckBoxType;
	}
}
