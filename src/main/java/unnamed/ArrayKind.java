/*
 * Defines five value kinds, STRING, INT, LONG, OBJECT and TYPED, each pairing a type id, a size, a
 * Java class and the ValueCodec that reads and writes it. Writes look up a kind by the value's
 * exact runtime class and hand the value to its codec, while reads call the codec's readChecked.
 * OBJECT is assigned in the last static block, after the other four. The class also holds an
 * int-stack script handler for opcodes 3500 to 3502 and a two-key comparator for WorldEntry
 * values.
 */
package unnamed;

public class ArrayKind implements IntCode {
	public static final int FIELD_COUNT = 23;
	public static final ArrayKind LONG;
	public static final ArrayKind INT = new ArrayKind(3, 0, Integer.class, new IntCodec());
	public static final ArrayKind STRING;
	public static final ArrayKind TYPED;

	static {
		LONG = new ArrayKind(1, 1, Long.class, new LongCodec());
		STRING = new ArrayKind(0, 2, String.class, new StringSerializer());
		TYPED = new ArrayKind(4, 5, DataArray.class, new ObjectCodec());
	}

	public final int typeId;
	public final int typeSize;
	final ValueCodec codec;
	static String label;
	static int number;
	public final Class javaType;

	static final ArrayKind OBJECT;

	/**
	 * Builds a new array on each call, in the fixed order STRING, INT, LONG, OBJECT, TYPED, which
	 * every class lookup here scans.
	 */
	public static ArrayKind[] values(byte salt) {
		try {
			return (new ArrayKind[] { STRING, INT, LONG, OBJECT, TYPED });
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.aq(" + ')');
		}
	}

	/**
	 * Matches by class identity, so Object.class yields OBJECT but a String's class yields STRING,
	 * never OBJECT. Returns null with no match; a match with salt 1 throws IllegalStateException
	 * instead.
	 */
	public static ArrayKind fromJavaType(Class type, byte salt) {
		try {
			ArrayKind[] kinds = values((byte) -61);

			for (int i = 0; i < kinds.length; ++i) {
				ArrayKind kind = kinds[i];
				if (type == kind.javaType) {
					if (1 == salt) {
						throw new IllegalStateException();
					}

					return kind;
				}
			}

			return null;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.aj(" + ')');
		}
	}

	/**
	 * A value whose class has no kind throws IllegalArgumentException when salt is 427508093 and
	 * IllegalStateException otherwise; any RuntimeException is passed to
	 * ExceptionWrapper.wrapError and its result thrown.
	 */
	public static void writeObject(Object o, Buffer2 stream, int salt) {
		try {
			ArrayKind kind = fromJavaType(o.getClass(), (byte) 0);
			if (null == kind) {
				if (salt != 427508093) {
					throw new IllegalStateException();
				}

				throw new IllegalArgumentException();
			}

			// Delegate to the underlying codec to write the value to the stream.
			kind.codec.writeChecked(o, stream, -1205847221);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.af(" + ')');
		}
	}

	@Override
	public int getSize() {
		return typeSize * 1507838689;
	}

	public static int getIndex(FriendsList list) {
		return list.index * -1360962019;
	}

	public Object readValue(Buffer2 stream, byte salt) {
		try {
			return this.codec.readChecked(stream, -452645595);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.ac(" + ')');
		}
	}

	public static ArrayKind forJavaType(Class type) {
		ArrayKind[] kinds = values((byte) 66);

		for (int i = 0; i < kinds.length; ++i) {
			ArrayKind kind = kinds[i];
			if (type == kind.javaType) {
				return kind;
			}
		}

		return null;
	}

	/**
	 * Type id and size are kept multiplied by constants; getSize and sizeOf multiply typeSize
	 * again before returning it.
	 */
	ArrayKind(int typeId, int typeSize, Class javaType, ValueCodec codec) {
		this.typeId = typeId * 259279365;
		this.typeSize = typeSize * -1173161695;
		this.javaType = javaType;
		this.codec = codec;
	}

	public static ArrayKind byId(int id) {
		return AtlasLookup.byId(id, -1676983080);
	}

	public static ArrayKind forClass(Class type) {
		ArrayKind[] kinds = values((byte) -30);

		for (int i = 0; i < kinds.length; ++i) {
			ArrayKind kind = kinds[i];
			if (type == kind.javaType) {
				return kind;
			}
		}

		return null;
	}

	public Object readField(Buffer2 stream) {
		return codec.readChecked(stream, -452645595);
	}

	public static ArrayKind typeOf(Class type) {
		ArrayKind[] kinds = values((byte) -13);

		for (int i = 0; i < kinds.length; ++i) {
			ArrayKind kind = kinds[i];
			if (type == kind.javaType) {
				return kind;
			}
		}

		return null;
	}

	@Override
	public String toString() {
		// OBJECT and TYPED both print as unknown.
		return this == INT ? "int" : (this == LONG ? "long" : (this == STRING ? "string" : "unknown"));
	}

	public static void writeTo(Object o, Buffer2 stream) {
		// Salt 2 keeps fromJavaType from throwing on a match, so only an unmatched class fails
		// here.
		ArrayKind kind = fromJavaType(o.getClass(), (byte) 2);
		if (kind == null) {
			throw new IllegalArgumentException();
		} else {
			kind.codec.writeChecked(o, stream, -660369976);
		}
	}

	public static ArrayKind[] allValues() {
		return (new ArrayKind[] { STRING, INT, LONG, OBJECT, TYPED });
	}

	public Object readFrom(Buffer2 stream) {
		return codec.readChecked(stream, -452645595);
	}

	@Override
	public int sizeOf(int salt) {
		try {
			return this.typeSize * 1507838689;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.an(" + ')');
		}
	}

	public Object readNext(Buffer2 stream) {
		return codec.readChecked(stream, -452645595);
	}

	/**
	 * Each handled opcode reads one int from ScriptState.intStack, asks client.statusTable for a
	 * check and stores 1 or 0; the pointer is lowered and raised by the same step, so it ends
	 * where it started. Returns 1 when the opcode was handled and 2 for any other opcode, and
	 * throws IllegalStateException for salt 2103019864 on the handled ones.
	 */
	static int executeIntCommand(int opcode, CacheMode definition, boolean flag, int salt) {
		try {
			if (3500 == opcode) {
				if (salt == 2103019864) {
					throw new IllegalStateException();
				} else {
					int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.statusTable.checkPrimary(value, (byte) 0) ? 1 : 0;
					return 1;
				}
			} else if (3501 == opcode) {
				if (salt == 2103019864) {
					throw new IllegalStateException();
				} else {
					int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.statusTable.checkSecondary(value, -1767581562) ? 1 : 0;
					return 1;
				}
			} else if (opcode == 3502) {
				if (salt == 2103019864) {
					throw new IllegalStateException();
				} else {
					int value = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
					ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = client.statusTable.checkTertiary(value, (byte) -25) ? 1 : 0;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.bt(" + ')');
		}
	}

	/**
	 * Compares by key first, negating when reverse is set, e.g. a raw 3 becomes -3. A tie returns
	 * 0 if fallbackKey is -1, else the fallbackKey comparison, negated when fallbackReverse is
	 * set. A salt of 8 or less throws IllegalStateException on the first two paths only.
	 */
	static int compareCoords(WorldEntry a, WorldEntry b, int key, boolean reverse, int fallbackKey, boolean fallbackReverse, byte salt) {
		try {
			int result = ClipHalfX.compare(a, b, key, reverse, -350570367);
			if (0 != result) {
				if (salt <= 8) {
					throw new IllegalStateException();
				} else {
					if (reverse) {
						result = -result;
					}

					return result;
				}
			} else if (-1 == fallbackKey) {
				if (salt <= 8) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int fallbackResult = ClipHalfX.compare(a, b, fallbackKey, fallbackReverse, -1755149330);
				if (fallbackReverse) {
					fallbackResult = -fallbackResult;
				}

				return fallbackResult;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "za.ac(" + ')');
		}
	}

	static {
		OBJECT = new ArrayKind(2, 6, Object.class, new GenericCodec());
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static int counter;

	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		// Returns 0 for any input without reading its arguments.
		return 0;
	}
}
