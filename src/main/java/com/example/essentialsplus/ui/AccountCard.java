package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.Snapshot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * One card in the sidebar list. Two visual modes:
 *
 *  - summary: title and subtitle on top, a large gold value below it,
 *    a delta row under the value, and an optional sparkline underneath.
 *  - compact (account rows): title + value on the first row, status +
 *    delta on the second, and a small sparkline below.
 *
 * Left click runs {@code onClick}; right click pops a menu with
 * "Delete data of X" ({@code onDelete}) and/or "Reset Hourly".
 */
class AccountCard extends JComponent
{
	/**
	 * Summary cards use the tall layout with the large value; compact rows use two text lines plus
	 * a mini sparkline. Fixed at construction.
	 */
	private final boolean summary;

	private String title = "";
	private String subtitle = "";
	/**
	 * Meaningful only when hasValue is true. A null value from update is stored as 0 here, so
	 * check hasValue before treating 0 as a real amount.
	 */
	private long value;
	private boolean hasValue;
	private long delta;
	/**
	 * NaN means no percentage. paintDelta then leaves out the "(x%)" suffix.
	 */
	private double deltaRatio = Double.NaN;
	private String rangeLabel = "";
	private String status = "";
	private Color statusColor = Ui.MUTED;
	private boolean statusDot;
	private List<Snapshot> spark = Collections.emptyList();
	private boolean selected;
	private boolean hover;
	private boolean showSpark = true;
	private boolean showPct = true;
	private String rightText = "";
	private Runnable onResetHourly;

	AccountCard(boolean summary, Runnable onClick, Runnable onDelete)
	{
		this(summary, onClick, onDelete, null);
	}

	AccountCard(boolean summary, Runnable onClick, Runnable onDelete, Runnable onResetHourly)
	{
		this.summary = summary;
		this.onResetHourly = onResetHourly;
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
				// Right button is also checked directly, so the menu opens on press even where the
				// platform reports the popup trigger only on release.
				if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
				{
					showMenu(e, onDelete);
				}
				else if (SwingUtilities.isLeftMouseButton(e))
				{
					onClick.run();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				// Covers platforms whose popup trigger arrives on release rather than press.
				if (e.isPopupTrigger())
				{
					showMenu(e, onDelete);
				}
			}
		});
	}

	/** Replaces the action behind the popup's "Reset Hourly" item.
	 *
	 *  @param onResetHourly the action, or null to hide the menu item */
	void setOnResetHourly(Runnable onResetHourly)
	{
		// showMenu reads the field each time it opens, so a new action applies from the next popup
		// onward.
		this.onResetHourly = onResetHourly;
	}

	/** Popup with the hourly reset item (when set) above the delete item
	 *  (when set); nothing is shown if neither is set. */
	private void showMenu(MouseEvent e, Runnable onDelete)
	{
		// Neither action is set, so no empty popup is opened.
		if (onDelete == null && onResetHourly == null)
		{
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		if (onResetHourly != null)
		{
			JMenuItem reset = new JMenuItem("Reset Hourly");
			reset.addActionListener(ev -> onResetHourly.run());
			menu.add(reset);
		}
		if (onDelete != null)
		{
			// The label uses the title as of this click, not as of construction.
			JMenuItem delete = new JMenuItem("Delete data of " + title + "...");
			delete.addActionListener(ev -> onDelete.run());
			menu.add(delete);
		}
		menu.show(this, e.getX(), e.getY());
	}

	/**
	 * @param value     gold value to display (null -> "-")
	 * @param delta     change shown in the delta row
	 * @param deltaRatio change ratio shown as a percentage on summary cards
	 * @param rangeLabel short label drawn after the delta
	 * @param status    status text
	 */
	void update(String title, String subtitle, Long value, long delta, double deltaRatio,
				String rangeLabel, String status, Color statusColor, boolean statusDot,
				List<Snapshot> spark, boolean selected)
	{
		update(title, subtitle, value, delta, deltaRatio, rangeLabel, status, statusColor, statusDot, spark, selected, "");
	}

	void update(String title, String subtitle, Long value, long delta, double deltaRatio,
				String rangeLabel, String status, Color statusColor, boolean statusDot,
				List<Snapshot> spark, boolean selected, String rightText)
	{
		this.title = title;
		this.subtitle = subtitle;
		// A null value is kept as hasValue=false and drawn as "-". It also clears the tooltip.
		this.hasValue = value != null;
		this.value = value == null ? 0 : value;
		this.delta = delta;
		this.deltaRatio = deltaRatio;
		this.rangeLabel = rangeLabel;
		this.status = status;
		this.statusColor = statusColor;
		this.statusDot = statusDot;
		this.spark = spark;
		this.selected = selected;
		// Normalised to "" so the paint code can call isEmpty() without a null check.
		this.rightText = rightText == null ? "" : rightText;
		String tip = hasValue ? (title + ": " + Ui.exact(this.value)) : null;
		if (tip != null && !this.rightText.isEmpty())
		{
			tip += " (" + this.rightText + ")";
		}
		setToolTipText(tip);
		repaint();
	}

	/** Toggle which secondary bits the card shows - percentage delta and spark. */
	void setOptions(boolean showSpark, boolean showPct)
	{
		this.showSpark = showSpark;
		this.showPct = showPct;
		revalidate();
		repaint();
	}

	/** Copies another card's display state and reset action into this one
	 *  (the selection state is left as is). */
	void copyFrom(AccountCard other)
	{
		// A null source leaves this card unchanged.
		if (other == null)
		{
			return;
		}
		title = other.title;
		subtitle = other.subtitle;
		hasValue = other.hasValue;
		value = other.value;
		delta = other.delta;
		deltaRatio = other.deltaRatio;
		rangeLabel = other.rangeLabel;
		status = other.status;
		statusColor = other.statusColor;
		statusDot = other.statusDot;
		spark = other.spark;
		rightText = other.rightText;
		// The selected and hover flags are not copied, so the card keeps its own highlight.
		onResetHourly = other.onResetHourly;
		setToolTipText(other.getToolTipText());
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The summary height depends on showSpark. That is why setOptions calls revalidate as well
		// as repaint.
		return new Dimension(209, summary ? (showSpark ? 125 : 84) : 60);
	}

	@Override
	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, summary ? (showSpark ? 130 : 84) : 60);
	}

	@Override
	public Dimension getMinimumSize()
	{
		return new Dimension(10, summary ? (showSpark ? 110 : 80) : 50);
	}

	@Override
	protected void paintComponent(Graphics g0)
	{
		Graphics2D g = Ui.prepare(g0);
		int w = getWidth();
		int h = getHeight();

		g.setColor(selected ? Ui.CARD_SELECTED : hover ? Ui.CARD_HOVER : Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);
		if (selected)
		{
			g.setColor(Ui.ACCENT);
			g.fillRoundRect(0, 0, 3, h, 3, 3);
		}

		int pad = 9;
		int right = w - pad;
		Font bold = FontManager.getRunescapeBoldFont();
		Font small = FontManager.getRunescapeSmallFont();

		if (summary)
		{
			// Title row: text on the left, a right-pointing chevron on the right.
			g.setFont(bold);
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Ui.ACCENT);
			// Title and chevron share one baseline, 6px below the top edge plus the bold font's
			// ascent.
			g.drawString(title, pad, 6 + fm.getAscent());
			// Chevron is highlighted while hovered.
			g.setFont(bold.deriveFont(14f));
			g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
			Ui.drawRight(g, "\u203A", right, 6 + fm.getAscent());
			if (!subtitle.isEmpty())
			{
				g.setFont(small);
				g.setColor(Ui.MUTED);
				// Subtitle is right-justified next to the chevron; it is
				// skipped when it would overlap the title.
				FontMetrics sfm = g.getFontMetrics();
				int titleW = fm.stringWidth(title);
				int subW = sfm.stringWidth(subtitle);
				int maxSubX = right - 14;  // leave room for the chevron
				// The subtitle needs at least 8px of clearance after the title. Example: right=200
				// gives maxSubX=186; with subW=40 the subtitle is drawn only while 146 > 9 +
				// titleW + 8, so only while titleW is under 129.
				if ((maxSubX - subW) > (pad + titleW + 8))
				{
					Ui.drawRight(g, subtitle, maxSubX, 6 + fm.getAscent());
				}
			}

			// Big gold value.
			Font big = bold.deriveFont(26f);
			g.setFont(big);
			FontMetrics bfm = g.getFontMetrics();
			int valueBase = 22 + bfm.getAscent();
			g.setColor(hasValue ? Ui.GOLD : Ui.FAINT);
			g.drawString(hasValue ? Ui.gp(value) : "-", pad, valueBase);

			// Delta row right under the value: triangle + amount + "(+x%)"
			// + range label, with status or right text on the right.
			g.setFont(small);
			FontMetrics sfm = g.getFontMetrics();
			// The delta row sits 3px below the big value. Its baseline also bounds the sparkline
			// height below.
			int line = valueBase + sfm.getAscent() + 3;
			int x = paintDelta(g, sfm, pad, line);
			// The range label follows the delta text. paintDelta returns x unchanged when there is
			// no value, so the label is suppressed in that case too.
			if (!rangeLabel.isEmpty() && hasValue)
			{
				g.setColor(Ui.FAINT);
				g.drawString(rangeLabel, x + 4, line);
			}
			if (!status.isEmpty())
			{
				g.setColor(statusColor);
				// Status takes priority over rightText and may use at most half the card width.
				Ui.drawRight(g, Ui.ellipsize(sfm, status, w / 2 - pad), right, line);
			}
			else if (!rightText.isEmpty())
			{
				g.setColor(Ui.deltaColor(delta));
				Ui.drawRight(g, rightText, right, line);
			}

			// Sparkline drops below the value row, occupying the lower
			// portion of the card. Height is bounded so it doesn't push
			// outside the card on small panels.
			int sparkH = Math.min(28, Math.max(0, h - line - 10));
			// Strips of 6px or less are skipped because they would be too flat to read.
			if (sparkH > 6 && showSpark)
			{
				paintSpark(g, pad, h - sparkH - 6, w - pad * 2, sparkH);
			}
		}
		else
		{
			// Two rows: title + value on top, status + delta below, spark under them.
			g.setFont(bold);
			FontMetrics fm = g.getFontMetrics();
			int base1 = 5 + fm.getAscent();
			// Value first so the title can ellipsize against the real
			// remaining width.
			String valueText = hasValue ? Ui.gp(value) : "-";
			// The value is measured first so its width can be reserved before the title is
			// clipped.
			int valueW = fm.stringWidth(valueText);
			g.setColor(Ui.TEXT);
			g.drawString(Ui.ellipsize(fm, title, w - pad * 2 - valueW - 8), pad, base1);
			g.setColor(hasValue ? Ui.GOLD : Ui.FAINT);
			Ui.drawRight(g, valueText, right, base1);

			g.setFont(small);
			FontMetrics sfm = g.getFontMetrics();
			int base2 = base1 + sfm.getAscent() + 3;
			int sx = pad;
			if (statusDot)
			{
				g.setColor(Ui.alpha(statusColor, 70));
				// The outer 8px halo and inner 4px dot share a centre, about half an ascent above
				// the baseline.
				g.fillOval(sx - 1, base2 - sfm.getAscent() / 2 - 4, 8, 8);
				g.setColor(statusColor);
				g.fillOval(sx + 1, base2 - sfm.getAscent() / 2 - 2, 4, 4);
				sx += 10;
			}
			// Reserve room on the right for the delta + arrow so the
			// status word never draws under them. The arrow-ed delta
			// goes right-justified and gets colour-coded.
			String deltaText = (hasValue && delta != 0) ? Ui.signedGp(delta) : "";
			// The extra 9px matches the triangle advance that paintDelta adds before the text.
			int deltaW = deltaText.isEmpty() ? 0 : (sfm.stringWidth(deltaText) + 9);
			g.setColor(statusColor);
			// The extra 6px keeps a gap between the ellipsized status and the right-aligned delta.
			g.drawString(Ui.ellipsize(sfm, status, (right - sx - deltaW - 6)), sx, base2);
			if (!deltaText.isEmpty())
			{
				paintDelta(g, sfm, right - deltaW, base2);
			}

			// Mini-spark fills the strip below the second row.
			paintSpark(g, pad, base2 + 4, w - pad * 2, h - base2 - 8);
		}

		Ui.paintDragOutline(g, this);
		g.dispose();
	}

	/** Paint the direction triangle + signed gp delta. Returns the new X cursor. */
	private int paintDelta(Graphics2D g, FontMetrics fm, int x, int baseline)
	{
		if (!hasValue)
		{
			return x;
		}
		g.setColor(Ui.deltaColor(delta));
		int cy = baseline - fm.getAscent() / 2 + 1;
		// A zero delta gets no triangle, so the text starts at x.
		if (delta != 0)
		{
			// Up triangle for gains, down triangle for losses. Both are 6px wide and centred on
			// cy.
			Polygon tri = delta > 0
				? new Polygon(new int[]{x, x + 6, x + 3}, new int[]{cy + 2, cy + 2, cy - 3}, 3)
				: new Polygon(new int[]{x, x + 6, x + 3}, new int[]{cy - 3, cy - 3, cy + 2}, 3);
			g.fillPolygon(tri);
			x += 9;
		}
		String s = Ui.signedGp(delta);
		// The percentage is added only on summary cards, only when enabled, only with a known
		// ratio, and only for a nonzero delta.
		if (summary && showPct && !Double.isNaN(deltaRatio) && delta != 0)
		{
			s += " (" + Ui.pct(deltaRatio) + ")";
		}
		// Compact rows draw nothing for a zero delta. Summary cards still show the zero amount.
		if (!summary && delta == 0)
		{
			return x;
		}
		g.drawString(s, x, baseline);
		return x + fm.stringWidth(s);
	}

	/** Tiny sparkline filled with the delta colour (gold when flat). */
	private void paintSpark(Graphics2D g, int x, int y, int w, int h)
	{
		// At least two points are needed to draw a line.
		if (spark.size() < 2 || h < 4 || w < 10)
		{
			return;
		}
		long lo = Long.MAX_VALUE;
		long hi = Long.MIN_VALUE;
		for (Snapshot s : spark)
		{
			lo = Math.min(lo, s.total());
			hi = Math.max(hi, s.total());
		}
		long t0 = spark.get(0).t;
		// Forcing t1 > t0 avoids division by zero when all samples share one timestamp.
		long t1 = Math.max(t0 + 1, spark.get(spark.size() - 1).t);
		// Clamped to at least 1 so the division below is always defined. A flat series is drawn at
		// mid-height instead.
		double span = Math.max(1, hi - lo);

		// Step-shaped line.
		Path2D line = new Path2D.Double();
		double prevY = 0;
		for (int i = 0; i < spark.size(); i++)
		{
			Snapshot s = spark.get(i);
			double px = x + (double) (s.t - t0) / (t1 - t0) * w;
			double py = hi == lo ? (y + h / 2.0) : (y + h - ((s.total() - lo) / span) * h);
			if (i == 0)
			{
				line.moveTo(px, py);
			}
			else
			{
				// Step shape: move horizontally at the previous level, then vertically to the new
				// one. Each value is held until the next sample.
				line.lineTo(px, prevY);
				line.lineTo(px, py);
			}
			prevY = py;
		}
		Color c = Ui.deltaColor(delta);
		if (delta == 0)
		{
			c = Ui.GOLD;
		}

		// Filled area under the line as a soft gradient.
		Path2D area = new Path2D.Double(line);
		// The area is closed along the bottom edge so the fill covers everything under the line.
		area.lineTo(x + w, y + h);
		area.lineTo(x, y + h);
		area.closePath();
		// The fill fades from alpha 60 at the top of the strip to fully transparent at the bottom.
		g.setPaint(new GradientPaint(0, y, Ui.alpha(c, 60), 0, y + h, Ui.alpha(c, 0)));
		g.fill(area);

		g.setStroke(new BasicStroke(1.2f));
		g.setColor(Ui.alpha(c, 200));
		g.draw(line);
	}
}
