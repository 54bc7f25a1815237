/*
 * Bukkit plug-in entry point that reads config.yml, opens the MariaDB connection and the Redis
 * pool when each is enabled, then registers the join and chat listeners and builds each command
 * object. onDisable closes the pub/sub link first, then SQL, then Redis. INSTANCE exposes the
 * flags and managers statically, so they only hold meaningful values once onEnable has run.
 */
package net.zendenor.database;

import java.io.IOException;

import net.zendenor.database.commands.admin.PermissionCommand;
import net.zendenor.database.commands.admin.RankCommand;
import net.zendenor.database.commands.friends.FriendsCommand;
import net.zendenor.database.commands.misc.LagCommand;
import net.zendenor.database.commands.misc.ReportCommand;
import net.zendenor.database.commands.mods.AFKCommand;
import net.zendenor.database.commands.mods.KickCommand;
import net.zendenor.database.commands.mods.ModBroadcastCommand;
import net.zendenor.database.commands.mods.SlowChatCommand;
import net.zendenor.database.commands.mods.ZendenorTeleportCommand;
import net.zendenor.database.commands.mods.ban.BanCommand;
import net.zendenor.database.commands.mods.ban.UnbanCommand;
import net.zendenor.database.commands.mods.mute.MuteCommand;
import net.zendenor.database.commands.mods.mute.UnmuteCommand;
import net.zendenor.database.commands.msg.MessagePrivateCommand;
import net.zendenor.database.commands.nick.NickCommand;
import net.zendenor.database.commands.nick.NickListCommand;
import net.zendenor.database.listeners.ZendenorPlayerChatListener;
import net.zendenor.database.listeners.ZendenorPlayerJoinListener;
import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.redis.RedisManager;
import net.zendenor.database.redis.spigot.RedisPubSubSpigot;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ZendenorBukkitDatabase extends JavaPlugin
{
	/**
	 * Set at the start of onEnable and null before it; a later enable replaces it.
	 */
	public static ZendenorBukkitDatabase INSTANCE;

	public boolean useSQL;
	public boolean useRedis;
	public SQLManager sqlManager;
	public RedisManager redisManager;

	private RedisPubSubSpigot redisPubSubSpigot;

	@Override
	public void onEnable()
	{
		INSTANCE = this;

		// config.yml holds the defaults, as the proxy plug-in writes them
		saveDefaultConfig();
		FileConfiguration configuration = getConfig();

		// Each flag is false when its key is absent, since FileConfiguration.getBoolean returns
		// false for a missing path.
		this.useSQL = configuration.getBoolean("zendenorSQL.enabled");
		this.useRedis = configuration.getBoolean("zendenorRedis.enabled");

		if(useSQL)
		{
			// sqlManager and redisManager stay null when their flag is false; every later use in
			// this class checks the flag or the field first.
			this.sqlManager = new SQLManager(configuration.getString("zendenorSQL.host"),
					configuration.getString("zendenorSQL.database"),
					configuration.getString("zendenorSQL.user"),
					configuration.getString("zendenorSQL.password"),
					configuration.getInt("zendenorSQL.port"));

			// connect throws a RuntimeException on any failure, which ends onEnable here, before
			// Redis, listeners or commands are set up.
			this.sqlManager.connect();
		}
		if(useRedis)
		{
			this.redisManager = new RedisManager(
					configuration.getString("zendenorRedis.host"),
					configuration.getString("zendenorRedis.password"),
					configuration.getInt("zendenorRedis.port"));

			this.redisManager.connect();
			// Built only after the pool has been created and only when Redis is on, so
			// getRedisPubSubSpigot returns null otherwise.
			this.redisPubSubSpigot = new RedisPubSubSpigot();
		}

		getServer().getPluginManager().registerEvents(new ZendenorPlayerJoinListener(), this);
		getServer().getPluginManager().registerEvents(new ZendenorPlayerChatListener(), this);

		// The instances are not kept; each is created once per enable for what its constructor
		// does.
		new RankCommand();
		new PermissionCommand();
		new FriendsCommand();
		new LagCommand();
		new ReportCommand();
		new AFKCommand();
		new KickCommand();
		new ModBroadcastCommand();
		new SlowChatCommand();
		new ZendenorTeleportCommand();
		new BanCommand();
		new UnbanCommand();
		new MuteCommand();
		new UnmuteCommand();
		new MessagePrivateCommand();
		new NickCommand();
		new NickListCommand();
	}

	@Override
	public void onDisable()
	{
		// The pub/sub link is closed before the managers, while the Redis pool is still open; an
		// IOException is only printed, so SQL and Redis still get closed.
		try {
			if(redisPubSubSpigot != null)
			{
				redisPubSubSpigot.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(useSQL)
		{
			this.sqlManager.disconnect();
		}
		if(useRedis)
		{
			this.redisManager.disconnect();
		}
	}

	public RedisPubSubSpigot getRedisPubSubSpigot()
	{
		return this.redisPubSubSpigot;
	}
}
