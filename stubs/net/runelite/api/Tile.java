// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.WorldPoint;

/**
 * One tile of the scene.
 */
public interface Tile
{
	GameObject[] getGameObjects();

	WallObject getWallObject();

	GroundObject getGroundObject();

	DecorativeObject getDecorativeObject();

	List<TileItem> getGroundItems();

	Tile getBridge();

	int getRenderLevel();

	Point getSceneLocation();

	WorldPoint getWorldLocation();

	SceneTilePaint getSceneTilePaint();

	SceneTileModel getSceneTileModel();
}
