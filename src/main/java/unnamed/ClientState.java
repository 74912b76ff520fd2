/*
 * Turns definitions fetched from a TypeLookup into opaque 32-bit palette colors, and rescales the
 * lightness of packed 16-bit shade values. The four lookup methods share one path: fetch the
 * definition, then pick direct HSL fields, a texture, a magenta override or alternate HSL fields,
 * pack HSL into 16 bits, scale it and index Rasterizer.palette. They differ only in the key values
 * passed to the lookups. The three brightness methods clamp a scaled lightness into the low seven
 * bits, and decodeBytes wraps or copies byte arrays. The constructor always throws, so every
 * member is used statically.
 */
package unnamed;

public class ClientState {

	static Archive activeCache;

	static CoordFlags getCoordFlags(short token) {
		try {
			return AbstractRuneLiteSession.pendingData;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hf.az()");
		}
	}

	static int getHslColor(int id, int defaultColor, TypeLookup lookup) {
		// A missing definition gives defaultColor. The branches below are tried in order, so HSL
		// fields win over a texture, and a texture wins over the override.
		Definition definition = lookup.getByIndexPair(id, 332184770);
		if (null == definition) {
			return defaultColor;
		} else {
			int value;
			if (-583507391 * definition.hslFlag >= 0) {
				value = 1356237197 * definition.hue;
				int saturation = 1801703021 * definition.saturation;
				int lightness = -485358793 * definition.lightness;
				// Saturation is halved once for each threshold the lightness passes: lightness 200
				// passes 179 and 192 and quarters it, and 250 passes all four and divides it by
				// 16.
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				// Packs hue / 4 from bit 10, saturation / 32 from bit 7 and lightness / 2 in the
				// low bits: hue 100, saturation 64, lightness 128 give 25600 + 256 + 64 = 25920.
				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				// Or-ing in 0xFF000000 sets the alpha byte, so the result is fully opaque whatever
				// the palette entry holds.
				return -16777216 | Rasterizer.palette[value];
			} else if (-1482177761 * definition.textureId >= 0) {
				// The texture path scales the value returned by lookupTexture the same way as the
				// packed HSL before indexing the palette.
				value = SceneRenderer.scaleValue(Rasterizer.context.textures.lookupTexture(-1482177761 * definition.textureId, -67869502), 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			} else if (16711935 == -733803193 * definition.colorOverride) {
				return defaultColor;
			} else {
				value = definition.altHue * -2028297165;
				int saturation = definition.altSaturation * -733583841;
				int lightness = definition.altLightness * 1353100987;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			}
		}
	}

	static int getHslColorAlt(int id, int defaultColor, TypeLookup lookup) {
		// Same steps as getHslColor; only the key values given to getByIndexPair and lookupTexture
		// differ, so a change to the shared steps has to be made in each of the four color
		// methods.
		Definition definition = lookup.getByIndexPair(id, 1118954676);
		if (null == definition) {
			return defaultColor;
		} else {
			int value;
			if (-583507391 * definition.hslFlag >= 0) {
				value = 1356237197 * definition.hue;
				int saturation = 1801703021 * definition.saturation;
				int lightness = -485358793 * definition.lightness;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			} else if (-1482177761 * definition.textureId >= 0) {
				value = SceneRenderer.scaleValue(Rasterizer.context.textures.lookupTexture(-1482177761 * definition.textureId, -1416201751), 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			} else if (16711935 == -733803193 * definition.colorOverride) {
				return defaultColor;
			} else {
				value = definition.altHue * -2028297165;
				int saturation = definition.altSaturation * -733583841;
				int lightness = definition.altLightness * 1353100987;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			}
		}
	}

	static int adjustBrightness(int color, int amount) {
		// A color of -2 short-circuits to a fixed value without reading amount.
		if (-2 == color) {
			return -1471007753;
		} else if (-1 == color) {
			// For -1 the amount is clamped to 0 to 127 and inverted: amount 200 gives 0 and amount
			// -5 gives 127.
			if (amount < 0) {
				amount = 0;
			} else if (amount > 127) {
				amount = 127;
			}

			amount = 127 - amount;
			return amount;
		} else {
			// Otherwise the low seven bits are scaled by amount / 128 and clamped to 2 to 126,
			// bits 7 to 15 are kept and higher bits are dropped. For example, color 0x1234 with
			// amount 64 gives 52 * 64 / 128 = 26, so 0x1200 + 26 = 0x121A.
			amount = ((color & 0x7f) * amount) / 128;
			if (amount < 2) {
				amount = 2;
			} else if (amount > 126) {
				amount = 126;
			}

			return (color & 0xff80) + amount;
		}
	}

	static int getTintedColor(int id, int defaultColor, TypeLookup lookup) {
		// Same steps as getHslColor, with different lookup keys.
		Definition definition = lookup.getByIndexPair(id, 2130913497);
		if (null == definition) {
			return defaultColor;
		} else {
			int value;
			if (-583507391 * definition.hslFlag >= 0) {
				value = 1356237197 * definition.hue;
				int saturation = 1801703021 * definition.saturation;
				int lightness = -485358793 * definition.lightness;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			} else if (-1482177761 * definition.textureId >= 0) {
				value = SceneRenderer.scaleValue(Rasterizer.context.textures.lookupTexture(-1482177761 * definition.textureId, -1584129408), 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			} else if (16711935 == -733803193 * definition.colorOverride) {
				return defaultColor;
			} else {
				value = definition.altHue * -2028297165;
				int saturation = definition.altSaturation * -733583841;
				int lightness = definition.altLightness * 1353100987;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			}
		}
	}

	static int scaleBrightness(int color, int amount) {
		// Same as adjustBrightness, except that a color of -2 returns 12345678.
		if (-2 == color) {
			return 12345678;
		} else if (-1 == color) {
			if (amount < 0) {
				amount = 0;
			} else if (amount > 127) {
				amount = 127;
			}

			amount = 127 - amount;
			return amount;
		} else {
			amount = ((color & 0x7f) * amount) / 128;
			if (amount < 2) {
				amount = 2;
			} else if (amount > 126) {
				amount = 126;
			}

			return (color & 0xff80) + amount;
		}
	}

	static int clampBrightness(int color, int amount) {
		// Identical to scaleBrightness.
		if (-2 == color) {
			return 12345678;
		} else if (-1 == color) {
			if (amount < 0) {
				amount = 0;
			} else if (amount > 127) {
				amount = 127;
			}

			amount = 127 - amount;
			return amount;
		} else {
			amount = ((color & 0x7f) * amount) / 128;
			if (amount < 2) {
				amount = 2;
			} else if (amount > 126) {
				amount = 126;
			}

			return (color & 0xff80) + amount;
		}
	}

	static int getColorOrDefault(int id, int defaultColor, TypeLookup lookup) {
		// Same steps as getHslColor, with different lookup keys.
		Definition definition = lookup.getByIndexPair(id, 910863572);
		if (null == definition) {
			return defaultColor;
		} else {
			int value;
			if (-583507391 * definition.hslFlag >= 0) {
				value = 1356237197 * definition.hue;
				int saturation = definition.saturation * 1801703021;
				int lightness = -485358793 * definition.lightness;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return Rasterizer.palette[value] | -16777216;
			} else if (-1482177761 * definition.textureId >= 0) {
				value = SceneRenderer.scaleValue(Rasterizer.context.textures.lookupTexture(-1482177761 * definition.textureId, -1980985385), 96, (byte) 1);
				return Rasterizer.palette[value] | -16777216;
			} else if (16711935 == -733803193 * definition.colorOverride) {
				return defaultColor;
			} else {
				value = definition.altHue * -2028297165;
				int saturation = -733583841 * definition.altSaturation;
				int lightness = 1353100987 * definition.altLightness;
				if (lightness > 179) {
					saturation /= 2;
				}

				if (lightness > 192) {
					saturation /= 2;
				}

				if (lightness > 217) {
					saturation /= 2;
				}

				if (lightness > 243) {
					saturation /= 2;
				}

				int hsl = (value / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
				value = SceneRenderer.scaleValue(hsl, 96, (byte) 1);
				return -16777216 | Rasterizer.palette[value];
			}
		}
	}

	// Large arrays are wrapped in a buffer; smaller ones are returned as is or copied.
	public static Object decodeBytes(byte[] data, boolean copy, short token) {
		try {
			// Null input gives null before the token is checked.
			if (data == null) {
				return null;
			} else if (data.length > 136) {
				if (token == 6631) {
					throw new IllegalStateException();
				} else {
					ByteHolder holder = new NativeBuffer();
					holder.fill(data, 1933623175);
					return holder;
				}
			} else {
				// Without copy the caller's own array is returned, so later writes to it show
				// through; with copy a fresh array of the same length is returned.
				if (copy) {
					if (token == 6631) {
						throw new IllegalStateException();
					}

					int length = data.length;
					byte[] copied = new byte[length];
					System.arraycopy(data, 0, copied, 0, length);
					data = copied;
				}

				return data;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hf.an()");
		}
	}

	ClientState() throws Throwable {
		// Always throws, so no instance can be made.
		throw new Error();
	}

	static final int WIDTH_LIMIT = 82;
	static final int HEIGHT_LIMIT = 75;
	static final int SHADE_STEP = 3;
	static final int MAGENTA_COLOR = 0xff00ff;

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Archive archive;
	public static client current;

	public static Object decode(byte[] data, boolean flag, short guard) {
		return null;
	}

	public static BufferHolder getPd(short guard) {
		return null;
	}
}
