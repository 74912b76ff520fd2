package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatType {
	/**
	 * Numeric fields start at zero and transforms at null until something assigns them.
	 */
	public Object transforms;
	public int duration;
	public int driftX;
	public int driftY;
	public int textOffsetY;
	public int fadeStart;
	public int textColor;

	/**
	 * Always returns null, even for a non-null type, so callers must null-check.
	 */
	public static HitSplatType resolve(HitSplatType type, int guard) {
		return null;
	}

	/**
	 * Every sprite and font getter here returns null, never a resource.
	 */
	public LoadedResource getIconSprite(byte guard) {
		return null;
	}

	public LoadedResource getLeftSprite(int guard) {
		return null;
	}

	public LoadedResource getMiddleSprite(int guard) {
		return null;
	}

	public LoadedResource getRightSprite(byte guard) {
		return null;
	}

	public GameFont getFont(int guard) {
		return null;
	}

	public Object formatText(Object amount, int guard) {
		return null;
	}
}
