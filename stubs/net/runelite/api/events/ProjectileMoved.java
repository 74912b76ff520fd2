// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.Projectile;

/**
 * Posted when a projectile moves.
 */
@Data
public class ProjectileMoved
{
	private Projectile projectile;
}
