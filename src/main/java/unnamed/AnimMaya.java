/*
 * Loads a keyframed animation from two archives and evaluates its curves to build per-bone
 * transform matrices for drawing. create checks that the files exist and builds a thread pool
 * shared by every instance on first use. The constructor reads a short header, builds RegionData
 * from the base archive, and queues parseData on that pool. parseData lays the curves out in flat
 * arrays: keyTimes, keyValues with five floats per key, and segmentRanges, plus boneLookup, which
 * maps a bone and component to a curve. Callers poll isLoadComplete or checkLoadDone before
 * drawing; drawWithPass then samples the curves through evaluateCurve, which caches the current
 * key and segment coefficients per curve and uses static scratch arrays. A second route, the
 * readChannels variants, fills channels and secondaryChannels with Curve objects that the apply
 * methods sample.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A keyframed animation with two ways to sample it: flat per-curve arrays filled by parseData, and
 * per-layer Curve objects filled by the readChannels variants. Curve arrays are filled on pool
 * threads, so drawing waits for the load checks to report completion.
 */
public class AnimMaya extends BaseRecord {
	/**
	 * Indexed by layer and then component; the apply methods read components 0 to 2 as rotation, 3
	 * to 5 as scale and 6 to 8 as translation. Layers with no curve records stay null, and the
	 * apply methods then fall back to the sprite's base values.
	 */
	Curve[][] channels;
	int animId;
	/**
	 * Static, so one pool serves every instance; create builds it the first time it runs.
	 */
	static ThreadPoolExecutor executor;
	/**
	 * Two ints per curve, a start and an end key index into keyTimes and keyValues. Curve i owns
	 * keys from segmentRanges[2i] up to but not including segmentRanges[2i+1].
	 */
	public int[] segmentRanges;
	public Curve[][] secondaryChannels;
	public RegionData data;
	/**
	 * Static scratch used by evaluateCurve for the time polynomial passed to solveCubic; it is
	 * shared by all instances.
	 */
	public static final float[] tmpCoeffs = new float[4];
	/**
	 * One time per key, read as a short; each curve's keys sit in a contiguous block given by
	 * segmentRanges.
	 */
	public short[] keyTimes;
	/**
	 * One entry per group for curve kinds other than 1. Each entry holds the curve number plus
	 * one, so zero means no curve.
	 */
	public int[] singleIndex;
	int timeOffset;
	/**
	 * The ulp of 1.0f, that is 2^-23; evaluateCurve uses it as a margin when pulling control
	 * points back inside the monotonic limits.
	 */
	public static final float epsilon;
	boolean hasAnchor;
	/**
	 * The cached key per curve. parseData fills it with -1, which forces the first lookup to run
	 * the binary search.
	 */
	public int[] keyIndex;
	/**
	 * The future of the parseData job; the load checks clear it once it is done.
	 */
	Future loadTask;
	/**
	 * Five floats per key: the value at offset 0, the incoming tangent as time and value at 1 and
	 * 2, and the outgoing tangent as time and value at 3 and 4.
	 */
	public float[] keyValues;
	/**
	 * Futures for the curve-load batches; isLoadComplete removes finished ones and sets the field
	 * to null once none are pending.
	 */
	List tasks;
	/**
	 * Two bytes per curve: the mode for times before the first key and the mode for times after
	 * the last key. Mode 0 holds the end value; evaluateEdge handles the others.
	 */
	public byte[] interpModes;
	/**
	 * Six floats for each curve that has tangent data, starting at tangentIndex. Slots 0 to 3 hold
	 * the value polynomial from constant to cubic, slot 4 the segment end time, and slot 5 is 1
	 * when normalised time maps straight to the curve parameter.
	 */
	public float[] tangents;
	/**
	 * Nine ints per bone: 0 to 2 for rotation, 3 to 5 for scale and 6 to 8 for translation curves.
	 * Each holds the curve number plus one, and 0 means the sprite's base value is used.
	 */
	public int[] boneLookup;
	static final int MAX_CHANNELS = 10;
	/**
	 * Static root buffer for solveCubic; it is cleared before each solve.
	 */
	public static final float[] tmpSolve = new float[5];
	/**
	 * Offset into tangents, always a multiple of six, or -1 when the curve has no tangent data.
	 */
	public int[] tangentIndex;
	/**
	 * Five floats per curve. Slot 4 is the segment start time. Slots 0 to 3 hold either the
	 * normalised time polynomial for curves with tangent data, or a cubic in time local to the
	 * segment start for the others.
	 */
	public float[] coeffs;
	static final int UNUSED_LIMIT = 99;
	/**
	 * Matches the literal stride of 5 used throughout for keyValues and coeffs.
	 */
	public static final int KEY_VALUE_STRIDE = 5;

	static {
		epsilon = Math.ulp(1.0F);
	}

	/**
	 * Reads count curve records, each holding a kind, a layer slot, a layout code and an encoded
	 * Curve, and wraps each in a CacheLoadTask. It then splits the tasks into contiguous ranges
	 * and submits one CurveLoadRangeTask per non-empty range to the shared pool. The per-slot
	 * Curve arrays are allocated here, on this thread, before any batch is submitted.
	 */
	void readChannels(Buffer2 stream, int version) {
		Buffer2.readUnsignedShortStatic2(stream, (byte)-50);
		Buffer2.readUnsignedShortStatic2(stream, (byte) 8);
		timeOffset = stream.readUnsignedByteChecked(-595759491) * 1633923492;
		int count = Buffer2.readUnsignedShortStatic2(stream, (byte) 28);
		// The outer arrays are sized from RegionData, so data must be set before this runs; each
		// slot read below has to fall inside those sizes.
		channels = new Curve[data.getDetailsIndexed(1990368298).count(1377805143)][];
		secondaryChannels = new Curve[data.getCountFor(-220976838)][];
		CacheLoadTask[] loads = new CacheLoadTask[count];
		for (int index = 0; index < count; ++index) {
			ItemKind kind = TextureManager.resolveKind(stream.readUnsignedByteChecked(-595759491), 1427172691);
			int slot = stream.readUnsignedSmart((byte)-17);
			int layoutCode = stream.readUnsignedByteChecked(-595759491);
			// Picks among 17 layout modes by code; a code that finds no mode falls back to NONE at
			// the next step.
			LayoutMode2 mode = (LayoutMode2) ChatEntry.findById(new LayoutMode2[]{LayoutMode2.NONE,
					LayoutMode2.ROTATE_X, LayoutMode2.ROTATE_Y, LayoutMode2.ROTATE_Z, LayoutMode2.SCALE_X,
					LayoutMode2.SCALE_Y, LayoutMode2.SCALE_Z, LayoutMode2.TRANSLATE_X, LayoutMode2.TRANSLATE_Y,
					LayoutMode2.TRANSLATE_Z, LayoutMode2.COLOUR_RED, LayoutMode2.COLOUR_GREEN,
					LayoutMode2.COLOUR_BLUE, LayoutMode2.COLOUR_ALPHA, LayoutMode2.TEXTURE_U, LayoutMode2.TEXTURE_V,
					LayoutMode2.VISIBILITY}, layoutCode, (byte) 18);
			if (null == mode) {
				mode = LayoutMode2.NONE;
			}
			LayoutMode2 layout = mode;
			Curve curve = new Curve();
			curve.decode(stream, version, 2082578102);
			loads[index] = new CacheLoadTask(this, curve, kind, layout, slot);
			int size = ItemKind.getIndexOf(kind, -475491629);
			Curve[][] target;
			// Only PRIMARY records go to channels; every other kind goes to secondaryChannels. A
			// slot's inner array is created once, sized by the kind's index, and later records for
			// the same slot reuse it.
			if (kind == ItemKind.PRIMARY) {
				target = channels;
			} else {
				target = secondaryChannels;
			}
			if (null == target[slot]) {
				target[slot] = new Curve[size];
			}
			if (ItemKind.ANCHORED == kind) {
				hasAnchor = true;
			}
		}
		// spread the curve loads evenly over the worker threads
		int batch = count / (ClientRenderer.counter * 848727823);
		// The first remainder ranges get one extra record each. If the worker count is 4 and count
		// is 10, then batch is 2 and remainder is 2, giving ranges [0,3), [3,6), [6,8) and [8,10).
		int remainder = count % (ClientRenderer.counter * 848727823);
		int start = 0;
		for (int t = 0; t < 848727823 * ClientRenderer.counter; ++t) {
			int from = start;
			start += batch;
			if (remainder > 0) {
				++start;
				--remainder;
			}
			// An empty range means every record has already been handed out, so the loop stops
			// early. When count is 0, nothing is submitted.
			if (from == start) {
				break;
			}
			tasks.add(executor.submit(new CurveLoadRangeTask(this, from, start, loads)));
		}
	}

	/**
	 * Parses the same record layout as readChannels and distributes the loads the same way. A
	 * guard at or below the threshold aborts with an exception or an early return. Any
	 * RuntimeException is rethrown through ExceptionWrapper with a tag.
	 */
	void readChannelsChecked(Buffer2 stream, int version, int guard) {
		try {
			Buffer2.readUnsignedShortStatic2(stream, (byte) -21);
			Buffer2.readUnsignedShortStatic2(stream, (byte) -20);
			timeOffset = stream.readUnsignedByteChecked(-595759491) * -118868909;
			int count = Buffer2.readUnsignedShortStatic2(stream, (byte) -28);
			channels = new Curve[data.getDetailsIndexed(1904564384).count(2128937065)][];
			secondaryChannels = new Curve[data.getCountFor(518430468)][];
			CacheLoadTask[] loads = new CacheLoadTask[count];
			for (int index = 0; index < count; ++index) {
				if (guard <= -778096143) {
					throw new IllegalStateException();
				}
				ItemKind kind = TextureManager.resolveKind(stream.readUnsignedByteChecked(-595759491),
						-1296600764);
				int slot = stream.readUnsignedSmart((byte) -20);
				int layoutCode = stream.readUnsignedByteChecked(-595759491);
				LayoutMode2 mode = (LayoutMode2) ChatEntry.findById(new LayoutMode2[]{LayoutMode2.NONE,
						LayoutMode2.ROTATE_X, LayoutMode2.ROTATE_Y, LayoutMode2.ROTATE_Z, LayoutMode2.SCALE_X,
						LayoutMode2.SCALE_Y, LayoutMode2.SCALE_Z, LayoutMode2.TRANSLATE_X, LayoutMode2.TRANSLATE_Y,
						LayoutMode2.TRANSLATE_Z, LayoutMode2.COLOUR_RED, LayoutMode2.COLOUR_GREEN,
						LayoutMode2.COLOUR_BLUE, LayoutMode2.COLOUR_ALPHA, LayoutMode2.TEXTURE_U,
						LayoutMode2.TEXTURE_V, LayoutMode2.VISIBILITY}, layoutCode, (byte) 41);
				if (null == mode) {
					if (guard <= -778096143) {
						throw new IllegalStateException();
					}
					mode = LayoutMode2.NONE;
				}
				LayoutMode2 layout = mode;
				Curve curve = new Curve();
				curve.decode(stream, version, -63581905);
				loads[index] = new CacheLoadTask(this, curve, kind, layout, slot);
				int size = ItemKind.getIndexOf(kind, -1522504178);
				Curve[][] target;
				if (kind == ItemKind.PRIMARY) {
					if (guard <= -778096143) {
						return;
					}
					target = channels;
				} else {
					target = secondaryChannels;
				}
				if (null == target[slot]) {
					if (guard <= -778096143) {
						throw new IllegalStateException();
					}
					target[slot] = new Curve[size];
				}
				if (ItemKind.ANCHORED == kind) {
					if (guard <= -778096143) {
						throw new IllegalStateException();
					}
					hasAnchor = true;
				}
			}
			int batch = count / (ClientRenderer.counter * 848727823);
			int remainder = count % (ClientRenderer.counter * 848727823);
			int start = 0;
			for (int t = 0; t < 848727823 * ClientRenderer.counter; ++t) {
				if (guard <= -778096143) {
					throw new IllegalStateException();
				}
				int from = start;
				start += batch;
				if (remainder > 0) {
					if (guard <= -778096143) {
						throw new IllegalStateException();
					}
					++start;
					--remainder;
				}
				if (from == start) {
					break;
				}
				tasks.add(executor.submit(new CurveLoadRangeTask(this, from, start, loads)));
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.aq(").append(')').toString());
		}
	}

	/**
	 * Watches only the parseData future; when that is done it clears both loadTask and tasks, even
	 * if curve batches are still running. It returns true when no parse job is recorded.
	 */
	public boolean checkLoadDone(byte flag) {
		Future task = loadTask;
		if (task == null) {
			return true;
		}
		if (task.isDone()) {
			loadTask = null;
			tasks = null;
			return true;
		}
		return false;
	}

	public int getTimeOffset() {
		return timeOffset * -1903284261;
	}

	// Finds the key segment containing x by binary search; returns true when the cached key changed.
	public boolean updateKeyIndex(int curveIndex, int x, int start, int end) {
		int key = keyIndex[curveIndex];
		if (key < 0 || (keyTimes[key] > x)
				|| (key + 1 < end && keyTimes[key + 1] <= x)) {
			if (end - start > 0) {
				int low = start;
				int high = end - 1;
				do {
					int mid = high + low >> 1;
					if (x < keyTimes[mid]) {
						if (x > keyTimes[mid - 1]) {
							key = mid - 1;
							break;
						}
						high = mid - 1;
					} else {
						if (x <= keyTimes[mid]) {
							key = mid;
							break;
						}
						if (x < keyTimes[mid + 1]) {
							key = mid;
							break;
						}
						low = mid + 1;
					}
					if (low <= high) {
					} else {
						break;
					}
				} while (true);
			}
			assert key != -1;
			if (key != keyIndex[curveIndex]) {
				keyIndex[curveIndex] = key;
				return true;
			}
		}
		return false;
	}

	// Evaluates the curve at x; segments are cubic Bezier curves built from the key tangents.
	public float evaluateCurve(int curveIndex, float x) {
		int start = segmentRanges[curveIndex * 2];
		int end = segmentRanges[curveIndex * 2 + 1];
		short firstKey = keyTimes[start];
		short lastKey = keyTimes[end - 1];
		if (x < firstKey) {
			return interpModes[curveIndex * 2] == 0
					? keyValues[start * 5 + 0]
					: evaluateEdge(curveIndex, x, true);
		}
		if (x > lastKey) {
			return (interpModes[curveIndex * 2 + 1] == 0 ? keyValues[(end - 1) * 5 + 0]
					: evaluateEdge(curveIndex, x, false));
		}
		// The key search uses x truncated to an int, so fractional times between two integer key
		// times still land in the segment on the left.
		boolean keyChanged = updateKeyIndex(curveIndex, (int) x, start, end);
		int key = keyIndex[curveIndex];
		int tangentSlot = tangentIndex[curveIndex];
		if (end - start <= 0) {
			return 0.0F;
		}
		float inTangentA = keyValues[key * 5 + 3];
		float inTangentB = keyValues[key * 5 + 4];
		boolean flat = false;
		boolean peak = false;
		// An outgoing tangent of (0,0) holds the key's value until the next key, and (MAX_VALUE,
		// MAX_VALUE) jumps to the next key's value as soon as x passes the key time. The last key
		// of a curve is always held flat.
		if (0.0F == inTangentA && 0.0F == inTangentB) {
			flat = true;
		} else if (Float.MAX_VALUE == inTangentA && Float.MAX_VALUE == inTangentB) {
			peak = true;
		} else if (key + 1 >= end) {
			flat = true;
		} else {
			// Coefficients are rebuilt only when the key changed, so repeated calls inside one
			// segment reuse coeffs and tangents. The control points are c1 = (t0 + outTime/3, v0 +
			// outValue/3) and c2 = (t1 - inTime/3, v1 - inValue/3), taken from the next key's
			// incoming tangent.
			if (keyChanged) {
				float t0 = keyTimes[key];
				float v0 = keyValues[key * 5 + 0];
				float c1t = t0 + 0.33333334F * inTangentA;
				float c1v = inTangentB * 0.33333334F + v0;
				float t1 = keyTimes[key + 1];
				float v1 = keyValues[(key + 1) * 5 + 0];
				float c2t = t1 - 0.33333334F * keyValues[key * 5 + 6];
				float c2v = v1 - keyValues[(key + 1) * 5 + 2] * 0.33333334F;
				if (tangentSlot != -1) {
					float span = t1 - t0;
					if (span != 0.0F) {
						float dc1 = c1t - t0;
						float dc2 = c2t - t0;
						float u1 = dc1 / span;
						float u2 = dc2 / span;
						// Exact float comparison. With t0=0, t1=30 and tangent times of 30 on both
						// sides, c1t=10 and c2t=20, giving u1=1/3 and u2=2/3. In that case the
						// time curve is linear in the parameter, so evaluation can skip the cubic
						// solve.
						if (u1 == 0.33333334F && u2 == 0.6666667F) {
							tangents[tangentSlot + 5] = 1.0F;
						} else {
							tangents[tangentSlot + 5] = 0.0F;
						}
						float u1Orig = u1;
						float u2Orig = u2;
						if (u1 < 0.0F) {
							u1 = 0.0F;
						}
						if (u2 > 1.0F) {
							u2 = 1.0F;
						}
						// keep the time curve monotonic
						if (u1 > 1.0F || u2 < -1.0F) {
							float w = 1.0F - u2;
							if (w < 0.0F) {
								w = 0.0F;
							}
							if (u1 > 1.0F || w > 1.0F) {
								// This expression equals w² + (u1-2)w + (u1-1)². When it is
								// positive and u1 is below 4/3, w is moved just inside the
								// quadratic's two roots, computed below as (-p ± disc)/2.
								// Otherwise u1 and w are pinned just under 4/3 and 1/3.
								if (1.0F + u1 * (u1 - 2.0F + w) + (w - 2.0F) * w + epsilon > 0.0F) {
									if (epsilon + u1 < 1.3333334F) {
										float p = u1 - 2.0F;
										float q = u1 - 1.0F;
										float disc = (float) Math.sqrt(p * p - q * 4.0F * q);
										float root = (-p + disc) * 0.5F;
										if (w + epsilon > root) {
											w = root - epsilon;
										} else if (w < 0.5F * (-p - disc) + epsilon) {
											w = 0.5F * (-p - disc) + epsilon;
										}
									} else {
										u1 = 1.3333334F - epsilon;
										w = 0.33333334F - epsilon;
									}
								}
							}
							u2 = 1.0F - w;
						}
						// When a time handle was clamped, its value handle is scaled by the same
						// ratio so that the slope at the key is kept.
						if (u1 != u1Orig && u1Orig != 0.0F) {
							c1v = v0 + (c1v - v0) * u1 / u1Orig;
						}
						if (u2 != u2Orig && u2Orig != 0.0F) {
							c2v = v1 - (v1 - c2v) * (1.0F - u2) / (1.0F - u2Orig);
						}
						// The start time lives in coeffs and the end time in tangents slot 4,
						// which lets evaluation normalise x without reading the keys again.
						coeffs[curveIndex * 5 + 4] = t0;
						tangents[tangentSlot + 4] = t1;
						// These are the power-basis coefficients of a Bezier curve with handles 0,
						// u1, u2 and 1: 3u1 for u, 3(u2-2u1) for u², and 1-3u2+3u1 for u³. The
						// value polynomial below uses the same form, with v0 as the constant term.
						float a0 = u1 - 0.0F;
						float a1 = u2 - u1;
						float a2 = 1.0F - u2;
						float a3 = a1 - a0;
						coeffs[curveIndex * 5 + 3] = a2 - a1 - a3;
						coeffs[curveIndex * 5 + 2] = a3 + a3 + a3;
						coeffs[curveIndex * 5 + 1] = a0 + a0 + a0;
						coeffs[curveIndex * 5 + 0] = 0.0F;
						float b1 = c1v - v0;
						float b2 = c2v - c1v;
						float b3 = v1 - c2v;
						float b4 = b2 - b1;
						tangents[tangentSlot + 3] = b3 - b2 - b4;
						tangents[tangentSlot + 2] = b4 + b4 + b4;
						tangents[tangentSlot + 1] = b1 + b1 + b1;
						tangents[tangentSlot + 0] = v0;
					}
				} else {
					coeffs[curveIndex * 5 + 4] = t0;
					float span = t1 - t0;
					float valueDelta = v1 - v0;
					float dc1 = c1t - t0;
					float slopeA = 0.0F;
					float slopeB = 0.0F;
					if (dc1 != 0.0F) {
						slopeA = (c1v - v0) / dc1;
					}
					float dc2 = t1 - c2t;
					if (dc2 != 0.0F) {
						slopeB = (v1 - c2v) / dc2;
					}
					float invSpanSq = 1.0F / (span * span);
					float aScaled = span * slopeA;
					float bScaled = span * slopeB;
					coeffs[curveIndex * 5 + 0] = invSpanSq * (aScaled + bScaled - valueDelta - valueDelta) / span;
					coeffs[curveIndex * 5 + 1] = (valueDelta + valueDelta + valueDelta - aScaled - aScaled
							- bScaled) * invSpanSq;
					coeffs[curveIndex * 5 + 2] = slopeA;
					coeffs[curveIndex * 5 + 3] = v0;
				}
			}
		}
		if (flat) {
			return keyValues[key * 5 + 0];
		}
		if (peak) {
			// For the MAX_VALUE case, the value switches to the next key as soon as x differs from
			// the key time, provided a next key exists.
			return (keyTimes[key] != x && key + 1 < end ? keyValues[(key + 1) * 5 + 0]
					: keyValues[key * 5 + 0]);
		}
		// The time is normalised to t in [0,1]. Unless the linear flag is set, the cubic time
		// polynomial minus t is solved for a single root in [0,1]; if the solver reports any other
		// count, the parameter falls back to 0. The value polynomial is then evaluated by Horner's
		// rule.
		if (tangentSlot != -1) {
			float t;
			if (coeffs[curveIndex * 5 + 4] == x) {
				t = 0.0F;
			} else if (x == tangents[tangentSlot + 4]) {
				t = 1.0F;
			} else {
				t = (x - coeffs[curveIndex * 5 + 4])
						/ (tangents[tangentSlot + 4] - coeffs[curveIndex * 5 + 4]);
			}
			float u;
			if (tangents[tangentSlot + 5] != 0.0F) {
				u = t;
			} else {
				tmpCoeffs[3] = coeffs[curveIndex * 5 + 3];
				tmpCoeffs[2] = coeffs[curveIndex * 5 + 2];
				tmpCoeffs[1] = coeffs[curveIndex * 5 + 1];
				tmpCoeffs[0] = coeffs[curveIndex * 5 + 0] - t;
				Arrays.fill(tmpSolve, 0.0F);
				if (solveCubic(tmpCoeffs, 3, 0.0F, true, 1.0F, true, tmpSolve) == 1) {
					u = tmpSolve[0];
				} else {
					u = 0.0F;
				}
			}
			return (u * (tangents[tangentSlot + 1] + (u * tangents[tangentSlot + 3] + tangents[tangentSlot + 2]) * u)
					+ tangents[tangentSlot + 0]);
		}
		// Horner evaluation of the Hermite cubic at x measured from the segment start time.
		float localX = x - coeffs[curveIndex * 5 + 4];
		return (coeffs[curveIndex * 5 + 3] + localX * (coeffs[curveIndex * 5 + 2]
				+ (coeffs[curveIndex * 5 + 1] + localX * coeffs[curveIndex * 5 + 0]) * localX));
	}

	/**
	 * Forwards to ChatEntryTwo.solve; evaluateCurve treats the return value as the number of roots
	 * written into roots within the given bounds.
	 */
	public static int solveCubic(float[] coefficients, int degree, float min, boolean includeMin, float max,
			boolean includeMax, float[] roots) {
		return ChatEntryTwo.solve(coefficients, degree, min, includeMin, max, includeMax, roots, (byte) -69);
	}

	/**
	 * Draws through drawWithPass into the default TextureBuffer; flag is not used.
	 */
	public void drawLayer(int layer, Sprite sprite, int frame, int pass, byte flag) {
		drawWithPass(TextureBuffer.DEFAULT_INSTANCE, layer, sprite, frame, pass);
	}

	/**
	 * Waits for parseData first, then removes finished batch futures from the list in place. The
	 * index is decremented after each removal so the element that shifts into that position is not
	 * skipped. tasks is set to null only when every batch has finished.
	 */
	public boolean isLoadComplete() {
		if (null == loadTask && null == tasks) {
			return true;
		}
		if (loadTask != null) {
			if (!loadTask.isDone()) {
				return false;
			}
			loadTask = null;
		}
		boolean done = true;
		for (int index = 0; index < tasks.size(); index++) {
			if (!((Future) tasks.get(index)).isDone()) {
				done = false;
			} else {
				tasks.remove(index);
				index--;
			}
		}
		if (done == false) {
			return false;
		}
		tasks = null;
		return true;
	}

	/**
	 * True once any curve record has the anchored kind, or parseData has seen kind code 4.
	 */
	public boolean hasAnchorFlag() {
		return hasAnchor;
	}

	/**
	 * Starts from the sprite's base triple and replaces each axis that has a curve in components 6
	 * to 8. It then multiplies a pooled translation matrix into matrix and returns the temporary
	 * to the pool. A guard at or below the threshold returns early or throws.
	 */
	void applyChannelsA(IntKey128 matrix, int layer, Sprite sprite, int frame, int guard) {
		try {
			float[] vals = sprite.tertiaryFloatsAt(timeOffset * -1903284261, -1934848803);
			float x = vals[0];
			float y = vals[1];
			float z = vals[2];
			if (null != channels[layer]) {
				if (guard <= -152065473) {
					return;
				}
				Curve cx0 = channels[layer][6];
				Curve cy0 = channels[layer][7];
				Curve cz0 = channels[layer][8];
				if (null != cx0) {
					if (guard <= -152065473) {
						return;
					}
					x = cx0.sampleClamped(frame, -558922052);
				}
				if (cy0 != null) {
					if (guard <= -152065473) {
						throw new IllegalStateException();
					}
					y = cy0.sampleClamped(frame, -558922052);
				}
				if (null != cz0) {
					if (guard <= -152065473) {
						throw new IllegalStateException();
					}
					z = cz0.sampleClamped(frame, -558922052);
				}
			}
			IntKey128 tmp = HttpRequest.obtain((byte) -87);
			tmp.setTranslation(x, y, z, (short) 18806);
			matrix.multiply(tmp, -416121778);
			tmp.recycle(1308476137);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.ag(").append(')').toString());
		}
	}

	/**
	 * Returns null when Loader reports the entry missing or when construction throws. The pool it
	 * creates has no core threads, a maximum equal to the worker count, zero keep-alive, a bounded
	 * queue and AnimLoadThreadFactory.
	 */
	public static AnimMaya create(Archive animArchive, Archive baseArchive, int id) {
		if (!Loader.hasEntry(animArchive, baseArchive, id, (short) 180)) {
			return null;
		}
		if (null == executor) {
			ClientRenderer.counter = Runtime.getRuntime().availableProcessors() * -1542946833;
			executor = new ThreadPoolExecutor(0, ClientRenderer.counter * 848727823, 0L, TimeUnit.MILLISECONDS,
					new ArrayBlockingQueue(-2129044493 + ClientRenderer.counter * 449411738),
					new AnimLoadThreadFactory());
		}
		AnimMaya sprite;
		try {
			sprite = new AnimMaya(animArchive, baseArchive, id);
		} catch (Exception exception) {
			return null;
		}
		return sprite;
	}

	/**
	 * Reads the animation file, then checks that the base-archive file whose id is built from
	 * bytes 1 and 2 of that file exists.
	 */
	static boolean isPresentA(Archive animArchive, Archive baseArchive, int id) {
		byte[] bytes = animArchive.getFileChecked(id >> 16 & 0xffff, id & 0xd1d0825a, -498227949);
		if (null == bytes) {
			return false;
		}
		return null != baseArchive.getFileChecked((bytes[1] & 0x8909e862) << 8 | bytes[2] & 0xb2c703a5, 0,
				547795639);
	}

	/**
	 * Performs the same two-step existence check as isPresentA, with different masks on the ids.
	 */
	static boolean isPresentB(Archive animArchive, Archive baseArchive, int id) {
		byte[] bytes = animArchive.getFileChecked(id >> 16 & 0x9596e6c0, id & 0xffff, 1993257957);
		if (null == bytes) {
			return false;
		}
		return null != baseArchive.getFileChecked((bytes[1] & 0xff) << 8 | bytes[2] & 0x1c019f28, 0, -221453796);
	}

	/**
	 * Despite its name, this applies a translation from components 6 to 8 in the same way as
	 * applyChannelsA.
	 */
	void applyScale(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.tertiaryFloatsAt(timeOffset * 1361026733, -1449678914);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (null != channels[layer]) {
			Curve cx0 = channels[layer][6];
			Curve cy0 = channels[layer][7];
			Curve cz0 = channels[layer][8];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (cy0 != null) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (null != cz0) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		IntKey128 tmp = HttpRequest.obtain((byte) -79);
		tmp.setTranslation(x, y, z, (short) 30444);
		matrix.multiply(tmp, -416121778);
		tmp.recycle(732778155);
	}

	/**
	 * Only the header byte and the base id are read on the calling thread. The rest of the stream
	 * is parsed by parseData on the pool, while data.details.prepare runs as a separate job. data
	 * is assigned before both submissions, so the jobs see it. Submitting to an executor makes
	 * earlier writes visible to the submitted task.
	 */
	AnimMaya(Archive animArchive, Archive baseArchive, int id) {
		animId = id * 1866821;
		Buffer2 stream = new Buffer2(animArchive.loadData(animId * 1774532237 >> 16 & 0xffff,
				animId * 1774532237 & 0xffff));
		stream.readUnsignedByteChecked(-595759491);
		int size = stream.readSmartValue();
		byte[] bytes = baseArchive.getFile(size, 0);
		data = new RegionData(size, bytes);
		loadTask = executor.submit(() -> parseData(stream));
		executor.submit(() -> data.details.prepare());
		tasks = Collections.emptyList();
	}

	/**
	 * Returns the anchor flag, and wraps any RuntimeException with a tag.
	 */
	public boolean hasAnchorNow(byte flag) {
		try {
			return hasAnchor;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.ac(").append(')').toString());
		}
	}

	/**
	 * Parses the same record layout as readChannels and splits the loads across the pool in the
	 * same way.
	 */
	void readChannelsV2(Buffer2 stream, int version) {
		Buffer2.readUnsignedShortStatic2(stream, (byte) 87);
		Buffer2.readUnsignedShortStatic2(stream, (byte)-9);
		timeOffset = stream.readUnsignedByteChecked(-595759491) * -118868909;
		int count = Buffer2.readUnsignedShortStatic2(stream, (byte) 27);
		channels = new Curve[data.getDetailsIndexed(2090594154).count(1002820583)][];
		secondaryChannels = new Curve[data.getCountFor(-832027284)][];
		CacheLoadTask[] loads = new CacheLoadTask[count];
		for (int index = 0; index < count; ++index) {
			ItemKind kind = TextureManager.resolveKind(stream.readUnsignedByteChecked(-595759491), -1384144333);
			int slot = stream.readUnsignedSmart((byte) 6);
			int layoutCode = stream.readUnsignedByteChecked(-595759491);
			LayoutMode2 mode = (LayoutMode2) ChatEntry.findById(new LayoutMode2[]{LayoutMode2.NONE,
					LayoutMode2.ROTATE_X, LayoutMode2.ROTATE_Y, LayoutMode2.ROTATE_Z, LayoutMode2.SCALE_X,
					LayoutMode2.SCALE_Y, LayoutMode2.SCALE_Z, LayoutMode2.TRANSLATE_X, LayoutMode2.TRANSLATE_Y,
					LayoutMode2.TRANSLATE_Z, LayoutMode2.COLOUR_RED, LayoutMode2.COLOUR_GREEN,
					LayoutMode2.COLOUR_BLUE, LayoutMode2.COLOUR_ALPHA, LayoutMode2.TEXTURE_U, LayoutMode2.TEXTURE_V,
					LayoutMode2.VISIBILITY}, layoutCode, (byte) 59);
			if (null == mode) {
				mode = LayoutMode2.NONE;
			}
			LayoutMode2 layout = mode;
			Curve curve = new Curve();
			curve.decode(stream, version, -1058630054);
			loads[index] = new CacheLoadTask(this, curve, kind, layout, slot);
			int size = ItemKind.getIndexOf(kind, -11544753);
			Curve[][] target;
			if (kind == ItemKind.PRIMARY) {
				target = channels;
			} else {
				target = secondaryChannels;
			}
			if (null == target[slot]) {
				target[slot] = new Curve[size];
			}
			if (ItemKind.ANCHORED == kind) {
				hasAnchor = true;
			}
		}
		int batch = count / (ClientRenderer.counter * 848727823);
		int remainder = count % (ClientRenderer.counter * 848727823);
		int start = 0;
		for (int t = 0; t < 848727823 * ClientRenderer.counter; ++t) {
			int from = start;
			start += batch;
			if (remainder > 0) {
				++start;
				--remainder;
			}
			if (from == start) {
				break;
			}
			tasks.add(executor.submit(new CurveLoadRangeTask(this, from, start, loads)));
		}
	}

	/**
	 * Passes its frame argument to the apply methods as the layer and its layer argument as the
	 * sample frame. It applies rotation, then translation, then the scale fields, and submits the
	 * pooled matrix as the sprite's root model.
	 */
	public static void drawStatic(AnimMaya anim, int layer, Sprite sprite, int frame, int pass) {
		if (anim == null) {
			anim.isLoadComplete();
		}
		IntKey128 matrix = HttpRequest.obtain((byte) -3);
		anim.applyTranslation(matrix, frame, sprite, layer, (byte)-124);
		anim.applyChannelsA(matrix, frame, sprite, layer, 180945423);
		anim.applyChannelsB(matrix, frame, sprite, layer, 583503792);
		sprite.submitRootModel(matrix, (byte) 11);
		matrix.recycle(487991093);
	}

	/**
	 * Time is layer plus the global frame fraction, so sampling falls between integer key times;
	 * frame selects the bone in boneLookup. Rotation and translation are combined into matrix
	 * before the scale fields are written, and the result goes to buffer.setLayer.
	 */
	public void drawWithPass(TextureBuffer buffer, int layer, Sprite sprite, int frame, int pass) {
		float time = (float) layer + (float) FrameTimer2.frameFraction;
		IntKey128 matrix = IntKey128.take();
		applyRotationSet(matrix, frame, sprite, time);
		applyTranslationSet(matrix, frame, sprite, time);
		applyScaleSet(matrix, frame, sprite, time);
		buffer.setLayer(matrix, frame);
		matrix.release(1976767572);
	}

	/**
	 * Makes two passes over the stream. The first reads each curve header, records where its keys
	 * start and skips 22 bytes per key: a 2-byte time and five 4-byte floats. Once the total key
	 * count is known, the second pass seeks back and fills keyTimes and keyValues. Exceptions are
	 * logged and rethrown, so the loadTask future completes with the error.
	 */
	public void parseData(Buffer2 stream) {
		try {
			stream.readSmartValue();
			stream.readSmartValue();
			timeOffset = stream.readUnsignedByteChecked(-595759491) * -118868909;
			boneLookup = new int[data.details.getBoneCount() * 9];
			singleIndex = new int[data.count * -1952324283 * 1];
			int curveCount = stream.readSmartValue();
			int[] segmentStarts = new int[curveCount];
			segmentRanges = new int[curveCount * 2];
			keyIndex = new int[curveCount];
			Arrays.fill(keyIndex, -1);
			tangentIndex = new int[curveCount];
			coeffs = new float[curveCount * 5];
			interpModes = new byte[curveCount * 2];
			int totalKeys = 0;
			int tangentCount = 0;
			for (int curve = 0; curve < curveCount; curve++) {
				int kindCode = stream.readUnsignedByteChecked(-595759491);
				int groupIndex = Buffer2.readUnsignedShortStatic2(stream, (byte) 0);
				int slotCode = stream.readUnsignedByteChecked(-595759491);
				int rangeCount = stream.readSmartValue();
				stream.readUnsignedByteChecked(-595759491);
				interpModes[curve * 2] = stream.readByteDefault();
				interpModes[curve * 2 + 1] = stream.readByteDefault();
				boolean hasTangent = stream.readUnsignedByteChecked(-595759491) != 0;
				// Tangent curves get offsets in reading order, six floats apart, so the third
				// curve with tangent data starts at 12.
				tangentIndex[curve] = hasTangent ? (tangentCount++) * 6 : -1;
				segmentStarts[curve] = stream.getPosition();
				segmentRanges[curve * 2] = totalKeys;
				segmentRanges[curve * 2 + 1] = totalKeys + rangeCount;
				totalKeys += rangeCount;
				// skip the key data for now, it is read in the second pass
				stream.setPosition(stream.getPosition() + 22 * rangeCount);
				int[] table;
				int stride;
				if (kindCode == 1) {
					table = boneLookup;
					stride = 9;
				} else {
					table = singleIndex;
					stride = 1;
				}
				// toIndex can return -1 or a slot past the stride, and such curves are not entered
				// in any table. Entries store curve+1 so that 0 keeps meaning "no curve";
				// evaluateChannel subtracts the 1.
				int slot = toIndex(slotCode);
				if (slot >= 0 && slot < stride) {
					table[groupIndex * stride + slot] = curve + 1;
				}
				if (kindCode == 4) {
					hasAnchor = true;
				}
			}
			tangents = new float[6 * tangentCount];
			keyTimes = new short[totalKeys];
			keyValues = new float[totalKeys * 5];
			// Keys are read in each curve's own block of segmentRanges. The position saved in the
			// first pass ensures that interleaved header bytes are not mistaken for keys.
			for (int curve = 0; curve < curveCount; curve++) {
				stream.setPosition(segmentStarts[curve]);
				int keyStart = segmentRanges[curve * 2];
				int keyEnd = segmentRanges[curve * 2 + 1];
				for (int k = keyStart; k < keyEnd; k++) {
					keyTimes[k] = (short) stream.readShort();
					for (int component = 0; component < 5; component++) {
						keyValues[k * 5 + component] = stream.readFloat(-1618921729);
					}
				}
			}
		} catch (Exception e) {
			client.logger.error("AnimMaya{}", Integer.valueOf(animId * 1774532237), e);
			throw e;
		}
	}

	/**
	 * Takes the stored curve number plus one, as found in boneLookup or singleIndex, and evaluates
	 * curve channel-1.
	 */
	public float evaluateChannel(int channel, float x) {
		return evaluateCurve(channel - 1, x);
	}

	/**
	 * Maps codes 1 to 9 to slots 0 to 8, codes 10 to 15 to slots 0 to 5, and code 16 to slot 0.
	 * Code 0 becomes -1, like any code out of range. For example, 7 maps to slot 6, the first
	 * translation component of a bone entry.
	 */
	public static int toIndex(int code) {
		if (code >= 0 && code <= 9) {
			return code - 1;
		}
		if (code >= 10 && code <= 15) {
			return code - 10;
		}
		if (code == 16) {
			return 0;
		}
		return -1;
	}

	public static int getTimeOffsetOf(AnimMaya anim, int i) {
		if (anim == null) {
			return anim.getTimeOffsetFor(i);
		}
		try {
			return anim.timeOffset * -1903284261;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.af(").append(')').toString());
		}
	}

	/**
	 * Same pruning logic as isLoadComplete: parse future first, then batches, with tasks set to
	 * null once all are done.
	 */
	public boolean isLoadCompleteNow() {
		if (null == loadTask && null == tasks) {
			return true;
		}
		if (loadTask != null) {
			if (!loadTask.isDone()) {
				return false;
			}
			loadTask = null;
		}
		boolean done = true;
		for (int index = 0; index < tasks.size(); index++) {
			if (!((Future) tasks.get(index)).isDone()) {
				done = false;
			} else {
				tasks.remove(index);
				index--;
			}
		}
		if (done == false) {
			return false;
		}
		tasks = null;
		return true;
	}

	/**
	 * Despite its name, this builds a rotation. It takes the sprite's primary triple, lets the
	 * curves in components 0 to 2 replace each axis, and makes quaternions about X, Y and Z. These
	 * are multiplied into qAll in the order Z, X, Y, converted to a matrix and multiplied into
	 * matrix. All temporaries are returned to their pools. A non-negative flag returns early or
	 * throws when those curves are present.
	 */
	void applyTranslation(IntKey128 matrix, int layer, Sprite sprite, int frame, byte flag) {
		try {
			float[] vals = sprite.primaryFloatsAt(-1903284261 * timeOffset, (byte) 32);
			float x = vals[0];
			float y = vals[1];
			float z = vals[2];
			if (channels[layer] != null) {
				Curve cx0 = channels[layer][0];
				Curve cy0 = channels[layer][1];
				Curve cz0 = channels[layer][2];
				if (null != cx0) {
					x = cx0.sampleClamped(frame, -558922052);
				}
				if (null != cy0) {
					if (flag >= 0) {
						return;
					}
					y = cy0.sampleClamped(frame, -558922052);
				}
				if (null != cz0) {
					if (flag >= 0) {
						throw new IllegalStateException();
					}
					z = cz0.sampleClamped(frame, -558922052);
				}
			}
			Quaternion qx = ItemKindTwo.obtain(2061109858);
			qx.setAxisAngle(1.0F, 0.0F, 0.0F, x, 1518207833);
			Quaternion qy = ItemKindTwo.obtain(2087186666);
			qy.setAxisAngle(0.0F, 1.0F, 0.0F, y, -1882171619);
			Quaternion qz = ItemKindTwo.obtain(2119948498);
			qz.setAxisAngle(0.0F, 0.0F, 1.0F, z, -609870334);
			Quaternion qAll = ItemKindTwo.obtain(2135779305);
			Quaternion.multiply(qAll, qz, (byte) 16);
			Quaternion.multiply(qAll, qx, (byte) 16);
			Quaternion.multiply(qAll, qy, (byte) 16);
			IntKey128 mat = HttpRequest.obtain((byte) -43);
			IntKey128.setFromQuaternion(mat, qAll, 1980867439);
			matrix.multiply(mat, -416121778);
			qx.recycle((byte) 80);
			qy.recycle((byte) 26);
			qz.recycle((byte) 74);
			qAll.recycle((byte) 33);
			mat.recycle(1453582660);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.al(").append(')').toString());
		}
	}

	/**
	 * Same rotation construction as applyTranslation, without the flag checks and the exception
	 * wrapping.
	 */
	void applyRotation(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.primaryFloatsAt(-1903284261 * timeOffset, (byte) 32);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (channels[layer] != null) {
			Curve cx0 = channels[layer][0];
			Curve cy0 = channels[layer][1];
			Curve cz0 = channels[layer][2];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (null != cy0) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (null != cz0) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		Quaternion qx = ItemKindTwo.obtain(1982717882);
		qx.setAxisAngle(1.0F, 0.0F, 0.0F, x, 395677070);
		Quaternion qy = ItemKindTwo.obtain(2141138370);
		qy.setAxisAngle(0.0F, 1.0F, 0.0F, y, 2093242626);
		Quaternion qz = ItemKindTwo.obtain(1996301245);
		qz.setAxisAngle(0.0F, 0.0F, 1.0F, z, -1371943817);
		Quaternion qAll = ItemKindTwo.obtain(2015996212);
		Quaternion.multiply(qAll, qz, (byte) 16);
		Quaternion.multiply(qAll, qx, (byte) 16);
		Quaternion.multiply(qAll, qy, (byte) 16);
		IntKey128 mat = HttpRequest.obtain((byte) -87);
		IntKey128.setFromQuaternion(mat, qAll, 1451118291);
		matrix.multiply(mat, -416121778);
		qx.recycle((byte) 114);
		qy.recycle((byte) 26);
		qz.recycle((byte) 37);
		qAll.recycle((byte) 72);
		mat.recycle(586332114);
	}

	/**
	 * Chooses a horizontal offset from the blender id. Case 0 gives -width/2, case 2 gives 0, and
	 * anything else gives -width; for a width of 64 that is -32, 0 or -64.
	 */
	public static int computeOffset(MapRegion region, LoadedResource resource, TileBlender blender) {
		if (region == null) {
			region.getMapObjects();
		}
		switch (blender.id * -2096502067) {
			case 0:
				return -resource.width / 2;
			case 2:
				return 0;
			default:
				return -resource.width;
		}
	}

	public static int getDataId(SceneCamera camera) {
		if (camera == null) {
			camera.refresh();
		}
		return camera.dataId;
	}

	// Evaluates x outside the key range according to the pre/post infinity mode.
	public float evaluateEdge(int curveIndex, float x, boolean atStart) {
		byte startMode = interpModes[curveIndex * 2];
		byte endMode = interpModes[curveIndex * 2 + 1];
		int start = segmentRanges[curveIndex * 2];
		int end = segmentRanges[curveIndex * 2 + 1];
		float result = 0.0F;
		// A curve with no keys yields 0, and one whose keys share a single time yields the first
		// key's value.
		if (end - start != 0) {
			float firstVal = keyTimes[start];
			float lastVal = keyTimes[end - 1];
			float span = lastVal - firstVal;
			if (0.0F == span) {
				return keyValues[start * 5 + 0];
			}
			float u;
			if (x > lastVal) {
				u = (x - lastVal) / span;
			} else {
				u = (x - firstVal) / span;
			}
			// The cast truncates toward zero, so for x=-5 with keys from 0 to 10, u=-0.5, the
			// cycle number is 0, offset=5 and abs=1. Mode 2 then evaluates at 10-5=5, the same
			// phase one period later.
			float segIndex = (int) u;
			float offset = Math.abs(u - segIndex) * span;
			float abs = Math.abs(segIndex + 1.0F);
			float half = abs / 2.0F;
			// frac is 0.5 when abs is odd and 0 when it is even. Mode 4 uses it to mirror odd
			// cycles, so at x=15 the post side evaluates at 10-5=5.
			float frac = half - (int) half;
			if (atStart) {
				if (startMode == 4) {
					if (0.0F != frac) {
						offset += firstVal;
					} else {
						offset = lastVal - offset;
					}
				} else if (startMode == 2 || startMode == 3) {
					offset = lastVal - offset;
				} else if (startMode == 1) {
					// Extends the first value backwards along the incoming tangent. The
					// value-over-time ratio sets the slope; a tangent time of 0 leaves the value
					// unchanged.
					float dx = firstVal - x;
					float slope = keyValues[start * 5 + 1];
					float curv = keyValues[start * 5 + 2];
					float val = keyValues[start * 5 + 0];
					if (0.0F != slope) {
						val -= curv * dx / slope;
					}
					return val;
				}
			} else if (endMode == 4) {
				if (frac != 0.0F) {
					offset = lastVal - offset;
				} else {
					offset += firstVal;
				}
			} else if (endMode == 2 || endMode == 3) {
				offset += firstVal;
			} else if (endMode == 1) {
				float dx = x - lastVal;
				float slope = keyValues[(end - 1) * 5 + 3];
				float curv = keyValues[(end - 1) * 5 + 4];
				float val = keyValues[(end - 1) * 5 + 0];
				if (0.0F != slope) {
					val += curv * dx / slope;
				}
				return val;
			}
			float value = evaluateCurve(curveIndex, offset);
			if (atStart && startMode == 3) {
				value -= abs * (keyValues[(end - 1) * 5 + 0] - keyValues[start * 5 + 0]);
			} else if (!atStart && endMode == 3) {
				value += abs * (keyValues[(end - 1) * 5 + 0] - keyValues[start * 5 + 0]);
			}
			return value;
		}
		return result;
	}

	/**
	 * Base angles come from the sprite's primary floats; any of boneLookup slots 0 to 2 that is
	 * non-zero replaces its axis with the evaluated curve. The three axis rotations are combined
	 * in the order Z, X, Y through a reused quaternion, and the pooled matrix and quaternions are
	 * released afterwards.
	 */
	public void applyRotationSet(IntKey128 matrix, int layer, Sprite sprite, float time) {
		float[] rot = sprite.getPrimaryFloats(timeOffset * -1903284261);
		float rx = rot[0];
		float ry = rot[1];
		float rz = rot[2];
		int xCurve = boneLookup[layer * 9 + 0];
		int yCurve = boneLookup[layer * 9 + 1];
		int zCurve = boneLookup[layer * 9 + 2];
		if (xCurve != 0) {
			rx = evaluateChannel(xCurve, time);
		}
		if (yCurve != 0) {
			ry = evaluateChannel(yCurve, time);
		}
		if (zCurve != 0) {
			rz = evaluateChannel(zCurve, time);
		}
		Quaternion qA = Quaternion.take();
		Quaternion qB = Quaternion.take();
		qB.fromAxisAngle(0.0F, 0.0F, 1.0F, rz, -758644486);
		qA.combine(qB);
		qB.fromAxisAngle(1.0F, 0.0F, 0.0F, rx, -758644486);
		qA.combine(qB);
		qB.fromAxisAngle(0.0F, 1.0F, 0.0F, ry, -758644486);
		qA.combine(qB);
		IntKey128 mat = IntKey128.take();
		mat.fromQuaternion(qA);
		matrix.combine(mat);
		mat.release(1976767572);
		qA.release();
		qB.release();
	}

	/**
	 * Runs the same pipeline as drawStatic: rotation, translation and scale fields on a pooled
	 * matrix, then submitRootModel.
	 */
	public static void drawAnimated(AnimMaya anim, int layer, Sprite sprite, int frame, int pass) {
		if (anim == null) {
			anim.drawSimple(layer, sprite, layer, layer);
		}
		IntKey128 matrix = HttpRequest.obtain((byte) -121);
		anim.applyTranslation(matrix, frame, sprite, layer, (byte)-122);
		anim.applyChannelsA(matrix, frame, sprite, layer, 82131050);
		anim.applyChannelsB(matrix, frame, sprite, layer, 952764792);
		sprite.submitRootModel(matrix, (byte) 7);
		matrix.recycle(1583419637);
	}

	public int getFrame() {
		return timeOffset * -1903284261;
	}

	/**
	 * Parses the same record layout as readChannels and splits the loads across the pool in the
	 * same way.
	 */
	void readChannelsV3(Buffer2 stream, int version) {
		Buffer2.readUnsignedShortStatic2(stream, (byte) 114);
		Buffer2.readUnsignedShortStatic2(stream, (byte) 7);
		timeOffset = stream.readUnsignedByteChecked(-595759491) * 1794248955;
		int count = Buffer2.readUnsignedShortStatic2(stream, (byte) 24);
		channels = new Curve[data.getDetailsIndexed(1939141956).count(1255654524)][];
		secondaryChannels = new Curve[data.getCountFor(1748784882)][];
		CacheLoadTask[] loads = new CacheLoadTask[count];
		for (int index = 0; index < count; ++index) {
			ItemKind kind = TextureManager.resolveKind(stream.readUnsignedByteChecked(-595759491), 766273650);
			int slot = stream.readUnsignedSmart((byte) -20);
			int layoutCode = stream.readUnsignedByteChecked(-595759491);
			LayoutMode2 mode = (LayoutMode2) ChatEntry.findById(new LayoutMode2[]{LayoutMode2.NONE,
					LayoutMode2.ROTATE_X, LayoutMode2.ROTATE_Y, LayoutMode2.ROTATE_Z, LayoutMode2.SCALE_X,
					LayoutMode2.SCALE_Y, LayoutMode2.SCALE_Z, LayoutMode2.TRANSLATE_X, LayoutMode2.TRANSLATE_Y,
					LayoutMode2.TRANSLATE_Z, LayoutMode2.COLOUR_RED, LayoutMode2.COLOUR_GREEN,
					LayoutMode2.COLOUR_BLUE, LayoutMode2.COLOUR_ALPHA, LayoutMode2.TEXTURE_U, LayoutMode2.TEXTURE_V,
					LayoutMode2.VISIBILITY}, layoutCode, (byte) 39);
			if (null == mode) {
				mode = LayoutMode2.NONE;
			}
			LayoutMode2 layout = mode;
			Curve curve = new Curve();
			curve.decode(stream, version, -126525829);
			loads[index] = new CacheLoadTask(this, curve, kind, layout, slot);
			int size = ItemKind.getIndexOf(kind, -781064292);
			Curve[][] target;
			if (kind == ItemKind.PRIMARY) {
				target = channels;
			} else {
				target = secondaryChannels;
			}
			if (null == target[slot]) {
				target[slot] = new Curve[size];
			}
			if (ItemKind.ANCHORED == kind) {
				hasAnchor = true;
			}
		}
		int batch = count / (ClientRenderer.counter * 848727823);
		int remainder = count % (ClientRenderer.counter * 848727823);
		int start = 0;
		for (int t = 0; t < 848727823 * ClientRenderer.counter; ++t) {
			int from = start;
			start += batch;
			if (remainder > 0) {
				++start;
				--remainder;
			}
			if (from == start) {
				break;
			}
			tasks.add(executor.submit(new CurveLoadRangeTask(this, from, start, loads)));
		}
	}

	/**
	 * Scale is not multiplied into the matrix; slots 3 to 5 or the sprite's secondary floats are
	 * written straight into the matrix's scale fields, replacing any earlier scale.
	 */
	public void applyScaleSet(IntKey128 matrix, int layer, Sprite sprite, float time) {
		float[] scales = sprite.getSecondaryFloats(timeOffset * -1903284261);
		float sx = scales[0];
		float sy = scales[1];
		float sz = scales[2];
		int xCurve = boneLookup[layer * 9 + 3];
		int yCurve = boneLookup[layer * 9 + 4];
		int zCurve = boneLookup[layer * 9 + 5];
		if (xCurve != 0) {
			sx = evaluateChannel(xCurve, time);
		}
		if (yCurve != 0) {
			sy = evaluateChannel(yCurve, time);
		}
		if (zCurve != 0) {
			sz = evaluateChannel(zCurve, time);
		}
		matrix.scaleX = sx;
		matrix.scaleY = sy;
		matrix.scaleZ = sz;
	}

	/**
	 * Samples the Curve channels for the given frame and submits a rotation, translation and scale
	 * matrix as the root model.
	 */
	public void drawTransform(int layer, Sprite sprite, int frame, int pass) {
		IntKey128 matrix = HttpRequest.obtain((byte) -87);
		applyTranslation(matrix, frame, sprite, layer, (byte)-37);
		applyChannelsA(matrix, frame, sprite, layer, 707614266);
		applyChannelsB(matrix, frame, sprite, layer, 425168872);
		sprite.submitRootModel(matrix, (byte) 93);
		matrix.recycle(1167348815);
	}

	public int getOffset() {
		return timeOffset * -1903284261;
	}

	/**
	 * Checks only the parseData future; see checkLoadDone.
	 */
	public boolean isReady() {
		return checkLoadDone((byte) 5);
	}

	/**
	 * Writes components 3 to 5, or the sprite's secondary triple, into the matrix's scale fields.
	 */
	void applyTransformA(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.secondaryFloatsAt(timeOffset * -1903284261, (byte) -47);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (channels[layer] != null) {
			Curve cx0 = channels[layer][3];
			Curve cy0 = channels[layer][4];
			Curve cz0 = channels[layer][5];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (cy0 != null) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (cz0 != null) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		matrix.scaleX = x;
		matrix.scaleY = y;
		matrix.scaleZ = z;
	}

	/**
	 * Translation from components 6 to 8, built the same way as applyChannelsA.
	 */
	void applyTransformB(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.tertiaryFloatsAt(timeOffset * 1673204529, -1011157175);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (null != channels[layer]) {
			Curve cx0 = channels[layer][6];
			Curve cy0 = channels[layer][7];
			Curve cz0 = channels[layer][8];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (cy0 != null) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (null != cz0) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		IntKey128 tmp = HttpRequest.obtain((byte) -102);
		tmp.setTranslation(x, y, z, (short) 19063);
		matrix.multiply(tmp, -416121778);
		tmp.recycle(743472067);
	}

	/**
	 * Translation from components 6 to 8, built the same way as applyChannelsA.
	 */
	void applyTransformC(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.tertiaryFloatsAt(timeOffset * -1100968025, -1172191283);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (null != channels[layer]) {
			Curve cx0 = channels[layer][6];
			Curve cy0 = channels[layer][7];
			Curve cz0 = channels[layer][8];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (cy0 != null) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (null != cz0) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		IntKey128 tmp = HttpRequest.obtain((byte) -71);
		tmp.setTranslation(x, y, z, (short) 27728);
		matrix.multiply(tmp, -416121778);
		tmp.recycle(1288594727);
	}

	/**
	 * Translation from components 6 to 8, built the same way as applyChannelsA.
	 */
	void applyTransformD(IntKey128 matrix, int layer, Sprite sprite, int frame) {
		float[] vals = sprite.tertiaryFloatsAt(timeOffset * 1197698367, 16069429);
		float x = vals[0];
		float y = vals[1];
		float z = vals[2];
		if (null != channels[layer]) {
			Curve cx0 = channels[layer][6];
			Curve cy0 = channels[layer][7];
			Curve cz0 = channels[layer][8];
			if (null != cx0) {
				x = cx0.sampleClamped(frame, -558922052);
			}
			if (cy0 != null) {
				y = cy0.sampleClamped(frame, -558922052);
			}
			if (null != cz0) {
				z = cz0.sampleClamped(frame, -558922052);
			}
		}
		IntKey128 tmp = HttpRequest.obtain((byte) -90);
		tmp.setTranslation(x, y, z, (short) 19139);
		matrix.multiply(tmp, -416121778);
		tmp.recycle(1159592247);
	}

	/**
	 * Returns whatever AsyncLoader.loadSprite provides for this id.
	 */
	public static AnimMaya getInstance(int id) {
		return AsyncLoader.loadSprite(id, -2103091109);
	}

	/**
	 * Writes scale components 3 to 5, or the sprite's base triple, into the scale fields. A guard
	 * at or below the threshold throws when any of those curves is present, and RuntimeExceptions
	 * are wrapped with a tag.
	 */
	void applyChannelsB(IntKey128 matrix, int layer, Sprite sprite, int frame, int guard) {
		try {
			float[] vals = sprite.secondaryFloatsAt(timeOffset * -1903284261, (byte) 15);
			float x = vals[0];
			float y = vals[1];
			float z = vals[2];
			if (channels[layer] != null) {
				Curve cx0 = channels[layer][3];
				Curve cy0 = channels[layer][4];
				Curve cz0 = channels[layer][5];
				if (null != cx0) {
					if (guard <= 229542384) {
						throw new IllegalStateException();
					}
					x = cx0.sampleClamped(frame, -558922052);
				}
				if (cy0 != null) {
					if (guard <= 229542384) {
						throw new IllegalStateException();
					}
					y = cy0.sampleClamped(frame, -558922052);
				}
				if (cz0 != null) {
					if (guard <= 229542384) {
						throw new IllegalStateException();
					}
					z = cz0.sampleClamped(frame, -558922052);
				}
			}
			matrix.scaleX = x;
			matrix.scaleY = y;
			matrix.scaleZ = z;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.ak(").append(')').toString());
		}
	}

	/**
	 * Runs the same pipeline as drawStatic.
	 */
	public static void drawBlended(AnimMaya anim, int layer, Sprite sprite, int frame, int pass) {
		if (anim == null) {
			anim.drawSimple(layer, sprite, layer, layer);
		}
		IntKey128 matrix = HttpRequest.obtain((byte) -110);
		anim.applyTranslation(matrix, frame, sprite, layer, (byte)-110);
		anim.applyChannelsA(matrix, frame, sprite, layer, 270608554);
		anim.applyChannelsB(matrix, frame, sprite, layer, 284334338);
		sprite.submitRootModel(matrix, (byte) 101);
		matrix.recycle(707421948);
	}

	/**
	 * Derived from animId, not from timeOffset, unlike the other offset getters.
	 */
	public int getTimeOffsetFor(int i) {
		try {
			return animId * -1903284261;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrapError(exception, new StringBuilder().append("sq.af(").append(')').toString());
		}
	}

	/**
	 * Base translation comes from the sprite's tertiary floats; any of boneLookup slots 6 to 8
	 * that is non-zero overrides its axis. The pooled translation matrix is combined into matrix
	 * and then released.
	 */
	public void applyTranslationSet(IntKey128 matrix, int layer, Sprite sprite, float time) {
		float[] trans = sprite.getTertiaryFloats(timeOffset * -1903284261);
		float tx = trans[0];
		float ty = trans[1];
		float tz = trans[2];
		int xCurve = boneLookup[layer * 9 + 6];
		int yCurve = boneLookup[layer * 9 + 7];
		int zCurve = boneLookup[layer * 9 + 8];
		if (xCurve != 0) {
			tx = evaluateChannel(xCurve, time);
		}
		if (yCurve != 0) {
			ty = evaluateChannel(yCurve, time);
		}
		if (zCurve != 0) {
			tz = evaluateChannel(zCurve, time);
		}
		IntKey128 tmp = IntKey128.take();
		tmp.makeTranslation(tx, ty, tz);
		matrix.combine(tmp);
		tmp.release(1976767572);
	}

	/**
	 * Samples the Curve channels at the given frame into a pooled matrix and submits it as the
	 * sprite's root model.
	 */
	public void drawSimple(int layer, Sprite sprite, int frame, int pass) {
		IntKey128 matrix = HttpRequest.obtain((byte) -121);
		applyTranslation(matrix, frame, sprite, layer, (byte)-122);
		applyChannelsA(matrix, frame, sprite, layer, 82131050);
		applyChannelsB(matrix, frame, sprite, layer, 952764792);
		sprite.submitRootModel(matrix, (byte) 7);
		matrix.recycle(1583419637);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void renderLayer(TextureBuffer buffer, int i, Sprite sprite, int index, int timeOffset) {
	}
}
