package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EndOfTrack, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EndOfTrack extends Node {
	EndOfTrack(ScriptBlock side) {
	}

	public static void handle(MidiReader reader) {
	}

	public static void validate(DataArray array, int guard) {
	}

	/**
	 * Every lifecycle callback below is empty, so entering, updating or exiting leaves this node
	 * unchanged.
	 */
	@Override
	public void onStart(Context context) {
	}

	/**
	 * Reads nothing, matching writeState, so a saved state round-trips as empty.
	 */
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
