package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the LevelEntry list Quaternion.processPending
 * updates with the current level (LevelListeners.entries).
 */
public class LevelListeners {
	/**
	 * Raw type: any object can be added, so readers cast elements on the way out.
	 */
	public static ArrayList entries = new ArrayList();
}
