package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Settings, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Settings {
	public static Setting setting;
	public static Settings SPANISH;
	public static Settings ac;
	public static Settings INSTANCE;
	public int[] rowTable;
	public int clipBottom;
	public boolean clipEnabled;
	public int clipRight;
	public int originX;
	public int writeMask;
	public boolean fourPixel;
	public int shadeLevel;

	/**
	 * isActive is always false, and clampPitch always returns 0 whatever pitch is passed.
	 */
	public boolean isActive(int guard) {
		return false;
	}

	public static int clampPitch(int pitch, int guard) {
		return 0;
	}
}
