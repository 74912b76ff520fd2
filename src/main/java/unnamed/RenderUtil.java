/*
 * Static helpers: one tells whether an IdEnumTable reports more than one line, and the other sets
 * a ComponentState's animation. Construction always throws.
 */
package unnamed;

public abstract class RenderUtil {

	static final int DEFAULT_FLAGS = 14;

	public static final int MAX_COUNT = 13;

	public static boolean hasMultiple(IdEnumTable table) {
		if (table == null) {
			table.getLineCountTwo();
		}
		return IdEnumTable.getLineCount(table, 1587317678) > 1;
	}

	public static void setRenderSettings(ComponentState config, Animation animation) {
		if (config == null) {
			config.getFaceRenderPriorities();
		}
		config.animation = animation;
	}

	RenderUtil() throws Throwable {
		throw new Error();
	}
}
