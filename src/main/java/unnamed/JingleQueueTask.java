package unnamed;

import java.util.ArrayList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as JingleQueueTask, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class JingleQueueTask extends FontResolver {
	/**
	 * Only anchor is passed to FontResolver; this constructor does not keep playbackItems.
	 */
	JingleQueueTask(FontResolver anchor, ArrayList playbackItems) {
		super(anchor);
	}
}
