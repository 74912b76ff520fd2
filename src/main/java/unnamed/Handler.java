package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Handler, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Handler {
	public static void applyOption(Object object1, Object object2, int value) {
	}

	public static Object valuesOf(Context context, int value) {
		return null;
	}

	public void process(WidgetEntry widgetEntry, boolean flag, LocationManager locationManager, byte value) {
	}

	public void moveTo(int value1, int value2, int value3) {
	}

	public boolean isActive(int value) {
		return false;
	}

	public void setLevel(int value1, byte value2) {
	}
}
