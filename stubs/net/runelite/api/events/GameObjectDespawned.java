// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.GameObject;
import net.runelite.api.Tile;

/**
 * Posted when a game object leaves a tile.
 */
@Data
public class GameObjectDespawned
{
	private Tile tile;
	private GameObject gameObject;
}
