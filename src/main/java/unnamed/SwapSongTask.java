/*
 * Swaps the first two queued jingle requests when both are non-null and their listeners report
 * loaded. With fewer than two items, or with either one not ready, the list is left unchanged;
 * both methods always return true.
 */
package unnamed;

public class SwapSongTask extends FontResolver
{
	public SwapSongTask(FontResolver parent)
	{
		super(parent);
		cancelRequest = "SwapSongTask";
	}

	@Override
	public boolean swapNow()
	{		
		if (MidiManager.pendingItems.size() > 1) {
			// Example: [A, B] with both listeners loaded becomes [B, A]; if B's listener is not
			// loaded, the order stays [A, B]. Each non-null request at index 0 or 1 must have a
			// listener set.
			if (MidiManager.pendingItems.get(0) != null && ((JingleRequest) MidiManager.pendingItems.get(0)).listener.isLoaded(975313752)) {
				if (MidiManager.pendingItems.get(1) != null && ((JingleRequest) MidiManager.pendingItems.get(1)).listener.isLoaded(975313752)) {
					JingleRequest first = (JingleRequest) MidiManager.pendingItems.get(0);
					MidiManager.pendingItems.set(0, MidiManager.pendingItems.get(1));
					MidiManager.pendingItems.set(1, first);
				}
			}
		}

		return true;
	}

	@Override
    public boolean runSwap(int guard) {
    	
		try
		{
			// Same check and swap as swapNow, wrapped. A guard at or above -2141904727 throws
			// IllegalStateException when the list has more than one item.
			if (MidiManager.pendingItems.size() > 1)
			{
				if (guard >= -2141904727)
				{
					throw new IllegalStateException();
				}

				if (MidiManager.pendingItems.get(0) != null)
				{
					if (guard >= -2141904727)
					{
						throw new IllegalStateException();
					}

					if (((JingleRequest) MidiManager.pendingItems.get(0)).listener.isLoaded(975313752))
					{
						if (MidiManager.pendingItems.get(1) != null && ((JingleRequest) MidiManager.pendingItems.get(1)).listener.isLoaded(975313752))
						{
							if (guard >= -2141904727)
							{
								throw new IllegalStateException();
							}

							JingleRequest first = (JingleRequest)MidiManager.pendingItems.get(0);
							MidiManager.pendingItems.set(0, MidiManager.pendingItems.get(1));
							MidiManager.pendingItems.set(1, first);
						}
					}
				}
			}

			return true;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "wg.an(" + ')');
		}
	}

	static boolean swapped = false;
}
