package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as Group, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class Group implements KeyListener, FocusListener {
	public FlagTester[] elements;

	/**
	 * The body is empty, so no listener is attached to the component.
	 */
	public void bind(Component component) {
	}

	/**
	 * Always returns false, whatever flag or guard is passed.
	 */
	public static boolean check(Object flag, int guard) {
		return false;
	}

	/**
	 * All key and focus callbacks have empty bodies and ignore their events.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}

	@Override
	public void keyTyped(KeyEvent event) {
	}

	@Override
	public void focusGained(FocusEvent event) {
	}

	@Override
	public void focusLost(FocusEvent event) {
	}
}
