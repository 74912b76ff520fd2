// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.Player;

/**
 * Posted when a player's appearance changes.
 */
@Value
public class PlayerChanged
{
	Player player;
}
