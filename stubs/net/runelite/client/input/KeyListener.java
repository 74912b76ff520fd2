// Stand-in for the host client's key listener type, written from the project's callers.
package net.runelite.client.input;

public interface KeyListener extends java.awt.event.KeyListener
{
	/** Called when the client area loses focus, so held keys can be let go. */
	default void focusLost()
	{
	}
}
