// Stand-in for the host client's mouse wheel listener type, written from the project's callers.
package net.runelite.client.input;

import java.awt.event.MouseWheelEvent;

public interface MouseWheelListener
{
	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);
}
