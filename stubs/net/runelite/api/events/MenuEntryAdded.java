// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Value;
import net.runelite.api.MenuEntry;

/**
 * Posted when an entry is added to the menu; its getters read the entry.
 */
@Value
public class MenuEntryAdded
{
	MenuEntry menuEntry;

	public String getOption()
	{
		return menuEntry.getOption();
	}

	public String getTarget()
	{
		return menuEntry.getTarget();
	}

	public int getIdentifier()
	{
		return menuEntry.getIdentifier();
	}

	public int getActionParam1()
	{
		return menuEntry.getParam1();
	}
}
