package unnamed;

import java.util.LinkedList;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as localflowdefinition, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class localflowdefinition {
	/**
	 * One static queue shared by every user; LinkedList does no locking of its own.
	 */
	public static LinkedList<GameSession> QUEUE = new LinkedList<>();
}
