package unnamed;

import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringShortSorter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class StringShortSorter {
	StringShortSorter(byte[] bytes) {
	}

	public static void sortRange(String[] keys, short[] values, int lo, int hi, int guard) {
	}

	public JSONObject parseJson(byte guard) {
		return null;
	}

	public static void sort(String[] strings, short[] matchIndexes, int value, int value2, int guard) {
	}
}
