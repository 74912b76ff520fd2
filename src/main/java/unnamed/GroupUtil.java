package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as GroupUtil, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class GroupUtil {
	/**
	 * Always returns 0 for any container, so callers see no children.
	 */
	public static int childCount(Container widgetGroups, int guard) {
		return 0;
	}
}
