package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SwitchCase, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SwitchCase extends AbstractCodecBase {
	/**
	 * Defaults to 0, and this class never sets it.
	 */
	public int offset;
}
