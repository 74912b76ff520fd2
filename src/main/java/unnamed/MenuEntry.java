package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuEntry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuEntry {
	public int[] params;
	public String[] actions;
	public String[] targets;
	public int[] opcodes;
	public boolean[] flags;
	public ArrayMenuEntry[] entries;
	public int size;
	public int count;
	public int[] types;
	public int[] values;
	public int optionCount;
	public int[] identifiers;
	public String[] options;
	public int[] params0;
	public int[] params1;
	public int[] itemIds;
	public int[] worldViewIds;
	public boolean[] forceLeftClick;
	public Object[] submenus;
	public int width;

	/**
	 * Sets no field, so every array and count keeps its default of null or 0.
	 */
	MenuEntry() {
	}

	/**
	 * Option, target and opcode are not stored, so the entry keeps null arrays.
	 */
	MenuEntry(Object sceneLabel, String option, String target, int opcode, boolean enabled) {
	}

	public void refresh(int guard) {
	}

	/**
	 * Always null, so callers that switch on the type need a null check first.
	 */
	public net.runelite.api.MenuAction getType() {
		return null;
	}

	/**
	 * Both getText overloads return null, so check the text before use.
	 */
	public String getText(int tick, int guard) {
		return null;
	}

	public String getText(byte guard) {
		return null;
	}
}
