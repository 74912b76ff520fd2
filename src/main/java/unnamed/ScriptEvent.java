package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptEvent, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptEvent {
	public Object[] getArguments(int guard) {
		return null;
	}

	public int getX(int guard) {
		return 0;
	}

	public int getY(int guard) {
		return 0;
	}

	public CacheLoader getSource(int guard) {
		return null;
	}

	public int getOption(short guard) {
		return 0;
	}

	public CacheLoader getTarget(byte guard) {
		return null;
	}

	public static int getKeyCode(ScriptEvent event, int guard) {
		return 0;
	}

	public static int getKeyChar(ScriptEvent event, int guard) {
		return 0;
	}

	public int getExtra(byte guard) {
		return 0;
	}

	public static String getOpBase(ScriptEvent event, byte guard) {
		return null;
	}

	public static int getEventId(ScriptEvent event, byte guard) {
		return 0;
	}
}
