package unnamed;

public interface Identifiable {

	int valueAt(int index);

	/**
	 * Reads one fixed index by passing the constant straight to valueAt.
	 */
	default int valueAtDefault() {
		return valueAt(651207502);
	}

	int size();

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	default Object get(int index, int guard) {
		return null;
	}
}
