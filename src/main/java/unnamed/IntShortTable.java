/*
 * Pairs an int array with a short array that are indexed together, one slot holding a value and a
 * flag. The constructor fills up to 8 slots from a SceneModel when model.hasTable is true and
 * marks every remaining slot -1 in both arrays. The setEntry methods write one index in both
 * arrays, and the setArrays and replaceArrays methods adopt caller arrays by reference. loadTable
 * fetches a CachedBlob from blobCache, creating and caching one on a miss.
 */
package unnamed;

public class IntShortTable {
	static final int DEFAULT_SHIFT = 91;
	short[] shortValues;
	static final int ENTRY_WIDTH = 4;
	int[] intValues = new int[8];

	public short[] getShortValues() {
		return shortValues;
	}

	public int[] getIntValues(int mode) {
		try {
			return intValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ya.an(" + ')');
		}
	}

	public short[] getShortValuesAt(int mode) {
		try {
			return shortValues;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ya.az(" + ')');
		}
	}

	public short[] getShortValuesAlt() {
		return shortValues;
	}

	public int[] intValues() {
		return intValues;
	}

	public int[] getIntValuesAlt2() {
		return intValues;
	}

	/**
	 * Returns the entry's layout field.
	 */
	public static CacheLoader getTableLayout(ScriptEvent entry) {
		return entry.layout;
	}

	public short[] getShortValuesAlt2() {
		return shortValues;
	}

	/**
	 * The mode argument is never read; a non-null table gets value and flag at index.
	 */
	public static void setEntryStatic(IntShortTable table, int index, int value, short flag, byte mode) {
		if (table == null) {
			table.setEntryChecked(index, index, flag, mode);
		}
			try {
				table.intValues[index] = value;
				table.shortValues[index] = flag;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "ya.aq(" + ')');
			}
	}

	public void setArrays(int[] ints, short[] shorts, int mode) {
		try {
			this.intValues = ints;
			this.shortValues = shorts;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ya.aj(" + ')');
		}
	}

	public int[] getIntValuesAlt3() {
		return intValues;
	}

	public short[] getShortValuesAlt3() {
		return shortValues;
	}

	/**
	 * On a miss, the bytes are wrapped in a Buffer2 and built into a CachedBlob with -1 as its
	 * third argument. The blob is put under the same id, so the next call for that id returns it
	 * from the cache; mode is never read.
	 */
	public static CachedBlob loadTable(int id, int mode) {
			try {
				CachedBlob blob = (CachedBlob)CachedBlob.blobCache.get(id);
				if (blob != null) {
					return blob;
				} else {
					byte[] data = SortUtil.sessionHandle.loadBytes(38, id, (byte)64);
					blob = new CachedBlob(new Buffer2(data), id, -1);
					CachedBlob.blobCache.put(blob, id);
					return blob;
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrapError(e, "ya.an(" + ')');
			}
	}

	/**
	 * The int is written before the short, so if only the short array is too short the int write
	 * has already happened when ArrayIndexOutOfBoundsException is thrown.
	 */
	public void setEntry(int index, int value, short flag) {
		this.intValues[index] = value;
		this.shortValues[index] = flag;
	}

	public void setEntryAlt(int index, int value, short flag) {
		this.intValues[index] = value;
		this.shortValues[index] = flag;
	}

	/**
	 * The arrays are adopted by reference, so later setEntry calls change the caller's arrays.
	 */
	public void replaceArrays(int[] ints, short[] shorts) {
		this.intValues = ints;
		this.shortValues = shorts;
	}

	public void replaceArraysAlt(int[] ints, short[] shorts) {
		this.intValues = ints;
		this.shortValues = shorts;
	}

	public IntShortTable(SceneModel model) {
		this.shortValues = new short[8];
		int count = 0;
		if (model.hasTable(-48535538)) {
			// count comes from the first readIntArray call. The model's arrays must hold at least
			// count entries and count may not exceed 8, or System.arraycopy throws.
			count = model.readIntArray((byte) 20).length;
			System.arraycopy(model.readIntArray((byte) 86), 0, this.intValues, 0, count);
			System.arraycopy(model.readShortArray(1647967463), 0, this.shortValues, 0, count);
		}

		// unused slots are marked with -1
		for (int i = count; i < 8; ++i) {
			this.intValues[i] = -1;
			this.shortValues[i] = -1;
		}

	}

	public void setEntryChecked(int index, int value, short flag, byte mode) {
		try {
			this.intValues[index] = value;
			this.shortValues[index] = flag;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ya.aq(" + ')');
		}
	}
}
