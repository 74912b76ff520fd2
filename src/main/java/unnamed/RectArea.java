/*
 * Holds a rectangle's width, height and offset, plus derived half sizes and a squared
 * half-diagonal. Each field is stored multiplied by one fixed constant and read back by
 * multiplying with another. toDisplayString, toString and the three formatBounds methods all print
 * the same text.
 */
package unnamed;

public class RectArea {

	final int halfWidth;

	final int height;

	final int offsetY;

	final int width;

	final int offsetX;

	final int halfHeight;

	final int halfDiagonalSq;

	static final int DEFAULT_LIMIT = 21;

	public static String toDisplayString(RectArea rect) {
		// For width 3, height 2 and offset 1,-1 this prints "3x2 (offset 1,-1)".
		return String.format("%dx%d (offset %d,%d)", Integer.valueOf(1156687579 * rect.width),
				Integer.valueOf(rect.height * -1728160425), Integer.valueOf(1229618347 * rect.offsetX),
				Integer.valueOf(rect.offsetY * -680153455));
	}

	@Override
	public String toString() {
		try {
			return String.format("%dx%d (offset %d,%d)", Integer.valueOf(1156687579 * width),
					Integer.valueOf(height * -1728160425), Integer.valueOf(1229618347 * offsetX),
					Integer.valueOf(offsetY * -680153455));
		} catch (RuntimeException e) {
			// Any RuntimeException from formatting is wrapped with a fixed label.
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("wz.toString(").append(')').toString());
		}
	}

	RectArea(int width, int height, int offsetX, int offsetY, int extraA, int extraB) {
		this.width = 1522525523 * width;
		this.height = 2141314663 * height;
		this.offsetX = -2087870973 * offsetX;
		this.offsetY = 833344113 * offsetY;
		// The halves come from the raw parameters by integer division, which truncates toward
		// zero: width 7 gives 3 and width -7 gives -3. halfWidth and halfHeight must be assigned
		// before halfDiagonalSq, which reads them back with the constants GeometryUtil uses for
		// the same fields.
		halfWidth = width / 2 * -1190822779;
		halfHeight = -630592215 * (height / 2);
		halfDiagonalSq = -1267611787 * (halfWidth * 524229709 * (halfWidth * 524229709)
				+ halfHeight * -2037580007 * (-2037580007 * halfHeight));
	}

	public String formatBoundsRaw() {
		return String.format("%dx%d (offset %d,%d)", Integer.valueOf(1156687579 * width),
				Integer.valueOf(height * -1728160425), Integer.valueOf(1229618347 * offsetX),
				Integer.valueOf(offsetY * -680153455));
	}

	public String formatBoundsCompact() {
		return String.format("%dx%d (offset %d,%d)", Integer.valueOf(1156687579 * width),
				Integer.valueOf(height * -1728160425), Integer.valueOf(1229618347 * offsetX),
				Integer.valueOf(offsetY * -680153455));
	}

	public String formatBoundsShort() {
		return String.format("%dx%d (offset %d,%d)", Integer.valueOf(1156687579 * width),
				Integer.valueOf(height * -1728160425), Integer.valueOf(1229618347 * offsetX),
				Integer.valueOf(offsetY * -680153455));
	}
}
