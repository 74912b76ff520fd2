/*
 * Defines three VectorMath constants that implement Identifiable and groups small static lookups:
 * an item id from a container slot, a value from a menu's sprite table, and a dot product of two
 * Vector3 values.
 */
package unnamed;

public class VectorMath implements Identifiable
{

	static final int MAX_ENTRIES = 2000;
	static final int BYTE_BITS = 8;
	public static final VectorMath ZERO = new VectorMath(0, 0);
	public static final VectorMath LOW = new VectorMath(1, 1);
	public static final VectorMath HIGH = new VectorMath(2, 2);
	public static final int NONE = 0;
	public static final String EMPTY = "";
	public final int index;
	final int value;

	VectorMath(int index, int value)
	{
		this.index = (index) * -1167540373;
		this.value = (value) * 958830237;
	}

	/**
	 * size() and valueAt() return the same number, recovered from value.
	 */
	@Override
	public int size()
	{
		return this.value * -1826840651;
	}

	@Override
	public int valueAt(int dummy)
	{
		try
		{
			return this.value * -1826840651;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("km.an(").append(')').toString());
		}
	}

	static int getArrayValue(int containerId, int slot, byte guard)
	{
		try
		{
			// Returns itemIds[slot] when the container exists and slot is in range, and -1
			// otherwise; for example, 28 slots answer 0-27. A missing container or a slot past the
			// end throws instead unless guard is negative.
			ItemContainer2 container = (ItemContainer2) IntHashMap.findNode(ItemContainer2.containers, containerId);
			if (null == container)
			{
				if (guard >= 0)
				{
					throw new IllegalStateException();
				}

				return -1;
			}
			else
			{
				if (slot >= 0)
				{
					if (slot < container.itemIds.length)
					{
						return container.itemIds[slot];
					}

					if (guard >= 0)
					{
						throw new IllegalStateException();
					}
				}

				return -1;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("km.an(").append(')').toString());
		}
	}

	public static int resolveSpriteValue(MenuBuilder menu, int first, int second)
	{
		// Delegates to DelayUtils.lookupValue over menu.spriteTable.
		return DelayUtils.lookupValue(menu.spriteTable, first, second, (byte) -15);
	}

	public static final float dotProduct(Vector3 v1, Vector3 v2, byte guard)
	{
		try
		{
			// Delegates to Vector3.dot on v1 with v2.
			return v1.dot(v2, (short) 198);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("km.af(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static float dot(Vector3 up, Vector3 offset, byte guard) {
		return 0.0f;
	}
}
