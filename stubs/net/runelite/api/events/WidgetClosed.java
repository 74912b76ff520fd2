// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;

/**
 * Posted when an interface is closed.
 */
@Value
public class WidgetClosed
{
	int groupId;
	int modalMode;
	boolean unload;
}
