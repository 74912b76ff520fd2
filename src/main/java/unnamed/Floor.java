package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Floor, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Floor {
	public static int[] shiftTable;
	public static float[] scaleTable;
	public Object[] points;
	public int scale;
	public Object[] pointsAlt;

	/**
	 * The reader is not read, so points and pointsAlt stay null and scale stays 0.
	 */
	Floor(BitReader bitReader) {
	}

	/**
	 * decode and decodeCurve return null for any input.
	 */
	public FloorCurve decode(BitReader bitRead, Huffman[] codebooks) {
		return null;
	}

	public int findLeft(int[] sampleIndices, int i) {
		// The find and interpolate methods return 0, and both render methods leave output
		// unchanged.
		return 0;
	}

	public int findRight(int[] sampleIndices, int i) {
		return 0;
	}

	public int interpolate(int sampleIndices, int sampleValues, int nextIndex, int nextValue, int index) {
		return 0;
	}

	public void renderSegment(int pos, int amp, int nextPos, int nextAmp, float[] output, int count) {
	}

	public int findLeftAlt(int[] sampleIndices, int i) {
		return 0;
	}

	public void renderSegmentAlt(int pos, int amp, int nextPos, int nextAmp, float[] output, int count) {
	}

	public int interpolateAlt(int sampleValues, int leftValue, int rightValue, int sampleIndices, int index) {
		return 0;
	}

	public FloorCurve decodeCurve(BitReader reader, Huffman[] codebooks) {
		return null;
	}
}
