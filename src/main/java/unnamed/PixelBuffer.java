/*
 * Base for an int pixel buffer that subclasses fill through abstract point, span, line and rect
 * hooks, with an optional float depth buffer. width and height are stored encoded, and every read
 * multiplies them by the same constants the getters use to recover the real size. draw hands the
 * pixels, the real size and the depth buffer to GameClient.flushBuffer, and rewraps any
 * RuntimeException through ExceptionWrapper.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class PixelBuffer implements BufferProvider {

	public int[] pixels;
	public int width;
	public int height;
	protected float[] depthBuffer;

	public final void enableDepthBuffer(boolean enabled) {
		// The depth buffer holds one float per pixel plus one extra slot. Passing false drops it,
		// and draw then passes null along in its place.
		depthBuffer = enabled ? new float[height * -1108240609 * (width * -334495555) + 1] : null;
	}

	public abstract void setPixel(int x, int y);

	// width and height are stored multiplied; the constants decode them
	@Override
	public int getHeight() {
		return height * -1108240609;
	}

	public abstract void fillSpan(int x, int y, int length);

	@Override
	public int getWidth() {
		return width * -334495555;
	}

	public final void resetDepthBuffer(boolean enabled) {
		depthBuffer = enabled ? new float[height * -1108240609 * (width * -334495555) + 1] : null;
	}

	/**
	 * Routes through setDepthBuffer, which allocates exactly as the other depth-buffer methods do.
	 */
	public void toggleDepthBuffer(boolean enabled) {
		setDepthBuffer(enabled, (short) -20674);
	}

	@Override
	public int[] getPixels() {
		return pixels;
	}

	public final void draw(int dummy) {
		try {
			GameClient.flushBuffer(this.pixels, -334495555 * width, height * -1108240609, this.depthBuffer);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yi.ab(" + ')');
		}
	}

	public abstract void drawLine(int x, int y);

	protected PixelBuffer() {
	}

	public void render() {
		draw(-467754963);
	}

	public abstract void drawRect(int x, int y);

	public final void setDepthBuffer(boolean enabled, short mode) {
		try {
			// Allocation uses the decoded size at the time of the call, so it must be rerun after
			// width or height change.
			this.depthBuffer = enabled ? new float[height * -1108240609 * (width * -334495555) + 1] : null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "yi.ap(" + ')');
		}
	}

	public final void initDepthBuffer(boolean enabled) {
		depthBuffer = enabled ? new float[height * -1108240609 * (width * -334495555) + 1] : null;
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void drawCursor(int x, int y, int guard) {
	}

	public void invalidate(int guard) {
	}
}
