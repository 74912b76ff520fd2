/*
 * Starts the RuneLite client after filtering the command line. -D and -J-D key=value arguments
 * become system properties, and other -J arguments are dropped. Long options pass only if they
 * appear in one of two sets, and unknown short options are dropped. Bare arguments pass through
 * unchanged. Before the client starts, the list of built-in external plugins is replaced by
 * reflection, with loadBuiltin as the fallback, so the listed plugins load with the client.
 */
package com.example;

import com.example.essentialsplus.EssentialsPlusPlugin;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.runelite.client.RuneLite;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.plugins.Plugin;

public class ExamplePluginTest
{
	/**
	 * Long flags passed through alone, with no value.
	 */
	private static final Set<String> ALLOWED_FLAGS = Set.of(
		"developer-mode", "debug", "safe-mode", 
		"insecure-skip-tls-verification", "disable-telemetry", 
		"noupdate", "insecure-write-credentials", "help"
	);
	
	/**
	 * Long options kept together with their value, given inline after '=' or as the next argument.
	 */
	private static final Set<String> ALLOWED_OPTIONS_WITH_ARG = Set.of(
		"jav_config", "profile", "sessionfile"
	);

	public static void main(String[] args) throws Exception
	{
		// Loads the three plugins and does not force safe mode.
		launch(args, true, false);
	}

	static void launch(String[] args, boolean includeEssentialsPlus, boolean safeMode) throws Exception
	{
		System.out.println("RuneLite Custom JAR started with args: " + Arrays.toString(args));
		
		List<String> filteredArgs = new ArrayList<>();
		
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i];
			
			if (arg.startsWith("-J-D") || arg.startsWith("-D"))
			{
				// Extract key=value from SystemProperty flag
				String prop = arg.startsWith("-J-D") ? arg.substring(4) : arg.substring(2);
				// For example -J-Dfoo=bar sets foo to "bar"; a property argument without '=' is
				// dropped without any message.
				int eq = prop.indexOf('=');
				if (eq != -1)
				{
					String key = prop.substring(0, eq);
					String val = prop.substring(eq + 1);
					System.setProperty(key, val);
					System.out.println("Set System Property: " + key + " = " + val);
				}
			}
			else if (arg.startsWith("-J"))
			{
				// Ignore other JVM flags
				continue;
			}
			else if (arg.startsWith("--"))
			{
				// Check if it's a known valid option/flag
				String opt = arg.substring(2);
				int eqIndex = opt.indexOf('=');
				// "--profile=alt" gives "profile", and "--debug" gives "debug".
				String optName = (eqIndex != -1) ? opt.substring(0, eqIndex) : opt;
				
				if (ALLOWED_FLAGS.contains(optName))
				{
					filteredArgs.add(arg);
				}
				else if (ALLOWED_OPTIONS_WITH_ARG.contains(optName))
				{
					filteredArgs.add(arg);
					// If no '=' was present, the next argument is the value
					if (eqIndex == -1 && i + 1 < args.length && !args[i + 1].startsWith("-"))
					{
						// "--profile alt" also consumes "alt"; a following argument that starts
						// with '-' is left to its own turn of the loop.
						i++;
						filteredArgs.add(args[i]);
					}
				}
				else
				{
					// Ignore unknown options starting with --
					System.out.println("Ignoring option: " + arg);
				}
			}
			else if (arg.startsWith("-"))
			{
				// Ignore unknown short options (e.g. -c)
				System.out.println("Ignoring short option: " + arg);
			}
			else
			{
				// Non-flag arguments are passed through
				filteredArgs.add(arg);
			}
		}
		
		// Inject --safe-mode if explicitly requested and not already present
		if (safeMode && !filteredArgs.contains("--safe-mode"))
		{
			// Only an exact "--safe-mode" counts as present, so a variant such as
			// "--safe-mode=true" still gets a second flag added.
			filteredArgs.add("--safe-mode");
		}

		// When plugins are excluded, the empty array leaves no built-in externals to load.
		Class<? extends Plugin>[] plugins = includeEssentialsPlus ? new Class[] { EssentialsPlusPlugin.class, ExamplePlugin.class, com.example.livedashboard.LiveDashboardPlugin.class } : new Class[] {};

		try
		{
			Field field = ExternalPluginManager.class.getDeclaredField("builtinExternals");
			field.setAccessible(true);
			// builtinExternals is a static field, so the target object is null.
			field.set(null, plugins);
		}
		catch (Throwable t)
		{
			// Fall back to registering the builtin plugins directly
			try { ExternalPluginManager.loadBuiltin(plugins); } catch (Throwable e) {}
		}
		
		System.out.println("Passing filtered args to RuneLite.main: " + filteredArgs);
		RuneLite.main(filteredArgs.toArray(new String[0]));
	}
}
