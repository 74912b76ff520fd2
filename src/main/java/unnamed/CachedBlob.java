package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CachedBlob, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CachedBlob extends Node {
	/**
	 * Static, so every CachedBlob shares this table; it is null until assigned.
	 */
	public static IterableHashTable blobCache;

	// A row of a table (VectorScaler reaches it as TupleTable): the tuple count and one column's values.
	public int tupleCount;

	/**
	 * Returns null for any columnIndex, whatever tupleCount holds.
	 */
	public Object[] getValues(int columnIndex, int guard) {
		return null;
	}

	/**
	 * Reads nothing from buffer2 and ignores id, so tupleCount stays 0.
	 */
	CachedBlob(Buffer2 buffer2, int id, int guard) {
	}

	/**
	 * These overrides have empty bodies; readState and writeState move no bytes.
	 */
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
