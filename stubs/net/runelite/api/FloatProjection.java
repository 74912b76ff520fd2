// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A projection of scene points onto the canvas.
 */
public interface FloatProjection
{
	float[] project(float x, float y, float z);

	float[] project(float x, float y, float z, float[] out);

	float[] getProjection();
}
