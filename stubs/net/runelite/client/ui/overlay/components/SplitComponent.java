// Stand-in for the host client's two-part layout element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** Two elements side by side (horizontal) or one over the other (vertical). */
@Setter
@Builder
public class SplitComponent implements LayoutableRenderableEntity
{
	private LayoutableRenderableEntity first;

	private LayoutableRenderableEntity second;

	@Builder.Default
	private Point preferredLocation = new Point();

	@Builder.Default
	private Dimension preferredSize = new Dimension(ComponentConstants.STANDARD_WIDTH, 0);

	@Builder.Default
	private ComponentOrientation orientation = ComponentOrientation.VERTICAL;

	@Builder.Default
	private Point gap = new Point(0, 0);

	@Builder.Default
	@Getter
	private final Rectangle bounds = new Rectangle();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		first.setPreferredLocation(preferredLocation);
		first.setPreferredSize(preferredSize);
		Dimension firstSize = first.render(graphics);
		if (firstSize == null)
		{
			firstSize = new Dimension();
		}
		int x = preferredLocation.x;
		int y = preferredLocation.y;
		if (orientation == ComponentOrientation.VERTICAL)
		{
			y += firstSize.height + gap.y;
		}
		else
		{
			x += firstSize.width + gap.x;
		}
		second.setPreferredLocation(new Point(x, y));
		// Vertically the second part gets the whole preferred size and a horizontal width stops at
		// 0, while the client's SplitComponent passes only the size left after the first part and
		// gap.
		second.setPreferredSize(orientation == ComponentOrientation.VERTICAL
			? preferredSize
			: new Dimension(Math.max(0, preferredSize.width - firstSize.width - gap.x), preferredSize.height));
		Dimension secondSize = second.render(graphics);
		if (secondSize == null)
		{
			secondSize = new Dimension();
		}
		Dimension dimension = orientation == ComponentOrientation.VERTICAL
			? new Dimension(Math.max(firstSize.width, secondSize.width), firstSize.height + gap.y + secondSize.height)
			: new Dimension(firstSize.width + gap.x + secondSize.width, Math.max(firstSize.height, secondSize.height));
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
