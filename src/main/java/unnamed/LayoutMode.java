/*
 * Defines three LayoutMode constants that implement Identifiable, each holding two ints stored
 * multiplied by constants. The class also gathers unrelated static helpers: storing an Archive as
 * MenuBuilder.canvas, parsing decimal longs through Radix, and drawing overlays for the player
 * slots and location entries of an Entry. Every helper rethrows RuntimeException wrapped by
 * ExceptionWrapper.
 */
package unnamed;

public class LayoutMode implements Identifiable
{

	static int counter;
	public static final LayoutMode ZERO = new LayoutMode(0, 0);
	public static final LayoutMode LOW = new LayoutMode(1, 1);
	public static final LayoutMode HIGH = new LayoutMode(2, 2);
	static final int NO_VALUE = -2;
	static final int FLAG_SIZE = 16;
	static final int FLAG_BYTES = 8;
	final int primary;
	final int secondary;

	LayoutMode(int n, int n2)
	{
		this.primary = ((n) * -968419411);
		this.secondary = ((n2) * 1707037715);
	}

	public static void setCurrentCanvas(Archive archive, int dummy)
	{
		try
		{
			MenuBuilder.canvas = archive;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kl.an(").append(')').toString());
		}
	}

	/**
	 * size() and valueAt() both return the same number, recovered from secondary.
	 */
	@Override
	public int size()
	{
		return this.secondary * 739612187;
	}

	@Override
	public int valueAt(int dummy)
	{
		try
		{
			return this.secondary * 739612187;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kl.an(").append(')').toString());
		}
	}

	public static long parseLong(CharSequence text, int dummy)
	{
		try
		{
			// Delegates with radix 10 and the flag set to true.
			return Radix.parseRadixLong(text, 10, true, (byte) 25);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kl.am(").append(')').toString());
		}
	}

	static void drawChildren(Entry entry, int x, int y, int width, int height, int flags, byte guard)
	{
		try
		{
			SpriteLoader indexList = client.playerIndexes;
			int firstExcluded = client.primarySlot * -126371229;
			int secondExcluded = client.localPlayerIndex * -870691859;
			int activeCount = indexList.activeCount * -867182785;
			int[] slotIds = indexList.slotIds;

			// Indices below activeCount walk playerIndexes.slotIds, and the rest walk
			// entry.entries. With 3 active slots and 2 entries, indices 3 and 4 read entries 0 and
			// 1. The index passed to drawActorOverlays runs across both ranges.
			for (int index = 0; index < activeCount + entry.entries.size((byte) 126); ++index)
			{
				if (guard == 1)
				{
					throw new IllegalStateException();
				}

				Actor2 actor;
				if (index < activeCount)
				{
					if (guard == 1)
					{
						throw new IllegalStateException();
					}

					// The lookup runs before the exclusion checks. Slots equal to primarySlot or
					// localPlayerIndex are skipped without drawing.
					actor = (Actor2) CacheLookup.findNodeStatic(entry.objectTable, slotIds[index]);
					if (slotIds[index] == firstExcluded)
					{
						continue;
					}

					if (secondExcluded == slotIds[index])
					{
						if (guard == 1)
						{
							throw new IllegalStateException();
						}

						continue;
					}
				}
				else
				{
					actor = (Actor2) CacheLookup.findNodeStatic(entry.locationTable, entry.entries.getAt(index - activeCount, 1335257275));
				}

				Bounds.drawActorOverlays(entry, actor, index, x, y, width, height, flags, 255978389);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kl.af(").append(')').toString());
		}
	}
}
