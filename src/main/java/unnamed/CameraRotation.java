package unnamed;

/**
 * Stands in for the engine's missing part: a camera rotation (the client's yaw or pitch) in the
 * engine's 2048-step angle units, whose sine and cosine come from the rasterizer's tables.
 */
public class CameraRotation {
	/**
	 * Starts at 0. A direct write from within the package skips the mask in setValue and can leave
	 * value outside 0..2047.
	 */
	int value;

	public int getValue(int guard) {
		return this.value;
	}

	/**
	 * The mask keeps value in 0..2047 so it can index the tables. For example, 2050 becomes 2 and
	 * -1 becomes 2047.
	 */
	public void setValue(int value, byte guard) {
		this.value = value & 2047;
	}

	public int getSin(byte guard) {
		// value is used as a table index, which setValue keeps within 0..2047.
		return Rasterizer.sineTable[this.value];
	}

	public int getCos(byte guard) {
		return Rasterizer.cosineTable[this.value];
	}
}
