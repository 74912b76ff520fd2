/*
 * Evaluates keyframed curves stored as BezierKey lists in a RenderContextFactory. Outside the key
 * range it holds an end value or extrapolates; flat and step keys are answered directly. Other
 * segments rebuild cached coefficients while the context is dirty, then either solve a cubic in
 * normalized time or defer to CurveEvaluator. initSegment, resetSegment and fillSegment write
 * segStart, segEnd and two coefficient sets into the context, so the context carries state between
 * calls. Two clamps keep handle pairs inside an elliptic region, and loadNamedEntry opens an
 * archive entry by group and file name.
 */
package unnamed;

public class CurveUtil {


	static final float TWO_THIRDS = 0.6666667F;

	static final int SPLIT_DEPTH = 9;

	/**
	 * This is the gap between 1.0F and the next float. The clamps use it as a margin so that
	 * corrected points land strictly inside the boundary, not on it.
	 */
	public static final float EPSILON = Math.ulp(1.0F);

	public static final float DOUBLE_EPSILON = EPSILON * 2.0F;

	static final float ONE_THIRD = 0.33333334F;

	// Pulls the control point pair back inside the allowed region.
	static void clampControlPoints(float[] controlPoints) {
		// For x below 4/3, the boundary y*y + (x-2)*y + (x-1)*(x-1) = 0 has roots (-(x-2) ±
		// sqrt(x*(4-3x)))/2. A y above the larger root is moved just below it; otherwise a y below
		// the smaller root is moved just above it. Example: x = 1 gives roots 1 and 0, so y ends
		// within (EPSILON, 1 - EPSILON). For negative x the root is NaN, every comparison fails
		// and y is kept.
		if (controlPoints[0] + EPSILON < 1.3333334F) {
			float shifted = controlPoints[0] - 2.0F;
			float offset = controlPoints[0] - 1.0F;
			float root = (float) Math.sqrt(shifted * shifted - offset * (4.0F * offset));
			float bound = (root + -shifted) * 0.5F;
			if (controlPoints[1] + EPSILON > bound) {
				controlPoints[1] = bound - EPSILON;
			} else {
				bound = 0.5F * (-shifted - root);
				if (controlPoints[1] < bound + EPSILON)
					controlPoints[1] = bound + EPSILON;
			}
		} else {
			// At x = 4/3 both roots meet at y = 1/3, the tip of the region, so any larger x is
			// moved just inside that point.
			controlPoints[0] = 1.3333334F - EPSILON;
			controlPoints[1] = 0.33333334F - EPSILON;
		}

	}

	/**
	 * Multiplies the size by a fixed constant with int overflow wrapping, so an empty array hashes
	 * to 0.
	 */
	public static int getHash(DataArray array) {
		return -2086824041 * array.size;
	}

	/**
	 * Returns 0 when there is no context or no keys. Otherwise the result is a held end value or
	 * an extrapolation outside the key range, or the value of the segment that findSegment picks.
	 * Key times are multiplied by a fixed constant before each comparison with time.
	 */
	static float evaluateCurve(RenderContextFactory ctx, float time) {
		if (null == ctx || ctx.getKeyCount((short) 28885) == 0)
			return 0.0F;

		// Before the first key, a ZERO start mode holds the first value; any other mode
		// extrapolates, with true marking the start side.
		if (time < ctx.keys[0].time * 190787601) {
			if (Priority.ZERO == ctx.startMode)
				return ctx.keys[0].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, true, (byte) 6);

		} else if (time > ctx.keys[ctx.getKeyCount((short) 30816) - 1].time * 190787601) {
			// Past the last key, the same choice is made with endMode and the last key's value.
			if (ctx.endMode == Priority.ZERO)
				return ctx.keys[ctx.getKeyCount((short) 18165) - 1].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, false, (byte) 61);

		} else if (ctx.linear)
			return ctx.keys[0].value;
		else {
			// When linear is set, any in-range time returns the first key's value. Otherwise the
			// segment starts at the key findSegment returns, and a null key falls through to 0.
			BezierKey segment = ctx.findSegment(time, (byte) 0);
			boolean flat = false;
			boolean step = false;

			if (null != segment) {
				// Flat and step keys return before the cache rebuild and leave dirty untouched. A
				// key with no next is treated as flat and holds its own value.
				if (0.0F == segment.inTangent && segment.outTangent == 0.0F)
					flat = true;
				else if (Float.MAX_VALUE == segment.inTangent && segment.outTangent == Float.MAX_VALUE)
					step = true;
				else if (segment.next != null) {
					// recompute the cached segment coefficients
					if (ctx.dirty) {
						// Each handle lies one third of its tangent offsets from its endpoint. The
						// outgoing handle adds inTangent/3 in time and outTangent/3 in value, and
						// the incoming handle subtracts next.inHandle/3 and next.outHandle/3.
						float startTime = segment.time * 190787601;
						float startValue = segment.value;
						float startHandleTime = 0.33333334F * segment.inTangent + startTime;
						float startHandleValue = startValue + segment.outTangent * 0.33333334F;
						float endTime = 190787601 * segment.next.time;
						float endValue = segment.next.value;
						float endHandleTime = endTime - 0.33333334F * segment.next.inHandle;
						float endHandleValue = endValue - segment.next.outHandle * 0.33333334F;

						// The cache is rebuilt only while dirty is set, and dirty is cleared
						// afterwards, so the coefficients stay tied to the segment last built.
						// With usePolynomial, SegmentBuilder converts the handles; otherwise
						// Hermite coefficients in time since segStart are stored here.
						if (ctx.usePolynomial)
							SegmentBuilder.build(ctx, startTime, startHandleTime, endHandleTime, endTime, startValue, startHandleValue, endHandleValue, endValue, 465024666);
						else if (ctx != null) {
							ctx.segStart = startTime;

							float duration = endTime - startTime;
							float valueDelta = endValue - startValue;
							float startHandleSpan = startHandleTime - startTime;
							float startSlope = 0.0F;
							float endSlope = 0.0F;

							// A slope is the handle's rise over its run. A handle with zero time
							// offset keeps slope 0 instead of dividing by zero.
							if (0.0F != startHandleSpan)
								startSlope = (startHandleValue - startValue) / startHandleSpan;

							float endHandleSpan = endTime - endHandleTime;

							if (0.0F != endHandleSpan)
								endSlope = (endValue - endHandleValue) / endHandleSpan;

							// These give value(t) = coefA + coefB*t + coefC*t*t + coefD*t*t*t with
							// t = time - segStart, matching both end values and both slopes.
							// Example: keys (0,0) and (2,4) with slopes 2 give coefD 0, coefC 0
							// and coefB 2, so the value is 2t.
							float invDurationSquared = 1.0F / (duration * duration);
							float scaledStartSlope = startSlope * duration;
							float scaledEndSlope = endSlope * duration;
							ctx.coefD = (scaledEndSlope + scaledStartSlope - valueDelta - valueDelta) * invDurationSquared / duration;
							ctx.coefC = (valueDelta + (valueDelta + valueDelta) - scaledStartSlope - scaledStartSlope - scaledEndSlope) * invDurationSquared;
							ctx.coefB = startSlope;
							ctx.coefA = startValue;
						}

						ctx.dirty = false;
					}
				} else
					flat = true;

				if (flat)
					return segment.value;

				// A step key gives its own value only at its exact key time and the next key's
				// value for the rest of the segment.
				if (step)
					if (190787601 * segment.time != time && segment.next != null)
						return segment.next.value;
					else
						return segment.value;

				if (ctx.usePolynomial) {
					float result;
					if (ctx == null)
						result = 0.0F;
					else {
						float progress;
						// The endpoint checks give exactly 0 and 1, not a rounded quotient.
						if (time == ctx.segStart)
							progress = 0.0F;
						else if (time == ctx.segEnd)
							progress = 1.0F;
						else
							progress = (time - ctx.segStart) / (ctx.segEnd - ctx.segStart);

						float param;
						// With handles at exactly 1/3 and 2/3 the time curve is x(s) = s, so
						// progress already is the parameter. Otherwise coefA..coefD, with progress
						// subtracted from the constant term, go to PolynomialSolver.solve over [0,
						// 1]. The parameter is taken only when exactly one root is reported.
						if (ctx.isIdentity)
							param = progress;
						else {
							float[] coefficients = new float[4];
							coefficients[3] = ctx.coefA;
							coefficients[2] = ctx.coefB;
							coefficients[1] = ctx.coefC;
							coefficients[0] = ctx.coefD - progress;
							float[] roots = new float[5];
							if (1 == PolynomialSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, (byte) -34))
								param = roots[0];
							else
								param = 0.0F;
						}
						// Horner form of the value cubic polyB*s^3 + polyA*s^2 + polyC*s + polyD
						// at the solved parameter.
						result = ((ctx.polyA + param * ctx.polyB) * param + ctx.polyC) * param + ctx.polyD;
					}
					return result;
				}
				// Without usePolynomial, evaluation is left to CurveEvaluator.evaluate after the
				// Hermite coefficients above are cached.
				return CurveEvaluator.evaluate(ctx, time, 1982931705);
			}

		}

		return 0.0F;
	}

	/**
	 * Always throws, so CurveUtil is used only through its static members.
	 */
	CurveUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Takes the same branches in the same order as evaluateCurve. Only the multipliers applied to
	 * key times in the rebuild and in the step test, and the extra helper arguments, differ.
	 */
	static float evaluateCurveScaled(RenderContextFactory ctx, float time) {
		if (null == ctx || ctx.getKeyCount((short) 9843) == 0)
			return 0.0F;

		// Times outside the key range never reach the segment cache, so dirty stays set until an
		// in-range call rebuilds it.
		if (time < ctx.keys[0].time * 190787601) {
			if (Priority.ZERO == ctx.startMode)
				return ctx.keys[0].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, true, (byte) 55);

		} else if (time > ctx.keys[ctx.getKeyCount((short) 22340) - 1].time * 190787601) {
			if (ctx.endMode == Priority.ZERO)
				return ctx.keys[ctx.getKeyCount((short) 1478) - 1].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, false, (byte) 93);

		} else if (ctx.linear)
			return ctx.keys[0].value;
		else {
			BezierKey segment = ctx.findSegment(time, (byte) 0);
			boolean flat = false;
			boolean step = false;

			if (null != segment) {
				if (0.0F == segment.inTangent && segment.outTangent == 0.0F)
					flat = true;
				else if (Float.MAX_VALUE == segment.inTangent && segment.outTangent == Float.MAX_VALUE)
					step = true;
				else if (segment.next != null) {
					// recompute the cached segment coefficients
					if (ctx.dirty) {
						float startTime = segment.time * -1977012138;
						float startValue = segment.value;
						float startHandleTime = 0.33333334F * segment.inTangent + startTime;
						float startHandleValue = startValue + segment.outTangent * 0.33333334F;
						float endTime = -1970301990 * segment.next.time;
						float endValue = segment.next.value;
						float endHandleTime = endTime - 0.33333334F * segment.next.inHandle;
						float endHandleValue = endValue - segment.next.outHandle * 0.33333334F;

						if (ctx.usePolynomial)
							SegmentBuilder.build(ctx, startTime, startHandleTime, endHandleTime, endTime, startValue, startHandleValue, endHandleValue, endValue, 1507565369);
						else if (ctx != null) {
							ctx.segStart = startTime;

							float duration = endTime - startTime;
							float valueDelta = endValue - startValue;
							float startHandleSpan = startHandleTime - startTime;
							float startSlope = 0.0F;
							float endSlope = 0.0F;

							if (0.0F != startHandleSpan)
								startSlope = (startHandleValue - startValue) / startHandleSpan;

							float endHandleSpan = endTime - endHandleTime;

							if (0.0F != endHandleSpan)
								endSlope = (endValue - endHandleValue) / endHandleSpan;

							float invDurationSquared = 1.0F / (duration * duration);
							float scaledStartSlope = startSlope * duration;
							float scaledEndSlope = endSlope * duration;
							ctx.coefD = (scaledEndSlope + scaledStartSlope - valueDelta - valueDelta) * invDurationSquared / duration;
							ctx.coefC = (valueDelta + (valueDelta + valueDelta) - scaledStartSlope - scaledStartSlope - scaledEndSlope) * invDurationSquared;
							ctx.coefB = startSlope;
							ctx.coefA = startValue;
						}

						// dirty is cleared after either kind of rebuild, so a later call in the
						// same segment goes straight to evaluation.
						ctx.dirty = false;
					}
				} else
					flat = true;

				if (flat)
					return segment.value;

				if (step)
					if (575551154 * segment.time != time && segment.next != null)
						return segment.next.value;
					else
						return segment.value;

				if (ctx.usePolynomial) {
					float result;
					if (ctx == null)
						result = 0.0F;
					else {
						float progress;
						if (time == ctx.segStart)
							progress = 0.0F;
						else if (time == ctx.segEnd)
							progress = 1.0F;
						else
							progress = (time - ctx.segStart) / (ctx.segEnd - ctx.segStart);

						float param;
						if (ctx.isIdentity)
							param = progress;
						else {
							float[] coefficients = new float[4];
							coefficients[3] = ctx.coefA;
							coefficients[2] = ctx.coefB;
							coefficients[1] = ctx.coefC;
							coefficients[0] = ctx.coefD - progress;
							float[] roots = new float[5];
							// When the solver reports no root or several, parameter 0 reduces the
							// result to polyD.
							if (1 == PolynomialSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, (byte) -84))
								param = roots[0];
							else
								param = 0.0F;
						}
						result = ((ctx.polyA + param * ctx.polyB) * param + ctx.polyC) * param + ctx.polyD;
					}
					return result;
				}
				return CurveEvaluator.evaluate(ctx, time, 2033012582);
			}

		}

		return 0.0F;
	}

	/**
	 * Evaluates the cached segment polynomial at the given time.
	 *
	 */
	static float evaluatePolynomial(RenderContextFactory factory, float time) {
		if (factory == null)
			return 0.0F;

		// Horner form of coefA + coefB*t + coefC*t^2 + coefD*t^3 with t = time - segStart, the
		// layout the Hermite rebuild writes. Example: coefA 0, coefB 2 and the rest 0 give 2 at
		// segStart + 1.
		float norm = time - factory.segStart;
		return ((factory.coefC + norm * factory.coefD) * norm + factory.coefB) * norm + factory.coefA;
	}

	/**
	 * Converts a Bezier segment into polynomial coefficients for its
	 * normalized time and its value.
	 *
	 */
	static void initSegment(RenderContextFactory factory, float time1, float handleTime1, float handleTime2, float time2, float value1, float handleValue1, float handleValue2, float value2) {
		if (factory == null)
			return;

		// Zero duration returns before any field is written, so the context keeps the previous
		// segStart, segEnd and coefficients.
		float duration = time2 - time1;
		// insurance that we will not get zero-length segments
		if (duration == 0.0F)
			return;
		else {
			// view cubic as function of normalized time in [0,1]
			float handleOffset1 = handleTime1 - time1;
			float handleOffset2 = handleTime2 - time1;
			float[] fs = new float[2];
			// Each handle time becomes a fraction of the segment. With time1 0, time2 3 and handle
			// times 1 and 2, fs is {1/3, 2/3}.
			fs[0] = handleOffset1 / duration;
			fs[1] = handleOffset2 / duration;
			// isIdentity uses exact float equality on the unclamped fractions, so handles only
			// close to the thirds still go through the root solve.
			factory.isIdentity = 0.33333334F == fs[0] && fs[1] == 0.6666667F;
			float rawHandle1 = fs[0];
			float rawHandle2 = fs[1];

			// The first handle may not precede the segment start and the second may not pass its
			// end. Fractions beyond the far side (first above 1, second below -1) are passed to
			// HandleLimiter.limit.
			if (fs[0] < 0.0F)
				fs[0] = 0.0F;

			if (fs[1] > 1.0F)
				fs[1] = 1.0F;

			if (fs[0] > 1.0F || fs[1] < -1.0F)
				HandleLimiter.limit(fs, -1333937323);

			// A moved handle keeps its direction from value1 because its value offset is scaled by
			// the new fraction over the old one. For example, a raw fraction of -0.5 clamped to 0
			// makes handleValue1 equal value1. The zero check skips the division when the raw
			// fraction was 0.
			if (rawHandle1 != fs[0]) {
				float clampedTime1 = time1 + duration * fs[0];

				if (0.0F != rawHandle1)
					handleValue1 = value1 + fs[0] * (handleValue1 - value1) / rawHandle1;
			}

			if (rawHandle2 != fs[1]) {
				float clampedTime2 = time1 + duration * fs[1];

				// The second handle is handled the same way, measured back from value2 over 1
				// minus the fraction. For example, a raw 1.5 clamped to 1 makes handleValue2 equal
				// value2.
				if (rawHandle2 != 1.0F)
					handleValue2 = value2 - (value2 - handleValue2) * (1.0F - fs[1]) / (1.0F - rawHandle2);
			}

			factory.segStart = time1;
			factory.segEnd = time2;
			float handle1 = fs[0];
			float handle2 = fs[1];
			// With control points 0, handle1, handle2 and 1, these form the power-basis time cubic
			// x(s) = coefA*s^3 + coefB*s^2 + coefC*s: coefA = P3 - 3P2 + 3P1 - P0, coefB = 3(P2 -
			// 2P1 + P0) and coefC = 3(P1 - P0). Fractions 1/3 and 2/3 give 0, 0 and 1, so x(s) =
			// s.
			float timeStep0 = handle1 - 0.0F;
			float timeStep1 = handle2 - handle1;
			float timeStep2 = 1.0F - handle2;
			float timeCurve = timeStep1 - timeStep0;
			factory.coefA = timeStep2 - timeStep1 - timeCurve;
			factory.coefB = timeCurve + timeCurve + timeCurve;
			factory.coefC = timeStep0 + timeStep0 + timeStep0;
			factory.coefD = 0.0F;
			// The value cubic uses the same formulas on value1, the two handle values and value2.
			// It stores the cubic term in polyB and the square term in polyA, the order the
			// evaluators' Horner step reads.
			float valueStep0 = handleValue1 - value1;
			float valueStep1 = handleValue2 - handleValue1;
			float valueStep2 = value2 - handleValue2;
			float valueCurve = valueStep1 - valueStep0;
			factory.polyB = valueStep2 - valueStep1 - valueCurve;
			factory.polyA = valueCurve + valueCurve + valueCurve;
			factory.polyC = valueStep0 + valueStep0 + valueStep0;
			factory.polyD = value1;
		}
	}

	/**
	 * Converts a Bezier segment into polynomial coefficients for its
	 * normalized time and its value.
	 *
	 */
	static void resetSegment(RenderContextFactory factory, float time1, float handleTime1, float handleTime2, float time2, float value1, float handleValue1, float handleValue2, float value2) {
		// Performs the same conversion as initSegment step for step; only the constant passed to
		// HandleLimiter.limit differs.
		if (factory == null)
			return;

		float duration = time2 - time1;
		// insurance that we will not get zero-length segments
		if (duration == 0.0F)
			return;
		else {
			// view cubic as function of normalized time in [0,1]
			float handleOffset1 = handleTime1 - time1;
			float handleOffset2 = handleTime2 - time1;
			float[] fs = new float[2];
			fs[0] = handleOffset1 / duration;
			fs[1] = handleOffset2 / duration;
			factory.isIdentity = 0.33333334F == fs[0] && fs[1] == 0.6666667F;
			float rawHandle1 = fs[0];
			float rawHandle2 = fs[1];

			if (fs[0] < 0.0F)
				fs[0] = 0.0F;

			if (fs[1] > 1.0F)
				fs[1] = 1.0F;

			// Fractions in range are already settled by the two clamps above; the limiter sees
			// only fractions beyond the far side.
			if (fs[0] > 1.0F || fs[1] < -1.0F)
				HandleLimiter.limit(fs, -450630709);

			if (rawHandle1 != fs[0]) {
				float clampedTime1 = time1 + duration * fs[0];

				if (0.0F != rawHandle1)
					handleValue1 = value1 + fs[0] * (handleValue1 - value1) / rawHandle1;
			}

			if (rawHandle2 != fs[1]) {
				float clampedTime2 = time1 + duration * fs[1];

				if (rawHandle2 != 1.0F)
					handleValue2 = value2 - (value2 - handleValue2) * (1.0F - fs[1]) / (1.0F - rawHandle2);
			}

			factory.segStart = time1;
			factory.segEnd = time2;
			float handle1 = fs[0];
			float handle2 = fs[1];
			float timeStep0 = handle1 - 0.0F;
			float timeStep1 = handle2 - handle1;
			float timeStep2 = 1.0F - handle2;
			float timeCurve = timeStep1 - timeStep0;
			factory.coefA = timeStep2 - timeStep1 - timeCurve;
			factory.coefB = timeCurve + timeCurve + timeCurve;
			factory.coefC = timeStep0 + timeStep0 + timeStep0;
			factory.coefD = 0.0F;
			float valueStep0 = handleValue1 - value1;
			float valueStep1 = handleValue2 - handleValue1;
			float valueStep2 = value2 - handleValue2;
			float valueCurve = valueStep1 - valueStep0;
			factory.polyB = valueStep2 - valueStep1 - valueCurve;
			factory.polyA = valueCurve + valueCurve + valueCurve;
			factory.polyC = valueStep0 + valueStep0 + valueStep0;
			factory.polyD = value1;
		}
	}

	/**
	 * Converts a Bezier segment into polynomial coefficients for its
	 * normalized time and its value.
	 *
	 */
	static void fillSegment(RenderContextFactory factory, float time1, float handleTime1, float handleTime2, float time2, float value1, float handleValue1, float handleValue2, float value2) {
		// Another step-for-step copy of initSegment's conversion, with its own HandleLimiter.limit
		// constant.
		if (factory == null)
			return;

		float duration = time2 - time1;
		// insurance that we will not get zero-length segments
		if (duration == 0.0F)
			return;
		else {
			// view cubic as function of normalized time in [0,1]
			float handleOffset1 = handleTime1 - time1;
			float handleOffset2 = handleTime2 - time1;
			float[] fs = new float[2];
			fs[0] = handleOffset1 / duration;
			fs[1] = handleOffset2 / duration;
			factory.isIdentity = 0.33333334F == fs[0] && fs[1] == 0.6666667F;
			float rawHandle1 = fs[0];
			float rawHandle2 = fs[1];

			if (fs[0] < 0.0F)
				fs[0] = 0.0F;

			if (fs[1] > 1.0F)
				fs[1] = 1.0F;

			if (fs[0] > 1.0F || fs[1] < -1.0F)
				HandleLimiter.limit(fs, 550519507);

			if (rawHandle1 != fs[0]) {
				float clampedTime1 = time1 + duration * fs[0];

				if (0.0F != rawHandle1)
					handleValue1 = value1 + fs[0] * (handleValue1 - value1) / rawHandle1;
			}

			if (rawHandle2 != fs[1]) {
				float clampedTime2 = time1 + duration * fs[1];

				if (rawHandle2 != 1.0F)
					handleValue2 = value2 - (value2 - handleValue2) * (1.0F - fs[1]) / (1.0F - rawHandle2);
			}

			// Both endpoints keep their given times; only the handle fractions change, so segEnd -
			// segStart stays the given duration.
			factory.segStart = time1;
			factory.segEnd = time2;
			float handle1 = fs[0];
			float handle2 = fs[1];
			float timeStep0 = handle1 - 0.0F;
			float timeStep1 = handle2 - handle1;
			float timeStep2 = 1.0F - handle2;
			float timeCurve = timeStep1 - timeStep0;
			factory.coefA = timeStep2 - timeStep1 - timeCurve;
			factory.coefB = timeCurve + timeCurve + timeCurve;
			factory.coefC = timeStep0 + timeStep0 + timeStep0;
			factory.coefD = 0.0F;
			float valueStep0 = handleValue1 - value1;
			float valueStep1 = handleValue2 - handleValue1;
			float valueStep2 = value2 - handleValue2;
			float valueCurve = valueStep1 - valueStep0;
			factory.polyB = valueStep2 - valueStep1 - valueCurve;
			factory.polyA = valueCurve + valueCurve + valueCurve;
			factory.polyC = valueStep0 + valueStep0 + valueStep0;
			factory.polyD = value1;
		}
	}

	static void flipAndClamp(float[] controlPoints) {
		// Works on (x, 1 - y). Flipped coordinates below 0 are raised to 0, and when either
		// exceeds 1 the boundary form y*y - 2y + x*y + x*x - 2x + 1, also used by
		// clampControlPoints, is checked. A value above -EPSILON sends the pair to
		// HandleCorrector.correct. Example: (1.5, 0.5) flips to (1.5, 0.5) and gives 0.25, so it
		// is corrected, while (1.2, 0.5) gives -0.11 and is kept.
		controlPoints[1] = 1.0F - controlPoints[1];
		if (controlPoints[0] < 0.0F)
			controlPoints[0] = 0.0F;
		if (controlPoints[1] < 0.0F)
			controlPoints[1] = 0.0F;

		if (controlPoints[0] > 1.0F || controlPoints[1] > 1.0F) {
			float boundary = ((controlPoints[1] - 2.0F) * controlPoints[1] + (controlPoints[1] + (controlPoints[0] - 2.0F)) * controlPoints[0] + 1.0F);

			if (EPSILON + boundary > 0.0F)
				HandleCorrector.correct(controlPoints, 682616296);
		}
		// Undoing the flip returns y in the caller's orientation, carrying any floor or correction
		// applied in flipped form.
		controlPoints[1] = 1.0F - controlPoints[1];
	}

	/**
	 * Another copy of evaluateCurve's branch order; the segment rebuild uses its own key-time
	 * multipliers and helper arguments.
	 */
	static float evaluateCurveWide(RenderContextFactory ctx, float time) {
		if (null == ctx || ctx.getKeyCount((short) 4574) == 0)
			return 0.0F;

		if (time < ctx.keys[0].time * 190787601) {
			if (Priority.ZERO == ctx.startMode)
				return ctx.keys[0].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, true, (byte) 55);

		} else if (time > ctx.keys[ctx.getKeyCount((short) 27415) - 1].time * 190787601) {
			if (ctx.endMode == Priority.ZERO)
				return ctx.keys[ctx.getKeyCount((short) 29448) - 1].value;
			else
				return CurveExtrapolation.extrapolate(ctx, time, false, (byte) 39);

		} else if (ctx.linear)
			return ctx.keys[0].value;
		else {
			BezierKey segment = ctx.findSegment(time, (byte) 0);
			boolean flat = false;
			boolean step = false;

			if (null != segment) {
				if (0.0F == segment.inTangent && segment.outTangent == 0.0F)
					flat = true;
				else if (Float.MAX_VALUE == segment.inTangent && segment.outTangent == Float.MAX_VALUE)
					step = true;
				else if (segment.next != null) {
					// recompute the cached segment coefficients
					if (ctx.dirty) {
						float startTime = segment.time * -1785339243;
						float startValue = segment.value;
						float startHandleTime = 0.33333334F * segment.inTangent + startTime;
						float startHandleValue = startValue + segment.outTangent * 0.33333334F;
						float endTime = 1271888451 * segment.next.time;
						float endValue = segment.next.value;
						float endHandleTime = endTime - 0.33333334F * segment.next.inHandle;
						float endHandleValue = endValue - segment.next.outHandle * 0.33333334F;

						if (ctx.usePolynomial)
							SegmentBuilder.build(ctx, startTime, startHandleTime, endHandleTime, endTime, startValue, startHandleValue, endHandleValue, endValue, 1431333591);
						else if (ctx != null) {
							ctx.segStart = startTime;

							float duration = endTime - startTime;
							float valueDelta = endValue - startValue;
							float startHandleSpan = startHandleTime - startTime;
							float startSlope = 0.0F;
							float endSlope = 0.0F;

							if (0.0F != startHandleSpan)
								startSlope = (startHandleValue - startValue) / startHandleSpan;

							float endHandleSpan = endTime - endHandleTime;

							if (0.0F != endHandleSpan)
								endSlope = (endValue - endHandleValue) / endHandleSpan;

							float invDurationSquared = 1.0F / (duration * duration);
							float scaledStartSlope = startSlope * duration;
							float scaledEndSlope = endSlope * duration;
							ctx.coefD = (scaledEndSlope + scaledStartSlope - valueDelta - valueDelta) * invDurationSquared / duration;
							ctx.coefC = (valueDelta + (valueDelta + valueDelta) - scaledStartSlope - scaledStartSlope - scaledEndSlope) * invDurationSquared;
							ctx.coefB = startSlope;
							ctx.coefA = startValue;
						}

						ctx.dirty = false;
					}
				} else
					flat = true;

				if (flat)
					return segment.value;

				if (step)
					if (190787601 * segment.time != time && segment.next != null)
						return segment.next.value;
					else
						return segment.value;

				// The polynomial path reads the time cubic from coefA..coefD and the value cubic
				// from polyA..polyD. The Hermite path instead keeps the value polynomial in
				// coefA..coefD, so the same fields mean different things depending on
				// usePolynomial.
				if (ctx.usePolynomial) {
					float result;
					if (ctx == null)
						result = 0.0F;
					else {
						float progress;
						if (time == ctx.segStart)
							progress = 0.0F;
						else if (time == ctx.segEnd)
							progress = 1.0F;
						else
							progress = (time - ctx.segStart) / (ctx.segEnd - ctx.segStart);

						float param;
						if (ctx.isIdentity)
							param = progress;
						else {
							float[] coefficients = new float[4];
							coefficients[3] = ctx.coefA;
							coefficients[2] = ctx.coefB;
							coefficients[1] = ctx.coefC;
							coefficients[0] = ctx.coefD - progress;
							float[] roots = new float[5];
							if (1 == PolynomialSolver.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, (byte) -11))
								param = roots[0];
							else
								param = 0.0F;
						}
						result = ((ctx.polyA + param * ctx.polyB) * param + ctx.polyC) * param + ctx.polyD;
					}
					return result;
				}
				return CurveEvaluator.evaluate(ctx, time, 2036783514);
			}

		}

		return 0.0F;
	}

	// Pulls the control point pair back inside the allowed region.
	static void clampControlPointsSafe(float[] controlPoints) {
		// Computes the same bounds and makes the same corrections as clampControlPoints, including
		// leaving y unchanged for negative x.
		if (controlPoints[0] + EPSILON < 1.3333334F) {
			float shifted = controlPoints[0] - 2.0F;
			float offset = controlPoints[0] - 1.0F;
			float root = (float) Math.sqrt(shifted * shifted - offset * (4.0F * offset));
			float bound = (root + -shifted) * 0.5F;
			if (controlPoints[1] + EPSILON > bound) {
				controlPoints[1] = bound - EPSILON;
			} else {
				bound = 0.5F * (-shifted - root);
				if (controlPoints[1] < bound + EPSILON)
					controlPoints[1] = bound + EPSILON;
			}
		} else {
			controlPoints[0] = 1.3333334F - EPSILON;
			controlPoints[1] = 0.33333334F - EPSILON;
		}

	}

	public static Frame loadNamedEntry(Archive archive, String groupName, String fileName, int check) {
		try {
			// A missing entry returns null, except that one specific check value makes the method
			// throw IllegalStateException instead.
			if (!Archive.hasEntry(archive, groupName, fileName, -2135477499)) {
				if (check == -1851950461)
					throw new IllegalStateException();
				return null;
			}
			// The group id is resolved from its name first because the file id is looked up within
			// that group. Both ids then pick the block that FrameLoader.openBlock returns.
			int groupId = Archive.getGroupId(archive, groupName, (byte) -63);
			int fileId = archive.getFileId(groupId, fileName, 1077947060);
			return FrameLoader.openBlock(archive, groupId, fileId, 1027726969);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, "sy.ac(" + ')');
		}
	}

}
