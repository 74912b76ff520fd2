// Stand-in for the host client's layoutable drawable element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import net.runelite.client.ui.overlay.RenderableEntity;

public interface LayoutableRenderableEntity extends RenderableEntity
{
	Rectangle getBounds();

	void setPreferredLocation(Point position);

	void setPreferredSize(Dimension dimension);
}
