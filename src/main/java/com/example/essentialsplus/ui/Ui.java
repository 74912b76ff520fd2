package com.example.essentialsplus.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Locale;

import javax.swing.JComponent;

/**
 * Shared colours, number/time formatting and small painting helpers for the cards, charts and
 * windows of the plugin.
 */
public final class Ui
{
	/** Primary text. */
	public static final Color TEXT = new Color(0xe6e6e6);
	/** Secondary text and labels. */
	public static final Color MUTED = new Color(0x9a9a9a);
	/** Hints, grid captions and disabled text. */
	public static final Color FAINT = new Color(0x6a6a6a);
	/** Gains. */
	public static final Color UP = new Color(0x4cc26a);
	/** Losses. */
	public static final Color DOWN = new Color(0xe05a4f);
	/** Selection and highlights. */
	public static final Color ACCENT = new Color(0x3f8fd8);
	/** Gold values. */
	public static final Color GOLD = new Color(0xf2c14e);
	/** Card background. */
	public static final Color CARD = new Color(0x2b2b2b);
	/** Card background under the mouse. */
	public static final Color CARD_HOVER = new Color(0x353535);
	/** Card background of the selected card. */
	public static final Color CARD_SELECTED = new Color(0x2f3a46);
	/** Panel background behind the cards. */
	public static final Color BG = new Color(0x1e1e1e);
	/** Warnings. */
	public static final Color WARN = new Color(0xe8a23a);
	/** Chart grid lines. */
	public static final Color GRID = new Color(255, 255, 255, 18);

	/**
	 * One suffix per factor of 1000; values past T keep the T suffix with more digits before it,
	 * e.g. "5000T".
	 */
	private static final String[] UNITS = {"K", "M", "B", "T"};

	private Ui()
	{
	}

	/**
	 * Compact gold text: below 1,000 the plain number, otherwise K/M/B/T with up to two
	 * decimals, trailing zeros dropped, e.g. 1_500 gives "1.5K" and 1_234_567 gives "1.23M".
	 */
	public static String gp(long v)
	{
		long abs = Math.abs(v);
		String sign = v < 0 ? "-" : "";
		if (abs < 1000)
		{
			return sign + abs;
		}
		double scaled = abs;
		// Starts at -1 so the first division by 1000 selects K.
		int unit = -1;
		// A value that rounds up to 1000 of one unit moves on to the next, so 999_999 is "1M".
		while (unit < UNITS.length - 1 && (scaled >= 1000 || round(scaled).equals("1000")))
		{
			scaled /= 1000;
			unit++;
		}
		return sign + round(scaled) + UNITS[unit];
	}

	private static String round(double scaled)
	{
		// Two decimals below 10, one below 100, none above, so at most three significant digits.
		String s = String.format(Locale.US, scaled < 10 ? "%.2f" : scaled < 100 ? "%.1f" : "%.0f", scaled);
		if (s.indexOf('.') >= 0)
		{
			// Only trimmed when there is a point, so "100" keeps its zeros; "1.50" becomes "1.5"
			// and "2.00" becomes "2".
			s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
		}
		return s;
	}

	/** gp(v) with a "+" in front of gains; zero is "0". */
	public static String signedGp(long v)
	{
		return v > 0 ? "+" + gp(v) : gp(v);
	}

	/** Full amount with US grouping, e.g. "1,234,567 gp". */
	public static String exact(long v)
	{
		return String.format(Locale.US, "%,d gp", v);
	}

	/** A ratio as a signed percentage with one decimal, e.g. 0.0123 gives "+1.2%"; "" for NaN. */
	public static String pct(double ratio)
	{
		if (Double.isNaN(ratio) || Double.isInfinite(ratio))
		{
			return "";
		}
		double p = ratio * 100;
		// Only positive values get "+", negatives bring "-" from the format; 0.0004 still prints
		// "+0.0%".
		return (p > 0 ? "+" : "") + String.format(Locale.US, "%.1f", p) + "%";
	}

	/** Time since epochMs, truncated to the largest unit, e.g. "5m ago". */
	public static String ago(long epochMs)
	{
		// A time slightly in the future counts as zero seconds.
		long d = Math.max(0, System.currentTimeMillis() - epochMs);
		// Each branch truncates to whole units: 119_999 ms is "1m ago", 86_399_999 ms is "23h
		// ago".
		if (d < 60_000)
		{
			return (d / 1000) + "s ago";
		}
		if (d < 3_600_000)
		{
			return (d / 60_000) + "m ago";
		}
		if (d < 86_400_000)
		{
			return (d / 3_600_000) + "h ago";
		}
		return (d / 86_400_000) + "d ago";
	}

	/** c with the given alpha (0-255). */
	public static Color alpha(Color c, int alpha)
	{
		// Clamped to 0-255, since Color rejects components outside that range with an exception.
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.max(0, Math.min(255, alpha)));
	}

	/** UP for gains, DOWN for losses, MUTED for no change. */
	public static Color deltaColor(long v)
	{
		return v > 0 ? UP : v < 0 ? DOWN : MUTED;
	}

	/** Draws s so that it ends at x = right. */
	public static void drawRight(Graphics2D g, String s, int right, int baseline)
	{
		g.drawString(s, right - g.getFontMetrics().stringWidth(s), baseline);
	}

	/** s shortened with "..." to fit max pixels; "" when not even that fits. */
	public static String ellipsize(FontMetrics fm, String s, int max)
	{
		if (s == null)
		{
			return "";
		}
		if (fm.stringWidth(s) <= max)
		{
			return s;
		}
		// Drops one character at a time from the end and keeps at least one before the dots.
		for (int i = s.length() - 1; i > 0; i--)
		{
			String t = s.substring(0, i) + "...";
			if (fm.stringWidth(t) <= max)
			{
				return t;
			}
		}
		// Reached when even one character plus "..." is wider than max.
		return "";
	}

	/** An antialiased copy of g; the caller disposes it. */
	public static Graphics2D prepare(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		return g2;
	}

	/**
	 * Outline for card drag and drop (see CardDrag): a dashed accent outline on the card being
	 * dragged, a solid one on the card under the drop point.
	 */
	public static void paintDragOutline(Graphics2D g, JComponent c)
	{
		boolean dragging = CardDrag.isDragging(c);
		// Only Boolean.TRUE counts; an unset property is null and means not a target.
		boolean target = Boolean.TRUE.equals(c.getClientProperty("cardDropTarget"));
		if (!dragging && !target)
		{
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		// A card that is both dragged and a drop target gets the dashed style.
		g2.setColor(alpha(ACCENT, dragging ? 160 : 255));
		g2.setStroke(dragging
			? new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 10f, new float[] {4f, 3f}, 0f)
			: new BasicStroke(2f));
		// Inset 1 px with width and height reduced by 3 so a stroke of up to 2 px stays inside the
		// component.
		g2.drawRoundRect(1, 1, c.getWidth() - 3, c.getHeight() - 3, 8, 8);
		g2.dispose();
	}
}
