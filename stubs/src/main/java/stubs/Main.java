// Starts a host stand-in: java -jar stubs/target/stubs.jar spigot|bungee [folder] (see stubs.spigot.SpigotHost, stubs.bungee.BungeeHost).
package stubs;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Main {
	public static void main(String[] args) throws Throwable {
		String[] rest = Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
		if (args.length > 0 && args[0].equals("spigot")) stubs.spigot.SpigotHost.main(rest);
		else if (args.length > 0 && args[0].equals("bungee")) {
			try {
				Class.forName("stubs.bungee.BungeeHost").getMethod("main", String[].class).invoke(null, (Object) rest);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		} else System.out.println("Usage: java -jar stubs.jar spigot|bungee [folder]");
	}
}
