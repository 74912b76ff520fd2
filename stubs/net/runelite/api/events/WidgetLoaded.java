// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;

/**
 * Posted when an interface is loaded.
 */
@Data
public class WidgetLoaded
{
	private int groupId;
}
