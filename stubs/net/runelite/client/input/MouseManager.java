// Stand-in for the host client's mouse listener registry, written from the project's callers.
package net.runelite.client.input;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import javax.inject.Singleton;

/**
 * Keeps the registered mouse listeners; the host window's client area passes its mouse events
 * here. Each listener gets the event the one before it returned, until one consumes it.
 */
@Singleton
public class MouseManager
{
	private final List<MouseListener> mouseListeners = new CopyOnWriteArrayList<>();
	private final List<MouseWheelListener> mouseWheelListeners = new CopyOnWriteArrayList<>();

	public void registerMouseListener(MouseListener mouseListener)
	{
		if (!mouseListeners.contains(mouseListener))
		{
			mouseListeners.add(mouseListener);
		}
	}

	public void unregisterMouseListener(MouseListener mouseListener)
	{
		mouseListeners.remove(mouseListener);
	}

	public void registerMouseWheelListener(MouseWheelListener mouseWheelListener)
	{
		if (!mouseWheelListeners.contains(mouseWheelListener))
		{
			mouseWheelListeners.add(mouseWheelListener);
		}
	}

	public void unregisterMouseWheelListener(MouseWheelListener mouseWheelListener)
	{
		mouseWheelListeners.remove(mouseWheelListener);
	}

	/** Passes a mouse event through the listeners' method for its kind. */
	public MouseEvent processMouseEvent(MouseEvent mouseEvent)
	{
		BiFunction<MouseListener, MouseEvent, MouseEvent> call;
		switch (mouseEvent.getID())
		{
			case MouseEvent.MOUSE_CLICKED:
				call = MouseListener::mouseClicked;
				break;
			case MouseEvent.MOUSE_PRESSED:
				call = MouseListener::mousePressed;
				break;
			case MouseEvent.MOUSE_RELEASED:
				call = MouseListener::mouseReleased;
				break;
			case MouseEvent.MOUSE_ENTERED:
				call = MouseListener::mouseEntered;
				break;
			case MouseEvent.MOUSE_EXITED:
				call = MouseListener::mouseExited;
				break;
			case MouseEvent.MOUSE_DRAGGED:
				call = MouseListener::mouseDragged;
				break;
			case MouseEvent.MOUSE_MOVED:
				call = MouseListener::mouseMoved;
				break;
			default:
				return mouseEvent;
		}
		for (MouseListener mouseListener : mouseListeners)
		{
			mouseEvent = call.apply(mouseListener, mouseEvent);
			if (mouseEvent == null || mouseEvent.isConsumed())
			{
				break;
			}
		}
		return mouseEvent;
	}

	public MouseWheelEvent processMouseWheelMoved(MouseWheelEvent mouseWheelEvent)
	{
		for (MouseWheelListener mouseWheelListener : mouseWheelListeners)
		{
			mouseWheelEvent = mouseWheelListener.mouseWheelMoved(mouseWheelEvent);
			if (mouseWheelEvent == null || mouseWheelEvent.isConsumed())
			{
				break;
			}
		}
		return mouseWheelEvent;
	}
}
