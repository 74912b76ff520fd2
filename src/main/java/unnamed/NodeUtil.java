package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as NodeUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class NodeUtil {
	public static void prepareNode(MixNode listener, byte guard) {
	}

	/**
	 * Unlike the other methods here, this one delegates to ArrayKind.byId; the guard is ignored.
	 */
	public static ArrayKind valueTypeOf(int types, int guard) {
		return ArrayKind.byId(types);
	}

	/**
	 * baseTypeOf, toValueType and lookupDef return null for every id.
	 */
	public static ArrayKind baseTypeOf(int fieldIds, int guard) {
		return null;
	}

	public static ArrayKind toValueType(int valueTypeId, int guard) {
		return null;
	}

	public static CacheLoader lookupDef(int ids, int guard) {
		return null;
	}
}
