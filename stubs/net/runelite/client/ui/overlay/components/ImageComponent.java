// Stand-in for the host client's image element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@RequiredArgsConstructor
public class ImageComponent implements LayoutableRenderableEntity
{
	private final BufferedImage image;
	private Point preferredLocation = new Point();
	private Dimension preferredSize;
	private final Rectangle bounds = new Rectangle();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		if (image == null)
		{
			return null;
		}
		graphics.drawImage(image, preferredLocation.x, preferredLocation.y, null);
		Dimension dimension = new Dimension(image.getWidth(), image.getHeight());
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
