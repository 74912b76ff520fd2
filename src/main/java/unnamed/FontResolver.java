package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as FontResolver, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class FontResolver {
	public boolean errorCount;
	public String cancelRequest;
	public String taskName;

	FontResolver() {
	}

	FontResolver(FontResolver parent) {
	}

	/**
	 * Every status and step method returns false whatever its argument.
	 */
	public boolean isFinished(int guard) {
		return false;
	}

	public static boolean isFailed(FontResolver task, byte guard) {
		return false;
	}

	public String getErrorMessage(byte guard) {
		// Returns null; nextEntry does too.
		return null;
	}

	public Object nextEntry(int guard) {
		return null;
	}

	public boolean advance(int guard) {
		return false;
	}

	/**
	 * Returns null for any archives and names, so callers must handle a missing Font2.
	 */
	public static Font2 resolve(Archive primarySource, Archive fallbackSource, String fontName, String text, int guard) {
		return null;
	}

	public int getValue(byte guard) {
		// Returns 0 on every call.
		return 0;
	}

	public void ensureInitialized() {
	}

	public void fail(String message, int guard) {
	}

	public void reportError(String message, int guard) {
	}

	public boolean runTaskNow() {
		return false;
	}

	public boolean runTask(int value) {
		return false;
	}

	public boolean swapNow() {
		return false;
	}

	public boolean runSwap(int value) {
		return false;
	}

	public boolean step() {
		return false;
	}

	public boolean update(int value) {
		return false;
	}
}
