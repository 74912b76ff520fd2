package unnamed;

/**
 * Position along a circular arc through three points: getTicks, scaleIndex, getDelay, getDuration
 * and getMinValue give x from cos, while getWeight, getMaxValue, getRange and getOffset give y
 * from sin.
 */
public class ArcTrajectory extends Tween
{
	int lastStep = 0;
	
	int stepCount;
	
	double centerX = 0.0D;

	double centerY = 0.0D;

	double radius = 0.0D;

	double startAngle = 0.0D;

	double endAngle = 0.0D;

	@Override
	public int getTicks()
	{
		double progress = readProgress((byte) 11);
	
		// The angle moves linearly from startAngle to endAngle. For example, start 0, end π and
		// progress 0.5 give π/2, so x is centerX and the y getters return centerY + radius.
		double angle = (endAngle - startAngle) * progress + startAngle;
		
		return (int)Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getStep(int guard)
	{
		try
		{
			double progress = this.readProgress((byte)-7);
	
			// Rounds a progress-weighted blend of lastStep and stepCount to the nearest integer.
			return (int)Math.round(progress * (stepCount * -752418903 - lastStep * 1031474923) + 1031474923 * lastStep);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "vu.aq(" + ')');
		}
	}

	@Override
	public int scaleIndex(int guard)
	{
		try
		{
			double progress = readProgress((byte) -11);
	
			double angle = (endAngle - startAngle) * progress + startAngle;
			
			return (int)Math.round(centerX + radius * Math.cos(angle));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "vu.an(" + ')');
		}
	}

	@Override
	public int getStartValue()
	{
		double progress = readProgress((byte) -1);
	
		double angle = startAngle + progress * (endAngle - startAngle);
		
		return (int)Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getDelay()
	{
		double progress = readProgress((byte) -91);
	
		double angle = (endAngle - startAngle) * progress + startAngle;
		
		return (int)Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getMaxValue()
	{
		double progress = readProgress((byte) -2);
	
		double angle = startAngle + progress * (endAngle - startAngle);
		
		return (int)Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getDuration()
	{
		double progress = readProgress((byte) 40);
	
		double angle = (endAngle - startAngle) * progress + startAngle;
		
		return (int)Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getMinValue()
	{
		double progress = readProgress((byte) -51);
	
		double angle = (endAngle - startAngle) * progress + startAngle;
		
		return (int)Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int getEndValue()
	{
		double progress = readProgress((byte) 50);

		return (int)Math.round(progress * (stepCount * -752418903 - lastStep * 1031474923) + (lastStep * 1031474923));
	}

	@Override
	public int getCurrentValue()
	{
		double progress = readProgress((byte) -35);
	
		double angle = startAngle + progress * (endAngle - startAngle);
		
		return (int)Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int getOffset(int guard)
	{			
		try {
			double progress = readProgress((byte) -2);
		
			double angle = startAngle + progress * (endAngle - startAngle);
			
			return (int)Math.round(centerY + radius * Math.sin(angle));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "vu.az(" + ')');
		}
	}

	/**
	 * The points are (tickOffset, offset) for the start, (ticks, value) for the middle and (endX,
	 * range) for the end. duration and weight go to the parent.
	 */
	public ArcTrajectory(int tickOffset, int offset, int startStep, int endX, int range, int origin, int ticks, int value, int duration, int weight)
	{
		super(duration, weight);		
		
		this.lastStep = -1449121341 * startStep;
		this.stepCount = origin * 653792409;
		// The three points are collinear, so there is no arc; keep the center on the end point
		if ((value - offset) * (endX - ticks) == (ticks - tickOffset) * (range - value))
		{
			// The collinearity test above cross-multiplies the chord slopes, so it never divides
			// and also catches vertical chords. radius stays 0, so every getter returns this end
			// point.
			centerX = endX;
			centerY = range;
			return;
		}
		else
		{
			// The center is where the perpendicular bisectors of the two chords meet

			// Midpoints of the chords start-middle and middle-end
			double midX1 = (float)(tickOffset + ticks) / 2.0D;
			double midY1 = (float)(offset + value) / 2.0D;
			double midX2 = (float)(endX + ticks) / 2.0D;
			double midY2 = (float)(range + value) / 2.0D;
			// Slopes of the perpendicular bisectors
			double slope1 = -1.0D * (ticks - tickOffset) / (value - offset);
			double slope2 = (endX - ticks) * -1.0D / (range - value);
			// Find the x-value of the center by intersecting the two bisectors
			centerX = value == offset ? midX1 : range == value ? midX2 : (slope1 * midX1 - slope2 * midX2 + midY2 - midY1) / (slope1 - slope2);
			// Find y on a bisector that is not vertical
			centerY = value == offset ? midY2 + (centerX - midX2) * slope2 : midY1 + (centerX - midX1) * slope1;
			// Radius is the distance from the start point to the center
			radius = Math.sqrt(Math.pow(centerX - tickOffset, 2.0D) + Math.pow(centerY - offset, 2.0D));
			// Find the angle of the center to the start point
			startAngle = Math.atan2(offset - centerY, tickOffset - centerX);
			// Find the angle of the center to the middle point
			double midAngle = Math.atan2(value - centerY, ticks - centerX);
			// Find the angle of the center to the end point
			endAngle = Math.atan2(range - centerY, endX - centerX);
			
			// Check if startAngle <= midAngle <= endAngle, or if endAngle <= midAngle <= startAngle
			boolean passesMiddle = (startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle);
			
			// If not, go around the other way so the arc passes the middle point
			if (!passesMiddle) {
				// atan2 returns values in (-π, π], so an arc across the ±π seam fails the ordering
				// test. For example, start 2.5, mid 3.0, end -2.5: end becomes -2.5 + 2π ≈ 3.78,
				// and the angle then rises from 2.5 through 3.0.
				endAngle = endAngle + (startAngle-endAngle > 0 ? 2 : -2) * Math.PI;
			}
		}		
	}
}
