package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EntityChecks, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EntityChecks {
	public static long getWallTag(EntityChecks entityChecks, int value1, int value2, int value3) {
		return 0L;
	}

	public long getWallDecorationTag(int value1, int value2, int value3) {
		return 0L;
	}

	public long getGameObjectTag(int value1, int value2, int value3) {
		return 0L;
	}

	public long getFloorDecorationTag(int value1, int value2, int value3) {
		return 0L;
	}

	public int getObjectFlags(int value1, int value2, int value3, long value4) {
		return 0;
	}

	public ClientHolder getWall(int value1, int value2, int value3) {
		return null;
	}

	public void removeWall(int value1, int value2, int value3) {
	}

	public ModelSet getWallDecoration(int value1, int value2, int value3) {
		return null;
	}

	public void removeWallDecoration(int value1, int value2, int value3) {
	}

	public ObjectNode getGameObject(int value1, int value2, int value3) {
		return null;
	}

	public void removeGameObject(int value1, int value2, int value3) {
	}

	public ObjectNode getFloorDecoration(int value1, int value2, int value3) {
		return null;
	}

	public void removeFloorDecoration(int value1, int value2, int value3) {
	}

	public void addFloorDecoration(int value1, int value2, int value3, int value4, ModelBase modelBase, long value5, int value6) {
	}

	public void addGameObject(int value1, int value2, int value3, int value4, int value5, int value6, ModelBase modelBase, int value7, long value8, int value9) {
	}

	public static void addWall(EntityChecks entityChecks, int value1, int value2, int value3, int value4, ModelBase modelBase1, ModelBase modelBase2, int value5, int value6, long value7, int value8) {
	}

	public void addWallDecoration(int value1, int value2, int value3, int value4, ModelBase modelBase1, ModelBase modelBase2, int value5, int value6, int value7, int value8, int value9, int value10, long value11, int value12) {
	}
}
