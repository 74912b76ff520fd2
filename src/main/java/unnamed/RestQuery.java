package unnamed;

import java.io.IOException;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as RestQuery, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class RestQuery {
	public HttpRequest request;

	public void prepare() {
	}

	/**
	 * Returns false here, yet its declared IOException still forces callers to catch or declare
	 * it.
	 */
	public boolean isPending(byte guard) throws IOException {
		return false;
	}

	public static Object getResult(RestQuery query, int guard) {
		return null;
	}
}
