// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import net.runelite.api.widgets.Widget;

/**
 * The event a script or widget listener runs with.
 */
public interface ScriptEvent
{
	Object[] getArguments();

	Widget getSource();

	void setCanSendPackets(boolean canSendPackets);
}
