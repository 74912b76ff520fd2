package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as AtlasLookup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class AtlasLookup {
	public static ArrayKind byId(int id, int guard) {
		for (ArrayKind kind : ArrayKind.values((byte) -30)) {
			// Each stored typeId is scaled by this constant before the comparison. The first match
			// wins, and no match returns null.
			if (kind.typeId * -959909171 == id) {
				return kind;
			}
		}
		return null;
	}
}
