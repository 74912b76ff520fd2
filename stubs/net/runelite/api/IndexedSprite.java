// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A palette-indexed sprite.
 */
public interface IndexedSprite
{
	byte[] getPixels();

	void setPixels(byte[] pixels);

	int[] getPalette();

	void setPalette(int[] palette);

	int getOffsetX();

	void setOffsetX(int offsetX);

	int getOffsetY();

	void setOffsetY(int offsetY);

	int getWidth();

	void setWidth(int width);

	int getHeight();

	void setHeight(int height);

	int getOriginalWidth();

	void setOriginalWidth(int originalWidth);

	int getOriginalHeight();

	void setOriginalHeight(int originalHeight);
}
