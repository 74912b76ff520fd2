// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Vertex and face data of a model.
 */
public interface Mesh<T extends Mesh<T>>
{
	float[] getVerticesX();

	float[] getVerticesY();

	float[] getVerticesZ();

	int[] getFaceIndices1();

	int[] getFaceIndices2();

	int[] getFaceIndices3();

	int getFaceCount();

	byte[] getFaceTransparencies();

	short[] getFaceTextures();

	T rotateY90Ccw();

	T rotateY180Ccw();
}
