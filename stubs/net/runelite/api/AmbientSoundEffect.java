// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A sound that plays around a place in the scene.
 */
public interface AmbientSoundEffect
{
	int getPlane();

	int getSoundEffectId();

	int[] getBackgroundSoundEffectIds();
}
