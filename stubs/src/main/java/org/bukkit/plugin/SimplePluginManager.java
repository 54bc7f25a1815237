// Stand-in of the Bukkit API (org.bukkit.plugin.SimplePluginManager, its events part), written for the plug-in's tests and tries.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class SimplePluginManager implements PluginManager {
	private final List<Object[]> handlers = new CopyOnWriteArrayList<>(); // {listener, method, @EventHandler}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Own methods only; Bukkit adds inherited public ones.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			// Wrong arity is skipped silently, where Bukkit logs an error.
			if (handler == null || method.getParameterCount() != 1) continue;
			method.setAccessible(true);
			handlers.add(new Object[] {listener, method, handler});
		}
	}

	/** HandlerList.unregisterAll: that listener's handlers leave. */
	public void unregisterAll(Listener listener) {
		handlers.removeIf(h -> h[0] == listener);
	}

	/** How many handlers are registered. */
	public int handlerCount() {
		return handlers.size();
	}

	/** Calls the handlers taking this event, LOWEST priority first; a handler's exception is printed, as Bukkit logs it. */
	public void callEvent(Event event) {
		boolean cancellable = event instanceof Cancellable;
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] h : handlers) {
				Method method = (Method) h[1];
				EventHandler handler = (EventHandler) h[2];
				if (handler.priority() != priority || !method.getParameterTypes()[0].isInstance(event)) continue;
				if (handler.ignoreCancelled() && cancellable && ((Cancellable) event).isCancelled()) continue;
				try {
					method.invoke(h[0], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass event " + event.getClass().getSimpleName() + " to " + h[0].getClass().getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
