// Stand-in for the host client's mouse listener type, written from the project's callers.
package net.runelite.client.input;

import java.awt.event.MouseEvent;

/**
 * Each method returns the event to pass on to the next listener; a consumed event stops there.
 */
public interface MouseListener
{
	MouseEvent mouseClicked(MouseEvent mouseEvent);

	MouseEvent mousePressed(MouseEvent mouseEvent);

	MouseEvent mouseReleased(MouseEvent mouseEvent);

	MouseEvent mouseEntered(MouseEvent mouseEvent);

	MouseEvent mouseExited(MouseEvent mouseEvent);

	MouseEvent mouseDragged(MouseEvent mouseEvent);

	MouseEvent mouseMoved(MouseEvent mouseEvent);
}
