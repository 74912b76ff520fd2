/*
 * Plots one skill's XP history between start and end, either as a stepped cumulative curve or as
 * bucketed bars. setData stores the samples, level-ups and range, rebuilds the bar list in BARS
 * mode and requests a repaint. paintComponent then derives the Y scale from the largest value,
 * draws gridlines and the time axis, and hands off to paintCumulative or paintBars. Mouse movement
 * records hoverX and repaints, and the painters turn that pixel back into a time or bar to fill a
 * tooltip drawn by paintTip. Samples are walked front to back by time, so they are read as ordered
 * by t.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.skills.XpSample;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

/**
 * Charts for the detail view. {@link Mode#CUMULATIVE} draws the step curve of
 * XP gained over the date range (starting from zero, flat between samples) with
 * a Y axis, time ticks and level-up markers; {@link Mode#BARS} draws XP bars
 * whose bucket size adapts to the visible range.
 * Hovering shows a tooltip with the exact moment's details.
 */
class XpChart extends JComponent
{
	enum Mode { CUMULATIVE, BARS }

	private static final BasicStroke THIN = new BasicStroke(1f);
	private static final BasicStroke LINE = new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

	private final Mode mode;
	private final int prefHeight;

	private List<XpSample> samples = Collections.emptyList();
	private List<SkillHistory.LevelUp> levelUps = Collections.emptyList();
	/**
	 * A negative skill disables the per-skill filter, so level-ups of every skill are shown as
	 * markers and in the tooltip.
	 */
	private int skill = -1;
	private long start;
	private long end;
	private Color color = Ui.GOLD;
	private String emptyText = "";

	/**
	 * -1 means no hover; it lies left of any plot area, so no crosshair or tooltip is drawn.
	 */
	private int hoverX = -1;
	/**
	 * Only buildBars refills this list, and setData calls it only in BARS mode, so in CUMULATIVE
	 * mode it stays empty.
	 */
	private final List<long[]> bars = new ArrayList<>(); // {bucketStart, bucketEnd, gained}
	private long bucket;                                 // current bar bucket size (ms)

	XpChart(Mode mode, int prefHeight)
	{
		this.mode = mode;
		this.prefHeight = prefHeight;
		var mouse = new MouseAdapter()
		{
			@Override public void mouseMoved(MouseEvent e)
			{
				hoverX = e.getX();
				repaint();
			}

			@Override public void mouseExited(MouseEvent e)
			{
				hoverX = -1;
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	void setData(List<XpSample> samples, List<SkillHistory.LevelUp> levelUps, int skill,
			long start, long end, Color color, String emptyText)
	{
		this.samples = samples == null ? Collections.emptyList() : samples;
		this.levelUps = levelUps == null ? Collections.emptyList() : levelUps;
		this.skill = skill;
		this.start = start;
		// The range is at least one minute wide, so the divisions by end - start in xOf, the hover
		// mapping and the tick spacing never see zero. For example, start equal to end gives a
		// 60,000 ms span and 5-minute bars.
		this.end = Math.max(end, start + 60_000);
		this.color = color;
		this.emptyText = emptyText;
		if (mode == Mode.BARS)
		{
			buildBars();
		}
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		return new Dimension(10, prefHeight);
	}

	/** Bucket size adaptive to the visible range: zooming in regroups bars finer. */
	static long barBucket(long span)
	{
		// Each threshold picks the bucket for spans up to that length. A 36-hour span falls in the
		// second branch and gets hourly bars. The 120- and 400-day products are computed as long
		// because they exceed the int range.
		if (span <= 3 * 60 * 60_000) return 5 * 60_000;       // <= 3h      -> 5 minutes
		if (span <= 2 * 24 * 3_600_000) return 3_600_000;     // <= 2 days  -> hours
		if (span <= 10 * 24 * 3_600_000) return 6 * 3_600_000; // <= 10 days -> 6 hours
		if (span <= 120 * 24 * 3_600_000L) return 24 * 3_600_000; // <= 120d -> days
		if (span <= 400 * 24 * 3_600_000L) return 7 * 24 * 3_600_000; // weeks
		return 30 * 24 * 3_600_000L;                          // months
	}

	/**
	 * Each bar holds the rise from the highest value seen before its bucket to the highest value
	 * seen by the bucket's end. Values that drop never lower the running peak, so samples 100,
	 * 150, 140 in consecutive buckets give bars 50 and 0. idx only moves forward, so each sample
	 * is read once. Samples before start are folded into the first bucket.
	 */
	private void buildBars()
	{
		bars.clear();
		bucket = barBucket(end - start);
		// With fewer than two samples the list stays empty, and paintComponent shows emptyText
		// anyway.
		if (samples.size() < 2) return;
		long t = Analysis.bucketStart(start, bucket);
		int idx = 0;
		long prev = samples.get(0).value(skill);
		for (; t < end; t = Analysis.bucketEnd(t, bucket))
		{
			long b1 = Analysis.bucketEnd(t, bucket);
			long last = prev;
			while (idx < samples.size() && samples.get(idx).t < b1)
			{
				last = Math.max(last, samples.get(idx).value(skill));
				idx++;
			}
			bars.add(new long[]{t, b1, Math.max(0, last - prev)});
			prev = last;
		}
	}

	/** XP gained since the start at a given stored sample. */
	private long gainedAt(int i)
	{
		// Gain is measured against the first sample and clamped at zero, so the curve never dips
		// below the baseline.
		return Math.max(0, samples.get(i).value(skill) - samples.get(0).value(skill));
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth(), h = getHeight();
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics fm = g.getFontMetrics();

		// Max payload value decides whether we can draw at all.
		long max = 0;
		if (mode == Mode.BARS)
		{
			for (long[] b : bars) max = Math.max(max, b[2]);
		}
		else
		{
			if (!samples.isEmpty()) max = gainedAt(samples.size() - 1);
		}
		// Covers an empty or single-sample history and a range with no gain; emptyText is centred
		// both ways.
		if (samples.size() < 2 || max <= 0)
		{
			g.setColor(Ui.MUTED);
			int y = h / 2 + fm.getAscent() / 2;
			g.drawString(emptyText, (w - fm.stringWidth(emptyText)) / 2, y);
			g.dispose();
			return;
		}

		// 12% headroom keeps the top of the data off the frame. For max 1000, hi is 1120 and
		// niceStep(373.3) gives 500, so the ticks are 0, 500 and 1000.
		double hi = max * 1.12;
		double step = niceStep(hi / 3);
		// Labels are measured before layout so the plot starts just right of the widest Y label.
		int labelW = 0;
		for (double v = 0; v <= hi; v += step)
		{
			labelW = Math.max(labelW, fm.stringWidth(Ui.gp(Math.round(v))));
		}
		int px = labelW + 10, py = 10;
		int pw = w - px - 8, ph = h - py - fm.getHeight() - 6;
		// When the component is too small for a plot, only the background card is drawn.
		if (pw < 20 || ph < 20)
		{
			g.dispose();
			return;
		}

		// Y axis ticks and gridlines (0 drawn stronger).
		for (double v = 0; v <= hi; v += step)
		{
			int yy = (int) Math.round(py + ph - (v / hi) * ph);
			// v starts at exactly 0, so the equality test reliably picks out the baseline.
			g.setColor(v == 0 ? Ui.alpha(Ui.TEXT, 50) : Ui.GRID);
			g.setStroke(THIN);
			g.drawLine(px, yy, px + pw, yy);
			g.setColor(Ui.FAINT);
			Ui.drawRight(g, Ui.gp(Math.round(v)), px - 5, yy + fm.getAscent() / 2 - 1);
		}

		drawTimeAxis(g, fm, px, py + ph, pw);

		if (mode == Mode.BARS)
		{
			paintBars(g, fm, px, py, pw, ph, hi);
		}
		else
		{
			paintCumulative(g, fm, px, py, pw, ph, hi);
		}
		g.dispose();
	}

	private double xOf(long t, int px, int pw)
	{
		// Times outside the range are pinned to the plot edges instead of being drawn outside it.
		return px + ((double) (Math.max(start, Math.min(end, t)) - start) / (end - start)) * pw;
	}

	private void paintCumulative(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph, double hi)
	{
		// The line starts at zero gain on the left edge. At each sample it moves across at the
		// previous height, then up, and finally runs flat to the right edge. The area copies it
		// and closes along the bottom for the gradient fill.
		Path2D line = new Path2D.Double();
		Path2D area;
		{
			double lastY = py + ph;
			line.moveTo(px, lastY);
			for (int i = 1; i < samples.size(); i++)
			{
				double x = xOf(samples.get(i).t, px, pw);
				double y = py + ph - ((double) gainedAt(i) / hi) * ph;
				line.lineTo(x, lastY); // step: hold last level until the sample
				line.lineTo(x, y);
				lastY = y;
			}
			line.lineTo(px + pw, lastY);
			area = new Path2D.Double(line);
			area.lineTo(px + pw, py + ph);
			area.lineTo(px, py + ph);
			area.closePath();
		}

		g.setPaint(new GradientPaint(0, py, Ui.alpha(color, 90), 0, py + ph, Ui.alpha(color, 0)));
		g.fill(area);
		g.setStroke(LINE);
		g.setColor(color);
		g.draw(line);

		// Level-up markers: a small dot on the curve.
		long base = samples.get(0).value(skill);
		for (SkillHistory.LevelUp lu : levelUps)
		{
			if (skill >= 0 && lu.skill != skill) continue;
			// The marker height comes from the sample at or before the level-up, so the dot sits
			// on the step. A level-up before the first sample lands at zero.
			int i = indexAt(lu.t);
			double x = xOf(lu.t, px, pw);
			double y = py + ph - ((double) Math.max(0, samples.get(i).value(skill) - base) / hi) * ph;
			g.setColor(Ui.alpha(Ui.UP, 70));
			g.fillOval((int) x - 5, (int) y - 5, 10, 10);
			g.setColor(Ui.UP);
			g.fillOval((int) x - 3, (int) y - 3, 6, 6);
		}

		// Hover tooltip.
		if (hoverX >= px && hoverX <= px + pw)
		{
			// Inverts xOf to turn the hovered pixel into a time within the range.
			long t = start + (long) (((double) (hoverX - px) / pw) * (end - start));
			int i = indexAt(t);
			g.setStroke(THIN);
			g.setColor(Ui.alpha(Ui.TEXT, 70));
			g.drawLine(hoverX, py, hoverX, py + ph);
			List<String[]> rows = new ArrayList<>();
			rows.add(new String[]{"Gained", "+" + Ui.gp(gainedAt(i))});
			List<String> ups = new ArrayList<>();
			for (SkillHistory.LevelUp lu : levelUps)
			{
				double lx = xOf(lu.t, px, pw);
				if (skill >= 0 && lu.skill != skill) continue;
				// Level-ups within 4 pixels of the cursor are listed, so markers that overlap on
				// screen all appear in the tooltip.
				if (Math.abs(lx - hoverX) <= 4)
				{
					ups.add(SkillHistory.SKILLS[lu.skill].getName() + " " + lu.to);
				}
			}
			for (String u : ups)
			{
				rows.add(new String[]{"Level", u});
			}
			paintTip(g, fm, hoverX, py, pw, px, formatTime(t), rows);
		}
	}

	/**
	 * Returns the last sample whose t is at or before the given time. It returns 0 when every
	 * sample is later or the list is empty, and the scan stops at the first later sample.
	 */
	private int indexAt(long t)
	{
		int idx = 0;
		for (int i = 0; i < samples.size(); i++)
		{
			if (samples.get(i).t <= t) idx = i;
			else break;
		}
		return idx;
	}

	private void paintBars(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph, double hi)
	{
		int hovered = -1;
		for (int i = 0; i < bars.size(); i++)
		{
			long[] b = bars.get(i);
			double x0 = xOf(b[0], px, pw);
			double x1 = xOf(b[1], px, pw);
			// A 2-pixel gap separates bars only when they are wider than 4 pixels; each bar is at
			// least 1 pixel wide.
			int bw = (int) Math.max(1, x1 - x0 - ((x1 - x0 > 4) ? 2 : 0));
			// The interval is half-open, so a boundary pixel belongs to exactly one bar.
			boolean hover = hoverX >= x0 && hoverX < x1;
			if (hover)
			{
				hovered = i;
				g.setColor(Ui.alpha(Ui.TEXT, 18));
				g.fillRect((int) x0, py, (int) Math.max(1, x1 - x0), ph);
			}
			if (b[2] > 0)
			{
				// Any nonzero bar is at least 1 pixel tall, so small gains stay visible.
				int bh = (int) Math.max(1, Math.round((b[2] / hi) * ph));
				g.setColor(hover ? color.brighter() : Ui.alpha(color, 210));
				g.fillRect((int) Math.round(x0) + 1, py + ph - bh, bw, bh);
			}
		}
		if (hovered >= 0)
		{
			long[] b = bars.get(hovered);
			List<String[]> rows = new ArrayList<>();
			rows.add(new String[]{"XP", "+" + Ui.gp(b[2])});
			if (bucket < 24 * 3_600_000)
			{
				// Scales the bucket's XP to an hour. For a 5-minute bucket with 600 XP, 600 ×
				// 3,600,000 / 300,000 gives 7,200.
				rows.add(new String[]{"Per hour", Ui.gp(b[2] * 3_600_000 / bucket)});
			}
			paintTip(g, fm, hoverX, py, pw, px, formatTime(b[0]) + " - " + formatTime(b[1]), rows);
		}
	}

	private static final DateTimeFormatter TIP_FMT = DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.ENGLISH);

	private String formatTime(long t)
	{
		long span = end - start;
		// Short ranges show only the clock time, medium ranges add the day and month, and longer
		// ranges show the date with the year.
		DateTimeFormatter f = span <= 2 * 24 * 3_600_000L ? DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)
			: span <= 120 * 24 * 3_600_000L ? TIP_FMT
			: DateTimeFormatter.ofPattern("d MMM yy", Locale.ENGLISH);
		return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).format(f);
	}

	private void paintTip(Graphics2D g, FontMetrics fm, int x, int py, int pw, int px,
		String title, List<String[]> rows)
	{
		int lh = fm.getHeight();
		int keyW = 0, valW = 0;
		for (String[] r : rows)
		{
			keyW = Math.max(keyW, fm.stringWidth(r[0]));
			valW = Math.max(valW, fm.stringWidth(r[1]));
		}
		// The box fits either the title or the key column, a 10-pixel gap and the value column,
		// plus 6 pixels of padding each side. Its height holds the title line and one line per
		// row.
		int bw = Math.max(fm.stringWidth(title), keyW + 10 + valW) + 12;
		int bh = (rows.size() + 1) * lh + 8;
		int bx = x + 10;
		// The tip flips to the left of the cursor when it would pass the plot's right edge, then
		// is clamped inside the component.
		if (bx + bw > px + pw) bx = x - 10 - bw;
		bx = Math.max(2, Math.min(getWidth() - bw - 2, bx));
		g.setColor(new Color(18, 18, 18, 238));
		g.fillRoundRect(bx, py, bw, bh, 8, 8);
		g.setStroke(THIN);
		g.setColor(new Color(255, 255, 255, 35));
		g.drawRoundRect(bx, py, bw, bh, 8, 8);
		int ty = py + 4 + fm.getAscent();
		g.setColor(Ui.MUTED);
		g.drawString(title, bx + 6, ty);
		for (String[] r : rows)
		{
			ty += lh;
			g.setColor(Ui.MUTED);
			g.drawString(r[0], bx + 6, ty);
			g.setColor("Level".equals(r[0]) ? Ui.UP : Ui.TEXT);
			Ui.drawRight(g, r[1], bx + bw - 6, ty);
		}
	}

	/** X axis ticks adapted to the visible range; labels that collide are skipped. */
	private void drawTimeAxis(Graphics2D g, FontMetrics fm, int px, int baseY, int pw)
	{
		long span = end - start;
		DateTimeFormatter f;
		if (span <= 2 * 24 * 3_600_000L) f = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
		else if (span <= 10 * 24 * 3_600_000L) f = DateTimeFormatter.ofPattern("EEE d", Locale.ENGLISH);
		else if (span <= 200 * 24 * 3_600_000L) f = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
		else f = DateTimeFormatter.ofPattern("MMM yy", Locale.ENGLISH);

		// The width of a sample label plus spacing decides between 2 and 8 intervals. The loop
		// draws count + 1 labels, covering both ends of the range.
		int count = Math.max(2, Math.min(8, pw / (fm.stringWidth("Mmm 00") + 18)));
		g.setColor(Ui.FAINT);
		int lastRight = Integer.MIN_VALUE;
		int y = baseY + fm.getAscent() + 4;
		for (int i = 0; i <= count; i++)
		{
			long t = start + (span * i) / count;
			String s = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).format(f);
			int sw = fm.stringWidth(s);
			int x = px + (pw * i) / count - sw / 2;
			// Labels are kept within the plot horizontally. The collision check then drops any
			// label that starts within 6 pixels of the previous one.
			x = Math.max(px - 4, Math.min(px + pw - sw, x));
			if (x >= lastRight + 6) // skip when labels would collide
			{
				g.drawString(s, x, y);
				lastRight = x + sw;
			}
		}
	}

	/**
	 * Rounds a rough step up to 1, 2, 5 or 10 times a power of ten. Non-positive input and results
	 * below 1 both give 1, so XP ticks are never fractional.
	 */
	private static double niceStep(double raw)
	{
		if (raw <= 0) return 1;
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double n = raw / mag;
		double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10;
		return Math.max(1, nice * mag);
	}
}
