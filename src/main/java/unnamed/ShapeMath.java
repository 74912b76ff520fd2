/*
 * Static helpers for weighted sums of two values, a shared reciprocal curve, a low-byte-first
 * unsigned short read, conversion of ids into typed values, and drawing overlays for a widget
 * entry.
 */
package unnamed;

public class ShapeMath {

	static final float blendFloat(float a, float b, float c, float d) {
		return b * d + a * c;
	}

	/**
	 * The sum of products is shifted right by 16, so the weights act as 16.16 fixed point; c = d =
	 * 32768 averages a and b.
	 */
	static final int blendInt(int a, int b, int c, int d) {
		return (b * d + a * c) >> 16;
	}

	static final float mixFloatAlpha(float a, float b, float c, float d) {
		return b * c + d * a;
	}

	static final float mixFloatBeta(float a, float b, float c, float d) {
		return b * c + d * a;
	}

	static final float mixFloatGamma(float a, float b, float c, float d) {
		return b * c + d * a;
	}

	// Advances the buffer by two bytes and reads them low byte first.
	public static int readUnsignedShort(Buffer2 buffer) {
		if (null == buffer) {
			buffer.readStringNt2();
		}
		buffer.position += 428623958;
		// The byte at position - 1 becomes the high byte and the byte at position - 2 the low
		// byte; 0x34 followed by 0x12 gives 0x1234.
		return ((buffer.data[buffer.position * -1851950461 - 1] & 255) << 8) + (buffer.data[(buffer.position * -1851950461) - 2] & 255);
	}

	/**
	 * Each id's type code picks the slot value: an empty string, the formatted value boxed as a
	 * Long, the formatted value itself, or null. Codes outside 0 to 4 leave the slot null.
	 */
	static Object[] toObjectArray(int[] ids, byte check) {
		try {
			Object[] values = new Object[ids.length];
			for (int i = 0; i < ids.length; ++i) {
				if (check >= 8) {
					throw new IllegalStateException();
				}
				switch (NodeUtil.lookupDef(ids[i], -33862739).typeCode * -959909171) {
				case 0:
					values[i] = "";
					break;
				case 1:
					values[i] = (long) DescriptionFormatter.formatValue(ids[i], 1718155814);
					break;
				case 2:
					values[i] = null;
					break;
				case 3:
					values[i] = DescriptionFormatter.formatValue(ids[i], 1718155814);
					break;
				case 4:
					values[i] = null;
				}
			}
			return values;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fu.an(").append(')').toString());
		}
	}

	/**
	 * A reciprocal curve that falls toward 1.0100503 as value rises past 75. At exactly 75 the
	 * divisor is zero, and float division gives infinity.
	 */
	static final float curveToZoom(float value) {
		return 150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	static final float curveToPitch(float value) {
		return 150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	static final float curveToVolume(float value) {
		return 150.75377F / ((value - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ShapeMath() throws Throwable {
		throw new Error();
	}

	/**
	 * A negative id draws nothing. Otherwise the entry matching id in the active world supplies
	 * the actor, and overlays are drawn only when that actor is non-null.
	 */
	static void drawWidgetEntry(int id, int x, int y, int width, int height, int mode, int check) {
		try {
			if (id < 0) {
				if (check != -1950577107) {
					return;
				}
			} else {
				Entry entry = ColorRange.findMatch(id, client.activeWorld, -80383316);
				PlayerActor actor = entry.getEntity(id, 629690570);
				if (null != actor) {
					if (check != -1950577107) {
						return;
					}
					Bounds.drawActorOverlays(entry, actor, SpriteLoader.findSlot(client.sceneData, id, -1124201871), x, y, width, height, mode, -1768437411);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fu.ac(").append(')').toString());
		}
	}

	static final int SPAN_LOW = 33;

	static final int STEP_SIZE = 8;

	static final int SPAN_HIGH = 40;

	public static final int DEFAULT_LEVEL = 19;

	static final int OFFSET_BIAS = -50;
}
