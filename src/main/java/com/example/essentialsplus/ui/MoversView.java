/*
 * Paints a summary card for an Analysis.Movers value. A header shows the market (price) and
 * activity (quantity) effects, a bar splits their magnitudes, and a "since" time follows. Below
 * come GAINED and LOST sections with one row per mover. update swaps in a new model and triggers
 * layout and repaint. getPreferredSize adds up the same fixed heights that painting steps through.
 * Each paint records row positions in hitRows, which getToolTipText scans, so row tooltips reflect
 * the most recent paint. When movers.available is false, only a short placeholder message is
 * drawn.
 */
package com.example.essentialsplus.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

/**
 * Splits the value change into price and quantity effects and lists the items gained and lost.
 */
class MoversView extends JComponent
{
	// layout heights: header block, section title, item row
	private static final int HEADER = 58;
	private static final int TITLE = 18;
	/**
	 * getPreferredSize and section() both advance by these heights, so changing one without the
	 * other misaligns rows and tooltips.
	 */
	private static final int ROW = 30;

	private final ItemIcons icons;
	/**
	 * Starts with a default model, so sizing and painting work before the first update.
	 */
	private Analysis.Movers movers = new Analysis.Movers();
	// {row top y, mover} pairs for tooltips, rebuilt on each paint
	private final List<Object[]> hitRows = new ArrayList<>();

	MoversView(ItemIcons icons)
	{
		this.icons = icons;
		setToolTipText("");
	}

	void update(Analysis.Movers movers)
	{
		this.movers = movers;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		if (!movers.available)
		{
			// Collapsed height is 54 px, for the placeholder text only.
			return new Dimension(10, HEADER - 4);
		}
		// Example with 2 gainers and 1 loser: 64 + (18+60) + (18+30) = 190, plus 4 gives 194. An
		// empty section adds nothing, just as section() returns y unchanged.
		int h = HEADER + 6;
		if (!movers.gainers.isEmpty())
		{
			h += TITLE + movers.gainers.size() * ROW;
		}
		if (!movers.losers.isEmpty())
		{
			h += TITLE + movers.losers.size() * ROW;
		}
		return new Dimension(10, h + 4);
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		if (!movers.available)
		{
			return null;
		}
		// The header band gets an explanatory tooltip. In ignorePrices mode it leaves out the
		// market line and figure.
		if (e.getY() < HEADER)
		{
			if (movers.ignorePrices)
			{
				return "<html>Activity = items gained or lost, valued at current prices"
					+ "<br>Price changes of items you hold only count in the All range"
					+ "<br>Activity: " + Ui.exact(movers.qtyEffect) + "</html>";
			}
			return "<html>Market = value change of items you already had (price movement)"
				+ "<br>Activity = items gained or lost, valued at current prices"
				+ "<br>Market: " + Ui.exact(movers.priceEffect)
				+ "<br>Activity: " + Ui.exact(movers.qtyEffect) + "</html>";
		}
		// Rows are found by scanning the positions from the last paint. Each row answers for ROW
		// pixels below its top.
		for (Object[] r : hitRows)
		{
			int y = (Integer) r[0];
			if (e.getY() >= y && e.getY() < y + ROW)
			{
				Analysis.Mover m = (Analysis.Mover) r[1];
				double pc = m.priceChange();
				return "<html><b>" + icons.name(m.id) + "</b><br>"
					+ "Value: " + Ui.exact(m.v0) + " &rarr; " + Ui.exact(m.v1) + "<br>"
					+ "Quantity: " + String.format(Locale.US, "%,d", m.q0) + " &rarr; "
					+ String.format(Locale.US, "%,d", m.q1)
					+ (Double.isNaN(pc) ? "" : "<br>Price: " + Ui.pct(pc))
					+ (movers.ignorePrices ? "" : "<br>From prices: " + Ui.exact(m.priceEffect))
					+ "<br>From quantity: " + Ui.exact(m.qtyEffect) + "</html>";
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics gfx)
	{
		Graphics2D g = Ui.prepare(gfx);
		int w = getWidth();
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, w, getHeight(), 8, 8);
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics sfm = g.getFontMetrics();
		// Cleared on each paint so rows from an earlier model never answer tooltips.
		hitRows.clear();

		if (!movers.available)
		{
			g.setColor(Ui.MUTED);
			String[] lines = {"Item history is collected while", "you play - check back later"};
			int y = 22;
			for (String s : lines)
			{
				g.drawString(s, (w - sfm.stringWidth(s)) / 2, y);
				y += sfm.getHeight();
			}
			g.dispose();
			return;
		}

		int pad = 8;
		long pe = movers.priceEffect;
		long qe = movers.qtyEffect;

		int y = 6;
		if (movers.ignorePrices)
		{
			effectLine(g, sfm, pad, w, y + sfm.getAscent(), "Activity (items)", qe);
			g.setColor(Ui.FAINT);
			g.drawString("Price changes only count in All", pad, y + sfm.getAscent() + 14);
		}
		else
		{
			effectLine(g, sfm, pad, w, y + sfm.getAscent(), "Market (prices)", pe);
			effectLine(g, sfm, pad, w, y + sfm.getAscent() + 14, "Activity (items)", qe);
		}
		// proportion bar: price effect share, then quantity effect share
		int barY = y + 32;
		int barW = w - pad * 2;
		// Example: pe=-300, qe=900 and barW=200 give abs=1200 and pw=round(200*300/1200)=50. The
		// first 50 px take the down colour, and the remaining 150 px take the quantity colour.
		long abs = Math.abs(pe) + Math.abs(qe);
		g.setColor(Ui.alpha(Color.WHITE, 14));
		g.fillRoundRect(pad, barY, barW, 5, 5, 5);
		// Guards the division. When both effects are zero, only the faint track is drawn.
		if (abs > 0)
		{
			int pw = (int) Math.round(barW * (double) Math.abs(pe) / abs);
			g.setColor(Ui.alpha(pe >= 0 ? Ui.UP : Ui.DOWN, 150));
			g.fillRoundRect(pad, barY, pw, 5, 5, 5);
			g.setColor(pe != 0 && qe != 0
				? Ui.alpha(qe >= 0 ? Ui.UP : Ui.DOWN, 255)
				: Ui.alpha(qe >= 0 ? Ui.UP : Ui.DOWN, 255));
			g.fillRoundRect(pad + pw, barY, barW - pw, 5, 5, 5);
		}
		g.setColor(Ui.FAINT);
		// The start time is shown in the system's default time zone.
		String since = "since " + java.time.Instant.ofEpochMilli(movers.since)
			.atZone(java.time.ZoneId.systemDefault())
			.format(SINCE);
		g.drawString(since, pad, barY + 8 + sfm.getAscent());

		// Each section returns the y after its last row, so LOST follows GAINED directly.
		y = HEADER + 6;
		y = section(g, sfm, "GAINED", movers.gainers, y, w, pad);
		section(g, sfm, "LOST", movers.losers, y, w, pad);
		g.dispose();
	}

	/**
	 * Draws a muted label on the left and the signed amount right-aligned, coloured by its sign.
	 */
	private static void effectLine(Graphics2D g, FontMetrics fm, int pad, int w, int base,
		String label, long value)
	{
		g.setColor(Ui.MUTED);
		g.drawString(label, pad, base);
		g.setColor(Ui.deltaColor(value));
		Ui.drawRight(g, Ui.signedGp(value), w - pad, base);
	}

	private int section(Graphics2D g, FontMetrics sfm, String title,
		List<Analysis.Mover> list, int y, int w, int pad)
	{
		if (list.isEmpty())
		{
			return y;
		}
		g.setColor(Ui.alpha(Color.WHITE, 12));
		g.drawLine(pad, y + 1, w - pad, y + 1);
		g.setColor(Ui.FAINT);
		g.drawString(title, pad, y + 4 + sfm.getAscent());
		y += TITLE;

		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
			java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		for (Analysis.Mover m : list)
		{
			// The row's top y is recorded before drawing, for tooltip lookup.
			hitRows.add(new Object[] {y, m});
			g.drawImage(icons.icon(m.id, this), pad - 2, y, 32, 28, null);
			long d = m.delta();
			String val = Ui.signedGp(d);
			g.setFont(FontManager.getRunescapeBoldFont());
			java.awt.FontMetrics bfm = g.getFontMetrics();
			// The value text's width is measured so the name is ellipsized to end before it.
			int vw = bfm.stringWidth(val);
			g.setColor(Ui.deltaColor(d));
			Ui.drawRight(g, val, w - pad, y + 3 + bfm.getAscent());

			int tx = pad + 34;
			g.setFont(FontManager.getRunescapeFont());
			java.awt.FontMetrics nfm = g.getFontMetrics();
			g.setColor(Ui.TEXT);
			g.drawString(Ui.ellipsize(nfm, icons.name(m.id), w - tx - vw - pad - 4), tx, y + 2 + nfm.getAscent());
			g.setFont(FontManager.getRunescapeSmallFont());
			StringBuilder sub = new StringBuilder();
			// A "+" is prefixed only to positive quantity changes. Zero change adds no quantity
			// text.
			long dq = m.q1 - m.q0;
			if (dq != 0)
			{
				sub.append(dq > 0 ? "+" : "").append(Ui.gp(dq)).append(" qty");
			}
			double pc = m.priceChange();
			// Price changes smaller than 0.0005 in magnitude are left out of the sub-line.
			if (!Double.isNaN(pc) && Math.abs(pc) >= 0.0005)
			{
				if (sub.length() > 0)
				{
					sub.append("  ");
				}
				sub.append("price ").append(Ui.pct(pc));
			}
			g.setColor(Ui.MUTED);
			g.drawString(Ui.ellipsize(sfm, sub.toString(), w - tx - pad), tx, y + ROW - 4);
			y += ROW;
		}
		return y;
	}

	/**
	 * Day, abbreviated month and 24-hour time, with fixed English month names whatever the default
	 * locale.
	 */
	private static final java.time.format.DateTimeFormatter SINCE =
		java.time.format.DateTimeFormatter.ofPattern("d MMM HH:mm", java.util.Locale.ENGLISH);
}
