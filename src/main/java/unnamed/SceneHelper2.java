/*
 * Static helpers used around the scene: a code test, flushing pending jingle requests to sound
 * listeners, a load-readiness check, and mapping a definition's color fields to an opaque palette
 * color. Instances hold an owner plus mutable alpha, score, offset and label fields, and a
 * four-float weights array created by the constructor. Each guarded static method rethrows runtime
 * errors through ExceptionWrapper.wrapError, tagged with its call site.
 */
package unnamed;

import java.util.Iterator;

public class SceneHelper2 {

	final DescriptionFormatter owner;

	public int alpha;

	static final int NONE = 0;


	static final int CODE_FIRST = 71;
	static final int CODE_SECOND = 93;

	SceneHelper2(DescriptionFormatter owner) {
		this.owner = owner;
		weights = new float[4];
		score = 1548921015;
		alpha = -2064901303;
		offsetX = 0;
	}

	public float[] weights;

	/**
	 * Returns true only for 1007 or 3007. Values of 2000 and above are first reduced by 2000, so
	 * 3007 becomes 1007. When b is 3, it throws IllegalStateException for any i of 2000 or more,
	 * and for 1007.
	 */
	static final boolean isTargetCode(int i, byte b) {
		try {
			if (i >= 2000) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				i -= 2000;
			}
			if (i == 1007) {
				if (b == 3) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("me.ek(").append(')').toString());
		}
	}

	public int offsetX;

	public int score;

	public String label;

	static final int FLAG_FIRST = 1;
	static final int FLAG_SECOND = 2;

	/**
	 * For each pending request, resets its listener (reset, release through IntMath, mode 0,
	 * counter 0). It then notifies every registered SoundCallback with the request's archive id
	 * and length. Null entries are skipped, and MidiManager.pendingItems is cleared afterwards.
	 * When i is -1057062212 and items are pending, it returns at the first loop check and leaves
	 * the list uncleared.
	 */
	static void flushPending(int i) {
		try {
			for (Iterator iterator = MidiManager.pendingItems.iterator(); iterator.hasNext();) {
				if (i == -1057062212) return;
				JingleRequest request = (JingleRequest) iterator.next();
				if (null == request) { if (i == -1057062212) throw new IllegalStateException(); }
				else {
					request.listener.reset(199077925);
					IntMath.release(request.listener, -2113133671);
					request.listener.setMode(0, (byte) -78);
					request.listener.counter = 0;

					int archiveId = -2008756075 * request.archiveId;
					int length = 1446352087 * request.length;
					for (Iterator listeners = MidiManager.listeners.iterator(); listeners.hasNext();) {
						if (i == -1057062212) throw new IllegalStateException();
						SoundCallback listener = (SoundCallback) listeners.next();
						listener.onRequestFinished(archiveId, length, (byte) -14);
					}
				}
			}
			MidiManager.pendingItems.clear();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("me.ab(").append(')').toString());
		}
	}

	public static boolean isReady(LocationManager locations, CacheLoader target) {
		if (locations == null) {
			locations.getChainTail(target);
		}
		return target.loaded;
	}

	static int[][] paletteGrid;
	/**
	 * Resolves index through lookup, and an unknown definition yields fallback. Otherwise the
	 * alternative HSL color wins when its flag is non-negative, then a texture frame value, then
	 * the base HSL color. Each result is scaled by 96, looked up in Rasterizer.palette and forced
	 * opaque. A guard at or below 2006549960 throws IllegalStateException on most branches.
	 */
	static int pickColor(int index, int fallback, TypeLookup lookup, int guard) {
		try {
			Definition def = lookup.getByIndexPair(index, 1483626151);
			if (null == def) {
				if (guard <= 2006549960) throw new IllegalStateException();
				else {
					return fallback;
				}
			}
			// the alternative color takes precedence when it is set
			if (-583507391 * def.hslFlag >= 0) {
				int hue = 1356237197 * def.altHue;
				int sat = 1801703021 * def.altSaturation;
				int light = -485358793 * def.altLightness;
				// brighter colors get their saturation halved step by step
				if (light > 179) {
					if (guard <= 2006549960) throw new IllegalStateException();
					sat /= 2;
				}
				if (light > 192) {
					if (guard <= 2006549960) throw new IllegalStateException();
					sat /= 2;
				}
				if (light > 217) {
					if (guard <= 2006549960) throw new IllegalStateException();
					sat /= 2;
				}
				if (light > 243) {
					if (guard <= 2006549960) throw new IllegalStateException();
					sat /= 2;
				}
				// Packs the color into one index: hue/4 shifted left 10, sat/32 shifted left 7,
				// plus light/2. For example, hue 100, sat 64 and light 100 give (25<<10)+(2<<7)+50
				// = 25906.
				int tone = (hue / 4 << 10) + (sat / 32 << 7) + light / 2;
				tone = SceneRenderer.scaleValue(tone, 96, (byte) 1);
				return Rasterizer.palette[tone] | 0xff000000;
			}
			if (-1482177761 * def.textureId >= 0) {
				if (guard <= 2006549960) throw new IllegalStateException();
				int id = -1482177761 * def.textureId;
				int textureId = Rasterizer.context.textureProvider.getFrameValue(id, -1364059396);
				int color = SceneRenderer.scaleValue(textureId, 96, (byte) 1);
				return Rasterizer.palette[color] | 0xff000000;
			}
			// magenta marks a transparent color
			if (16711935 == -733803193 * def.colorOverride) {
				if (guard <= 2006549960) throw new IllegalStateException();
				return fallback;
			}
			int hue = def.hue * -2028297165;
			int sat = def.saturation * -733583841;
			int light = def.lightness * 1353100987;
			// Each threshold passed halves saturation once more, so light 200 passes 179 and 192
			// and halves it twice.
			if (light > 179) {
				if (guard <= 2006549960) throw new IllegalStateException();
				sat /= 2;
			}
			if (light > 192) {
				if (guard <= 2006549960) throw new IllegalStateException();
				sat /= 2;
			}
			if (light > 217) {
				if (guard <= 2006549960) throw new IllegalStateException();
				sat /= 2;
			}
			if (light > 243) {
				if (guard <= 2006549960) throw new IllegalStateException();
				sat /= 2;
			}
			int tone = (hue / 4 << 10) + (sat / 32 << 7) + light / 2;
			tone = SceneRenderer.scaleValue(tone, 96, (byte) 1);
			return Rasterizer.palette[tone] | 0xff000000;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("me.an(").append(')').toString());
		}
	}

}
