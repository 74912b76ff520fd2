package unnamed;

import java.io.IOException;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ObjectStackPointer, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ObjectStackPointer {
	public static int longPointer;

	/**
	 * Declares IOException but never throws it, and leaves longPointer at its current value.
	 */
	public static void initialize(String text, int storeId, int id, int offset, int capacity, int guard) throws IOException {
	}
}
