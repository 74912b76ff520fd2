package unnamed;

import net.runelite.api.HashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameClient, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameClient {
	public static int clipTop;
	public static int clipBottom;
	public static int clipLeft;
	public static int clipRight;
	public static Object glContext;
	public static int canvasWidth;
	public static HashTable worldViews;
	public static FrameLoader2 playerIndexes;
	public static LocationChangeList pendingLoads;
	public static int pendingCount;
	public static Object connection;
	public static int rasterWidth;
	public static int width;
	public static int height;
	public static int stride;
	public static int[] pendingHighTable;
	public int clipMax;

	GameClient() {
	}

	public static void setClip(int value1, int value2, int value3, int value4) {
	}

	public static void resetClip(int value1, int value2, int value3, int value4) {
	}

	public static void fillRect(int value1, int value2, int value3, int value4, int value5) {
	}

	public MouseHandler getCallbacks() {
		return null;
	}

	public void prepare() {
	}

	public RegionBounds resolve(Object object) {
		return null;
	}

	public static void prepareTitle() {
	}

	public static void drawSprite(Sprite sprite, Object object, int value) {
	}

	public static void drawHorizontalLine(int value1, int value2, int value3, int value4) {
	}

	public static void fillCircleAlpha(int value1, int value2, int value3, int value4, int value5) {
	}

	public int getId(int value) {
		return 0;
	}

	public static void drawVerticalLine(int value1, int value2, int value3, int value4) {
	}

	public int getOrdinal(int value) {
		return 0;
	}

	public int getIndex(int value) {
		return 0;
	}

	public static void fillCircle(int value1, int value2, int value3, int value4, int value5) {
	}

	public static void flushBuffer(int[] values1, int value1, int value2, float[] values2) {
	}

	public static void drawLine(int value1, int value2, int value3, int value4, int value5) {
	}
}
