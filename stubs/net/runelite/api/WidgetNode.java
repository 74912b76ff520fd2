// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * An interface opened inside another.
 */
public interface WidgetNode
{
	int getId();

	int getModalMode();
}
