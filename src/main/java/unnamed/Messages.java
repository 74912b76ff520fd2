package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Messages, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Messages {
	public static ScriptData findEntry(int value1, int value2, byte value3) {
		return null;
	}

	public static void show(Object object1, Object object2, Object object3, int value) {
	}

	public static void setLoginMessage(String text1, String text2, String text3, int value) {
	}

	public static void showMessage(String text1, String text2, String text3, int value) {
	}

	public static void setStatus(String text1, String text2, String text3, int value) {
	}
}
