// Stand-in for the host client's image helpers, written from the project's callers.
package net.runelite.client.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.Client;
import net.runelite.api.SpritePixels;

@Slf4j
public class ImageUtil
{
	/** Size of the blank placeholder given for a missing image resource. */
	private static final int PLACEHOLDER_SIZE = 16;

	/**
	 * Reads an image from the class path next to the class (or from the root for a path starting
	 * with '/'). A missing or unreadable resource gives a blank transparent placeholder.
	 */
	public static BufferedImage loadImageResource(Class<?> c, String path)
	{
		try (InputStream in = c.getResourceAsStream(path))
		{
			if (in != null)
			{
				BufferedImage image = ImageIO.read(in);
				if (image != null)
				{
					return image;
				}
			}
		}
		catch (IOException | IllegalArgumentException e)
		{
			log.warn("Unable to read image resource {}", path, e);
		}
		// RuneLite throws IllegalArgumentException for a missing resource; this stub returns the
		// placeholder instead.
		log.debug("Image resource {} is missing; using a blank placeholder", path);
		return new BufferedImage(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE, BufferedImage.TYPE_INT_ARGB);
	}

	/** A smoothly scaled copy of the image at the new size. */
	public static BufferedImage resizeImage(BufferedImage image, int newWidth, int newHeight)
	{
		BufferedImage resized = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = resized.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image.getScaledInstance(newWidth, newHeight, Image.SCALE_SMOOTH), 0, 0, null);
		g.dispose();
		return resized;
	}

	/** A mirrored copy of the image, flipped left-right and/or top-bottom. */
	public static BufferedImage flipImage(BufferedImage image, boolean horizontal, boolean vertical)
	{
		int w = image.getWidth();
		int h = image.getHeight();
		AffineTransform transform = new AffineTransform();
		transform.translate(horizontal ? w : 0, vertical ? h : 0);
		transform.scale(horizontal ? -1 : 1, vertical ? -1 : 1);
		BufferedImage flipped = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		new AffineTransformOp(transform, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(toArgb(image), flipped);
		return flipped;
	}

	/**
	 * The image as the client's sprite: each pixel's RGB, with fully transparent pixels as 0
	 * (the client's transparent colour) and opaque black as 1.
	 */
	public static SpritePixels getImageSpritePixels(BufferedImage image, Client client)
	{
		BufferedImage argb = toArgb(image);
		int w = argb.getWidth();
		int h = argb.getHeight();
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int px = argb.getRGB(x, y);
				int rgb = px & 0xFFFFFF;
				// Alpha is dropped and opaque black becomes 1; RuneLite keeps the alpha byte, so
				// opaque pixels stay nonzero there.
				pixels[y * w + x] = (px >>> 24) == 0 ? 0 : (rgb == 0 ? 1 : rgb);
			}
		}
		return client.createSpritePixels(pixels, w, h);
	}

	private static BufferedImage toArgb(BufferedImage image)
	{
		if (image.getType() == BufferedImage.TYPE_INT_ARGB)
		{
			return image;
		}
		BufferedImage copy = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = copy.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		return copy;
	}
}
