package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Element, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Element {
	/**
	 * Cast the guard to byte; an int argument will not narrow here.
	 */
	public void append(int value, byte guard) {
	}

	public void append(Element second, int guard) {
	}
}
