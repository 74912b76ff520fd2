package unnamed;

/**
 * Stands in for the engine's missing part: the level source Quaternion.processPending updates
 * from the primary/secondary settings and then reads the level from (LevelSource.instance).
 */
public class LevelSource {
	/**
	 * instance starts null; update does nothing and getLevel always returns 0.
	 */
	public static LevelSource instance;

	public void update(Object primary, int secondary, int guard) {
	}

	public int getLevel(byte guard) {
		return 0;
	}
}
