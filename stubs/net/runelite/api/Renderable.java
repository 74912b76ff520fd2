// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Something the scene draws.
 */
public interface Renderable
{
	Model getModel();

	int getModelHeight();
}
