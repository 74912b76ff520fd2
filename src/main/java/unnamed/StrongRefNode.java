/*
 * A cache node that keeps a strong reference to its value, so the value stays reachable as long as
 * the node is. All four status flags report false.
 */
package unnamed;

public class StrongRefNode extends CacheNode {
	Object value;

	@Override
	boolean isSoft()
	{
		return false;
	}

	@Override
	boolean isCached()
	{
		return false;
	}

	@Override
	Object peekValue()
	{
		return this.value;
	}

	StrongRefNode(Object value, int key)
	{
		super(key);
		this.value = value;
	}

	public static void setDepth(Setting s, int d)
	{
		if (s == null)
		{
			s.applyDepth(d);
		}

		s.depth = d * 1656197841;
		Logger2.refresh((byte) 112);
	}

	@Override
	Object getValue()
	{
		return value;
	}

	@Override
	boolean isPinned()
	{
		return false;
	}

	@Override
	boolean isLoaded()
	{
		return false;
	}

}
