// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A lit model, as drawn.
 */
public interface Model extends Mesh<Model>, Renderable
{
	int[] getFaceColors1();

	int[] getFaceColors2();

	int[] getFaceColors3();

	byte getOverrideAmount();

	byte getOverrideHue();

	byte getOverrideSaturation();

	byte getOverrideLuminance();

	byte[] getTextureFaces();

	int[] getTexIndices1();

	int[] getTexIndices2();

	int[] getTexIndices3();
}
