/*
 * Converts between Java strings and UTF-8 byte arrays, keeping code points to the three-byte
 * range. Three identical counting methods give the exact byte count that encodeUtf8 will write, so
 * callers can size the target array first. Four identical decoders turn a byte range back into
 * chars, substituting U+FFFD for anything they refuse. The encoder writes each surrogate half as
 * its own three-byte sequence and the decoders accept such sequences, so text with surrogate pairs
 * round-trips through this class.
 */
package unnamed;

public final class Utf8Codec {
	static final String TYPE_NAME = "dt";
	static final int SUPPLEMENTARY_MIN = 65536;

	/**
	 * Counts 1 byte for chars up to 127, 2 up to 2047 and 3 otherwise, each surrogate half
	 * included; for example "aé€" gives 1 + 2 + 3 = 6, and an empty sequence gives 0.
	 */
	public static int encodedLength(CharSequence text) {
		int length = text.length();
		int count = 0;

		for(int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				++count;
			} else if (c <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	// Decodes UTF-8; NUL, malformed, overlong and four-byte sequences become U+FFFD.
	public static String decodeUtf8(byte[] bytes, int offset, int length) {
		// Each input byte yields at most one char, so length chars are enough and count trims the
		// result.
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		int end;
		for(end = offset + length; pos < end;) {
			// & 255 turns the signed byte into 0 to 255 so the range tests below work.
			int lead = bytes[pos++] & 255;
			int codePoint;
			// A zero byte is also replaced, so the result never contains U+0000.
			if (lead < 128) {
				if (lead == 0) {
					codePoint = '\ufffd';
				} else {
					codePoint = lead;
				}
			} else if (lead < 192) {
				codePoint = '\ufffd';
			} else if (lead < 224) {
				// If the continuation byte is missing or wrong, only the lead is consumed and the
				// next byte is decoded on its own. Example: C3 A9 gives (3 << 6) | 41 = 233,
				// U+00E9; a result below 128 would be an overlong form.
				if (pos < end && (bytes[pos] & 192) == 128) {
					codePoint = (lead & 31) << 6 | bytes[pos++] & 63;
					if (codePoint < 128) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 240) {
				// Example: E2 82 AC gives (2 << 12) | (2 << 6) | 44 = 8364, U+20AC. Results from
				// 0xD800 to 0xDFFF are kept, which lets the encoder's surrogate halves decode
				// back.
				if (pos + 1 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192)) {
					codePoint = (lead & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (codePoint < 2048) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 248) {
				// A valid four-byte sequence consumes all four bytes but still yields one U+FFFD,
				// since a single char cannot hold a code point of 65536 or more.
				if (pos + 2 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192) && (bytes[2 + pos] & 192) == 128) {
					lead = (lead & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (lead >= 65536 && lead <= 1114111) {
						codePoint = '\ufffd';
					} else {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else {
				codePoint = '\ufffd';
			}

			chars[count++] = (char)codePoint;
		}

		return new String(chars, 0, count);
	}

	public static int utf8ByteCount(CharSequence text) {
		int length = text.length();
		int count = 0;

		for(int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				++count;
			} else if (c <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * Identical to encodedLength and utf8ByteCount.
	 */
	public static int utf8Size(CharSequence text) {
		int length = text.length();
		int count = 0;

		for(int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				++count;
			} else if (c <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * Construction throws, so the class is usable through its static methods alone.
	 */
	Utf8Codec() throws Throwable {
		throw new Error();
	}

	// Same decoding as decodeUtf8.
	public static String decodeUtf8Lenient(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		int end;
		for(end = offset + length; pos < end;) {
			int lead = bytes[pos++] & 255;
			int codePoint;
			if (lead < 128) {
				if (lead == 0) {
					codePoint = '\ufffd';
				} else {
					codePoint = lead;
				}
			} else if (lead < 192) {
				codePoint = '\ufffd';
			} else if (lead < 224) {
				if (pos < end && (bytes[pos] & 192) == 128) {
					codePoint = (lead & 31) << 6 | bytes[pos++] & 63;
					if (codePoint < 128) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 240) {
				if (pos + 1 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192)) {
					codePoint = (lead & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (codePoint < 2048) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 248) {
				if (pos + 2 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192) && (bytes[2 + pos] & 192) == 128) {
					lead = (lead & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (lead >= 65536 && lead <= 1114111) {
						codePoint = '\ufffd';
					} else {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else {
				codePoint = '\ufffd';
			}

			chars[count++] = (char)codePoint;
		}

		return new String(chars, 0, count);
	}

	// Writes text at offset using at most three bytes per char; returns the number of bytes written.
	public static int encodeUtf8(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for(int index = 0; index < length; ++index) {
			char c = text.charAt(index);
			if (c <= 127) {
				bytes[pos++] = (byte)c;
			} else if (c <= 2047) {
				bytes[pos++] = (byte)('\u00c0' | c >> 6);
				bytes[pos++] = (byte)('\u0080' | c & 63);
			} else {
				// Example: '€' (8364) becomes E2 82 AC. The caller must supply room for the
				// encodedLength count from offset, or the write runs past the array and throws
				// ArrayIndexOutOfBoundsException.
				bytes[pos++] = (byte)('\u00e0' | c >> 12);
				bytes[pos++] = (byte)('\u0080' | c >> 6 & 63);
				bytes[pos++] = (byte)('\u0080' | c & 63);
			}
		}

		// This is a length, not the end position; a follow-up write starts at offset plus this
		// value.
		return pos - offset;
	}

	// Same decoding as decodeUtf8.
	public static String decodeUtf8Strict(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		int end;
		for(end = offset + length; pos < end;) {
			int lead = bytes[pos++] & 255;
			int codePoint;
			if (lead < 128) {
				if (lead == 0) {
					codePoint = '\ufffd';
				} else {
					codePoint = lead;
				}
			} else if (lead < 192) {
				codePoint = '\ufffd';
			} else if (lead < 224) {
				if (pos < end && (bytes[pos] & 192) == 128) {
					codePoint = (lead & 31) << 6 | bytes[pos++] & 63;
					if (codePoint < 128) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 240) {
				if (pos + 1 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192)) {
					codePoint = (lead & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (codePoint < 2048) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 248) {
				if (pos + 2 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192) && (bytes[2 + pos] & 192) == 128) {
					lead = (lead & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (lead >= 65536 && lead <= 1114111) {
						codePoint = '\ufffd';
					} else {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else {
				codePoint = '\ufffd';
			}

			chars[count++] = (char)codePoint;
		}

		return new String(chars, 0, count);
	}

	// Same decoding as decodeUtf8.
	public static String decodeUtf8Safe(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		int end;
		for(end = offset + length; pos < end;) {
			int lead = bytes[pos++] & 255;
			int codePoint;
			if (lead < 128) {
				if (lead == 0) {
					codePoint = '\ufffd';
				} else {
					codePoint = lead;
				}
			} else if (lead < 192) {
				codePoint = '\ufffd';
			} else if (lead < 224) {
				if (pos < end && (bytes[pos] & 192) == 128) {
					codePoint = (lead & 31) << 6 | bytes[pos++] & 63;
					if (codePoint < 128) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 240) {
				if (pos + 1 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192)) {
					codePoint = (lead & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (codePoint < 2048) {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else if (lead < 248) {
				if (pos + 2 < end && '\u0080' == (bytes[pos] & 192) && '\u0080' == (bytes[1 + pos] & 192) && (bytes[2 + pos] & 192) == 128) {
					lead = (lead & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (lead >= 65536 && lead <= 1114111) {
						codePoint = '\ufffd';
					} else {
						codePoint = '\ufffd';
					}
				} else {
					codePoint = '\ufffd';
				}
			} else {
				codePoint = '\ufffd';
			}

			chars[count++] = (char)codePoint;
		}

		return new String(chars, 0, count);
	}
}
