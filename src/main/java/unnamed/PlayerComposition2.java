package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as PlayerComposition2, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class PlayerComposition2 {
	public static Object colorTables;
	public int variant;

	public Outline getAnimatedModel(Object object1, int value1, Object object2, int value2, short value3) {
		return null;
	}

	public void setAppearance(int[] values1, int[] values2, PlayerPart[] playerParts, boolean flag, int[] values3, byte value1, int value2, byte value3, byte value4) {
	}

	public void setToggle(int value1, boolean flag, int value2) {
	}

	public void setToggleAlt(int value1, boolean flag, int value2) {
	}

	public void setMode(int value1, int value2) {
	}

	public void setSlot(Buffer2 buffer2, int value) {
	}

	public ObjectDef getDefinition(int value) {
		return null;
	}
}
