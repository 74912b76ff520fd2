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

	LoadedResource(int[] values, int value1, int value2) {
	}

	public void drawRotated(int value1, int value2, int value3, int value4, int value5, int value6, float value7, int value8) {
	}

	public void drawTransparent(int value1, int value2, int value3) {
	}

	public static void draw(LoadedResource loadedResource, int value1, int value2) {
	}

	public void drawAlpha(int value1, int value2, int value3) {
	}

	public LoadedResource mirrored() {
		return null;
	}

	public static void drawImage(LoadedResource loadedResource, int value1, int value2) {
	}

	public static void drawResource(LoadedResource loadedResource, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, Object object1, Object object2) {
	}

	public static void drawAt(LoadedResource loadedResource, int value1, int value2) {
	}

	public void drawScaled(int value1, int value2, int value3, int value4, int value5, int value6, int[] values1, int[] values2) {
	}

	public static void drawPlain(LoadedResource loadedResource, int value1, int value2) {
	}

	@Override
	void onStart(Context context) {
	}

	@Override
	void readState(Buffer2 buffer2) {
	}

	@Override
	void writeState(Buffer2 buffer2) {
	}

	@Override
	void handleEvent(Context context, int value) {
	}

	@Override
	void onExit(Context context) {
	}

	@Override
	void onEnter(Context context) {
	}

	@Override
	void onUpdate(Context context) {
	}

	@Override
	void onRestore(Buffer2 buffer2, int value) {
	}
}
