/*
 * Builds a cumulative per-level experience table once at class load and offers two static helpers:
 * one that waits out a busy worker on FrameFactory's lock and then empties two shared queues, and
 * one that copies a bounds-checked range between DataArray objects.
 */
package unnamed;

public class ExperienceTable
{

	public static final boolean[] ENABLED =
			{
					true, true, true, true, true, true, true, true, true, true, true, true, true,
					true, true, true, true, true, true, true, true, true, true, true, false
			};
	public static int[] xpTable = new int[99];
	public static final int MAX_LEVEL = 25;
	static final int MAX_LEVEL_BASE = 97;
	static final int MAX_SKILL_BASE = 102;
	static int counter;

	static
	{
		// The sum is taken before dividing by 4, so rounding happens once per entry. Index 0 adds
		// (int)(1 + 300*2^(1/7)) = 332 and stores 83; index 1 adds 367 for a sum of 699 and stores
		// 174.
		int xp = 0;
		for (int level = 0; level < 99; ++level)
		{
			int nextLevel = level + 1;
			int levelXp = (int) ((double) nextLevel + 300.0 * Math.pow(2.0, (double) nextLevel / 7.0));
			xp += levelXp;
			// Real xp is divided by 4
			xpTable[level] = xp / 4;
		}
	}

	ExperienceTable() throws Throwable
	{
		throw new Error();
	}

	public static void flushBuffers(int dummy)
	{
		try
		{
			synchronized (FrameFactory.workerLock)
			{
				// A non-zero worker state is changed, and the thread then waits on workerLock,
				// releasing it until notified. The queues are cleared only after that wait ends.
				if (0 != FrameFactory.workerState * -766449115)
				{
					FrameFactory.workerState = -140041811;

					try
					{
						FrameFactory.workerLock.wait();
					}
					catch (InterruptedException ignored)
					{
					}
				}
			}

			synchronized (FrameFactory.sharedQueue)
			{
				FrameFactory.sharedQueue.clear();
				FrameFactory.pendingQueue.clear();
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kn.aj(").append(')').toString());
		}
	}

	public static void copyRegion(DataArray src, DataArray dst, int srcPos, int dstPos, int length, byte guard)
	{
		try
		{
			SettingsEntry.runTask(src, -719705519);
			DrawTarget2.checkBounds(dst, src.kind, -1191607580);
			int srcLen = DataArray.sizeOf(src, -202502760);
			int dstLen = DataArray.sizeOf(dst, -202502760);
			// -1 means the rest of src: a size of 10 with srcPos 3 gives a length of 7.
			if (-1 == length)
			{
				length = DataArray.sizeOf(src, -202502760) - srcPos;
			}

			if (length == 0)
			{
				return;
			}

			if (src == dst)
			{
				if (guard <= 82)
				{
					return;
				}

				if (srcPos == dstPos)
				{
					if (guard <= 82)
					{
						return;
					}

					return;
				}
			}

			// Copies only when both ranges fit inside their arrays. A failed check reaches the
			// RuntimeException below, which the catch wraps. guard must exceed 82 to reach the
			// copy.
			if (srcPos >= 0)
			{
				if (guard <= 82)
				{
					throw new IllegalStateException();
				}

				if (length + srcPos <= srcLen && dstPos >= 0)
				{
					if (guard <= 82)
					{
						throw new IllegalStateException();
					}

					if (dstPos + length <= dstLen)
					{
						ArrayUtil.copyArrayData(src, srcPos, dst, dstPos, length, 663031511);
						dst.modified = true;
						return;
					}

					if (guard <= 82)
					{
						throw new IllegalStateException();
					}
				}
			}

			throw new RuntimeException();
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kn.ah(").append(')').toString());
		}
	}
}
