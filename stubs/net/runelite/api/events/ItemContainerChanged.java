// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.ItemContainer;

/**
 * Posted when an item container's contents change.
 */
@Value
public class ItemContainerChanged
{
	int containerId;
	ItemContainer itemContainer;
}
