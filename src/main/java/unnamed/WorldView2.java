package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WorldView2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WorldView2 {
	public int regionId;
	public CacheLookup nodeMap;
	public CacheLookup nodeMapAlt;
	public int sizeX;
	public int sizeY;
	public Object tiles;
	public int plane;
	public SpawnList keys;
	public MainVolumeSource objects;
	public int baseX;
	public int baseY;
	public Scene scene;
	public int[][][] tileFlags;
	public SpawnList npcIndices;
	public Object npcs;
	public CacheLookup lookup;
	public int offsetX;
	public int offsetY;
	public int slotId;
	public EntityChecks entityChecks;
	public int width;
	public int currentPlane;
	public CollisionMap[] collisionMaps;
	public int[][][] tileHeights;
	public int worldId;

	public PlayerActor getPlayer(int value1, int value2) {
		return null;
	}

	public static boolean isDrawable(WorldView2 worldView2, int value) {
		return false;
	}

	public Actor2 findActor(int value1, int value2) {
		return null;
	}

	public Canvas2 findByHash(long value) {
		return null;
	}

	public static WorldView2 findById(int value) {
		return null;
	}

	public void onObjectRemoved(int value1, int value2, int value3, CachedDef cachedDef, int value4, byte value5) {
	}

	public void onObjectAdded(int value1, int value2, int value3, CachedDef cachedDef, int value4, byte value5) {
	}
}
