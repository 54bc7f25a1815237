/*
 * Holds one player's SkyWars profile in memory: general data values, per-mode statistics, perk
 * levels, kit levels and owned cosmetics. The constructor copies identity from a ZendenorPlayer
 * and makes sure the stored accounts exist. It then loads data, perks, kits and cosmetics right
 * away and schedules the statistics load 20 ticks later through the Bukkit scheduler. Each setter
 * or increment updates the cache and writes to the matching storage interface, while getters read
 * only from memory. The stats methods depend on that delayed load having run, because they first
 * fetch the per-mode inner map.
 */
package net.zendenor.database.golemaplayer.game.skywars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.game.skywars.cosmetics.ISkyWarsCosmetic;
import net.zendenor.database.golemaplayer.game.skywars.cosmetics.SkyWarsCosmeticType;
import net.zendenor.database.golemaplayer.game.skywars.infos.ISkyWarsData;
import net.zendenor.database.golemaplayer.game.skywars.infos.SkyWarsDataType;
import net.zendenor.database.golemaplayer.game.skywars.kits.ISkyWarsKits;
import net.zendenor.database.golemaplayer.game.skywars.kits.SkyWarsKitsMode;
import net.zendenor.database.golemaplayer.game.skywars.kits.SkyWarsKitsType;
import net.zendenor.database.golemaplayer.game.skywars.perks.ISkyWarsPerks;
import net.zendenor.database.golemaplayer.game.skywars.perks.SkyWarsPerksMode;
import net.zendenor.database.golemaplayer.game.skywars.perks.SkyWarsPerksType;
import net.zendenor.database.golemaplayer.game.skywars.stats.ISkyWarsStats;
import net.zendenor.database.golemaplayer.game.skywars.stats.SkyWarsStatsMode;
import net.zendenor.database.golemaplayer.game.skywars.stats.SkyWarsStatsType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkyWarsPlayer
{
	public UUID uuid;
	public String playerRealName;
	public Player player;

	/**
	 * After loadPlayerData there is one entry per SkyWarsDataType, holding whatever ISkyWarsData
	 * returned, typed as Object.
	 */
	private Map<SkyWarsDataType, Object> mapData = new HashMap<>();
	/**
	 * These three nested maps share one shape, mode to type to integer value, and the matching
	 * load method creates each inner map.
	 */
	private Map<SkyWarsStatsMode, Map<SkyWarsStatsType, Integer>> skyWarsPlayerStatsMap = new HashMap<>();
	private Map<SkyWarsPerksMode, Map<SkyWarsPerksType, Integer>> skyWarsPlayerPerksMap = new HashMap<>();
	private Map<SkyWarsKitsMode, Map<SkyWarsKitsType, Integer>> skyWarsPlayerKitsMap = new HashMap<>();
	/**
	 * The constructor replaces this list with the one from ISkyWarsCosmetic; addCosmeticSkyWars
	 * adds only entries not already present.
	 */
	private List<SkyWarsCosmeticType> skywarsCosmeticList = new ArrayList<>();
	
	public SkyWarsPlayer(ZendenorPlayer zendenorPlayer)
	{
		this.uuid = zendenorPlayer.getUUID();
		this.playerRealName = zendenorPlayer.getPlayerRealName();
		this.player = zendenorPlayer.getPlayer();
		// Account creation comes first so that the loads which follow read from accounts that
		// already exist.
		loadAccountData();
		loadPlayerData();
		loadPlayerPerks();
		loadPlayerKits();
		// Replaces the empty list from the field initialiser, so getSkywarsCosmeticList returns
		// this loaded list object.
		skywarsCosmeticList = ISkyWarsCosmetic.getCosmeticList(uuid);
		
		// The delay is 20 server ticks; until this task runs, skyWarsPlayerStatsMap stays empty.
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
		// The data account is created once, while stats, perks and kits each get one account per
		// mode of their own enum.
		ISkyWarsData.createAccount(uuid);
		
		for(SkyWarsStatsMode skyWarsStatsMode : SkyWarsStatsMode.values())
		{
			ISkyWarsStats.createAccount(uuid, skyWarsStatsMode);
		}
		
		for(SkyWarsPerksMode skyWarsPerksMode : SkyWarsPerksMode.values())
		{
			ISkyWarsPerks.createAccount(uuid, skyWarsPerksMode);
		}
		
		for(SkyWarsKitsMode skyWarsKitsMode : SkyWarsKitsMode.values())
		{
			ISkyWarsKits.createAccount(uuid, skyWarsKitsMode);
		}
	}
	
	public void setPlayerData(SkyWarsDataType skyWarsDataType, Object object)
	{
		// Storage is written before the cache, so getPlayerData shows the new value only after the
		// storage call returns.
		ISkyWarsData.setPlayerInfo(uuid, skyWarsDataType, object);
		mapData.put(skyWarsDataType, object);
	}
	
	public Object getPlayerData(SkyWarsDataType skyWarsDataType)
	{
		// Reads only the cache, never storage.
		return mapData.get(skyWarsDataType);
	}
	
	public void loadPlayerData()
	{
		for(SkyWarsDataType skyWarsDataType : SkyWarsDataType.values())
		{
			mapData.put(skyWarsDataType, ISkyWarsData.getPlayerInfo(uuid, skyWarsDataType));
		}
	}
	
	public void setPlayerStats(SkyWarsStatsMode skyWarsStatsMode,  SkyWarsStatsType skyWarsStatsType, Integer value)
	{
		skyWarsPlayerStatsMap.get(skyWarsStatsMode).put(skyWarsStatsType, value);
		// Saves the value read back from the cache, keeping cache and storage equal.
		ISkyWarsStats.setStats(uuid,  skyWarsStatsMode, skyWarsStatsType, this.getPlayerStats(skyWarsStatsMode, skyWarsStatsType));
	}
	
	public void addPlayerStats(SkyWarsStatsMode skyWarsStatsMode,  SkyWarsStatsType skyWarsStatsType, Integer value)
	{
		// Example: a cached value of 3 plus value 2 stores 5 in both cache and storage.
		skyWarsPlayerStatsMap.get(skyWarsStatsMode).put(skyWarsStatsType, this.getPlayerStats(skyWarsStatsMode, skyWarsStatsType) + value);
		ISkyWarsStats.setStats(uuid,  skyWarsStatsMode, skyWarsStatsType, this.getPlayerStats(skyWarsStatsMode, skyWarsStatsType));
	}
	
	public Integer getPlayerStats(SkyWarsStatsMode skyWarsStatsMode,  SkyWarsStatsType skyWarsStatsType)
	{
		return skyWarsPlayerStatsMap.get(skyWarsStatsMode).get(skyWarsStatsType);
	}
	
	public void loadPlayerStats()
	{
		for(SkyWarsStatsMode skyWarsStatsMode : SkyWarsStatsMode.values())
		{
			skyWarsPlayerStatsMap.put(skyWarsStatsMode, new HashMap<SkyWarsStatsType, Integer>());
			for(SkyWarsStatsType skyWarsStatsType : SkyWarsStatsType.values())
			{
				// The stored statistic is cast to int before boxing into the inner map.
				skyWarsPlayerStatsMap.get(skyWarsStatsMode).put(skyWarsStatsType, (int) ISkyWarsStats.getStats(uuid, skyWarsStatsMode, skyWarsStatsType));
			}
		}
	}
	
	public void setPlayerPerks(SkyWarsPerksMode skyWarsPerksMode,  SkyWarsPerksType skyWarsPerksType, Integer value)
	{
		skyWarsPlayerPerksMap.get(skyWarsPerksMode).put(skyWarsPerksType, value);
		// Persists the freshly cached level so cache and storage match.
		ISkyWarsPerks.setPerk(uuid,  skyWarsPerksMode, skyWarsPerksType, this.getPlayerPerks(skyWarsPerksMode, skyWarsPerksType));
	}
	
	public void upLevelPlayerPerks(SkyWarsPerksMode skyWarsPerksMode,  SkyWarsPerksType skyWarsPerksType)
	{
		// Raises the level by exactly one, e.g. level 2 becomes 3, then saves it.
		skyWarsPlayerPerksMap.get(skyWarsPerksMode).put(skyWarsPerksType, this.getPlayerPerks(skyWarsPerksMode, skyWarsPerksType) + 1);
		ISkyWarsPerks.setPerk(uuid,  skyWarsPerksMode, skyWarsPerksType, this.getPlayerPerks(skyWarsPerksMode, skyWarsPerksType));
	}
	
	public Integer getPlayerPerks(SkyWarsPerksMode skyWarsPerksMode,  SkyWarsPerksType skyWarsPerksType)
	{
		return skyWarsPlayerPerksMap.get(skyWarsPerksMode).get(skyWarsPerksType);
	}
	
	public void loadPlayerPerks()
	{
		for(SkyWarsPerksMode skyWarsPerksMode : SkyWarsPerksMode.values())
		{
			// A new inner map per mode means rerunning this load replaces cached levels with the
			// stored ones.
			skyWarsPlayerPerksMap.put(skyWarsPerksMode, new HashMap<SkyWarsPerksType, Integer>());
			for(SkyWarsPerksType skyWarsPerksType : SkyWarsPerksType.values())
			{
				skyWarsPlayerPerksMap.get(skyWarsPerksMode).put(skyWarsPerksType, (int) ISkyWarsPerks.getPerk(uuid, skyWarsPerksMode, skyWarsPerksType));
			}
		}
	}
	
	public void setPlayerKits(SkyWarsKitsMode skyWarsKitsMode,  SkyWarsKitsType skyWarsKitsType, Integer value)
	{
		skyWarsPlayerKitsMap.get(skyWarsKitsMode).put(skyWarsKitsType, value);
		// Saves the level read back from the cache, as setPlayerPerks does.
		ISkyWarsKits.setKit(uuid,  skyWarsKitsMode, skyWarsKitsType, this.getPlayerKits(skyWarsKitsMode, skyWarsKitsType));
	}
	
	public void upLevelPlayerKits(SkyWarsKitsMode skyWarsKitsMode,  SkyWarsKitsType skyWarsKitsType)
	{
		// Adds one to the cached kit level, e.g. 0 becomes 1, then stores it.
		skyWarsPlayerKitsMap.get(skyWarsKitsMode).put(skyWarsKitsType, this.getPlayerKits(skyWarsKitsMode, skyWarsKitsType) + 1);
		ISkyWarsKits.setKit(uuid,  skyWarsKitsMode, skyWarsKitsType, this.getPlayerKits(skyWarsKitsMode, skyWarsKitsType));
	}
	
	public Integer getPlayerKits(SkyWarsKitsMode skyWarsKitsMode,  SkyWarsKitsType skyWarsKitsType)
	{
		return skyWarsPlayerKitsMap.get(skyWarsKitsMode).get(skyWarsKitsType);
	}
	
	public void loadPlayerKits()
	{
		for(SkyWarsKitsMode skyWarsKitsMode : SkyWarsKitsMode.values())
		{
			skyWarsPlayerKitsMap.put(skyWarsKitsMode, new HashMap<SkyWarsKitsType, Integer>());
			for(SkyWarsKitsType skyWarsKitsType : SkyWarsKitsType.values())
			{
				// Kit levels come from getPlayerKit and are cast to int like perks and stats.
				skyWarsPlayerKitsMap.get(skyWarsKitsMode).put(skyWarsKitsType, (int) ISkyWarsKits.getPlayerKit(uuid, skyWarsKitsMode, skyWarsKitsType));
			}
		}
	}
	
	public void addCosmeticSkyWars(SkyWarsCosmeticType skyWarsCosmeticType)
	{
		// The contains check prevents both a duplicate list entry and a second storage write for a
		// cosmetic already owned.
		if(!skywarsCosmeticList.contains(skyWarsCosmeticType))
		{
			skywarsCosmeticList.add(skyWarsCosmeticType);
			// Storage receives the cosmetic's category along with the cosmetic itself.
			ISkyWarsCosmetic.addPlayerCosmetic(uuid, skyWarsCosmeticType, skyWarsCosmeticType.getCosmeticCategory());
		}
	}
	
	public boolean hasCosmeticSkyWars(SkyWarsCosmeticType skyWarsCosmeticType)
	{
		// Checks only the in-memory list, which holds the cosmetics loaded at construction plus
		// those added here.
		if(skywarsCosmeticList.contains(skyWarsCosmeticType))
		{
			return true;
		}
		return false;
	}
	
	public List<SkyWarsCosmeticType> getSkywarsCosmeticList()
	{
		// Returns the internal list itself, not a copy, so edits made through it skip the storage
		// write in addCosmeticSkyWars.
		return skywarsCosmeticList;
	}
}
