/*
 * Builds one task entry as a JLabel whose HTML is assembled once in the constructor. The HTML
 * holds the name coloured by done state, an optional description, a line of coloured chips and,
 * when details exist, either the detail lines with a "less" hint or just a "requirements" hint,
 * depending on expanded. A click only runs onToggle and never rewrites the label, so a caller must
 * build a new row with the other expanded value. paintComponent draws the background and a status
 * mark in the wide left border: a check, an empty ring, or a half-filled circle for a partial task
 * that is not done.
 */
package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * One task row: a check, the task name and description, colour-coded chips, and the task's
 * requirement details, shown or hidden by a click.
 */
class TaskRow extends JPanel
{
	/**
	 * This width is written into the div's style, so the label wraps its text at that width.
	 */
	private static final int TEXT_WIDTH = 157;
	/**
	 * The check is drawn at (8, 8) with this diameter, inside the 30-pixel left border.
	 */
	private static final int CHECK = 14;

	private final boolean done;
	private boolean partial; // some but not all requirements met - drawn as a half check
	private boolean hover;

	TaskRow(String name, String description, List<Object[]> chips, List<String> details,
		boolean done, boolean expanded, Runnable onToggle)
	{
		super(new BorderLayout(0, 0));
		this.done = done;
		setOpaque(false);
		// The 30-pixel left inset keeps the label text clear of the status mark painted at x = 8.
		setBorder(BorderFactory.createEmptyBorder(6, 30, 6, 8));

		StringBuilder html = new StringBuilder()
			.append("<html><div style='width:").append(TEXT_WIDTH).append("px'>");
		// The name and every other text go through escape, so &, < and > in them show as text
		// rather than being read as markup.
		html.append("<font color='").append(done ? "#7fd99f" : "#e8e8e8").append("'>")
			.append(escape(name)).append("</font>");

		// Description, then chips as text/colour pairs
		if (description != null && !description.isEmpty())
		{
			html.append("<br><font color='#9b9b9b'>").append(escape(description)).append("</font>");
		}

		if (!chips.isEmpty())
		{
			html.append("<br>");

			for (Object[] chip : chips)
			{
				// Each chip is an Object[] pair holding the String text at index 0 and the Color
				// at index 1; other types there throw ClassCastException on the cast.
				html.append("<font color='").append(hex((Color) chip[1])).append("'>")
					.append(escape((String) chip[0])).append("</font>&nbsp;&nbsp;");
			}
		}

		// Without details, expanded is ignored and no hint or detail lines appear.
		boolean expandable = !details.isEmpty();

		if (expandable && expanded)
		{
			// This extra break leaves a blank line between the chips and the details.
			html.append("<br>");

			for (String d : details)
			{
				html.append("<br><font color='#b4b4b4'>").append(escape(d)).append("</font>");
			}
		}
		if (expandable)
		{
			String hint = expanded ? "\u25B2 less" : "\u25BC requirements";
			html.append("<br><font color='#696969'>").append(hint).append("</font>");
		}

		html.append("</div></html>");

		JLabel label = new JLabel(html.toString());
		label.setFont(FontManager.getRunescapeSmallFont());
		add(label, BorderLayout.CENTER);

		// A row with details but a null onToggle still shows hover and a hand cursor, though
		// clicking it does nothing.
		if (expandable || onToggle != null)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			MouseAdapter mouse = new MouseAdapter()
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
					if (SwingUtilities.isLeftMouseButton(e) && onToggle != null)
					{
						onToggle.run();
					}
				}
			};
			addMouseListener(mouse);
			// The listener is also registered on the label, so hover and presses over the text
			// reach the same handlers.
			label.addMouseListener(mouse);
		}
	}

	/** Mark as partially complete - some but not all of its requirements met - for a half check. */
	void setPartial(boolean partial)
	{
		// This does not call repaint, so the change appears at the next paint.
		this.partial = partial;
	}

	@Override
	public Dimension getMaximumSize()
	{
		// The maximum height is pinned to the preferred height, so layouts that honour maximum
		// size can widen the row but not stretch it taller.
		return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		// The done background takes priority, so hover only shows on rows that are not done.
		g.setColor(done ? ProgressUi.DONE_BG : (hover ? Ui.CARD_HOVER : Ui.CARD));
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		if (partial && !done)
		{
			g.setColor(Ui.WARN);
			g.setStroke(new BasicStroke(1.5f));
			// The 12-pixel ring at (9, 9) matches the ring that check draws for a 14-pixel box at
			// (8, 8), and fillArc from 90 degrees over 180 fills the left half.
			g.drawOval(9, 9, 12, 12);
			g.fillArc(9, 9, 12, 12, 90, 180);
		}
		else
		{
			ProgressUi.check(g, 8, 8, CHECK, done);
		}
		g.dispose();
	}

	private static String hex(Color c)
	{
		// This gives lower-case six-digit hex with alpha dropped; for example, red 255, green 0
		// and blue 128 give "#ff0080".
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	private static String escape(String s)
	{
		// & is replaced first, so the ampersands added for &lt; and &gt; are not escaped a second
		// time.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
