// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The client's textures.
 */
public interface TextureProvider
{
	Texture[] getTextures();

	int[] load(int textureId);

	double getBrightness();

	int getDefaultColor(int textureId);

	void setBrightness(double brightness);
}
