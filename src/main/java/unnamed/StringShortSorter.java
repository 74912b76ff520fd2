package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as StringShortSorter, with only
 * the members the fragment uses. Its sorts are the String/short sort ParallelSorts holds, which
 * recurses through sortRange; parseJson reads the held bytes as UTF-8 JSON.
 */
public class StringShortSorter {
	final byte[] bytes;

	/**
	 * Keeps the array reference, not a copy, so later writes to it show in parseJson.
	 */
	StringShortSorter(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * Sorts keys over lo..hi inclusive, moving values in step. The guard is not checked.
	 */
	public static void sortRange(String[] keys, short[] values, int lo, int hi, int guard) {
		ParallelSorts.sortStringShortRange(keys, values, lo, hi);
	}

	public JSONObject parseJson(byte guard) throws UnsupportedEncodingException {
		// UTF-8 is always supported, so the declared exception does not arise. Malformed text
		// makes JSONObject throw JSONException, and a null array throws NullPointerException
		// first.
		return new JSONObject(new String(this.bytes, "UTF-8"));
	}

	/**
	 * Sorts strings over lo..hi inclusive, moving matchIndexes in step. The guard is not checked.
	 */
	public static void sort(String[] strings, short[] matchIndexes, int lo, int hi, int guard) {
		ParallelSorts.sortStringShortRange(strings, matchIndexes, lo, hi);
	}
}
