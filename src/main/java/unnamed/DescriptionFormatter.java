package unnamed;

import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DescriptionFormatter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DescriptionFormatter {
	/**
	 * This archive is static and shared, and it is null until assigned.
	 */
	public static Archive formatArchive;
	public Map stringValues;
	public ArrayList assets;
	public String title;
	public float[] floats;
	public Map intValues;
	public ArrayList items;
	public ArrayList groups;
	public String name;

	public static void reset(short guard) {
	}

	public static Object lookupValue(int keys, int guard) {
		return null;
	}

	public static String format(Object value, int guard) {
		return null;
	}

	/**
	 * Always returns false whatever the json or version, and data is left unchanged.
	 */
	public static boolean applyJson(DescriptionFormatter data, JSONObject json, int version, Loader loader, int guard) {
		return false;
	}

	/**
	 * Returns null, so callers must handle having no text.
	 */
	public static String readText(DescriptionFormatter data, int guard) {
		return null;
	}

	public static Object formatValue(int ids, int guard) {
		return null;
	}

	public static int formatInt(int types, int guard) {
		return 0;
	}
}
