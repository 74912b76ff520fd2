package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ParamDefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ParamDefinition {
	public Object defaultString;
	public long defaultLong;
	public int defaultInt;

	/**
	 * Both type checks always return false, so no definition reports string or long.
	 */
	public boolean isString(int guard) {
		return false;
	}

	public boolean isLong(byte guard) {
		return false;
	}
}
