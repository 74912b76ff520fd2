package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ResourceRegistry, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ResourceRegistry {
	public static BufferUtil mainResource;
	/**
	 * All four fields start null, including the resources array itself.
	 */
	public static BufferUtil[] resources;
	public static BufferUtil auxResource;
	public static BufferUtil extraResource;
}
