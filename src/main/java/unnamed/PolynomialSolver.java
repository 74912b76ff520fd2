package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PolynomialSolver, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PolynomialSolver {
	/**
	 * Always reports 0 roots and writes nothing into roots.
	 */
	public static int solve(float[] coefficients, int degree, float min, boolean includeMin, float max, boolean includeMax, float[] roots, byte guard) {
		return 0;
	}
}
