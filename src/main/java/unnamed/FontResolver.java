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

	FontResolver(FontResolver fontResolver) {
	}

	public boolean isFinished(int value) {
		return false;
	}

	public static boolean isFailed(FontResolver fontResolver, byte value) {
		return false;
	}

	public Object getErrorMessage(byte value) {
		return null;
	}

	public Object nextEntry(int value) {
		return null;
	}

	public boolean advance(int value) {
		return false;
	}

	public static Font2 resolve(Archive archive1, Archive archive2, String text1, String text2, int value) {
		return null;
	}

	public int getValue(byte value) {
		return 0;
	}

	public void ensureInitialized() {
	}

	public void fail(String text, int value) {
	}

	public void reportError(String text, int value) {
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
