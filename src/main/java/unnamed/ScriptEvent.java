package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptEvent, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptEvent {
	public Object[] getArguments(int value) {
		return null;
	}

	public int getX(int value) {
		return 0;
	}

	public int getY(int value) {
		return 0;
	}

	public CacheLoader getSource(int value) {
		return null;
	}

	public int getOption(short value) {
		return 0;
	}

	public CacheLoader getTarget(byte value) {
		return null;
	}

	public static int getKeyCode(ScriptEvent scriptEvent, int value) {
		return 0;
	}

	public static int getKeyChar(ScriptEvent scriptEvent, int value) {
		return 0;
	}

	public int getExtra(byte value) {
		return 0;
	}

	public static String getOpBase(ScriptEvent scriptEvent, byte value) {
		return null;
	}

	public static int getEventId(ScriptEvent scriptEvent, byte value) {
		return 0;
	}
}
