package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SoundFactory, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SoundFactory {
	public static MathUtils pool;
	public static Object instance;
	public int idA;
	public int idB;
	public int idC;
	public int idD;
	public int idE;
	public int idF;
	public String label;
	public String tooltip;

	public static int toIdentity(long value) {
		return 0;
	}

	public static int extractId(long value) {
		return 0;
	}

	public static void applyBinding(Entry entry, PlayerActor playerActor, int value1, int value2) {
	}

	public static void dispatchRegion(Entry entry, int value1, int value2, int value3, int value4, int value5, int value6) {
	}

	public static int idFromKey(long value) {
		return 0;
	}

	public static Object getIdFromTag(long value) {
		return null;
	}
}
