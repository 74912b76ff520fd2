package unnamed;

/**
 * Stands in for the engine's missing part: the kinds of scene object the fragment reaches as
 * NameKind (wall 0, wall decoration 1, decoration 2, ground decoration 3), each holding its kind
 * stored times the multiplier its callers read it with, plus the match count the fragment keeps
 * here; no engine behaviour behind them.
 */
public class NameKind {
	/**
	 * Each value is the kind times WALL_DECORATION's value in 32-bit arithmetic: 2 × 804163369 =
	 * 1608326738, and 3 × 804163369 = 2412490107 wraps to -1882477189.
	 */
	public static final NameKind WALL = new NameKind(0);
	public static final NameKind WALL_DECORATION = new NameKind(804163369);
	public static final NameKind DECORATION = new NameKind(1608326738);
	public static final NameKind GROUND_DECORATION = new NameKind(-1882477189);
	public static int nameCount;

	public final int value;

	NameKind(int value) {
		this.value = value;
	}
}
