package unnamed;

import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ScriptState, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them). The script
 * stacks and the call-frame stack are allocated here, as nothing in the fragment allocates them.
 */
public class ScriptState {
	/**
	 * Capacities are fixed at 1000 slots per value stack and 50 call frames. A push past these
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] intStack = new int[1000];
	public static int intPointer;
	public static Object[] stringStack = new Object[1000];
	public static int callDepth;
	public static boolean refreshPending;
	public static int opCount;
	/**
	 * longLocals is not allocated here, unlike the stacks, so it starts null.
	 */
	public static long[] longLocals;
	public static int eventId;
	public static long[] longStack = new long[1000];
	public static ScriptFrame[] frames = new ScriptFrame[50];
	public static java.util.ArrayList pendingMessages = new java.util.ArrayList();
	public static ScriptState INITIAL;

	public void loadFrom(JSONObject json, int version, Loader loader, int guard) {
	}

	public static DescriptionFormatter finishLoad(ScriptState manifest, String alias, byte guard) {
		return null;
	}
}
