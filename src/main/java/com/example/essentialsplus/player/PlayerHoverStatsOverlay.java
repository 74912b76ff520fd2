/*
 * Draws a small tooltip box above the other player under the mouse, but only while a configured
 * hotkey is held, the feature is enabled and the client is logged in. A HotkeyListener sets the
 * volatile activationKeyHeld flag from key events, and render reads it each frame. Each frame,
 * render finds the hovered player, times how long the same name stays hovered, calls fetchStats
 * once after a delay, and pulls display lines from statsLines at most every 250 ms. Callers build
 * those lines from Line objects made of coloured text runs and icon runs. registerHotkey must be
 * called before the flag can ever become true.
 */
package com.example.essentialsplus.player;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.util.HotkeyListener;
import net.runelite.client.util.Text;

public final class PlayerHoverStatsOverlay extends Overlay
{
	/**
	 * Time the same player must stay hovered before fetchStats is called, so sweeping the mouse
	 * across several players does not start a fetch for each one.
	 */
	private static final long FETCH_DELAY_MILLIS = 350;
	private static final int ICON_SIZE = 14;
	private static final int ICON_GAP = 3;

	private static final Color BACKGROUND = new Color(0xE8211B15, true);
	private static final Color BORDER = new Color(0xA98142);
	private static final Color TEXT = new Color(0xF0E2C6);
	private static final Color MUTED = new Color(0xB9AA90);
	private static final Color ACCENT = new Color(0xFFAA33);
	private static final Color POSITIVE = new Color(0x55D16C);
	private static final Color NEGATIVE = new Color(0xFF7070);

	private final Client client;
	private final KeyManager keyManager;
	private final BooleanSupplier enabled;
	private final Function<Player, List<Line>> statsLines;
	private final Consumer<Player> fetchStats;
	private final HotkeyListener hotkeyListener;
	/**
	 * Set from key callbacks and read in render; volatile makes a change made in a callback
	 * visible to render without other synchronisation.
	 */
	private volatile boolean activationKeyHeld;
	/**
	 * Lower-cased, tag-free name of the player being tracked, or null when none is. Together with
	 * hoverStartedAt, cachedLines and requested it forms the per-hover state that resetHover
	 * clears.
	 */
	private String hoveredPlayerKey;
	private long hoverStartedAt;
	private long linesUpdatedAt;
	private List<Line> cachedLines;
	/**
	 * Whether fetchStats has already been called for the current hover, which limits it to one
	 * call per hover.
	 */
	private boolean requested;

	public PlayerHoverStatsOverlay(
		Client client,
		KeyManager keyManager,
		BooleanSupplier enabled,
		Supplier<Keybind> hotkey,
		Function<Player, List<Line>> statsLines,
		Consumer<Player> fetchStats)
	{
		this.client = client;
		this.keyManager = keyManager;
		this.enabled = enabled;
		this.statsLines = statsLines;
		this.fetchStats = fetchStats;
		this.hotkeyListener = new HotkeyListener(hotkey)
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				// Presses reach HotkeyListener's key matching only while the feature is enabled,
				// so the flag cannot be set while disabled; releases are not overridden and still
				// clear a held key.
				if (PlayerHoverStatsOverlay.this.enabled.getAsBoolean())
				{
					super.keyPressed(e);
				}
			}

			@Override
			public void hotkeyPressed()
			{
				activationKeyHeld = true;
			}

			@Override
			public void hotkeyReleased()
			{
				activationKeyHeld = false;
			}

			@Override
			public void focusLost()
			{
				// A release that happens while focus is elsewhere is never delivered, so the flag
				// is cleared here too.
				super.focusLost();
				activationKeyHeld = false;
			}
		};
		// The box is placed from the player's position every frame, so the user cannot move or
		// reset it.
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
		setPriority(1f);
		setMovable(false);
		setResettable(false);
	}

	public void registerHotkey()
	{
		keyManager.registerKeyListener(hotkeyListener);
	}

	/**
	 * Clears the flag and the hover state so a later registration does not start with a stale held
	 * key or stale cached lines.
	 */
	public void unregisterHotkey()
	{
		keyManager.unregisterKeyListener(hotkeyListener);
		activationKeyHeld = false;
		resetHover();
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Any failed check drops the hover state, so releasing the key and pressing it again
		// restarts the fetch delay.
		if (!enabled.getAsBoolean() || client.getGameState() != GameState.LOGGED_IN || !activationKeyHeld)
		{
			resetHover();
			return null;
		}
		Player player = hoveredPlayer();
		if (player == null || player.getName() == null)
		{
			resetHover();
			return null;
		}

		// Tags are stripped and case is folded, so the same name with different colour tags or
		// case counts as one continuous hover.
		String key = Text.removeTags(player.getName()).trim().toLowerCase(Locale.ROOT);
		// A new name restarts the timer, so the fetch branch can only run on a later frame with
		// the same name. Example: the first frame at t=1000 sets hoverStartedAt; at t=1360 the gap
		// is 360 ≥ 350, so fetchStats runs once and requested blocks further calls.
		if (!key.equals(hoveredPlayerKey))
		{
			hoveredPlayerKey = key;
			hoverStartedAt = System.currentTimeMillis();
			cachedLines = null;
			requested = false;
		}
		else if (!requested && System.currentTimeMillis() - hoverStartedAt >= FETCH_DELAY_MILLIS)
		{
			requested = true;
			fetchStats.accept(player);
		}

		long now = System.currentTimeMillis();
		// statsLines is asked again at most every 250 ms, so fetched data appears soon after it
		// arrives without rebuilding lines on every frame; a null cache after a reset forces an
		// immediate call.
		if (cachedLines == null || now - linesUpdatedAt >= 250)
		{
			cachedLines = statsLines.apply(player);
			linesUpdatedAt = now;
		}
		List<Line> lines = cachedLines;
		if (lines == null || lines.isEmpty())
		{
			return null;
		}

		// Font, colour and hints are restored in finally so later drawing on the same Graphics2D
		// is unaffected, even if a line throws.
		Font previousFont = graphics.getFont();
		Color previousColor = graphics.getColor();
		RenderingHints previousHints = graphics.getRenderingHints();
		graphics.setFont(FontManager.getRunescapeSmallFont());
		// Nearest-neighbour interpolation keeps scaled-down icons pixel-sharp.
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		try
		{
			FontMetrics metrics = graphics.getFontMetrics();
			Line widest = null;
			int widestPixels = 0;
			// The widest non-empty line sets the box width; if no line has any run, nothing is
			// drawn.
			for (Line line : lines)
			{
				if (line == null || line.isEmpty())
				{
					continue;
				}
				int pixels = line.width(metrics);
				if (pixels > widestPixels)
				{
					widest = line;
					widestPixels = pixels;
				}
			}
			if (widest == null)
			{
				return null;
			}
			// Rows are at least ICON_SIZE tall so icons fit. Example: font height 11 gives
			// rowHeight 14 and lineHeight 16, and three lines give boxHeight 14 + 8 + 2 * 16 = 54.
			int rowHeight = Math.max(metrics.getHeight(), ICON_SIZE);
			int lineHeight = rowHeight + 2;
			int textWidth = widestPixels;
			int boxWidth = textWidth + 12;
			int boxHeight = rowHeight + 8 + (lines.size() - 1) * lineHeight;

			// The height offset above the model grows with the line count so that the taller box
			// still clears the head.
			Point location = player.getCanvasTextLocation(graphics, "", player.getLogicalHeight() + 26 + (lines.size() - 1) * lineHeight);
			if (location == null)
			{
				return null;
			}
			int canvasWidth = client.getCanvasWidth();
			int canvasHeight = client.getCanvasHeight();
			// Clamps the box to a 4 px margin inside the canvas; when the box is wider or taller
			// than the canvas, the outer max wins and pins it to the left or top edge.
			int boxX = Math.max(4, Math.min(location.getX() - boxWidth / 2, canvasWidth - boxWidth - 4));
			int boxY = Math.max(4, Math.min(
				location.getY() - boxHeight + metrics.getDescent() + 4,
				canvasHeight - boxHeight - 4));

			graphics.setColor(BACKGROUND);
			graphics.fillRoundRect(boxX, boxY, boxWidth, boxHeight, 7, 7);
			graphics.setColor(BORDER);
			// The outline is one pixel smaller so its right and bottom edges fall inside the
			// filled area.
			graphics.drawRoundRect(boxX, boxY, boxWidth - 1, boxHeight - 1, 7, 7);

			for (int i = 0; i < lines.size(); i++)
			{
				Line line = lines.get(i);
				if (line != null)
				{
					// Rows are positioned by index, so a null entry leaves its row blank rather
					// than shifting later rows up.
					line.render(graphics, metrics, boxX + 6, boxY + 4 + i * lineHeight, rowHeight);
				}
			}
		}
		finally
		{
			graphics.setFont(previousFont);
			graphics.setColor(previousColor);
			graphics.setRenderingHints(previousHints);
		}
		// Everything is drawn directly, and no size is reported back to the overlay layout.
		return null;
	}

	private Player hoveredPlayer()
	{
		Point mouse = client.getMouseCanvasPosition();
		if (mouse == null)
		{
			return null;
		}
		List<Player> players = client.getPlayers();
		// Scans from the end of the list and skips the local player; the first convex hull that
		// contains the mouse wins.
		for (int i = players.size() - 1; i >= 0; i--)
		{
			Player player = players.get(i);
			if (player == null || player == client.getLocalPlayer())
			{
				continue;
			}
			Shape hull = player.getConvexHull();
			if (hull != null && hull.contains(mouse.getX(), mouse.getY()))
			{
				return player;
			}
		}
		return null;
	}

	private void resetHover()
	{
		hoveredPlayerKey = null;
		hoverStartedAt = 0;
		linesUpdatedAt = 0;
		cachedLines = null;
		requested = false;
	}

	/**
	 * Fixed palette that callers choose from when appending text, which keeps line colours inside
	 * the overlay's scheme.
	 */
	public enum Tone
	{
		TEXT(PlayerHoverStatsOverlay.TEXT),
		MUTED(PlayerHoverStatsOverlay.MUTED),
		ACCENT(PlayerHoverStatsOverlay.ACCENT),
		POSITIVE(PlayerHoverStatsOverlay.POSITIVE),
		NEGATIVE(PlayerHoverStatsOverlay.NEGATIVE);

		private final Color color;

		Tone(Color color)
		{
			this.color = color;
		}
	}

	/**
	 * One tooltip row built by chaining append and appendIcon; its runs are measured and drawn
	 * left to right in the order they were added.
	 */
	public static final class Line
	{
		private final List<Run> runs = new ArrayList<>();

		public Line append(String text, Tone tone)
		{
			// Null or empty text adds no run, so isEmpty counts only pieces that draw something.
			if (text != null && !text.isEmpty())
			{
				runs.add(new Run(text, tone.color, null));
			}
			return this;
		}

		public Line appendIcon(BufferedImage image, String fallback)
		{
			// A missing image falls back to muted text so the row still shows something; a null or
			// empty fallback adds nothing.
			if (image == null)
			{
				return append(fallback, Tone.MUTED);
			}
			// Icon runs carry empty text; width and render tell them apart by their non-null
			// image.
			runs.add(new Run("", TEXT, image));
			return this;
		}

		private boolean isEmpty()
		{
			return runs.isEmpty();
		}

		private int width(FontMetrics metrics)
		{
			int width = 0;
			for (Run run : runs)
			{
				// Each icon takes a fixed slot of ICON_SIZE + ICON_GAP = 17 px whatever the image
				// size, matching the advance in render.
				width += run.image == null ? metrics.stringWidth(run.text) : ICON_SIZE + ICON_GAP;
			}
			return width;
		}

		private void render(Graphics2D graphics, FontMetrics metrics, int x, int rowY, int rowHeight)
		{
			// Centres the text vertically in the row. Example: rowY 20, rowHeight 14, font height
			// 11 and ascent 9 give baseline 20 + 1 + 9 = 30.
			int baseline = rowY + (rowHeight - metrics.getHeight()) / 2 + metrics.getAscent();
			for (Run run : runs)
			{
				if (run.image == null)
				{
					graphics.setColor(run.color);
					graphics.drawString(run.text, x, baseline);
					x += metrics.stringWidth(run.text);
					continue;
				}
				// Images are only shrunk, never enlarged: a 28x20 image gets scale 0.5 and is
				// drawn at 14x10, centred both in its 14 px slot and in the row.
				double scale = Math.min(1d, (double) ICON_SIZE / Math.max(run.image.getWidth(), run.image.getHeight()));
				int width = Math.max(1, (int) Math.round(run.image.getWidth() * scale));
				int height = Math.max(1, (int) Math.round(run.image.getHeight() * scale));
				graphics.drawImage(run.image, x + (ICON_SIZE - width) / 2, rowY + (rowHeight - height) / 2, width, height, null);
				x += ICON_SIZE + ICON_GAP;
			}
		}
	}

	/**
	 * A single drawn piece of a line: either text in a colour, or an image when image is non-null.
	 */
	private static final class Run
	{
		private final String text;
		private final Color color;
		private final BufferedImage image;

		private Run(String text, Color color, BufferedImage image)
		{
			this.text = text;
			this.color = color;
			this.image = image;
		}
	}
}
