package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Scene, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Scene {
	public void clearTarget() {
	}

	public void setTargetActive(boolean flag) {
	}

	public static long getWallTag(Scene scene, int value1, int value2, int value3) {
		return 0L;
	}

	public int getConfig(int value1, int value2, int value3, long value4) {
		return 0;
	}

	public long getDecorationTag(int value1, int value2, int value3) {
		return 0L;
	}

	public long getGroundObjectTag(int value1, int value2, int value3) {
		return 0L;
	}

	public static void drawGround(Object object, int[] values, int value1, int value2, int value3, int value4, int value5) {
	}
}
