package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RequestSender, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RequestSender {
	public static IterableHashTable cache;
	public static Archive archive;
	public int id;

	RequestSender(Buffer2 buffer2, int value) {
	}

	public static void send(Node2 node2, int value1, int value2, int value3) {
	}

	public static void insertElement(DataArray dataArray, int value1, Object object, int value2) {
	}

	public int getId() {
		return 0;
	}

	public Object getStringParam(int value1, Object object, int value2) {
		return null;
	}

	public Object getLongParam(int value, Object object) {
		return null;
	}

	public Object getIntParam(int value1, Object object, int value2) {
		return null;
	}
}
