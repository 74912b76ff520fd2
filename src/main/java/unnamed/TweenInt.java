/*
 * Interpolates three independent int channels between a start and an end value using the fraction
 * from progress(byte). Each getter computes start + p * (end - start) as a double and rounds it
 * with Math.round. The start/end pair feeds one group of getters, startB/endB a second and
 * rangeA/rangeC a third, so getters in one group return identical results. All six values are
 * stored scaled at construction and read back with a different constant, so new code must reuse
 * the same pairs.
 */
package unnamed;

public class TweenInt extends Tween {

	int end;
	int rangeA;
	int rangeC;
	int startB = 0;
	int endB;
	int start = 0;
	static Registry registry;

	/**
	 * baseArg1 and baseArg2 go to the Tween constructor; the remaining arguments pair up as
	 * start/end, startB/endB and rangeA/rangeC.
	 */
	public TweenInt(int start, int startB, int rangeA, int end, int endB, int rangeC, int baseArg1, int baseArg2) {
		super(baseArg1, baseArg2);
		this.rangeA = 0;
		this.end = 0;
		this.endB = 0;
		this.rangeC = 0;
		this.start = start * 1758702619;
		this.startB = startB * -1027308231;
		this.rangeA = rangeA * -1508198085;
		this.end = -723678627 * end;
		this.endB = endB * -1978999591;
		this.rangeC = rangeC * 2062718311;
	}

	@Override
	public int scaleIndex(int min) {
		try {
			double progress = this.progress((byte) 9);
			// The products are int arithmetic and wrap before promotion to double; with a read
			// start of 10, a read end of 20 and progress 0.25 this gives Math.round(12.5) = 13,
			// and the long result is narrowed to int.
			return (int) Math.round(this.start * 925781523 + progress * (this.end * 1188927989 - this.start * 925781523));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "vr.an(" + ')');
		}
	}

	@Override
	public int getOffset(int startParam) {
		try {
			final double progress = this.progress((byte) -26);
			return (int) Math.round(this.startB * -1116022519 + progress * (this.endB * -418389143 - this.startB * -1116022519));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "vr.az(" + ')');
		}
	}

	@Override
	public int getMaxValue() {
		double progress = progress((byte) 26);
		return (int) Math.round(925781523 * this.start + progress * (1188927989 * this.end - this.start * 925781523));
	}

	@Override
	public int getMinValue() {
		double progress = progress((byte) -5);
		return (int) Math.round(925781523 * this.start + progress * (1188927989 * this.end - this.start * 925781523));
	}

	@Override
	public int getDuration() {
		double progress = progress((byte) -80);
		return (int) Math.round(925781523 * this.start + progress * (1188927989 * this.end - this.start * 925781523));
	}

	@Override
	public int getTicks() {
		double progress = progress((byte) -77);
		return (int) Math.round(this.startB * -1116022519 + progress * (this.endB * -418389143 - this.startB * -1116022519));
	}

	@Override
	public int getStep(int ignore) {
		try {
			double progress = this.progress((byte) 108);
			return (int) Math.round(this.rangeA * 52148211 + progress * (this.rangeC * 1156101719 - this.rangeA * 52148211));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "vr.aq(" + ')');
		}
	}

	@Override
	public int getDelay() {
		double progress = progress((byte) -35);
		return (int) Math.round(925781523 * this.start + progress * (1188927989 * this.end - this.start * 925781523));
	}

	@Override
	public int getStartValue() {
		double progress = progress((byte) 27);
		return (int) Math.round(this.startB * -1116022519 + progress * (this.endB * -418389143 - this.startB * -1116022519));
	}

	@Override
	public int getEndValue() {
		double progress = progress((byte) 24);
		return (int) Math.round(this.startB * -1116022519 + progress * (this.endB * -418389143 - this.startB * -1116022519));
	}

	@Override
	public int getCurrentValue() {
		double progress = progress((byte) 96);
		return (int) Math.round(this.rangeA * 52148211 + progress * (this.rangeC * 1156101719 - this.rangeA * 52148211));
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static ComponentState fontCache;

	/**
	 * Returns 0.0 for every guard, so each getter yields its channel's read start value; nothing
	 * clamps the fraction, so a value outside 0 to 1 would extrapolate.
	 */
	public double progress(byte guard) {
		return 0.0;
	}
}
