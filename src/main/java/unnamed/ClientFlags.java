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

	public static PooledModel obtainPooled(Object object1, Object object2, byte value) {
		return null;
	}

	public static PooledModel createPacket(Object object1, Object object2, byte value) {
		return null;
	}

	public static Object resolve(Object object1, Object object2, byte value) {
		return null;
	}

	public static PooledModel acquireModel(Object object1, Object object2, byte value) {
		return null;
	}

	public static PooledModel obtain(Object object1, Object object2, byte value) {
		return null;
	}

	public static void assignArray(TypedArray typedArray, Object object, int value) {
	}

	public static PooledModel obtainPacket(Object object1, Object object2, byte value) {
		return null;
	}

	public ChatUtil[] createMaps(int value1, int value2) {
		return null;
	}

	public void reserve(int value) {
	}

	public static PooledModel create(Object object1, Object object2, byte value) {
		return null;
	}

	public static int countEntries(Object object, int value1, int value2) {
		return 0;
	}

	public static boolean isSet(byte value) {
		return false;
	}
}
