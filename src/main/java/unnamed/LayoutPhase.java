package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LayoutPhase, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LayoutPhase extends DefinitionCache {
	public static Object instance;
	public static Object DEFAULT;
	public static Object LAYOUT_DONE;
}
