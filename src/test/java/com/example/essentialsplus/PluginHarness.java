/*
 * Builds a Guice injector with the host's bindings, takes the client, event bus and plugin manager
 * from it, and loads and starts EssentialsPlusPlugin on the Swing thread, so tests reach the
 * plugin only through client setters and posted events. login, container and ticks each change
 * client state first and post the matching event after, so handlers that read the client see the
 * new values. settle drains the client thread, then the scheduled executor, then the Swing queue,
 * in that order; stop stops the plugin, settles, and shuts the executor down. stub builds the
 * small interface instances these steps need as dynamic proxies.
 */
package com.example.essentialsplus;

import com.google.gson.Gson;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.StructComposition;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ItemContainerChanged;
import net.runelite.client.HostClient;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.PluginManager;

import okhttp3.OkHttpClient;

/**
 * Starts EssentialsPlusPlugin the way the host does (same bindings, PluginManager load and start on
 * the Swing thread, events through the EventBus) against the host's settable client state.
 */
public final class PluginHarness
{
	/**
	 * Runs once per JVM, when the class is first used and before any constructor builds the
	 * injector; a home folder already set by the command line or an earlier test is kept as it is.
	 */
	static
	{
		// The host's data folder; only takes effect when no test has loaded the host before.
		if (System.getProperty("runelite.home") == null)
		{
			try
			{
				System.setProperty("runelite.home", Files.createTempDirectory("ep-home").toString());
			}
			catch (java.io.IOException e)
			{
				// Static initializers cannot throw checked exceptions, so the IOException is
				// wrapped; the class then fails to initialize.
				throw new IllegalStateException(e);
			}
		}
		// Headless mode lets AWT images, graphics and mouse events be created without a display.
		System.setProperty("java.awt.headless", "true");
	}

	public final Injector injector;
	public final GameClient client;
	public final EventBus eventBus;
	public final EssentialsPlusPlugin plugin;
	private final PluginManager pluginManager;

	/** The host client with the game cache definitions a test puts in (enums, structs). */
	public static class GameClient extends HostClient
	{
		/**
		 * Filled by tests; an id that was never put answers null, since lookups are plain HashMap
		 * gets.
		 */
		public final Map<Integer, EnumComposition> enums = new HashMap<>();
		public final Map<Integer, StructComposition> structs = new HashMap<>();
		/**
		 * Filled by Guice when the injector builds the GameClient, so getItemDefinition works only
		 * on an instance taken from the injector, not on one made with new.
		 */
		@Inject
		private ItemManager itemManager;

		@Override
		public EnumComposition getEnum(int id)
		{
			return enums.get(id);
		}

		@Override
		public StructComposition getStructComposition(int id)
		{
			return structs.get(id);
		}

		@Override
		public ItemComposition getItemDefinition(int id)
		{
			return itemManager.getItemComposition(id);
		}
	}

	public PluginHarness() throws Exception
	{
		// Client links to HostClient as a singleton, HostClient links to GameClient, and
		// GameClient is a singleton too, so injecting any of the three gives the one instance that
		// tests change through client.
		injector = Guice.createInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(Client.class).to(HostClient.class).in(com.google.inject.Singleton.class);
				bind(HostClient.class).to(GameClient.class);
				bind(GameClient.class).in(com.google.inject.Singleton.class);
				bind(Gson.class).toInstance(new Gson());
				bind(OkHttpClient.class).toInstance(new OkHttpClient());
				// A single-thread executor runs tasks in the order they were submitted, so an
				// empty task finishing in settle shows that everything submitted earlier for
				// immediate execution has run.
				bind(ScheduledExecutorService.class).toInstance(Executors.newSingleThreadScheduledExecutor());
			}
		});
		client = injector.getInstance(GameClient.class);
		eventBus = injector.getInstance(EventBus.class);
		pluginManager = injector.getInstance(PluginManager.class);
		plugin = (EssentialsPlusPlugin) pluginManager.loadPlugin(EssentialsPlusPlugin.class);
		// onSwing waits for startPlugin and rethrows its exception, so the constructor fails when
		// the plugin fails to start.
		onSwing(() -> pluginManager.startPlugin(plugin));
	}

	public void stop() throws Exception
	{
		// Stopping happens on the Swing thread, as in the constructor; settling afterwards lets
		// work queued during shutdown run before the executor stops accepting tasks.
		onSwing(() -> pluginManager.stopPlugin(plugin));
		settle();
		injector.getInstance(ScheduledExecutorService.class).shutdown();
	}

	/** Logs in as the given account, as the game would: local player, hash, then the state event. */
	public void login(long accountHash, String name)
	{
		// The hash and local player are set before the state and event, so a LOGGED_IN handler can
		// read both.
		client.setAccountHash(accountHash);
		client.setLocalPlayer(stub(Player.class, "getName", name));
		client.setGameState(GameState.LOGGED_IN);
		GameStateChanged e = new GameStateChanged();
		e.setGameState(GameState.LOGGED_IN);
		eventBus.post(e);
	}

	/** Puts a container of {id, qty, id, qty...} into the client and posts its change event. */
	public ItemContainer container(int containerId, int... idQty)
	{
		// An odd-length array drops its last value through integer division: {995, 10, 526} gives
		// one item.
		Item[] items = new Item[idQty.length / 2];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = new Item(idQty[2 * i], idQty[2 * i + 1]);
		}
		// Only getItems, getId and size are answered; any other call, such as getItem(slot), gets
		// the stub's default for its return type.
		ItemContainer c = stub(ItemContainer.class, "getItems", items, "getId", containerId, "size", items.length);
		client.setItemContainer(containerId, c);
		eventBus.post(new ItemContainerChanged(containerId, c));
		return c;
	}

	public void ticks(int n)
	{
		for (int i = 0; i < n; i++)
		{
			// The tick count rises before each GameTick is posted, so handlers read the new
			// number; n of zero or less posts nothing.
			client.setTickCount(client.getTickCount() + 1);
			eventBus.post(new GameTick());
		}
	}

	/** Waits until the client thread, the host executor and the Swing thread ran what is queued. */
	public void settle() throws Exception
	{
		java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
		// The latch counts down once the client thread reaches this task; the result of await is
		// not checked, so after 5 s the method goes on to the executor step either way.
		injector.getInstance(ClientThread.class).invokeLater(latch::countDown);
		latch.await(5, TimeUnit.SECONDS);
		// get throws TimeoutException if the executor is still busy after 5 s.
		injector.getInstance(ScheduledExecutorService.class).submit(() -> { }).get(5, TimeUnit.SECONDS);
		// An empty invokeAndWait returns only after every Swing event queued before it has run.
		SwingUtilities.invokeAndWait(() -> { });
	}

	public static File dataDir()
	{
		// Returns the folder that WealthStore itself uses.
		return WealthStore.DIR;
	}

	public interface SwingTask
	{
		void run() throws Exception;
	}

	/**
	 * invokeAndWait would wrap a thrown exception in InvocationTargetException; catching it inside
	 * and rethrowing it afterwards gives the caller the task's own exception.
	 */
	public static void onSwing(SwingTask task) throws Exception
	{
		// A one-element array serves as a writable holder, because the lambda can only capture
		// effectively final locals.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				task.run();
			}
			catch (Exception e)
			{
				failure[0] = e;
			}
		});
		if (failure[0] != null)
		{
			throw failure[0];
		}
	}

	/**
	 * An interface instance answering the given {method, value} pairs; setX(v) stores a value that
	 * getX()/isX() answer afterwards; everything else answers its type's default.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T stub(Class<T> type, Object... answers)
	{
		// Answers come in name, value pairs; an odd count fails on the missing value, and a name
		// that is not a String fails on the cast.
		Map<String, Object> state = new HashMap<>();
		for (int i = 0; i < answers.length; i += 2)
		{
			state.put((String) answers[i], answers[i + 1]);
		}
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
		{
			String name = method.getName();
			// Identity equals and hashCode let a stub serve as a map key and match only itself.
			if (name.equals("equals"))
			{
				return proxy == args[0];
			}
			if (name.equals("hashCode"))
			{
				return System.identityHashCode(proxy);
			}
			// A one-argument setX stores the value under getX and isX, so setName("a") makes
			// getName() answer "a"; it returns the proxy for setters that return a value, and null
			// for void ones.
			if (name.startsWith("set") && args != null && args.length == 1)
			{
				state.put("get" + name.substring(3), args[0]);
				state.put("is" + name.substring(3), args[0]);
				return method.getReturnType() == void.class ? null : proxy;
			}
			Class<?> r = method.getReturnType();
			Object v = state.get(name);
			// Stored numbers are converted to the getter's primitive type: an Integer 5 read
			// through a long getter answers 5L, and a double getter gets doubleValue; other
			// primitive types get intValue.
			if (v instanceof Number && r.isPrimitive())
			{
				Number n = (Number) v;
				return r == long.class ? (Object) n.longValue() : r == double.class ? (Object) n.doubleValue() : (Object) n.intValue();
			}
			// containsKey lets a pair stored with a null value answer null instead of the type's
			// default.
			if (v != null || state.containsKey(name))
			{
				return v;
			}
			// With nothing stored, primitive getters answer their zero value and every other
			// return type answers null.
			if (r == boolean.class)
			{
				return false;
			}
			if (r == long.class)
			{
				return 0L;
			}
			if (r == double.class)
			{
				return 0d;
			}
			if (r == float.class)
			{
				return 0f;
			}
			if (r.isPrimitive() && r != void.class)
			{
				return r == int.class ? 0 : r == short.class ? (short) 0 : r == byte.class ? (byte) 0 : (Object) (char) 0;
			}
			return null;
		});
	}
}
