package unnamed;

/**
 * Stands in for the engine's missing part: the hook CacheStatBuffer runs after each tick, once the
 * menu has been filtered. No hook is installed by default.
 */
public class TickHooks {
	public static TickHooks instance = new TickHooks();
	/**
	 * The no-op default means afterTick does nothing until a hook is installed.
	 */
	public Delegate delegate = () -> {
	};

	public interface Delegate {
		void afterTick();
	}
}
