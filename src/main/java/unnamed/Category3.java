/*
 * Defines a closed set of shared Category3 instances, each built once in a static field from a
 * small id. The constructor keeps only the id multiplied by a fixed constant in value, so the id
 * is not stored directly. The constructor is package-private, so outside the package only these
 * fields supply instances, and instances can be compared by reference.
 */
package unnamed;

/**
 * Fixed set of numbered instances; {@link #value} holds the number multiplied by a constant.
 */
public class Category3 {

	public static final Category3 ZERO = new Category3(0);
	public static final Category3 ONE = new Category3(1);
	public static final Category3 TWO = new Category3(2);
	public static final Category3 THREE = new Category3(3);
	public static final Category3 FOUR = new Category3(4);
	public static final Category3 FIVE = new Category3(5);
	public static final Category3 SIX = new Category3(6);
	public static final Category3 SEVEN = new Category3(7);
	public static final Category3 EIGHT = new Category3(8);
	public static final Category3 NINE = new Category3(9);
	public static final Category3 TEN = new Category3(10);
	public static final Category3 ELEVEN = new Category3(11);
	public static final Category3 TWELVE = new Category3(12);
	public static final Category3 THIRTEEN = new Category3(13);
	public static final Category3 FOURTEEN = new Category3(14);
	public static final Category3 FIFTEEN = new Category3(15);
	/**
	 * MAX_VALUE is package-private and is built from 255 rather than from the next number in the
	 * sequence.
	 */
	static final Category3 MAX_VALUE = new Category3(255);
	public static final Category3 SEVENTEEN = new Category3(17);
	public static final Category3 EIGHTEEN = new Category3(18);
	public static final Category3 NINETEEN = new Category3(19);
	public static final Category3 TWENTY = new Category3(20);
	public static final Category3 TWENTY_ONE = new Category3(21);
	public static final Category3 TWENTY_TWO = new Category3(22);
	public static final Category3 TWENTY_THREE = new Category3(23);
	static final Category3 TWENTY_FOUR = new Category3(24);
	static final Category3 TWENTY_FIVE = new Category3(25);
	static final int MASK = 63;
	public final int value;

	/**
	 * The product wraps on int overflow, and value is final, so each instance's product is fixed
	 * at construction.
	 */
	Category3(int id) {
		value = id * -347904189;
	}
}
