package unnamed;

/**
 * A second pair of links, previous2 and next2, lets a record sit in another list as well. unlink
 * touches only this second pair.
 */
public class BaseRecord extends AbstractCodecBase
{
	public BaseRecord previous2;

	public long hash2;

	public BaseRecord next2;

	public void removeFromList()
	{
		PhaseEnum.unlinkNode(this);
	}

	public static boolean isLinked(ObjectDef def)
	{
		return null != def.linkNode;
	}

	public void unlink()
	{
		// A null previous2 means the record is not in the second list. Once previous2 is set,
		// next2 must be set too.
		if (previous2 == null)
		{
			return;
		}

		previous2.next2 = next2;
		next2.previous2 = previous2;
		next2 = null;
		previous2 = null;
	}

	public BaseRecord nextEntry()
	{
		return next2;
	}

	public void removeFromCache()
	{
		PhaseEnum.unlinkNode(this);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public BaseRecord nextNode;

	public void de() {
	}

	public void validate() {
	}
}
