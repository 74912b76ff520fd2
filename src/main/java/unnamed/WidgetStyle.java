package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WidgetStyle, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WidgetStyle extends FontResolver {
	/**
	 * No super call is written, so FontResolver's no-argument constructor runs implicitly and none
	 * of these arguments reach it.
	 */
	WidgetStyle(Object target, int value, boolean enabled, int boundHeight) {
	}
}
