package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClientException, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClientException extends RuntimeException {
	/**
	 * Returns null rather than a wrapped exception, so throwing its result raises
	 * NullPointerException.
	 */
	public static RuntimeException wrap(RuntimeException runtimeException, String stringBuilder) {
		return null;
	}
}
