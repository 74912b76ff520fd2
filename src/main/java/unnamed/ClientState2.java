package unnamed;

public class ClientState2
{
	public int timeout = -1425657391;
	
	public int flags = 0;
	
	public int counter;

	public SlotState state;

	public VectorMath mode;

	public ClientState2()
	{		
		counter = 0;
		state = new SlotState();
		mode = VectorMath.HIGH;
	}

	/**
	 * guard is unused. The call passes Definition.LIFO to LruCache.trim.
	 */
	public static void reset(short guard)
	{
		try
		{
			LruCache.trim(Definition.LIFO);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "wd.aq(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public SlotState falloff;
}
