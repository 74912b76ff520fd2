package unnamed;

import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DescriptionFormatter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DescriptionFormatter {
	public static Archive formatArchive;
	public Map stringValues;
	public ArrayList assets;
	public String title;
	public float[] floats;
	public Map intValues;
	public ArrayList items;
	public ArrayList groups;
	public String name;

	public static void reset(short value) {
	}

	public static Object lookupValue(int value1, int value2) {
		return null;
	}

	public static String format(Object object, int value) {
		return null;
	}

	public static boolean applyJson(DescriptionFormatter descriptionFormatter, JSONObject jSONObject, int value1, Loader loader, int value2) {
		return false;
	}

	public static String readText(DescriptionFormatter descriptionFormatter, int value) {
		return null;
	}

	public static Object formatValue(int value1, int value2) {
		return null;
	}

	public static int formatInt(int value1, int value2) {
		return 0;
	}
}
