/*
 * Linear interpolation between two integers over time, driven by the progress value from
 * TimedValue.readProgress. The constructor stores each end multiplied by a constant, and each
 * getter multiplies the fields by other constants to get a and b. Every getter then rounds a +
 * progress * (b - a) to the nearest int. The six getters differ only in the byte passed to
 * readProgress and, for getValueAt, in exception wrapping.
 */
package unnamed;

public class InterpolatedRange extends TimedValue
{
	int startValue = 0;

	int endValue = 0;

	public int getValueF()
	{
		double progress = this.readProgress((byte) -72);
		return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
	}

	public int getValueC()
	{
		double progress = this.readProgress((byte) -2);
		return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
	}

	public int getValue()
	{
		double progress = this.readProgress((byte) -8);
		return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
	}

	public int getValueQ()
	{
		double progress = this.readProgress((byte) -84);
		return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
	}

	public int getValueJ()
	{
		double progress = this.readProgress((byte) 14);
		return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
	}

	public int getValueAt(byte guard)
	{
		try
		{
			double progress = this.readProgress((byte)-15);
			return (int)Math.round(startValue * 733615375 + progress * (-1350632351 * endValue - startValue * 733615375));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "vz.an(" + ')');
		}
	}

	public InterpolatedRange(int start, int end, int duration, int weight)
	{
		super(duration, weight);
		
		startValue = start * 1409956335;
		endValue = end * -629102687;

	}
}
