package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Container, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Container {
	/**
	 * The arrays start null and size starts at 0; nothing ties size to any array length.
	 */
	public int size;
	public Container[] children;
	public int[] opcodes;
	public String[] options;
	public String[] targets;
	public int[] identifiers;
	public int[] primaryArgs;
	public int[] secondaryArgs;
	public int[] tertiaryArgs;
	public int[] extraArgs;
	public boolean[] flags;
}
