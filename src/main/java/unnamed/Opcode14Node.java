package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Opcode14Node, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Opcode14Node extends Node {
	/**
	 * side is not kept.
	 */
	Opcode14Node(ScriptBlock side) {
	}

	/**
	 * resetAll ignores start and count, so no node is reset.
	 */
	public static void resetAll(int start, int count, int guard) {
	}

	/**
	 * Every hook is empty, so this node leaves the context unchanged at every stage.
	 */
	@Override
	void onStart(Context context) {
	}

	/**
	 * readState, writeState and onRestore leave the buffer untouched.
	 */
	@Override
	void readState(Buffer2 buffer) {
	}

	@Override
	void writeState(Buffer2 buffer) {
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
	void onRestore(Buffer2 buffer, int value) {
	}
}
