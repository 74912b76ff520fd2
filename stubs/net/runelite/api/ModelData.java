// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An unlit model as loaded.
 */
public interface ModelData extends Mesh<ModelData>, Renderable
{
	short[] getFaceColors();

	int getVerticesCount();

	ModelData shallowCopy();

	ModelData cloneVertices();

	ModelData cloneColors();

	ModelData cloneTextures();

	ModelData cloneTransparencies();

	ModelData cloneTransparencies(boolean create);

	ModelData recolor(short from, short to);

	ModelData retexture(short from, short to);

	ModelData scale(int x, int y, int z);

	ModelData translate(int x, int y, int z);

	ModelData rotateY270Ccw();

	ModelData light();

	ModelData light(int ambient, int contrast, int x, int y, int z);
}
