package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SessionInfo2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SessionInfo2 {
	/**
	 * Both fields start null, and nothing here assigns them.
	 */
	public Object machineHash;
	public Object sessionKey;
}
