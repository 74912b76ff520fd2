package unnamed;

/**
 * Stands in for the engine's missing part: the listener Menu2.unloadWorldView tells about every
 * unloaded non-null world view (client.worldViewListener).
 */
public class WorldViewListener {
	/**
	 * The body is empty, so the view passed in is left untouched.
	 */
	public void despawnWorldView(Entry view) {
	}
}
