package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipStateHeight, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipStateHeight {
	public static int maxZ;
	public int[] flags;

	/**
	 * setRegion and setRegionChars change nothing, so flags stays null.
	 */
	public void setRegion(int intStack, int value, short guard) {
	}

	public static void setRegionChars(ClipStateHeight region, char intStack, int value, int guard) {
	}

	/**
	 * lookupIndex and lookupChar always return 0; isValidIndex, acceptsChar, acceptsKey, handleKey
	 * and handleChar always return false, so no input is accepted or consumed.
	 */
	public int lookupIndex(int intStack, int guard) {
		return 0;
	}

	public int lookupChar(char intStack, int guard) {
		return 0;
	}

	public boolean isValidIndex(int value, int guard) {
		return false;
	}

	public boolean acceptsChar(char ch, int guard) {
		return false;
	}

	public static boolean handleChar(ClipStateHeight clipState, char ch, byte guard) {
		return false;
	}

	public boolean acceptsKey(int keyCode, int guard) {
		return false;
	}

	public boolean handleKey(int keyCode, int guard) {
		return false;
	}
}
