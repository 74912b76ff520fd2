/*
 * Holds shared drawing and session state in public static fields, plus one instance field, and
 * declares drawing, clipping and lookup methods whose bodies do nothing. Void methods return at
 * once, the three int getters return 0, and getCallbacks and resolve return null, so callers get
 * no side effects and must handle the null results.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GameClient, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GameClient {
	public static int stride;
	public static int clipTop;
	public static int clipBottom;
	public static int clipLeft;
	public static int clipRight;
	public static int[] pendingHighTable;
	public static Object glContext;
	public static int canvasWidth;
	public static Menu2 worldViews;
	public static PlayerList playerIndexes;
	/**
	 * The only field given an initial value, an empty raw list; every other field keeps the Java
	 * default of 0 or null until code elsewhere assigns it.
	 */
	public static ArrayList pendingLoads = new ArrayList();
	public static int pendingCount;
	public static Connection connection;
	public static int rasterWidth;
	public static int width;
	public static int height;
	public int clipMax;

	/**
	 * Package-private, so only classes in package unnamed can construct an instance.
	 */
	GameClient() {
	}

	public static void setClip(int originX, int originY, int endX, int endY) {
	}

	public static void resetClip(int x, int y, int endX, int endY) {
	}

	public static void fillRect(int glyphX, int glyphY, int plane, int bottom, int color) {
	}

	public net.runelite.api.hooks.Callbacks getCallbacks() {
		return null;
	}

	public static void drawSprite(Sprite dividerSprite, int firstIconX, int iconY) {
	}

	public void prepare() {
	}

	public FrameView resolve(Object target) {
		return null;
	}

	public static void prepareTitle() {
	}

	public static void drawHorizontalLine(int x, int y, int plane, int color) {
	}

	public static void fillCircleAlpha(int x, int y, int radius, int color, int guard) {
	}

	/**
	 * The guard argument is ignored here, as it is in getOrdinal and getIndex.
	 */
	public int getId(int guard) {
		return 0;
	}

	public static void drawVerticalLine(int x, int y, int plane, int color) {
	}

	public int getOrdinal(int guard) {
		return 0;
	}

	public int getIndex(int guard) {
		return 0;
	}

	public static void fillCircle(int x, int y, int radius, int color, int guard) {
	}

	public static void flushBuffer(int[] pixels, int width, int height, float[] depthBuffer) {
	}

	public static void drawLine(int xPosition, int yPosition, int value, int verticalOffset, int borderColor) {
	}
}
