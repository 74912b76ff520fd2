// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

/**
 * Something the camera can follow.
 */
public interface CameraFocusableEntity
{
	LocalPoint getCameraFocus();

	WorldView getWorldView();
}
