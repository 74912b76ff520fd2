/*
 * Declares a sprite-like node type that extends Node and implements the SpritePixels interface,
 * with pixel, size, offset and bounds fields plus many draw, effect and lifecycle methods whose
 * bodies are all empty. Constructors ignore their arguments, so every int field stays 0 and both
 * arrays stay null; draw calls write nothing, and the one method returning a LoadedResource gives
 * null.
 */
package unnamed;

import net.runelite.api.SpritePixels;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as LoadedResource, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class LoadedResource extends Node implements SpritePixels {
	public int width;
	public int height;
	public int offsetX;
	public int[] pixels;
	public int midX;
	public int midY;
	public int[] data;
	public int offsetY;
	public int sortOrder;
	public int flags;
	public int keys;
	public int maxWidth;
	public int maxHeight;
	public int bitmapWidth;
	public int bitmapHeight;
	public int fullWidth;
	public int fullHeight;
	public int xOffset;
	public int yOffset;

	LoadedResource() {
	}

	/**
	 * The given array and sizes are not stored: after new LoadedResource(px, 32, 16), width and
	 * height are still 0 and pixels is still null.
	 */
	LoadedResource(int[] pixels, int width, int height) {
	}

	LoadedResource(int plane, int regionY) {
	}

	/**
	 * Every drawing method here, static or instance, returns without touching pixels or any
	 * target, whatever coordinates, angle, alpha or mask arrays are passed.
	 */
	public void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, double angle, int guard) {
	}

	public void drawTransparent(int offsetX, int drawY, int alpha) {
	}

	public static void draw(LoadedResource sprites, int offsetX, int drawY) {
	}

	public void drawAlpha(int offsetX, int drawY, int alpha) {
	}

	/**
	 * Always returns null rather than a flipped copy, so a caller that chains a draw onto the
	 * result gets a NullPointerException.
	 */
	public LoadedResource mirrored() {
		return null;
	}

	public static void drawImage(LoadedResource sprite, int offsetX, int guard) {
	}

	public static void drawResource(LoadedResource sprite, int drawX, int drawY, int originX, int originY, int iconX, int iconY, int angle, int scale, int x, int y, Object maskStarts, Object maskWidths) {
	}

	public static void drawAt(LoadedResource leftImage, int offsetX, int guard) {
	}

	public void drawScaled(int drawX, int drawY, int mapWorldX, int mapWorldY, int originX, int originY, int[] rowStarts, int[] rowLengths) {
	}

	public static void drawPlain(LoadedResource markerSprite, int x, int y) {
	}

	public void drawTinted(int cellX, int cellY, int value, int guard) {
	}

	public static void drawSprite(LoadedResource bitmap, int xOffset, int yOffset) {
	}

	public void setTarget() {
	}

	public void drawScaled(int x, int y, int z, int value) {
	}

	public void attach() {
	}

	public static void drawBitmap(LoadedResource bitmap, int x, int y) {
	}

	public void drawScaledWithAlpha(int centerX, int centerY, int tint, int scale) {
	}

	public void drawWithAlpha(int x, int y, int alpha) {
	}

	public void drawAlphaRect(int x, int y, int width, int height, int value) {
	}

	public void drawRect(int x, int y, int width, int height) {
	}

	public static void drawScaled(Object providerA, int x, int y, int originX, int originY, int width, int height, int tileE, int scale, int clipX, int clipY, int[] rowStarts, int[] rowLengths) {
	}

	public static void drawRotatedMasked(LoadedResource image, int drawX, int drawY, int originX, int originY, int anchorX, int anchorY, int angle, int scale, int x, int y, int[] rowStarts, int[] rowLengths) {
	}

	public void drawClipped(int drawX, int drawY, int x, int y, int originX, int originY, int[] rowStarts, int[] rowLengths) {
	}

	public void bindAsTarget() {
	}

	public void applyPrimaryEffect() {
	}

	public void applySecondaryEffect() {
	}

	public void applyLevel(int effectLevel) {
	}

	public void applyPass(int guard) {
	}

	public void applyValue(int effectValue) {
	}

	/**
	 * Does not assign the bound fields, so bitmapWidth, fullWidth and the rest keep their prior
	 * values.
	 */
	public void setBounds(int x, int y, int width, int height) {
	}

	/**
	 * The overridden lifecycle hooks do nothing; readState and writeState call nothing on the
	 * buffer, so nothing is consumed from it or written to it.
	 */
	@Override
	public void onStart(Context context) {
	}

	@Override
	public void readState(Buffer2 buffer) {
	}

	@Override
	public void writeState(Buffer2 buffer) {
	}

	@Override
	public void handleEvent(Context context, int value) {
	}

	@Override
	public void onExit(Context context) {
	}

	@Override
	public void onEnter(Context context) {
	}

	@Override
	public void onUpdate(Context context) {
	}

	@Override
	public void onRestore(Buffer2 buffer, int value) {
	}
}
