package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Shape3D, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Shape3D {
	/**
	 * Always returns null; none of args, scope, state or guard is read.
	 */
	public static String resolveAvatarColor(String args, String scope, PropertyStore state, int guard) {
		return null;
	}
}
