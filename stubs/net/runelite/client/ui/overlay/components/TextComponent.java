// Stand-in for the host client's shadowed text element, written from the project's callers.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import lombok.Setter;
import net.runelite.client.ui.overlay.RenderableEntity;

/**
 * A line of text drawn with a one-pixel shadow, its baseline at the given position.
 */
@Setter
public class TextComponent implements RenderableEntity
{
	private String text;
	private Point position = new Point();
	private Color color = Color.WHITE;
	private boolean outline;
	private Font font;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		Font originalFont = null;
		if (font != null)
		{
			originalFont = graphics.getFont();
			graphics.setFont(font);
		}
		FontMetrics fontMetrics = graphics.getFontMetrics();
		// Every tag is stripped and the text drawn in one colour, while the client's TextComponent
		// draws each <col=...> segment in that tag's colour.
		String plain = text == null ? "" : text.replaceAll("<[^>]*>", "");
		graphics.setColor(Color.BLACK);
		if (outline)
		{
			graphics.drawString(plain, position.x, position.y + 1);
			graphics.drawString(plain, position.x, position.y - 1);
			graphics.drawString(plain, position.x + 1, position.y);
			graphics.drawString(plain, position.x - 1, position.y);
		}
		else
		{
			graphics.drawString(plain, position.x + 1, position.y + 1);
		}
		graphics.setColor(color);
		graphics.drawString(plain, position.x, position.y);
		int width = fontMetrics.stringWidth(plain);
		int height = fontMetrics.getHeight();
		if (originalFont != null)
		{
			graphics.setFont(originalFont);
		}
		return new Dimension(width, height);
	}
}
