/*
 * Declares a set of boolean checks over ints, chars and flags. Some are abstract methods that
 * every implementer must supply. The rest are default methods that answer false for any argument,
 * so an implementer overrides only the checks it needs.
 */
package unnamed;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as FlagTester, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface FlagTester {
	/**
	 * Abstract, like every check here without a body: an implementing class must define it or be
	 * declared abstract itself.
	 */
	boolean matchIntByte(int index, byte guard);

	boolean matchIntShortPair(int index, short guard);

	boolean matchCharCode(char index, byte guard);

	/**
	 * Every default in this interface ignores its arguments and returns false, so an implementer
	 * that does not override a hook always yields false for it.
	 */
	default boolean matchFlagWithCode(boolean booleanValue, byte guard) {
		return false;
	}

	boolean isLetterCode(char value);

	boolean isUpperChar(char value);

	boolean testIndex(int value);

	default boolean onFocusChange(boolean enabled, byte value) {
		return false;
	}

	default boolean onKeyUp(int value) {
		return false;
	}

	default boolean onCharTyped(char value) {
		return false;
	}

	default boolean onKeyDown(int value) {
		return false;
	}

	default boolean onCharInput(char value) {
		return false;
	}

	default boolean onFocusGained(boolean enabled) {
		return false;
	}

	default boolean onFocusLost(boolean enabled) {
		return false;
	}

	default boolean onFocusEvent(boolean enabled) {
		return false;
	}

	default boolean onKeyRelease(int value) {
		return false;
	}

	boolean isInRange(int value);

	boolean isSpaceChar(char value);

	boolean isZeroIndex(int value);

	default boolean isPrimeIndex(int value) {
		return false;
	}

	default boolean isDigitChar(char value) {
		return false;
	}

	default boolean isSymbolChar(char value) {
		return false;
	}

	default boolean toggleFlag(boolean enabled) {
		return false;
	}

	default boolean isPositive(int value) {
		return false;
	}

	default boolean rejectFlag(boolean enabled) {
		return false;
	}

	default boolean isEven(int value) {
		return false;
	}

	default boolean acceptFlag(boolean enabled) {
		return false;
	}
}
