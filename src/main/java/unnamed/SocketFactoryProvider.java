package unnamed;

import javax.net.ssl.SSLSocketFactory;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SocketFactoryProvider, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SocketFactoryProvider {
	/**
	 * Returns null rather than a factory, so callers must check before use.
	 */
	public static SSLSocketFactory create(int guard) {
		return null;
	}
}
