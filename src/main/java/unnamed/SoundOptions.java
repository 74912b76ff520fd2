package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SoundOptions, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SoundOptions {
	public static SoundOptions current = new SoundOptions();
	int areaVolume;
	float musicVolume;

	/**
	 * Stores both values exactly as given, with no range check; guard is ignored.
	 */
	public void applyVolumes(int areaVolume, float musicVolume, byte guard) {
		this.areaVolume = areaVolume;
		this.musicVolume = musicVolume;
	}
}
