package unnamed;

import net.runelite.api.IterableHashTable;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HttpRequest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HttpRequest {
	public Resource headers;
	public IterableHashTable params;

	public static IntKey128 obtain(byte value) {
		return null;
	}

	public static void positionCamera(int value1, int value2, int value3, int value4) {
	}

	public void setName(String text) {
	}

	public void setAuthorization(AuthScheme authScheme, String text, int value) {
	}

	public static void placeCamera(int value1, int value2, int value3, int value4) {
	}

	public void finish() {
	}

	public static IntKey128 acquireTemp(byte value) {
		return null;
	}
}
