// Stand-in for the host client's left/right text line element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** A line with text on the left and text on the right of the panel's width. */
@Setter
@Builder
public class LineComponent implements LayoutableRenderableEntity
{
	private String left;

	private String right;

	@Builder.Default
	private Color leftColor = Color.WHITE;

	@Builder.Default
	private Color rightColor = Color.WHITE;

	private Font leftFont;

	private Font rightFont;

	@Builder.Default
	private Point preferredLocation = new Point();

	@Builder.Default
	private Dimension preferredSize = new Dimension(ComponentConstants.STANDARD_WIDTH, 0);

	@Builder.Default
	@Getter
	private final Rectangle bounds = new Rectangle();

	/**
	 * This always draws one line, so left and right text wider than the panel overlap here,
	 * whereas the real class wraps them onto more lines.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		String l = left == null ? "" : left;
		String r = right == null ? "" : right;
		Font originalFont = graphics.getFont();
		Font lf = leftFont == null ? originalFont : leftFont;
		Font rf = rightFont == null ? originalFont : rightFont;
		FontMetrics lm = graphics.getFontMetrics(lf);
		FontMetrics rm = graphics.getFontMetrics(rf);
		int height = Math.max(lm.getHeight(), rm.getHeight());
		int baseX = preferredLocation.x;
		int baseY = preferredLocation.y + height;

		TextComponent leftText = new TextComponent();
		leftText.setText(l);
		leftText.setColor(leftColor);
		leftText.setFont(lf);
		leftText.setPosition(new Point(baseX, baseY));
		leftText.render(graphics);

		TextComponent rightText = new TextComponent();
		rightText.setText(r);
		rightText.setColor(rightColor);
		rightText.setFont(rf);
		rightText.setPosition(new Point(baseX + preferredSize.width - rm.stringWidth(r), baseY));
		rightText.render(graphics);

		graphics.setFont(originalFont);
		Dimension dimension = new Dimension(preferredSize.width, height + 2);
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
