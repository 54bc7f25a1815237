/*
 * Reads and writes rows of the nicks table, one row per player UUID holding the real name, the
 * nick name, the skin name and a rank. Each method is a single SQL statement through SQLManager,
 * so nothing is cached and every call goes to the database.
 */
package net.zendenor.database.commands.nick;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.zendenor.database.golemaplayer.rank.Rank;
import net.zendenor.database.mysql.SQLManager;

public class NickManager {

	/**
	 * Real names of the nicked players of the network.
	 */
	public static List<String> getNickList() {
		List<String> nickList = new ArrayList<>();
		try (Statement statement = SQLManager.getConnection().createStatement(); ResultSet resultSet = statement.executeQuery("SELECT real_name FROM nicks")) {
			while (resultSet.next()) {
				nickList.add(resultSet.getString("real_name"));
			}
		} catch (Exception e) {
			System.out.println("[NickManager] Impossible de récupérer la liste des nicks.");
		}
		return nickList;
	}

	public static boolean isNick(UUID uuid) {
		// A player counts as nicked exactly when the nick_name lookup returns non-null.
		return getNickName(uuid) != null;
	}

	public static String getNickName(UUID uuid) {
		return (String) SQLManager.query("SELECT nick_name FROM nicks WHERE uuid = ?", String.valueOf(uuid));
	}

	public static String getRealName(UUID uuid) {
		return (String) SQLManager.query("SELECT real_name FROM nicks WHERE uuid = ?", String.valueOf(uuid));
	}

	public static String getSkinName(UUID uuid) {
		return (String) SQLManager.query("SELECT skin_name FROM nicks WHERE uuid = ?", String.valueOf(uuid));
	}

	public static Rank getRankName(UUID uuid) {
		return Rank.getRankWithIdentificatorName((String) SQLManager.query("SELECT rank FROM nicks WHERE uuid = ?", String.valueOf(uuid)));
	}

	public static void enableNick(UUID uuid, String realName, String nickName, String skinName) {
		// On a key collision the three name columns are overwritten while rank keeps its stored
		// value; updateRank sets rank separately.
		SQLManager.update("INSERT INTO nicks (uuid, real_name, nick_name, skin_name) VALUES (?, ?, ?, ?) ON DUPLICATE KEY UPDATE real_name = VALUES(real_name), nick_name = VALUES(nick_name), skin_name = VALUES(skin_name)",
				uuid.toString(), realName, nickName, skinName);
	}

	public static void removeNick(UUID uuid) {
		SQLManager.update("DELETE FROM nicks WHERE uuid = ?", uuid.toString());
	}

	public static void updateRank(UUID uuid, Rank rank) {
		// Like updateSkin, this changes nothing for a UUID without a row, so enableNick must run
		// first.
		SQLManager.update("UPDATE nicks SET rank = ? WHERE uuid = ?", rank.getIdentificatorName(), uuid.toString());
	}

	public static void updateSkin(UUID uuid, String skinName) {
		SQLManager.update("UPDATE nicks SET skin_name = ? WHERE uuid = ?", skinName, uuid.toString());
	}
}
