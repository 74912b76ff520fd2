package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ComponentDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ComponentDefinition {
	/**
	 * Sends nothing for any guard.
	 */
	public static void sendPacket(int guard) {
	}
}
