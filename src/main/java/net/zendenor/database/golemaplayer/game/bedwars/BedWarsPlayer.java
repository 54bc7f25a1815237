/*
 * Holds one player's BedWars statistics in an in-memory map keyed by mode and statistic type,
 * mirrored to storage through iBedWarsStats. Construction first ensures a stored account exists
 * for every mode. Twenty ticks later it fills the cache from storage. The setters update the cache
 * and then persist the cached value, so reads never go back to storage.
 */
package net.zendenor.database.golemaplayer.game.bedwars;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.game.bedwars.stats.BedWarsStatsMode;
import net.zendenor.database.golemaplayer.game.bedwars.stats.BedWarsStatsType;
import net.zendenor.database.golemaplayer.game.bedwars.stats.iBedWarsStats;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BedWarsPlayer {
	
	public UUID uuid;
	public String playerRealName;
	public Player player;
	/**
	 * The inner map for a mode exists only after loadPlayerStats has run, so getPlayerStats,
	 * setPlayerStats and addPlayerStats need the delayed load to have finished.
	 */
	private Map<BedWarsStatsMode, Map<BedWarsStatsType, Integer>> bedWarsPlayerStatsMap = new HashMap<>();
	
	public BedWarsPlayer(ZendenorPlayer zendenorPlayer) {
		this.uuid = zendenorPlayer.getUUID();
		this.playerRealName = zendenorPlayer.getPlayerRealName();
		this.player = zendenorPlayer.getPlayer();
		loadAccountData();
		Bukkit.getScheduler().runTaskLater(ZendenorBukkitDatabase.INSTANCE, new Runnable() {
			@Override
			public void run() {
				loadPlayerStats();
			}
		}, 20L);
	}

	public void loadAccountData() {
		for(BedWarsStatsMode bedWarsStatsMode : BedWarsStatsMode.values())
			iBedWarsStats.createAccount(uuid, bedWarsStatsMode);
	}
	
	public void setPlayerStats(BedWarsStatsMode bedWarsStatsMode, BedWarsStatsType bedWarsStatsType, Integer value) {
		this.bedWarsPlayerStatsMap.get(bedWarsStatsMode).put(bedWarsStatsType, value);
		iBedWarsStats.setStats(uuid, bedWarsStatsMode, bedWarsStatsType, getPlayerStats(bedWarsStatsMode, bedWarsStatsType));
	}
	
	public void addPlayerStats(BedWarsStatsMode bedWarsStatsMode, BedWarsStatsType bedWarsStatsType, Integer value) {
		// Adds onto the cached value: 3 kills plus 2 stores 5 in the map and writes 5 to storage.
		this.bedWarsPlayerStatsMap.get(bedWarsStatsMode).put(bedWarsStatsType, getPlayerStats(bedWarsStatsMode, bedWarsStatsType) + value);
		iBedWarsStats.setStats(uuid, bedWarsStatsMode, bedWarsStatsType, getPlayerStats(bedWarsStatsMode, bedWarsStatsType));
	}
	
	public Integer getPlayerStats(BedWarsStatsMode bedWarsStatsMode, BedWarsStatsType bedWarsStatsType) {
		return bedWarsPlayerStatsMap.get(bedWarsStatsMode).get(bedWarsStatsType);
	}
	
	public void loadPlayerStats() {
		for(BedWarsStatsMode bedWarsStatsMode : BedWarsStatsMode.values()) {
			// Replaces each mode's map wholesale, so calling it again rebuilds the cache from
			// storage.
			bedWarsPlayerStatsMap.put(bedWarsStatsMode, new HashMap<>());
			for(BedWarsStatsType bedWarsStatsType : BedWarsStatsType.values())
				bedWarsPlayerStatsMap.get(bedWarsStatsMode).put(bedWarsStatsType, (int) iBedWarsStats.getStats(uuid, bedWarsStatsMode, bedWarsStatsType));
		}
	}
	
}
