// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A flat painted tile.
 */
public interface SceneTilePaint
{
	int getSwColor();

	int getSeColor();

	int getNeColor();

	int getNwColor();

	int getTexture();

	int getRBG();
}
