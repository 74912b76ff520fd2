package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Gate, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Gate {
	public static boolean canProceed(int guard) {
		// Always false, so nothing gated by this check proceeds.
		return false;
	}
}
