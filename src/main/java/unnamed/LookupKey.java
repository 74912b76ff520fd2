/*
 * Pairs a source string with a key derived from it by KeyHasher.hashKey under a Category.
 * Equality, hashing and ordering depend only on that derived key, while the text accessors return
 * the source. Two instances with different source text are therefore equal whenever their derived
 * keys match. A null derived key equals only another null key, hashes to 0 and sorts after every
 * non-null key. Many members repeat the same logic; those wrapped in try/catch pass any
 * RuntimeException to ExceptionWrapper.wrapError with a tag.
 */
package unnamed;

public class LookupKey implements Comparable {

	public static final int MAX_LENGTH = 70;

	/**
	 * Returned by getRawText and the accessors that delegate to or mirror it; it plays no part in
	 * equality or ordering.
	 */
	String source;

	/**
	 * Set from KeyHasher.hashKey in the constructors and may be null; it is the sole basis of
	 * equals, hashCode and compareKeys.
	 */
	String hashedKey;

	public boolean hasKey() {
		return null != hashedKey;
	}

	public String getText() {
		return getRawText((byte) 33);
	}

	public String getRawText(byte check) {
		try {
			return this.source;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.an(" + ')');
		}
	}

	public String getEncodedKey(int check) {
		try {
			return this.hashedKey;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.az(" + ')');
		}
	}

	public String getSourceText() {
		return source;
	}

	/**
	 * Compares hash codes first as a cheap reject, then the key strings. Any non-LookupKey
	 * argument, null included, gives false.
	 */
	public boolean equals(Object object) {
		try {
			if (object instanceof LookupKey) {
				LookupKey other = (LookupKey) object;
				if (null == this.hashedKey) {
					return other.hashedKey == null;
				} else if (other.hashedKey == null) {
					return false;
				} else if (this.hashCode() != other.hashCode()) {
					return false;
				} else {
					return this.hashedKey.equals(other.hashedKey);
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.equals(" + ')');
		}
	}

	public int hashCode() {
		try {
			// Consistent with equals: equal keys give equal hash codes, and every null-key
			// instance hashes to 0.
			return this.hashedKey == null ? 0 : this.hashedKey.hashCode();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.hashCode(" + ')');
		}
	}

	public String toString() {
		try {
			return this.getRawText((byte) 98);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.toString(" + ')');
		}
	}

	/**
	 * Same result as equals without the exception wrapping; equalsKey and matchesOther are
	 * identical copies.
	 */
	public boolean matchesKey(Object object) {
		if (object instanceof LookupKey) {
			LookupKey other = (LookupKey) object;
			if (null == this.hashedKey) {
				return other.hashedKey == null;
			} else if (other.hashedKey == null) {
				return false;
			} else if (this.hashCode() != other.hashCode()) {
				return false;
			} else {
				return this.hashedKey.equals(other.hashedKey);
			}
		} else {
			return false;
		}
	}

	/**
	 * A non-LookupKey argument fails the cast with ClassCastException, which the catch then wraps.
	 */
	public int compareTo(Object object) {
		try {
			return this.compareKeys((LookupKey) object, -402143622);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.compareTo(" + ')');
		}
	}

	public boolean equalsKey(Object object) {
		if (object instanceof LookupKey) {
			LookupKey other = (LookupKey) object;
			if (null == this.hashedKey) {
				return other.hashedKey == null;
			} else if (other.hashedKey == null) {
				return false;
			} else if (this.hashCode() != other.hashCode()) {
				return false;
			} else {
				return this.hashedKey.equals(other.hashedKey);
			}
		} else {
			return false;
		}
	}

	public boolean hasKeyFlag() {
		return null != this.hashedKey;
	}

	/**
	 * With a key present, any check other than -1922445987 throws IllegalStateException, which is
	 * then wrapped. With no key it returns false whatever the check is.
	 */
	public boolean validateKey(int check) {
		try {
			boolean present;
			if (null != this.hashedKey) {
				if (check != -1922445987) {
					throw new IllegalStateException();
				}
				present = true;
			} else {
				present = false;
			}
			return present;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.aq(" + ')');
		}
	}

	/**
	 * The key is derived under the given category; the one-argument constructor uses
	 * Category.EMPTY instead.
	 */
	public LookupKey(String source, Category category) {
		this.source = source;
		this.hashedKey = KeyHasher.hashKey(source, category, (byte) 74);
	}

	public String getDisplayText() {
		return this.getRawText((byte) 30);
	}

	public String getAltText() {
		return this.getRawText((byte) 76);
	}

	public String getPlainText() {
		return getRawText((byte) 8);
	}

	public int keyHash() {
		return this.hashedKey == null ? 0 : this.hashedKey.hashCode();
	}

	public LookupKey(String source) {
		this.source = source;
		this.hashedKey = KeyHasher.hashKey(source, Category.EMPTY, (byte) 116);
	}

	public static int compareEntries(LookupKey key, Object object) {
		if (key == null) {
			return key.keyHash();
		} else {
			return key.compareKeys((LookupKey) object, -836935480);
		}
	}

	public String getKey() {
		return this.hashedKey;
	}

	public String getValue() {
		return this.source;
	}

	public boolean matchesOther(Object object) {
		if (object instanceof LookupKey) {
			LookupKey other = (LookupKey) object;
			if (null == this.hashedKey) {
				return other.hashedKey == null;
			} else if (other.hashedKey == null) {
				return false;
			} else if (this.hashCode() != other.hashCode()) {
				return false;
			} else {
				return this.hashedKey.equals(other.hashedKey);
			}
		} else {
			return false;
		}
	}

	public String getHashKey() {
		return this.hashedKey;
	}

	/**
	 * Null keys sort last: this null with other non-null gives 1, the reverse gives -1, and both
	 * null gives 0. Otherwise String.compareTo decides; for example, keys "ab" and "b" give a
	 * negative result because 'a' precedes 'b'.
	 */
	public int compareKeys(LookupKey other, int check) {
		try {
			if (null == this.hashedKey) {
				return other.hashedKey == null ? 0 : 1;
			} else if (other.hashedKey == null) {
				return -1;
			} else {
				return this.hashedKey.compareTo(other.hashedKey);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aae.aj(" + ')');
		}
	}

	public boolean hasKeyPresent() {
		return null != this.hashedKey;
	}

	public String getSortKey() {
		return this.hashedKey;
	}

	public String getSourceLabel() {
		return this.source;
	}

	public static boolean keysEqual(LookupKey key, Object object) {
		if (key == null) {
			key.compareToObject(object);
		}
		if (object instanceof LookupKey) {
			LookupKey other = (LookupKey) object;
			if (null == key.hashedKey) {
				return other.hashedKey == null;
			} else if (other.hashedKey == null) {
				return false;
			} else if (key.hashCode() != other.hashCode()) {
				return false;
			} else {
				return key.hashedKey.equals(other.hashedKey);
			}
		} else {
			return false;
		}
	}

	public int compareToObject(Object object) {
		return this.compareKeys((LookupKey) object, -1267962769);
	}

	/**
	 * Same ordering as compareKeys without the wrapping; compareToKey and orderAgainst are copies.
	 */
	public int compareWithKey(LookupKey other) {
		return null == this.hashedKey ? (other.hashedKey == null ? 0 : 1) : (other.hashedKey == null ? -1 : this.hashedKey.compareTo(other.hashedKey));
	}

	public int compareToKey(LookupKey other) {
		return null == this.hashedKey ? (other.hashedKey == null ? 0 : 1) : (other.hashedKey == null ? -1 : this.hashedKey.compareTo(other.hashedKey));
	}

	public int orderAgainst(LookupKey other) {
		return null == this.hashedKey ? (other.hashedKey == null ? 0 : 1) : (other.hashedKey == null ? -1 : this.hashedKey.compareTo(other.hashedKey));
	}

	public static boolean hasFlag(LocationManager manager, CacheLoader loader) {
		if (manager == null) {
			manager.dropSelection();
		}
		// The result depends only on loader.enabled.
		return loader.enabled;
	}

	public String getKeyName() {
		return hashedKey;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public String getDisplayName(byte index) {
		// Returns null whatever index is given.
		return null;
	}

	public String getName(byte guard) {
		return null;
	}

	public int compareWith(ChatMemberBase chatMemberBase, int value) {
		return 0;
	}

	public int compareNameTo(ChatMemberBase chatMemberBase, int value) {
		return 0;
	}
}
