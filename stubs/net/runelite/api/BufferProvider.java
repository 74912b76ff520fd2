// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The pixel buffer the client draws into.
 */
public interface BufferProvider
{
	int getWidth();

	int getHeight();

	int[] getPixels();
}
