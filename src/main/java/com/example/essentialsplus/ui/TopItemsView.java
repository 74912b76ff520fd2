package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.TopItem;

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
 * The most valuable items held, largest first, each with its share of the total value.
 */
class TopItemsView extends JComponent
{
	/**
	 * Row height in pixels; rows start 4 px down, so painting and hit-testing both place row i at
	 * 4 + i * ROW.
	 */
	private static final int ROW = 30;

	private final ItemIcons icons;
	private final int limit;
	private List<TopItem> items = new ArrayList<>();
	private long total;

	TopItemsView(ItemIcons icons, int limit)
	{
		this.icons = icons;
		this.limit = limit;
		// A non-null tip registers the component with the tooltip manager, which then asks
		// getToolTipText(MouseEvent) for each position.
		setToolTipText("");
	}

	/** Shows at most limit of items, in the order given; total is the value the shares are of. */
	void update(List<TopItem> items, long total)
	{
		// A copy, not the subList view, so later changes to the caller's list do not change what
		// is painted.
		this.items = new ArrayList<>(items.subList(0, Math.min(limit, items.size())));
		this.total = total;
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// An empty list keeps room for the one-line message.
		return new Dimension(10, items.isEmpty() ? 28 : items.size() * ROW + 8);
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		int i = (e.getY() - 4) / ROW;
		// The y < 4 test is needed since division truncates toward zero: y = 2 gives (2 - 4) / 30
		// = 0, row 0.
		if (e.getY() < 4 || i >= items.size())
		{
			return null;
		}
		TopItem t = items.get(i);
		return "<html><b>" + icons.name(t.id) + "</b><br>"
			+ "Quantity: " + String.format(Locale.US, "%,d", t.qty) + "<br>"
			+ "Value: " + Ui.exact(t.value) + "</html>";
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
		int pad = 8;

		if (items.isEmpty())
		{
			g.setColor(Ui.MUTED);
			String s = "No items valued yet";
			g.drawString(s, (w - sfm.stringWidth(s)) / 2, (28 + sfm.getAscent()) / 2);
			g.dispose();
			return;
		}

		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION,
			java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		int y = 4;
		for (TopItem t : items)
		{
			g.drawImage(icons.icon(t.id, this), pad - 2, y, 32, 28, null);

			String val = Ui.gp(t.value);
			g.setFont(FontManager.getRunescapeBoldFont());
			FontMetrics bfm = g.getFontMetrics();
			int vw = bfm.stringWidth(val);
			g.setColor(t.value > 0 ? Ui.GOLD : Ui.FAINT);
			Ui.drawRight(g, val, w - pad, y + 3 + bfm.getAscent());

			int tx = pad + 34;
			g.setFont(FontManager.getRunescapeFont());
			FontMetrics nfm = g.getFontMetrics();
			g.setColor(Ui.TEXT);
			g.drawString(Ui.ellipsize(nfm, icons.name(t.id), w - tx - vw - pad - 4), tx, y + 2 + nfm.getAscent());

			g.setFont(FontManager.getRunescapeSmallFont());
			String sub = "x " + Ui.gp(t.qty);
			// The share is left out when there is no positive total to divide by.
			if (total > 0)
			{
				sub += "  " + String.format(Locale.US, "%.1f%%", 100.0 * t.value / total);
			}
			g.setColor(Ui.MUTED);
			g.drawString(Ui.ellipsize(sfm, sub, w - tx - pad), tx, y + ROW - 4);

			// share bar along the bottom of the row
			if (total > 0)
			{
				// E.g. 160 px of room and a 25% share give a 40 px bar; the cap at 1.0 keeps a
				// value above total inside the row.
				int barW = (int) Math.round((w - tx - pad) * Math.min(1.0, (double) t.value / total));
				g.setColor(Ui.alpha(Ui.GOLD, 90));
				g.fillRect(tx, y + ROW - 2, barW, 1);
			}
			y += ROW;
		}
		g.dispose();
	}
}
