// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WorldView;

/**
 * Posted when a world view is unloaded.
 */
@Value
public class WorldViewUnloaded
{
	WorldView worldView;
}
