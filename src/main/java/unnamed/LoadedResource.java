package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoadedResource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoadedResource extends Node {
	public int width;
	public int height;
	public int offsetX;
	public int[] pixels;
	public int midX;
	public int midY;
	public int[] data;
	public int offsetY;
	public int sortOrder;
	public int flags;
	public int keys;

	LoadedResource() {
	}

	LoadedResource(int[] pixels, int width, int height) {
	}

	public void drawRotated(int value, int value2, int width, int height, int value3, int value4, float value5, int guard) {
	}

	public void drawTransparent(int offsetX, int drawY, int alpha) {
	}

	public static void draw(LoadedResource sprites, int offsetX, int drawY) {
	}

	public void drawAlpha(int offsetX, int drawY, int alpha) {
	}

	public LoadedResource mirrored() {
		return null;
	}

	public static void drawImage(LoadedResource sprite, int offsetX, int guard) {
	}

	public static void drawResource(LoadedResource sprite, int value2, int value3, int originX, int originY, int iconX, int iconY, int value, int scale, int x, int y, Object maskStarts, Object maskWidths) {
	}

	public static void drawAt(LoadedResource leftImage, int offsetX, int guard) {
	}

	public void drawScaled(int value, int value2, int mapWorldX, int mapWorldY, int originX, int originY, int[] rowStarts, int[] rowLengths) {
	}

	public static void drawPlain(LoadedResource markerSprite, int value, int value2) {
	}

	@Override
	public void onStart(Context context) {
	}

	@Override
	public void readState(Buffer2 buffer) {
	}

	@Override
	public void writeState(Buffer2 buffer) {
	}

	@Override
	public void handleEvent(Context context, int value) {
	}

	@Override
	public void onExit(Context context) {
	}

	@Override
	public void onEnter(Context context) {
	}

	@Override
	public void onUpdate(Context context) {
	}

	@Override
	public void onRestore(Buffer2 buffer, int value) {
	}
}
