/*
 * Decodes one entry record from a Buffer2 and copies it onto the matching BoundEntry of a Drawing.
 * The readers fill key, kind, level and name from the stream. The writers then look the entry up
 * in drawing.entries by the scaled key and overwrite its kind, level and lookup key, so a read has
 * to come before any write.
 */
package unnamed;

public class EntryBinding extends RecordCodec {

	int key = -1637845325;
	int level;
	byte kind;
	String name;
	final EntityGroup owner;



	@Override
	void readRecord(Buffer2 stream) {
		// Field order in the stream is a short key, a byte kind, a short level, a long that is
		// read and dropped, then the name text; readFlagged reads this same layout.
		key = Buffer2.readShort(stream, (byte) -47) * 1637845325;
		kind = Buffer2.readByteStatic(stream, 1785519738);
		level = Buffer2.readShort(stream, (byte) -19) * -260197203;
		stream.readLong((byte) 4);
		name = stream.readText(182067285);
	}

	@Override
	void writeEntry(Drawing drawing) {
		// The looked-up value is cast to BoundEntry, so an entry of another type here raises
		// ClassCastException; writeHeader, writeFooter and writeFlagged repeat this same copy.
		BoundEntry entry = (BoundEntry) drawing.entries.get(1678169989 * key);
		entry.kind = kind;
		entry.level = -1089236763 * level;
		entry.key = new LookupKey(name);
	}

	@Override
	void writeHeader(Drawing drawing) {
		BoundEntry entry = (BoundEntry) drawing.entries.get(1678169989 * key);
		entry.kind = kind;
		entry.level = -1089236763 * level;
		entry.key = new LookupKey(name);
	}

	@Override
	void writeFooter(Drawing drawing) {
		BoundEntry entry = (BoundEntry) drawing.entries.get(1678169989 * key);
		entry.kind = kind;
		entry.level = -1089236763 * level;
		entry.key = new LookupKey(name);
	}

	static final int MAX_ENTRIES = 0x10;
	static final int LIMIT = 0x152;
	static int counter;


	@Override
	void readFlagged(Buffer2 stream, int flags) {
		try {
			this.key = Buffer2.readShort(stream, (byte) 19) * 1637845325;
			this.kind = Buffer2.readByteStatic(stream, -64238882);
			this.level = Buffer2.readShort(stream, (byte) 8) * -1132130163;
			stream.readLong((byte) 4);
			this.name = stream.readText(-1511412410);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ik.an(").append(')').toString());
		}
	}

	EntryBinding(EntityGroup owner) {
		this.owner = owner;
	}

	@Override
	void writeFlagged(Drawing drawing, int flags) {
		try {
			BoundEntry entry = (BoundEntry) drawing.entries.get(1678169989 * this.key);
			entry.kind = this.kind;
			entry.level = -1089236763 * this.level;
			entry.key = new LookupKey(this.name);
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("ik.az(").append(')').toString());
		}
	}

}
