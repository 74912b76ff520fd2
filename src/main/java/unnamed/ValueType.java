package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ValueType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ValueType {
	/**
	 * These constants are plain non-final statics that start null, so any two of them compare
	 * equal with == until they are set.
	 */
	public static ValueType INT;
	public static ValueType LONG;
	public static ValueType STRING;
	public static ValueType BOOLEAN;
	public static ValueType SWITCH;
	public static ValueType CONDITION;
	public static ValueType DEFAULT;
	public static ValueType NONE;
	/**
	 * On each instance, id defaults to 0.
	 */
	public int id;
}
