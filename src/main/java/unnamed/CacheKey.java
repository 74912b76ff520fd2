/*
 * Holds a major number, a minor number and a name read from a buffer, and renders them as one
 * string. Major and minor are written in hexadecimal with no padding, followed by the name. For
 * example, major 10, minor 255 and name "x" give "a" + "ff" + "x" = "affx".
 */
package unnamed;

public class CacheKey
{
	final String name;
	final int major;
	final int minor;

	public static int keyOf(PlayerRef player) {
		if (player == null) {
			return player.getIntY();
		}
		return player.state.startPlane * 1381877869;
	}

	String toKeyString() {
		return new StringBuilder().append(Integer.toHexString(major))
				.append(Integer.toHexString(minor)).append(name).toString();
	}

	CacheKey(final Buffer2 stream)
	{

		// The stream order is major, then minor, then the name. Java evaluates arguments left to
		// right, so reordering these reads would change which value lands in which field.
		this(stream.readUnsignedByteChecked(-595759491), stream.readUnsignedByteChecked(-595759491), stream.readStringNt(780658097));
	}

	String toKeyStringCopy() {
		return new StringBuilder().append(Integer.toHexString(major)).append(Integer.toHexString(minor)).append(name).toString();
	}

	int getMinor()
	{
		return minor;
	}

	/**
	 * Skips all drawing when the state key, read through the multiplier both calls use, is -1.
	 * Otherwise the layer is hidden first and then drawn at x and y with the given width.
	 */
	public static void drawWidgetSlot(final MinimapOffsetY drawer, final int width, final int x, final LocationManager holder, final int y, final int tick) {
		if (null == drawer)
		{
			drawer.drawDebugOverlayAlt(width, width, width);
		}
		if (-1 == holder.stateKey * 499801433)
		{
			return;
		}
		drawer.hideWidgetLayer(holder.stateKey * 499801433, holder, tick, 1946453054);
		drawer.drawLayer(holder.stateKey * 499801433, 0, 0, width, x, 0, 0, holder, y, 2069260063);
	}

	/**
	 * Static form of toKeyString that builds the same string for a given key.
	 */
	public static String keyToString(CacheKey key) {
		if (key == null) {
			key.getMinor();
		}
		return new StringBuilder().append(Integer.toHexString(key.major)).append(Integer.toHexString(key.minor)).append(key.name).toString();
	}

	CacheKey(int major, int minor, String name) {
		this.major = major;
		this.minor = minor;
		this.name = name;
	}


	int getMinorValue() {
		return minor;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int value;

	public void validate() {
	}
}
