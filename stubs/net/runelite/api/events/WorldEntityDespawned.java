// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.WorldEntity;

/**
 * Posted when a world entity leaves.
 */
@Value
public class WorldEntityDespawned
{
	WorldEntity worldEntity;
}
