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

	public void rotate(int value, int guard) {
	}

	public void getBottomY() {
	}

	public static void clearState(Outline model) {
	}

	public static void drawFrame(Outline model, int value, int rotation, int pivotY, int orientation, int pivotX, int sine, int cosine) {
	}

	public void drawWithTransform(int value, int rotation, int pivotY, int orientation, int pivotX, int heightOffset, int shadowOffset, int scale) {
	}

	public static void calculateBounds(Outline model) {
	}

	public static void rotate(Outline model, Object orientation, short pivot) {
	}

	public void resetRotation() {
	}

	public void setOverlay(int overlay) {
	}

	public Shape convexHull(Entry worldView, int localX, int localY, Object currentOrientation, int height) {
		return null;
	}

	public void translate(Object height) {
	}

	public static void applyTransform(Outline model, Object transform, short transformValue) {
	}

	public void setParameter(Object scale) {
	}

	Outline() {
	}
}
