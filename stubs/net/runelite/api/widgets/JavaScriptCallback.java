// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

/**
 * A widget listener written in Java.
 */
@FunctionalInterface
public interface JavaScriptCallback
{
	void run(ScriptEvent event);
}
