/*
 * Draws a rounded tooltip box of stat lines above the NPC under the mouse, but only while the
 * feature is enabled, the player is logged in and a configurable hotkey is held. The hotkey
 * listener only flips a volatile held flag, which render reads each frame, and registerHotkey must
 * be called before that flag can ever become true. render finds the hovered NPC by hit-testing
 * convex hulls, asks the supplied provider for lines, and caches them per NPC index and id for up
 * to 250 ms. Lines are built from runs of colored text and scaled icons, which are measured first
 * to size the box and then drawn row by row.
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
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Point;
import net.runelite.client.config.Keybind;
import net.runelite.client.input.KeyManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.util.HotkeyListener;

public final class NpcHoverStatsOverlay extends Overlay
{
	private static final Color BACKGROUND = new Color(0xE8211B15, true);
	/**
	 * Only BACKGROUND uses the alpha-aware constructor. The other colors use the plain rgb
	 * constructor, which ignores the top byte, so they stay opaque.
	 */
	private static final Color BORDER = new Color(0x00A98142);
	private static final Color TEXT = new Color(0x00F0E2C6);
	private static final Color MUTED = new Color(0x00B9AA90);
	private static final Color ACCENT = new Color(0x00FFAA33);

	/**
	 * Lines are rebuilt at least this often even while the same NPC stays hovered. For example,
	 * lines cached at t=1000 ms are recomputed on the first frame at or after t=1250.
	 */
	private static final long REFRESH_INTERVAL_MILLIS = 250L;
	/**
	 * Each icon run takes a cell of this size. It is also the minimum row height, so icons never
	 * get clipped by a small font.
	 */
	private static final int ICON_SIZE = 14;
	private static final int ICON_GAP = 3;

	private final Client client;
	private final KeyManager keyManager;
	private final BooleanSupplier enabled;
	private final Function<NPC, List<Line>> linesProvider;
	private final HotkeyListener hotkeyListener;

	/**
	 * This flag is written from the key listener and read by render on the draw thread, hence
	 * volatile.
	 */
	private volatile boolean activationKeyHeld;
	/**
	 * An index and id of -1 mean nothing is cached, so the next hover always calls the provider.
	 */
	private int hoveredNpcIndex = -1;
	private int hoveredNpcId = -1;
	private long linesUpdatedAt;
	private List<Line> cachedLines = Collections.emptyList();

	public NpcHoverStatsOverlay(
		Client client,
		KeyManager keyManager,
		BooleanSupplier enabled,
		Supplier<Keybind> hotkey,
		Function<NPC, List<Line>> linesProvider)
	{
		this.client = client;
		this.keyManager = keyManager;
		this.enabled = enabled;
		this.linesProvider = linesProvider;
		this.hotkeyListener = new HotkeyListener(hotkey)
		{
			@Override
			public void keyPressed(KeyEvent event)
			{
				// Presses reach the base listener only while the feature is enabled, so the hotkey
				// cannot latch the flag when disabled.
				if (NpcHoverStatsOverlay.this.enabled.getAsBoolean())
				{
					super.keyPressed(event);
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
				// Clearing the flag on focus loss keeps the overlay from staying on when the key
				// release goes to another window.
				super.focusLost();
				activationKeyHeld = false;
			}
		};

		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
		setPriority(1.0F);
		setMovable(false);
		setResettable(false);
	}

	public void registerHotkey()
	{
		keyManager.registerKeyListener(hotkeyListener);
	}

	/**
	 * This also clears the held flag and the cache, so a later registration starts with nothing
	 * shown and a fresh provider call.
	 */
	public void unregisterHotkey()
	{
		keyManager.unregisterKeyListener(hotkeyListener);
		activationKeyHeld = false;
		reset();
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Each hidden case also resets the cache, so showing the box again always fetches fresh
		// lines.
		if (!enabled.getAsBoolean() || client.getGameState() != GameState.LOGGED_IN || !activationKeyHeld)
		{
			reset();
			return null;
		}

		NPC npc = hoveredNpc();
		if (npc == null)
		{
			reset();
			return null;
		}

		long now = System.currentTimeMillis();
		// A refresh happens for a different NPC slot, a different NPC id at the same slot, or once
		// the interval has elapsed.
		if (npc.getIndex() != hoveredNpcIndex
			|| npc.getId() != hoveredNpcId
			|| now - linesUpdatedAt >= REFRESH_INTERVAL_MILLIS)
		{
			hoveredNpcIndex = npc.getIndex();
			hoveredNpcId = npc.getId();
			cachedLines = linesProvider.apply(npc);
			linesUpdatedAt = now;
		}

		// A null or empty result hides the box but stays cached until the next refresh, so the
		// provider is not asked every frame.
		if (cachedLines == null || cachedLines.isEmpty())
		{
			return null;
		}

		// Font, color and hints are restored in the finally block, so later overlays see the
		// graphics state unchanged.
		Font previousFont = graphics.getFont();
		Color previousColor = graphics.getColor();
		RenderingHints previousHints = graphics.getRenderingHints();

		graphics.setFont(FontManager.getRunescapeSmallFont());
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		try
		{
			FontMetrics metrics = graphics.getFontMetrics();
			int maxWidth = 0;
			for (Line line : cachedLines)
			{
				if (line != null)
				{
					maxWidth = Math.max(maxWidth, line.width(metrics));
				}
			}
			// When every line is null or has no runs, the width is zero and no box is drawn.
			if (maxWidth == 0)
			{
				return null;
			}

			// For example, with a font height of 12 and 3 lines: rowHeight is 14, lineHeight is 16
			// and height is 14 + 2*16 + 8 = 54. The width adds 6 px of padding on each side.
			int rowHeight = Math.max(metrics.getHeight(), ICON_SIZE);
			int lineHeight = rowHeight + 2;
			int width = maxWidth + 12;
			int height = rowHeight + (cachedLines.size() - 1) * lineHeight + 8;

			// The anchor rises by one lineHeight per extra line, so a taller box grows upward
			// instead of covering the NPC.
			Point location = npc.getCanvasTextLocation(graphics, "", npc.getLogicalHeight() + 26 + (cachedLines.size() - 1) * lineHeight);
			if (location == null)
			{
				return null;
			}

			// Keep the box inside the canvas with a small margin
			int canvasWidth = client.getCanvasWidth();
			int canvasHeight = client.getCanvasHeight();
			// The far-edge limit is applied first and then the margin of 4. A box larger than the
			// canvas is therefore pinned at the left or top margin.
			int x = Math.max(4, Math.min(location.getX() - width / 2, canvasWidth - width - 4));
			int y = Math.max(4, Math.min(location.getY() - height + metrics.getDescent() + 4, canvasHeight - height - 4));

			graphics.setColor(BACKGROUND);
			graphics.fillRoundRect(x, y, width, height, 7, 7);
			graphics.setColor(BORDER);
			graphics.drawRoundRect(x, y, width - 1, height - 1, 7, 7);

			for (int i = 0; i < cachedLines.size(); i++)
			{
				Line line = cachedLines.get(i);
				if (line != null)
				{
					line.render(graphics, metrics, x + 6, y + 4 + i * lineHeight, rowHeight);
				}
			}
		}
		finally
		{
			graphics.setFont(previousFont);
			graphics.setColor(previousColor);
			graphics.setRenderingHints(previousHints);
		}

		return null;
	}

	/**
	 * Walks the NPC list from its end and returns the first named NPC whose hull contains the
	 * mouse. Returns null when nothing is hit or when the mouse position or NPC list is
	 * unavailable.
	 */
	private NPC hoveredNpc()
	{
		Point mouse = client.getMouseCanvasPosition();
		if (mouse == null || client.getNpcs() == null)
		{
			return null;
		}

		List<NPC> npcs = client.getNpcs();
		for (int i = npcs.size() - 1; i >= 0; i--)
		{
			NPC npc = npcs.get(i);
			if (npc == null || npc.getName() == null)
			{
				continue;
			}

			Shape hull = npc.getConvexHull();
			if (hull != null && hull.contains(mouse.getX(), mouse.getY()))
			{
				return npc;
			}
		}

		return null;
	}

	private void reset()
	{
		hoveredNpcIndex = -1;
		hoveredNpcId = -1;
		linesUpdatedAt = 0L;
		cachedLines = Collections.emptyList();
	}

	/**
	 * Callers pick from this fixed palette, so line colors always come from the overlay's own
	 * constants.
	 */
	public enum Tone
	{
		TEXT(NpcHoverStatsOverlay.TEXT),
		MUTED(NpcHoverStatsOverlay.MUTED),
		ACCENT(NpcHoverStatsOverlay.ACCENT);

		private final Color color;

		Tone(Color color)
		{
			this.color = color;
		}
	}

	/**
	 * A row of runs placed left to right, with builder methods returning this for chaining. width
	 * and render must advance by the same amount per run, or the box size will not match what is
	 * drawn.
	 */
	public static final class Line
	{
		private final List<Run> runs = new ArrayList<>();

		public Line()
		{
		}

		public Line(String text, Tone tone)
		{
			append(text, tone);
		}

		public Line append(String text, Tone tone)
		{
			// Null or empty text adds no run and no width. The tone is only read when text is
			// present.
			if (text != null && !text.isEmpty())
			{
				runs.add(new Run(text, tone.color, null));
			}
			return this;
		}

		public Line appendIcon(BufferedImage image, String fallback)
		{
			// A missing image falls back to muted text. A null or empty fallback then adds
			// nothing.
			if (image == null)
			{
				return append(fallback, Tone.MUTED);
			}

			// Image runs carry empty text. width and render tell them apart only by the non-null
			// image.
			runs.add(new Run("", TEXT, image));
			return this;
		}

		private int width(FontMetrics metrics)
		{
			int width = 0;
			for (Run run : runs)
			{
				width += run.image == null ? metrics.stringWidth(run.text) : ICON_SIZE + ICON_GAP;
			}
			return width;
		}

		private void render(Graphics2D graphics, FontMetrics metrics, int x, int rowY, int rowHeight)
		{
			// Centers the font vertically in a row that ICON_SIZE may make taller than the font.
			int baseline = rowY + (rowHeight - metrics.getHeight()) / 2 + metrics.getAscent();
			for (Run run : runs)
			{
				if (run.image == null)
				{
					graphics.setColor(run.color);
					graphics.drawString(run.text, x, baseline);
					x += metrics.stringWidth(run.text);
				}
				else
				{
					// Images are only scaled down, keeping their aspect ratio. For example, a
					// 28x20 image gets a scale of 0.5 and is drawn at 14x10, centered in the cell,
					// while smaller images are drawn at their own size.
					double scale = Math.min(1.0, ICON_SIZE / (double) Math.max(run.image.getWidth(), run.image.getHeight()));
					int width = Math.max(1, (int) Math.round(run.image.getWidth() * scale));
					int height = Math.max(1, (int) Math.round(run.image.getHeight() * scale));
					graphics.drawImage(run.image, x + (ICON_SIZE - width) / 2, rowY + (rowHeight - height) / 2, width, height, null);
					x += ICON_SIZE + ICON_GAP;
				}
			}
		}
	}

	/**
	 * Either a colored text run or an image run; image is null for text runs.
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
