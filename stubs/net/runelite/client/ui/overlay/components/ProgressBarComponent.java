// Stand-in for the host client's progress bar element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import lombok.Getter;
import lombok.Setter;

@Setter
public class ProgressBarComponent implements LayoutableRenderableEntity
{
	public enum LabelDisplayMode
	{
		PERCENTAGE,
		FULL,
		TEXT_ONLY,
		BOTH
	}

	private long minimum;
	private long maximum = 100;
	private double value;
	private LabelDisplayMode labelDisplayMode = LabelDisplayMode.PERCENTAGE;
	private String leftLabel = "";
	private String rightLabel = "";
	private String centerLabel = "";
	private Color foregroundColor = new Color(82, 161, 82);
	private Color backgroundColor = new Color(255, 255, 255, 127);
	private Color fontColor = Color.WHITE;
	private Point preferredLocation = new Point();
	private Dimension preferredSize = new Dimension(ComponentConstants.STANDARD_WIDTH, 16);
	@Getter
	private final Rectangle bounds = new Rectangle();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		int barX = preferredLocation.x;
		int barY = preferredLocation.y;
		long span = maximum - minimum;
		double pc = span <= 0 ? 0 : Math.max(0, Math.min(1, (value - minimum) / span));
		String label;
		switch (labelDisplayMode)
		{
			case TEXT_ONLY:
				label = centerLabel;
				break;
			case FULL:
				label = (long) value + "/" + maximum;
				break;
			case BOTH:
				label = (long) value + "/" + maximum + " (" + (int) (pc * 100) + "%)";
				break;
			default:
				label = (int) (pc * 100) + "%";
		}
		int width = preferredSize.width;
		int height = preferredSize.height > 0 ? preferredSize.height : metrics.getHeight();
		int filled = (int) (width * pc);

		graphics.setColor(backgroundColor);
		graphics.fillRect(barX + filled, barY, width - filled, height);
		graphics.setColor(foregroundColor);
		graphics.fillRect(barX, barY, filled, height);

		int textY = barY + (height + metrics.getAscent() - metrics.getDescent()) / 2;
		if (label != null && !label.isEmpty())
		{
			TextComponent text = new TextComponent();
			text.setText(label);
			text.setColor(fontColor);
			text.setPosition(new Point(barX + (width - metrics.stringWidth(label)) / 2, textY));
			text.render(graphics);
		}
		if (leftLabel != null && !leftLabel.isEmpty())
		{
			TextComponent text = new TextComponent();
			text.setText(leftLabel);
			text.setColor(fontColor);
			text.setPosition(new Point(barX + 2, textY));
			text.render(graphics);
		}
		if (rightLabel != null && !rightLabel.isEmpty())
		{
			TextComponent text = new TextComponent();
			text.setText(rightLabel);
			text.setColor(fontColor);
			text.setPosition(new Point(barX + width - metrics.stringWidth(rightLabel) - 2, textY));
			text.render(graphics);
		}
		Dimension dimension = new Dimension(width, height);
		bounds.setLocation(preferredLocation);
		bounds.setSize(dimension);
		return dimension;
	}
}
