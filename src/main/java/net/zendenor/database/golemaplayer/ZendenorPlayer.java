/*
 * Wraps an online Bukkit player with data loaded from MariaDB: one instance per Player object,
 * built on first request through getZendenorPlayer and cached in a shared map. Construction writes
 * the account row and current name, then reads the stored settings, rank, nick and mute state.
 * setPlayerData writes to both the cache and the table, while the nick and mute setters only
 * change the cached flag.
 */
package net.zendenor.database.golemaplayer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.zendenor.database.api.game.MessagesUtils;
import net.zendenor.database.commands.nick.NickManager;
import net.zendenor.database.golemaplayer.infos.DataType;
import net.zendenor.database.golemaplayer.rank.IRank;
import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.network.IMute;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class ZendenorPlayer {

	/**
	 * Already wrapped in synchronizedMap, yet getZendenorPlayer still locks it so that the lookup
	 * and the put happen as one step.
	 */
	private static Map<Player, ZendenorPlayer> zendenorPlayerMap = Collections.synchronizedMap(new WeakHashMap<Player, ZendenorPlayer>());

	private UUID uuid;
	private Player player;
	private String playerRealName;
	private Rank rank;
	private Map<DataType, Boolean> playerData = new EnumMap<>(DataType.class);
	private boolean nick;
	private boolean mute;

	private ZendenorPlayer(Player player) {
		this.uuid = player.getUniqueId();
		this.player = player;
		this.playerRealName = player.getName();

		// The account row must exist before the name update, which matches no row otherwise;
		// INSERT IGNORE leaves an existing row as it is.
		IRank.createAccount(uuid);
		SQLManager.update("UPDATE accounts SET name = ? WHERE uuid = ?", playerRealName, uuid.toString());
		for (DataType dataType : DataType.values()) {
			Object value = SQLManager.query("SELECT value FROM player_data WHERE uuid = ? AND data_type = ?", uuid.toString(), dataType.name());
			// A type with no stored row stays out of the map, so getPlayerData falls back to its
			// default, for example true for ALLOW_MESSAGES_PRIVATES.
			if (value != null) {
				playerData.put(dataType, (Boolean) value);
			}
		}
		this.rank = IRank.getPlayerRank(uuid);
		this.nick = NickManager.isNick(uuid);
		this.mute = IMute.isMute(playerRealName);
	}

	public static ZendenorPlayer getZendenorPlayer(Player player) {
		synchronized (zendenorPlayerMap) {
			ZendenorPlayer zendenorPlayer = zendenorPlayerMap.get(player);
			// The map looks keys up by equals, so an entry can be found under a different Player
			// object; that case gets a freshly loaded wrapper.
			if (zendenorPlayer == null || zendenorPlayer.player != player) {
				zendenorPlayer = new ZendenorPlayer(player);
				zendenorPlayerMap.put(player, zendenorPlayer);
			}
			return zendenorPlayer;
		}
	}

	public UUID getUUID() {
		return this.uuid;
	}

	public Player getPlayer() {
		return this.player;
	}

	public String getPlayerRealName() {
		return this.playerRealName;
	}

	public Rank getRank() {
		return this.rank;
	}

	public int getRankPower() {
		return this.rank.getPower();
	}

	public void sendMessageNoPermission() {
		this.player.sendMessage(ChatColor.RED + "Désolé, vous n'avez pas accès à cette commande. N'hésitez pas à contacter un Administrateur en cas de problèmes.");
	}

	public void sendCenteredMessage(String message) {
		this.player.sendMessage(MessagesUtils.centerText(message));
	}

	public boolean getPlayerData(DataType dataType) {
		Boolean value = this.playerData.get(dataType);
		return value == null ? dataType.getDefaultValue() : value;
	}

	public void setPlayerData(DataType dataType, boolean value) {
		this.playerData.put(dataType, value);
		SQLManager.update("REPLACE INTO player_data (uuid, data_type, value) VALUES (?, ?, ?)", uuid.toString(), dataType.name(), value);
	}

	public boolean isNick() {
		return this.nick;
	}

	public void setNick(boolean nick) {
		this.nick = nick;
	}

	/**
	 * True while a mute is active: an unmute or its expiry lifts it without a rejoin.
	 */
	public boolean isMute() {
		// Only a cached true is checked again; a false stays false until setMute(true) or a new
		// wrapper.
		if (this.mute) {
			this.mute = IMute.isMute(playerRealName);
		}
		return this.mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}
}
