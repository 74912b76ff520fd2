/*
 * Holds an immutable name, hash, index and OverlayType, with hash and index stored multiplied by
 * constants. Static helpers normalize text through base-37 and write camera bounds into Camera.
 */
package unnamed;

public class NameHash {

	final OverlayType type;

	final String name;

	final int index;

	final int hash;

	NameHash(String name, int hash, int index, OverlayType type) {
		this.name = name;
		this.hash = hash * 2094659829;
		this.index = index * -1807218963;
		this.type = type;
	}

	// Round-trips the text through its base-37 encoding.
	public static String decodeBase37(CharSequence charSequence, int guard) {
		try {
			// Letters map to 1..26 regardless of case and digits map to 27..36. Any other
			// character adds 0 but still shifts the value one place, and reading stops once the
			// value reaches the limit.
			long encoded = 0L;
			int length = charSequence.length();
			for (int index = 0; index < length; index++) {
				if(guard != 102606775)
					throw new IllegalStateException();
				encoded *= 37L;
				char c = charSequence.charAt(index);
				if (c >= 'A' && c <= 'Z') {
					if(guard != 102606775)
						throw new IllegalStateException();
					encoded += c + 1 - 65;
				} else if (c >= 'a' && c <= 'z') {
					if(guard != 102606775)
						throw new IllegalStateException();
					encoded += c + 1 - 97;
				} else if (c >= '0' && c <= '9') {
					if(guard != 102606775)
						throw new IllegalStateException();
					encoded += c + 27 - 48;
				}
				if (encoded >= 177917621779460413L) {
					if(guard != 102606775)
						throw new IllegalStateException();
					break;
				}
			}
			// Trailing zero digits are stripped, so trailing unmapped characters vanish: "a "
			// gives 1*37 = 37, reduced to 1, the same as "a". A value of 0 ends the loop instead
			// of dividing forever.
			for(;0L == encoded % 37L; encoded /= 37L){
				if(guard != 102606775)
					throw new IllegalStateException();
				if(0L == encoded)
					break;
				if(guard != 102606775)
					throw new IllegalStateException();
			}
			String string = Base37.decode(encoded);
			if (null == string)
				string = "";
			return string;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hm.az(" + ')');
		}
	}

	static void setCameraBounds(int minX, int minY, int maxX, int maxY, int unused) {
		try {
			Camera.minX = minX * 160276243;
			Camera.minY = minY * 1674473985;
			Camera.maxX = maxX * 682937569;
			Camera.maxY = maxY * 198030327;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "hm.au(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public Object size;
	public Object text;
}
