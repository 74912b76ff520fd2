// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import net.runelite.api.MenuEntry;

/**
 * Posted when a menu option is clicked; its getters read the clicked entry.
 */
public class MenuOptionClicked
{
	private final MenuEntry menuEntry;
	private boolean consumed;

	public MenuOptionClicked(MenuEntry menuEntry)
	{
		this.menuEntry = menuEntry;
	}

	public String getMenuOption()
	{
		return menuEntry.getOption();
	}

	public String getMenuTarget()
	{
		return menuEntry.getTarget();
	}

	public int getId()
	{
		return menuEntry.getIdentifier();
	}

	public int getParam0()
	{
		return menuEntry.getParam0();
	}

	public int getParam1()
	{
		return menuEntry.getParam1();
	}

	public int getItemId()
	{
		return menuEntry.getItemId();
	}

	/**
	 * The widget the entry is on, which is the packed id held in param1.
	 */
	public int getWidgetId()
	{
		return menuEntry.getParam1();
	}

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
