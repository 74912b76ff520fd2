// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.Actor;

/**
 * Posted when an actor's animation changes.
 */
@Data
public class AnimationChanged
{
	private Actor actor;
}
