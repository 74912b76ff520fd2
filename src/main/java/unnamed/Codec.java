package unnamed;

/**
 * Four transforms from one Buffer2 to a new one; Compressor treats all four alike.
 */
public interface Codec
{
	Buffer2 decompress(Buffer2 input);

	Buffer2 decode(Buffer2 input);

	Buffer2 encode(Buffer2 input);

	Buffer2 compress(Buffer2 input);

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	default void setTileRenderMode(int mode) {
	}
}
