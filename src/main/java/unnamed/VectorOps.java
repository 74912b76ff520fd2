package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as VectorOps, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class VectorOps {
	public static int orientationTowards(Actor2 actor2, Entry entry1, Entry entry2, int value1, int value2, byte value3) {
		return 0;
	}

	public static Vector3 cross(Vector3 vector31, Vector3 vector32, int value) {
		return null;
	}

	public static Vector3 subtract(Vector3 vector31, Vector3 vector32, int value) {
		return null;
	}

	public static boolean isValidChar(char value1, int value2) {
		return false;
	}
}
