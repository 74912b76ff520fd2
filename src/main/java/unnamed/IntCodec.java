/*
 * Reads and writes Integer values for the ValueCodec interface. Each read method returns
 * Buffer2.readInt on the buffer. Each write unboxes the Integer and passes it to
 * Buffer2.writeIntStaticB, either directly or through writeIntChecked. readChecked, writeChecked
 * and writeIntChecked catch any RuntimeException and throw what ExceptionWrapper.wrapError returns
 * for it, with a fixed label. pollNode and applyConfigDefaults are static helpers that touch
 * neither a buffer nor the codec.
 */
package unnamed;

/**
 * Codec for Integer values stored as a single int. Every read and write variant maps to
 * Buffer2.readInt or Buffer2.writeInt.
 */
final class IntCodec implements ValueCodec
{

	@Override
	public Object readObject(Buffer2 buffer)
	{
		return Buffer2.readInt(buffer, 1877254708);
	}

	/**
	 * Removes the first entry from the holder's entry list and casts it to ScriptEvent.
	 */
	public static ScriptEvent pollNode(Holder holder)
	{
		return (ScriptEvent) holder.entries.removeFirst();
	}

	void writeIntRaw(Integer value, Buffer2 buffer)
	{
		Buffer2.writeIntStaticB(buffer, value.intValue(), -1810798910);
	}

	@Override
	public Object readChecked(Buffer2 buffer, int unused)
	{
		// The unused parameter plays no part; only the read itself sits inside the try.
		try {
			return Buffer2.readInt(buffer, 1990064911);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yx.az(" + ')');
		}
	}

	@Override
	public Object readRaw(Buffer2 buffer)
	{
		return Buffer2.readInt(buffer, 1941818761);
	}

	@Override
	public void writeUnchecked(Object value, Buffer2 buffer)
	{
		// The cast runs before writeIntChecked's try, so a non-Integer value escapes as a bare
		// ClassCastException. A null Integer passes the cast, fails at intValue() inside that try,
		// and is wrapped.
		this.writeIntChecked((Integer) value, buffer, -1116021951);
	}

	@Override
	public void writeValue(Object value, Buffer2 buffer)
	{
		this.writeIntChecked((Integer) value, buffer, -1116021951);
	}

	@Override
	public Object readFlat(Buffer2 buffer)
	{
		return Buffer2.readInt(buffer, 1886473832);
	}

	@Override
	public Object readBoxed(Buffer2 buffer)
	{
		return Buffer2.readInt(buffer, 1808354936);
	}

	void writeIntPlain(Integer value, Buffer2 buffer)
	{
		Buffer2.writeIntStaticB(buffer, value.intValue(), -1841850251);
	}

	void writeIntDirect(Integer value, Buffer2 buffer)
	{
		Buffer2.writeIntStaticB(buffer, value.intValue(), -1773546728);
	}

	@Override
	public void writeChecked(Object value, Buffer2 buffer, int unused)
	{
		try {
			// Here the cast sits inside the try, so a value of the wrong type is also passed to
			// wrapError, unlike in writeUnchecked and writeValue.
			this.writeIntChecked((Integer) value, buffer, -1116021951);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yx.aq(" + ')');
		}
	}

	void writeIntChecked(Integer value, Buffer2 buffer, int unused)
	{
		try {
			Buffer2.writeIntStaticB(buffer, value.intValue(), -1715522301);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yx.an(" + ')');
		}
	}

	public static void applyConfigDefaults(BufferHolder holder)
	{
		if (holder == null) {
			holder.reset();
		}
		// All four fields are overwritten with fixed constants, whatever they held before.
		holder.primaryValue = 581617623;
		holder.secondaryValue = -1362519607;
		holder.tertiaryValue = 1443827169;
		holder.quaternaryValue = -1345983887;
	}

	static final int typeCodeTwo = 2;

	public static final int typeCodeFour = 4;
}
