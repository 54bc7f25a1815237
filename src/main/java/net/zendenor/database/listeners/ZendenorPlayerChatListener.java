/*
 * Filters chat messages before other handlers see them. Muted players are blocked, players below
 * COEUR power are rate-limited while slow mode is on, and a message repeating the sender's
 * previous one is cancelled. Per-player state lives in two concurrent maps keyed by name, since
 * this chat event may fire off the main thread.
 */
package net.zendenor.database.listeners;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.zendenor.database.commands.mods.SlowChatCommand;
import net.zendenor.database.golemaplayer.ZendenorPlayer;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ZendenorPlayerChatListener implements Listener{

	private Map<String, String> spamLast = new ConcurrentHashMap<>();
	private Map<String, Long> lastSpeak = new ConcurrentHashMap<>();
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerChat(AsyncPlayerChatEvent event){
		Player player = event.getPlayer();
		ZendenorPlayer zendenorPlayer = ZendenorPlayer.getZendenorPlayer(player);
		
		if(zendenorPlayer.isMute()){
			event.setCancelled(true);
			player.sendMessage("§f[§6Mute§f] §cVous êtes mute de ce serveur, merci de patienter.");
			return;			
		}
        // Slow is in seconds, and a missing stamp counts as 0, so a first message passes. With
        // slow at 3 and a last message 2000 ms ago, 2000 < 3000 cancels it. The stamp only moves
        // when a message passes.
        if(SlowChatCommand.slow > 0 && zendenorPlayer.getRankPower() < Rank.COEUR.getPower()){
            Long lastSpeakStamp = this.lastSpeak.get(player.getName());
            if(lastSpeakStamp == null)
                lastSpeakStamp = 0L;
            long result = System.currentTimeMillis() - lastSpeakStamp;

            if (result < SlowChatCommand.slow * 1000) {
                event.setCancelled(true);
				player.sendMessage(SlowChatCommand.SLOW_TAG + "" + ChatColor.GRAY + " Un message toutes les "+ChatColor.GOLD+SlowChatCommand.slow+" seconde(s)"+ChatColor.GRAY+".");
				return;
            }
            this.lastSpeak.put(player.getName(), System.currentTimeMillis());

        }
		
		// The comparison ignores case, so "Hi" after "hi" is cancelled, and the stored text is
		// replaced either way.
		if(spamLast.get(player.getName()) == null){
			this.spamLast.put(player.getName(), event.getMessage());
			return;
		}else{
			if(spamLast.get(player.getName()).equalsIgnoreCase(event.getMessage())) {
				event.setCancelled(true);
				spamLast.put(player.getName(), event.getMessage());
				player.sendMessage("§f[§6Spam§f] §cEvitez de spam sous peine de vous faire mute.");
				return;
			}else{
				spamLast.put(player.getName(), event.getMessage());
			}
		}
	}
}
