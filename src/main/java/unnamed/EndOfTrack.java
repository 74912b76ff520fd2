package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EndOfTrack, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EndOfTrack extends Node {
	EndOfTrack(ScriptBlock scriptBlock) {
	}

	public static void handle(MidiReader midiReader) {
	}

	public static void validate(DataArray dataArray, int value) {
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
