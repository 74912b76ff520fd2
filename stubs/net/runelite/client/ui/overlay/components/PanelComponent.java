// Stand-in for the host client's panel element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * A box with a translucent background holding its children one under another (or side by side),
 * each given the panel's inner width.
 */
@Setter
public class PanelComponent implements LayoutableRenderableEntity
{
	@Getter
	private final Rectangle bounds = new Rectangle();

	private Color backgroundColor = ComponentConstants.STANDARD_BACKGROUND_COLOR;

	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();

	private ComponentOrientation orientation = ComponentOrientation.VERTICAL;

	private Rectangle border = new Rectangle(4, 4, 4, 4);

	private Point gap = new Point(0, 0);

	private Point preferredLocation = new Point();

	private Dimension preferredSize = new Dimension(ComponentConstants.STANDARD_WIDTH, 0);

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (children.isEmpty())
		{
			return null;
		}
		int innerWidth = preferredSize.width - border.x - border.width;
		int x = preferredLocation.x + border.x;
		int y = preferredLocation.y + border.y;

		// The children are laid out first into an image-free pass so the background can be
		// drawn under them: measure by rendering onto a scratch copy of the graphics.
		Graphics2D measure = (Graphics2D) graphics.create();
		measure.setClip(0, 0, 0, 0);
		int totalWidth = 0;
		int totalHeight = 0;
		// Each child renders twice per frame here, first onto the clipped copy to measure it;
		// RuneLite's PanelComponent renders each child only once.
		for (LayoutableRenderableEntity child : children)
		{
			child.setPreferredSize(new Dimension(innerWidth, 0));
			child.setPreferredLocation(new Point(x, y));
			Dimension d = child.render(measure);
			if (d == null)
			{
				continue;
			}
			if (orientation == ComponentOrientation.VERTICAL)
			{
				totalHeight += d.height + gap.y;
				totalWidth = Math.max(totalWidth, d.width);
			}
			else
			{
				totalWidth += d.width + gap.x;
				totalHeight = Math.max(totalHeight, d.height);
			}
		}
		measure.dispose();

		int width = Math.max(preferredSize.width, totalWidth + border.x + border.width);
		int height = totalHeight + border.y + border.height;
		if (backgroundColor != null)
		{
			graphics.setColor(backgroundColor);
			graphics.fillRect(preferredLocation.x, preferredLocation.y, width, height);
		}

		int cx = x;
		int cy = y;
		for (LayoutableRenderableEntity child : children)
		{
			child.setPreferredSize(new Dimension(innerWidth, 0));
			child.setPreferredLocation(new Point(cx, cy));
			Dimension d = child.render(graphics);
			if (d == null)
			{
				continue;
			}
			if (orientation == ComponentOrientation.VERTICAL)
			{
				cy += d.height + gap.y;
			}
			else
			{
				cx += d.width + gap.x;
			}
		}
		Dimension dimension = new Dimension(width, height);
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
