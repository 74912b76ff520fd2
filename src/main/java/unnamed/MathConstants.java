/*
 * Holds fixed integer constants and the standard normal density; the constructor always throws, so
 * instances cannot be made.
 */
package unnamed;

public class MathConstants {
	static final int SIZE_LARGE = 8;
	static final int STEP_COUNT = 3;
	static final int MAX_LEVEL = 19;
	static final int SIZE_SMALL = 4;

	MathConstants() throws Throwable {
		throw new Error();
	}

	/**
	 * At x = 0 this is 1/sqrt(2π), about 0.399.
	 */
	public static double normalDensity(double x) {
		return Math.exp(-x * x / 2.0) / Math.sqrt(Math.PI * 2.0);
	}
}
