package unnamed;

import java.awt.Component;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Group, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Group {
	public FlagTester[] elements;

	public void bind(Component component) {
	}

	public static boolean check(Object flag, int guard) {
		return false;
	}
}
