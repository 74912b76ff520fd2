// Stand-in for the host client's plug-in lifecycle, written from the project's callers.
package net.runelite.client.plugins;

import com.google.inject.Injector;
import com.google.inject.Module;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.client.eventbus.EventBus;

/**
 * Creates plug-ins through a child injector of the host's (each plug-in is a module, so its
 * @Provides methods bind its config), registers them on the event bus and starts them.
 */
@Slf4j
@Singleton
public class PluginManager
{
	private final Injector injector;
	private final EventBus eventBus;
	private final List<Plugin> plugins = new ArrayList<>();

	@Inject
	PluginManager(Injector injector, EventBus eventBus)
	{
		this.injector = injector;
		this.eventBus = eventBus;
	}

	public Plugin loadPlugin(Class<? extends Plugin> clazz) throws ReflectiveOperationException
	{
		Plugin plugin = clazz.getDeclaredConstructor().newInstance();
		@SuppressWarnings("unchecked")
		Class<Plugin> type = (Class<Plugin>) clazz;
		Module pluginModule = binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		};
		injector.createChildInjector(pluginModule);
		return plugin;
	}

	public void startPlugin(Plugin plugin) throws Exception
	{
		plugin.startUp();
		// RuneLite also posts PluginChanged when a plug-in starts; this stub posts no event.
		eventBus.register(plugin);
		plugins.add(plugin);
		PluginDescriptor descriptor = plugin.getClass().getAnnotation(PluginDescriptor.class);
		log.info("Plugin {} is now running", descriptor == null ? plugin.getClass().getSimpleName() : descriptor.name());
	}

	public void stopPlugin(Plugin plugin) throws Exception
	{
		plugins.remove(plugin);
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	/** The running plug-ins. */
	public List<Plugin> getPlugins()
	{
		return new ArrayList<>(plugins);
	}
}
