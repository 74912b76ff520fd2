// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.hooks;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetItem;

/**
 * What the game engine calls back into the host with.
 */
public interface Callbacks
{
	void post(Object event);

	void postDeferred(Object event);

	void error(String message, Throwable cause);

	void openUrl(String url);

	void drawAboveOverheads();

	void drawInterface(int interfaceId, List<WidgetItem> widgetItems);

	void drawLayer(Widget layer, List<WidgetItem> widgetItems);

	MouseEvent mousePressed(MouseEvent mouseEvent);

	MouseEvent mouseReleased(MouseEvent mouseEvent);

	MouseEvent mouseClicked(MouseEvent mouseEvent);

	MouseEvent mouseEntered(MouseEvent mouseEvent);

	MouseEvent mouseExited(MouseEvent mouseEvent);

	MouseEvent mouseDragged(MouseEvent mouseEvent);

	MouseEvent mouseMoved(MouseEvent mouseEvent);

	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);
}
