/*
 * Gives a scene grid keyed by plane and tile x/y with per-tile tag, flag, get, add and remove
 * operations for walls, wall decorations, game objects and floor decorations. Every body is empty
 * or returns 0L, 0 or null, so no object is ever stored or found.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityChecks, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityChecks {
	/**
	 * Static and takes the instance as its first argument, but ignores it and returns 0L for any
	 * tile.
	 */
	public static long getWallTag(EntityChecks entityChecks, int planeCopy, int xCopy, int yCopy) {
		return 0L;
	}

	public long getWallDecorationTag(int planeCopy, int xCopy, int yCopy) {
		return 0L;
	}

	public long getGameObjectTag(int planeCopy, int xCopy, int yCopy) {
		return 0L;
	}

	public long getFloorDecorationTag(int planeCopy, int xCopy, int yCopy) {
		return 0L;
	}

	/**
	 * Yields 0 flags for every tile and packed value.
	 */
	public int getObjectFlags(int planeCopy, int xCopy, int yCopy, long packed) {
		return 0;
	}

	/**
	 * Null for every tile, so callers must treat a wall as absent.
	 */
	public ClientHolder getWall(int planeCopy, int xCopy, int yCopy) {
		return null;
	}

	/**
	 * Has no effect: nothing is removed, and a later get still returns null.
	 */
	public void removeWall(int planeCopy, int xCopy, int yCopy) {
	}

	public ModelSet getWallDecoration(int planeCopy, int xCopy, int yCopy) {
		return null;
	}

	public void removeWallDecoration(int planeCopy, int xCopy, int yCopy) {
	}

	public ObjectNode getGameObject(int planeCopy, int xCopy, int yCopy) {
		return null;
	}

	public void removeGameObject(int planeCopy, int xCopy, int yCopy) {
	}

	public ObjectNode getFloorDecoration(int planeCopy, int xCopy, int yCopy) {
		return null;
	}

	public void removeFloorDecoration(int planeCopy, int xCopy, int yCopy) {
	}

	public void addFloorDecoration(int planeCopy, int xCopy, int yCopy, int height, ModelBase model, long tag, int miscBits) {
	}

	public void addGameObject(int planeCopy, int xCopy, int yCopy, int height, int count, int rot, ModelBase model, int extraFlags, long tag, int miscBits) {
	}

	/**
	 * Static like getWallTag, with the grid passed in as the first argument; nothing is stored.
	 */
	public static void addWall(EntityChecks entityChecks2, int planeCopy, int xCopy, int yCopy, int height, ModelBase model, ModelBase modelBase, int straightWallFlags, int value, long tag, int miscBits) {
	}

	public void addWallDecoration(int planeCopy, int xCopy, int yCopy, int height, ModelBase model, ModelBase model2, int straightWallFlags, int orient, int decorOffsetX, int decorOffsetY, int diagonalOffsetX, int diagonalOffsetY, long tag, int miscBits) {
	}
}
