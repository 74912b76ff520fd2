/*
 * Groups a four-edge bounds record with several static helpers. One helper runs a single step of
 * the MIDI command queue. Another builds Frame objects from shared sprite arrays after an archive
 * resource loads. Another tests a mask against a FlagSet value, and another shortens long values
 * with K, M or B suffixes. The edge fields keep stored forms that the getters multiply by fixed
 * constants before returning.
 */
package unnamed;

public class Bounds3 {
	public static int computeSlotOffset(Buffer2 buffer, int i) {
		// Returns 8 * i less the buffer position after that position is multiplied by a fixed
		// constant; for i = 3 the first term is 24.
		return 8 * i - (-680518787 * buffer.position);
	}

	// Runs one step of the head task in the MIDI command queue; a failed task clears the whole queue.
	public static boolean drainMidiQueue(int check) {
		try {
			// advanced is the return value; it stays false when the queue is empty, the head is
			// null or the head task failed.
			boolean advanced = false;
			boolean failed = false;
			if (!MidiManager.commandQueue.isEmpty()) {
				if (check <= 2084011828) {
					throw new IllegalStateException();
				}
				// Each call examines only the head entry; later entries wait for later calls.
				FontResolver task = (FontResolver) MidiManager.commandQueue.get(0);
				if (null == task) {
					if (check <= 2084011828) {
						throw new IllegalStateException();
					}
					// A null head is simply dropped, so the next call moves on to the following
					// entry.
					MidiManager.commandQueue.remove(0);
				} else if (task.isFinished(-2147442411)) {
					if (check <= 2084011828) {
						throw new IllegalStateException();
					}
					if (FontResolver.isFailed(task, (byte) 1)) {
						if (check <= 2084011828) {
							throw new IllegalStateException();
						}
						System.out.println("Error in midimanager.service: " + task.getErrorMessage((byte) 8));
						failed = true;
					} else {
						// The follow-up entry goes in at index 1, directly behind the head, so
						// once the head is removed below it becomes the next head.
						if (task.nextEntry(1329263094) != null) {
							MidiManager.commandQueue.add(1, task.nextEntry(1826843178));
						}
						advanced = task.advance(-2011810738);
					}
					MidiManager.commandQueue.remove(0);
				} else {
					// An unfinished task stays at the head and is advanced again on each call
					// until it reports finished.
					advanced = task.advance(-2075473374);
				}
			}
			if (failed) {
				// This runs after the failing head has already been removed; flushPending follows
				// the clear.
				MidiManager.commandQueue.clear();
				SceneHelper2.flushPending(1066755631);
			}
			return advanced;
		} catch (RuntimeException e) {
			// The IllegalStateException thrown for a bad check is also caught here and rewrapped
			// with the tag.
			throw ExceptionWrapper.wrapError(e, "fp.ak(" + ')');
		}
	}

	/**
	 * The four edge fields hold stored forms; read them through the getters, which multiply each
	 * by its own constant.
	 */
	int left;

	int top;

	int right;

	int bottom;

	static Mode soundBank;

	static final int STATE_READY = 1;

	static final int STATE_LIMIT = 7;

	Bounds3() {
	}

	/**
	 * Copies the stored forms unchanged, so the copy's getters return the same values as the
	 * source's getters.
	 */
	Bounds3(Bounds3 other) {
		this.left = other.left;
		this.top = other.top;
		this.right = other.right;
		this.bottom = other.bottom;
	}

	public int getBottom() {
		return (-908461309 * this.bottom);
	}

	public int getTop() {
		return (913582709 * this.top);
	}

	public int getRight() {
		return (-1724761285 * this.right);
	}

	public int getLeft() {
		return (-1256200679 * this.left);
	}

	/**
	 * Returns null when the archive lacks the group and file or when loadResource fails. On
	 * success it builds one Frame per index of the scaled spriteCount. Frame i takes its offsets,
	 * size and pixels from index i of the static arrays, and every frame gets the same palette
	 * reference.
	 */
	public static Frame[] buildSpriteEntries(Archive archive, String group, String file, byte check) {
		try {
			if (!Archive.hasEntry(archive, group, file, -2131649829)) {
				return null;
			}
			int groupId = Archive.lookupFileIndex(archive, group, (byte) 9);
			int fileId = archive.lookupIndex(groupId, file, 1077947060);
			if (!ParallelSorts.loadResource(archive, groupId, fileId, -2116646544)) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				return null;
			}
			Frame[] frames = new Frame[-1262005081 * SpriteArchive.spriteCount];
			for (int i = 0; i < SpriteArchive.spriteCount * -1262005081; ++i) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				Frame frame = new Frame();
				frame.originalWidth = 1690977181 * ScreenInfo.sortOrder;
				frame.originalHeight = 237155263 * CollisionFlags.sharedValue;
				frame.offsetX = SpriteArchive.spriteXOffsets[i];
				frame.offsetY = StreamIO.keys[i];
				frame.width = FrameSizes.sharedBuffer[i];
				frame.height = SpriteArchive.spriteHeights[i];
				frame.palette = FloorDefinitionParser.spritePalette;
				frame.pixels = WidgetPanel.buffers[i];
				frames[i] = frame;
			}
			// Runs only after every frame has taken its references from the shared arrays.
			Tracker.reset(930712931);
			return frames;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fp.af(" + ')');
		}
	}

	/**
	 * True when any bit of mask is also set in flags.valueAt; a mask of 0 gives false.
	 */
	public static boolean hasFlag(int mask, FlagSet flags, byte check) {
		try {
			boolean result;
			if ((mask & flags.valueAt(651207502)) != 0) {
				if (check == 1) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fp.an(" + ')');
		}
	}

	// Shortens a number with a K, M or B suffix when it has more than maxDigits digits.
	static String formatCompactNumber(long value, int maxDigits, int decimals, boolean flag, FormatUtil formatter, byte check) {
		try {
			boolean negative;
			if (value < 0L) {
				if (check <= 4) {
					throw new IllegalStateException();
				}
				negative = true;
			} else {
				negative = false;
			}
			long abs = Math.abs(value);
			// A magnitude that fits in maxDigits digits is returned unchanged with its sign; for
			// example, 12345 with maxDigits 5.
			if (Long.toString(abs).length() <= maxDigits) {
				return Long.toString(value);
			} else {
				long divisor = -1L;
				String suffix = "";
				// The suffixes are tried in order. K is used when abs / THOUSAND fits in
				// maxDigits. Otherwise M and then B are tried, each behind its own lower limit.
				if (abs >= ScriptUtil.HUNDRED) {
					if (check <= 4) {
						throw new IllegalStateException();
					}
					if (Long.toString(abs / ScriptUtil.THOUSAND.longValue()).length() <= maxDigits) {
						if (check <= 4) {
							throw new IllegalStateException();
						}
						divisor = ScriptUtil.THOUSAND;
						suffix = "K";
					} else if (abs >= ScriptUtil.HUNDRED_THOUSAND) {
						if (check <= 4) {
							throw new IllegalStateException();
						}
						if (Long.toString(abs / ScriptUtil.MILLION.longValue()).length() <= maxDigits) {
							divisor = ScriptUtil.MILLION;
							suffix = "M";
						} else if (abs >= ScriptUtil.HUNDRED_MILLION && Long.toString(abs / ScriptUtil.BILLION.longValue()).length() <= maxDigits) {
							if (check <= 4) {
								throw new IllegalStateException();
							}
							divisor = ScriptUtil.BILLION;
							suffix = "B";
						}
					}
				}
				// A divisor still at -1 means no suffix made the number fit, so the full number is
				// returned.
				if (divisor == -1L) {
					if (check <= 4) {
						throw new IllegalStateException();
					}
					return Long.toString(value);
				} else {
					// abs is multiplied by ten once per decimal before the division, so the
					// truncated quotient carries that many extra digits for formatFixed; with
					// decimals 2 it is scaled by 100.
					long scaled = abs;
					for (int i = 0; i < decimals; ++i) {
						scaled *= 10L;
					}
					String digits = Entity.formatFixed(scaled / divisor, decimals, false, flag, formatter, -587280860);
					String sign;
					if (negative) {
						if (check <= 4) {
							throw new IllegalStateException();
						}
						sign = "-";
					} else {
						sign = "";
					}
					// The sign is added back here because the digits were formatted from the
					// magnitude.
					return new StringBuilder().append(sign).append(digits).append(suffix).toString();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fp.aq(" + ')');
		}
	}
}
