// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * A request to play a song or jingle.
 */
public interface MidiRequest
{
	int getArchiveId();

	boolean isJingle();
}
