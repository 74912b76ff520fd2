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
	public int sequenceId;

	ArchiveDefinition(Buffer2 buffer2, int value) {
	}

	public ComponentState getAnimatedModel(Object object, int value) {
		return null;
	}

	public ComponentState getBaseModel(short value) {
		return null;
	}

	public boolean isFlagged(byte value) {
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
