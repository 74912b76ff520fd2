package unnamed;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as FlagTester, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface FlagTester {
	boolean matchIntByte(int value1, byte value2);

	boolean matchIntShortPair(int value1, short value2);

	boolean matchCharCode(char value1, byte value2);

	default boolean matchFlagWithCode(boolean flag, byte value) {
		return false;
	}

	boolean isLetterCode(char value);

	boolean isUpperChar(char value);

	boolean testIndex(int value);

	default boolean onFocusChange(boolean flag, byte value) {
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

	default boolean onFocusGained(boolean flag) {
		return false;
	}

	default boolean onFocusLost(boolean flag) {
		return false;
	}

	default boolean onFocusEvent(boolean flag) {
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

	default boolean toggleFlag(boolean flag) {
		return false;
	}

	default boolean isPositive(int value) {
		return false;
	}

	default boolean rejectFlag(boolean flag) {
		return false;
	}

	default boolean isEven(int value) {
		return false;
	}

	default boolean acceptFlag(boolean flag) {
		return false;
	}
}
