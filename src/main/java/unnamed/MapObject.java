package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MapObject, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MapObject {
	public int id;
	public boolean enabled;
	public int textColor;
	public HorizontalAlign horizontalAlign;
	public VerticalAlign verticalAlign;
	public String name;
	public int fontSize;

	/**
	 * Always null, so callers must handle a missing category.
	 */
	public Object getCategory(int guard) {
		return null;
	}

	/**
	 * Returns null whether enabled is true or false, so there is never a sprite to draw.
	 */
	public LoadedResource getSprite(boolean enabled, int guard) {
		return null;
	}
}
