package unnamed;

public class Counter {

	int value;

	public int getValue(int check) {
		try {
			// The field holds an encoded form; multiplying by this factor reverses the encoding
			// done in the constructor.
			return -894273967 * this.value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aag.an(" + ')');
		}
	}

	Counter(int value, boolean flag) {
		{
			this.value = value * -1635609935;
		}

	}

	public int getCount() {
		return -894273967 * value;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public int value(int guard) {
		return 0;
	}

	public static boolean isEmpty(Counter counter, int guard) {
		return false;
	}

	public String getText(int guard) {
		return null;
	}
}
