package unnamed;

/**
 * Instances are shared constants with values 0 through 4.
 */
public class Animation {
	static final Animation ONE;
	static final Animation NONE = new Animation(0);
	public static final Animation TWO;
	static final Animation FOUR;
	static final Animation THREE;

	final int value;

	Animation(final int value) {
		this.value = value;
	}

	static {
		ONE = new Animation(1);
		TWO = new Animation(2);
		THREE = new Animation(3);
		FOUR = new Animation(4);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Animation ALL;
	public static Animation AUTO;
	public static Animation OPAQUE;
	public static Animation TRANSLUCENT;
	public int frame;
	public int id;

	public void setId(int kind, byte guard) {
	}

	public void restart(byte guard) {
	}

	public ModelData getDefinition(byte guard) {
		return null;
	}
}
