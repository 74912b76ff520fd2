// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.util.function.Consumer;
import net.runelite.api.widgets.Widget;

/**
 * One entry of the right-click menu.
 */
public interface MenuEntry
{
	String getOption();

	MenuEntry setOption(String option);

	String getTarget();

	MenuEntry setTarget(String target);

	MenuAction getType();

	MenuEntry setType(MenuAction type);

	int getIdentifier();

	int getParam0();

	int getParam1();

	int getItemId();

	Widget getWidget();

	MenuEntry onClick(Consumer<MenuEntry> callback);

	NPC getNpc();

	Player getPlayer();
}
