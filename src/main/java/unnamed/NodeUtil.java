package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeUtil {
	public static void prepareNode(MixNode mixNode, byte value) {
	}

	public static WrappedObjectSet valueTypeOf(int value1, int value2) {
		return null;
	}

	public static ArrayKind baseTypeOf(int value1, int value2) {
		return null;
	}

	public static ArrayKind toValueType(Object object, int value) {
		return null;
	}

	public static CacheLoader lookupDef(int value1, int value2) {
		return null;
	}
}
