/*
 * Declares index-based reads of int, short, byte and variable-length values, object writes, and
 * iteration.
 */
package unnamed;

public interface LookupTable2 extends Iterable {

	int readInt(int i, byte b);

	int readShort(int i);

	int readByte(int i);

	int readVarInt(int i);

	void writeObject(int i, Object o, byte b);

	void putObject(int i, Object o);
}
