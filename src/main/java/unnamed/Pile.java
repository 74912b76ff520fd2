package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Pile, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Pile {
	public Object first() {
		return null;
	}

	public Object nextItem() {
		return null;
	}
}
