/*
 * Defines a fixed set of Category constants, built once in the static initializer, each keeping a
 * label and a scaled sortKey. Every constant gets an empty label, so getLabel, getTitle, getName
 * and toString all return "".
 */
package unnamed;

public class Category {

	public static final Category EMPTY;

	static final Category ALPHA;

	static final Category BETA;

	static final Category GAMMA;

	public static final Category THETA;

	final int sortKey;

	final String label;

	static final Category DELTA;

	static final Category ETA;

	static final Category ZETA;

	static final Category EPSILON;

	public String getLabel() {
		return label;
	}

	Category(int key, int ordinal, String text, String label, boolean flag, Category[] members) {
		// The int multiplication wraps on overflow: key 0 gives 0, key 1 gives 1112568731, and key
		// 2 wraps to a negative value.
		sortKey = key * 1112568731;
		this.label = label;
	}

	public String toString() {
		try {
			return label;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aad.toString(" + ')');
		}
	}

	public String getTitle() {
		return label;
	}

	public String getName() {
		return label;
	}

	static {
		EMPTY = new Category(5, 0, "", "");
		ALPHA = new Category(6, 1, "", "");
		BETA = new Category(8, 2, "", "");
		GAMMA = new Category(0, 3, "", "");
		DELTA = new Category(2, 4, "", "");
		EPSILON = new Category(3, 5, "", "");
		ZETA = new Category(4, 6, "", "");
		ETA = new Category(1, 7, "", "");
		// Built last because its array refers to constants created above; moving it earlier would
		// put nulls in the array.
		THETA = new Category(7, -1, "", "", true, new Category[]{EMPTY, ALPHA, BETA, DELTA, GAMMA});
	}

	Category(int key, int ordinal, String text, String label) {
		sortKey = key * 1112568731;
		this.label = label;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public boolean isHighlighted(int guard) {
		return false;
	}
}
