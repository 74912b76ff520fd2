package unnamed;

public class Config2 {
	final int value;

	static final Config2 MODE_SINGLE = new Config2(1);
	static final Config2 MODE_TRIPLE = new Config2(3);
	static final int MAX_SIZE = 512;

	/**
	 * value holds i multiplied by a constant, not i itself.
	 */
	Config2(int i) {
		value = -1263530443 * i;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Config2 layoutGroup;
}
