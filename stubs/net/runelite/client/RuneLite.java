// Stand-in for the host client's start, written from the project's callers.
package net.runelite.client;

import com.google.gson.Gson;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import javax.swing.SwingUtilities;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.Client;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientUI;
import okhttp3.OkHttpClient;

/**
 * The host's start: reads the flags, creates the injector, opens the window and starts the
 * built-in plug-ins (none in safe mode).
 *
 * Flags: --safe-mode, --debug, --developer-mode, --profile NAME (or --profile=NAME); the others the
 * launchers pass are accepted and ignored.
 */
@Slf4j
public class RuneLite
{
	/** The host's data folder: ~/.runelite, or the folder the system property runelite.home names. */
	public static final File RUNELITE_DIR = new File(System.getProperty("runelite.home",
		new File(System.getProperty("user.home"), ".runelite").getPath()));

	private static String profileName;

	private static boolean safeMode;

	private static boolean developerMode;

	private static boolean debug;

	public static void main(String[] args) throws Exception
	{
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			if (!arg.startsWith("--"))
			{
				continue;
			}
			String opt = arg.substring(2);
			String value = null;
			int eq = opt.indexOf('=');
			if (eq != -1)
			{
				value = opt.substring(eq + 1);
				opt = opt.substring(0, eq);
			}
			switch (opt)
			{
				case "safe-mode":
					safeMode = true;
					break;
				case "debug":
					debug = true;
					break;
				case "developer-mode":
					developerMode = true;
					break;
				case "profile":
				case "jav_config":
				case "sessionfile":
					if (value == null && i + 1 < args.length && !args[i + 1].startsWith("--"))
					{
						value = args[++i];
					}
					if (opt.equals("profile"))
					{
						profileName = value;
					}
					break;
				default:
					break;
			}
		}

		if (!RUNELITE_DIR.exists() && !RUNELITE_DIR.mkdirs())
		{
			log.warn("Unable to create data folder {}", RUNELITE_DIR);
		}
		log.info("Starting host (safe mode: {}, developer mode: {}, debug: {}, profile: {}, data folder: {})",
			safeMode, developerMode, debug, profileName, RUNELITE_DIR);

		Injector injector = Guice.createInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(Client.class).to(HostClient.class).in(com.google.inject.Singleton.class);
				bind(HostClient.class).in(com.google.inject.Singleton.class);
				bind(Gson.class).toInstance(new Gson());
				bind(OkHttpClient.class).toInstance(new OkHttpClient());
				bind(ScheduledExecutorService.class).toInstance(Executors.newSingleThreadScheduledExecutor(r ->
				{
					Thread t = new Thread(r, "Host executor");
					t.setDaemon(true);
					return t;
				}));
			}
		});

		PluginManager pluginManager = injector.getInstance(PluginManager.class);
		ClientUI clientUI = injector.getInstance(ClientUI.class);
		SwingUtilities.invokeAndWait(() -> clientUI.init(() -> shutdown(pluginManager)));

		if (safeMode)
		{
			log.info("Safe mode: no plug-ins are started");
			return;
		}

		for (Class<? extends Plugin> clazz : ExternalPluginManager.getBuiltinExternals())
		{
			try
			{
				Plugin plugin = pluginManager.loadPlugin(clazz);
				SwingUtilities.invokeAndWait(() ->
				{
					try
					{
						pluginManager.startPlugin(plugin);
					}
					catch (Exception e)
					{
						log.warn("Unable to start plugin {}", clazz.getSimpleName(), e);
					}
				});
			}
			catch (Exception | LinkageError e)
			{
				log.warn("Unable to load plugin {}", clazz.getSimpleName(), e);
			}
		}
	}

	/** Stops the plug-ins (so they can save their data) and ends the program; runs on the event dispatch thread. */
	private static void shutdown(PluginManager pluginManager)
	{
		for (Plugin plugin : pluginManager.getPlugins())
		{
			try
			{
				pluginManager.stopPlugin(plugin);
			}
			catch (Exception | LinkageError e)
			{
				log.warn("Unable to stop plugin {}", plugin.getClass().getSimpleName(), e);
			}
		}
		System.exit(0);
	}

	/** The --profile name the host was started with, or null for the default settings. */
	public static String getProfileName()
	{
		return profileName;
	}
}
