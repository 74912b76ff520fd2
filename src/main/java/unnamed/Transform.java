/*
 * Transform keeps an affine transform as twelve float fields forming a 3x4 matrix and edits it in
 * place. Reset methods rewrite every field to identity. Translate methods add to the last column.
 * Rotate methods recombine two rows at a time, translation column included, so each rotation or
 * translation acts on the result of every earlier call, and call order changes the outcome.
 * Several methods print the matrix as three comma-separated lines, and some methods rethrow any
 * RuntimeException through ExceptionWrapper.wrapError with a short tag.
 */
package unnamed;

/**
 * Affine transform stored as a 3x4 matrix: rows (m00..m03), (m10..m13) and
 * (m20..m23), the last column holding the translation.
 */
public class Transform {

	public static final int TYPE_CODE = 1009;

	float m10;
	float m12;
	float m01;
	float m11;
	float m21;
	float m20;
	float m13;
	float m00;
	float m02;
	float m22;
	float m23;
	/**
	 * Built in the static block by the constructor, so it starts as identity; it is not final, and
	 * no method shown here copies it.
	 */
	public static Transform IDENTITY;
	float m03;

	static {
		new Transform();
		IDENTITY = new Transform();
	}

	/**
	 * Float fields default to 0, so without this reset the diagonal would be zero and the matrix
	 * would collapse every point to the translation.
	 */
	public Transform() {
		this.resetToIdentity(2041288217);
	}

	public void setIdentity() {
		this.resetToIdentity(2041288217);
	}

	/**
	 * Example on identity with angle π/2: cos≈0 and sin=1, so m00 becomes 0, m10 becomes 1, m01
	 * becomes -1 and m11 becomes 0, which sends the x axis onto y.
	 */
	public void rotateAboutZ(float angle) {
		this.rotateZChecked(angle, 2060167147);
	}

	/**
	 * The added offset is not rotated, so rotating first and then translating leaves the offset as
	 * given, while translating first lets a later rotation turn it.
	 */
	public void translate(float x, float y, float z) {
		m03 += x;
		m13 += y;
		m23 += z;
	}

	/**
	 * Goes through the static translate so that a RuntimeException comes back wrapped with the tag
	 * "ui.af()".
	 */
	public void translateBy(float x, float y, float z) {
		translate(this, x, y, z, (byte) -90);
	}

	/**
	 * Row 0 and row 1 are mixed (new row0 = cos·row0 − sin·row1, new row1 = sin·row0 + cos·row1)
	 * and row 2 stays unchanged. Row 0 is saved first because it is overwritten before row 1 reads
	 * it; each m1x is read in the same line that rewrites it.
	 */
	void rotateZ(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float savedM00 = m00;
		float savedM01 = m01;
		float savedM02 = m02;
		float savedM03 = m03;
		m00 = savedM00 * cos - sin * m10;
		m10 = savedM00 * sin + cos * m10;
		m01 = cos * savedM01 - sin * m11;
		m11 = savedM01 * sin + m11 * cos;
		m02 = cos * savedM02 - sin * m12;
		m12 = cos * m12 + savedM02 * sin;
		m03 = cos * savedM03 - m13 * sin;
		m13 = savedM03 * sin + m13 * cos;
	}

	/**
	 * Prints row by row, four values per line joined by commas and lines joined by "\n" with no
	 * trailing newline; identity gives "1.0,0.0,0.0,0.0\n0.0,1.0,0.0,0.0\n0.0,0.0,1.0,0.0".
	 */
	public String toDebugString() {
		return new StringBuilder().append(this.m00).append(",")
				.append(this.m01).append(",")
                .append(this.m02).append(",")
                .append(this.m03).append("\n")
                .append(this.m10).append(",")
                .append(this.m11).append(",")
                .append(this.m12).append(",")
                .append(this.m13).append("\n")
                .append(this.m20).append(",")
                .append(this.m21).append(",")
                .append(this.m22).append(",")
                .append(this.m23).toString();
	}

	public static void rotateYOf(Transform target, float angle) {
		if (target == null) {
			target.translateDelta(angle, angle, angle);
		}

		// Rows 0 and 2 are mixed: new row0 = cos·row0 + sin·row2 and new row2 = cos·row2 −
		// sin·row0. On identity with π/2, m02 becomes 1 and m20 becomes -1, so x maps to −z.
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float savedM00 = target.m00;
		float savedM01 = target.m01;
		float savedM02 = target.m02;
		float savedM03 = target.m03;

		// Each row-0 field is read from its saved copy because it is overwritten before the row-2
		// line that needs its old value.
		target.m00 = target.m20 * sin + cos * savedM00;
		target.m20 = cos * target.m20 - sin * savedM00;
		target.m01 = target.m21 * sin + savedM01 * cos;
		target.m21 = cos * target.m21 - savedM01 * sin;
		target.m02 = sin * target.m22 + savedM02 * cos;
		target.m22 = target.m22 * cos - savedM02 * sin;
		target.m03 = target.m23 * sin + cos * savedM03;
		target.m23 = target.m23 * cos - sin * savedM03;
	}

	/**
	 * The trailing byte plays no part in the addition.
	 */
	public static void translate(Transform target, float x, float y, float z,
			byte unused) {
		if (target == null) {
			target.combine(x, x, x, unused);
		}
		// Only the three additions are guarded; a RuntimeException from them is rethrown wrapped
		// with the tag "ui.af()".
		try {
			target.m03 += x;
			target.m13 += y;
			target.m23 += z;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.af(").append(')').toString());
		}
	}

	/**
	 * Writes all twelve fields, so nothing from the earlier state survives; unlike
	 * resetToIdentity, nothing is wrapped.
	 */
	public static void setIdentityOf(Transform target) {
		if (target == null) {
			target.toDebugString();
		}
		target.m00 = target.m11 = target.m22 = 1.0F;
		target.m01 = target.m02 = target.m03 = target.m10 = 0.0F;
		target.m12 = target.m13 = target.m20 = target.m21 = target.m23 = 0.0F;
	}
	
	/**
	 * Appends to container.entities without checking for duplicates, so adding the same actor
	 * twice stores it twice.
	 */
	public static void addChild(EntryContainer container, PlayerActor actor)
	{
		container.entities.add(actor);
	}
	
	/**
	 * The product uses int arithmetic, so large counts wrap around silently; a count of zero gives
	 * zero.
	 */
	public static int getHash(StringCodec codec)
	{
		return codec.entityCount * -458112173;
	}
	
	/**
	 * Mixes rows 1 and 2 and leaves row 0 alone; on identity with π/2, m21 becomes 1 and m12
	 * becomes -1, so y maps to z.
	 */
	public void rotateX(float angle, byte unused) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);

			float savedM10 = m10;
			float savedM11 = m11;
			float savedM12 = m12;
			float savedM13 = m13;

			m10 = cos * savedM10 - sin * m20;
			m20 = cos * m20 + sin * savedM10;
			m11 = cos * savedM11 - m21 * sin;
			m21 = savedM11 * sin + cos * m21;
			m12 = savedM12 * cos - sin * m22;
			m22 = m22 * cos + sin * savedM12;
			m13 = cos * savedM13 - m23 * sin;
			m23 = savedM13 * sin + cos * m23;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.az(").append(')').toString());
		}
	}
	
	public void translateDelta(float x, float y, float z) {
		m03 += x;
		m13 += y;
		m23 += z;
	}
	
	/**
	 * Same Y rotation as rotateYOf, row 0 with row 2.
	 */
	public static void rotateYStatic(Transform target, float angle) {
		if (target == null) {
			target.translate(angle, angle, angle);
			return;
		}

		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);

		float savedM00 = target.m00;
		float savedM01 = target.m01;
		float savedM02 = target.m02;
		float savedM03 = target.m03;

		target.m00 = target.m20 * sin + cos * savedM00;
		target.m20 = target.m20 * cos - sin * savedM00;
		target.m01 = target.m21 * sin + savedM01 * cos;
		target.m21 = target.m21 * cos - savedM01 * sin;
		target.m02 = sin * target.m22 + savedM02 * cos;
		target.m22 = target.m22 * cos - savedM02 * sin;
		target.m03 = target.m23 * sin + cos * savedM03;
		target.m23 = target.m23 * cos - sin * savedM03;
	}
	
	/**
	 * Same column addition as translate, but with no wrapping.
	 */
	public static void translateStatic(Transform target, float x, float y, float z) {
		if (target == null) {
			target.rotateZ(x);
			return;
		}

		target.m03 += x;
		target.m13 += y;
		target.m23 += z;
	}
	
	/**
	 * The int argument is never read; the chained assignments give the same identity as
	 * setIdentityOf.
	 */
	void resetToIdentity(int unused) {
		try {
			m00 = m11 = m22 = 1.0F;
			m01 = m02 = m03 = m10 = 0.0F;
			m12 = m13 = m20 = m21 = m23 = 0.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.an(").append(')').toString());
		}
	}
	
	void clear() {
		m00 = m11 = m22 = 1.0F;
		m01 = m02 = m03 = m10 = 0.0F;
		m12 = m13 = m20 = m21 = m23 = 0.0F;
	}
	
	/**
	 * Rewrites only m01, m10 and m11. m10 reads m11 before the next line replaces it, so
	 * reordering these lines changes the result; on identity with (1,2,3), m01=1, m10=3 and m11=4.
	 */
	public void combine(float x, float y, float z, byte unused) {
		try {
			m01 = m12 + x;
			m10 = m11 + y;
			m11 = m00 + z;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.af(").append(')').toString());
		}
	}
	
	/**
	 * Same Z rotation as rotateZ, with no wrapping.
	 */
	void rotateZRaw(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float savedM00 = m00;
		float savedM01 = m01;
		float savedM02 = m02;
		float savedM03 = m03;
		m00 = savedM00 * cos - sin * m10;
		m10 = savedM00 * sin + cos * m10;
		m01 = cos * savedM01 - sin * m11;
		m11 = savedM01 * sin + m11 * cos;
		m02 = cos * savedM02 - sin * m12;
		m12 = cos * m12 + savedM02 * sin;
		m03 = cos * savedM03 - m13 * sin;
		m13 = savedM03 * sin + m13 * cos;
	}
	
	/**
	 * Same Z rotation as rotateZ, with no wrapping.
	 */
	void rotateZAlt(float angle) {
		float cos = (float) Math.cos(angle);
		float sin = (float) Math.sin(angle);
		float savedM00 = m00;
		float savedM01 = m01;
		float savedM02 = m02;
		float savedM03 = m03;
		m00 = savedM00 * cos - sin * m10;
		m10 = savedM00 * sin + cos * m10;
		m01 = cos * savedM01 - sin * m11;
		m11 = savedM01 * sin + m11 * cos;
		m02 = cos * savedM02 - sin * m12;
		m12 = cos * m12 + savedM02 * sin;
		m03 = cos * savedM03 - m13 * sin;
		m13 = savedM03 * sin + m13 * cos;
	}
	
	/**
	 * Same Z rotation as rotateZ, but a RuntimeException comes back wrapped with the tag
	 * "ui.aj()"; the int argument is not read.
	 */
	void rotateZChecked(float angle, int unused) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float savedM00 = m00;
			float savedM01 = m01;
			float savedM02 = m02;
			float savedM03 = m03;
			m00 = savedM00 * cos - sin * m10;
			m10 = savedM00 * sin + cos * m10;
			m01 = cos * savedM01 - sin * m11;
			m11 = savedM01 * sin + m11 * cos;
			m02 = cos * savedM02 - sin * m12;
			m12 = cos * m12 + savedM02 * sin;
			m03 = cos * savedM03 - m13 * sin;
			m13 = savedM03 * sin + m13 * cos;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.aj(").append(')').toString());
		}
	}
	
	/**
	 * Gives the same identity as resetToIdentity, written one field at a time.
	 */
	void resetMatrix() {
		m23 = 0.0F;
		m13 = 0.0F;
		m03 = 0.0F;
		m12 = 0.0F;
		m02 = 0.0F;
		m21 = 0.0F;
		m01 = 0.0F;
		m20 = 0.0F;
		m10 = 0.0F;
		m22 = 1.0F;
		m11 = 1.0F;
		m00 = 1.0F;
	}
	
	/**
	 * Same Y rotation as rotateYOf, applied to this; failures are tagged "ui.aq()" and the int
	 * argument is not read.
	 */
	public void rotateYRaw(float angle, int unused) {
		try {
			float cos = (float) Math.cos(angle);
			float sin = (float) Math.sin(angle);
			float savedM00 = m00;
			float savedM01 = m01;
			float savedM02 = m02;
			float savedM03 = m03;
			m00 = m20 * sin + cos * savedM00;
			m20 = cos * m20 - sin * savedM00;
			m01 = m21 * sin + savedM01 * cos;
			m21 = cos * m21 - savedM01 * sin;
			m02 = sin * m22 + savedM02 * cos;
			m22 = m22 * cos - savedM02 * sin;
			m03 = m23 * sin + cos * savedM03;
			m23 = cos * m23 - sin * savedM03;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.aq(").append(')').toString());
		}
	}
	
	/**
	 * When target is non-null the output has the same row layout as toDebugString.
	 */
	public static String toMatrixStringOf(Transform target) {
		return target == null ? target.toCompactString()
				: new StringBuilder().append(target.m00).append(",")
						.append(target.m01).append(",")
						.append(target.m02).append(",")
						.append(target.m03).append("\n")
						.append(target.m10).append(",")
						.append(target.m11).append(",")
						.append(target.m12).append(",")
						.append(target.m13).append("\n")
						.append(target.m20).append(",")
						.append(target.m21).append(",")
						.append(target.m22).append(",")
						.append(target.m23).toString();
	}
	
	/**
	 * Uses the same three-line, comma-separated shape but picks fields in its own order, some
	 * repeated, so the lines are not the matrix rows and m01, m02, m03, m21, m22 and m23 do not
	 * appear.
	 */
	public String toCompactString() {
		return new StringBuilder().append(this.m12).append(",")
				.append(this.m11).append(",")
                .append(this.m20).append(",")
                .append(this.m13).append("\n")
                .append(this.m20).append(",")
                .append(this.m12).append(",")
                .append(this.m13).append(",")
                .append(this.m00).append("\n")
                .append(this.m12).append(",")
                .append(this.m10).append(",")
                .append(this.m00).append(",")
                .append(this.m00).toString();
	}

	/**
	 * Row layout as in toDebugString; any RuntimeException while building the string is wrapped
	 * with the tag "ui.toString()".
	 */
	@Override
	public String toString() {
		try {
			return new StringBuilder().append(this.m00).append(",")
					.append(this.m01).append(",")
                    .append(this.m02).append(",")
                    .append(this.m03).append("\n")
                    .append(this.m10).append(",")
                    .append(this.m11).append(",")
                    .append(this.m12).append(",")
                    .append(this.m13).append("\n")
                    .append(this.m20).append(",")
                    .append(this.m21).append(",")
                    .append(this.m22).append(",")
                    .append(this.m23).toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder()
					.append("ui.toString(").append(')').toString());
		}
	}
	
	/**
	 * Same output as toDebugString.
	 */
	public String toFormattedString() {
		return new StringBuilder().append(this.m00).append(",")
				.append(this.m01).append(",")
                .append(this.m02).append(",")
                .append(this.m03).append("\n")
                .append(this.m10).append(",")
                .append(this.m11).append(",")
                .append(this.m12).append(",")
                .append(this.m13).append("\n")
                .append(this.m20).append(",")
                .append(this.m21).append(",")
                .append(this.m22).append(",")
                .append(this.m23).toString();
	}
	
	/**
	 * Same output as toDebugString.
	 */
	public String toMatrixString() {
		return new StringBuilder().append(this.m00).append(",")
				.append(this.m01).append(",")
                .append(this.m02).append(",")
                .append(this.m03).append("\n")
                .append(this.m10).append(",")
                .append(this.m11).append(",")
                .append(this.m12).append(",")
                .append(this.m13).append("\n")
                .append(this.m20).append(",")
                .append(this.m21).append(",")
                .append(this.m22).append(",")
                .append(this.m23).toString();
	}
	
	/**
	 * Same column addition as translate and translateDelta.
	 */
	public void translateOffset(float x, float y, float z) {
		m03 += x;
		m13 += y;
		m23 += z;
	}
	
	/**
	 * Delegates to rotateYRaw, which ignores its int argument, so failures come back tagged
	 * "ui.aq()".
	 */
	public void rotateY(float angle) {
		this.rotateYRaw(angle, 1960381930);
	}

	/**
	 * Delegates to the guarded rotateX, whose byte argument is not read, so failures come back
	 * tagged "ui.az()".
	 */
	public void rotateX(float angle) {
		rotateX(angle, (byte) 100);
	}

}
