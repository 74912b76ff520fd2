package unnamed;

/**
 * Stands in for the engine's missing part: the object ArrayUtilHolder.forIndexOrCache returns, which
 * ClipExtentY asks for the device id it puts in a url, with only the members the fragment uses;
 * bodies are plain (no engine behaviour behind them).
 */
public class DeviceIdSource {
	// The device key (stored times the inverse of the constant callers read it with).
	public int deviceKey;

	// No device id is known: the empty string, which ClipExtentY treats as no value.
	public String lookupDeviceId(int key, int guard) {
		// The key and guard are ignored, so every call gets the same empty result.
		return "";
	}
}
