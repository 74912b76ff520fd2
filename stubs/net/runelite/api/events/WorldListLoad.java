// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.World;

/**
 * Posted when the world list is loaded.
 */
@Value
public class WorldListLoad
{
	World[] worlds;
}
