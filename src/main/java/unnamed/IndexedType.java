/*
 * Defines four fixed indexed types, each storing an index and a code as products with fixed
 * multipliers; getId and getValue return the code times -2082507183, and the stored index is not
 * read here. DEFAULT is the same instance as TWO.
 */
package unnamed;

public class IndexedType implements IntCode {

	public static final IndexedType ZERO = new IndexedType(0, 0);
	public static final IndexedType ONE = new IndexedType(1, 1);
	static final IndexedType TWO = new IndexedType(2, 2);
	public static final IndexedType THREE = new IndexedType(3, 3);
	public static final IndexedType DEFAULT = TWO;
	public static final int MAX_CODE = 99;
	static final int MAX_INDEX = 249;
	static final int LIMIT = 33;
	static final int MIDDLE = 53;
	final int index;
	final int code;

	@Override
	public int getValue(int value) {
		try {
			return -2082507183 * this.code;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kd.an(" + ')');
		}
	}

	IndexedType(int index, int code) {
		this.index = 1175908895 * index;
		this.code = -294284623 * code;
	}

	public static void clearPacket(LocationInfo locationInfo) {
		if (locationInfo == null) {
			locationInfo.clear();
		} else {
			locationInfo.update(-1, (byte) 77);
		}

	}

	@Override
	public int getId() {
		return -2082507183 * this.code;
	}

	/**
	 * values, copyValues and cloneValues each return a new array ordered ZERO, ONE, TWO, THREE.
	 */
	public static IndexedType[] values() {
		return new IndexedType[] {ZERO, ONE, TWO, THREE};
	}

	public static IndexedType[] copyValues() {
		return new IndexedType[] {ZERO, ONE, TWO, THREE};
	}

	public static IndexedType[] cloneValues() {
		return new IndexedType[] {ZERO, ONE, TWO, THREE};
	}

	static DataArray castNode(Object o, String s, int i) {
		try {
			// A null object always fails, with IllegalStateException when i is -1018418119 and
			// RuntimeException otherwise; a non-DataArray object fails the cast, and each failure
			// is rethrown through ExceptionWrapper.wrapError.
			if (o == null) {
				if (i == -1018418119) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			return (DataArray) o;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, (new StringBuilder()).append("kd.ca(").append(')').toString());
		}
	}

}
