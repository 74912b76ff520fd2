/*
 * A Node that carries an int index and a string label read from a Buffer2 stream. On each context
 * callback it stores the label into the context's string slot for that index, and readState and
 * onRestore both read the index before the label. The class also hosts unrelated static helpers: a
 * character allow-check, a pooled Quaternion acquire and a fixed ScriptState return.
 */
package unnamed;

public class LabelledSetting extends Node
{

	static final int MAX_ENTRIES = 13;
	public static short[] shortTable;
	public static Font2 playerNames;
	public static final int sizeLimit = 68;
	final ScriptBlock outer;
	String label;
	/**
	 * index holds the int read from the stream times 969622255 and is used as index times
	 * -204854257; any new path that sets it has to store it the same way the readers do.
	 */
	int index;

	static ScriptState test(byte mode)
	{
		try
		{
			return ScriptState.INITIAL;
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iy.an(").append(')').toString());
		}
	}

	/**
	 * Returns false for ISO control characters and true for characters that
	 * ChatFormatter.isAlphanumeric accepts. Any other character is true only if it appears in
	 * AllowedChars.basic or AllowedChars.extended. mode must exceed 441592671: every return except
	 * the final false, and every loop pass, first throws IllegalStateException when it does not.
	 */
	static final boolean isAllowedChar(char ch, int mode)
	{
		try
		{
			if ((Character.isISOControl(ch)))
			{
				if (mode <= 441592671)
					throw new IllegalStateException();
				return false;
			}
			if ((ChatFormatter.isAlphanumeric(ch, 203789913)))
			{
				if (mode <= 441592671)
					throw new IllegalStateException();
				return true;
			}
			for (int i = 0; i < AllowedChars.basic.length; i++)
			{
				if (mode <= 441592671)
					throw new IllegalStateException();
				if ((ch == AllowedChars.basic[i]))
				{
					if (mode <= 441592671)
						throw new IllegalStateException();
					return true;
				}
			}
			for (int i = 0; i < AllowedChars.extended.length; i++)
			{
				if (mode <= 441592671)
					throw new IllegalStateException();
				if ((ch == AllowedChars.extended[i]))
				{
					if (mode <= 441592671)
						throw new IllegalStateException();
					return true;
				}
			}
			return (false);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iy.az(").append(')').toString());
		}
	}
	
	/**
	 * The stream must hold the int index first, then the string taken by readStringNt.
	 */
	@Override
	void onRestore(Buffer2 stream, int unused)
	{
		try
		{
			this.index = Buffer2.readInt(stream, 1965824759) * 969622255;
			this.label = stream.readStringNt(871435495);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iy.an(").append(')').toString());
		}
	}

	@Override
	void handleEvent(Context context, int eventMode)
	{
		try
		{
			context.setStringValue(-204854257 * this.index, label, -1170197729);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iy.az(").append(')').toString());
		}
	}

	@Override
	void readState(Buffer2 stream)
	{
		this.index = Buffer2.readInt(stream, 1994269617) * 969622255;
		this.label = stream.readStringNt(384934883);
	}

	@Override
	void writeState(Buffer2 stream)
	{
		this.index = Buffer2.readInt(stream, 1903350637) * 969622255;
		this.label = stream.readStringNt(2028238190);
	}

	LabelledSetting(ScriptBlock outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	void onStart(Context context)
	{
		context.setStringValue(-204854257 * index, label, -879643761);
	}

	@Override
	void onEnter(Context context)
	{
		context.setStringValue(-204854257 * index, label, -1584786206);
	}

	/**
	 * Takes a Quaternion from the shared pool while holding a lock on the pool array and resets it
	 * with setIdentity before returning it. An empty pool yields a new Quaternion instead, and
	 * that path requires mode above 1966020309 or it throws IllegalStateException.
	 */
	public static Quaternion acquireBuffer(int mode)
	{
		try
		{
			synchronized (Quaternion.pool)
			{
				if (Quaternion.poolSize * 1534970251 == 0)
				{
					if (mode <= 1966020309)
						throw new IllegalStateException();
					return new Quaternion();
				}
				// The adjusted poolSize is written back before indexing, so the entry reset here
				// is the same one returned on the next line; both lines have to stay inside the
				// synchronized block.
				Quaternion.setIdentity(Quaternion.pool[(Quaternion.poolSize -= 937596451) * 1534970251], (byte) -21);
				return Quaternion.pool[Quaternion.poolSize * 1534970251];
			}
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iy.an(").append(')').toString());
		}
	}

	@Override
	void onExit(Context context)
	{
		context.setStringValue(-204854257 * index, label, -2028950010);
	}

	@Override
	void onUpdate(Context context)
	{
		context.setStringValue(-204854257 * index, label, 1249241917);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ScriptState instance(byte guard) {
		return null;
	}
}
