/*
 * Defines four fixed ImageType constants, each holding a flag and an id, and decodes image bytes
 * into a LoadedResource of pixels. The id is stored multiplied by a constant and read back through
 * a second constant in size and valueAt, which return the same expression.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageType implements Identifiable {
	public static final ImageType NONE = new ImageType(0, 0);
	public static final ImageType ONE = new ImageType(1, 1);
	/**
	 * TWO and THREE carry swapped ids, 3 and 2, so for them the id differs from the flag.
	 */
	public static final ImageType TWO = new ImageType(2, 3);
	public static final ImageType THREE = new ImageType(3, 2);
	public final int flag;
	final int id;
	static Frame[] values;
	static String label;

	ImageType(int flag, int id) {
		this.flag = flag * -1435417845;
		this.id = id * 1458885871;
	}

	public static void setElement(Group group, FlagTester element, int index) {
		group.elements[index] = element;
	}

	/**
	 * Decoding holds the lock on the ImageIO class, so reads are serialized. Bytes that don't
	 * decode, an IOException or an interruption yield null. Once an image is read, check must be
	 * 1730806184 or IllegalStateException is thrown. Pixels fill width times height ints, row by
	 * row with scanline width, in the default RGB model that this PixelGrabber constructor
	 * delivers.
	 */
	public static final LoadedResource decodeImage(byte[] bytes, int check) {
		try {
			Object result = null;
			BufferedImage image;
			try {
				synchronized (ImageIO.class) {
					image = ImageIO.read(new ByteArrayInputStream(bytes));
				}

				if (null == image) {
					return null;
				} else if (check != 1730806184) {
					throw new IllegalStateException();
				} else {
					int width = image.getWidth();
					int height = image.getHeight();
					int[] pixels = new int[width * height];
					new PixelGrabber(image, 0, 0, width, height, pixels, 0, width).grabPixels();
					return new LoadedResource(pixels, width, height);
				}
			} catch (IOException e) {
				return null;
			} catch (InterruptedException e) {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ln.an(" + ')');
		}
	}

	@Override
	public int size() {
		return -1024665073 * this.id;
	}

	/**
	 * Each call builds a new array, so a caller may change it without affecting the constants;
	 * valuesCopy and valuesAlt return the same order.
	 */
	public static ImageType[] values() {
		return new ImageType[] { NONE, ONE, TWO, THREE };
	}

	@Override
	public int valueAt(int check) {
		try {
			return -1024665073 * this.id;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ln.an(" + ')');
		}
	}

	public static ImageType[] valuesCopy() {
		return new ImageType[] { NONE, ONE, TWO, THREE };
	}

	public static ImageType[] valuesAlt() {
		return new ImageType[] { NONE, ONE, TWO, THREE };
	}
}
