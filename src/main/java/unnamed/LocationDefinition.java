package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LocationDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LocationDefinition {
	public boolean stationary;
	public Object customOptions;
	public String[] options;
	public int linkId;
	public LocationDefinition fallback;
	public int mapKey;
	public int subKey;
	public int packedFlags;
	public String displayName;
	public int altMapKey;
	public int altSubKey;
	public int altPackedFlags;
	public String longName;
	public String longLabel;

	public boolean isFlagged(int value) {
		return false;
	}
}
