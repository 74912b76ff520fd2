package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerPart, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerPart {
	/**
	 * Fields start at Java defaults: arrays and objects null, shorts and ints 0, flags false.
	 */
	public short[] valuesA;
	public boolean flagSet;
	public short weight;
	public short[] valuesB;
	public int offset;
	public Object cache;
	public Object handle;
	public int baseSize;
	public int altSize;
	public short[] colors;
	public short[] textures;
	public boolean overrideEnabled;
	public short overrideValue;
	public Object primaryModel;
	public Object secondaryModel;
	public Object primaryHeadModel;
	public Object secondaryHeadModel;

	/**
	 * partId is not stored in any field.
	 */
	PlayerPart(int partId) {
	}

	/**
	 * Both checks always return false, so callers never treat valuesA or valuesB as needed.
	 */
	public boolean needsValuesA(int guard) {
		return false;
	}

	public boolean needsValuesB(byte guard) {
		return false;
	}

	/**
	 * Changes no field.
	 */
	public void refresh() {
	}
}
