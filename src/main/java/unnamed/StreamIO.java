/*
 * Reads and writes strings in a Buffer2 through a shared static InputStream2 that packs and
 * unpacks the string bytes. One of the three setters must run before any write or bounded read,
 * since those call into that stream; all three assign the same field, so the last call wins. The
 * class also masks the login password for display.
 */
package unnamed;

public class StreamIO {

	public static int[] keys;
	static InputStream2 stream;
	static final int BUFFER_FLAG = 1;
	static Loader loader;
	static ClipStateWidth frame;
	static final int PROTOCOL_VERSION = 14;

	/**
	 * Records the start position, writes the encoded byte count, packs the bytes at the current
	 * position and advances by the packed size, then returns the total written including the
	 * length field; writeStringSized does the same.
	 */
	public static int writeString(Buffer2 buffer, String value) {
		int start = -1851950461 * buffer.position;
		byte[] stringBytes = StringCodec.encode(value, 906715583);
		buffer.writeLength(stringBytes.length, 2131115343);
		buffer.position += stream.pack(stringBytes, 0, stringBytes.length, buffer.data, -1851950461 * buffer.position, -1696669883) * -1933171669;
		return -1851950461 * buffer.position - start;
	}

	public static void setStream(InputStream2 stream) {
		StreamIO.stream = stream;
	}

	public static void setCachedStream(InputStream2 stream) {
		StreamIO.stream = stream;
	}

	public static String readString(Buffer2 buffer) {
		return TextDecoder.decode(buffer, 32767, (byte) -31);
	}

	public static void setActiveStream(InputStream2 stream) {
		StreamIO.stream = stream;
	}

	public static int writeStringSized(Buffer2 buffer, String value) {
		int start = buffer.position * -1851950461;
		byte[] stringBytes = StringCodec.encode(value, 906715583);
		buffer.writeLength(stringBytes.length, 2138605475);
		buffer.position += stream.pack(stringBytes, 0, stringBytes.length, buffer.data, buffer.position * -1851950461, -2112164591) * -1933171669;
		return -1851950461 * buffer.position - start;
	}

	StreamIO() throws Throwable {
		throw new Error();
	}

	/**
	 * The read length is clamped to max. A negative length fails the array allocation and, like
	 * any other exception, makes the method return the string "Cabbage" instead of throwing.
	 */
	static String readBoundedString(Buffer2 buffer, int max) {
		try {
			int length = buffer.readLength(88447574);
			if (length > max) {
				length = max;
			}

			byte[] bytes = new byte[length];
			buffer.position += InputStream2.unpack(stream, buffer.data, -1851950461 * buffer.position, bytes, 0, length, 1232516763) * -1933171669;
			return ClipCenterY.decode(bytes, 0, length, 1260821831);
		} catch (Exception exception) {
			return "Cabbage";
		}
	}

	public static String getName(DescriptionFormatter formatter) {
		return formatter.name;
	}

	/**
	 * With the setting enabled, returns one '*' per password character, e.g. "abc" becomes "***";
	 * otherwise returns the password itself.
	 */
	static String getMaskedField(int i) {
		try {
			String value;
			if (TileFlags2.setting.isEnabled(-2065487786)) {
				if (i >= -1851950461) {
					throw new IllegalStateException();
				}

				int length = LoginScreen.password.length();
				char[] chars = new char[length];

				for (int index = 0; index < length; ++index) {
					if (i >= -1851950461) {
						throw new IllegalStateException();
					}

					chars[index] = 42;
				}

				value = new String(chars);
				return value;
			} else {
				value = LoginScreen.password;
				return value;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kh.af(" + ')');
		}
	}

	public static int getEncodedLength(String value, int i) {
		try {
			return value.length() + 1;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kh.bq(" + ')');
		}
	}

}
