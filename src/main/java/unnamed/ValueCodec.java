package unnamed;

/**
 * Read and write entry points for one value type; implementations pair each write with a matching
 * read of the same encoding.
 */
public interface ValueCodec {
	void writeChecked(Object o, ByteStream stream, int salt);

	Object readChecked(ByteStream stream, int salt);

	Object readObject(ByteStream stream);

	Object readRaw(ByteStream stream);

	Object readFlat(ByteStream stream);

	Object readBoxed(ByteStream stream);

	void writeUnchecked(Object o, ByteStream stream);

	void writeValue(Object o, ByteStream stream);
}
