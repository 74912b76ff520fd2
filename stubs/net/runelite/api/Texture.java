// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A loaded texture.
 */
public interface Texture
{
	int[] getPixels();

	float getU();

	void setU(float u);

	float getV();

	void setV(float v);

	boolean isLoaded();

	int getAnimationDirection();

	int getAnimationSpeed();
}
