package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Locale;

/** Shared drawing primitives for the cards and rows the Progress tab is built from. */
final class ProgressUi
{
	/** The empty part of a bar. */
	static final Color TRACK = new Color(255, 255, 255, 22);
	/** Background behind completed tasks. */
	static final Color DONE_BG = new Color(34, 48, 38);

	// Combat-achievement tier colours, Easy -> Grandmaster.
	static final Color[] CA_TIER_COLORS = {
		new Color(0x98ce6e), new Color(0x60b0e8), new Color(0xe8a440),
		new Color(0xce6ed6), new Color(0xec6060), new Color(0xffd24a)
	};

	// Four diary tiers, reusing the first four combat tier colours.
	static final Color[] DIARY_TIER_COLORS = {
		CA_TIER_COLORS[0], CA_TIER_COLORS[1], CA_TIER_COLORS[2], CA_TIER_COLORS[3]
	};

	private ProgressUi()
	{
	}

	/** 0..1 for a count, or 0 when there is nothing to count toward. */
	static double ratio(int done, int total)
	{
		// Clamped so a done above total or a negative done still gives a bar between empty and
		// full.
		return total > 0 ? Math.max(0, Math.min(1, (double) done / total)) : 0;
	}

	static String pct(int done, int total)
	{
		if (total <= 0)
		{
			return "-";
		}

		double p = 100.0 * done / total;
		// Whole numbers at 0 and at or above 100, one decimal otherwise, so 99.96 shows "100.0%"
		// and 2/3 shows "66.7%". Locale.US keeps the decimal point a dot.
		String s = (p >= 100 || p == 0)
			? String.format(Locale.US, "%.0f", p)
			: String.format(Locale.US, "%.1f", p);

		return s + "%";
	}

	/** Gold while in progress, green once complete. */
	static Color progressColor(int done, int total)
	{
		return total > 0 && done >= total ? Ui.UP : Ui.GOLD;
	}

	/** A smooth progress bar: rounded track plus a rounded fill of at least one height. */
	static void bar(Graphics2D g, int x, int y, int w, int h, double ratio, Color color)
	{
		g.setColor(TRACK);
		g.fillRoundRect(x, y, w, h, h, h);

		// Fill is rounded from the track width; the max with h keeps a small nonzero fill a full
		// rounded cap.
		int fill = (int) Math.round(w * ratio);

		if (fill > 0)
		{
			g.setColor(color);
			g.fillRoundRect(x, y, Math.max(fill, h), h, h, h);
		}
	}

	/** A check mark in a circle when done, an empty ring when not. */
	static void check(Graphics2D g, int x, int y, int size, boolean done)
	{
		if (done)
		{
			g.setColor(Ui.UP);
			g.fillOval(x, y, size, size);
			g.setColor(new Color(20, 32, 24));
			g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			// Points are fractions of size in integer arithmetic, so the tick scales with the
			// circle.
			g.drawPolyline(
				new int[] {x + size * 27 / 100, x + size * 44 / 100, x + size * 74 / 100},
				new int[] {y + size * 52 / 100, y + size * 68 / 100, y + size * 34 / 100},
				3);
		}
		else
		{
			g.setColor(Ui.FAINT);
			g.setStroke(new BasicStroke(1.5f));
			g.drawOval(x + 1, y + 1, size - 2, size - 2);
		}
	}

	/** A small status pill, returning its width so callers can chain another. */
	static int chip(Graphics2D g, String text, int x, int baseline, Color color)
	{
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(text) + 8;
		int h = fm.getAscent() + 4;
		g.setColor(Ui.alpha(color, 40));
		g.fillRoundRect(x, baseline - fm.getAscent() - 2, w, h, 6, 6);
		g.setColor(color);
		g.drawString(text, x + 4, baseline);
		return w;
	}

	/**
	 * Draws an image centred in a square box, shrunk to fit if larger, preserving aspect ratio.
	 * faded paints it at low opacity.
	 */
	static void icon(Graphics2D g, Image img, int x, int y, int box, boolean faded)
	{
		if (img == null)
		{
			return;
		}

		int w = img.getWidth(null), h = img.getHeight(null);

		// If the image is not measurable yet, draw nothing.
		if (w <= 0 || h <= 0)
		{
			return;
		}

		// Scale is capped at 1: small images are centred at their own size, never enlarged.
		double scale = Math.min(1, Math.min((double) box / w, (double) box / h));
		int dw = (int) (w * scale), dh = (int) (h * scale);
		Composite old = g.getComposite();

		if (faded)
		{
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.28f));
		}

		g.drawImage(img, x + (box - dw) / 2, y + (box - dh) / 2, dw, dh, null);
		// Composite is restored whether or not faded was set, so later drawing is not left
		// translucent.
		g.setComposite(old);
	}

	static String ellipsize(FontMetrics fm, String s, int max)
	{
		if (s == null)
		{
			return "";
		}

		if (fm.stringWidth(s) <= max)
		{
			return s;
		}

		// Characters are dropped from the end one at a time, "..", appended, until it fits; if
		// even one character plus ".." is too wide the result is empty.
		for (int i = s.length() - 1; i > 0; --i)
		{
			String t = s.substring(0, i) + "..";

			if (fm.stringWidth(t) <= max)
			{
				return t;
			}
		}

		return "";
	}
}
