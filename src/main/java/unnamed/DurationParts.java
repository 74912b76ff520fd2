package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as DurationParts, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class DurationParts {
	/**
	 * Each unit is held in a separate long field, and all of them start at zero.
	 */
	public long days;
	public long hours;
	public long minutes;
	public long seconds;
	public long millis;
}
