/*
 * Three shared MoveState instances plus int constants; the package-private constructor keeps
 * creation inside this package.
 */
package unnamed;

public class MoveState {

	public static final int TYPE_CODE = 1012;

	static int instanceCount;

	static final int FLAG = 1;

	public static final int DEFAULT_SIZE = 100;

	public static final MoveState INSTANCE = new MoveState();

	public static final MoveState FIRST = new MoveState();

	public static final MoveState SECOND = new MoveState();

	MoveState() {
	}
}
