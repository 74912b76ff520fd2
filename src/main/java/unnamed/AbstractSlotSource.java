/*
 * Reads slot-typed fields from a Buffer2 and exposes slot values by index, with subclasses mapping
 * an index to an ActiveHolder through slotAt. The field readers take a slot index from the buffer,
 * and the holder's info.javaType picks the decoder: Integer, Long and String come from Buffer2,
 * and Listener types are instantiated and filled from the buffer. Several getters multiply the
 * slot field by fixed constants.
 */
package unnamed;

public abstract class AbstractSlotSource extends SpriteRenderer implements Indexable {
	protected AbstractSlotSource(ScriptContext context, Settings settings, int i) {
		super(context, settings, i);
	}

	// Reads a slot index, then a value of the type declared for that slot.
	public TaggedKey readField(Buffer2 buffer) {
		// The index opens each field record and must name a slot that slotAt resolves to a
		// non-null holder, because slot.info is read next.
		int slotIndex = Buffer2.readUnsignedShortStatic2(buffer, (byte) -37);
		ActiveHolder slot = slotAt(slotIndex, 1622630805);
		TaggedKey output = new TaggedKey(slotIndex);
		Class<?> type = slot.info.javaType;

		if (Integer.class == type) {
			output.value = Buffer2.readInt(buffer, 1911625295);
		} else if (type == Long.class) {
			output.value = buffer.readLong((byte) 4);
		} else if (type == String.class) {
			output.value = Buffer2.readStringStatic(buffer, 382216501);
		} else {
			if (!Listener.class.isAssignableFrom(type)) {
				throw new IllegalStateException();
			}

			try {
				// Listener types need an accessible no-argument constructor; the new instance
				// decodes itself from the buffer through onChanged before it is stored.
				Listener primitive = (Listener) type.newInstance();
				primitive.onChanged(buffer, -1884047894);
				output.value = primitive;
			} catch (InstantiationException | IllegalAccessException ignored) {
			}
		}

		return output;
	}

	static InputSampler sharedCache;

	/**
	 * True only for index 18, so (18, 0) gives true and (17, 2) gives false; (18, 2) throws, and
	 * ExceptionWrapper wraps that exception.
	 */
	public static boolean isEndMarker(int index, byte dummy) {
		try {
			boolean match = false;

			if (index == 18) {
				if (dummy == 2) {
					throw new IllegalStateException();
				}

				match = true;
			}

			return match;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ua.az(" + ')');
		}
	}

	/**
	 * Gives the same product as getPosition, getCursor and getMark; the argument is not read.
	 */
	public int getSlotIndex(int dummy) {
		try {
			return -649130111 * slot;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ua.az(" + ')');
		}
	}

	protected abstract ActiveHolder lastSlot(int index);

	protected abstract ActiveHolder nextSlot(int index);

	@Override
	public Object entryAt(int slotIndex) {
		ActiveHolder slot = slotAt(slotIndex, 1813731507);

		// A missing holder and a holder that is not present both give null, so the caller cannot
		// tell the two cases apart.
		if (null != slot && slot.isPresent(-349391041)) {
			return slot.getValue((byte) -32);
		} else {
			return null;
		}
	}

	@Override
	public Object objectAt(int slotIndex) {
		ActiveHolder slot = slotAt(slotIndex, 1979336448);

		if (null != slot && slot.isPresent(-1531767567)) {
			return slot.getValue((byte) -112);
		} else {
			return null;
		}
	}

	/**
	 * Unlike the other accessors, a found holder requires dummy to equal -1782215105, or the
	 * IllegalStateException is wrapped and rethrown; a null holder gives null whatever dummy is.
	 */
	@Override
	public Object valueAt(int slotIndex, int dummy) {
		try {
			ActiveHolder slot = slotAt(slotIndex, 1254598573);

			if (null != slot) {
				if (dummy != -1782215105) {
					throw new IllegalStateException();
				}

				if (slot.isPresent(-343240023)) {
					return slot.getValue((byte) -108);
				}

				if (dummy != -1782215105) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ua.aq(" + ')');
		}
	}

	/**
	 * Scales the entity's definition value by a fixed multiplier; int overflow wraps.
	 */
	public static int getSlotCount(Actor2 entity) {
		return -624885715 * entity.definition.value;
	}

	/**
	 * Every reader and accessor here goes through this lookup; only the accessors accept a null
	 * result.
	 */
	protected abstract ActiveHolder slotAt(int index, int dummy);

	@Override
	public Object itemAt(int slotIndex) {
		ActiveHolder slot = slotAt(slotIndex, 2102852250);

		if (null != slot && slot.isPresent(335026609)) {
			return slot.getValue((byte) -7);
		} else {
			return null;
		}
	}

	protected abstract ActiveHolder firstSlot(int dummy);

	public int getPosition() {
		return -649130111 * slot;
	}

	/**
	 * Uses a different multiplier from getPosition, so the two results differ for the same slot
	 * value.
	 */
	public int getEndIndex() {
		return -1811290421 * slot;
	}

	@Override
	public Object elementAt(int slotIndex) {
		ActiveHolder slot = slotAt(slotIndex, 1620963118);

		if (null != slot && slot.isPresent(-1017428546)) {
			return slot.getValue((byte) -89);
		} else {
			return null;
		}
	}

	protected abstract ActiveHolder prevSlot(int index);

	public int getCursor() {
		return -649130111 * slot;
	}

	public int getMark() {
		return -649130111 * slot;
	}

	/**
	 * Decodes like readField, but dummy must be below 1684153271 for Integer, Long and Listener
	 * slots; String slots skip that check.
	 */
	public TaggedKey readTypedField(Buffer2 buffer, int dummy) {
		try {
			int slotIndex = Buffer2.readUnsignedShortStatic2(buffer, (byte) -11);
			ActiveHolder slot = slotAt(slotIndex, 2100924536);
			TaggedKey output = new TaggedKey(slotIndex);
			Class<?> type = slot.info.javaType;

			if (Integer.class == type) {
				if (dummy >= 1684153271) {
					throw new IllegalStateException();
				}

				output.value = Buffer2.readInt(buffer, 1835282806);
			} else if (type == Long.class) {
				if (dummy >= 1684153271) {
					throw new IllegalStateException();
				}

				output.value = buffer.readLong((byte) 4);
			} else if (type == String.class) {
				output.value = Buffer2.readStringStatic(buffer, 282968873);
			} else {
				if (!Listener.class.isAssignableFrom(type)) {
					throw new IllegalStateException();
				}

				if (dummy >= 1684153271) {
					throw new IllegalStateException();
				}

				try {
					Listener primitive = (Listener) type.newInstance();

					primitive.onChanged(buffer, -1785380505);
					output.value = primitive;
				} catch (InstantiationException | IllegalAccessException ignored) {
				}
			}

			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "ua.aj(" + ')');
		}
	}

	/**
	 * Another multiplier on the slot field; like the others, the product wraps on int overflow.
	 */
	public int getBaseIndex() {
		return 1052994774 * slot;
	}
}
