/*
 * Contract for reading and writing one value on a Buffer2, implemented by codecs such as
 * LongCodec; ArrayKind calls writeChecked and readChecked.
 */
package unnamed;

public interface ValueCodec {
	void writeChecked(Object o, Buffer2 stream, int salt);

	Object readChecked(Buffer2 stream, int salt);

	Object readObject(Buffer2 stream);

	Object readRaw(Buffer2 stream);

	Object readFlat(Buffer2 stream);

	Object readBoxed(Buffer2 stream);

	void writeUnchecked(Object o, Buffer2 stream);

	void writeValue(Object o, Buffer2 stream);
}
