package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CachedDef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CachedDef extends Node {
	/**
	 * Static table shared by all CachedDef objects; null until assigned.
	 */
	public static IterableHashTable cache;
	public ChatUtil table;
	public int clipType;
	public Object clipFlag;
	public int sizeX;
	public int sizeY;
	public int animationId;
	public int interactive;
	public int extraFlag;
	/**
	 * variants and animationFlag are declared Object, so any reader has to cast them.
	 */
	public Object variants;
	public Object animationFlag;
	public int decorationOffset;

	/**
	 * Reads nothing from buffer2, so every field keeps its Java default (0 or null) after
	 * construction.
	 */
	CachedDef(Buffer2 buffer2, int cacheIndex, boolean enabled) {
	}

	/**
	 * Returns null for every def, orientation and heights array.
	 */
	public static ModelBase buildModel(CachedDef def, int value, int orient, int[][] heights, int baseX, int height, int baseY, int guard) {
		return null;
	}

	/**
	 * Always false, for any otherDef.
	 */
	public static boolean hasExtraData(CachedDef otherDef, int guard) {
		return false;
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
