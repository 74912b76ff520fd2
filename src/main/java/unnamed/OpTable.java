/*
 * Keeps a table of option texts by slot, where each slot is null or a SceneRegion holding a base
 * name, an optional list of conditional AsyncLoader entries and an optional nested OpTable for
 * sub-options. handleCommand, applyCommand and handleInput fill the table from a Buffer2 by
 * opcode: a code between base and upper names a top-level slot, codeA names a slot in a nested
 * table, codeB adds a conditional entry to a slot, and codeC adds one to a nested slot. The text
 * lookups resolve a slot by asking findOption for the first conditional entry whose value falls in
 * its range, returning that entry's text or else the slot's base name. Nested tables are created
 * the first time a child write reaches a region that has none.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.runelite.api.EntityOps;

/**
 * Slots live in entries at their own index; lookups treat an out-of-range index and a null slot
 * alike as absent, and sub-options hang off a region's tileGrid.
 */
public class OpTable implements TextFormatter, EntityOps {

	/**
	 * Raw list of SceneRegion or null; setEntry and putEntry pad gaps with null so a region's
	 * position always equals its slot number.
	 */
	final List			 entries		= new ArrayList();

	/**
	 * handleInput compares names with this ignoring case; a matching name leaves its slot
	 * unwritten.
	 */
	static final String	 hiddenName		= "hidden";

	public static final int	 LIMIT			= 22;

	static int				 instanceCount;


	@Override
	public int getNumOps() {
		// Returns the highest slot index, since lookup is entries.size() minus one; with three
		// slots (0 to 2) this gives 2, and an empty table gives -1.
		return lookup (-1823046226);
	}


	// Returns the index of the first conditional option whose resolved value lies in its range, or -1.
	int findOption(int index, int[] values, int salt) {
		try {
			// A negative index is not checked here, so entries.get throws and the error is wrapped
			// below; the public lookups reject negative indexes before calling.
			if (null == values || index >= entries.size()) {
				return -1;
			}

			// A null slot or a region whose entries list was never created yields -1, which makes
			// callers fall back to the region's base name.
			SceneRegion region = (SceneRegion) entries.get (index);
			if (region != null) {
				if (salt == 294366159) {
					throw new IllegalStateException();
				}

				if (null != region.entries) {
					if (salt == 294366159) {
						throw new IllegalStateException();
					}

					// Entries are scanned in the order they were added, so when two ranges overlap
					// the earlier entry wins; the result is a position in region.entries, not the
					// value.
					for (int entryIndex = 0; entryIndex < region.entries.size (); entryIndex++) {
						if (salt == 294366159) {
							throw new IllegalStateException();
						}

						AsyncLoader entry = (AsyncLoader) region.entries.get (entryIndex);

						int value;
						// When the scaled index is 65535 the entry reads a slot of values directly
						// through its scaled priority; any other index is handed to resolveValue
						// to compute the value.
						if (entry.index * -1948632083 != 65_535) {
							value = resolveValue (-1948632083 * entry.index, values, 2071307970);
						} else {
							value = values[entry.priority * -1749363897];
						}

						// Both range ends are inclusive: with a scaled lower bound of 3 and upper
						// bound of 5, a value of 5 matches and 6 does not.
						if (value >= -1423409207 * entry.size && value <= entry.limit * -780379077) {
							if (salt == 294366159) {
								throw new IllegalStateException();
							}

							return entryIndex;
						}
					}
				}
			}

			return -1;
		} catch (RuntimeException e) {
			// Any runtime failure, such as an out-of-bounds read of values, is rethrown wrapped by
			// ExceptionWrapper.wrapError with a tag for this method.
			throw ExceptionWrapper.wrapError (e, "pc.bs(" + ')');
		}
	}


	/**
	 * The argument is not used; each call builds a new DurationFormatter.
	 */
	static DurationFormatter newBuffer(int i) {
		try {
			return new DurationFormatter();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.aq(" + ')');
		}
	}


	/**
	 * Inside this class, tables are created by newChild and newInstance, both of which return an
	 * empty table.
	 */
	OpTable() {}


	@Override
	public boolean isClosed() {
		// True as soon as any non-null slot has a non-null name; isEmpty, isReady, isDirty and
		// hasKey run this same test.
		for (int i = 0; i < entries.size (); i++) {
			if (entries.get (i) != null && ((SceneRegion) entries.get (i)).name != null) {
				return true;
			}
		}

		return false;
	}


	@Override
	public String toText(int index, int[] values) {
		// Slot checks come first so a bad index or null slot gives null before any condition is
		// evaluated; render, getText, describe and formatValue repeat this body.
		if (index < 0 || index >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (index);
		if (region == null) {
			return null;
		}

		// Null values skips all conditional entries, so only the base name is returned.
		if (values != null) {
			int option = findOption (index, values, 1614622326);
			if (option >= 0) {
				// option is a position returned by findOption in this region's entries list, so
				// this get stays in range.
				return ((AsyncLoader) region.entries.get (option)).text;
			}
		}

		return region.name;
	}


	/**
	 * subIndex 0 asks whether the slot's resolved text is non-empty; a positive subIndex asks the
	 * same of that slot in the region's nested table.
	 */
	boolean hasValue(int index, int subIndex, int[] values, byte guard) {
		try {
			if (index < 0) {
				return false;
			}

			// guard must be negative or an IllegalStateException is thrown, which is then wrapped;
			// every caller in this class passes a negative byte.
			if (guard >= 0) {
				throw new IllegalStateException();
			}

			if (entries.size () <= index || entries.get (index) == null || subIndex < 0) {
				return false;
			}

			if (0 == subIndex) {

				if (guard >= 0) {
					throw new IllegalStateException();
				}

				// format requires the guard value 4.
				String text = format (index, values, (byte) 4);

				if (null != text) {

					if (guard >= 0) {
						throw new IllegalStateException();
					}

					// A name read as an empty string counts as having no value, the same as null.
					if (!text.isEmpty ()) {
						return true;
					}
				}

				return false;
			}

			// Needs the region's tileGrid to exist; without one this throws a
			// NullPointerException, which gets wrapped.
			return ((SceneRegion) entries.get (index)).tileGrid.hasValue (subIndex, 0, values, (byte) -103);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bc(" + ')');
		}
	}


	@Override
	public boolean hasKey(int i) {
		try {
			for (int j = 0; j < entries.size (); j++) {
				if (i == -1398782801) {
					throw new IllegalStateException();
				}

				if (entries.get (j) != null) {
					if (i == -1398782801) {
						throw new IllegalStateException();
					}

					if (((SceneRegion) entries.get (j)).name != null) {
						if (i == -1398782801) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.an(" + ')');
		}
	}


	@Override
	public int lookup(int unused) {
		try {
			return entries.size () - 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.az(" + ')');
		}
	}


	@Override
	public String format(int index, int[] values, byte guard) {
		try {
			// A negative index returns null before the guard check, so a negative index with a
			// wrong guard still yields null.
			if (index < 0) {
				return null;
			}

			// Any guard other than 4 throws an IllegalStateException, which is then wrapped.
			if (guard != 4) {
				throw new IllegalStateException();
			}

			if (index >= entries.size ()) {
				if (guard != 4) {
					throw new IllegalStateException();
				}

				return null;
			}

			SceneRegion region = (SceneRegion) entries.get (index);
			if (region == null) {
				if (guard != 4) {
					throw new IllegalStateException();
				}

				return null;
			}

			if (values != null) {
				int option = findOption (index, values, 599893462);
				if (option >= 0) {
					if (guard != 4) {
						throw new IllegalStateException();
					}

					return ((AsyncLoader) region.entries.get (option)).text;
				}
			}

			return region.name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.aj(" + ')');
		}
	}


	@Nullable
	public String getText2(int i, int[] values) {
		// Passes the only guard value format accepts.
		return format (i, values, (byte) 4);
	}


	public static boolean handleCommand(OpTable table, Buffer2 buffer, int code, int base, int upper, int codeA, int codeB, int codeC, byte guard) {
		if (table == null) {
			table.handleInput (buffer, code, code, code, code, code, code, guard);
		}

		try {
			// Codes from base to upper inclusive name a top-level slot at code minus base; with
			// base 30, upper 34 and code 32 the name goes to slot 2.
			if (code >= base) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (code <= upper) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					int offset = code - base;
					// The string is read before the hidden test so the buffer advances past it
					// either way; "Hidden" is skipped yet still reported as handled.
					String name = buffer.readStringNt (253980691);

					if (!name.equalsIgnoreCase ("hidden")) {
						table.setEntry (offset, name, -1341872386);
					}

					return true;
				}
			}

			// Java evaluates arguments left to right, so the stream holds the slot byte, then the
			// child slot byte, then the text.
			if (codeA == code) {

				if (guard != 0) {
					throw new IllegalStateException();
				}

				setOptionText (table, buffer.readUnsignedByteChecked (-595759491), buffer.readUnsignedByteChecked (-595759491), buffer.readStringNt (-868971179), 1488257082);
				return true;
			}

			if (code == codeB) {

				if (guard != 0) {
					throw new IllegalStateException();
				}

				// Stream order is slot byte, two unsigned shorts, two ints, then text; the numbers
				// become the new AsyncLoader's fields in that order.
				table.addSubOption (buffer.readUnsignedByteChecked (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 61), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 20), Buffer2.readInt (buffer, 1_917_968_971), Buffer2.readInt (buffer, 1_776_231_711), buffer.readStringNt (-135510971), -183628910);
				return true;
			}

			if (codeC == code) {

				if (guard != 0) {
					throw new IllegalStateException();
				}

				// Stream order is slot byte, three unsigned shorts of which the first picks the
				// nested slot, two ints, then text.
				addOptionAt (table, buffer.readUnsignedByteChecked (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 95), Buffer2.readUnsignedShortStatic2 (buffer, (byte) -6), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 48), Buffer2.readInt (buffer, 1_857_054_022), Buffer2.readInt (buffer, 2_067_823_743), buffer.readStringNt (-304540628), (byte) -105);
				return true;
			}

			// false means the code was not recognised and nothing was read from the buffer.
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.ax(" + ')');
		}
	}


	@Override
	public boolean matches(int i, int unused) {
		try {
			return hasValue (i, 0, null, (byte) -114);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.aq(" + ')');
		}
	}


	@Override
	public OpTable getSubOps(int i) {
		// Unlike select, narrow and derive there is no bounds or null check: a bad index throws
		// and a region without children yields null.
		return ((SceneRegion) entries.get (i)).tileGrid;
	}


	/**
	 * Slot i must already hold a region; its nested table is made on first use and slot i1 of it
	 * gets name s, replacing any region there.
	 */
	void setOption(int i, int i1, String s) {
		SceneRegion region = (SceneRegion) entries.get (i);

		if (null == region.tileGrid) {
			region.tileGrid = newChild (1347704946);
		}

		region.tileGrid.setEntry (i1, s, -1341872386);
	}


	public static void bindHandler(ChainIterator iterator, LinkedList2 list) {
		if (iterator == null) {
			iterator.advanceNode ();
		}

		// The list is assigned before reset is called on the iterator.
		iterator.list = list;
		iterator.reset ();
	}


	int resolveValue(int i, int[] values, int unused) {
		try {
			// Loads a reader for id i, takes the word of values at the reader's scaled wordIndex
			// and lets the reader compute the value; a short values array throws and is wrapped.
			ObjectArrayReader reader = ModelLoader3.loadModel (i, 450_190_376);
			return reader.read (values[288_186_501 * reader.wordIndex], 1_139_000_652);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bw(" + ')');
		}
	}


	public static void setOptionText(OpTable table, int i, int i1, String s, int guard) {
		if (table == null) {
			// Guards at or below the threshold stop before a missing nested table is made, so the
			// text is dropped; both dispatchers pass a larger guard.
			table.setChildEntry (i, i, s, i);
			return;
		}

		try {
			// Slot i must hold a region, or the get or the field read throws and is wrapped.
			SceneRegion region = (SceneRegion) table.entries.get (i);
			if (null == region.tileGrid) {
				if (guard <= -1232351996) {
					return;
				}

				region.tileGrid = table.newChild (1140456606);
			}

			region.tileGrid.setEntry (i1, s, -1341872386);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.aa(" + ')');
		}
	}


	@Override
	@Nullable
	public String getOp(int i) {
		// Conditions resolve against the shared BitFieldAccess.packedWords array rather than a
		// caller-supplied one.
		return getText2 (i, BitFieldAccess.packedWords);
	}


	@Override
	public boolean isEmpty() {
		for (int i = 0; i < entries.size (); i++) {
			if (entries.get (i) != null && ((SceneRegion) entries.get (i)).name != null) {
				return true;
			}
		}

		return false;
	}


	@Override
	public boolean isReady() {
		for (int i = 0; i < entries.size (); i++) {
			if (entries.get (i) != null && ((SceneRegion) entries.get (i)).name != null) {
				return true;
			}
		}

		return false;
	}


	int resolveIndex(int i, int[] values) {
		ObjectArrayReader reader = ModelLoader3.loadModel (i, -1_055_489_622);
		// Same computation as resolveValue, without wrapping failures.
		return reader.read (values[288_186_501 * reader.wordIndex], 1_139_000_652);
	}


	public static void addOptionAt(OpTable table, int i, int i1, int i2, int i3, int i4, int i5, String s, byte guard) {
		if (table == null) {
			table.setSubOption (i, i, i, i, i, i, s, guard);
			return;
		}

		try {
			SceneRegion region = (SceneRegion) table.entries.get (i);
			if (null == region.tileGrid) {

				// Creating a missing nested table requires guard below 6; the dispatchers pass
				// negative values.
				if (guard >= 6) {
					throw new IllegalStateException();
				}

				region.tileGrid = table.newChild (-1837552868);
			}

			// The nested table receives the text with the remaining five numbers, so the first
			// short chooses the nested slot.
			region.tileGrid.addSubOption (i1, i2, i3, i4, i5, s, -38015056);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bp(" + ')');
		}
	}


	@Override
	public boolean isDirty() {
		for (int i = 0; i < entries.size (); i++) {
			if (entries.get (i) != null && ((SceneRegion) entries.get (i)).name != null) {
				return true;
			}
		}

		return false;
	}


	@Override
	public int capacity() {
		// Equal to size, lookup and getNumOps.
		return entries.size () - 1;
	}


	public static boolean isValid(OpTable table, int i, int i1, int[] values) {
		if (table == null) {
			return table.hasSubValue (i, i, values);
		}

		// Same checks as hasSubValue and hasValue, with no guard argument.
		if (i < 0 || table.entries.size () <= i || table.entries.get (i) == null || i1 < 0) {
			return false;
		} else if (0 == i1) {

			String text = table.format (i, values, (byte) 4);

			if (null != text) {
				if (!text.isEmpty ()) {
					return true;
				}
			}

			return false;
		} else {
			// For a positive i1 the region must have a nested table or this throws a
			// NullPointerException, unwrapped here.
			return ((SceneRegion) table.entries.get (i)).tileGrid.hasValue (i1, 0, values, (byte) -93);
		}
	}


	@Override
	public int size() {
		return entries.size () - 1;
	}


	@Override
	public boolean contains(int i) {
		// True only when slot i has a non-empty base name, since values is null.
		return hasValue (i, 0, null, (byte) -86);
	}


	public static boolean equalsNamer(ColorUtil2 color, Object o) {
		if (color == null) {
			color.getFirstHalf ();
		}

		// A null or non-ColorUtil2 object yields false; otherwise the comparison is left to
		// equalsFields.
		if (o instanceof ColorUtil2) {
			return color.equalsFields ((ColorUtil2) o, (byte) 75);
		} else {
			return false;
		}
	}


	@Override
	public boolean isValid(int i) {
		return hasValue (i, 0, null, (byte) -116);
	}


	@Override
	public boolean canUse(int i) {
		return hasValue (i, 0, null, (byte) -45);
	}


	public static void clearStatic(OpTable table, int i) {
		if (table == null) {
			table.clearAll (i);
			return;
		}

		try {
			// Removes every slot; nested tables and conditional entries go with their regions.
			table.entries.clear ();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bx(" + ')');
		}
	}


	@Override
	public String render(int i, int[] values) {
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		if (values != null) {
			// When no entry matches, findOption returns -1 and the base name is used.
			int option = findOption (i, values, -655240652);
			if (option >= 0) {
				return ((AsyncLoader) region.entries.get (option)).text;
			}
		}

		return region.name;
	}


	@Override
	public String getText(int i, int[] values) {
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		if (values != null) {
			int option = findOption (i, values, -1412937827);
			if (option >= 0) {
				return ((AsyncLoader) region.entries.get (option)).text;
			}
		}

		return region.name;
	}


	@Override
	public String describe(int i, int[] values) {
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		if (values != null) {
			int option = findOption (i, values, 203870985);
			if (option >= 0) {
				return ((AsyncLoader) region.entries.get (option)).text;
			}
		}

		return region.name;
	}


	int resolveLong(int i, int[] values) {
		// Same computation as resolveValue, without wrapping failures.
		ObjectArrayReader reader = ModelLoader3.loadModel (i, -606_970_528);
		return reader.read (values[288_186_501 * reader.wordIndex], 1_139_000_652);
	}


	@Override
	public TextFormatter select(int i) {
		// Returns a slot's nested table, which stays null until a child entry is written to that
		// slot.
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		return region.tileGrid;
	}


	@Override
	public TextFormatter narrow(int i) {
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		return region.tileGrid;
	}


	public static void addOption(OpTable table, int i, int i1, int i2, int i3, int i4, String s) {
		if (table == null) {
			table.addText (i, i, i, i, i, s);
		}

		// No bounds check: slot i must hold a region; its entry list is created lazily and new
		// entries go last, so older ones take priority in findOption.
		SceneRegion region = (SceneRegion) table.entries.get (i);
		if (region.entries == null) {
			region.entries = new ArrayList ();
		}

		region.entries.add (new AsyncLoader (s, i1, i2, i3, i4));
	}


	// Grows the list with null slots as needed before storing the entry.
	void setEntry(int i, String s, int i1) {
		try {
			// A negative slot is ignored whatever the check value is.
			if (i < 0) {
				if (i1 != -1341872386) {
					return;
				}

				return;
			}

			// With two slots and i = 4, nulls are appended at 2, 3 and 4 before the set; the loop
			// does nothing when i is already in range.
			for (int j = entries.size (); j <= i; j++) {
				// Any check value other than the one every caller passes throws once padding is
				// needed.
				if (i1 != -1341872386) {
					throw new IllegalStateException();
				}

				entries.add ((Object) null);
			}

			// A new region replaces whatever was there, dropping its conditional entries and
			// nested table.
			entries.set (i, new SceneRegion (s));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.ae(" + ')');
		}
	}


	@Override
	public TextFormatter withFlags(int i, byte guard) {
		try {
			if (i < 0 || i >= entries.size ()) {
				return null;
			}

			SceneRegion region = (SceneRegion) entries.get (i);
			if (region == null) {
				// A null slot with a non-negative guard throws instead of returning null.
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				return null;
			}

			return region.tileGrid;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.af(" + ')');
		}
	}


	void putEntry(int i, String s) {
		// Same as setEntry without the check value or wrapping: negative slots are ignored, gaps
		// are null-padded and the slot is replaced.
		if (i < 0) {
			return;
		}

		for (int j = entries.size (); j <= i; j++) {
			entries.add ((Object) null);
		}

		entries.set (i, new SceneRegion (s));
	}


	void setChild(int i, int i1, String s) {
		SceneRegion region = (SceneRegion) entries.get (i);

		if (null == region.tileGrid) {
			// The nested table is created only once per region and then reused by later child
			// writes.
			region.tileGrid = newChild (991497347);
		}

		region.tileGrid.setEntry (i1, s, -1341872386);
	}


	/**
	 * The last argument is unused; slot i must hold a region or the error is wrapped.
	 */
	void addSubOption(int i, int i1, int i2, int i3, int i4, String s, int unused) {
		try {
			SceneRegion region = (SceneRegion) entries.get (i);
			if (region.entries == null) {
				region.entries = new ArrayList ();
			}

			region.entries.add (new AsyncLoader (s, i1, i2, i3, i4));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.at(" + ')');
		}
	}


	void appendOption(int i, int i1, int i2, int i3, int i4, String s) {
		// Same as addSubOption without wrapping failures.
		SceneRegion region = (SceneRegion) entries.get (i);

		if (region.entries == null) {
			region.entries = new ArrayList ();
		}

		region.entries.add (new AsyncLoader (s, i1, i2, i3, i4));
	}


	int resolveCount(int i, int[] values) {
		// Same computation as resolveValue, without wrapping failures.
		ObjectArrayReader reader = ModelLoader3.loadModel (i, -2_024_647_657);
		return reader.read (values[288_186_501 * reader.wordIndex], 1_139_000_652);
	}


	public static void appendStatic(OpTable table, int i, int i1, int i2, int i3, int i4, String s) {
		// No null check on table; slot i must hold a region.
		SceneRegion region = (SceneRegion) table.entries.get (i);

		if (region.entries == null) {
			region.entries = new ArrayList ();
		}

		region.entries.add (new AsyncLoader (s, i1, i2, i3, i4));
	}


	public static void setChildStatic(OpTable table, int i, int i1, String s) {
		if (table == null) {
			table.setChildText (i, i, s);
			return;
		}

		// Writes name s into slot i1 of slot i's nested table, creating that table if needed.
		SceneRegion region = (SceneRegion) table.entries.get (i);
		if (null == region.tileGrid) {
			region.tileGrid = table.newChild (-841485807);
		}

		region.tileGrid.setEntry (i1, s, -1341872386);
	}


	void setSubOptions(int i, int i1, int i2, int i3, int i4, int i5, String s) {
		// Adds a conditional entry to slot i1 of the nested table; that nested slot must already
		// hold a region or the nested call throws.
		SceneRegion region = (SceneRegion) entries.get (i);

		if (null == region.tileGrid) {
			region.tileGrid = newChild (-1579704430);
		}

		region.tileGrid.addSubOption (i1, i2, i3, i4, i5, s, -763177463);
	}


	void setChildOptions(int i, int i1, int i2, int i3, int i4, int i5, String s) {
		// Identical to setSubOptions apart from the value passed to newChild and the ignored
		// trailing argument.
		SceneRegion region = (SceneRegion) entries.get (i);

		if (null == region.tileGrid) {
			region.tileGrid = newChild (-1513645417);
		}

		region.tileGrid.addSubOption (i1, i2, i3, i4, i5, s, 1087404971);
	}


	@Override
	public TextFormatter derive(int i) {
		// Null for a bad index or null slot, otherwise the nested table, which may itself be null.
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		return region.tileGrid;
	}


	boolean hasSubValue(int i, int i1, int[] values) {
		// Same logic as the static isValid, called on this table.
		if (i < 0 || entries.size () <= i || entries.get (i) == null || i1 < 0) {
			return false;
		} else if (0 == i1) {

			String text = format (i, values, (byte) 4);

			if (null != text) {
				if (!text.isEmpty ()) {
					return true;
				}
			}

			return false;
		} else {
			// Needs the region's nested table when i1 is positive.
			return ((SceneRegion) entries.get (i)).tileGrid.hasValue (i1, 0, values, (byte) -26);
		}
	}


	OpTable newInstance() {
		// Returns a new empty table with no slots.
		return new OpTable ();
	}


	@Override
	public String formatValue(int i, int[] values) {
		if (i < 0 || i >= entries.size ()) {
			return null;
		}

		SceneRegion region = (SceneRegion) entries.get (i);
		if (region == null) {
			return null;
		}

		// Conditional texts are tried first, the base name second.
		if (values != null) {
			int option = findOption (i, values, 836052992);
			if (option >= 0) {
				return ((AsyncLoader) region.entries.get (option)).text;
			}
		}

		return region.name;
	}


	void clearEntries() {
		// Unwrapped form of clearAll.
		entries.clear ();
	}


	public static boolean applyCommand(OpTable table, Buffer2 buffer, int code, int base, int upper, int codeA, int codeB, int codeC) {
		if (table == null) {
			table.clearEntries ();
		}

		// Same opcode layout and stream order as handleCommand, without the guard checks.
		if (code >= base && code <= upper) {

			int offset = code - base;
			String name = buffer.readStringNt (930_008_139);

			// Case is ignored, so "HIDDEN" also leaves the slot unwritten while the string is
			// still consumed.
			if (!name.equalsIgnoreCase ("hidden")) {
				table.setEntry (offset, name, -1341872386);
			}

			return true;
		} else if (codeA == code) {

			setOptionText (table, buffer.readUnsignedByteChecked (-595759491), buffer.readUnsignedByteChecked (-595759491), buffer.readStringNt (1_232_191_181), 716918163);
			return true;

		} else if (code == codeB) {

			table.addSubOption (buffer.readUnsignedByteChecked (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 8), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 24), Buffer2.readInt (buffer, 2_011_443_557), Buffer2.readInt (buffer, 2_037_459_668), buffer.readStringNt (-121448935), 1650336209);
			return true;
		} else if (codeC == code) {

			addOptionAt (table, buffer.readUnsignedByteChecked (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 14), Buffer2.readUnsignedShortStatic2 (buffer, (byte) -29), Buffer2.readUnsignedShortStatic2 (buffer, (byte) -46), Buffer2.readInt (buffer, 1_947_694_759), Buffer2.readInt (buffer, 1_890_086_178), buffer.readStringNt (2_076_817_555), (byte) -102);
			return true;

		} else {
			return false;
		}
	}


	public static final String formatNumbered(String text, int number) {

		// The leading addition is integer math, so number 4 gives "5: TEST", not "14: TEST".
		if (text == null) {
			return 1 + number + ": TEST";
		} else {
			// number + 1 is summed before concatenation: number 0 and text "Walk" give "1: Walk".
			return number + 1 + ": " + text;
		}
	}


	public static final String formatIndexed(String text, int number) {

		// Same as formatNumbered: number 4 with null text gives "5: TEST".
		if (text == null) {
			return 1 + number + ": TEST";
		} else {
			return number + 1 + ": " + text;
		}
	}


	OpTable newChild(int unused) {
		try {
			// The argument is unused; each nested table starts empty.
			return new OpTable ();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bd(" + ')');
		}
	}


	boolean handleInput(Buffer2 buffer, int code, int base, int upper, int codeA, int codeB, int codeC, byte guard) {
		try {
			// Same dispatch as handleCommand, but the slot numbers and strings for codeA and
			// codeC, and the slot for codeB, are read with other Buffer2 readers, so the stream
			// layout differs.
			if (code >= base) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				if (code <= upper) {
					if (guard != 0) {
						throw new IllegalStateException();
					}

					int offset = code - base;
					String name = buffer.readStringNullableC (253980691);
					// Compared with hiddenName rather than a literal.
					if (!name.equalsIgnoreCase (hiddenName)) {
						setEntry (offset, name, -1341872386);
					}

					return true;
				}
			}

			if (codeA == code) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				// Arguments are read left to right: slot, nested slot, then text.
				setOptionText (this, buffer.readUnsignedSmartInt (-595759491), buffer.readIntMixedC (-595759491), buffer.readStringNullableC (-868971179), 1488257082);
				return true;
			}

			if (code == codeB) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				// The slot comes from computeCrcFrom, while the remaining fields follow
				// handleCommand's order.
				addSubOption (buffer.computeCrcFrom (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 61), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 20), Buffer2.readInt (buffer, 1_917_968_971), Buffer2.readInt (buffer, 1_776_231_711), buffer.readStringNt (-135510971), -183628910);
				return true;
			}

			if (codeC == code) {
				if (guard != 0) {
					throw new IllegalStateException();
				}

				addOptionAt (this, buffer.readUnsignedSmartInt (-595759491), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 95), Buffer2.readUnsignedShortStatic2 (buffer, (byte) -6), Buffer2.readUnsignedShortStatic2 (buffer, (byte) 48), Buffer2.readInt (buffer, 1_857_054_022), Buffer2.readInt (buffer, 2_067_823_743), buffer.readStringNullableC (-304540628), (byte) -105);
				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.ax(" + ')');
		}
	}


	public static void centerSprite(CollisionMap map, int i, int i1, int i2) {
		// Subtracts the map's scaled baseX and baseY from i and i1, then clears the flags at that
		// position through clearFlagsOf.
		CollisionMap.clearFlagsOf (map, i - map.baseX * -423_407_843, i1 - map.baseY * -1_449_739_955, i2, 2_112_132_347);
	}


	void setSubOption(int i, int i1, int i2, int i3, int i4, int i5, String s, byte guard) {
		try {
			// Slot i must hold a region; failures are wrapped.
			SceneRegion region = (SceneRegion) entries.get (i);

			if (null == region.tileGrid) {

				if (guard >= 6) {
					throw new IllegalStateException();
				}

				region.tileGrid = newChild (-1837552868);
			}

			// The nested slot i1 must already hold a region for the entry to be added.
			region.tileGrid.addSubOption (i1, i2, i3, i4, i5, s, -38015056);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bp(" + ')');
		}
	}


	void addText(int i, int i1, int i2, int i3, int i4, String s) {
		// No bounds check; the new entry is appended after existing ones.
		SceneRegion region = (SceneRegion) entries.get (i);
		if (region.entries == null) {
			region.entries = new ArrayList ();
		}

		region.entries.add (new AsyncLoader (s, i1, i2, i3, i4));
	}


	void clearAll(int i) {
		try {
			// The argument is unused; every slot is removed.
			entries.clear ();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.bx(" + ')');
		}
	}


	void setChildText(int i, int i1, String s) {
		// Creates the nested table if missing, then replaces nested slot i1 with name s.
		SceneRegion region = (SceneRegion) entries.get (i);

		if (null == region.tileGrid) {
			region.tileGrid = newChild (991497347);
		}

		region.tileGrid.setEntry (i1, s, -1341872386);
	}


	void setChildEntry(int i, int i1, String s, int guard) {
		try {
			SceneRegion region = (SceneRegion) entries.get (i);
			if (null == region.tileGrid) {
				// Guards at or below the threshold skip the write when no nested table exists yet.
				if (guard <= -1232351996) {
					return;
				}

				region.tileGrid = newChild (1140456606);
			}

			region.tileGrid.setEntry (i1, s, -1341872386);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError (e, "pc.aa(" + ')');
		}
	}

}
