// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

import java.awt.Rectangle;

/**
 * An item shown in an item-container widget.
 */
public class WidgetItem
{
	private final int id;
	private final int quantity;
	private final Rectangle canvasBounds;
	private final Widget widget;
	private final Rectangle draggingCanvasBounds;

	/**
	 * @param canvasBounds where the item sits on the canvas
	 * @param draggingCanvasBounds where it is drawn while dragged, or null when it is not dragged
	 */
	public WidgetItem(int id, int quantity, Rectangle canvasBounds, Widget widget, Rectangle draggingCanvasBounds)
	{
		this.id = id;
		this.quantity = quantity;
		this.canvasBounds = canvasBounds;
		this.widget = widget;
		this.draggingCanvasBounds = draggingCanvasBounds;
	}

	public int getId()
	{
		return id;
	}

	public int getQuantity()
	{
		return quantity;
	}

	public Widget getWidget()
	{
		return widget;
	}

	/**
	 * The item's bounds on the canvas: where it is dragged to while it is dragged.
	 */
	public Rectangle getCanvasBounds()
	{
		return draggingCanvasBounds != null ? draggingCanvasBounds : canvasBounds;
	}
}
