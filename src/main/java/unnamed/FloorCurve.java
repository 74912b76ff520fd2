/*
 * Decodes a curve stored in three parallel arrays (positions, values, drawn flags) and multiplies
 * a float output buffer by it, alongside a few static helpers that do not touch the curve. Each
 * render method first turns every value from index 2 on into an absolute value, using a prediction
 * interpolated from two neighbours and a limit looked up by scale. It then sorts all three arrays
 * together by position and walks the drawn points in position order, handing each segment to the
 * Floor table and scaling the tail by one table factor. The arrays belong to the caller and are
 * changed in place. Separately, loadTable polls a world list download across calls and fills a
 * shared array from its bytes.
 */
package unnamed;

import java.net.URL;
import java.util.concurrent.ScheduledExecutorService;

public class FloorCurve {
	static ScheduledExecutorService executor;

	/**
	 * Set by the constructor. checkEnabled, isEnabled and isActiveState each return it unchanged.
	 */
	boolean enabled;

	// sample positions (sorted by sortRangeStatic)
	int[] sampleIndices;

	public static final int BIT_MASK = 63;

	// per-sample "used" flags
	boolean[] flags;

	// sample values array (parallel to sample indices)
	int[] sampleValues;

	static final String SESSION_KEY = "JX_SESSION_ID";

	static final int SEED_VALUE = 77;

	static int counter;

	/**
	 * Supplies the point count, the scale and the neighbour, interpolation and segment routines
	 * for every render method. scale must be at least 1, because scale - 1 indexes
	 * Floor.shiftTable.
	 */
	Floor table;

	public static final int WIDTH_SHIFT = 7;

	/**
	 * Static form of the decode, sort and draw pass in renderInterpolated, using table.points,
	 * findLeft, interpolate and renderSegment. Any RuntimeException inside the try is rethrown as
	 * whatever ExceptionWrapper.wrapError returns, tagged with a label.
	 */
	public static void renderSamples(FloorCurve curve, float[] output, int count, int guard) {
		if (curve == null) {
			curve.renderBlock(output, count, count);
		}

		try {
			int length = curve.table.points.length;

			// Upper end of the value range. The distances from the prediction to 0 and to this
			// bound decide how each residual is unfolded.
			int halfShift = Floor.shiftTable[curve.table.scale - 1];

			boolean[] flags = curve.flags;

			// initialize flags[0] and flags[1]
			curve.flags[1] = true;
			// Points 0 and 1 are always drawn, so they are marked before decoding starts at index
			// 2.
			flags[0] = true;

			// decode loop
			for (int i = 2; i < length; i++) {
				if (guard == -129724688)
					throw new IllegalStateException();
				// find left / right neighbour indices
				int left = curve.table.findLeft(curve.sampleIndices, i);
				// Both neighbour indices point into the arrays in stored order, because the sort
				// has not run yet.
				int right = curve.table.findRight(curve.sampleIndices, i);

				// interpolated value
				int curve_sampleIndices = curve.table.interpolate(curve.sampleIndices[left], curve.sampleValues[left],
						curve.sampleIndices[right], curve.sampleValues[right], curve.sampleIndices[i]);

				// Still a residual relative to the prediction; it becomes an absolute value only
				// when written back below.
				int curve_sampleValue_i = curve.sampleValues[i];

				int range;
				// Takes the smaller of the prediction's distances to 0 and to halfShift.
				if (halfShift - curve_sampleIndices < curve_sampleIndices) {
					if (guard == -129724688)
						throw new IllegalStateException();
					range = halfShift - curve_sampleIndices;
				} else {
					range = curve_sampleIndices;
				}

				// Residuals below twice that distance fit evenly on both sides of the prediction.
				int limit = range << 1;
				if (curve_sampleValue_i != 0) {
					if (guard == -129724688)
						return;
					flags = curve.flags;
					// A nonzero residual marks this point and both of its neighbours as drawn.
					flags[left] = true;

					curve.flags[right] = true;
					flags[i] = true;

					if (curve_sampleValue_i >= limit) {
						if (guard == -129724688) {
							throw new IllegalStateException();
						}

						if (halfShift - curve_sampleIndices > curve_sampleIndices) {
							if (guard == -129724688)
								return;
							// The sum reduces to the residual itself, so large residuals are
							// absolute values when there is more room above.
							curve.sampleValues[i] = curve_sampleIndices + curve_sampleValue_i - curve_sampleIndices;
						} else {
							// Reduces to halfShift minus the residual minus one, counting down
							// from the top.
							curve.sampleValues[i] = curve_sampleIndices + halfShift - curve_sampleIndices - curve_sampleValue_i
									- 1;
						}
					} else {
						curve.sampleValues[i] = 0 != (curve_sampleValue_i & 1)
								? curve_sampleIndices - (curve_sampleValue_i + 1) / 2
								: curve_sampleIndices + curve_sampleValue_i / 2;
					}
				} else {
					// A zero residual keeps the prediction. The point stays undrawn unless a later
					// point names it as a neighbour.
					flags[i] = false;
					curve.sampleValues[i] = curve_sampleIndices;
				}
			}

			// sort the sample indices (so they're in increasing order)
			sortRangeStatic(curve, 0, length - 1, (byte) 14);

			// start position
			int pos = 0;

			// cur amplitude
			int amp = curve.sampleValues[0] * curve.table.scale;
			// After the sort, positions ascend, so segments are drawn left to right between
			// consecutive drawn points.
			for (int i = 1; i < length; i++) {
				if (guard == -129724688)
					return;
				if (curve.flags[i]) {
					if (guard == -129724688)
						throw new IllegalStateException();
					int nextPos = curve.sampleIndices[i];
					int nextAmp = curve.table.scale * curve.sampleValues[i];

					// Each segment runs from the previous drawn point to this one, with amplitudes
					// as value times scale.
					curve.table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
					// Returning here skips the tail scaling below.
					if (nextPos >= count) {
						if (guard == -129724688)
							throw new IllegalStateException();
						return;
					}

					pos = nextPos;
					amp = nextAmp;
				}
			}

			// amp must be a valid scaleTable index here, since it is the last drawn amplitude.
			float factor = Floor.scaleTable[amp];
			for (int i = pos; i < count; i++) {
				if (guard == -129724688)
					throw new IllegalStateException();
				output[i] *= factor;
			}
		} catch (RuntimeException e) {
			// renderBlock and loadTable use the same label, so the label alone does not show which
			// of them failed.
			throw ExceptionWrapper.wrapError(e, "dy.an(" + ')');
		}
	}

	/**
	 * Returns enabled without reading token.
	 */
	boolean checkEnabled(int token) {
		try {
			return enabled;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.az(" + ')');
		}
	}

	/**
	 * Quicksort of sampleIndices ascending over [start, end] inclusive. It moves sampleValues and
	 * flags with each index so the three arrays stay aligned, and it recurses through
	 * sortRangeStatic.
	 */
	void sortRange(int start, int end) {
		if (start < end) {
			// partition step
			int pivot = start;
			// The first entry is the pivot. Its three fields are held in locals, which leaves its
			// slot free to be overwritten.
			int pivotVal = sampleIndices[pivot];
			int pivotSaved = sampleValues[pivot];
			boolean pivotFlag = flags[pivot];

			for (int i = start + 1; i <= end; i++) {
				int value = sampleIndices[i];
				// Only strictly smaller positions move left; equal ones stay to the right of the
				// pivot.
				if (value < pivotVal) {
					sampleIndices[pivot] = value;
					sampleValues[pivot] = sampleValues[i];
					flags[pivot] = flags[i];
					// Each smaller entry fills the free slot, the boundary advances, and the entry
					// it displaces goes to i. With [5,2,8,1] this gives [2,1,8,8] with pivot at 2.
					++pivot;
					sampleIndices[i] = sampleIndices[pivot];
					sampleValues[i] = sampleValues[pivot];
					flags[i] = flags[pivot];
				}
			}

			// place pivot
			sampleIndices[pivot] = pivotVal;
			// Writing the saved pivot into slot pivot puts it at its final place. In the example
			// this gives [2,1,5,8].
			sampleValues[pivot] = pivotSaved;
			flags[pivot] = pivotFlag;

			// recursive sorts
			sortRangeStatic(this, start, pivot - 1, (byte) 20);
			// On input that is already sorted, each pivot splits off nothing on the left, so the
			// recursion depth grows with the entry count.
			sortRangeStatic(this, pivot + 1, end, (byte) -41);
		}
	}

	/**
	 * Passes client.settingValue, scaled by a constant, to the shared TileFlags2.setting. token is
	 * not read.
	 */
	static void notifyClient(int token) {
		try {
			TileFlags2.setting.applySetting(client.settingValue * 1391615977, 6347856);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.ht(" + ')');
		}
	}

	boolean isEnabled() {
		return enabled;
	}

	/**
	 * Decodes the curve in place and multiplies output[0..count) by it. After the call,
	 * sampleValues holds absolute values and all three arrays are reordered by position. A second
	 * call on the same arrays would therefore treat decoded values as residuals, so decode once
	 * per filled set of arrays.
	 */
	void renderInterpolated(float[] output, int count) {
		// The point count comes from the Floor table, not from the arrays, so each array must be
		// at least this long.
		int length = table.points.length;

		// Distances from the prediction to 0 and to this bound drive the residual unfolding below.
		int halfShift = Floor.shiftTable[table.scale - 1];

		boolean[] flags = this.flags;

		// initialize flags[0] and flags[1]
		this.flags[1] = true;
		// Points 0 and 1 are never undrawn, so the loop leaves them alone and starts at 2.
		flags[0] = true;

		// decode loop
		for (int i = 2; i < length; i++) {
			// find left / right neighbour indices
			int left = table.findLeft(sampleIndices, i);
			// The prediction below reads the neighbours' current values, so those must already be
			// absolute when point i is reached.
			int right = table.findRight(sampleIndices, i);

			// predicted value
			int predicted = table.interpolate(sampleIndices[left], sampleValues[left], sampleIndices[right],
					sampleValues[right], sampleIndices[i]);

			// Before this point is decoded, its slot holds a residual, not a value.
			int actual = sampleValues[i];

			int range;
			// range is the distance to the nearer end of [0, halfShift]. For example, with
			// halfShift 200, a prediction of 60 gives range 60 and a prediction of 150 gives range
			// 50.
			if (halfShift - predicted < predicted) {
				range = halfShift - predicted;
			} else {
				range = predicted;
			}

			// Below limit, residuals alternate around the prediction; at or above it they land on
			// the side with more room.
			int limit = range << 1;
			if (actual != 0) {
				flags = this.flags;
				// A neighbour cleared earlier by a zero residual can be turned back on here.
				flags[left] = true;

				this.flags[right] = true;
				flags[i] = true;

				if (actual >= limit) {
					if (halfShift - predicted > predicted) {
						// Reduces to actual. With halfShift 200 and prediction 60, limit is 120,
						// so actual 130 gives 130.
						sampleValues[i] = predicted + actual - predicted;
					} else {
						// Gives halfShift - actual - 1. With halfShift 200 and prediction 150,
						// limit is 100, so actual 110 gives 89. A prediction exactly at
						// halfShift/2 also takes this branch.
						sampleValues[i] = predicted + halfShift - predicted - actual - 1;
					}
				} else {
					// Odd residuals step below the prediction and even ones above. With prediction
					// 60, actual 5 gives 57 and actual 6 gives 63.
					sampleValues[i] = 0 != (actual & 1) ? predicted - (actual + 1) / 2 : predicted + actual / 2;
				}
			} else {
				flags[i] = false;
				// The value falls back to the prediction, so undrawn points still carry a usable
				// value if a later point uses them as neighbours.
				sampleValues[i] = predicted;
			}
		}

		// sort the sample indices (so they're in increasing order)
		sortRangeStatic(this, 0, length - 1, (byte) -9);

		// start position
		int pos = 0;

		// cur amplitude
		int amp = sampleValues[0] * table.scale;
		// Walks the sorted points, skipping undrawn ones. pos and amp hold the last drawn point,
		// starting from point 0.
		for (int i = 1; i < length; i++) {
			if (flags[i]) {
				int nextPos = sampleIndices[i];
				int nextAmp = table.scale * sampleValues[i];

				// The segment and the count bound are handed to the Floor table.
				table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
				// Once a drawn point reaches count, no tail is left to scale.
				if (nextPos >= count) {
					return;
				}

				pos = nextPos;
				amp = nextAmp;
			}
		}

		// Samples after the last drawn point share one factor. With count 100 and a last drawn
		// position of 80, output[80..99] are multiplied by scaleTable[amp].
		float factor = Floor.scaleTable[amp];
		for (int i = pos; i < count; i++) {
			output[i] *= factor;
		}
	}

	/**
	 * Matches renderInterpolated step for step, calling the same four table routines; the worked
	 * decode examples there apply here too.
	 */
	void renderScaled(float[] output, int count) {
		int length = table.points.length;

		int halfShift = Floor.shiftTable[table.scale - 1];

		boolean[] flags = this.flags;

		// initialize flags[0] and flags[1]
		this.flags[1] = true;
		flags[0] = true;

		// decode loop
		for (int i = 2; i < length; i++) {
			// find left / right neighbour indices
			int left = table.findLeft(sampleIndices, i);
			int right = table.findRight(sampleIndices, i);

			// predicted value
			int predicted = table.interpolate(sampleIndices[left], sampleValues[left], sampleIndices[right],
					sampleValues[right], sampleIndices[i]);

			int actual = sampleValues[i];

			int range;
			// The prediction's nearer bound sets the symmetric window.
			if (halfShift - predicted < predicted) {
				range = halfShift - predicted;
			} else {
				range = predicted;
			}

			int limit = range << 1;
			if (actual != 0) {
				flags = this.flags;
				flags[left] = true;

				this.flags[right] = true;
				flags[i] = true;

				// Outside the window the residual is placed on the roomier side.
				if (actual >= limit) {
					if (halfShift - predicted > predicted) {
						sampleValues[i] = predicted + actual - predicted;
					} else {
						sampleValues[i] = predicted + halfShift - predicted - actual - 1;
					}
				} else {
					// The parity of the residual picks the side, and half of it, rounded up for
					// odd residuals, is the step size.
					sampleValues[i] = 0 != (actual & 1) ? predicted - (actual + 1) / 2 : predicted + actual / 2;
				}
			} else {
				flags[i] = false;
				// Undrawn, but the value remains available to later predictions.
				sampleValues[i] = predicted;
			}
		}

		// sort the sample indices (so they're in increasing order)

		sortRangeStatic(this, 0, length - 1, (byte) -58);

		// start position
		int pos = 0;

		// cur amplitude
		int amp = sampleValues[0] * table.scale;
		// Draws left to right over the sorted drawn points only.
		for (int i = 1; i < length; i++) {
			if (flags[i]) {
				int nextPos = sampleIndices[i];
				int nextAmp = table.scale * sampleValues[i];

				table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
				if (nextPos >= count) {
					return;
				}

				pos = nextPos;
				amp = nextAmp;
			}
		}

		// Flat scaling of the remaining samples by the last amplitude's factor.
		float factor = Floor.scaleTable[amp];
		for (int i = pos; i < count; i++) {
			output[i] *= factor;
		}
	}

	/**
	 * Polls a world list download across repeated calls. The first call starts it and returns
	 * false, later calls return false until the request reports ready, and the call that parses it
	 * returns true and clears it, so the next call starts over.
	 */
	static boolean loadTable(int token) {
		try {
			boolean loaded;
			try {
				// WorldEntry.pendingRequest is the state shared between calls; null means no
				// download is in flight.
				if (null == WorldEntry.pendingRequest) {
					// start the request; the result is read on a later call
					WorldEntry.pendingRequest = StreamIO.loader.enqueue(new URL(SessionInfo.worldListUrl), (byte) 0);

					loaded = false;
				} else {
					// While this check fails, the request is left in place and polled again on the
					// next call.
					if (!ArchiveHandle.isStaleFor(WorldEntry.pendingRequest, 790857581)) {
						loaded = false;
					} else {
						byte[] data = WorldEntry.pendingRequest.getData(862854149);

						Buffer2 stream = new Buffer2(data);

						// This int is read only to move past it.
						Buffer2.readInt(stream, 2121386101);

						// The unsigned short read here is the entry count, stored in
						// WorldEntry.worldCount. The array size and loop bound derive from it.
						WorldEntry.worldCount = Buffer2.readUnsignedShortStatic2(stream, (byte) -8) * -1415322793;

						// Replaces SoundQueue.soundPool outright with a new array.
						SoundQueue.soundPool = new WorldEntry[WorldEntry.worldCount * -1627408281];
						for (int i = 0; i < WorldEntry.worldCount * -1627408281; ++i) {
							if (token == -2096993705) {
								throw new IllegalStateException();
							}
							// Fields are read in fixed order: id, types mask, two strings,
							// location byte, signed short player count. Changing that order would
							// misread every later entry.
							WorldEntry entry = SoundQueue.soundPool[i] = new WorldEntry();

							entry.worldId = Buffer2.readUnsignedShortStatic2(stream, (byte) -87) * -836009465;

							entry.typesMask = Buffer2.readInt(stream, 2058572202) * -1450717731;

							entry.address = stream.readStringNt(455999154);

							entry.activity = stream.readStringNt(1075490043);

							entry.location = stream.readUnsignedByteChecked(-595759491) * 1155824887;

							entry.playerCount = stream.readShortSignedD(-388863183) * 285487345;

							// Runs only after every field of the entry is set.
							entry.postWorldListLoad(-1);

							// Records the position in read order, which survives the sort below.
							entry.index = i * 750338353;
						}

						// Sorting happens once the whole list is read, by the shared sortColumns
						// and sortOrder.
						Logger2.sortEntries(SoundQueue.soundPool, 0, SoundQueue.soundPool.length - 1, WorldEntry.sortColumns,
								WorldEntry.sortOrder, -1341187397);

						// Clearing the request lets the next call start a fresh download.
						WorldEntry.pendingRequest = null;
						loaded = true;
					}
				}
			} catch (Exception e) {
				// Any failure, including a malformed URL, is logged and reported as not loaded.
				// Because the request is cleared, the next call retries from the start.
				e.printStackTrace();

				WorldEntry.pendingRequest = null;
				loaded = false;
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.an(" + ')');
		}
	}

	/**
	 * Static form of renderInterpolated on curve, with the same table routines and no exception
	 * wrapping.
	 */
	public static void renderDirect(FloorCurve curve, float[] output, int count) {
		if (curve == null) {
			curve.renderFiltered(output, count);
			return;
		}

		int length = curve.table.points.length;

		// Limit for the residual unfolding, indexed by scale - 1.
		int halfShift = Floor.shiftTable[curve.table.scale - 1];

		boolean[] flags = curve.flags;

		// initialize flags[0] and flags[1]
		curve.flags[1] = true;
		flags[0] = true;

		// decode loop
		for (int i = 2; i < length; i++) {
			// find left / right neighbour indices
			int left = curve.table.findLeft(curve.sampleIndices, i);
			int right = curve.table.findRight(curve.sampleIndices, i);

			// interpolated value
			int curve_sampleIndices = curve.table.interpolate(curve.sampleIndices[left], curve.sampleValues[left],
					curve.sampleIndices[right], curve.sampleValues[right], curve.sampleIndices[i]);

			int curve_sampleValue_i = curve.sampleValues[i];

			int range;
			// Picks the distance to the nearer of 0 and halfShift.
			if (halfShift - curve_sampleIndices < curve_sampleIndices) {
				range = halfShift - curve_sampleIndices;
			} else {
				range = curve_sampleIndices;
			}

			int limit = range << 1;
			if (curve_sampleValue_i != 0) {
				flags = curve.flags;
				flags[left] = true;

				curve.flags[right] = true;
				flags[i] = true;

				// Large residuals are either the value itself or counted down from halfShift,
				// depending on which side has more room.
				if (curve_sampleValue_i >= limit) {
					if (halfShift - curve_sampleIndices > curve_sampleIndices) {
						curve.sampleValues[i] = curve_sampleIndices + curve_sampleValue_i - curve_sampleIndices;
					} else {
						curve.sampleValues[i] = curve_sampleIndices + halfShift - curve_sampleIndices - curve_sampleValue_i - 1;
					}
				} else {
					// Small residuals alternate around the prediction by parity.
					curve.sampleValues[i] = 0 != (curve_sampleValue_i & 1)
							? curve_sampleIndices - (curve_sampleValue_i + 1) / 2
							: curve_sampleIndices + curve_sampleValue_i / 2;
				}
			} else {
				flags[i] = false;
				// Zero keeps the prediction and clears the drawn flag.
				curve.sampleValues[i] = curve_sampleIndices;
			}
		}

		// sort the sample indices (so they're in increasing order)
		sortRangeStatic(curve, 0, length - 1, (byte) 16);

		// start position
		int pos = 0;

		// cur amplitude
		int amp = curve.sampleValues[0] * curve.table.scale;
		// Sorted order lets segments be drawn from left to right.
		for (int i = 1; i < length; i++) {
			if (curve.flags[i]) {
				int nextPos = curve.sampleIndices[i];
				int nextAmp = curve.table.scale * curve.sampleValues[i];

				curve.table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
				if (nextPos >= count) {
					return;
				}

				pos = nextPos;
				amp = nextAmp;
			}
		}

		// The factor from the last drawn amplitude covers every sample after it.
		float factor = Floor.scaleTable[amp];
		for (int i = pos; i < count; i++) {
			output[i] *= factor;
		}
	}

	/**
	 * Instance quicksort over [start, end]. It uses the same first-entry pivot and
	 * strictly-smaller test as sortRangeStatic and recurses through it.
	 */
	void sortRangeAlt(int start, int end) {
		if (start >= end) {
			return;
		}

		int pivot = start;

		int pivotVal = sampleIndices[pivot];

		// saved pivot value
		int pivotSaved = sampleValues[pivot];

		// saved pivot flags
		boolean pivotFlag = flags[pivot];

		// loop start for partitioning
		for (int i = start + 1; i <= end; i++) {
			int value = sampleIndices[i];
			// Entries equal to the pivot stay on the right.
			if (value >= pivotVal)
				continue;

			sampleIndices[pivot] = value;
			sampleValues[pivot] = sampleValues[i];
			flags[pivot] = flags[i];

			// increment pivot pointer
			pivot++;

			sampleIndices[i] = sampleIndices[pivot];
			sampleValues[i] = sampleValues[pivot];
			flags[i] = flags[pivot];
		}

		// finally place pivot value
		sampleIndices[pivot] = pivotVal;
		sampleValues[pivot] = pivotSaved;
		// The pivot's value and flag travel with its position to the final slot.
		flags[pivot] = pivotFlag;

		// recursive sort on left partition
		sortRangeStatic(this, start, pivot - 1, (byte) -57);

		// recursive sort on right partition
		sortRangeStatic(this, pivot + 1, end, (byte) 36);
	}

	/**
	 * Static form of renderInterpolated without a null check or exception wrapping. curve, its
	 * table and its three arrays must all be set.
	 */
	public static void renderLinear(FloorCurve curve, float[] output, int count) {
		int length = curve.table.points.length;

		int halfShift = Floor.shiftTable[curve.table.scale - 1];

		boolean[] flags = curve.flags;

		// initialize flags[0] and flags[1]
		curve.flags[1] = true;
		flags[0] = true;

		// decode loop
		for (int i = 2; i < length; i++) {
			// find left / right neighbour indices
			int left = curve.table.findLeft(curve.sampleIndices, i);
			int right = curve.table.findRight(curve.sampleIndices, i);

			// interpolated value
			int curve_sampleIndices = curve.table.interpolate(curve.sampleIndices[left], curve.sampleValues[left],
					curve.sampleIndices[right], curve.sampleValues[right], curve.sampleIndices[i]);

			int curve_sampleValue_i = curve.sampleValues[i];

			int range;
			// The nearer bound decides the width of the alternating window.
			if (halfShift - curve_sampleIndices < curve_sampleIndices) {
				range = halfShift - curve_sampleIndices;
			} else {
				range = curve_sampleIndices;
			}

			int limit = range << 1;
			if (curve_sampleValue_i != 0) {
				flags = curve.flags;
				flags[left] = true;

				curve.flags[right] = true;
				flags[i] = true;

				// Beyond twice the range, alternation would leave [0, halfShift], so the residual
				// maps to one side only.
				if (curve_sampleValue_i >= limit) {
					if (halfShift - curve_sampleIndices > curve_sampleIndices) {
						curve.sampleValues[i] = curve_sampleIndices + curve_sampleValue_i - curve_sampleIndices;
					} else {
						curve.sampleValues[i] = curve_sampleIndices + halfShift - curve_sampleIndices - curve_sampleValue_i - 1;
					}
				} else {
					curve.sampleValues[i] = 0 != (curve_sampleValue_i & 1)
							? curve_sampleIndices - (curve_sampleValue_i + 1) / 2
							: curve_sampleIndices + curve_sampleValue_i / 2;
				}
			} else {
				// Undrawn point; its value is the prediction.
				flags[i] = false;
				curve.sampleValues[i] = curve_sampleIndices;
			}
		}

		// sort the sample indices (so they're in increasing order)
		sortRangeStatic(curve, 0, length - 1, (byte) 103);

		// start position
		int pos = 0;

		// cur amplitude
		int amp = curve.sampleValues[0] * curve.table.scale;
		// Only drawn points start or end a segment.
		for (int i = 1; i < length; i++) {
			if (curve.flags[i]) {
				int nextPos = curve.sampleIndices[i];
				int nextAmp = curve.table.scale * curve.sampleValues[i];

				curve.table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
				if (nextPos >= count) {
					return;
				}

				pos = nextPos;
				amp = nextAmp;
			}
		}

		// Tail samples get the factor for the last drawn amplitude.
		float factor = Floor.scaleTable[amp];
		for (int i = pos; i < count; i++) {
			output[i] *= factor;
		}
	}

	/**
	 * Builds a new three-entry array on each call, in the order LEFT, TOP, CENTER, so a caller may
	 * change it without affecting later calls. token is not read.
	 */
	static MapIconAlignment[] getKinds(short token) {
		try {
			return new MapIconAlignment[] { MapIconAlignment.LEFT, MapIconAlignment.TOP, MapIconAlignment.CENTER };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.aq(" + ')');
		}
	}

	/**
	 * Keeps the given arrays, not copies. Rendering therefore rewrites the caller's sampleValues
	 * and flags and reorders all three arrays.
	 */
	FloorCurve(Floor table, boolean enabled, int[] sampleIndices, int[] sampleValues, boolean[] flags) {
		this.table = table;
		this.enabled = enabled;
		this.sampleIndices = sampleIndices;

		this.sampleValues = sampleValues;
		this.flags = flags;
	}

	/**
	 * Returns the vector (x, 0, y) unless view is set and differs from ClientGlobals.cacheIndex.
	 * In that case, the node stored under view.regionId in cacheIndex.worldEntities draws at (x,
	 * y), and a missing node falls back to the flat vector.
	 */
	public static Vector3 lookupTexture(Entry view, int x, int y, int guard) {
		try {
			if (view != null) {
				if (guard >= -28032391) {
					throw new IllegalStateException();
				}
				// A view equal to the cache index needs no lookup.
				if (ClientGlobals.cacheIndex != view) {
					// The node found is cast to DrawTarget2; a node of another type throws
					// ClassCastException, which the catch below rewraps.
					DrawTarget2 target = (DrawTarget2) ClientGlobals.cacheIndex.worldEntities
							.findNode(123063881 * view.regionId);
					if (target == null) {
						if (guard >= -28032391) {
							throw new IllegalStateException();
						}

						return VectorFactory.obtainVector(x, 0.0F, y, (byte) -9);
					} else {
						return target.draw(x, y, 404186137);
					}
				} else {
					return VectorFactory.obtainVector(x, 0.0F, y, (byte) -41);
				}
			} else {
				return VectorFactory.obtainVector(x, 0.0F, y, (byte) -41);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.br(" + ')');
		}
	}

	boolean isActiveState() {
		return enabled;
	}

	/**
	 * Same decode, sort and draw pass, but the point count comes from table.pointsAlt, the left
	 * neighbour from findLeftAlt, and segments from renderSegmentAlt. RuntimeExceptions are
	 * rewrapped with a label.
	 */
	void renderBlock(float[] output, int count, int guard) {
		try {
			// The arrays must be at least as long as pointsAlt.
			int length = table.pointsAlt.length;

			int halfShift = Floor.shiftTable[table.scale - 1];

			boolean[] flags = this.flags;

			// initialize flags[0] and flags[1]
			this.flags[1] = true;
			flags[0] = true;

			// decode loop
			for (int i = 2; i < length; i++) {
				if (guard == -129724688) {
					throw new IllegalStateException();
				}
				// The left neighbour comes from the alternate finder, while the right one uses the
				// shared finder.
				int left = table.findLeftAlt(sampleIndices, i);
				int right = table.findRight(sampleIndices, i);

				// interpolated value
				int curve_sampleIndices = table.interpolate(sampleIndices[left], sampleValues[left], sampleIndices[right],
						sampleValues[right], sampleIndices[i]);

				int curve_sampleValue_i = sampleValues[i];

				int range;
				// Chooses the smaller of the distances to 0 and to halfShift.
				if (halfShift - curve_sampleIndices < curve_sampleIndices) {
					if (guard == -129724688) {
						throw new IllegalStateException();
					}
					range = halfShift - curve_sampleIndices;
				} else {
					range = curve_sampleIndices;
				}

				int limit = range << 1;
				if (curve_sampleValue_i != 0) {
					if (guard == -129724688) {
						return;
					}
					flags = this.flags;
					flags[left] = true;

					this.flags[right] = true;
					flags[i] = true;

					// Residuals at or beyond twice the range map to one side of the range only.
					if (curve_sampleValue_i >= limit) {
						if (guard == -129724688) {
							throw new IllegalStateException();
						}
						if (halfShift - curve_sampleIndices > curve_sampleIndices) {
							if (guard == -129724688) {
								return;
							}
							sampleValues[i] = curve_sampleIndices + curve_sampleValue_i - curve_sampleIndices;
						} else {
							sampleValues[i] = curve_sampleIndices + halfShift - curve_sampleIndices - curve_sampleValue_i - 1;
						}
					} else {
						// Odd residuals step down by (r+1)/2 and even ones up by r/2.
						sampleValues[i] = 0 != (curve_sampleValue_i & 1)
								? curve_sampleIndices - (curve_sampleValue_i + 1) / 2
								: curve_sampleIndices + curve_sampleValue_i / 2;
					}
				} else {
					flags[i] = false;
					sampleValues[i] = curve_sampleIndices;
				}
			}

			// sort the sample indices (so they're in increasing order)

			sortRangeStatic(this, 0, length - 1, (byte) 14);

			// start position
			int pos = 0;

			// cur amplitude
			int amp = sampleValues[0] * table.scale;
			// Draws sorted drawn points in order.
			for (int i = 1; i < length; i++) {
				if (guard == -129724688) {
					return;
				}
				if (flags[i]) {
					if (guard == -129724688) {
						throw new IllegalStateException();
					}
					int nextPos = sampleIndices[i];
					int nextAmp = table.scale * sampleValues[i];

					// Segments go through the alternate segment routine.
					table.renderSegmentAlt(pos, amp, nextPos, nextAmp, output, count);
					if (nextPos >= count) {
						if (guard == -129724688) {
							throw new IllegalStateException();
						}
						return;
					}

					pos = nextPos;
					amp = nextAmp;
				}
			}

			// Scales what remains after the last drawn point.
			float factor = Floor.scaleTable[amp];
			for (int i = pos; i < count; i++) {
				if (guard == -129724688) {
					throw new IllegalStateException();
				}
				output[i] *= factor;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.an(" + ')');
		}
	}

	// quicksort of the parallel arrays by sample index
	public static void sortRangeStatic(FloorCurve curve, int start, int end, byte flag) {
		// Every render method sorts through here. It recurses until each range holds at most one
		// entry.
		if (curve == null) {
			curve.sortPartition(start, start, flag);
		}

		try {
			// Ranges of zero or one entry need no work. end is below start when a pivot lands at
			// an edge.
			if (start >= end) {
				if (flag == 45) {
					throw new IllegalStateException();
				}
				return;
			}

			int pivot = start;

			// The first entry of the range is the pivot.
			int pivotVal = curve.sampleIndices[pivot];

			// saved pivot value
			int pivotSaved = curve.sampleValues[pivot];

			// saved pivot flags
			boolean pivotFlag = curve.flags[pivot];

			// loop start for partitioning
			for (int i = start + 1; i <= end; i++) {
				// The byte argument takes part only in these checks, never in the ordering;
				// callers pass differing values.
				if (flag == 45) {
					throw new IllegalStateException();
				}

				int value = curve.sampleIndices[i];
				// Strictly smaller entries move into the left block.
				if (value < pivotVal) {
					if (flag == 45) {
						throw new IllegalStateException();
					}

					curve.sampleIndices[pivot] = value;
					curve.sampleValues[pivot] = curve.sampleValues[i];
					curve.flags[pivot] = curve.flags[i];

					// increment pivot pointer
					pivot++;

					curve.sampleIndices[i] = curve.sampleIndices[pivot];
					curve.sampleValues[i] = curve.sampleValues[pivot];
					curve.flags[i] = curve.flags[pivot];
				}
			}

			// finally place pivot value
			curve.sampleIndices[pivot] = pivotVal;
			// Moves the value and flag of the pivot together with its position.
			curve.sampleValues[pivot] = pivotSaved;
			curve.flags[pivot] = pivotFlag;

			// recursive sort on left partition

			sortRangeStatic(curve, start, pivot - 1, (byte) -18);

			// recursive sort on right partition
			sortRangeStatic(curve, pivot + 1, end, (byte) 31);
		} catch (RuntimeException e) {
			// Rethrown with the same label as getKinds, sortPartition and its own recursive calls.
			throw ExceptionWrapper.wrapError(e, "dy.aq(" + ')');
		}
	}

	/**
	 * Returns offer.type multiplied by a fixed constant; int overflow wraps.
	 */
	public static int getIndex(GeOffer offer) {
		return 746682859 * offer.type;
	}

	/**
	 * Instance form of sortRangeStatic with the same partition. It recurses into the static form.
	 */
	void sortPartition(int start, int end, byte flag) {
		try {
			if (start >= end) {
				if (flag == 45) {
					throw new IllegalStateException();
				}
				return;
			}

			// pivot index
			int pivot = start;

			// pivot value
			int pivotVal = sampleIndices[pivot];

			// pivot backup value
			int pivotBackup = sampleValues[pivot];

			// pivot flag backup
			boolean pivotFlag = flags[pivot];

			// outer loop
			for (int i = start + 1; i <= end; i++) {
				if (flag == 45) {
					throw new IllegalStateException();
				}

				int value = sampleIndices[i];
				// Only strictly smaller positions move left.
				if (value < pivotVal) {
					if (flag == 45) {
						throw new IllegalStateException();
					}

					sampleIndices[pivot] = value;

					sampleValues[pivot] = sampleValues[i];

					flags[pivot] = flags[i];

					// increment pivot
					pivot++;

					sampleIndices[i] = sampleIndices[pivot];
					sampleValues[i] = sampleValues[pivot];
					flags[i] = flags[pivot];
				}
			}

			// finish / place pivot
			sampleIndices[pivot] = pivotVal;
			sampleValues[pivot] = pivotBackup;
			// The pivot ends up between the smaller and not-smaller blocks.
			flags[pivot] = pivotFlag;

			// recursive sort -> left partition
			sortRangeStatic(this, start, pivot - 1, (byte) -18);

			// recursive sort -> right partition
			sortRangeStatic(this, pivot + 1, end, (byte) 31);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "dy.aq(" + ')');
		}
	}

	/**
	 * Decode, sort and draw pass that uses findLeftAlt and interpolateAlt for the prediction but
	 * the plain renderSegment for drawing. It does not wrap exceptions.
	 */
	void renderFiltered(float[] output, int count) {
		int length = table.points.length;

		int halfShift = Floor.shiftTable[table.scale - 1];

		boolean[] flags = this.flags;

		// initialize flags[0] and flags[1]
		this.flags[1] = true;
		flags[0] = true;

		// decode loop
		for (int i = 2; i < length; i++) {
			// Neighbour search mixes the alternate left finder with the shared right finder.
			int left = table.findLeftAlt(sampleIndices, i);
			int right = table.findRight(sampleIndices, i);

			// predicted value
			int predicted = table.interpolateAlt(sampleIndices[left], sampleValues[left], sampleIndices[right], sampleValues[right],
					sampleIndices[i]);

			int actual = sampleValues[i];

			int range;
			// Window half-width is the nearer bound's distance.
			if (halfShift - predicted < predicted) {
				range = halfShift - predicted;
			} else {
				range = predicted;
			}

			int limit = range << 1;
			if (actual != 0) {
				flags = this.flags;
				flags[left] = true;

				this.flags[right] = true;
				flags[i] = true;

				// Wide residuals map to one side, either as the value itself or as halfShift - r -
				// 1.
				if (actual >= limit) {
					if (halfShift - predicted > predicted) {
						sampleValues[i] = predicted + actual - predicted;
					} else {
						sampleValues[i] = predicted + halfShift - predicted - actual - 1;
					}
				} else {
					// Narrow residuals alternate around the prediction.
					sampleValues[i] = 0 != (actual & 1) ? predicted - (actual + 1) / 2 : predicted + actual / 2;
				}
			} else {
				flags[i] = false;
				sampleValues[i] = predicted;
			}
		}

		// sort the sample indices (so they're in increasing order)
		sortRangeStatic(this, 0, length - 1, (byte) 16);

		// start position
		int pos = 0;

		// cur amplitude
		int amp = sampleValues[0] * table.scale;
		// Segments run between consecutive drawn points in sorted order.
		for (int i = 1; i < length; i++) {
			if (flags[i]) {
				int nextPos = sampleIndices[i];
				int nextAmp = table.scale * sampleValues[i];

				table.renderSegment(pos, amp, nextPos, nextAmp, output, count);
				if (nextPos >= count) {
					return;
				}

				pos = nextPos;
				amp = nextAmp;
			}
		}

		// Tail factor from the final drawn amplitude.
		float factor = Floor.scaleTable[amp];
		for (int i = pos; i < count; i++) {
			output[i] *= factor;
		}
	}

	/**
	 * Static quicksort over [start, end] on curve, partitioning in place and recursing through
	 * sortRangeStatic.
	 */
	public static void sortRangeHelper(FloorCurve curve, int start, int end) {
		if (curve == null) {
			curve.sortRangeSwap(start, start);
			return;
		}

		if (start >= end) {
			return;
		}

		int pivot = start;

		int pivotVal = curve.sampleIndices[pivot];

		// saved pivot value
		int pivotSaved = curve.sampleValues[pivot];

		// saved pivot flags
		boolean pivotFlag = curve.flags[pivot];

		// loop start for partitioning
		for (int i = start + 1; i <= end; i++) {
			int value = curve.sampleIndices[i];
			// Equal positions are not moved, so they stay right of the pivot.
			if (value >= pivotVal)
				continue;

			curve.sampleIndices[pivot] = value;
			curve.sampleValues[pivot] = curve.sampleValues[i];
			curve.flags[pivot] = curve.flags[i];

			// increment pivot pointer
			pivot++;

			curve.sampleIndices[i] = curve.sampleIndices[pivot];
			curve.sampleValues[i] = curve.sampleValues[pivot];
			curve.flags[i] = curve.flags[pivot];
		}

		// finally place pivot value
		curve.sampleIndices[pivot] = pivotVal;
		curve.sampleValues[pivot] = pivotSaved;
		// Pivot lands at its sorted place with its value and flag.
		curve.flags[pivot] = pivotFlag;

		// recursive sort on left partition
		sortRangeStatic(curve, start, pivot - 1, (byte) 70);

		// recursive sort on right partition
		sortRangeStatic(curve, pivot + 1, end, (byte) -79);
	}

	/**
	 * Instance quicksort with the same partition, recursing through sortRangeStatic.
	 */
	void sortRangeSwap(int start, int end) {
		if (start >= end) {
			return;
		}

		int pivot = start;

		int pivotVal = sampleIndices[pivot];

		// saved pivot value
		int pivotSaved = sampleValues[pivot];

		// saved pivot flags
		boolean pivotFlag = flags[pivot];

		// loop start for partitioning
		for (int i = start + 1; i <= end; i++) {
			int value = sampleIndices[i];
			// Skips entries not smaller than the pivot.
			if (value >= pivotVal)
				continue;

			sampleIndices[pivot] = value;
			sampleValues[pivot] = sampleValues[i];
			flags[pivot] = flags[i];

			// increment pivot pointer
			pivot++;

			sampleIndices[i] = sampleIndices[pivot];
			sampleValues[i] = sampleValues[pivot];
			flags[i] = flags[pivot];
		}

		// finally place pivot value
		sampleIndices[pivot] = pivotVal;
		sampleValues[pivot] = pivotSaved;
		// Restores the pivot's three fields at the boundary.
		flags[pivot] = pivotFlag;

		// recursive sort on left partition
		sortRangeStatic(this, start, pivot - 1, (byte) -57);

		// recursive sort on right partition
		sortRangeStatic(this, pivot + 1, end, (byte) 36);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Vector3 positionAt(Entry view, Object tileX, Object tileY, int guard) {
		// Returns null for every input, so callers receive no vector.
		return null;
	}

	/**
	 * Does nothing for any guard value.
	 */
	public static void reset(int guard) {
	}

	public static Vector3 toWorld(Entry entries, int fineX, int fineY, int guard) {
		// Returns null regardless of the entries or coordinates.
		return null;
	}

	/**
	 * Reports false whatever guard is, without reading enabled.
	 */
	public boolean isActive(int guard) {
		return false;
	}

	/**
	 * Leaves the curve and the buffer unchanged.
	 */
	public static void applyTo(FloorCurve curve, Object pcmBuffer, int blockSize, int guard) {
	}

	public static Vector3 sample(int value, Object realDelay, Object damage, int guard) {
		// Returns null for every input.
		return null;
	}
}
