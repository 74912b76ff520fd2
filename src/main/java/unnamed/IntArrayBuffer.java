/*
 * Bundles an int array reference with an offset and count, both stored scaled in the full
 * constructor.
 */
package unnamed;

public class IntArrayBuffer {
	public int[] data;
	public int offset = 0;
	public int count = 0;
	static final int MODE_FLAG = 2;
	public IntArrayBuffer(int[] array, int start, int size) {
		data = array;
		offset = start * -1764370593;
		count = -898171087 * size;
	}
	public IntArrayBuffer() {}
	static final int DEFAULT_SIZE = 75;
}
