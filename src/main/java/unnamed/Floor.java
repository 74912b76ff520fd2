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

	Floor(BitReader bitReader) {
	}

	public FloorCurve decode(BitReader bitReader, Huffman[] huffmans) {
		return null;
	}

	public int findLeft(int[] values, int value) {
		return 0;
	}

	public int findRight(int[] values, int value) {
		return 0;
	}

	public int interpolate(int value1, int value2, int value3, int value4, int value5) {
		return 0;
	}

	public void renderSegment(int value1, int value2, int value3, int value4, float[] values, int value5) {
	}

	public int findLeftAlt(int[] values, int value) {
		return 0;
	}

	public void renderSegmentAlt(int value1, int value2, int value3, int value4, float[] values, int value5) {
	}

	public int interpolateAlt(int value1, int value2, int value3, int value4, int value5) {
		return 0;
	}

	public FloorCurve decodeCurve(BitReader bitReader, Huffman[] huffmans) {
		return null;
	}
}
