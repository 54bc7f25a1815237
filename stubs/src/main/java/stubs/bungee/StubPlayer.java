// Stand-in of a player on the BungeeCord proxy (net.md_5.bungee.UserConnection, a ProxiedPlayer), written for the plug-in's tests and tries.
package stubs.bungee;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class StubPlayer implements InvocationHandler {
	public final String name;
	public final UUID uuid;
	/** Every message received, in order. */
	public final List<String> lines = new CopyOnWriteArrayList<>();
	/** The current server; the disconnect reason once kicked. */
	public volatile String server, kick;
	volatile boolean connected = true;
	final ProxiedPlayer player;
	private final BungeeHost host;

	StubPlayer(BungeeHost host, String name, UUID uuid) {
		this.host = host;
		this.name = name;
		this.uuid = uuid;
		this.player = BungeeHost.fake(ProxiedPlayer.class, this);
	}

	void print(String line) {
		System.out.println("[" + name + "] " + line);
	}

	@Override
	public Object invoke(Object proxy, Method m, Object[] a) {
		switch (m.getName()) {
			case "getName": case "toString": return name;
			case "getUniqueId": return uuid;
			case "hashCode": return System.identityHashCode(proxy);
			case "equals": return proxy == a[0];
			case "isConnected": return connected;
			case "connect": host.connect(this, (ServerInfo) a[0]); return null;
			case "sendMessage":
				if (connected) {
					lines.add(text(a[a.length - 1]));
					print(text(a[a.length - 1]));
				}
				return null;
			case "disconnect":
				if (connected) {
					connected = false;
					kick = text(a[0]);
					print("(disconnected) " + kick);
				}
				return null;
			// Any other ProxiedPlayer method throws UnsupportedOperationException in this stub,
			// unlike BungeeCord's UserConnection, which implements them.
			default: throw new UnsupportedOperationException(m.getName());
		}
	}

	private static String text(Object o) {
		return o instanceof String ? (String) o : o instanceof BaseComponent ? ((BaseComponent) o).toPlainText() : BaseComponent.toPlainText((BaseComponent[]) o);
	}
}
