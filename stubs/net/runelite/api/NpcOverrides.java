// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Replacements for an NPC's models, colours and textures.
 */
public interface NpcOverrides
{
	int[] getModelIds();

	short[] getColorToReplaceWith();

	short[] getTextureToReplaceWith();

	boolean useLocalPlayer();
}
