/*
 * Lists SkyRush statistics modes; the single constant carries a string exposed through getName.
 */
package net.zendenor.database.golemaplayer.game.skyrush.stats;

public enum SkyRushStatsMode
{
	SKYRUSH_2TEAMS("skyrush_players_stats");
	
	private String name;
	
	private SkyRushStatsMode(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
}
