// Stand-in of a Spigot 1.8.8 game server and its console, written for the plug-in's tests and tries.
package stubs.spigot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.io.Writer;
import java.io.FileDescriptor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import tk.hugo4715.zendenor.timesaver.server.GameInfos;
import tk.hugo4715.zendenor.timesaver.server.ServerInfo;
import tk.hugo4715.zendenor.timesaver.spigot.TSSpigot;

/**
 * Console: java -jar stubs/target/stubs.jar spigot [folder]. Reads folder/server.properties (written with defaults when
 * missing: name, game, map, port, max-players, redis-host, redis-port), enters itself in TimeSaver's list (Redis), loads
 * each jar of folder/plugins (plugin.yml main/name, data folder plugins/NAME), runs 20 ticks a second and takes lines:
 * join NAME [UUID] | cmd NAME /line | chat NAME text | click NAME SLOT | close NAME | interact NAME N (right-click entity #N of
 * the world "world") | quit NAME | console /line | tick N | stop.
 * All a player receives is printed "[NAME] ...". Tests: SpigotHost host = SpigotHost.start(folder) (with no jar it loads the
 * plugin.yml of the class path), then join, command, chat, click, close, interact, quit, console, tick, await; CraftPlayer.received/kicked.
 */
public class SpigotHost extends CraftServer {
	private static SpigotHost running;
	public final Properties settings = new Properties();
	public final Console console = new Console();
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();

	/** The console sender: what it receives is printed "[CONSOLE] ..." and kept. */
	public static class Console implements ConsoleCommandSender {
		public final List<String> received = new CopyOnWriteArrayList<>();

		public void sendMessage(String message) {
			received.add(message);
			System.out.println("[CONSOLE] " + message);
		}

		public String getName() { return "CONSOLE"; }
	}

	private SpigotHost(File folder) throws IOException {
		this.folder = folder;
		String[] defaults = {"name", "lobby-1", "game", "LOBBY", "map", "default", "port", "25566", "max-players", "20", "redis-host", "127.0.0.1", "redis-port", "6379"};
		for (int i = 0; i < defaults.length; i += 2) settings.setProperty(defaults[i], defaults[i + 1]);
		File file = new File(folder, "server.properties");
		if (file.exists()) {
			try (Reader in = new FileReader(file)) { settings.load(in); }
		} else {
			folder.mkdirs();
			try (Writer out = new FileWriter(file)) { settings.store(out, "Stand-in Spigot server"); }
		}
		port = Integer.parseInt(settings.getProperty("port"));
		System.setProperty("timesaver.redis.host", settings.getProperty("redis-host"));
		System.setProperty("timesaver.redis.port", settings.getProperty("redis-port"));
	}

	/** Starts the server of this JVM (or returns the one already running): TimeSaver, then the plug-ins, onLoad then onEnable. */
	public static synchronized SpigotHost start(File folder) throws Exception {
		if (running != null) return running;
		SpigotHost host = new SpigotHost(folder);
		Bukkit.setServer(host);
		Properties s = host.settings;
		TSSpigot timeSaver = new TSSpigot(new ServerInfo(s.getProperty("name"), GameInfos.valueOf(s.getProperty("game").toUpperCase()),
				s.getProperty("map"), host.port, 0, Integer.parseInt(s.getProperty("max-players")), true));
		timeSaver.init(host, "TimeSaver", new File(folder, "plugins/TimeSaver"));
		host.plugins.add(timeSaver);
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null && jars.length > 0) {
			// Jars load in file-name order and plugin.yml depend and softdepend entries are
			// ignored, unlike Spigot, which orders plug-ins by their dependencies.
			Arrays.sort(jars);
			for (File jar : jars) {
				URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, SpigotHost.class.getClassLoader());
				host.load(loader.findResource("plugin.yml"), loader);
			}
		} else {
			URL yml = SpigotHost.class.getClassLoader().getResource("plugin.yml");
			if (yml != null) host.load(yml, SpigotHost.class.getClassLoader());
		}
		for (JavaPlugin plugin : host.plugins) plugin.onLoad();
		for (JavaPlugin plugin : host.plugins) {
			System.out.println("Enabling " + plugin.getName());
			plugin.onEnable();
		}
		return running = host;
	}

	private void load(URL yml, ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = yml.openStream()) { description = new Yaml().load(in); }
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		plugins.add(plugin);
	}

	/** Login (PlayerLoginEvent: a refusal is a kick), then in the list and PlayerJoinEvent. Returned even when refused. */
	public CraftPlayer join(String name, UUID uuid) {
		CraftPlayer player = new CraftPlayer(this, name, uuid);
		// Only PlayerLoginEvent is fired here; Spigot fires AsyncPlayerPreLoginEvent before it.
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		pluginManager.callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			disconnect(player, login.getKickMessage());
			return player;
		}
		players.add(player);
		System.out.println(name + " joined the game (" + uuid + ")");
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** With the offline-mode UUID, as the proxy stand-in gives it. */
	public CraftPlayer join(String name) {
		return join(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public CraftPlayer player(String name) {
		CraftPlayer player = (CraftPlayer) getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	public void command(String name, String line) { player(name).chat(line.startsWith("/") ? line : "/" + line); }
	public void chat(String name, String text) { player(name).chat(text); }
	public void close(String name) { player(name).closeInventory(); }
	public void quit(String name) { disconnect(player(name), null); }

	public void click(String name, int slot) {
		InventoryView view = player(name).getOpenInventory();
		if (view == null) throw new IllegalStateException(name + " has no menu open");
		// Only the event is fired: no item is picked up from the slot, even when no plug-in
		// cancels the click, unlike Spigot, which then carries out the pickup.
		pluginManager.callEvent(new InventoryClickEvent(view, InventoryType.SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
	}

	/** The player right-clicks the entity (PlayerInteractEntityEvent); false when a plug-in cancelled it. */
	public boolean interact(String name, Entity entity) {
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player(name), entity);
		pluginManager.callEvent(event);
		System.out.println(name + " right-clicked " + entity + (event.isCancelled() ? ": cancelled" : ""));
		return !event.isCancelled();
	}

	public void console(String line) {
		String command = line.startsWith("/") ? line.substring(1) : line;
		if (!commandMap.dispatch(console, command)) console.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) scheduler.mainThreadHeartbeat();
	}

	/** Ticks (and waits 20 ms between ticks) until the condition holds, 5 s at most: for what comes back through Redis. */
	public boolean await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			tick(1);
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** Kicks everyone, then disables the plug-ins (TimeSaver leaves the network list). */
	public synchronized void stop() {
		for (CraftPlayer player : players) player.kickPlayer("Server closed");
		List<JavaPlugin> reversed = new ArrayList<>(plugins);
		Collections.reverse(reversed);
		for (JavaPlugin plugin : reversed) {
			System.out.println("Disabling " + plugin.getName());
			plugin.onDisable();
		}
		running = null;
	}

	private void line(String line) {
		String[] w = line.trim().split(" ", 3);
		try {
			switch (w[0]) {
			case "join":
				if (w.length > 2) join(w[1], UUID.fromString(w[2]));
				else join(w[1]);
				break;
			case "cmd": command(w[1], w[2]); break;
			case "chat": chat(w[1], w[2]); break;
			case "click": click(w[1], Integer.parseInt(w[2])); break;
			case "close": close(w[1]); break;
			case "interact": interact(w[1], getWorld("world").getEntities().get(Integer.parseInt(w[2]))); break;
			case "quit": quit(w[1]); break;
			case "console": console(line.trim().substring(7).trim()); break;
			case "tick": tick(Integer.parseInt(w[1])); break;
			case "stop": stop(); System.exit(0); break;
			case "": break;
			default: System.out.println("Lines: join NAME [UUID] | cmd NAME /line | chat NAME text | click NAME SLOT | close NAME | interact NAME N | quit NAME | console /line | tick N | stop");
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.out);
		}
	}

	/** Console lines run on the main thread, between ticks; the end of the input stops the server. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		SpigotHost host = start(new File(args.length > 0 ? args[0] : "."));
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					String typed = line;
					host.scheduler.runTask(null, () -> host.line(typed));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			host.scheduler.runTask(null, () -> host.line("stop"));
		});
		reader.setDaemon(true);
		reader.start();
		while (true) {
			host.tick(1);
			Thread.sleep(50);
		}
	}
}
