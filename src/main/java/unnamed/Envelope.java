/*
 * Holds a piecewise-linear envelope of breakpoints and steps through it one sample at a time. A
 * read method fills pointTimes and pointLevels from a Buffer2, with times scaled so that 65536
 * spans the sampleCount passed to each step. A reset method zeroes the cursor fields, and repeated
 * nextSample calls then walk the segments. The cursor fields persist between calls, so an envelope
 * must be reset before it is stepped through again.
 */
package unnamed;

public class Envelope {
	public static void resetStaticChecked(Envelope envelope) {
		if (envelope == null) {
			envelope.resetPosition();
			return;
		}

		envelope.segmentEnd = 0;
		envelope.segmentIndex = 0;
		envelope.levelStep = 0;
		envelope.level = 0;
		envelope.elapsed = 0;
	}

	/**
	 * Keeps level in 15-bit fixed point. When elapsed reaches segmentEnd it loads the next
	 * breakpoint's level, converts the following point's time to a sample index, and sets
	 * levelStep so the level reaches that point linearly. Example with the default points and
	 * sampleCount 100: segmentEnd becomes 99, levelStep becomes 2147450880 / 99 = 21691423, and
	 * the call returns 0.
	 */
	final int nextSampleThree(int sampleCount) {
		if (elapsed >= segmentEnd) {
			// 65535 << 15 = 2147450880 still fits in an int.
			level = pointLevels[segmentIndex++] << 15;
			// Clamps to the last point so that stepping past the end keeps indexing inside the
			// arrays.
			if (segmentIndex >= pointCount) segmentIndex = pointCount - 1;
			segmentEnd = (int)((double)pointTimes[segmentIndex] / 65536. * (double)sampleCount);
			// A segment of zero length skips the division, and the previous levelStep is kept.
			if (segmentEnd > elapsed) levelStep = ((pointLevels[segmentIndex] << 15) - level) / (segmentEnd - elapsed);
		}
		level += levelStep;
		elapsed++;
		// Returns the value from before this call's increment, so a segment's first sample is the
		// breakpoint's own level.
		return level - levelStep >> 15;
	}

	/**
	 * Zeroes segmentEnd, levelStep, attackTime and loopStart, but leaves elapsed, segmentIndex and
	 * level unchanged, unlike resetCursor.
	 */
	final     void resetSegments() {
		segmentEnd = 0;
		attackTime = 0;
		levelStep = 0;
		loopStart = 0;
		levelStep = 0;
	}

	int loopStart;
	int timeScale;

	/**
	 * Reads attackTime, then writes segmentEnd and level straight into the cursor fields, then
	 * reads the breakpoints; there is no timeScale byte.
	 */
	final  void readTimingHeader(Buffer2 buffer) {
		attackTime = buffer.readIntMixedC(-595759491);
		segmentEnd = Buffer2.readInt(buffer, 1877546482);
		level = Buffer2.readInt(buffer, 1891971482);
		readPoints(buffer);
	}

	int[] pointTimes = new int[2];
	int pointCount = 2;
	int elapsed;
	int segmentIndex;
	int attackTime;
	int[] pointLevels = new int[2];
	int levelStep;
	int segmentEnd;

	public static void readSettings(Envelope envelope, Buffer2 buffer) {
		if (envelope == null) {
			envelope.readTimingHeader(buffer);
			return;
		}

		envelope.timeScale = buffer.readUnsignedByteChecked(-595759491);
		envelope.attackTime = Buffer2.readInt(buffer, 1877546482);
		envelope.loopStart = Buffer2.readInt(buffer, 1891971482);
		envelope.readPoints(buffer);
	}

	int level;
	/**
	 * By default the envelope is a single ramp from 0 to 65535 over the full duration.
	 */
	Envelope() {
		pointTimes[0] = 0;
		pointTimes[1] = 65535;
		pointLevels[0] = 0;
		pointLevels[1] = 65535;
	}
	final int nextSampleOne(int sampleCount) {
		if (elapsed >= segmentEnd) {
			level = pointLevels[segmentIndex++] << 15;
			if (segmentIndex >= pointCount) segmentIndex = pointCount - 1;
			segmentEnd = (int)((double)pointTimes[segmentIndex] / 65536. * (double)sampleCount);
			if (segmentEnd > elapsed) levelStep = ((pointLevels[segmentIndex] << 15) - level) / (segmentEnd - elapsed);
		}

		level += levelStep;
		elapsed++;
		return level - levelStep >> 15;
	}

	/**
	 * Reads a one-byte count followed by that many time/level unsigned-short pairs, replacing both
	 * arrays. A count of 0 gives empty arrays, and stepping then throws at pointLevels[0].
	 */
	final void readPoints(Buffer2 buffer) {
		pointCount = buffer.readUnsignedByteChecked(-595759491);
		pointTimes = new int[pointCount];
		pointLevels = new int[pointCount];

		for (int i = 0; i < pointCount; i++) {
			pointTimes[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)63);
			pointLevels[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)47);
		}
	}

	/**
	 * After this, the next step sees 0 >= 0 and loads point 0.
	 */
	final void resetCursor() {
		segmentEnd = 0;
		segmentIndex = 0;
		levelStep = 0;
		level = 0;
		elapsed = 0;
	}

	final int nextSampleTwo(int sampleCount) {
		if (elapsed >= segmentEnd) {
			level = pointLevels[segmentIndex++] << 15;
			if (segmentIndex >= pointCount) segmentIndex = pointCount - 1;
			segmentEnd = (int)((double)pointTimes[segmentIndex] / 65536. * (double)sampleCount);
			if (segmentEnd > elapsed) levelStep = ((pointLevels[segmentIndex] << 15) - level) / (segmentEnd - elapsed);
		}
		level += levelStep;
		elapsed++;
		return level - levelStep >> 15;
	}

	final void resetProgress() {
		segmentEnd = 0;
		segmentIndex = 0;
		levelStep = 0;
		level = 0;
		elapsed = 0;
	}

	final void resetPosition() {
		segmentEnd = 0;
		segmentIndex = 0;
		levelStep = 0;
		level = 0;
		elapsed = 0;
	}

	/**
	 * Stream order is the timeScale byte, attackTime, loopStart, then the breakpoints.
	 */
	final void readEnvelopeHeader(Buffer2 buffer) {
		timeScale = buffer.readUnsignedByteChecked(-595759491);
		attackTime = Buffer2.readInt(buffer, 1790040683);
		loopStart = Buffer2.readInt(buffer, 1784802072);
		readPoints(buffer);
	}

	final void readPointTable(Buffer2 buffer) {
		pointCount = buffer.readUnsignedByteChecked(-595759491);
		pointTimes = new int[pointCount];
		pointLevels = new int[pointCount];

		for (int i = 0; i < pointCount; i++) {
			pointTimes[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)59);
			pointLevels[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)-27);
		}
	}

	final void readPointList(Buffer2 buffer) {
		pointCount = buffer.readUnsignedByteChecked(-595759491);
		pointTimes = new int[pointCount];
		pointLevels = new int[pointCount];

		for (int i = 0; i < pointCount; i++) {
			pointTimes[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)-21);
			pointLevels[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)-23);
		}
	}

	final void readPointPairs(Buffer2 buffer) {
		pointCount = buffer.readUnsignedByteChecked(-595759491);
		pointTimes = new int[pointCount];
		pointLevels = new int[pointCount];

		for (int i = 0; i < pointCount; i++) {
			pointTimes[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)75);
			pointLevels[i] = Buffer2.readUnsignedShortStatic2(buffer, (byte)-49);
		}
	}

   public static void resetStatic(Envelope envelope) {
	   if (envelope == null) {
		   envelope.resetSegments();
	   }

	   envelope.segmentEnd = 0;
	   envelope.segmentIndex = 0;
	   envelope.levelStep = 0;
	   envelope.level = 0;
	   envelope.elapsed = 0;
   }

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int segmentStart;
}
