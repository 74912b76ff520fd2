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
}
