/*
 * Paints one progress row with an optional icon, a bold title and its done/total count on the
 * first line, a subtitle and percentage on the second, and a thin bar at the bottom. Only the
 * hover state changes after construction. The hand cursor, the mouse listener and the chevron
 * exist only when an onClick action is given. A complete row, meaning a positive total with done
 * at or above it, turns its title and percentage green and gains a stripe on the left edge.
 */
package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

class ProgressRow extends JComponent
{
	private static final int ICON = 32;

	private final Supplier<Image> icon;
	private final String title;
	private final String subtitle;
	private final int done, total;
	/**
	 * This flag is derived from onClick being non-null, and paint uses it to reserve room for the
	 * chevron.
	 */
	private final boolean clickable;
	/**
	 * Only the mouse listener changes this, so it stays false on rows without a click action.
	 */
	private boolean hover;

	ProgressRow(Supplier<Image> icon, String title, String subtitle,
		int done, int total, Runnable onClick)
	{
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
		this.done = done;
		this.total = total;
		this.clickable = onClick != null;
		// The tooltip holds the full title, because paint may cut it short with "..".
		setToolTipText(title);

		if (clickable)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseEntered(MouseEvent e)
				{
					hover = true;
					repaint();
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					hover = false;
					repaint();
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					if (SwingUtilities.isLeftMouseButton(e))
					{
						// The action runs on a left-button press, not on release or on other
						// buttons.
						onClick.run();
					}
				}
			});
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(201, 48);
	}

	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		int w = getWidth(), h = getHeight();
		// A total of 0 is never complete, even when done is also 0.
		boolean complete = total > 0 && done >= total;

		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		// A thin green stripe on the left edge marks completion
		if (complete)
		{
			g.setColor(Ui.UP);
			g.fillRoundRect(0, 0, 3, h, 3, 3);
		}

		int pad = 8;
		int x = pad;

		if (icon != null)
		{
			// The icon is centred vertically; in a 48-pixel row, (48 - 32) / 2 = 16.
			ProgressUi.icon(g, icon.get(), x - 2, (h - ICON) / 2, ICON, false);
			x += ICON + 4;
		}

		// Make room for the chevron on clickable rows so it never runs under the number
		int right = w - pad - (clickable ? 10 : 0);

		if (clickable)
		{
			Font bold = FontManager.getRunescapeBoldFont().deriveFont(14f);
			g.setFont(bold);
			g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
			// The chevron sits inside the 10 pixels that right reserves, roughly at mid-height.
			Ui.drawRight(g, "\u203A", w - pad + 1, h / 2 + 5);
		}

		Font small = FontManager.getRunescapeSmallFont();
		g.setFont(small);
		FontMetrics sfm = g.getFontMetrics();
		// With no positive total the count is empty and countW is 0, so the title gets the full
		// width.
		String count = total > 0 ? (done + "/" + total) : "";
		int countW = sfm.stringWidth(count);

		// Title and count share the first line, truncated against the count, not the edge
		g.setFont(FontManager.getRunescapeBoldFont());
		FontMetrics fm = g.getFontMetrics();
		int base = 6 + fm.getAscent();
		g.setColor(complete ? Ui.UP : Ui.TEXT);
		// The title's width budget excludes the count; for example, right 180, x 48 and countW 30
		// leave 180 - 48 - 30 - 6 = 96 pixels before ".." truncation.
		g.drawString(ProgressUi.ellipsize(fm, title, right - x - countW - 6), x, base);

		g.setFont(small);
		g.setColor(Ui.MUTED);
		Ui.drawRight(g, count, right, base);

		// Second line - the subtitle left, the percentage right
		int subBase = base + sfm.getAscent() + 3;
		String pct = total > 0 ? ProgressUi.pct(done, total) : "";
		g.setColor(complete ? Ui.UP : Ui.TEXT);
		Ui.drawRight(g, pct, right, subBase);

		if (subtitle != null)
		{
			g.setColor(Ui.FAINT);
			// The percentage's width is subtracted from the subtitle's room; it is empty when
			// total is 0, which gives the subtitle the whole line.
			int availW = right - x - sfm.stringWidth(pct) - 6;
			g.drawString(ProgressUi.ellipsize(sfm, subtitle, availW), x, subBase);
		}

		// The bar lines up with the text on the left and the numbers on the right, 9 pixels above
		// the bottom.
		ProgressUi.bar(g, x, h - 9, right - x, 4, ProgressUi.ratio(done, total),
			ProgressUi.progressColor(done, total));

		g.dispose();
	}
}
