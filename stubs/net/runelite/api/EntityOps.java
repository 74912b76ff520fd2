// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The menu options of an entity.
 */
public interface EntityOps
{
	int getNumOps();

	String getOp(int index);

	EntityOps getSubOps(int index);
}
