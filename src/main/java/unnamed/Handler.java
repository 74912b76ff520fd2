package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Handler, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Handler {
	public void process(WidgetEntry entry, boolean enabled, LocationManager sharedTable, byte guard) {
	}

	public static void applyOption(int intStack, int value, int guard) {
	}

	public void moveTo(int posX, int posY, int guard) {
	}

	/**
	 * Returns null for every loader, so callers must check before indexing.
	 */
	public static int[] valuesOf(Context loader, int guard) {
		return null;
	}

	/**
	 * Always reports inactive by returning false.
	 */
	public boolean isActive(int guard) {
		return false;
	}

	public void setLevel(int level, byte guard) {
	}
}
