package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as EaseConfig, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class EaseConfig {
	/**
	 * LINEAR and BY_INDEX are null until assigned, so indexing BY_INDEX before then throws.
	 */
	public static EaseConfig LINEAR;
	public static EaseConfig[] BY_INDEX;
	public int type;
}
