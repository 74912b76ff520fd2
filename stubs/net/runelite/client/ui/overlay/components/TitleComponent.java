// Stand-in for the host client's panel title element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** A line of text centred in the panel's width. */
@Setter
@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private String text;

	@Builder.Default
	private Color color = Color.WHITE;

	@Builder.Default
	private Point preferredLocation = new Point();

	@Builder.Default
	private Dimension preferredSize = new Dimension(ComponentConstants.STANDARD_WIDTH, 0);

	@Builder.Default
	@Getter
	private final Rectangle bounds = new Rectangle();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		int baseX = preferredLocation.x;
		int baseY = preferredLocation.y;
		FontMetrics metrics = graphics.getFontMetrics();
		String plain = text == null ? "" : text;
		TextComponent titleComponent = new TextComponent();
		titleComponent.setText(plain);
		titleComponent.setColor(color);
		titleComponent.setPosition(new Point(baseX + (preferredSize.width - metrics.stringWidth(plain)) / 2,
			baseY + metrics.getHeight()));
		Dimension rendered = titleComponent.render(graphics);
		Dimension dimension = new Dimension(preferredSize.width, rendered.height);
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
