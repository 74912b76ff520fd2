package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CachedBlob, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CachedBlob extends Node {
	public static IterableHashTable blobCache;

	CachedBlob(Buffer2 buffer2, int value1, int value2) {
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
