/*
 * Orders Map.Entry objects whose values are Float so that larger values come first. compare and
 * compareEntries both pass to compareByValue, which casts both arguments and passes any runtime
 * failure through ExceptionWrapper.wrapError with a label. compareFloats, compareFloatsReversed
 * and compareEntryValues repeat the same descending comparison without that wrapping. Equality is
 * identity, through Object.equals.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map.Entry;

class EntryFloatComparator implements Comparator {

	static final boolean debugEnabled = false;

	public static long[] sortKeys;
	final HttpRequest httpRequest;
	static final int BUFFER_SIZE = 47;

	public int compareEntries(Object a, Object b) { return compareByValue((Entry) a, (Entry) b, (byte) 58); }

	int compareByValue(Entry entry, Entry entry2, byte p) {
		try {
			// The second entry is compared against the first, which reverses natural order. With
			// values 1.5 and 3.0, the call is 3.0.compareTo(1.5), which is positive, so the 1.5
			// entry sorts after. A value that is not a Float fails the cast, and a null value
			// throws NullPointerException.
			return ((Float) entry2.getValue()).compareTo((Float) entry.getValue());
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "qz.an(" + ')');
		}
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			return compareByValue((Entry) a, (Entry) b, (byte) 39);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "qz.compare(" + ')');
		}
	}

	int compareFloats(Entry a, Entry b) { return ((Float) b.getValue()).compareTo((Float) a.getValue()); }

	int compareFloatsReversed(Entry a, Entry b) { return ((Float) b.getValue()).compareTo((Float) a.getValue()); }

	public boolean matchesIdentity(Object a) { return super.equals(a); }
	
	public boolean matchesObject(Object a) { return super.equals(a); }

	int compareEntryValues(Entry entry, Entry entry2) { return ((Float) entry2.getValue()).compareTo((Float) entry.getValue()); }

	public boolean sameAsObject(Object a) { return super.equals(a); }

	public static boolean equalsDelegate(EntryFloatComparator comparator, Object obj) {
		if (comparator == null)
			comparator.compare(obj, obj);
		return comparator == obj;
	}
	
	@Override
	public boolean equals(Object obj) {
		try {
			return super.equals(obj);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrapError(ex, "qz.equals(" + ')');
		}
	}

	EntryFloatComparator(HttpRequest httpRequest) {
		this.httpRequest = httpRequest;
	}
}
