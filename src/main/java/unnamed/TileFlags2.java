/*
 * Holds a tile flag grid, a setting, and a test for whether an opcode falls in a fixed set.
 */
package unnamed;

public class TileFlags2 {

	static Setting setting;
	static byte[][][] flagGrid;
	static final int FLAG_EMPTY = 0;
	public static final int FLAG_WALKABLE = 1;
	public static final int FLAG_BLOCKED = 2;
	public static final int FLAG_NONE = 0;

	/**
	 * Returns true exactly for opcodes 10 through 17, e.g. 15 gives true and 18 gives false. Every
	 * opcode except 10 first checks the guard, which throws IllegalStateException when it is
	 * -2003494504 or less.
	 */
	public static boolean isOpcodeInRange(int opcode, int guard) {
		try {
			if (opcode != 10) {
				if (guard <= -2003494504) {
					throw new IllegalStateException();
				}
				if (11 != opcode) {
					if (guard <= -2003494504) {
						throw new IllegalStateException();
					}
					if (12 != opcode) {
						if (guard <= -2003494504) {
							throw new IllegalStateException();
						}
						if (13 != opcode && 14 != opcode) {
							if (guard <= -2003494504) {
								throw new IllegalStateException();
							}
							if (15 != opcode) {
								if (guard <= -2003494504) {
									throw new IllegalStateException();
								}
								if (16 != opcode) {
									if (guard <= -2003494504) {
										throw new IllegalStateException();
									}
									if (17 != opcode) {
										return false;
									}
									if (guard <= -2003494504) {
										throw new IllegalStateException();
									}
								}
							}
						}
					}
				}
			}
			return true;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "kb.an(" + ')');
		}
	}

	TileFlags2() throws Throwable {
		throw new Error();
	}

}
