// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The right-click menu.
 */
public interface Menu
{
	MenuEntry[] getMenuEntries();

	MenuEntry createMenuEntry(int index);

	int getMenuX();

	int getMenuY();

	int getMenuHeight();
}
