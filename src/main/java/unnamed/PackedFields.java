/*
 * Static helpers that read fields from a packed int: bits 16-17 select an ArrayKind, bits 18-19 a
 * VisibilityTester, bits 20-30 an 11-bit id, and bits 0-15 a low half. Several methods repeat the
 * same decode under different names, and the class cannot be instantiated.
 */
package unnamed;

public class PackedFields {
	/**
	 * All four values of the two-bit field map to a kind, so the default branch is never reached.
	 * Example: 0x00060000 >> 16 is 6, and 6 & 3 is 2, which gives STRING.
	 */
	public static ArrayKind decodeBaseType(int A) {
		switch((A >> 16) & 0x3) {
			case 0:
				return ArrayKind.INT;
			case 1:
				return ArrayKind.LONG;
			case 2:
				return ArrayKind.STRING;
			case 3:
				return ArrayKind.TYPED;
			default:
				throw new IllegalArgumentException("invalid base type");
		}
	}

	public static int extractMaskedBits(int A) {
		return (A >> 20) & 0x1B9E2C5D;
	}

	/**
	 * The arithmetic shift sign-extends negative inputs, but the 0x7FF mask keeps only bits 20-30.
	 * Example: 0x12345678 >> 20 is 0x123, so the result is 291.
	 */
	public static int extractPackedId(int A) {
		return (A >> 20) & 0x7FF;
	}

	public static ArrayKind decodeBaseKind(int A) {
		switch ((A >> 16) & 0x3) {
			case 0:
				return ArrayKind.INT;
			case 1:
				return ArrayKind.LONG;
			case 2:
				return ArrayKind.STRING;
			case 3:
				return ArrayKind.TYPED;
			default:
				throw new IllegalArgumentException("invalid base type");
		}
	}

	static final int SLOT_LIMIT_A = 34;

	static final int SLOT_LIMIT_B = 20;

	static final int FLAG_SHIFT_A = 4;

	public static ArrayKind decodeBaseSlot(int A) {
		switch ((A >> 16) & 0x3) {
			case 0:
				return ArrayKind.INT;
			case 1:
				return ArrayKind.LONG;
			case 2:
				return ArrayKind.STRING;
			case 3:
				return ArrayKind.TYPED;
			default:
				throw new IllegalArgumentException("invalid base type");
		}
	}

	/**
	 * Only field values 0 to 2 are mapped, and 3 throws IllegalArgumentException. Example:
	 * (0x00040000 >> 18) & 3 is 1, which gives ZERO.
	 */
	public static VisibilityTester decodeScope(int A) {
		switch ((A >> 18) & 0x3) {
			case 0:
				return VisibilityTester.TWO;
			case 1:
				return VisibilityTester.ZERO;
			case 2:
				return VisibilityTester.ONE;
			default:
				throw new IllegalArgumentException("invalid scope");
		}
	}

	public static VisibilityTester decodeScopeKind(int A) {
		switch ((A >> 18) & 0x3) {
			case 0:
				return VisibilityTester.TWO;
			case 1:
				return VisibilityTester.ZERO;
			case 2:
				return VisibilityTester.ONE;
			default:
				throw new IllegalArgumentException("invalid scope");
		}
	}

	static final int FLAG_NONE = 0;

	static final int MASK_2047 = 2047;

	/**
	 * Always throws, so no instance can be made.
	 */
	PackedFields() throws Throwable {
		throw new Error();
	}

	static final int FIELD_SHIFT_B = 24;

	public static VisibilityTester decodeScopeSlot(int A) {
		switch ((A >> 18) & 0x3) {
			case 0:
				return VisibilityTester.TWO;
			case 1:
				return VisibilityTester.ZERO;
			case 2:
				return VisibilityTester.ONE;
			default:
				throw new IllegalArgumentException("invalid scope");
		}
	}

	static final int FIELD_SHIFT_C = 18;

	/**
	 * Returns 16383 whatever A is.
	 */
	public static int getMaxValue(int A) {
		try {
			return 16383;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "og.aj(" + ')');
		}
	}

	/**
	 * Keeps bits 0-15, so even a negative input yields a value from 0 to 65535.
	 */
	public static int lowHalf(int A) {
		return A & 0xFFFF;
	}

	public static int extractElevenBits(int A) {
		return (A >> 20) & 0x7FF;
	}

	public static int lowHalfAlt(int A) {
		return A & 0xFFFF;
	}

	/**
	 * The result comes from Group.check on Panel.flag. A RuntimeException from that call is
	 * rewrapped through ExceptionWrapper.wrapError.
	 */
	protected static final boolean isReady(byte A) {
		try {
			return Group.check(Panel.flag, -713735226);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "og.agq(" + ')');
		}
	}

	public static int maskFlags(int A) {
		return A & 0x3DA38080;
	}
}
