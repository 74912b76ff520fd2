/*
 * Stores one curve key: a scaled time, a value, two handle pairs and a link to the following key.
 * Each read method takes an int time and then five floats from a Buffer2, always in the same
 * order. CurveUtil builds the segment that starts at this key from these fields.
 */
package unnamed;

public class BezierKey {

	float value;

	/**
	 * Holds the read int times a fixed multiplier, wrapping on overflow. CurveUtil multiplies it
	 * again before comparing it with a curve time.
	 */
	int time;

	/**
	 * inTangent and outTangent are the time and value offsets of the outgoing handle, used at one
	 * third. Both zero mark a flat key, and both Float.MAX_VALUE mark a step key.
	 */
	float inTangent;

	/**
	 * outHandle and inHandle, read from the following key, give the value and time offsets of the
	 * incoming handle.
	 */
	float outHandle;

	float inHandle = Float.MAX_VALUE;

	float outTangent;

	BezierKey next;

	public static final int DEFAULT_CAPACITY = 96;

	void readKey(Buffer2 byteStream, int ignored) {
		this.time = byteStream.readInt(1545512797) * 149405937;
		this.value = byteStream.readFloat(749895798);
		this.inHandle = byteStream.readFloat(-282394181);
		this.outHandle = byteStream.readFloat(-374074412);
		this.inTangent = byteStream.readFloat(-1733987608);
		this.outTangent = byteStream.readFloat(1923255838);
	}

	/**
	 * Also rethrows any RuntimeException from the buffer through ExceptionWrapper.wrapError with a
	 * location tag.
	 */
	void readKeyChecked(Buffer2 byteStream, int ignored, int alsoIgnored) {
		try {
			this.time = byteStream.readInt(1054277153) * 149405937;
			this.value = byteStream.readFloat(-1618921729);
			this.inHandle = byteStream.readFloat(-1186366729);
			this.outHandle = byteStream.readFloat(1091048309);
			this.inTangent = byteStream.readFloat(1791629283);
			this.outTangent = byteStream.readFloat(1632510082);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception,
					"sx.an(" + ')');
		}
	}

	/**
	 * Leaves the tangents and handles at Float.MAX_VALUE, so CurveUtil evaluates a key that was
	 * never read as a step.
	 */
	BezierKey() {
		this.outHandle = Float.MAX_VALUE;
		this.inTangent = Float.MAX_VALUE;
		this.outTangent = Float.MAX_VALUE;
	}

	void readKeyAlt(Buffer2 byteStream, int ignored) {
		this.time = byteStream.readInt(-1907874520) * 149405937;
		this.value = byteStream.readFloat(1027573207);
		this.inHandle = byteStream.readFloat(-1417492001);
		this.outHandle = byteStream.readFloat(1916187045);
		this.inTangent = byteStream.readFloat(594344634);
		this.outTangent = byteStream.readFloat(-1555833263);
	}

	void readKeyValues(Buffer2 byteStream, int ignored) {
		this.time = byteStream.readInt(-310604577) * 149405937;
		this.value = byteStream.readFloat(-427887409);
		this.inHandle = byteStream.readFloat(-1752896798);
		this.outHandle = byteStream.readFloat(1578109308);
		this.inTangent = byteStream.readFloat(-217815209);
		this.outTangent = byteStream.readFloat(576082772);
	}

	/**
	 * Reads six values in the same order as readKeyAlt.
	 */
	void readKeyPair(Buffer2 byteStream, int ignored) {
		this.time = byteStream.readInt(-1907874520) * 149405937;
		this.value = byteStream.readFloat(1027573207);
		this.inHandle = byteStream.readFloat(-1417492001);
		this.outHandle = byteStream.readFloat(1916187045);
		this.inTangent = byteStream.readFloat(594344634);
		this.outTangent = byteStream.readFloat(-1555833263);
	}

}
