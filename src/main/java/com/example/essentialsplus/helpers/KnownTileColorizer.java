/*
 * Derives display colours from game scene data: average RGB for a tile or renderable, per-vertex
 * RGB565 surface colours, and raw colour/texture material for a tile or model vertex. HSL values
 * are 16-bit packed values, with hue in bits 10-15, saturation in bits 7-9 and lightness in bits
 * 0-6, and they are turned into RGB by hslToRgb. Textured faces take a texture's average pixel
 * colour from textureRgb, scaled by the face's lightness. Averaged texture colours are memoised in
 * the caller-supplied map, which this class writes into and shares with whoever passed it in.
 */
package com.example.essentialsplus.helpers;

import java.util.Arrays;
import java.util.Map;

import net.runelite.api.Client;
import net.runelite.api.Model;
import net.runelite.api.ModelData;
import net.runelite.api.Renderable;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Texture;
import net.runelite.api.TextureProvider;
import net.runelite.api.Tile;

final class KnownTileColorizer
{
	/**
	 * Returned in place of a colour when no source colour exists, e.g. by averageHsl with no
	 * arguments or modelVertexColor when a face has no HSL data.
	 */
	static final int FALLBACK_COLOR = 0x71845a;

	private final Client client;
	/**
	 * Keyed by texture id and holding averaged RGB; only successful pixel samples are stored, so
	 * textures that fall back to a default colour are looked up again on every call.
	 */
	private final Map<Integer, Integer> textureColorCache;

	KnownTileColorizer(Client client, Map<Integer, Integer> textureColorCache)
	{
		this.client = client;
		this.textureColorCache = textureColorCache;
	}

	/**
	 * A tessellated model, when given, is used instead of the renderable; -1 means no colour could
	 * be derived from either.
	 */
	int renderableColor(Renderable renderable, Model tesselatedModel)
	{
		if (tesselatedModel != null)
		{
			return renderableColor(tesselatedModel);
		}
		if (renderable instanceof Model)
		{
			return renderableColor((Model) renderable);
		}
		if (renderable instanceof ModelData)
		{
			return renderableColor((ModelData) renderable);
		}
		return -1;
	}

	private int renderableColor(ModelData model)
	{
		short[] faceColors = model.getFaceColors();
		short[] faceTextures = model.getFaceTextures();
		int faceCount = model.getFaceCount();
		long red = 0;
		long green = 0;
		long blue = 0;
		int count = 0;
		// Samples about 64 faces: 200 faces gives step (200+63)/64 = 4, visiting faces 0, 4, ...,
		// 196. With zero faces the loop never runs and the method returns -1.
		int step = Math.max(1, (faceCount + 63) / 64);
		for (int i = 0; i < faceCount; i += step)
		{
			// Faces marked -2 are left out of the average.
			if (faceColors == null || i >= faceColors.length || faceColors[i] == -2)
			{
				continue;
			}
			// Unsigned conversion keeps the full 16-bit HSL, so a negative short does not become a
			// negative int.
			int hsl = Short.toUnsignedInt(faceColors[i]);
			int texture = faceTextures != null && i < faceTextures.length ? faceTextures[i] : -1;
			int color = texture < 0 ? -1 : textureRgb(texture);
			if (color < 0)
			{
				color = hslToRgb(hsl);
			}
			else
			{
				// The texture colour is darkened by the face's 7-bit lightness, so lightness 127
				// keeps it unchanged and 0 gives black.
				color = scaleRgb(color, (hsl & 0x7f) / 127f);
			}
			red += color >>> 16 & 0xff;
			green += color >>> 8 & 0xff;
			blue += color & 0xff;
			count++;
		}
		return count == 0 ? -1 :
			(int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
	}

	private int renderableColor(Model model)
	{
		if (model == null)
		{
			return -1;
		}
		int[] ca = model.getFaceColors1();
		int[] cb = model.getFaceColors2();
		int[] cc = model.getFaceColors3();
		short[] textures = model.getFaceTextures();
		int faceCount = model.getFaceCount();
		long red = 0;
		long green = 0;
		long blue = 0;
		int count = 0;
		// Same sampling stride as the ModelData overload, visiting about 64 faces at most.
		int step = Math.max(1, (faceCount + 63) / 64);
		int[] colors = new int[3];
		for (int i = 0; i < faceCount; i += step)
		{
			colors[0] = colorAt(ca, i);
			colors[1] = colorAt(cb, i);
			colors[2] = colorAt(cc, i);
			if (colors[2] == -2)
			{
				continue;
			}
			// A third corner of -1 means the face has a single colour, so the first corner stands
			// in for all three.
			if (colors[2] == -1)
			{
				colors[1] = colors[2] = colors[0];
			}
			int texture = textures != null && i < textures.length ? textures[i] : -1;
			int textureColor = texture < 0 ? -1 : textureRgb(texture);
			// A textured face adds one sample, while an untextured one adds a sample for each
			// non-negative corner, up to three.
			if (textureColor >= 0)
			{
				float lightness = textureLightness(colors[0], colors[1], colors[2]);
				int sampled = scaleRgb(textureColor, lightness);
				red += sampled >>> 16 & 0xff;
				green += sampled >>> 8 & 0xff;
				blue += sampled & 0xff;
				count++;
				continue;
			}
			for (int color : colors)
			{
				if (color < 0)
				{
					continue;
				}
				int rgb = hslToRgb(applyColorOverride(color, model));
				red += rgb >>> 16 & 0xff;
				green += rgb >>> 8 & 0xff;
				blue += rgb & 0xff;
				count++;
			}
		}
		return count == 0 ? -1 :
			(int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
	}

	/**
	 * Averages the 7-bit lightness of the non-negative corners and maps it to 0..1. For example,
	 * corners 127, 63 and -1 give 190 / 254 ≈ 0.75. With no usable corner it returns 1, which
	 * leaves the texture colour unscaled.
	 */
	private static float textureLightness(int ca, int cb, int cc)
	{
		int sum = 0;
		int count = 0;
		if (ca >= 0)
		{
			sum += ca & 0x7f;
			count++;
		}
		if (cb >= 0)
		{
			sum += cb & 0x7f;
			count++;
		}
		if (cc >= 0)
		{
			sum += cc & 0x7f;
			count++;
		}
		return count == 0 ? 1 : Math.max(0, Math.min(1, sum / (count * 127f)));
	}

	/**
	 * Scales each channel separately and rounds it; a scale above 1 could carry past a channel's 8
	 * bits.
	 */
	private static int scaleRgb(int rgb, float scale)
	{
		int red = Math.round(((rgb >>> 16) & 0xff) * scale);
		int green = Math.round(((rgb >>> 8) & 0xff) * scale);
		int blue = Math.round((rgb & 0xff) * scale);
		return (red << 16) | (green << 8) | blue;
	}

	/**
	 * Blends hue, saturation and lightness toward the model's override values by amount/128; a
	 * component whose override is -1 is left alone. Example: amount 64, hue 10 and override hue 42
	 * give 10 + (64*32 >> 7) = 26. A negative difference rounds down because of the arithmetic
	 * shift.
	 */
	private static int applyColorOverride(int hsl, Model model)
	{
		byte overrideAmount = model.getOverrideAmount();
		if (overrideAmount <= 0)
		{
			return hsl;
		}
		int hue = hsl >>> 10 & 0x3f;
		int saturation = hsl >>> 7 & 0x7;
		int lightness = hsl & 0x7f;
		int amount = overrideAmount & 0xff;
		byte overrideHue = model.getOverrideHue();
		byte overrideSaturation = model.getOverrideSaturation();
		byte overrideLightness = model.getOverrideLuminance();
		if (overrideHue != -1)
		{
			hue += amount * (overrideHue - hue) >> 7;
		}
		if (overrideSaturation != -1)
		{
			saturation += amount * (overrideSaturation - saturation) >> 7;
		}
		if (overrideLightness != -1)
		{
			lightness += amount * (overrideLightness - lightness) >> 7;
		}
		// The mask keeps the result in 16 bits, so it can be used as a packed HSL again.
		return (hue << 10 | saturation << 7 | lightness) & 0xffff;
	}

	private int textureRgb(int textureId)
	{
		Integer cached = textureColorCache.get(textureId);
		if (cached != null)
		{
			return cached;
		}
		TextureProvider provider = client.getTextureProvider();
		if (provider == null)
		{
			return -1;
		}
		Texture[] textures = provider.getTextures();
		// Pixels already held by the provider are used first; loading goes through the provider
		// only when they are absent.
		int[] pixels = textures != null && textureId < textures.length && textures[textureId] != null
			? textures[textureId].getPixels()
			: null;
		if (pixels == null)
		{
			pixels = provider.load(textureId);
		}
		int sampled = averageTexturePixels(pixels, provider.getBrightness());
		if (sampled >= 0)
		{
			textureColorCache.put(textureId, sampled);
			return sampled;
		}
		// When no pixels could be sampled, the provider's default HSL for the texture is used, and
		// this result is not cached.
		int hsl = provider.getDefaultColor(textureId);
		return hsl < 0 ? -1 : hslToRgb(hsl);
	}

	private static int averageTexturePixels(int[] pixels, double brightness)
	{
		if (pixels == null || pixels.length == 0)
		{
			return -1;
		}
		long red = 0;
		long green = 0;
		long blue = 0;
		int count = 0;
		// A square pixel array is sampled on a grid of up to 8×8 cell centres; any other length is
		// sampled linearly.
		int size = (int) Math.sqrt(pixels.length);
		if (size * size == pixels.length)
		{
			int steps = Math.min(8, size);
			for (int sampleY = 0; sampleY < steps; sampleY++)
			{
				// For a 128-pixel side, steps is 8 and the rows are 16*sampleY + 8, i.e. 8, 24,
				// ..., 120. The min keeps the index inside the texture.
				int y = Math.min(size - 1, sampleY * size / steps + size / (steps * 2));
				for (int sampleX = 0; sampleX < steps; sampleX++)
				{
					int x = Math.min(size - 1, sampleX * size / steps + size / (steps * 2));
					int pixel = removeBrightness(pixels[y * size + x] & 0xffffff, brightness);
					// Pure black pixels are skipped and do not darken the average.
					if (pixel == 0)
					{
						continue;
					}
					red += pixel >>> 16 & 0xff;
					green += pixel >>> 8 & 0xff;
					blue += pixel & 0xff;
					count++;
				}
			}
		}
		else
		{
			int steps = Math.min(64, pixels.length);
			for (int i = 0; i < steps; i++)
			{
				// Spreads up to 64 samples evenly from the first to the last pixel: length 1000
				// gives indices i*999/63, i.e. 0, 15, ..., 999.
				int index = steps == 1 ? 0 : i * (pixels.length - 1) / (steps - 1);
				int pixel = removeBrightness(pixels[index] & 0xffffff, brightness);
				if (pixel == 0)
				{
					continue;
				}
				red += pixel >>> 16 & 0xff;
				green += pixel >>> 8 & 0xff;
				blue += pixel & 0xff;
				count++;
			}
		}
		return count == 0 ? -1 :
			(int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
	}

	private static int colorAt(int[] colors, int index)
	{
		return colors != null && index < colors.length ? colors[index] : -1;
	}

	/**
	 * Truncating per-channel mean: 0x000000 and 0x0000ff give 0x00007f.
	 */
	static int averageRgb(int a, int b)
	{
		return ((a >>> 16 & 0xff) + (b >>> 16 & 0xff)) / 2 << 16 |
			((a >>> 8 & 0xff) + (b >>> 8 & 0xff)) / 2 << 8 |
			((a & 0xff) + (b & 0xff)) / 2;
	}

	/**
	 * Applies the exponent 1/brightness to each channel. With brightness 0.8, a channel of 128
	 * becomes round((128/255)^1.25 * 255) = 108. Brightness 1, a non-positive brightness or a
	 * non-finite brightness returns the input unchanged.
	 */
	static int removeBrightness(int rgb, double brightness)
	{
		if (!Double.isFinite(brightness) || brightness <= 0 || brightness == 1)
		{
			return rgb;
		}
		int red = (int) Math.round(Math.pow((rgb >>> 16 & 0xff) / 255d, 1d / brightness) * 255d);
		int green = (int) Math.round(Math.pow((rgb >>> 8 & 0xff) / 255d, 1d / brightness) * 255d);
		int blue = (int) Math.round(Math.pow((rgb & 0xff) / 255d, 1d / brightness) * 255d);
		return red << 16 | green << 8 | blue;
	}

	/**
	 * Builds RGB565 surface colours. A painted tile gives four corners in SW, SE, NE, NW order. A
	 * tile model gives 12 shorts per visible face: x, y, z and colour for each of its three
	 * vertices. Returns null when nothing is drawn or the data is incomplete.
	 */
	short[] tileSurface(Tile tile)
	{
		SceneTilePaint paint = tile.getSceneTilePaint();
		if (paint != null)
		{
			int sw = paint.getSwColor();
			// 12345678 marks a paint or face that is not drawn
			if (paint.getNeColor() == 12345678)
			{
				return null;
			}
			final int texture = paint.getTexture();
			return new short[]{
				surfaceColor(sw, texture),
				surfaceColor(paint.getSeColor(), texture),
				surfaceColor(paint.getNeColor(), texture),
				surfaceColor(paint.getNwColor(), texture)
			};
		}

		SceneTileModel model = tile.getSceneTileModel();
		if (model == null || tile.getSceneLocation() == null)
		{
			return null;
		}
		final int[] faceX = model.getFaceX();
		final int[] faceY = model.getFaceY();
		final int[] faceZ = model.getFaceZ();
		final int[] vertexX = model.getVertexX();
		final int[] vertexY = model.getVertexY();
		final int[] vertexZ = model.getVertexZ();
		final int[] colorA = model.getTriangleColorA();
		final int[] colorB = model.getTriangleColorB();
		final int[] colorC = model.getTriangleColorC();
		final int[] textures = model.getTriangleTextureId();
		if (faceX == null || faceY == null || faceZ == null ||
			vertexX == null || vertexY == null || vertexZ == null ||
			vertexX.length == 0 || vertexZ.length == 0 || colorA == null || colorB == null ||
			colorC == null || faceX.length > KnownTileMemory.MAX_SURFACE_FACES)
		{
			return null;
		}

		// x and z are made relative to the smallest vertex coordinate so that they fit in a short;
		// y is stored as is.
		int minX = vertexX[0];
		int minZ = vertexZ[0];
		for (int value : vertexX)
		{
			minX = Math.min(minX, value);
		}
		for (int value : vertexZ)
		{
			minZ = Math.min(minZ, value);
		}

		short[] tiles = new short[faceX.length * 12];
		int offset = 0;
		for (int i = 0; i < faceX.length; i++)
		{
			if (colorA[i] == 12345678)
			{
				continue;
			}
			int texture = textures == null ? -1 : textures[i];
			int[] indices = {faceX[i], faceY[i], faceZ[i]};
			int[] colors = {colorA[i], colorB[i], colorC[i]};
			for (int j = 0; j < 3; j++)
			{
				int index = indices[j];
				tiles[offset++] = (short) (vertexX[index] - minX);
				tiles[offset++] = (short) vertexY[index];
				tiles[offset++] = (short) (vertexZ[index] - minZ);
				tiles[offset++] = surfaceColor(colors[j], texture);
			}
		}
		// Trims the buffer to the faces actually written, and returns null if every face was
		// hidden.
		return offset == 0 ? null : Arrays.copyOf(tiles, offset);
	}

	/**
	 * Keeps the raw HSL and texture ids rather than RGB. A paint gives four corner colours in SW,
	 * SE, NE, NW order with one texture. A model gives three colours and one texture per visible
	 * face, and -1 as the texture when the model has no texture array.
	 */
	KnownTileTerrainMaterial tileMaterial(Tile tile)
	{
		SceneTilePaint paint = tile.getSceneTilePaint();
		if (paint != null)
		{
			if (paint.getNeColor() == 12345678)
			{
				return null;
			}
			return new KnownTileTerrainMaterial(
				new short[]{
					(short) paint.getSwColor(),
					(short) paint.getSeColor(),
					(short) paint.getNeColor(),
					(short) paint.getNwColor()
				},
				new short[]{(short) paint.getTexture()}
			);
		}

		SceneTileModel model = tile.getSceneTileModel();
		if (model == null)
		{
			return null;
		}
		int[] colorA = model.getTriangleColorA();
		int[] colorB = model.getTriangleColorB();
		int[] colorC = model.getTriangleColorC();
		int[] textures = model.getTriangleTextureId();
		if (colorA == null || colorB == null || colorC == null ||
			colorA.length > KnownTileMemory.MAX_SURFACE_FACES)
		{
			return null;
		}
		short[] colors = new short[colorA.length * 3];
		short[] faceTextures = new short[colorA.length];
		int count = 0;
		for (int i = 0; i < colorA.length; i++)
		{
			if (colorA[i] == 12345678)
			{
				continue;
			}
			colors[count * 3] = (short) colorA[i];
			colors[count * 3 + 1] = (short) colorB[i];
			colors[count * 3 + 2] = (short) colorC[i];
			faceTextures[count++] = textures == null ? -1 : (short) textures[i];
		}
		return count == 0 ? null : new KnownTileTerrainMaterial(Arrays.copyOf(colors, count * 3),
			Arrays.copyOf(faceTextures, count));
	}

	/**
	 * A textured colour is the texture average scaled by the HSL lightness; otherwise the HSL is
	 * converted directly. Both results are packed to RGB565.
	 */
	private short surfaceColor(int hsl, int texture)
	{
		short color;
		int textureColor = texture < 0 ? -1 : textureRgb(texture);
		if (textureColor < 0)
		{
			color = rgb565(hslToRgb(hsl));
		}
		else
		{
			color = rgb565(scaleRgb(textureColor, (hsl & 0x7f) / 127f));
		}
		return color;
	}

	short modelVertexColor(Model model, int face, int vertex)
	{
		int hsl = modelVertexHsl(model, face, vertex);
		if (hsl < 0)
		{
			return rgb565(FALLBACK_COLOR);
		}
		short[] textures = model.getFaceTextures();
		int texture = textures == null ? -1 : textures[face];
		// The model's colour override is applied only to untextured faces; a textured face keeps
		// its raw HSL, whose lightness scales the texture.
		return surfaceColor(texture < 0 ? applyColorOverride(hsl, model) : hsl, texture);
	}

	/**
	 * Packs the vertex material into an int. The upper bits are 0 when there is no colour data, 1
	 * for a plain colour (with the override applied) and texture id + 2 for a texture. The lower
	 * 16 bits hold the HSL. For example, texture 5 with HSL 0x1234 gives 0x71234.
	 */
	int modelVertexMaterial(Model model, int face, int vertex)
	{
		int hsl = modelVertexHsl(model, face, vertex);
		if (hsl < 0)
		{
			return 0;
		}
		short[] textures = model.getFaceTextures();
		return textures != null && face < textures.length && textures[face] >= 0
			? ((textures[face] + 2) << 16) | hsl
			: (1 << 16) | applyColorOverride(hsl, model);
	}

	private static int modelVertexHsl(Model model, int face, int vertex)
	{
		int[] ca = model.getFaceColors1();
		int[] cb = model.getFaceColors2();
		int[] cc = model.getFaceColors3();
		if (ca == null || cb == null || cc == null || face >= ca.length || face >= cb.length
			|| face >= cc.length)
		{
			return -1;
		}
		// When the third corner is -1, the first corner's colour is used for every vertex.
		// Otherwise vertex 0 uses the first corner, vertex 1 the second and any other vertex the
		// third.
		int hsl = cc[face] == -1 || vertex == 0 ? ca[face] : vertex == 1 ? cb[face] : cc[face];
		return hsl & 0xffff;
	}

	int tileColor(Tile tile)
	{
		SceneTilePaint paint = tile.getSceneTilePaint();
		if (paint != null)
		{
			int sw = paint.getSwColor();
			int se = paint.getSeColor();
			int nw = paint.getNwColor();
			int ne = paint.getNeColor();
			if (ne == 12345678)
			{
				// A paint that is not drawn falls back to its stored RGB, or to FALLBACK_COLOR
				// when that is zero.
				int rgb = paint.getRBG() & 0xffffff;
				return rgb != 0 ? rgb : FALLBACK_COLOR;
			}
			int textureId = paint.getTexture();
			if (textureId >= 0)
			{
				int textureColor = textureRgb(textureId);
				if (textureColor >= 0)
				{
					// 508 is 4 × 127, so four corners at full lightness give a scale of 1.0.
					float lum = ((sw & 0x7f) + (se & 0x7f) + (nw & 0x7f) + (ne & 0x7f)) / 508f;
					return scaleRgb(textureColor, lum);
				}
			}
			return averageHsl(sw, se, nw, ne);
		}

		SceneTileModel model = tile.getSceneTileModel();
		if (model != null)
		{
			int[] a = model.getTriangleColorA();
			int[] b = model.getTriangleColorB();
			int[] c = model.getTriangleColorC();
			long r = 0, g = 0, bAcc = 0;
			int count = 0;
			// Pools the corner colours of all faces into a single average, skipping hidden and
			// negative entries.
			for (int[] faces : new int[][]{a, b, c})
			{
				if (faces == null)
				{
					continue;
				}
				for (int hsl : faces)
				{
					if (hsl == 12345678 || hsl < 0)
					{
						continue;
					}
					int rgb = hslToRgb(hsl);
					r += rgb >> 16 & 0xff;
					g += rgb >> 8 & 0xff;
					bAcc += rgb & 0xff;
					count++;
				}
			}
			if (count > 0)
			{
				return (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (bAcc / count);
			}
		}
		return -1;
	}

	/**
	 * Unlike tileColor, this ignores textures and averages every stored triangle colour without
	 * filtering any value.
	 */
	static int legacyColor(KnownTileMemory.LegacyTile tile)
	{
		if (tile.paint != null)
		{
			return averageHsl(tile.paint.southWestColor, tile.paint.southEastColor,
				tile.paint.northWestColor, tile.paint.northEastColor);
		}
		if (tile.model != null)
		{
			long r = 0, g = 0, b = 0;
			int count = 0;
			for (int[] faces : new int[][]{tile.model.triangleColorA, tile.model.triangleColorB, tile.model.triangleColorC})
			{
				if (faces == null)
				{
					continue;
				}
				for (int hsl : faces)
				{
					int rgb = hslToRgb(hsl);
					r += rgb >> 16 & 0xff;
					g += rgb >> 8 & 0xff;
					b += rgb & 0xff;
					count++;
				}
			}
			if (count > 0)
			{
				return (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
			}
		}
		return -1;
	}

	private static int averageHsl(int... hslColors)
	{
		long r = 0, g = 0, b = 0;
		for (int hsl : hslColors)
		{
			int rgb = hslToRgb(hsl);
			r += rgb >> 16 & 0xff;
			g += rgb >> 8 & 0xff;
			b += rgb & 0xff;
		}
		// The emptiness check only guards the divisions below; the loop above does nothing for an
		// empty array.
		if (hslColors.length == 0)
		{
			return FALLBACK_COLOR;
		}
		return (int) (r / hslColors.length) << 16 | (int) (g / hslColors.length) << 8 |
			(int) (b / hslColors.length);
	}

	private static int hslToRgb(int hsl)
	{
		// The +0.5 centres hue and saturation within their integer buckets. Lightness 0 gives q =
		// 0 and p = 0, which is black whatever the hue.
		double hue = ((hsl >>> 10) & 0x3f) + 0.5;
		double sat = ((hsl >>> 7) & 0x07) + 0.5;
		double light = hsl & 0x7f;

		hue /= 64.0;
		sat /= 8.0;
		light /= 128.0;

		double red = light;
		double green = light;
		double blue = light;

		if (sat != 0)
		{
			double q = light < 0.5 ? light * (1 + sat) : light + sat - light * sat;
			double p = 2 * light - q;
			red = hueToRgb(p, q, hue + 1.0 / 3);
			green = hueToRgb(p, q, hue);
			blue = hueToRgb(p, q, hue - 1.0 / 3);
		}

		return (int) Math.round(red * 255) << 16 |
			(int) Math.round(green * 255) << 8 |
			(int) Math.round(blue * 255);
	}

	/**
	 * Standard HSL helper: t is wrapped once into [0, 1], then the function picks the rising ramp,
	 * the plateau at q, the falling ramp or the floor at p.
	 */
	private static double hueToRgb(double p, double q, double t)
	{
		if (t < 0)
		{
			t += 1;
		}
		else if (t > 1)
		{
			t -= 1;
		}
		if (t < 1.0 / 6)
		{
			return p + (q - p) * 6 * t;
		}
		if (t < 1.0 / 2)
		{
			return q;
		}
		if (t < 2.0 / 3)
		{
			return p + (q - p) * (2.0 / 3 - t) * 6;
		}
		return p;
	}

	/**
	 * Keeps the top 5 bits of red, 6 of green and 5 of blue, so 0xffffff becomes 0xffff, which is
	 * -1 as a short.
	 */
	static short rgb565(int rgb)
	{
		return (short) ((rgb >> 8 & 0xf800) | (rgb >> 5 & 0x07e0) | (rgb >> 3 & 0x001f));
	}
}
