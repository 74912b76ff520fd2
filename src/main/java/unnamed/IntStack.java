package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as IntStack, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class IntStack {
	public static Object[] objects;
	public static Object tokenA;
	public static Object tokenB;
	public static String[] objectStack;
	/**
	 * The only field initialised here; all other statics start null or zero.
	 */
	public static ArrayList pendingEvents = new ArrayList();
	public static int depth;
	public static double logDivisor;
	public int size;
	public int[] values;

	/**
	 * Always returns zero.
	 */
	public static long getUserHash(int guard) {
		return 0L;
	}
}
