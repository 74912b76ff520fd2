// Stand-in for the host client's drawable element, written from the project's callers.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface RenderableEntity
{
	/** Draws and returns the size drawn, or null when nothing was drawn. */
	Dimension render(Graphics2D graphics);
}
