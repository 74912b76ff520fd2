package unnamed;

/**
 * Stands in for the engine's missing part: the interface the fragment reaches as TextFormatter, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public interface TextFormatter {
	/**
	 * The default methods answer null, 0 or false, and implementations get these answers unless
	 * they override them.
	 */
	default TextFormatter getChild(int childIndex, byte guard) {
		return null;
	}

	default int lastIndex(int guard) {
		return 0;
	}

	default String getOption(int option, Object current, byte guard) {
		return null;
	}

	boolean isClosed();

	String toText(int value, int[] values);

	boolean hasKey(int value);

	int lookup(int value);

	String format(int index, int[] values, byte guard);

	boolean matches(int code, int guard);

	boolean isEmpty();

	boolean isReady();

	boolean isDirty();

	int capacity();

	int size();

	boolean contains(int value);

	boolean isValid(int value);

	boolean canUse(int value);

	String render(int value, int[] values);

	String getText(int value, int[] values);

	String describe(int value, int[] values);

	TextFormatter select(int value);

	TextFormatter narrow(int value);

	TextFormatter withFlags(int flags, byte guard);

	TextFormatter derive(int value);

	String formatValue(int value, int[] values);

	/**
	 * isReady(int) and isReady() are separate overloads, and this default does not call the
	 * abstract one.
	 */
	default boolean isReady(int guard) {
		return false;
	}

	default String getText(byte value) {
		return null;
	}
}
