package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CachedDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CachedDef extends Node {
	public static IterableHashTable cache;
	public ChatUtil table;
	public int clipType;
	public Object clipFlag;
	public int sizeX;
	public int sizeY;
	public int animationId;
	public int interactive;
	public int extraFlag;
	public Object variants;
	public Object animationFlag;

	CachedDef(Buffer2 buffer2, int value, boolean flag) {
	}

	public static ModelBase buildModel(CachedDef cachedDef, int value1, int value2, int[][] values, int value3, int value4, int value5, int value6) {
		return null;
	}

	public static boolean hasExtraData(CachedDef cachedDef, int value) {
		return false;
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
