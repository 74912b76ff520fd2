/*
 * Intrusive doubly linked list node exposed as a RuneLite Node: each instance carries its own hash
 * key and previous/next links, so a list can link and unlink it without a wrapper. A null previous
 * link means the node is not in a list. Every membership check tests only that field, and every
 * unlink method does nothing when it is null. remove, and removeNode through it, first run the
 * onRemoved hook, even when the node is not linked.
 */
package unnamed;

import net.runelite.api.Node;

public class AbstractCodecBase implements Node
{
	public long hash;

	public AbstractCodecBase previous;

	public AbstractCodecBase next;

	public boolean isLinked()
	{
		if (previous == null)
		{
			return false;
		}

		return true;
	}

	public void onRemoved() {
		// no-op
	}

	public void remove()
	{
		this.notifyRemoved();

		if (previous == null)
		{
			return;
		}

		// Joins the two neighbours, then clears both links so the node reads as unlinked and keeps
		// no references into the list.
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public boolean isInList()
	{
		if (previous == null)
		{
			return false;
		}

		return true;
	}

	public void removeNode()
	{
		remove();
	}

	public void unlinkNode()
	{
		if (this.previous == null)
		{
			return;
		}

		this.previous.next = this.next;
		this.next.previous = this.previous;
		this.next = null;
		this.previous = null;
	}

	@Override
	public AbstractCodecBase getNext()
	{
		return next;
	}
	
	public void notifyRemoved()
	{
		this.onRemoved();
	}

	@Override
	public AbstractCodecBase getPrevious()
	{
		return previous;
	}

	public void unlinkSelf()
	{
		if (previous == null)
		{
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	@Override
	public long getHash()
	{
		return hash;
	}
	
	public boolean isAttached() {
		if (previous == null)
		{
			return false;
		}

		return true;
	}
	
	public void detach() {
		if (previous == null)
		{
			return;
		}

		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	protected int getLength() {
		return 0;
	}
}
