package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerAppearance, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerAppearance {
	/**
	 * No effect for any configId.
	 */
	public static void onConfigChanged(int configId) {
	}

	/**
	 * Leaves values and every other argument untouched.
	 */
	public void update(Object equipment, Object kits, int[] values, int gender, int npcId, int guard) {
	}
}
