// Stand-in of the BungeeCord proxy (net.md_5.bungee.BungeeCord), written for the plug-in's tests and tries.
// Start: java -jar stubs/target/stubs.jar bungee FOLDER   (loads the plug-in jars of FOLDER/plugins)
// Console: login NAME [UUID] | cmd NAME /command args | console /command args | ping | move NAME SERVER | quit NAME | stop
package stubs.bungee;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import com.imaginarycode.minecraft.redisbungee.RedisBungee;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import tk.hugo4715.zendenor.timesaver.bungee.TSBungee;

public class BungeeHost extends ProxyServer {
	private final File folder;
	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, StubPlayer> players = new ConcurrentHashMap<>();
	private final Set<String> channels = ConcurrentHashMap.newKeySet();
	private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private final List<Runnable> repeating = new CopyOnWriteArrayList<>();
	/**
	 * Only the two schedule methods work here, and they give null instead of the ScheduledTask
	 * BungeeCord returns; runAsync, every cancel and any other member throw
	 * UnsupportedOperationException.
	 */
	private final TaskScheduler scheduler = fake(TaskScheduler.class, (p, m, a) -> {
		if (m.getName().equals("schedule") && a.length == 4) {
			executor.schedule((Runnable) a[1], (long) a[2], (TimeUnit) a[3]);
		} else if (m.getName().equals("schedule")) {
			repeating.add((Runnable) a[1]);
			executor.scheduleAtFixedRate((Runnable) a[1], (long) a[2], (long) a[3], (TimeUnit) a[4]);
		} else {
			throw new UnsupportedOperationException(m.getName());
		}
		return null;
	});

	/** The proxy's console: what it receives is printed "[CONSOLE] ...". */
	private final CommandSender console = fake(CommandSender.class, (p, m, a) -> {
		if (m.getName().equals("sendMessage")) {
			System.out.println("[CONSOLE] " + a[0]);
			return null;
		}
		if (m.getName().equals("getName") || m.getName().equals("toString")) {
			return "CONSOLE";
		}
		throw new UnsupportedOperationException(m.getName());
	});

	private BungeeHost(File folder) {
		this.folder = folder;
	}

	public static void main(String[] args) throws Exception {
		BungeeHost host = start(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				host.run(line.trim());
			} catch (RuntimeException e) {
				System.out.println("(" + e + ")");
			}
		}
		host.stop();
		System.exit(0);
	}

	/** Loads and enables the plug-ins of folder/plugins with the API's PluginManager. */
	public static BungeeHost start(File folder) {
		BungeeHost host = new BungeeHost(folder);
		setInstance(host);
		host.pluginManager.detectPlugins(host.getPluginsFolder());
		host.pluginManager.loadPlugins();
		host.pluginManager.enablePlugins();
		return host;
	}

	/** Runs one console line. */
	public void run(String line) {
		String[] w = line.split(" ", 3);
		if (w[0].equals("login")) {
			login(w[1], w.length > 2 ? UUID.fromString(w[2]) : null);
		} else if (w[0].equals("cmd")) {
			command(w[1], w[2]);
		} else if (w[0].equals("console")) {
			pluginManager.dispatchCommand(console, line.substring(9));
		} else if (w[0].equals("ping")) {
			ServerPing ping = ping();
			System.out.println(ping.getDescription() + "\nmax " + ping.getPlayers().getMax() + ", online " + ping.getPlayers().getOnline());
		} else if (w[0].equals("move")) {
			move(w[1], w[2]);
		} else if (w[0].equals("quit")) {
			quit(w[1]);
		} else if (!w[0].isEmpty()) {
			System.out.println("login NAME [UUID] | cmd NAME /command args | console /command args | ping | move NAME SERVER | quit NAME | stop");
		}
	}

	/** A player logs in (offline-mode UUID unless given), then joins backServer. */
	public StubPlayer login(String name, UUID uuid) {
		StubPlayer player = new StubPlayer(this, name, uuid != null ? uuid : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(UTF_8)));
		players.put(name, player);
		RedisBungee.getApi().setOnline(player.uuid, true);
		pluginManager.callEvent(new PostLoginEvent(player.player, null, (e, t) -> { }));
		connect(player, getServerInfo("backServer"));
		flush();
		return player;
	}

	/** A player types a command line ("/command args"). */
	public void command(String name, String line) {
		if (!pluginManager.dispatchCommand(player(name).player, line.substring(1))) {
			System.out.println("(not a proxy command: sent to " + player(name).server + ")");
		}
		flush();
	}

	public ServerPing ping() {
		ServerPing ping = new ServerPing(new ServerPing.Protocol("BungeeCord 1.8.x-1.21.x", 47), new ServerPing.Players(1, players.size(), null), "Another Bungee server", (net.md_5.bungee.api.Favicon) null);
		// The event's connection is null here, where BungeeCord passes the pinging connection.
		return pluginManager.callEvent(new ProxyPingEvent(null, ping, (e, t) -> { })).getResponse();
	}

	/** Connects a player to a server (move): fires ServerConnectedEvent. */
	public void move(String name, String server) {
		connect(player(name), getServerInfo(server));
		flush();
	}

	public void quit(String name) {
		player(name).connected = false;
		flush();
	}

	/** Runs every repeating task now, as if its period had passed. */
	public void runTasks() {
		repeating.forEach(Runnable::run);
	}

	public StubPlayer player(String name) {
		return players.get(name);
	}

	void connect(StubPlayer player, ServerInfo info) {
		if (player.connected) {
			player.server = info.getName();
			player.print("(connected to " + player.server + ")");
			// The Server passed answers getInfo and toString only; sendData, disconnect or any
			// other call throws.
			pluginManager.callEvent(new ServerConnectedEvent(player.player, fake(Server.class, "getInfo", info)));
		}
	}

	/** Players disconnected during the last action leave: PlayerDisconnectEvent, as the proxy does once the connection is closed. */
	private void flush() {
		for (StubPlayer player : players.values()) {
			if (!player.connected && players.remove(player.name, player)) {
				RedisBungee.getApi().setOnline(player.uuid, false);
				pluginManager.callEvent(new PlayerDisconnectEvent(player.player));
			}
		}
	}

	static <T> T fake(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(BungeeHost.class.getClassLoader(), new Class<?>[] { type }, handler));
	}

	/** An object of that type that answers one member only (and toString). */
	static <T> T fake(Class<T> type, String member, Object value) {
		return fake(type, (p, m, a) -> {
			if (m.getName().equals(member)) {
				return value;
			}
			if (m.getName().equals("toString")) {
				return String.valueOf(value);
			}
			throw new UnsupportedOperationException(m.getName());
		});
	}

	@Override public String getName() { return "BungeeCord"; }
	@Override public String getVersion() { return "stand-in"; }
	/**
	 * Gives the key back unchanged, where BungeeCord formats its message from the translation
	 * bundle with the arguments.
	 */
	@Override public String getTranslation(String name, Object... args) { return name; }
	@Override public Logger getLogger() { return logger; }
	@Override public Collection<ProxiedPlayer> getPlayers() { return players.values().stream().map(p -> p.player).collect(Collectors.toList()); }
	@Override public ProxiedPlayer getPlayer(String name) { return players.containsKey(name) ? players.get(name).player : null; }
	/**
	 * Throws, unlike BungeeCord, which looks the player up by UUID or gives null; the same goes
	 * for getServers and every other member of this class that throws.
	 */
	@Override public ProxiedPlayer getPlayer(UUID uuid) { throw new UnsupportedOperationException(); }
	@Override public Map<String, ServerInfo> getServers() { throw new UnsupportedOperationException(); }

	/** backServer and the servers of TimeSaver's list. */
	@Override
	public ServerInfo getServerInfo(String name) {
		boolean known = name.equals("backServer") || TSBungee.getInstance().getCommon().getAllServers().stream().anyMatch(s -> s.getFullName().equals(name));
		// The ServerInfo made here answers getName and toString only; getAddress, sendData and
		// every other call throw, unlike BungeeCord's configured server.
		return known ? fake(ServerInfo.class, "getName", name) : null;
	}

	@Override public PluginManager getPluginManager() { return pluginManager; }
	@Override public ConfigurationAdapter getConfigurationAdapter() { throw new UnsupportedOperationException(); }
	@Override public void setConfigurationAdapter(ConfigurationAdapter adapter) { throw new UnsupportedOperationException(); }
	@Override public ReconnectHandler getReconnectHandler() { throw new UnsupportedOperationException(); }
	@Override public void setReconnectHandler(ReconnectHandler handler) { throw new UnsupportedOperationException(); }

	@Override public void stop() { stop("Proxy stopping"); }
	/** Disconnects every player, then disables the plug-ins. */
	@Override
	public void stop(String reason) {
		players.values().forEach(p -> p.player.disconnect(reason));
		flush();
		pluginManager.getPlugins().forEach(Plugin::onDisable);
		executor.shutdownNow();
	}

	@Override public void registerChannel(String channel) { channels.add(channel); }
	@Override public void unregisterChannel(String channel) { channels.remove(channel); }
	@Override public Collection<String> getChannels() { return channels; }
	@Override public String getGameVersion() { throw new UnsupportedOperationException(); }
	@Override public int getProtocolVersion() { throw new UnsupportedOperationException(); }
	@Override public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	@Override public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { throw new UnsupportedOperationException(); }
	@Override public CommandSender getConsole() { return console; }

	@Override public File getPluginsFolder() { return new File(folder, "plugins"); }
	@Override public TaskScheduler getScheduler() { return scheduler; }
	@Override public int getOnlineCount() { return players.size(); }
	@Override public void broadcast(String message) { throw new UnsupportedOperationException(); }
	@Override public void broadcast(BaseComponent... message) { throw new UnsupportedOperationException(); }
	@Override public void broadcast(BaseComponent message) { throw new UnsupportedOperationException(); }

	@Override public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
	/**
	 * Only isLogCommands answers, with false; any other setting of the proxy config throws instead
	 * of giving the value BungeeCord loaded from its configuration.
	 */
	@Override public ProxyConfig getConfig() { return fake(ProxyConfig.class, "isLogCommands", false); }
	@Override public Collection<ProxiedPlayer> matchPlayer(String partialName) { throw new UnsupportedOperationException(); }
	@Override public Title createTitle() { throw new UnsupportedOperationException(); }
	@Override public Unsafe unsafe() { throw new UnsupportedOperationException(); }
}
