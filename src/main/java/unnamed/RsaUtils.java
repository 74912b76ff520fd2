/*
 * Holds a fixed RSA modulus and public exponent 65537 as static BigIntegers, a few static
 * constants and one helper that fills a RecordCache from a buffer; the constructor throws, so only
 * static members are usable.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Arrays;

public class RsaUtils {

	static final BigInteger modulus = new BigInteger(
			"c27552bf7d68ebd231bc57c03ec04485e6e98bc220eae2b22ad65577a50fefc1c10deb6b9faf3fcc2cb128e76030d54e954921ec5a17df"
					+ "2709abb7295431e7dff1c08044ee070a4133b41a1418550d8ef12a4e1b97d7bf76098303cbd6c9a42a4affd6187af09be6069af"
					+ "d61080ee70496825a9243e415601966f2ff0a0c8f63",
			16);

	static final BigInteger publicExponent = new BigInteger("10001", 16);
	static ItemSorter cachedKeys;

	static final int blockModulus = 1013;
	static final int keyVersion = 2;
	static final int secondaryLength = 52;

	public static final int blockSizeBytes = 64;

	// Reads indexed entries until the buffer reaches the given position, growing the entry array as needed.
	public static void ensureCapacity(RecordCache cache, Buffer2 buffer, int minSize) {
		if (cache == null) {
			cache.getAt3(minSize);
		}

		// Loops while the scaled buffer offset is below minSize, so each readEntry must advance
		// the position or the loop never ends.
		while (-1851950461 * buffer.position < minSize) {
			int index = buffer.readIndex(-595759491);
			if (index >= cache.entries.length) {
				cache.entries = Arrays.copyOf(cache.entries, index + 1);
			}

			cache.readEntry(index, buffer, 712755608);
		}
	}

	RsaUtils() throws Throwable {
		throw new Error();
	}

}
