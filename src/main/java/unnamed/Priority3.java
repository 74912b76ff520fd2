package unnamed;

public class Priority3 implements Identifiable {

	final int level;
	public static final Priority3 ZERO = new Priority3(0, 0);
	static final Priority3 TWO;
	static final Priority3 ONE = new Priority3(1, 1);
	public final int index;
	static final int LOW_LIMIT = 50;
	static final int HIGH_LIMIT = 76;
	
	public static boolean isOverThreshold(Actor2 actor) {
		// Inclusive comparison: a level equal to the threshold counts as over it.
		return 1050270053 * actor.targetCycle >= client.cycle * -2123287191;
	}

	@Override
	public int valueAt(int dummy) {
		try {
			return 1699626439 * this.level;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yk.an(" + ')');
		}
	}

	static {
		// Static initialisers run in textual order, so ZERO, ONE and TWO are built in that
		// sequence.
		TWO = new Priority3(2, 2);
	}

	/**
	 * Both fields are stored multiplied; read level only through valueAt or size.
	 */
	Priority3(int index, int level) {
		this.index = index * 20606811;
		this.level = -298945545 * level;
	}

	@Override
	public int size() {
		return 1699626439 * this.level;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int modeId() {
		return index * 1565534419;
	}
}
