package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SoundFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SoundFactory {
	public static MathUtils pool;
	public static SoundFactory instance;
	public int idA;
	public int idB;
	public int idC;
	public int idD;
	public int idE;
	public int idF;
	public String label;
	public String tooltip;

	/**
	 * toIdentity, extractId and idFromKey return 0 and getIdFromTag returns null, for any input.
	 */
	public static int toIdentity(long key) {
		return 0;
	}

	/**
	 * createMixer returns null, and applyBinding and dispatchRegion do nothing with their
	 * arguments.
	 */
	public AudioMixer createMixer(int guard) {
		return null;
	}

	public static int extractId(long tag) {
		return 0;
	}

	public static void applyBinding(Entry entry, PlayerActor entity, int value, int guard) {
	}

	public static void dispatchRegion(Entry cachedRegion, int type, int slot, int sourceCount, int targetCount, int bufferIndex, int guard) {
	}

	public static int idFromKey(long key) {
		return 0;
	}

	public static Object getIdFromTag(long tag) {
		return null;
	}
}
