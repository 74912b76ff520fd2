// Stand-in for the host client's key binding value, written from the project's callers.
package net.runelite.client.config;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Objects;
import lombok.Getter;

/**
 * A key code plus modifier mask. A binding that is only a modifier key keeps VK_UNDEFINED as its
 * key code and the modifier in its mask.
 */
@Getter
public class Keybind
{
	private static final int KEYBOARD_MODIFIER_MASK = InputEvent.SHIFT_DOWN_MASK
		| InputEvent.CTRL_DOWN_MASK
		| InputEvent.META_DOWN_MASK
		| InputEvent.ALT_DOWN_MASK
		| InputEvent.ALT_GRAPH_DOWN_MASK;

	public static final Keybind NOT_SET = new Keybind(KeyEvent.VK_UNDEFINED, 0);
	public static final Keybind CTRL = new Keybind(KeyEvent.VK_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
	public static final Keybind ALT = new Keybind(KeyEvent.VK_UNDEFINED, InputEvent.ALT_DOWN_MASK);
	public static final Keybind SHIFT = new Keybind(KeyEvent.VK_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);

	private final int keyCode;
	private final int modifiers;

	public Keybind(int keyCode, int modifiers)
	{
		modifiers &= KEYBOARD_MODIFIER_MASK;
		// A modifier pressed on its own is kept as the modifier mask only.
		Integer mf = getModifierForKeyCode(keyCode);
		if (mf != null)
		{
			modifiers |= mf;
			keyCode = KeyEvent.VK_UNDEFINED;
		}
		this.keyCode = keyCode;
		this.modifiers = modifiers;
	}

	public Keybind(KeyEvent e)
	{
		this(e.getExtendedKeyCode(), e.getModifiersEx());
	}

	/**
	 * True when the event is this binding's key (or its modifier, for a modifier-only binding)
	 * pressed with this binding's modifiers.
	 */
	public boolean matches(KeyEvent e)
	{
		if (NOT_SET.equals(this))
		{
			return false;
		}
		int code = e.getExtendedKeyCode();
		int mods = e.getModifiersEx() & KEYBOARD_MODIFIER_MASK;
		Integer mf = getModifierForKeyCode(code);
		if (mf != null)
		{
			// On release the modifier is no longer in the mask, so it is added back.
			mods |= mf;
			code = KeyEvent.VK_UNDEFINED;
		}
		if (e.getID() == KeyEvent.KEY_RELEASED && keyCode != KeyEvent.VK_UNDEFINED)
		{
			return keyCode == code;
		}
		return keyCode == code && modifiers == mods;
	}

	public static Integer getModifierForKeyCode(int keyCode)
	{
		switch (keyCode)
		{
			case KeyEvent.VK_CONTROL:
				return InputEvent.CTRL_DOWN_MASK;
			case KeyEvent.VK_ALT:
				return InputEvent.ALT_DOWN_MASK;
			case KeyEvent.VK_SHIFT:
				return InputEvent.SHIFT_DOWN_MASK;
			case KeyEvent.VK_META:
				return InputEvent.META_DOWN_MASK;
			case KeyEvent.VK_ALT_GRAPH:
				return InputEvent.ALT_GRAPH_DOWN_MASK;
			default:
				return null;
		}
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Keybind))
		{
			return false;
		}
		Keybind other = (Keybind) o;
		return keyCode == other.keyCode && modifiers == other.modifiers;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(keyCode, modifiers);
	}

	@Override
	public String toString()
	{
		if (NOT_SET.equals(this))
		{
			return "Not set";
		}
		String mod = modifiers == 0 ? "" : InputEvent.getModifiersExText(modifiers);
		String key = keyCode == KeyEvent.VK_UNDEFINED ? "" : KeyEvent.getKeyText(keyCode);
		return mod.isEmpty() || key.isEmpty() ? mod + key : mod + "+" + key;
	}
}
