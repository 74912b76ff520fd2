// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

/**
 * A kind of world map element (icon, label).
 */
public interface MapElementConfig
{
	int getCategory();

	SpritePixels getMapIcon(boolean alternative);
}
