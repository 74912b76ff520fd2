// Stand-in for the host client's external plug-in loader, written from the project's callers.
package net.runelite.client.externalplugins;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.plugins.Plugin;

/**
 * Holds the plug-in classes the host loads at start as built-in externals, and the names of the
 * plug-ins installed from the plug-in hub (config runelite.externalPlugins, comma separated; the
 * stand-in downloads none).
 */
@Singleton
public class ExternalPluginManager
{
	private static Class<? extends Plugin>[] builtinExternals = null;

	private final ConfigManager configManager;

	@Inject
	ExternalPluginManager(ConfigManager configManager)
	{
		this.configManager = configManager;
	}

	@SafeVarargs
	public static void loadBuiltin(Class<? extends Plugin>... plugins)
	{
		builtinExternals = plugins;
	}

	/** The classes RuneLite.main starts; none when nothing was set. */
	@SuppressWarnings("unchecked")
	public static Class<? extends Plugin>[] getBuiltinExternals()
	{
		return builtinExternals == null ? new Class[0] : builtinExternals.clone();
	}

	/** The internal names of the installed hub plug-ins. */
	public List<String> getInstalledExternalPlugins()
	{
		List<String> installed = new ArrayList<>();
		String value = configManager.getConfiguration("runelite", "externalPlugins");
		if (value == null)
		{
			return installed;
		}
		for (String name : value.split(","))
		{
			if (!name.trim().isEmpty())
			{
				installed.add(name.trim());
			}
		}
		return installed;
	}
}
