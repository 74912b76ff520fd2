/*
 * A Node that holds one string label and copies it into context.stringValue on every context
 * callback. Its stream reads take the label first and then an int that is read and dropped, the
 * reverse of the index-then-label order in LabelledSetting. It also offers a title-case helper and
 * a fixed buffer size.
 */
package unnamed;

public class StringSetting extends Node
{
	static final int 根深度 = 147;

	String label;

	static final long 循环间隔 = 11745L;

	public static final int NONE = 0;

	@Override
	void onStart(Context context)
	{
		context.stringValue = label;
	}

	@Override
	void onRestore(Buffer2 stream, int unused)
	{
		try
		{
			this.label = stream.readStringNt(-1225740607);
			// The int is read only to move the stream past it; its value is not kept.
			Buffer2.readInt(stream, 2057479329);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iz.an(").append(')').toString());
		}
	}

	@Override
	void handleEvent(Context context, int eventMode)
	{
		try
		{
			context.stringValue = label;
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iz.az(").append(')').toString());
		}
	}

	@Override
	void readState(Buffer2 stream)
	{
		this.label = stream.readStringNt(671598542);
		Buffer2.readInt(stream, 1792116373);
	}

	@Override
	void writeState(Buffer2 stream)
	{
		this.label = stream.readStringNt(-1525501703);
		Buffer2.readInt(stream, 2142343782);
	}

	@Override
	void onExit(Context context)
	{
		context.stringValue = label;
	}

	final ScriptBlock outer;

	StringSetting(ScriptBlock outer)
	{
		super();
		this.outer = outer;
	}

	@Override
	void onUpdate(Context context)
	{
		context.stringValue = label;
	}

	@Override
	void onEnter(Context context)
	{
		context.stringValue = label;
	}

	// micro sign and florin sign are returned unchanged
	static char toTitle(char ch, int mode)
	{
		try
		{
			// Any char other than 181 requires mode below -1346968769, or IllegalStateException is
			// thrown; char 181 skips the guard entirely. Other chars except 402 go through
			// Character.toTitleCase, so 'a' becomes 'A' and 'A' stays 'A'.
			if ((ch != 181))
			{
				if (mode >= -1346968769)
					throw new IllegalStateException();
				if ((ch != 402))
					return Character.toTitleCase(ch);
				if (mode >= -1346968769)
					throw new IllegalStateException();
			}
			return (ch);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iz.aq(").append(')').toString());
		}
	}

	public static int getBufferSize(byte mode)
	{
		try
		{
			// Always 8192, whatever mode is passed.
			return (8192);
		} catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("iz.aq(").append(')').toString());
		}
	}

}
