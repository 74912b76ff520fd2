package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ClipStateHeight, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ClipStateHeight {
	public static int maxZ;
	public int[] flags;

	public void setRegion(int value1, int value2, short value3) {
	}

	public static void setRegionChars(ClipStateHeight clipStateHeight, char value1, int value2, int value3) {
	}

	public int lookupIndex(int value1, int value2) {
		return 0;
	}

	public int lookupChar(char value1, int value2) {
		return 0;
	}

	public boolean isValidIndex(int value1, int value2) {
		return false;
	}

	public boolean acceptsChar(char value1, int value2) {
		return false;
	}

	public static boolean handleChar(ClipStateHeight clipStateHeight, char value1, byte value2) {
		return false;
	}

	public boolean acceptsKey(int value1, int value2) {
		return false;
	}

	public boolean handleKey(int value1, int value2) {
		return false;
	}
}
