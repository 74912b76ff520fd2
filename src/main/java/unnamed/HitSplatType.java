package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HitSplatType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HitSplatType {
	public Object transforms;
	public int duration;
	public int driftX;
	public int driftY;
	public int textOffsetY;
	public int fadeStart;
	public int textColor;

	public static HitSplatType resolve(HitSplatType hitSplatType, int value) {
		return null;
	}

	public LoadedResource getIconSprite(byte value) {
		return null;
	}

	public LoadedResource getLeftSprite(int value) {
		return null;
	}

	public LoadedResource getMiddleSprite(int value) {
		return null;
	}

	public LoadedResource getRightSprite(byte value) {
		return null;
	}

	public GameFont getFont(int value) {
		return null;
	}

	public Object formatText(Object object, int value) {
		return null;
	}
}
