// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.GraphicsObject;

/**
 * Posted when a spot animation is created on a tile.
 */
@Value
public class GraphicsObjectCreated
{
	GraphicsObject graphicsObject;
}
