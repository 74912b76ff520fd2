package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SpriteRenderer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SpriteRenderer {
	public int slot;

	SpriteRenderer() {
	}

	SpriteRenderer(ScriptContext scriptContext, Settings settings, int value) {
	}

	public int size(int value) {
		return 0;
	}

	public static Object loadAt(ArchiveCache archiveCache, int value1, int value2) {
		return null;
	}

	public Object objectAt(int value) {
		return null;
	}
}
