package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ArchiveDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ArchiveDefinition extends Node {
	public static IterableHashTable cache;
	public static Archive archive;
	public int animationId;
	public int frameCount;

	/**
	 * The constructor reads nothing from buffer2 and keeps no id.
	 */
	ArchiveDefinition(Buffer2 buffer2, int id) {
	}

	/**
	 * Every model getter here returns null, so callers must handle a null ComponentState.
	 */
	public ComponentState getAnimatedModel(int frame, int guard) {
		return null;
	}

	public ComponentState getBaseModel(short guard) {
		return null;
	}

	public ComponentState loadConfig(short guard) {
		return null;
	}

	public ComponentState getX(int frameIndexRaw, int guard) {
		return null;
	}

	/**
	 * Returns false for any guard value.
	 */
	public boolean isFlagged(byte guard) {
		return false;
	}

	/**
	 * The Node overrides below all do nothing.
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
