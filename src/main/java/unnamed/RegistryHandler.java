package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RegistryHandler, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RegistryHandler {
	/**
	 * Created once at class load; not final, so it can be replaced.
	 */
	public static RegistryHandler instance = new RegistryHandler();

	public void detach(ItemSlot entry, boolean release, LocationManager registry, byte guard) {
	}
}
