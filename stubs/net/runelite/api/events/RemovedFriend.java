// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Nameable;

/**
 * Posted when a friend or ignore is removed.
 */
@Value
public class RemovedFriend
{
	Nameable nameable;
}
