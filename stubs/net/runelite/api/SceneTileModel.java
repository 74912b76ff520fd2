// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A shaped tile made of triangles.
 */
public interface SceneTileModel
{
	int[] getFaceX();

	int[] getFaceY();

	int[] getFaceZ();

	int[] getVertexX();

	int[] getVertexY();

	int[] getVertexZ();

	int[] getTriangleColorA();

	int[] getTriangleColorB();

	int[] getTriangleColorC();

	int[] getTriangleTextureId();
}
