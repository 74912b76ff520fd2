package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneTile3, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneTile3 implements net.runelite.api.Tile {
	// The host's tile (Scene.getTiles() holds these).
	@Override
	public net.runelite.api.GameObject[] getGameObjects() {
		// Returns null, not an empty array, so iterating it needs a null check first.
		return null;
	}

	@Override
	public net.runelite.api.WallObject getWallObject() {
		return null;
	}

	@Override
	public net.runelite.api.GroundObject getGroundObject() {
		return null;
	}

	@Override
	public net.runelite.api.DecorativeObject getDecorativeObject() {
		return null;
	}

	@Override
	public java.util.List<net.runelite.api.TileItem> getGroundItems() {
		// Null rather than an empty list, so calling size or iterating throws.
		return null;
	}

	@Override
	public net.runelite.api.Tile getBridge() {
		// Null, so every tile reads as having no bridge.
		return null;
	}

	@Override
	public int getRenderLevel() {
		// Every tile reports render level 0.
		return 0;
	}

	@Override
	public net.runelite.api.Point getSceneLocation() {
		// Both location getters return null, so no tile can be placed in scene or world
		// coordinates.
		return null;
	}

	@Override
	public net.runelite.api.coords.WorldPoint getWorldLocation() {
		return null;
	}

	@Override
	public net.runelite.api.SceneTilePaint getSceneTilePaint() {
		return null;
	}

	@Override
	public net.runelite.api.SceneTileModel getSceneTileModel() {
		return null;
	}
}
