package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RequestSender, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RequestSender extends AbstractCodecBase implements net.runelite.api.StructComposition {
	public static IterableHashTable cache;
	public static Archive archive;
	public int id;

	RequestSender(Buffer2 buffer2, int key) {
	}

	/**
	 * send and insertElement both have empty bodies.
	 */
	public static void send(ScriptEvent node, int limit, int offset, int guard) {
	}

	public static void insertElement(DataArray array, int len, Object val, int guard) {
	}

	/**
	 * getId returns 0 rather than the id field.
	 */
	public int getId() {
		return 0;
	}

	/**
	 * These lookups ignore their defaults: the string getters return null and the int getters 0.
	 */
	public String getStringParam(int key, Object defaultString, int guard) {
		return null;
	}

	public Object getLongParam(int key, long defaultLong) {
		return null;
	}

	public int getIntParam(int key, int defaultInt, int guard) {
		return 0;
	}

	public int getIntValue(int paramId) {
		return 0;
	}

	public String getStringValue(int paramId) {
		return null;
	}
}
