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

	// Members the fragment's callers use that this class lacked (plain stand-ins for the engine's missing code).
	static int getFadeInDuration(Codec codec, int guard) {
		return 0;
	}

	static Object getFadeInEasing(Codec codec, int guard) {
		return null;
	}

	static int getFadeOutDuration(Codec codec, byte guard) {
		return 0;
	}

	default Object getFadeOutEasing(int guard) {
		return null;
	}

	static Object getFlagsOf(Codec state, int guard) {
		return null;
	}

	static Object stateOf(Codec state, int guard) {
		return null;
	}

	static int getLevelOf(Codec state, byte guard) {
		return 0;
	}

	default Object getTarget(int guard) {
		return null;
	}

	default void setTileRenderMode(int value) {
	}
}
