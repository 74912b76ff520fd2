// Stand-in for the host client's plug-in base class, written from the project's callers.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

/**
 * A plug-in is a Guice module: the host builds a child injector from it, so its @Provides methods
 * bind what it needs (its config).
 */
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
