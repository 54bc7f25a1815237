/*
 * Caches one player's SkyRush statistics in memory, keyed by mode and then by stat type, and
 * writes each change straight through to ISkyRushStats. The constructor copies identity from a
 * ZendenorPlayer and makes sure a stored account exists for every mode. It then schedules the
 * statistics load 20 ticks later on the Bukkit scheduler. Until that task runs the outer map is
 * empty, so the set, add and get methods depend on the load having happened first.
 */
package net.zendenor.database.golemaplayer.game.skyrush;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.game.skyrush.stats.ISkyRushStats;
import net.zendenor.database.golemaplayer.game.skyrush.stats.SkyRushStatsMode;
import net.zendenor.database.golemaplayer.game.skyrush.stats.SkyRushStatsType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkyRushPlayer
{
	public UUID uuid;
	public String playerRealName;
	public Player player;

	/**
	 * The outer key is the mode and the inner key is the stat type; only loadPlayerStats creates
	 * the inner maps.
	 */
	private Map<SkyRushStatsMode, Map<SkyRushStatsType, Integer>> skyRushPlayerStatsMap = new HashMap<>();
	
	public SkyRushPlayer(ZendenorPlayer zendenorPlayer)
	{
		this.uuid = zendenorPlayer.getUUID();
		this.playerRealName = zendenorPlayer.getPlayerRealName();
		this.player = zendenorPlayer.getPlayer();
		loadAccountData();
		
		Bukkit.getScheduler().runTaskLater(ZendenorBukkitDatabase.INSTANCE, new Runnable()
		{
			public void run()
			{
				loadPlayerStats();
			}
		}, 20L);
	}
	
	public void loadAccountData()
	{
		for(SkyRushStatsMode skyRushStatsMode : SkyRushStatsMode.values())
		{
			ISkyRushStats.createAccount(uuid, skyRushStatsMode);
		}
	}
	
	public void setPlayerStats(SkyRushStatsMode skyRushStatsMode,  SkyRushStatsType skyRushStatsType, Integer value)
	{
		skyRushPlayerStatsMap.get(skyRushStatsMode).put(skyRushStatsType, value);
		// Persists the value just read back from the cache, so the stored and cached values stay
		// equal.
		ISkyRushStats.setStats(uuid,  skyRushStatsMode, skyRushStatsType, this.getPlayerStats(skyRushStatsMode, skyRushStatsType));
	}
	
	public void addPlayerStats(SkyRushStatsMode skyRushStatsMode,  SkyRushStatsType skyRushStatsType, Integer value)
	{
		// Adds to the current cached value, e.g. a cached 5 with value 2 stores 7 in both cache
		// and storage.
		skyRushPlayerStatsMap.get(skyRushStatsMode).put(skyRushStatsType, this.getPlayerStats(skyRushStatsMode, skyRushStatsType) + value);
		ISkyRushStats.setStats(uuid,  skyRushStatsMode, skyRushStatsType, this.getPlayerStats(skyRushStatsMode, skyRushStatsType));
	}
	
	public Integer getPlayerStats(SkyRushStatsMode skyRushStatsMode,  SkyRushStatsType skyRushStatsType)
	{
		return skyRushPlayerStatsMap.get(skyRushStatsMode).get(skyRushStatsType);
	}
	
	public void loadPlayerStats()
	{
		for(SkyRushStatsMode skyRushStatsMode : SkyRushStatsMode.values())
		{
			// A fresh inner map per mode means a second call rebuilds the whole cache from stored
			// values.
			skyRushPlayerStatsMap.put(skyRushStatsMode, new HashMap<SkyRushStatsType, Integer>());
			for(SkyRushStatsType skyRushStatsType : SkyRushStatsType.values())
			{
				// The stored value is cast to int before it is boxed into the map.
				skyRushPlayerStatsMap.get(skyRushStatsMode).put(skyRushStatsType, (int) ISkyRushStats.getStats(uuid, skyRushStatsMode, skyRushStatsType));
			}
		}
	}
}
