/*
 * Parses a signed integer in radix 2 to 36 from a character sequence into a long, and drops a
 * cache node by id.
 */
package unnamed;

public class RadixParser implements Tickable {

	static final int LOG_ALPHABET = 11;
	public static final int BASE_ALPHABET_SIZE = 62;

	/**
	 * Accepts digits 0-9 and letters of either case as 10-35, and checks for overflow. Every
	 * failure, a bad radix included, is rethrown through ExceptionWrapper.wrapError. dummy must be
	 * 25.
	 */
	static long parseRadixLong(CharSequence seq, int radix, boolean allowSign, byte dummy) {
		try {
			if (radix >= 2) {
				if (dummy != 25) {
					throw new IllegalStateException();
				}

				if (radix <= 36) {
					boolean negative = false;
					boolean parsed = false;
					long result = 0L;

					for (int i = 0; i < seq.length(); i++) {
						if (25 != dummy) {
							throw new IllegalStateException();
						}

						char current = seq.charAt(i);
						// A sign counts only at index 0: '-' always, '+' only when allowSign is
						// set; otherwise '+' fails as a non-digit.
						if (i == 0) {
							if (current == '-') {
								if (25 != dummy) {
									throw new IllegalStateException();
								}

								negative = true;
								continue;
							}

							if ('+' == current) {
								if (25 != dummy) {
									throw new IllegalStateException();
								}

								if (allowSign) {
									if (25 != dummy) {
										throw new IllegalStateException();
									}

									continue;
								}
							}
						}

						int digit;
						if (current >= '0' && current <= '9') {
							if (dummy != 25) {
								throw new IllegalStateException();
							}

							digit = current - '0';
						} else if (current >= 'A' && current <= 'Z') {
							if (dummy != 25) {
								throw new IllegalStateException();
							}

							// '7' is 10 below 'A', so 'A' maps to 10 and 'Z' to 35; 'W' plays the
							// same part for lowercase.
							digit = current - '7';
						} else {
							// Characters between the ranges, such as ':' or '[', sort below 'a'
							// and are rejected here.
							if (current < 'a') {
								throw new NumberFormatException();
							}

							if (dummy != 25) {
								throw new IllegalStateException();
							}

							if (current > 'z') {
								throw new NumberFormatException();
							}

							if (dummy != 25) {
								throw new IllegalStateException();
							}

							digit = current - 'W';
						}

						if (digit >= radix) {
							if (dummy != 25) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						// Negative numbers build up from negated digits, so Long.MIN_VALUE parses
						// without overflow. Example: "-1f" in radix 16 gives -1, then -1 * 16 - 15
						// = -31.
						if (negative) {
							if (25 != dummy) {
								throw new IllegalStateException();
							}

							digit = -digit;
						}

						long next = result * (long) radix + (long) digit;
						// Overflow test: when result * radix + digit wraps, dividing back by radix
						// no longer gives result.
						if (result != next / (long) radix) {
							if (25 != dummy) {
								throw new IllegalStateException();
							}

							throw new NumberFormatException();
						}

						result = next;
						parsed = true;
					}

					// Empty input, or a sign with no digits, is rejected.
					if (!parsed) {
						if (dummy != 25) {
							throw new IllegalStateException();
						}

						throw new NumberFormatException();
					}

					return result;
				}

				if (dummy != 25) {
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException("Invalid radix:" + radix);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "tp.al(" + ')');
		}
	}

	public static void resolveLink(MemoryCache cache, long uid) {
		 // Looks up uid in the cache's table and passes the node, cast to CacheNode, to
		 // discardNode.
		 cache.discardNode((CacheNode) cache.table.lookup(uid));
	}

}
