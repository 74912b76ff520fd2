/*
 * Holds a character with offset and length counters, plus a static helper that returns a
 * LocationManager's grid.
 */
package unnamed;

public class Cursor2 {
	public char symbol;

	public int offset = 0;

	public int length = 0;

	static Archive palette;

	public static TouchTracker bufferOf(LocationManager manager) {
		if (manager == null) {
			manager.getFirstItem();
		}
		return manager.grid;
	}

	Cursor2() {
	}
}
