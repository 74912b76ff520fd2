package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as WidgetLayout, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class WidgetLayout {
	public static void layout(Object object1, int value1, Object object2, int value2, int value3, int value4, int value5, boolean flag, LocationManager locationManager, ChatMessageQueue chatMessageQueue, byte value6) {
	}
}
