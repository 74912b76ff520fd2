package unnamed;

import java.util.Map;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HttpRequest, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HttpRequest {
	public Map headers;
	public Map params;

	/**
	 * obtain and acquireTemp both return null, never an IntKey128 instance.
	 */
	public static IntKey128 obtain(byte guard) {
		return null;
	}

	/**
	 * The camera, naming and finish methods have empty bodies and change no state.
	 */
	public static void positionCamera(int scratchCount, int targetCameraY, int nextSerial, int guard) {
	}

	public void setName(String name) {
	}

	public void setAuthorization(AuthScheme bearer, String name, int guard) {
	}

	public static void placeCamera(int cameraX, int sceneIndex, int cameraY, int guard) {
	}

	public void finish() {
	}

	public static IntKey128 acquireTemp(byte guard) {
		return null;
	}
}
