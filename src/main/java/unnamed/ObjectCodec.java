/*
 * Reads and writes DataArray values for the ValueCodec interface. Every read passes the buffer to
 * DataArrayReader.read with false as the second argument. Every write calls the DataArray's
 * writeArray on the buffer, mostly through writeWrapped. readChecked, writeChecked and
 * writeWrapped rethrow any RuntimeException through ExceptionWrapper.wrapError with a fixed label.
 */
package unnamed;

final class ObjectCodec implements ValueCodec
{

	@Override
	public Object readRaw(Buffer2 buffer)
	{
		return DataArrayReader.read(buffer, false, 138694654);
	}

	void writeRaw(DataArray array, Buffer2 buffer)
	{
		array.writeArray(buffer, (byte) -115);
	}

	@Override
	public Object readObject(Buffer2 buffer)
	{
		return DataArrayReader.read(buffer, false, -74343076);
	}

	@Override
	public Object readBoxed(Buffer2 buffer)
	{
		return DataArrayReader.read(buffer, false, -251651194);
	}

	@Override
	public Object readChecked(Buffer2 buffer, int unused)
	{
		try {
			return DataArrayReader.read(buffer, false, -1093757488);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yv.az(" + ')');
		}
	}

	@Override
	public Object readFlat(Buffer2 buffer)
	{
		return DataArrayReader.read(buffer, false, -256641409);
	}

	@Override
	public void writeChecked(Object value, Buffer2 buffer, int unused)
	{
		try {
			this.writeWrapped((DataArray) value, buffer, -63658736);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yv.aq(" + ')');
		}
	}

	@Override
	public void writeUnchecked(Object value, Buffer2 buffer)
	{
		// The cast precedes writeWrapped's try, so a non-DataArray value throws an unwrapped
		// ClassCastException; writeValue behaves the same, and only writeChecked has the cast
		// inside a try.
		this.writeWrapped((DataArray) value, buffer, 191957192);
	}

	void writeWrapped(DataArray array, Buffer2 buffer, int unused)
	{
		try {
			array.writeArray(buffer, (byte) -3);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yv.an(" + ')');
		}
	}

	@Override
	public void writeValue(Object value, Buffer2 buffer)
	{
		this.writeWrapped((DataArray) value, buffer, 28575268);
	}

	public static void encodeWith(ObjectCodec codec, DataArray array, Buffer2 buffer)
	{
		if (codec == null) {
			codec.writeRaw(array, buffer);
		}
		array.writeArray(buffer, (byte) -13);
	}

	static final int typeCodeTwo = 2;

	static final int typeCodeThree = 3;
}
