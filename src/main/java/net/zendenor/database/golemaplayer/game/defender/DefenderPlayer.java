/*
 * Captures a player's UUID, real name and Bukkit Player from a ZendenorPlayer at construction,
 * keeping them in public fields for other code to read directly.
 */
package net.zendenor.database.golemaplayer.game.defender;

import java.util.UUID;

import net.zendenor.database.ZendenorBukkitDatabase;
import net.zendenor.database.golemaplayer.ZendenorPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DefenderPlayer {
	
	public UUID uuid;
	public String playerRealName;
	public Player player;
	
	public DefenderPlayer(ZendenorPlayer zendenorPlayer) {
		this.uuid = zendenorPlayer.getUUID();
		this.playerRealName = zendenorPlayer.getPlayerRealName();
		this.player = zendenorPlayer.getPlayer();
		Bukkit.getScheduler().runTaskLater(ZendenorBukkitDatabase.INSTANCE, new Runnable() {
			@Override
			public void run() {}
		}, 20L);
	}
	
}
