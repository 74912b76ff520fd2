package unnamed;

import java.awt.Shape;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Outline, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Outline {
	public int count;
	public int[] opValues;
	public int frameHeight;
	public Object faceAlphas;
	public int modelHeight;
	public int pivotY;
	public boolean isPlayerModel;
	public Object modelData;
	public boolean marked;
	public short transformValue;

	public void getBottomY() {
	}

	public static void clearState(Outline model) {
	}

	public static void drawFrame(Outline outline, int value1, int value2, int value3, int value4, int value5, int value6, int value7) {
	}

	public void drawWithTransform(int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
	}

	public static void calculateBounds(Outline model) {
	}

	public static void rotate(Outline model, Object orientation, short pivot) {
	}

	public void resetRotation() {
	}

	public void setOverlay(recovery overlay) {
	}

	public Shape convexHull(Entry worldView, int localX, int localY, Object currentOrientation, int height) {
		return null;
	}

	public void translate(Object offset) {
	}

	public static void applyTransform(Outline model, Object transform, short transformValue) {
	}

	public void setParameter(Object scale) {
	}

	public void rotate(int value, int guard) {
	}
}
