package com.example.essentialsplus.skills;

/**
 * One recorded XP state: epoch millis plus each tracked skill's XP in a compact
 * array (index = {@link SkillHistory#SKILLS} order).
 */
public class XpSample
{
	/** Epoch milliseconds. */
	public long t;
	/** XP per tracked skill, index-aligned with SkillHistory.SKILLS. */
	public int[] x;

	public XpSample()
	{
	}

	/**
	 * The array is stored as given, so later changes to it show through this sample.
	 */
	public XpSample(long t, int[] x)
	{
		this.t = t;
		this.x = x;
	}

	/** Total XP across all tracked skills. */
	public long total()
	{
		long sum = 0;
		if (x != null)
		{
			for (int v : x)
			{
				sum += v;
			}
		}
		return sum;
	}

	/** XP in one skill by index, or 0 when absent. */
	public int get(int skill)
	{
		// Out-of-range indexes and a null array read as 0, so rows from a shorter layout stay
		// usable.
		return x != null && skill >= 0 && skill < x.length ? x[skill] : 0;
	}

	/** Total XP when {@code skill < 0}, else that skill's XP. */
	public long value(int skill)
	{
		// A negative index selects the total, which the streak and active-time code use for the
		// whole character.
		return skill < 0 ? total() : get(skill);
	}
}
