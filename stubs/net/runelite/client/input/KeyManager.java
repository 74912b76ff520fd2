// Stand-in for the host client's key listener registry, written from the project's callers.
package net.runelite.client.input;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.inject.Singleton;

/**
 * Keeps the registered key listeners; the host window's client area passes its key events here,
 * and a consumed event goes no further.
 */
@Singleton
public class KeyManager
{
	private final List<KeyListener> keyListeners = new CopyOnWriteArrayList<>();

	public void registerKeyListener(KeyListener keyListener)
	{
		if (!keyListeners.contains(keyListener))
		{
			keyListeners.add(keyListener);
		}
	}

	public void unregisterKeyListener(KeyListener keyListener)
	{
		keyListeners.remove(keyListener);
	}

	public void processKeyPressed(KeyEvent keyEvent)
	{
		for (KeyListener keyListener : keyListeners)
		{
			keyListener.keyPressed(keyEvent);
			if (keyEvent.isConsumed())
			{
				break;
			}
		}
	}

	public void processKeyReleased(KeyEvent keyEvent)
	{
		for (KeyListener keyListener : keyListeners)
		{
			keyListener.keyReleased(keyEvent);
			if (keyEvent.isConsumed())
			{
				break;
			}
		}
	}

	public void processKeyTyped(KeyEvent keyEvent)
	{
		for (KeyListener keyListener : keyListeners)
		{
			keyListener.keyTyped(keyEvent);
			if (keyEvent.isConsumed())
			{
				break;
			}
		}
	}

	public void processFocusLost()
	{
		for (KeyListener keyListener : keyListeners)
		{
			keyListener.focusLost();
		}
	}
}
