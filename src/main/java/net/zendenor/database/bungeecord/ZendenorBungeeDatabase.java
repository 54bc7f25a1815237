/*
 * Proxy plugin lifecycle. onLoad writes a default config.yml if none exists, reads the SQL and
 * Redis settings, and connects whichever backends are enabled. onEnable registers every
 * ChannelEnum channel with both the proxy and RedisBungee pub/sub, refreshes network info each
 * minute, and registers listeners and commands. onDisable disconnects the enabled backends and
 * unregisters the same channels. INSTANCE and iBungeePlayerMap are static state shared with other
 * classes such as IBungeePlayer.
 */
package net.zendenor.database.bungeecord;

import com.google.common.io.ByteStreams;
import com.imaginarycode.minecraft.redisbungee.RedisBungee;
import com.imaginarycode.minecraft.redisbungee.RedisBungeeAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zendenor.database.bungeecord.channels.ChannelEnum;
import net.zendenor.database.bungeecord.channels.ChannelListener;
import net.zendenor.database.bungeecord.commands.BroadcastCommand;
import net.zendenor.database.bungeecord.commands.ListCommand;
import net.zendenor.database.bungeecord.commands.StaffChatCommand;
import net.zendenor.database.bungeecord.commands.friends.FriendCommand;
import net.zendenor.database.bungeecord.commands.party.PartyCommand;
import net.zendenor.database.bungeecord.listeners.PostLoginListener;
import net.zendenor.database.bungeecord.listeners.ProxiedPlayerDisconnectListener;
import net.zendenor.database.bungeecord.listeners.ProxyListPingListener;
import net.zendenor.database.mysql.SQLManager;
import net.zendenor.database.network.infos.NetworkAPI;
import net.zendenor.database.redis.RedisManager;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class ZendenorBungeeDatabase extends Plugin
{
	/**
	 * Loaded in onLoad and read for the zendenorSQL.* and zendenorRedis.* keys.
	 */
	public Configuration configuration;

	/**
	 * Copied from the config's enabled flags; the matching manager is only created when its flag
	 * is true, so it stays null otherwise.
	 */
	public boolean useSQL;
	public boolean useRedis;
	public SQLManager sqlManager;
	public RedisManager redisManager;

	/**
	 * Set in onEnable and cleared in onDisable, so getRedisBungeeAPI returns null before enable
	 * and after disable.
	 */
	private static RedisBungeeAPI redisBungeeAPI;
	
	/**
	 * Player wrappers keyed by player name, filled lazily by IBungeePlayer.getIBungeePlayer.
	 */
	public static Map<String, IBungeePlayer> iBungeePlayerMap = new HashMap<String, IBungeePlayer>();

	public static ZendenorBungeeDatabase INSTANCE;
	
	@Override
	public void onLoad()
	{
		// Set first so other classes can reach the plugin while it is still loading.
		INSTANCE = this;

		// Records whether the file was just created, so defaults are written only in that case.
		boolean newConfig = false;

		if(!getDataFolder().exists())
		{
			getDataFolder().mkdir();
		}

		File configFile = new File(getDataFolder(), "config.yml");
		if (!configFile.exists()) 
		{
			try {
				configFile.createNewFile();
				// Copies the bundled config.yml resource into the new file; both streams are
				// closed by try-with-resources.
				try(InputStream is = this.getResourceAsStream("config.yml"))
				{
					try(OutputStream os = new FileOutputStream(configFile))
					{
						ByteStreams.copy(is, os);
					}
				}

				newConfig = true;

			} catch (IOException e) {
				// Any I/O failure while creating the file aborts loading with an unchecked
				// exception.
				throw new RuntimeException("Unable to create configuration file", e);
			}
		}

		try {
			this.configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(configFile);
		} catch (IOException e) {
			throw new RuntimeException("Unable to load configuration file", e);
		}

		// On a fresh install both backends default to disabled, so neither useSQL nor useRedis is
		// true until the file is edited.
		if(newConfig) 
		{
			configuration.set("zendenorSQL.enabled", false);
			configuration.set("zendenorSQL.host", "127.0.0.1");
			configuration.set("zendenorSQL.database", "");
			configuration.set("zendenorSQL.user", "root");
			configuration.set("zendenorSQL.password", "123");
			configuration.set("zendenorSQL.port", 3306);
			configuration.set("zendenorRedis.enabled", false);
			configuration.set("zendenorRedis.host", "127.0.0.1");
			configuration.set("zendenorRedis.password", "123");
			configuration.set("zendenorRedis.port", 6379);

			// Persists the defaults to disk so the edited values are available on the next load.
			saveConfig();
		}

		this.useSQL = this.configuration.getBoolean("zendenorSQL.enabled");
		this.useRedis = this.configuration.getBoolean("zendenorRedis.enabled");

		if(useSQL) 
		{
			this.sqlManager = new SQLManager(configuration.getString("zendenorSQL.host"),
					configuration.getString("zendenorSQL.database"),
					configuration.getString("zendenorSQL.user"),
					configuration.getString("zendenorSQL.password"),
					configuration.getInt("zendenorSQL.port"));

			// The connection is made during load, before onEnable registers anything that might
			// use it.
			this.sqlManager.connect();

		}
		if(useRedis)
		{
			this.redisManager = new RedisManager(
					configuration.getString("zendenorRedis.host"),
					configuration.getString("zendenorRedis.password"),
					configuration.getInt("zendenorRedis.port"));

			this.redisManager.connect();
		}
		super.onLoad();
	}

	@Override
	public void onEnable() 
	{ 
		// onDisable later dereferences this field, so it must be set here first.
		redisBungeeAPI = RedisBungee.getApi();

		List<String> channelList = new ArrayList<>();
		// Each channel is registered with the proxy and collected so that all of them can be
		// subscribed on RedisBungee in one call.
		for(ChannelEnum channelEnum : ChannelEnum.values()) 
		{
			channelList.add(channelEnum.getName());
			ProxyServer.getInstance().registerChannel(channelEnum.getName());
		}
		String[] channelArray = channelList.toArray(new String[channelList.size()]);
		redisBungeeAPI.registerPubSubChannels(channelArray);

		// Loaded once immediately, then every 60 seconds after an initial 60-second delay.
		NetworkAPI.loadNetworkInfo();
		ProxyServer.getInstance().getScheduler().schedule(this, new Runnable() 
		{
			@Override
			public void run() 
			{
				NetworkAPI.loadNetworkInfo();
			}

		},60,60, TimeUnit.SECONDS);

		final PluginManager pluginManager = ProxyServer.getInstance().getPluginManager();
		pluginManager.registerListener(this, new PostLoginListener());
		pluginManager.registerListener(this, new ProxiedPlayerDisconnectListener());
		pluginManager.registerListener(this, new ProxyListPingListener());
		pluginManager.registerListener(this, new ChannelListener());

		pluginManager.registerCommand(this, new StaffChatCommand());
		pluginManager.registerCommand(this, new PartyCommand());
		pluginManager.registerCommand(this, new FriendCommand());
		pluginManager.registerCommand(this, new BroadcastCommand());
		pluginManager.registerCommand(this, new ListCommand());

		super.onEnable();
	}

	@Override
	public void onDisable() 
	{
		// The same flags guard disconnection because each manager only exists when its backend was
		// enabled.
		if(useSQL) 
		{
			this.sqlManager.disconnect();
		}
		if(useRedis)
		{
			this.redisManager.disconnect();
		}

		// Mirrors onEnable: each channel is unregistered from the proxy and from RedisBungee
		// pub/sub.
		List<String> channelList = new ArrayList<>();
		for(ChannelEnum channelEnum : ChannelEnum.values()) 
		{
			channelList.add(channelEnum.getName());
			ProxyServer.getInstance().unregisterChannel(channelEnum.getName());
		}
		String[] channelArray = channelList.toArray(new String[channelList.size()]);

		redisBungeeAPI.unregisterPubSubChannels(channelArray);
		redisBungeeAPI = null;

		super.onDisable();
	}

	/**
	 * Writes the in-memory configuration back to the same config.yml path; an I/O error is
	 * printed, not thrown.
	 */
	private void saveConfig()
	{
		try {
			ConfigurationProvider.getProvider(YamlConfiguration.class).save(this.configuration, new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static RedisBungeeAPI getRedisBungeeAPI()
	{
		return redisBungeeAPI;
	}
}
