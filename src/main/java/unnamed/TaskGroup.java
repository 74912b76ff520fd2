package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TaskGroup, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TaskGroup extends FontResolver {
	/**
	 * Only the anchor reaches the superclass, and the commands list is not kept.
	 */
	TaskGroup(FontResolver anchor, ArrayList commands) {
		super(anchor);
	}
}
