package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TextFonts, with only the
 * member the fragment uses: the font the debug overlay draws its Fps/Mem lines with; no engine
 * behaviour behind it.
 */
public class TextFonts {
	/**
	 * Never assigned in this class, so it starts out null.
	 */
	public static Model font;
}
