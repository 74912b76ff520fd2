// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * One index of the game cache.
 */
public interface IndexDataBase
{
	int[] getFileIds(int group);

	byte[] loadData(int group, int file);
}
