// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.Actor;
import net.runelite.api.Hitsplat;

/**
 * Posted when a hitsplat lands on an actor.
 */
@Data
public class HitsplatApplied
{
	private Actor actor;
	private Hitsplat hitsplat;
}
