/*
 * Implements all four Codec operations the same way. Each reads a CacheKey from the input, then
 * tries nonces 0, 1, 2 and onward until ProofOfWork accepts one for the key's minor value and key
 * string. It writes that nonce as a long into a new Buffer2(100), so identical input gives
 * identical output from encode, decode, compress and decompress. A static helper also clips one
 * rectangle against another.
 */
package unnamed;

import net.runelite.api.IterableHashTable;

public class Compressor implements Codec
{

	@Override
	public Buffer2 compress(Buffer2 input)
	{
		Buffer2 output = new Buffer2(100);
		// All four operations route through process, so they share one output layout: a single
		// long nonce.
		process(this, input, output);
		return output;
	}

	@Override
	public Buffer2 decompress(Buffer2 input)
	{
		Buffer2 output = new Buffer2(100);
		process(this, input, output);
		return output;
	}


	Compressor()
	{
		super();
	}

	@Override
	public Buffer2 encode(Buffer2 input)
	{
		Buffer2 output = new Buffer2(100);
		process(this, input, output);
		return output;
	}

	@Override
	public Buffer2 decode(Buffer2 input)
	{
		Buffer2 output = new Buffer2(100);
		process(this, input, output);
		return output;
	}

	public static void process(Compressor compressor, final Buffer2 input, final Buffer2 output) {
		if (compressor == null)
		{
			compressor.fillWithAltHash(input, input);
		}
		final CacheKey key = new CacheKey(input);
		final ProofOfWork proof = new ProofOfWork(key);
		long nonce = 0L;
		// The search has no upper bound. It keeps counting until meetsDifficultyFor accepts a
		// nonce, and the same minor value and string are passed on every try.
		while (!ProofOfWork.meetsDifficultyFor(proof, key.getMinor(), key.toKeyStringCopy(), nonce)) {
			++nonce;
		}
		Buffer2.writeLongStatic(output, nonce);
	}

	/**
	 * Clips rectangle a horizontally against b and writes the result into out. out starts with a's
	 * x and width. If a starts left of b, the overlap is removed from the width and out takes b's
	 * left edge. Any part extending past b's right edge is then trimmed off, and a negative width
	 * is raised to 0.
	 */
	public static void clipRects(final Rect a, final Rect b, final Rect out)
	{
		if (a == null)
		{
			a.clipCopyXAlt(a, a);
		}
		out.x = a.x * 1;
		out.width = 1 * a.width;
		if (a.x * -1025192959 < b.x * -1025192959) {
			out.width -= -205246227 * b.x - a.x * -205246227;
			out.x = 1 * b.x;
		}
		if (out.getRight(-1633478577) > b.getRight(-669363111)) {
			out.width -= (out.getRight(-1784553450) - b.getRight(-280423349)) * 251876589;
		}
		if (out.width * 1740646629 < 0) {
			out.width = 0;
		}
	}

	void fillWithHash(final Buffer2 input, final Buffer2 output) {
		final CacheKey key = new CacheKey(input);
		final ProofOfWork proof = new ProofOfWork(key);
		long nonce = 0L;
		while (!ProofOfWork.meetsDifficultyFor(proof, key.getMinor(), key.toKeyStringCopy(), nonce)) {
			++nonce;
		}
		Buffer2.writeLongStatic(output, nonce);
	}

	void fillWithAltHash(final Buffer2 input, final Buffer2 output) {
		final CacheKey key = new CacheKey(input);
		final ProofOfWork proof = new ProofOfWork(key);
		long nonce = 0L;
		// Differs from fillWithHash only in calling toKeyString instead of toKeyStringCopy. Both
		// build the same string, so both search for the same nonce.
		while (!ProofOfWork.meetsDifficultyFor(proof, key.getMinor(), key.toKeyString(), nonce)) {
			++nonce;
		}
		Buffer2.writeLongStatic(output, nonce);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static IterableHashTable lookup(int guard) {
		return null;
	}
}
