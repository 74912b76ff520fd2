// Stand-in for the host client's hotkey listener, written from the project's callers.
package net.runelite.client.util;

import java.awt.event.KeyEvent;
import java.util.function.Supplier;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyListener;

/**
 * Calls hotkeyPressed when the supplied key binding is pressed and hotkeyReleased when it is let
 * go (or focus is lost while it is held).
 */
public abstract class HotkeyListener implements KeyListener
{
	private final Supplier<Keybind> keybind;
	private boolean isPressed;

	public HotkeyListener(Supplier<Keybind> keybind)
	{
		this.keybind = keybind;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		if (keybind.get().matches(e))
		{
			boolean wasPressed = isPressed;
			isPressed = true;
			if (!wasPressed)
			{
				hotkeyPressed();
			}
		}
	}

	@Override
	public void keyReleased(KeyEvent e)
	{
		if (isPressed && keybind.get().matches(e))
		{
			isPressed = false;
			hotkeyReleased();
		}
	}

	@Override
	public void focusLost()
	{
		if (isPressed)
		{
			isPressed = false;
			hotkeyReleased();
		}
	}

	public void hotkeyPressed()
	{
	}

	public void hotkeyReleased()
	{
	}
}
