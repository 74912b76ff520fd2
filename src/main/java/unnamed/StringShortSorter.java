package unnamed;

import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringShortSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringShortSorter {
	StringShortSorter(byte[] values) {
	}

	public static void sortRange(String[] texts, short[] values, int value1, int value2, int value3) {
	}

	public JSONObject parseJson(byte value) {
		return null;
	}

	public static void sort(String[] texts, Object object, int value1, int value2, int value3) {
	}
}
