package unnamed;

import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ScriptState {
	public static int[] intStack;
	public static int intPointer;
	public static String[] stringStack;
	public static int callDepth;
	public static boolean refreshPending;
	public static int opCount;
	public static long[] longLocals;
	public static Object eventId;
	public static long[] longStack;
	public static ScriptFrame[] frames;
	public static LazyReference pendingMessages;
	public static ScriptState INITIAL;

	public void loadFrom(JSONObject jSONObject, int value1, Loader loader, int value2) {
	}

	public static DescriptionFormatter finishLoad(ScriptState scriptState, String text, byte value) {
		return null;
	}
}
