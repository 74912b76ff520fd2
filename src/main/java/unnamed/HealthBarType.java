package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as HealthBarType, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class HealthBarType {
	public int sidePadding;
	public int width;
	public int interpolationStep;
	public int duration;
	public int fadeStart;

	public LoadedResource getBackSprite(byte guard) {
		return null;
	}

	public LoadedResource getFillSprite(byte guard) {
		return null;
	}
}
