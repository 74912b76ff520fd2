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

}
