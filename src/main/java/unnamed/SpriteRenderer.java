package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteRenderer {
	public int slot;

	SpriteRenderer() {
	}

	/**
	 * Ignores all three arguments, so slot stays 0 as with the other constructor.
	 */
	SpriteRenderer(ScriptContext context, Settings settings, int i) {
	}

	/**
	 * Reports size 0, and both lookups return null whatever the argument.
	 */
	public int size(int guard) {
		return 0;
	}

	public static Object loadAt(ArchiveCache outer, int index, int guard) {
		return null;
	}

	public Object objectAt(int value) {
		return null;
	}
}
