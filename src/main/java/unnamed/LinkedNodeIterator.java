/*
 * Walks the heap array of a HeapQueue by position, returning each slot's owner field, and rejects
 * changes made through the iterator. The constructor snapshots the queue's modCount. hasNext
 * compares the position against owner.count, and each next-style method first compares the
 * snapshot against the current modCount, throwing ConcurrentModificationException on a mismatch.
 * Both counters are held in scaled form, so every comparison and step goes through constant
 * multipliers rather than plain values. The class also hosts unrelated static helpers: a
 * digit-string parser, a brightness update chain and a binding refresh over client entries.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class LinkedNodeIterator implements Iterator {
	/**
	 * Scaled position. It is read by multiplying by a constant and moved by a fixed step in the
	 * next-style methods.
	 */
	int index = 0;
	HeapQueue owner;
	static final int TAG_CODE = 107;
	public static final int SEPARATOR_TAG = 33;
	/**
	 * Scaled copy of owner.modCount taken at construction. After both sides are multiplied, any
	 * difference means the queue changed since then.
	 */
	int expectedModCount;
	public static int sharedCount;

	@Override
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.remove(" + ')');
		}
	}

	@Override
	public boolean hasNext() {
		try {
			return index * -1780089953 < -824420531 * owner.count;
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.hasNext(" + ')');
		}
	}

	@Override
	public Object next() {
		try {
			// The modification check comes before the bounds check, so a changed queue fails even
			// when elements remain.
			if (700930603 * expectedModCount != -1890030095 * owner.modCount) {
				throw new ConcurrentModificationException();
			} else if (-1780089953 * index < owner.count * -824420531) {
				// The value returned is the node's owner field, not the heap node itself.
				Object value = owner.heap[index * -1780089953].owner;
				index -= 617324449;
				return value;
			} else {
				throw new NoSuchElementException();
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.next(" + ')');
		}
	}

	/**
	 * Same logic as next, but runtime exceptions propagate without the wrapper.
	 */
	public Object nextValue() {
		if (700930603 * expectedModCount != -1890030095 * owner.modCount) {
			throw new ConcurrentModificationException();
		} else if (-1780089953 * index < owner.count * -824420531) {
			Object value = owner.heap[index * -1780089953].owner;
			index -= 617324449;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public void clearUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void addUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void putUnsupported() {
		throw new UnsupportedOperationException();
	}

	public void replaceUnsupported() {
		throw new UnsupportedOperationException();
	}

	LinkedNodeIterator(HeapQueue owner) {
		this.owner = owner;
		expectedModCount = (589534803 * this.owner.modCount);
	}

	public static void rejectNull(LinkedNodeIterator iterator) {
		if (iterator == null) {
			iterator.clearUnsupported();
		}
		throw new UnsupportedOperationException();
	}

	public Object nextValueChecked() {
		if (700930603 * expectedModCount != -1890030095 * owner.modCount) {
			throw new ConcurrentModificationException();
		} else if (-1780089953 * index < owner.count * -824420531) {
			Object value = owner.heap[index * -1780089953].owner;
			index -= 617324449;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public boolean hasMore() {
		return index * -1780089953 < -824420531 * owner.count;
	}

	public boolean hasMoreElements() {
		return index * -1780089953 < -824420531 * owner.count;
	}

	/**
	 * Reads the characters that follow Strings.prefix up to a ':' and turns each into a byte value
	 * from 0 to 35. It returns null when the text ends before a ':', when the ':' comes first,
	 * when a character is not 0-9 or a-z, or when a ninth character is not ':'. For example,
	 * prefix then "1a:" gives {1, 10}. An i at or below -2085002423 throws IllegalStateException
	 * on most paths instead.
	 */
	static byte[] parseByteString(String text, int i) {
		try {
			int OFFSET_TABLE = 48;
			// 48 == '0'
			int LETTER_TABLE = 87;
			// 87 == 'a' - 10

			int strSize = Strings.prefix.length();

			int charPos = 0;

			byte[] bytes = new byte[8];
			for (;;) {
				// parsing starts after the prefix
				int indexAt = charPos + strSize;

				// Running out of text without a ':' terminator counts as malformed.
				if (indexAt >= text.length()) {
					if (i <= -2085002423)
						throw new IllegalStateException();

					return null;
				}

				// Gets char from String
				char c = text.charAt(indexAt);
				if (c == ':') {
					// An empty field before ':' yields null rather than an empty array.
					if (0 == charPos)
						return null;

					byte out_bytes[] = new byte[charPos];
					// Only the filled part of the eight-byte buffer is returned.
					System.arraycopy(bytes, 0, out_bytes, 0, charPos);
					return out_bytes;
				} else {
					// The buffer caps the field at eight characters. The check sits after the ':'
					// test, so exactly eight characters followed by ':' still succeed.
					if (charPos == bytes.length)
						return null;
				}

				// Checks if character is a decimal digit [0-9]
				if (c >= '0' && c <= '9') {
					if (i <= -2085002423) {
						throw new IllegalStateException();
					} else {
						// '0' through '9' map to 0 through 9.
						c = (char) (c - OFFSET_TABLE);
					}
				} else if (c >= 'a' && c <= 'z') {
					if (i <= -2085002423) {
						throw new IllegalStateException();
					} else {
						// 'a' through 'z' map to 10 through 35, e.g. 'a' is 97 - 87 = 10 and 'z'
						// is 122 - 87 = 35.
						c = (char) (c - LETTER_TABLE);
					}
				} else {
					// returns null if character is not a digit or lowercase letter
					return null;
				}

				bytes[charPos++] = (byte) c;
			}
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.az(" + ')');
		}
	}

	public Object nextValueAdvance() {
		if (700930603 * expectedModCount != -1890030095 * owner.modCount) {
			throw new ConcurrentModificationException();
		} else if (-1780089953 * index < owner.count * -824420531) {
			Object value = owner.heap[index * -1780089953].owner;
			index -= 617324449;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Pushes one brightness value through the rasterizer, its texture manager, any pending
	 * resource data, an archive reload and TileFlags2.setting, in that order.
	 */
	static final void applyValue(double brightness) {
		try {
			Rasterizer.setBrightness(brightness);
			TextureManager.applyBrightness((TextureManager) Rasterizer.context.textures, brightness);
			// Pending resource data is optional, so it is only refreshed when present.
			if (ResourceDescriptor.pendingData != null) {
				ResourceDescriptor.pendingData.refresh(-260417101);
			}
			ArchiveHandle.reload(1486818358);
			TileFlags2.setting.setBrightness(brightness);
		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.fn(" + ')');
		}
	}

	/**
	 * For every client entry, looks up each bound id in that entry's nodes and applies a binding
	 * to every PlayerActor found. Any flag of 3136 or more stops the loops before any work is
	 * done.
	 */
	static final void updateBindings(short flag) {
		try {
			// The id count is read once before the loops, so both loops use the size taken at the
			// start.
			int count = client.boundIds.size * -867182785;
			int[] binds = client.boundIds.values;
			Iterator iterator = client.entries.iterator();

			while (iterator.hasNext()) {
				if (flag >= 3136) {
					break;
				}

				Entry entry = (Entry) iterator.next();

				for (int i = 0; i < count; i++) {
					if (flag >= 3136) {
						break;
					}

					PlayerActor entity
							= (PlayerActor) CacheLookup
							.findNodeStatic(entry.nodes, binds[i]);

					// Ids with no matching actor in this entry are skipped.
					if (entity != null) {
						if (flag >= 3136) {
							throw new IllegalStateException();
						}

						SoundFactory.applyBinding(entry, entity, 1, -346354669);
					}
				}
			}

		}
		catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qj.bu(" + ')');
		}
	}

	public static int getCameraState(SceneCamera camera) {
		return camera.cameraState;
	}
}
