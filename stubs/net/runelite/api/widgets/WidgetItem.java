// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

import java.awt.Rectangle;

/**
 * An item shown in an item-container widget.
 */
public interface WidgetItem
{
	int getId();

	int getQuantity();

	Widget getWidget();

	Rectangle getCanvasBounds();
}
