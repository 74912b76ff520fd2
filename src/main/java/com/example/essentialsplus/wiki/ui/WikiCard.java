package com.example.essentialsplus.wiki.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * Overview card for the Wiki feature. A left click runs the supplied action; the card
 * shows the last viewed page when one is set and showing it is enabled.
 */
public class WikiCard extends JComponent
{
	/**
	 * Set by the mouse listener; selects the hover fill and the accent colour of the arrow.
	 */
	private boolean hover;
	private String lastPage;
	private boolean showLast = true;

	public WikiCard(Runnable onClick)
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
					// Fires on press, not release, so a drag that leaves the card still counts as
					// a click.
					onClick.run();
				}
			}
		});
	}

	/** Sets the most-recently opened page, shown under the card when enabled. */
	public void setLastPage(String title)
	{
		lastPage = title;
		repaint();
	}

	/** Whether to show the last-viewed page. */
	public void setShowLast(boolean show)
	{
		showLast = show;
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(209, 72);
	}

	@Override
	public Dimension getMinimumSize()
	{
		return new Dimension(10, 64);
	}

	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		int w = getWidth();
		int h = getHeight();

		g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
		// Rounded corners.
		g.fillRoundRect(0, 0, w, h, 8, 8);

		int pad = 10;
		Font bold = FontManager.getRunescapeBoldFont();
		Font small = FontManager.getRunescapeSmallFont();

		// Title
		g.setFont(bold);
		FontMetrics fm = g.getFontMetrics();
		// Baselines stack from the top: the title baseline sits 6px below the card edge, and each
		// later line adds its own font ascent plus a gap.
		int head = 6 + fm.getAscent();
		g.setColor(Ui.ACCENT);
		g.drawString("Wiki", pad, head);

		// Arrow cue
		g.setFont(bold.deriveFont(14f));
		g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
		Ui.drawRight(g, "\u203a", w - pad, head);

		// Body
		g.setFont(FontManager.getRunescapeFont());
		FontMetrics nfm = g.getFontMetrics();
		int line = head + nfm.getAscent() + 6;
		g.setColor(Ui.TEXT);
		g.drawString("Search items, monsters, places...", pad, line);

		g.setFont(small);
		FontMetrics sfm = g.getFontMetrics();
		int line2 = line + sfm.getAscent() + 5;
		g.setColor(Ui.FAINT);
		// The last page is shown only when both a title is set and showing is enabled; otherwise a
		// fixed hint is drawn.
		String sub = (lastPage != null && showLast) ? "Last viewed: " + lastPage : "Pages open in a window in-game";
		// Leaves pad on both sides, so a 209px-wide card gives the line 189px.
		g.drawString(clip(sfm, sub, w - pad * 2), pad, line2);

		Ui.paintDragOutline(g, this);
		// g comes from Ui.prepare and is disposed here, before paintComponent returns.
		g.dispose();
	}

	/** Trims a label to fit {@code max} pixels, appending ".." when cut. */
	private static String clip(FontMetrics fm, String s, int max)
	{
		if (fm.stringWidth(s) <= max)
		{
			return s;
		}
		// Drops one character at a time from the end and stops at the first prefix that fits with
		// "..".
		for (int i = s.length() - 1; i > 0; i--)
		{
			String t = s.substring(0, i) + "..";
			if (fm.stringWidth(t) <= max)
			{
				return t;
			}
		}
		// Reached when even one character plus ".." is too wide, or when the label is a single
		// character that does not fit.
		return "";
	}
}
