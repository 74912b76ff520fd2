/*
 * Holds static fields (a target camera Y, enabled, refresh and redraw flags, a selected value and
 * a default object) and, on top of ScriptData, per-instance header integers, chat maps, a trailer
 * string and arrays of opcodes and int, string and long values. Every static factory here returns
 * null, createMaps returns null, countEntries returns 0, isSet returns false, and assignArray and
 * reserve do nothing.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientFlags, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientFlags extends ScriptData {
	public static int targetCameraY;
	public static boolean enabled;
	public static int selectedValue;
	public static Object DEFAULT;
	public static boolean pendingRefresh;
	public static boolean needsRedraw;
	public int headerA;
	public int headerB;
	public int headerC;
	public int headerD;
	public int headerE;
	public int headerF;
	public ChatUtil[] chatMaps;
	public String trailer;
	public int[] opcodes;
	public int[] intValues;
	public String[] stringValues;
	public long[] longValues;

	/**
	 * Returns null for any arguments, so callers must handle a null PooledModel.
	 */
	public static PooledModel obtainPooled(Object stage12, Object encoder, byte guard) {
		return null;
	}

	public static PooledModel createPacket(Object stage49, Object isaac, byte guard) {
		return null;
	}

	public static Object resolve(Object stage34, Object current, byte guard) {
		return null;
	}

	public static PooledModel acquireModel(Object stage18, Object sessionId, byte guard) {
		return null;
	}

	public static PooledModel obtain(Object dragStep, Object cipher, byte guard) {
		return null;
	}

	public static void assignArray(DataArray dataArray, Object stringStack, int guard) {
	}

	public static PooledModel obtainPacket(Object stage69, Object stage3, byte guard) {
		return null;
	}

	/**
	 * Returns null for any count, including zero or negative, rather than an array.
	 */
	public ChatUtil[] createMaps(int count, int guard) {
		return null;
	}

	public void reserve(int size) {
	}

	public static PooledModel create(Object stage25, Object pool, byte guard) {
		return null;
	}

	public static int countEntries(Object activeSession, int value, int guard) {
		return 0;
	}

	/**
	 * Always returns false, so any caller branching on it takes the unset path.
	 */
	public static boolean isSet(byte guard) {
		return false;
	}
}
