// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.MenuEntry;

/**
 * Posted when the menu opens.
 */
@Data
public class MenuOpened
{
	private MenuEntry[] menuEntries;
}
