/*
 * Draws an account-value history as a Swing component in one of four modes, with a hover tooltip
 * over the plot. setData stores the snapshot list and the time window. paintComponent then works
 * out a padded value range, round gridline ticks and a plot rectangle sized by the widest axis
 * label. It builds a value-to-y function and passes it to the current mode's painter and then its
 * hover painter. Candle and bar modes fetch time buckets from Analysis through ensureCandles and
 * cache them in fields until the bucket size changes or setData clears them. Mouse listeners only
 * record hoverX and repaint, so every hit test happens while painting. nearestIndex and downsample
 * both rely on the points being sorted by time.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.WealthCategory;
import com.example.essentialsplus.data.Snapshot;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.DoubleUnaryOperator;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

/**
 * The account-value chart. One component, four modes, each with a hover
 * tooltip that shows the exact values under the cursor.
 *
 * <ul>
 *   <li>{@link Mode#LINE} - filled-area line over the points; min/max marked.</li>
 *   <li>{@link Mode#CANDLES} - OHLC candles over time buckets.</li>
 *   <li>{@link Mode#BARS} - per-candle change bars centred on zero.</li>
 *   <li>{@link Mode#STACKED} - stacked areas per wealth category over
 *       the same axis.</li>
 * </ul>
 */
public class WealthChart extends JComponent
{
	public enum Mode { LINE, CANDLES, BARS, STACKED }

	private static final Stroke LINE_STROKE = new BasicStroke(1.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
	private static final Stroke THIN = new BasicStroke(1f);
	/**
	 * Three pixels on, three off; used for the start-of-window reference line and the hover
	 * crosshair.
	 */
	private static final Stroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
		10f, new float[] { 3f, 3f }, 0f);

	/**
	 * The formatters are fixed to English, so day and month names don't follow the system locale;
	 * times are still converted in the system default zone.
	 */
	private static final DateTimeFormatter TIP_TIME = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm", Locale.ENGLISH);
	private static final DateTimeFormatter TIP_HOUR = DateTimeFormatter.ofPattern("EEE d MMM, HH:00", Locale.ENGLISH);
	private static final DateTimeFormatter TIP_DAY = DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.ENGLISH);

	private Mode mode;
	private final int prefHeight;

	/**
	 * Start and end are epoch milliseconds, as read by Instant.ofEpochMilli. The candles list and
	 * the bucket field are derived state that setData resets.
	 */
	private List<Snapshot> points = Collections.emptyList();
	private List<Analysis.Candle> candles = Collections.emptyList();
	private long bucket;
	private long start;
	private long end;
	private String emptyText = "No history yet";

	/**
	 * -1 means no hover; the hover painters also ignore any x outside the plot rectangle.
	 */
	private int hoverX = -1;
	/**
	 * setLarge does not call repaint itself, so the change shows on the next paint.
	 */
	private boolean large;

	public WealthChart(Mode mode, int prefHeight)
	{
		this.mode = mode;
		this.prefHeight = prefHeight;
		setOpaque(false);

		MouseAdapter mouse = new MouseAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				hoverX = e.getX();
				repaint();
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				// Dragging is handled like moving, so the tooltip keeps following the cursor while
				// a button is held.
				mouseMoved(e);
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				hoverX = -1;
				repaint();
			}
		};
		// Both registrations are needed: the exit event arrives through MouseListener, moves and
		// drags through MouseMotionListener.
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/** Bigger fonts, more axis ticks and wider candles. */
	public void setLarge(boolean large)
	{
		this.large = large;
	}

	public void setMode(Mode mode)
	{
		this.mode = mode;
		repaint();
	}

	/** Feed the points of the current window, its range and the empty-state text. */
	public void setData(List<Snapshot> points, long start, long end, String emptyText)
	{
		this.points = points == null ? Collections.emptyList() : points;
		this.start = start;
		// end is kept at least one minute after start, so end - start is never zero when xOf and
		// tAt divide by it. For example, start = end = 1000 gives end = 61000.
		this.end = Math.max(end, start + 60_000L);
		this.emptyText = emptyText;
		// Clearing the cache makes ensureCandles rebuild from the new points on the next paint,
		// even when the bucket size is unchanged.
		this.candles = Collections.emptyList();
		this.bucket = 0;
		repaint();
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The width of 10 is only nominal; the height is the one fixed at construction.
		return new Dimension(10, prefHeight);
	}

	private void ensureCandles(int plotWidth)
	{
		// BARS picks its bucket from the span alone. The other modes also pass plotWidth / 6 (or /
		// 9 when large), never below 8; a plotWidth of 450 passes 75, or 50 when large.
		long b = mode == Mode.BARS
			? Analysis.changeBucket(end - start)
			: Analysis.pickBucket(end - start, Math.max(8, plotWidth / (large ? 9 : 6)));
		// Rebuilds when the bucket size changes, for example after a resize or a switch between
		// CANDLES and BARS, or when the cache is empty.
		if (b != bucket || candles.isEmpty())
		{
			bucket = b;
			candles = Analysis.candles(points, start, end, b);
		}
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		Graphics2D g = Ui.prepare(graphics);
		int w = getWidth();
		int h = getHeight();

		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, w, h, 8, 8);

		Font font = large ? FontManager.getRunescapeFont() : FontManager.getRunescapeSmallFont();
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();

		if (points.isEmpty())
		{
			paintEmpty(g, fm, w, h);
			g.dispose();
			return;
		}

		// Only an estimate of the plot width, because the candles must exist before the value
		// range, and so the label width, can be known.
		int roughPw = w - 50;
		if (mode == Mode.CANDLES || mode == Mode.BARS)
		{
			ensureCandles(roughPw);
		}

		// Value range of the whole window.
		double lo = Double.MAX_VALUE;
		// The sentinels survive only in CANDLES mode when there are no candles. LINE always has
		// points here, and BARS and STACKED start lo at 0.
		double hi = -Double.MAX_VALUE;
		switch (mode)
		{
			case LINE:
				for (Snapshot p : points)
				{
					lo = Math.min(lo, p.low());
					hi = Math.max(hi, p.high());
				}
				break;
			case CANDLES:
				for (Analysis.Candle c : candles)
				{
					lo = Math.min(lo, c.l);
					hi = Math.max(hi, c.h);
				}
				break;
			case BARS:
				// Starting both ends at zero keeps zero inside the BARS range, even when every
				// change has the same sign.
				lo = 0;
				hi = 0;
				for (Analysis.Candle c : candles)
				{
					lo = Math.min(lo, c.change());
					hi = Math.max(hi, c.change());
				}
				break;
			default: // STACKED
				lo = 0;
				for (Snapshot p : points)
				{
					hi = Math.max(hi, p.total());
				}
				break;
		}
		if (lo == Double.MAX_VALUE)
		{
			paintEmpty(g, fm, w, h);
			g.dispose();
			return;
		}

		if (mode == Mode.STACKED)
		{
			// Stacked areas get 8% headroom above the largest total and a top of at least 1000.
			hi = Math.max(hi * 1.08, 1_000);
		}
		else if (mode == Mode.BARS)
		{
			// m is the largest magnitude, at least 1000. With lo = -20000 and hi = 50000, m =
			// 50000, so the range becomes -25000 to 55000. If every change is positive, lo becomes
			// -2500, keeping a thin band below zero.
			double m = Math.max(Math.max(Math.abs(lo), Math.abs(hi)), 1_000);
			lo = lo < 0 ? lo - m * 0.10 : -m * 0.05;
			hi = hi > 0 ? hi + m * 0.10 : m * 0.05;
		}
		else
		{
			double span = hi - lo;
			// A flat series gets a span of 4% of its value, or at least 1000. For 200000 the span
			// is 8000, so the range becomes 199040 to 201200. Non-negative data is never padded
			// below zero.
			if (span <= 0)
			{
				span = Math.max(Math.abs(hi) * 0.04, 1_000);
			}
			lo = lo >= 0 ? Math.max(0, lo - span * 0.12) : lo - span * 0.12;
			hi += span * 0.15;
		}

		// Gridlines at round values.
		double step = niceStep((hi - lo) / (large ? 5 : 3));
		double firstTick = Math.ceil(lo / step) * step;
		List<Double> ticks = new ArrayList<>();
		// The small tolerance keeps a tick that lands on hi despite accumulated floating error.
		for (double v = firstTick; v <= hi + step * 1e-3; v += step)
		{
			ticks.add(Math.abs(v) < step * 1e-6 ? 0.0 : v); // kill -0 ticks
		}
		int labelW = 0;
		for (double v : ticks)
		{
			labelW = Math.max(labelW, fm.stringWidth(axisLabel(v)));
		}

		// The plot starts 10px right of the widest label. The bottom keeps one text line plus 6px
		// for the time axis.
		int px = labelW + 10;
		int py = 10;
		int pw = w - px - 8;
		int ph = h - py - fm.getHeight() - 6;
		// On a tiny component only the card background is drawn.
		if (pw < 20 || ph < 20)
		{
			g.dispose();
			return;
		}

		// Copied into effectively final locals so the lambda can capture them.
		double fLo = lo;
		double fHi = hi;
		// Maps lo to the plot bottom (py + ph) and hi to the top (py), linearly.
		java.util.function.DoubleUnaryOperator yOf =
			v -> py + ph - ((v - fLo) / (fHi - fLo)) * ph;

		for (double v : ticks)
		{
			int y = (int) Math.round(yOf.applyAsDouble(v));
			// In BARS the zero tick is drawn brighter as the baseline; the snapping to 0.0 above
			// makes this equality test hit.
			g.setColor(mode == Mode.BARS && v == 0 ? Ui.alpha(Ui.TEXT, 60) : Ui.GRID);
			g.setStroke(THIN);
			g.drawLine(px, y, px + pw, y);
			g.setColor(Ui.FAINT);
			Ui.drawRight(g, axisLabel(v), px - 5, y + fm.getAscent() / 2 - 1);
		}

		drawTimeAxis(g, fm, px, py + ph, pw);

		switch (mode)
		{
			case LINE:
				paintLine(g, fm, px, py, pw, ph, yOf);
				paintLineHover(g, fm, px, py, pw, ph, yOf);
				break;
			case CANDLES:
				paintCandles(g, px, pw, yOf);
				paintCandleHover(g, fm, px, py, pw, ph);
				break;
			case BARS:
				paintBars(g, px, pw, yOf);
				paintCandleHover(g, fm, px, py, pw, ph);
				break;
			case STACKED:
				paintStacked(g, px, py, pw, ph, yOf);
				paintStackedHover(g, fm, px, py, pw, ph);
				break;
		}
		g.dispose();
	}

	private String axisLabel(double v)
	{
		// In bars mode the labels are changes, so they carry the sign.
		long r = Math.round(v);
		// In BARS mode the labels are changes, so Ui.signedGp formats them with their sign.
		return mode == Mode.BARS ? Ui.signedGp(r) : Ui.gp(r);
	}

	private void paintEmpty(Graphics2D g, FontMetrics fm, int w, int h)
	{
		g.setColor(Ui.MUTED);
		String[] lines = emptyText.split("\n");
		// Centres the block of lines vertically around h / 2.
		int y = h / 2 - (lines.length - 1) * fm.getHeight() / 2 + fm.getAscent() / 2;
		for (String line : lines)
		{
			g.drawString(line, (w - fm.stringWidth(line)) / 2, y);
			y += fm.getHeight();
		}
	}

	private double xOf(long t, int px, int pw)
	{
		// Linear map from the range [start, end] onto [px, px + pw]; tAt below is its inverse,
		// rounded to whole milliseconds.
		return px + ((double) (t - start) / (end - start)) * pw;
	}

	private long tAt(int x, int px, int pw)
	{
		return start + Math.round(((double) (x - px) / pw) * (end - start));
	}

	// -- line ----------------------------------------------------------------

	private void paintLine(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph,
		java.util.function.DoubleUnaryOperator yOf)
	{
		// The thinned points are used for drawing only. The colour, the markers and the hover all
		// read the full list.
		List<Snapshot> pts = downsample(points, pw);
		long first = points.get(0).total();
		long last = points.get(points.size() - 1).total();
		// The colour follows the net change from the first to the last total of the whole window:
		// up, down or flat.
		Color color = last > first ? Ui.UP : last < first ? Ui.DOWN : Ui.GOLD;

		// High/low band whenever any of the points are aggregates.
		boolean anyAgg = false;
		for (Snapshot p : pts)
		{
			anyAgg |= p.isAggregate();
		}
		// The band traces the highs forward, then the lows backward, to close one polygon.
		if (anyAgg)
		{
			Path2D band = new Path2D.Double();
			for (int i = 0; i < pts.size(); i++)
			{
				Snapshot p = pts.get(i);
				double x = xOf(p.t, px, pw);
				double y = yOf.applyAsDouble(p.high());
				if (i == 0)
				{
					band.moveTo(x, y);
				}
				else
				{
					band.lineTo(x, y);
				}
			}
			for (int i = pts.size() - 1; i >= 0; i--)
			{
				Snapshot p = pts.get(i);
				band.lineTo(xOf(p.t, px, pw), yOf.applyAsDouble(p.low()));
			}
			band.closePath();
			g.setColor(Ui.alpha(color, 45));
			g.fill(band);
		}

		// Line + fading area. Consecutive raw samples are drawn as steps,
		// aggregates are joined directly.
		Path2D line = new Path2D.Double();
		double firstX = xOf(pts.get(0).t, px, pw);
		double lastX = firstX;
		for (int i = 0; i < pts.size(); i++)
		{
			Snapshot p = pts.get(i);
			double x = xOf(p.t, px, pw);
			double y = yOf.applyAsDouble(p.total());
			if (i == 0)
			{
				line.moveTo(x, y);
			}
			else
			{
				// Between two raw samples the line holds the previous value until the next
				// timestamp and then jumps vertically. If either end is an aggregate, the two are
				// joined by a sloped segment.
				if (!p.isAggregate() && !pts.get(i - 1).isAggregate())
				{
					line.lineTo(x, yOf.applyAsDouble(pts.get(i - 1).total())); // step
				}
				line.lineTo(x, y);
			}
			lastX = x;
		}
		// A lone point is stretched into a flat segment to the right edge, so both the line and
		// the area stay visible.
		if (pts.size() == 1)
		{
			line.lineTo(px + pw, yOf.applyAsDouble(pts.get(0).total()));
			lastX = px + pw;
		}
		// The line path is copied and closed down to the plot bottom; the gradient fades from
		// alpha 95 at the top to 0 at the bottom.
		Path2D area = new Path2D.Double(line);
		area.lineTo(lastX, py + ph);
		area.lineTo(firstX, py + ph);
		area.closePath();
		g.setPaint(new GradientPaint(0, py, Ui.alpha(color, 95), 0, py + ph, Ui.alpha(color, 0)));
		g.fill(area);

		// Reference line at the start of the window.
		int baseY = (int) Math.round(yOf.applyAsDouble(first));
		g.setStroke(DASHED);
		g.setColor(Ui.alpha(Ui.MUTED, 90));
		g.drawLine(px, baseY, px + pw, baseY);

		g.setStroke(LINE_STROKE);
		g.setColor(color);
		g.draw(line);

		// Min/max markers (uses the real extremes, not the thinned points).
		int hiIdx = 0;
		int loIdx = 0;
		for (int i = 1; i < points.size(); i++)
		{
			if (points.get(i).high() > points.get(hiIdx).high()) hiIdx = i;
			if (points.get(i).low() < points.get(loIdx).low()) loIdx = i;
		}
		if (points.get(hiIdx).high() != points.get(loIdx).low())
		{
			marker(g, fm, px, pw, points.get(hiIdx).t, yOf.applyAsDouble(points.get(hiIdx).high()),
				points.get(hiIdx).high(), true);
			marker(g, fm, px, pw, points.get(loIdx).t, yOf.applyAsDouble(points.get(loIdx).low()),
				points.get(loIdx).low(), false);
		}

		// Dot at the latest value.
		double ly = yOf.applyAsDouble(last);
		g.setColor(Ui.alpha(color, 60));
		g.fill(new Ellipse2D.Double(lastX - 5, ly - 5, 10, 10));
		g.setColor(color);
		g.fill(new Ellipse2D.Double(lastX - 2.5, ly - 2.5, 5, 5));
	}

	private void marker(Graphics2D g, FontMetrics fm, int px, int pw, long t, double y, long value, boolean top)
	{
		double x = xOf(t, px, pw);
		g.setColor(Ui.TEXT);
		g.fill(new Ellipse2D.Double(x - 2, y - 2, 4, 4));
		String s = Ui.gp(value);
		int sw = fm.stringWidth(s);
		// The label is centred on the point but clamped inside the plot. Max labels sit above the
		// dot, min labels below it.
		int tx = (int) Math.round(Math.max(px + 1, Math.min(px + pw - sw - 1, x - sw / 2.0)));
		int ty = top ? (int) y - 5 : (int) y + fm.getAscent() + 3;
		g.setColor(Ui.alpha(Ui.TEXT, 190));
		g.drawString(s, tx, ty);
	}

	private void paintLineHover(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph,
		java.util.function.DoubleUnaryOperator yOf)
	{
		if (hoverX < px || hoverX > px + pw)
		{
			return;
		}
		// The nearest sample is looked up in the full list, so the tooltip shows a real sample
		// even where the line was drawn from thinned points.
		int idx = nearestIndex(tAt(hoverX, px, pw));
		if (idx < 0)
		{
			return;
		}
		Snapshot p = points.get(idx);
		int x = (int) Math.round(xOf(p.t, px, pw));
		crosshair(g, x, py, ph);

		long total = p.total();
		double y = yOf.applyAsDouble(total);
		g.setColor(Ui.TEXT);
		g.fill(new Ellipse2D.Double(x - 3, y - 3, 6, 6));

		Tip tip = new Tip(title(p));
		if (p.isAggregate())
		{
			tip.row("Open", Ui.gp(p.open()), Ui.TEXT);
			tip.row("High", Ui.gp(p.high()), Ui.UP);
			tip.row("Low", Ui.gp(p.low()), Ui.DOWN);
			tip.row("Close", Ui.gp(p.close()), Ui.TEXT);
			tip.row("Average", Ui.gp(total), Ui.GOLD);
		}
		else
		{
			tip.row("Total", Ui.gp(total), Ui.GOLD);
		}
		long first = points.get(0).total();
		// The first sample has nothing to compare against. A zero start value sends NaN to Ui.pct
		// rather than dividing by zero.
		if (idx > 0)
		{
			long d = total - first;
			tip.row("vs start", Ui.signedGp(d) + " " + Ui.pct(first != 0 ? (double) d / first : Double.NaN),
				Ui.deltaColor(d));
			long prev = points.get(idx - 1).total();
			if (prev != total)
			{
				tip.row("vs previous", Ui.signedGp(total - prev), Ui.deltaColor(total - prev));
			}
		}
		tip.paint(g, fm, x, px, pw, py);
	}

	private static String title(Snapshot p)
	{
		ZonedDateTime z = Instant.ofEpochMilli(p.t).atZone(ZoneId.systemDefault());
		// Snapshots whose g is "h" get an hour title. Other aggregates get a day title, and raw
		// samples get the minute.
		if ("h".equals(p.g))
		{
			return z.format(TIP_HOUR) + " (hour)";
		}
		return p.isAggregate() ? z.format(TIP_DAY) + " (day)" : z.format(TIP_TIME);
	}

	// -- candles / bars ------------------------------------------------------

	private void paintCandles(Graphics2D g, int px, int pw, java.util.function.DoubleUnaryOperator yOf)
	{
		for (Analysis.Candle c : candles)
		{
			// Each candle is clipped to the plot; one lying wholly outside it is skipped.
			double x0 = Math.max(px, xOf(c.t0, px, pw));
			double x1 = Math.min(px + pw, xOf(c.t1, px, pw));
			if (x1 <= x0)
			{
				continue;
			}
			// The body takes 68% of the bucket width, at least 1px, centred in the bucket.
			double cw = Math.max(1, (x1 - x0) * 0.68);
			double cx = (x0 + x1) / 2;
			Color color = c.c > c.o ? Ui.UP : c.c < c.o ? Ui.DOWN : Ui.MUTED;
			if (c.empty)
			{
				color = Ui.alpha(Ui.MUTED, 110);
			}
			g.setColor(color);
			g.setStroke(THIN);
			g.draw(new Line2D.Double(cx, yOf.applyAsDouble(c.h), cx, yOf.applyAsDouble(c.l)));
			double yo = yOf.applyAsDouble(c.o);
			double yc = yOf.applyAsDouble(c.c);
			double top = Math.min(yo, yc);
			// A minimum body height of 1.2px keeps candles where open equals close visible.
			double bh = Math.max(1.2, Math.abs(yo - yc));
			Rectangle2D body = new Rectangle2D.Double(cx - cw / 2, top, cw, bh);
			// Falling candles are drawn opaque. Rising or flat ones use alpha 200, or 110 for
			// empty buckets.
			g.setColor(c.c < c.o ? color : Ui.alpha(color, c.empty ? 110 : 200));
			g.fill(body);
		}
	}

	private void paintBars(Graphics2D g, int px, int pw, java.util.function.DoubleUnaryOperator yOf)
	{
		double zero = yOf.applyAsDouble(0);
		for (Analysis.Candle c : candles)
		{
			long ch = c.change();
			// Buckets with zero change draw no bar.
			if (ch == 0)
			{
				continue;
			}
			double x0 = Math.max(px, xOf(c.t0, px, pw));
			double x1 = Math.min(px + pw, xOf(c.t1, px, pw));
			if (x1 <= x0)
			{
				continue;
			}
			double bw = Math.max(1, (x1 - x0) * 0.72);
			double cx = (x0 + x1) / 2;
			double y = yOf.applyAsDouble(ch);
			Color color = ch > 0 ? Ui.UP : Ui.DOWN;
			// The gradient is strongest at the bar's tip and fades toward the zero line.
			g.setPaint(new GradientPaint(0, (float) y, Ui.alpha(color, 230), 0, (float) zero, Ui.alpha(color, 130)));
			g.fill(new Rectangle2D.Double(cx - bw / 2, Math.min(y, zero), bw, Math.max(1, Math.abs(zero - y))));
		}
	}

	private void paintCandleHover(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph)
	{
		if (hoverX < px || hoverX > px + pw || candles.isEmpty())
		{
			return;
		}
		long t = tAt(hoverX, px, pw);
		Analysis.Candle hit = null;
		for (Analysis.Candle c : candles)
		{
			// Buckets are half-open, so a time on a boundary belongs to the later bucket.
			if (t >= c.t0 && t < c.t1)
			{
				hit = c;
				break;
			}
		}
		if (hit == null)
		{
			return;
		}
		double x0 = Math.max(px, xOf(hit.t0, px, pw));
		double x1 = Math.min(px + pw, xOf(hit.t1, px, pw));
		g.setColor(Ui.alpha(Color.WHITE, 16));
		g.fill(new Rectangle2D.Double(x0, py, Math.max(1, x1 - x0), ph));

		ZonedDateTime z = Instant.ofEpochMilli(hit.t0).atZone(ZoneId.systemDefault());
		String title;
		// The title granularity follows the bucket length: at least 30 days shows the month, 7
		// days the week, 1 day the date, and shorter buckets the start time and end time.
		if (bucket >= 2_592_000_000L)
		{
			title = z.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH));
		}
		else if (bucket >= 604_800_000L)
		{
			title = "Week of " + z.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH));
		}
		else if (bucket >= 86_400_000L)
		{
			title = z.format(TIP_DAY);
		}
		else
		{
			DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
			title = z.format(TIP_TIME) + " - " + Instant.ofEpochMilli(hit.t1).atZone(
				ZoneId.systemDefault()).format(hm);
		}

		Tip tip = new Tip(title);
		long ch = hit.change();
		if (mode == Mode.CANDLES)
		{
			tip.row("Open", Ui.gp(hit.o), Ui.TEXT);
			tip.row("High", Ui.gp(hit.h), Ui.UP);
			tip.row("Low", Ui.gp(hit.l), Ui.DOWN);
			tip.row("Close", Ui.gp(hit.c), Ui.GOLD);
		}
		// In BARS mode Close follows Change, because the OHLC rows are omitted.
		tip.row("Change", Ui.signedGp(ch) + " " + Ui.pct(hit.o != 0 ? (double) ch / hit.o : Double.NaN),
			Ui.deltaColor(ch));
		if (mode == Mode.BARS)
		{
			tip.row("Close", Ui.gp(hit.c), Ui.GOLD);
		}
		if (hit.empty)
		{
			tip.row("", "no data", Ui.FAINT);
		}
		tip.paint(g, fm, (int) Math.round((x0 + x1) / 2), px, pw, py);
	}

	// -- stacked areas -------------------------------------------------------

	private void paintStacked(Graphics2D g, int px, int py, int pw, int ph,
		java.util.function.DoubleUnaryOperator yOf)
	{
		List<Snapshot> pts = downsample(points, pw);
		int n = pts.size();
		WealthCategory[] cats = WealthCategory.values();

		// cum[i][level] = sum of the first `level` categories
		double[][] cum = new double[n][cats.length + 1];
		boolean[] used = new boolean[cats.length];
		for (int i = 0; i < n; i++)
		{
			for (int c = 0; c < cats.length; c++)
			{
				long v = pts.get(i).get(cats[c]);
				cum[i][c + 1] = cum[i][c] + v;
				// A category is drawn only if some thinned point holds a non-zero value for it.
				used[c] |= v != 0;
			}
		}
		double[] xs = new double[n];
		for (int i = 0; i < n; i++)
		{
			xs[i] = xOf(pts.get(i).t, px, pw);
		}
		// A single point is stretched to the right edge, as in line mode.
		double endX = n == 1 ? px + pw : xs[n - 1];

		for (int c = 0; c < cats.length; c++)
		{
			if (!used[c])
			{
				continue;
			}
			// Edges step between consecutive raw samples, like the line mode.
			List<double[]> upper = stepEdge(xs, cum, c + 1, endX, yOf, pts);
			List<double[]> lower = stepEdge(xs, cum, c, endX, yOf, pts);

			Path2D poly = new Path2D.Double();
			Path2D top = new Path2D.Double();
			for (int i = 0; i < upper.size(); i++)
			{
				double[] pt = upper.get(i);
				if (i == 0)
				{
					poly.moveTo(pt[0], pt[1]);
					top.moveTo(pt[0], pt[1]);
				}
				else
				{
					poly.lineTo(pt[0], pt[1]);
					top.lineTo(pt[0], pt[1]);
				}
			}
			for (int i = lower.size() - 1; i >= 0; i--)
			{
				poly.lineTo(lower.get(i)[0], lower.get(i)[1]);
			}
			poly.closePath();

			Color color = cats[c].getColor();
			g.setPaint(new GradientPaint(0, py, Ui.alpha(color, 215), 0, py + ph, Ui.alpha(color, 150)));
			g.fill(poly);
			g.setStroke(THIN);
			// Only the top edge is outlined, in a brighter shade of the category colour.
			g.setColor(color.brighter());
			g.draw(top);
		}
	}

	private static List<double[]> stepEdge(double[] xs, double[][] cum, int level, double endX,
		java.util.function.DoubleUnaryOperator yOf, List<Snapshot> src)
	{
		List<double[]> pts = new ArrayList<>(xs.length * 2);
		for (int i = 0; i < xs.length; i++)
		{
			double y = yOf.applyAsDouble(cum[i][level]);
			// A step point at the previous level is inserted only between two raw samples, which
			// matches paintLine.
			if (i > 0 && !src.get(i).isAggregate() && !src.get(i - 1).isAggregate())
			{
				pts.add(new double[] { xs[i], yOf.applyAsDouble(cum[i - 1][level]) });
			}
			pts.add(new double[] { xs[i], y });
		}
		if (xs.length == 1)
		{
			pts.add(new double[] { endX, yOf.applyAsDouble(cum[0][level]) });
		}
		return pts;
	}

	private void paintStackedHover(Graphics2D g, FontMetrics fm, int px, int py, int pw, int ph)
	{
		if (hoverX < px || hoverX > px + pw)
		{
			return;
		}
		int idx = nearestIndex(tAt(hoverX, px, pw));
		if (idx < 0)
		{
			return;
		}
		Snapshot p = points.get(idx);
		int x = (int) Math.round(xOf(p.t, px, pw));
		crosshair(g, x, py, ph);

		Tip tip = new Tip(title(p));
		tip.swatch = true;
		WealthCategory[] cats = WealthCategory.values();
		long total = p.total();
		// Reverse category order, so the rows follow the stack from the top down.
		for (int c = cats.length - 1; c >= 0; c--)
		{
			long v = p.get(cats[c]);
			if (v == 0)
			{
				continue;
			}
			// Shares are rounded to whole percent and omitted when the total is not positive.
			String share = total > 0 ? String.format(Locale.US, " %.0f%%", v * 100.0 / total) : "";
			tip.row(cats[c].getLabel(), Ui.gp(v) + share, cats[c].getColor());
		}
		// A null colour gives this row no swatch and a gold value in Tip.paint.
		tip.row("Total", Ui.gp(total), null);
		tip.paint(g, fm, x, px, pw, py);
	}

	// -- shared hover plumbing ----------------------------------------------

	private static void crosshair(Graphics2D g, int x, int py, int ph)
	{
		g.setStroke(DASHED);
		g.setColor(Ui.alpha(Ui.TEXT, 110));
		g.drawLine(x, py, x, py + ph);
	}

	/** A floating tooltip card with an optional colour swatch per row. */
	private final class Tip
	{
		final String title;
		/**
		 * rows and colors are parallel lists kept aligned by index through row().
		 */
		final List<String[]> rows = new ArrayList<>();
		final List<Color> colors = new ArrayList<>();
		boolean swatch;

		Tip(String title)
		{
			this.title = title;
		}

		void row(String key, String value, Color color)
		{
			rows.add(new String[] { key, value });
			colors.add(color);
		}

		void paint(Graphics2D g, FontMetrics fm, int x, int px, int pw, int py)
		{
			int lh = fm.getHeight();
			int keyW = 0;
			int valW = 0;
			for (String[] r : rows)
			{
				keyW = Math.max(keyW, fm.stringWidth(r[0]));
				valW = Math.max(valW, fm.stringWidth(r[1]));
			}
			// The width is the larger of the title and swatch + key + 10px gap + value, plus 6px
			// padding on each side.
			int contentW = Math.max(fm.stringWidth(title), (swatch ? 10 : 0) + keyW + 10 + valW);
			int bw = contentW + 12;
			// One line for the title, one per row, and 8px of vertical padding.
			int bh = (rows.size() + 1) * lh + 8;
			// The card sits 10px right of x and flips left if it would pass the plot's right edge.
			// It is then clamped within the component with a 2px margin.
			int bx = x + 10;
			if (bx + bw > px + pw)
			{
				bx = x - 10 - bw;
			}
			bx = Math.max(2, Math.min(getWidth() - bw - 2, bx));
			int by = py;

			g.setColor(new Color(18, 18, 18, 238));
			g.fillRoundRect(bx, by, bw, bh, 8, 8);
			g.setStroke(THIN);
			g.setColor(new Color(255, 255, 255, 35));
			g.drawRoundRect(bx, by, bw, bh, 8, 8);

			int ty = by + 4 + fm.getAscent();
			g.setColor(Ui.MUTED);
			g.drawString(title, bx + 6, ty);
			for (int i = 0; i < rows.size(); i++)
			{
				ty += lh;
				String[] r = rows.get(i);
				int kx = bx + 6;
				Color rc = colors.get(i);
				if (swatch)
				{
					if (rc != null)
					{
						g.setColor(rc);
						g.fillRoundRect(kx, ty - fm.getAscent() + 2, 7, 7, 2, 2);
					}
					kx += 10;
				}
				g.setColor(Ui.TEXT);
				g.drawString(r[0], kx, ty);
				// In swatch mode values are drawn in TEXT, except null-coloured rows, which use
				// GOLD; otherwise the value takes its row colour.
				g.setColor(swatch ? (rc == null ? Ui.GOLD : Ui.TEXT) : rc);
				Ui.drawRight(g, r[1], bx + bw - 6, ty);
			}
		}
	}

	/**
	 * A binary search finds the first point with t not below the target, then checks its
	 * predecessor; ties go to the earlier point. For times 0, 100 and 200 with a target of 150, lo
	 * reaches 2, and the equal 50 ms distances return index 1.
	 */
	private int nearestIndex(long t)
	{
		if (points.isEmpty())
		{
			return -1;
		}
		int lo = 0;
		int hi = points.size() - 1;
		while (lo < hi)
		{
			int mid = (lo + hi) >>> 1;
			if (points.get(mid).t < t)
			{
				lo = mid + 1;
			}
			else
			{
				hi = mid;
			}
		}
		if (lo > 0 && Math.abs(points.get(lo - 1).t - t) <= Math.abs(points.get(lo).t - t))
		{
			return lo - 1;
		}
		return lo;
	}

	private void drawTimeAxis(Graphics2D g, FontMetrics fm, int px, int baseY, int pw)
	{
		// The label format follows the span: up to 2 days shows HH:mm, up to 10 days the weekday
		// and day, up to 200 days the month and day, and longer spans the month and year.
		long span = end - start;
		DateTimeFormatter f;
		if (span <= 172_800_000L)
		{
			f = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
		}
		else if (span <= 864_000_000L)
		{
			f = DateTimeFormatter.ofPattern("EEE d", Locale.ENGLISH);
		}
		else if (span <= 17_280_000_000L)
		{
			f = DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH);
		}
		else
		{
			f = DateTimeFormatter.ofPattern("MMM yy", Locale.ENGLISH);
		}
		// Between 2 and 8 intervals, based on the width of a sample label plus 18px spacing; count
		// + 1 labels cover both ends.
		int count = Math.max(2, Math.min(8, pw / (fm.stringWidth("Mmm 00") + 18)));
		g.setColor(Ui.FAINT);
		int lastRight = Integer.MIN_VALUE;
		int y = baseY + fm.getAscent() + 4;
		for (int i = 0; i <= count; i++)
		{
			long t = start + (span * i) / count;
			String s = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).format(f);
			int sw = fm.stringWidth(s);
			int x = px + pw * i / count - sw / 2;
			// Labels are clamped into the plot, and a label is dropped if it would start within
			// 6px of the previous one's right edge.
			x = Math.max(px - 4, Math.min(px + pw - sw, x));
			if (x >= lastRight + 6)
			{
				g.drawString(s, x, y);
				lastRight = x + sw;
			}
		}
	}

	/** Keeps the lowest and highest point per pixel column, plus the last point. */
	private List<Snapshot> downsample(List<Snapshot> src, int pixels)
	{
		// At two or fewer points per pixel column the source list is returned as is.
		if (src.size() <= pixels * 2)
		{
			return src;
		}
		List<Snapshot> out = new ArrayList<>(pixels * 2 + 2);
		int col = -1;
		Snapshot min = null;
		Snapshot max = null;
		for (Snapshot s : src)
		{
			// The column index comes from the point's time; Math.max guards the division.
			int c = (int) (((s.t - start) * pixels) / Math.max(1, end - start));
			if (c != col)
			{
				// A column change flushes the previous column's min and max. The first flush sees
				// null and adds nothing.
				addPair(out, min, max);
				col = c;
				min = s;
				max = s;
				continue;
			}
			if (s.total() < min.total())
			{
				min = s;
			}
			if (s.total() > max.total())
			{
				max = s;
			}
		}
		addPair(out, min, max);
		// Appends the real last sample if it isn't already last, so the end of the line and the
		// latest dot match it.
		Snapshot last = src.get(src.size() - 1);
		if (out.get(out.size() - 1) != last)
		{
			out.add(last);
		}
		return out;
	}

	private static void addPair(List<Snapshot> out, Snapshot a, Snapshot b)
	{
		if (a == null)
		{
			return;
		}
		// One point if min and max are the same snapshot, otherwise both in time order so the path
		// never runs backward.
		if (a == b)
		{
			out.add(a);
		}
		else if (a.t <= b.t)
		{
			out.add(a);
			out.add(b);
		}
		else
		{
			out.add(b);
			out.add(a);
		}
	}

	private static double niceStep(double raw)
	{
		// Rounds raw to 1, 2, 5 or 10 times a power of ten; for example 4500 gives 5000 and 26667
		// gives 20000. Non-positive or NaN input gives 1.
		if (raw <= 0 || Double.isNaN(raw))
		{
			return 1;
		}
		double exp = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / exp;
		double nice = f < 1.5 ? 1 : f < 3 ? 2 : f < 7 ? 5 : 10;
		return nice * exp;
	}
}
