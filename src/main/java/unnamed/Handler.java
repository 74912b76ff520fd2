package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Handler, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Handler {
	public void process(WidgetEntry widgetEntry, boolean flag, LocationManager locationManager, byte value) {
	}

	public static void applyOption(int value1, int value2, int value3) {
	}

	public void moveTo(int value1, int value2, int value3) {
	}

	public static int[] valuesOf(Context context, int value) {
		return null;
	}

	public boolean isActive(int value) {
		return false;
	}

	public void setLevel(int value1, byte value2) {
	}
}
