package unnamed;

import java.awt.Shape;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Outline, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Outline {
	public int count;
	public float[] opValues;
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

	public static void clearState(Outline outline) {
	}

	public static void drawFrame(Outline outline, int value1, Object object1, int value2, Object object2, int value3, int value4, int value5) {
	}

	public void drawWithTransform(int value, Object object1, Object object2, Object object3, Object object4, Object object5, Object object6, Object object7) {
	}

	public static void calculateBounds(Outline outline) {
	}

	public static void rotate(Outline outline, Object object, short value) {
	}

	public void resetRotation() {
	}

	public void setOverlay(recovery recovery) {
	}

	public Shape convexHull(Entry entry, int value1, int value2, Object object, int value3) {
		return null;
	}

	public void translate(Object object) {
	}

	public static void applyTransform(Outline outline, Object object, short value) {
	}

	public void setParameter(Object object) {
	}
}
