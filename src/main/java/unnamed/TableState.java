package unnamed;

/**
 * Stands in for the engine's missing part: the table state Menu2 resets before clearing its two
 * tables (TableState.current).
 */
public class TableState {
	/**
	 * Starts null, so calling reset on it before it is assigned throws NullPointerException.
	 */
	public static TableState current;

	public void reset(byte guard) {
	}
}
