package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Intervals, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Intervals {
	/**
	 * One shared list, created empty when the class loads; the final reference cannot be replaced,
	 * but its contents can change.
	 */
	public static final List<Integer> values = new ArrayList<Integer>();
}
