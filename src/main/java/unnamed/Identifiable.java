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
}
