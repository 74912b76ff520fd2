/*
 * Paints every open wiki window as a client overlay. Each window gets a framed panel with a header
 * of title and buttons, the rendered page image or a status message, a contents strip, a category
 * rail, scrollbars, a resize grip and tooltips. Sprites are fetched lazily from the SpriteManager
 * and cached in fields, and each painter falls back to flat colours and bevels while a sprite is
 * missing. Geometry, hover and pressed state come from WikiWindow. drawWindow also writes
 * lastDrawn, externalWidth, border and corner into the window before it takes that window's layout
 * for the frame.
 */
package com.example.essentialsplus.wiki;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import net.runelite.client.game.SpriteManager;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.util.ImageUtil;

public class WikiOverlay extends Overlay
{
	private static final Color BACKING = new Color(0x3E3529);
	private static final Color BORDER_DARK = new Color(0x1A1612);
	private static final Color BORDER_LIGHT = new Color(0x6B5F4D);
	private static final Color ORANGE = new Color(0xFF981F);
	private static final Color SHADOW = Color.BLACK;
	private static final Color BUTTON = new Color(0x4A4034);
	private static final Color BUTTON_HOVER = new Color(0x5C5042);
	private static final Color BUTTON_DOWN = new Color(0x362F26);
	private static final Color TRACK = new Color(0x2B251E);
	private static final Color TOOLTIP_BG = new Color(0xFFFFA0);

	/**
	 * Corner sprite ids fill border slots 0 to 3 in this order, which drawBorder reads as
	 * top-left, top-right, bottom-left and bottom-right.
	 */
	private static final int[] CORNER_SPRITES = {310, 311, 312, 313};

	private final SpriteManager spriteManager;
	private final WikiWindows windows;

	/**
	 * Slots as drawBorder reads them: 0 to 3 are the corners, 4 left, 5 top, 6 right, 7 bottom.
	 * Slots 7 and 4 are mirrored copies of 5 and 6 and are filled together with them.
	 */
	private final BufferedImage[] border = new BufferedImage[8];
	/**
	 * Each cached sprite stays null until the sprite manager returns an image, and loadSprites
	 * retries every null field on each render.
	 */
	private BufferedImage backing;
	private BufferedImage close;
	private BufferedImage closeHover;
	private BufferedImage arrowUp;
	private BufferedImage arrowDown;
	private BufferedImage thumbTop;
	private BufferedImage thumbMiddle;
	private BufferedImage thumbBottom;
	private BufferedImage track;

	/**
	 * The overlay is dynamic, always on top with priority 1, and neither movable nor resettable,
	 * so all placement comes from each window's own layout.
	 */
	public WikiOverlay(SpriteManager spriteManager, WikiWindows windows)
	{
		this.spriteManager = spriteManager;
		this.windows = windows;
		setPosition(OverlayPosition.DYNAMIC);
		setLayer(OverlayLayer.ALWAYS_ON_TOP);
		setPriority(1.0f);
		setMovable(false);
		setResettable(false);
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		// With no windows, nothing is loaded or drawn. Otherwise sprites are topped up first so
		// that drawWindow's border sizing can see them.
		List<WikiWindow> open = windows.windows();
		if (open.isEmpty())
		{
			return null;
		}

		loadSprites();

		for (WikiWindow window : open)
		{
			// Windows whose isOpen is false stay in the list but are skipped.
			if (window.isOpen())
			{
				drawWindow(g, window);
			}
		}
		// No size is reported, because everything is painted at absolute coordinates taken from
		// each window's layout.
		return null;
	}

	private void drawWindow(Graphics2D g, WikiWindow window)
	{
		// The window is brought on screen and its lastDrawn, externalWidth, border and corner
		// fields are set before layout() is taken below. lastDrawn holds the wall-clock time of
		// this paint in milliseconds.
		window.ensureOnScreen();
		window.lastDrawn = System.currentTimeMillis();
		Font small = FontManager.getRunescapeSmallFont();
		g.setFont(small);
		// Windows with a content key have no open-in-browser button, so externalWidth is 0.
		window.externalWidth = window.contentKey == null ? g.getFontMetrics().stringWidth("Open in browser") + 14 : 0;
		// Border thickness is the larger of the left slice width and the top slice height, clamped
		// to 4..24, and corner is the top-left width capped at 40. For example, a 30-pixel slice
		// gives a border of 24. Until these sprites load, the window keeps its previous values.
		if (border[0] != null && border[4] != null && border[5] != null)
		{
			window.border = Math.max(4, Math.min(24, Math.max(border[4].getWidth(), border[5].getHeight())));
			window.corner = Math.min(40, border[0].getWidth());
		}
		// Antialiasing is turned off for both text and shapes, so bevel lines and the pixel fonts
		// keep hard edges.
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

		WikiWindow.Layout l = window.layout();
		Rectangle b = l.bounds;
		WikiWindow.Part hover = window.hover;
		WikiWindow.Part pressed = window.pressed;
		// The original clip is kept so that each temporarily clipped region, such as the backing
		// and the page image, can be restored to it.
		Shape oldClip = g.getClip();

		// The flat fill goes first, so the panel is opaque even when the backing sprite is
		// missing.
		g.setColor(BACKING);
		g.fillRect(b.x, b.y, b.width, b.height);
		if (backing != null)
		{
			g.clipRect(b.x, b.y, b.width, b.height);
			tile(g, backing, b.x, b.y, b.width, b.height);
			g.setClip(oldClip);
		}

		// A dark line and then a light line, one pixel each, are drawn just below the header.
		g.setColor(BORDER_DARK);
		g.drawLine(l.title.x, l.title.y + l.title.height, l.title.x + l.title.width - 1, l.title.y + l.title.height);
		g.setColor(BORDER_LIGHT);
		g.drawLine(l.title.x, l.title.y + l.title.height + 1, l.title.x + l.title.width - 1, l.title.y + l.title.height + 1);

		// Centre the title vertically within the header and between the header's buttons.
		Font bold = FontManager.getRunescapeBoldFont();
		g.setFont(bold);
		FontMetrics fm = g.getFontMetrics();
		// Title space starts 8 px right of the Back button when it is shown, or else at the
		// header's left edge. It ends 8 px before the browser button's x, and that x is used even
		// when the button itself is hidden.
		int titleLeft = (window.canGoBack ? l.back.x + l.back.width : l.title.x) + 8;
		int titleRight = l.external.x - 8;
		String title = ellipsize(fm, window.title, titleRight - titleLeft);
		// Centred x is raised to titleLeft, and the text is left-aligned when centring would
		// overrun titleRight. Example: header 0..300 with a title 100 px wide gives tx 100, which
		// stands when titleLeft is 20 and titleRight is 260.
		int tx = Math.max(titleLeft, l.title.x + (l.title.width - fm.stringWidth(title)) / 2);
		if (tx + fm.stringWidth(title) > titleRight)
		{
			tx = titleLeft;
		}
		// The baseline sits at the header top plus (height + ascent) / 2 - 1. For example, height
		// 24 and ascent 12 give top + 17.
		text(g, title, tx, l.title.y + (l.title.height + fm.getAscent()) / 2 - 1, ORANGE);
		g.setFont(small);

		if (window.canGoBack)
		{
			button(g, l.back, "Back", hover == WikiWindow.Part.BACK, pressed == WikiWindow.Part.BACK);
		}
		// The browser button is drawn only when contentKey is null, which matches the nonzero
		// externalWidth set above.
		if (window.contentKey == null)
		{
			button(g, l.external, "Open in browser", hover == WikiWindow.Part.EXTERNAL, pressed == WikiWindow.Part.EXTERNAL);
		}

		// The hover close sprite is used only when it has loaded. The text button "X" appears only
		// when the normal close sprite is missing.
		BufferedImage closeImg = hover == WikiWindow.Part.CLOSE && closeHover != null ? closeHover : close;
		if (closeImg != null)
		{
			g.drawImage(closeImg, l.close.x + (l.close.width - closeImg.getWidth()) / 2, l.close.y + (l.close.height - closeImg.getHeight()) / 2, null);
		}
		else
		{
			button(g, l.close, "X", hover == WikiWindow.Part.CLOSE, pressed == WikiWindow.Part.CLOSE);
		}

		// Both tracking buttons are drawn only when the layout supplies both rectangles.
		if (l.trackPlayer != null && l.trackedList != null)
		{
			// The label reads "Untrack player" only when a search name is set and playerTracked is
			// true.
			String trackLabel = window.playerSearchName.isEmpty() ? "Track player" : window.playerTracked ? "Untrack player" : "Track player";
			button(g, l.trackPlayer, trackLabel, hover == WikiWindow.Part.TRACK_PLAYER, pressed == WikiWindow.Part.TRACK_PLAYER);
			button(g, l.trackedList, "Tracked players", hover == WikiWindow.Part.TRACKED_LIST, pressed == WikiWindow.Part.TRACKED_LIST);
		}
		// hover holds one part, so at most one of the header tooltips below is chosen per frame.
		String headerTip = null;
		if (l.playerSearch != null)
		{
			boolean searchHover = hover == WikiWindow.Part.PLAYER_SEARCH;
			boolean searchPressed = pressed == WikiWindow.Part.PLAYER_SEARCH;
			// An empty label gives the search button its fill and bevel, and the magnifier is
			// painted over them.
			button(g, l.playerSearch, "", searchHover, searchPressed);
			drawMagnifier(g, l.playerSearch, searchHover, searchPressed);
			if (searchHover)
			{
				headerTip = window.playerSearchName.isEmpty() ? "Search player"
					: "Search player: " + window.playerSearchName;
			}
		}

		// Baba Yaga world-hop and skip controls.
		if (l.babaYagaHopNext != null)
		{
			button(g, l.babaYagaHopNext, window.babaYagaHopButtonLabel(), hover == WikiWindow.Part.BABA_YAGA_HOP_NEXT, pressed == WikiWindow.Part.BABA_YAGA_HOP_NEXT);
			if (hover == WikiWindow.Part.BABA_YAGA_HOP_NEXT)
			{
				String tip = window.babaYagaHopTooltip();
				// The hop tooltip is shown only when it is non-empty.
				if (tip != null && !tip.isEmpty())
				{
					headerTip = tip;
				}
			}
		}
		// The three skip buttons appear only if all three rectangles exist.
		if (l.babaYagaSkip5 != null && l.babaYagaSkip10 != null && l.babaYagaSkip20 != null)
		{
			button(g, l.babaYagaSkip5, "Skip 5", hover == WikiWindow.Part.BABA_YAGA_SKIP_5, pressed == WikiWindow.Part.BABA_YAGA_SKIP_5);
			button(g, l.babaYagaSkip10, "Skip 10", hover == WikiWindow.Part.BABA_YAGA_SKIP_10, pressed == WikiWindow.Part.BABA_YAGA_SKIP_10);
			button(g, l.babaYagaSkip20, "Skip 20", hover == WikiWindow.Part.BABA_YAGA_SKIP_20, pressed == WikiWindow.Part.BABA_YAGA_SKIP_20);
			if (hover == WikiWindow.Part.BABA_YAGA_SKIP_5)
			{
				headerTip = "Skip 5 worlds (set to 0 stock) and hop";
			}
			else if (hover == WikiWindow.Part.BABA_YAGA_SKIP_10)
			{
				headerTip = "Skip 10 worlds (set to 0 stock) and hop";
			}
			else if (hover == WikiWindow.Part.BABA_YAGA_SKIP_20)
			{
				headerTip = "Skip 20 worlds (set to 0 stock) and hop";
			}
		}

		// Translucent black at alpha 40 darkens the content area behind the page.
		g.setColor(new Color(0, 0, 0, 40));
		g.fillRect(l.content.x, l.content.y, l.content.width, l.content.height);
		BufferedImage frame = window.frame;
		String status = window.status;
		// The page image shows only while no status is set. A status replaces it and is centred at
		// the content's vertical middle, trimmed to the content width minus 20.
		if (frame != null && status == null)
		{
			g.clipRect(l.content.x, l.content.y, l.content.width, l.content.height);
			g.drawImage(frame, l.content.x, l.content.y, null);
			g.setClip(oldClip);
		}
		if (status != null)
		{
			g.setFont(FontManager.getRunescapeFont());
			FontMetrics sfm = g.getFontMetrics();
			String s = ellipsize(sfm, status, l.content.width - 20);
			text(g, s, l.content.x + (l.content.width - sfm.stringWidth(s)) / 2, l.content.y + l.content.height / 2, ORANGE);
		}

		// Painting order sets stacking: the contents strip, rail and bars go over the page, the
		// border slices cover the edges, and tooltips come last so they sit on top of everything.
		drawToc(g, window, l);
		String railTip = drawCategoryRail(g, window, l);
		drawVerticalBar(g, window, l);
		if (l.hbar != null)
		{
			drawHorizontalBar(g, window, l);
		}
		drawBorder(g, b);
		drawGrip(g, l.grip, hover == WikiWindow.Part.GRIP);

		String link = window.hoverLink;
		// The link tooltip appears only while the mouse is over the content part.
		if (link != null && hover == WikiWindow.Part.CONTENT)
		{
			drawTooltip(g, describe(link), window.mouse, b);
		}
		if (headerTip != null)
		{
			drawTooltip(g, headerTip, window.mouse, b);
		}
		if (railTip != null)
		{
			drawTooltip(g, railTip, window.mouse, b);
		}
	}

	/**
	 * Draws a tick for each level-2 section at a height proportional to section.y over
	 * contentHeight, and returns the hovered section's title as the tooltip, or null when nothing
	 * is hovered.
	 */
	private String drawCategoryRail(Graphics2D g, WikiWindow window, WikiWindow.Layout l)
	{
		if (l.categoryRail == null)
		{
			return null;
		}
		String tip = null;
		List<WikiWindow.Section> sections = window.sections;
		int active = WikiWindow.currentSection(sections, window.scrollY, false);
		for (int i = 0; i < sections.size(); i++)
		{
			WikiWindow.Section section = sections.get(i);
			if (section.level == 2)
			{
				// The long product avoids int overflow, and max(1, ...) guards against a zero
				// content height. Example: y 1500, rail height 201, contentHeight 3000 gives 1500
				// * 200 / 3000 = 100 px below the rail top.
				int y = l.categoryRail.y + (int) ((long) section.y * Math.max(0, l.categoryRail.height - 1) / Math.max(1, window.contentHeight));
				boolean selected = i == active;
				boolean hover = i == window.hoverCategorySection;
				// Selected or hovered ticks are lighter and longer, 7 px against 5 px, and a
				// selected tick is also drawn with a 2 px stroke.
				g.setColor(selected || hover ? new Color(0xEEEAE0) : new Color(0x77736B));
				g.setStroke(new BasicStroke(selected ? 2.0f : 1.0f));
				g.drawLine(l.categoryRail.x + 1, y, l.categoryRail.x + (selected || hover ? 7 : 5), y);
				if (hover)
				{
					tip = section.title;
				}
			}
		}
		// The stroke goes back to 1 px so that later drawing is not thickened.
		g.setStroke(new BasicStroke(1.0f));
		return tip;
	}

	/**
	 * Draws nothing when the contents area has no height. Otherwise each chip is painted inside
	 * the contents clip, which is restored at the end.
	 */
	private static void drawToc(Graphics2D g, WikiWindow window, WikiWindow.Layout l)
	{
		WikiWindow.Toc toc = window.toc;
		if (toc.height <= 0)
		{
			return;
		}
		List<WikiWindow.Section> sections = window.sections;
		// currentSection is looked up once with the flag set and once with it cleared, and a chip
		// counts as active when it matches either result.
		int current = WikiWindow.currentSection(sections, window.scrollY, true);
		int currentMain = WikiWindow.currentSection(sections, window.scrollY, false);
		int hoverChip = window.hoverChip;
		Shape clip = g.getClip();
		g.clipRect(l.toc.x, l.toc.y, l.toc.width, l.toc.height);
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < toc.chips.size(); i++)
		{
			WikiWindow.Chip chip = toc.chips.get(i);
			// Chip rectangles are relative to the contents area and are shifted here to absolute
			// coordinates.
			Rectangle r = new Rectangle(l.toc.x + chip.rect.x, l.toc.y + chip.rect.y, chip.rect.width, chip.rect.height);
			boolean hover = i == hoverChip;
			int ty = r.y + (r.height + fm.getAscent()) / 2 - 1;
			if (chip.section == -1)
			{
				// The contents header: gold "Contents" followed by its toggle text, with no button chrome.
				String name = "Contents";
				text(g, name, r.x + 2, ty, ORANGE);
				// The label must begin with "Contents", because the rest is cut off by that length
				// and shown as the toggle text. A shorter label would make substring throw.
				String toggle = chip.label.substring(name.length());
				text(g, toggle, r.x + 2 + fm.stringWidth(name), ty, hover ? Color.WHITE : new Color(0xC8B48C));
				continue;
			}
			boolean active = chip.section >= 0 && (chip.section == current || chip.section == currentMain);
			// Sub-chips are those whose section level is above 2, and the index is range-checked
			// before the list is read.
			boolean sub = chip.section >= 0 && chip.section < sections.size() && sections.get(chip.section).level > 2;
			// The fill is chosen in this order: active, then hover, then sub-chip, then plain.
			g.setColor(active ? new Color(0x6A4F22) : hover ? BUTTON_HOVER : sub ? new Color(0x3A3229) : BUTTON);
			g.fillRect(r.x, r.y, r.width, r.height);
			bevel(g, r.x, r.y, r.width, r.height, active);
			// Other negative section values get the muted colour, and an active chip's text is
			// forced to white when drawn.
			Color color = hover ? Color.WHITE : chip.section < 0 ? new Color(0xC8B48C) : sub ? new Color(0xE4D8BC) : ORANGE;
			String label = ellipsize(fm, chip.label, r.width - 8);
			text(g, label, r.x + (r.width - fm.stringWidth(label)) / 2, ty, active ? Color.WHITE : color);
		}
		g.setClip(clip);
	}

	/**
	 * Fetches every sprite field that is still null. A null result leaves the field null, so the
	 * next render tries again.
	 */
	private void loadSprites()
	{
		if (spriteManager == null)
		{
			return;
		}
		for (int i = 0; i < CORNER_SPRITES.length; i++)
		{
			if (border[i] == null)
			{
				border[i] = spriteManager.getSprite(CORNER_SPRITES[i], 0);
			}
		}
		// The top slice also yields the bottom by a vertical flip, and the right slice yields the
		// left by a horizontal flip. Each pair is set together, so checking one slot of the pair
		// is enough.
		if (border[5] == null)
		{
			BufferedImage top = spriteManager.getSprite(314, 0);
			if (top != null)
			{
				border[5] = top;
				border[7] = ImageUtil.flipImage(top, false, true);
			}
		}
		if (border[6] == null)
		{
			BufferedImage right = spriteManager.getSprite(315, 0);
			if (right != null)
			{
				border[6] = right;
				border[4] = ImageUtil.flipImage(right, true, false);
			}
		}
		if (backing == null)
		{
			backing = spriteManager.getSprite(897, 0);
		}
		if (close == null)
		{
			close = spriteManager.getSprite(535, 0);
		}
		if (closeHover == null)
		{
			closeHover = spriteManager.getSprite(536, 0);
		}
		if (arrowUp == null)
		{
			arrowUp = spriteManager.getSprite(773, 0);
		}
		if (arrowDown == null)
		{
			arrowDown = spriteManager.getSprite(788, 0);
		}
		if (thumbTop == null)
		{
			thumbTop = spriteManager.getSprite(789, 0);
		}
		if (thumbMiddle == null)
		{
			thumbMiddle = spriteManager.getSprite(790, 0);
		}
		if (thumbBottom == null)
		{
			thumbBottom = spriteManager.getSprite(791, 0);
		}
		if (track == null)
		{
			track = spriteManager.getSprite(792, 0);
		}
	}

	private void drawBorder(Graphics2D g, Rectangle b)
	{
		BufferedImage tl = border[0];
		BufferedImage tr = border[1];
		BufferedImage bl = border[2];
		BufferedImage br = border[3];
		BufferedImage left = border[4];
		BufferedImage top = border[5];
		BufferedImage right = border[6];
		BufferedImage bottom = border[7];
		// Unless all eight slices are present, the border falls back to three nested rectangles:
		// dark, light, dark.
		if (tl == null || tr == null || bl == null || br == null || left == null || top == null || right == null || bottom == null)
		{
			g.setColor(BORDER_DARK);
			g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
			g.setColor(BORDER_LIGHT);
			g.drawRect(b.x + 1, b.y + 1, b.width - 3, b.height - 3);
			g.setColor(BORDER_DARK);
			g.drawRect(b.x + 2, b.y + 2, b.width - 5, b.height - 5);
			return;
		}

		Shape clip = g.getClip();
		// Clipping to the window keeps slices from spilling outside it.
		g.clipRect(b.x, b.y, b.width, b.height);
		// Each edge is tiled between its two corners inside its own clip, so the last tile is cut
		// at the corner, and the corners are drawn afterwards over the seams. Example: width 200
		// with 25 px corners gives a top strip 150 px wide starting at x + 25.
		clipped(g, b.x + tl.getWidth(), b.y, b.width - tl.getWidth() - tr.getWidth(), top.getHeight(), () -> tile(g, top, b.x + tl.getWidth(), b.y, b.width - tl.getWidth() - tr.getWidth(), top.getHeight()));
		clipped(g, b.x + bl.getWidth(), b.y + b.height - bottom.getHeight(), b.width - bl.getWidth() - br.getWidth(), bottom.getHeight(),
			() -> tile(g, bottom, b.x + bl.getWidth(), b.y + b.height - bottom.getHeight(), b.width - bl.getWidth() - br.getWidth(), bottom.getHeight()));
		clipped(g, b.x, b.y + tl.getHeight(), left.getWidth(), b.height - tl.getHeight() - bl.getHeight(),
			() -> tile(g, left, b.x, b.y + tl.getHeight(), left.getWidth(), b.height - tl.getHeight() - bl.getHeight()));
		clipped(g, b.x + b.width - right.getWidth(), b.y + tr.getHeight(), right.getWidth(), b.height - tr.getHeight() - br.getHeight(),
			() -> tile(g, right, b.x + b.width - right.getWidth(), b.y + tr.getHeight(), right.getWidth(), b.height - tr.getHeight() - br.getHeight()));
		g.drawImage(tl, b.x, b.y, null);
		g.drawImage(tr, b.x + b.width - tr.getWidth(), b.y, null);
		g.drawImage(bl, b.x, b.y + b.height - bl.getHeight(), null);
		g.drawImage(br, b.x + b.width - br.getWidth(), b.y + b.height - br.getHeight(), null);
		g.setClip(clip);
	}

	/**
	 * Skips an empty or negative span, which occurs when the window is smaller than its two
	 * corners, and restores the previous clip after painting.
	 */
	private static void clipped(Graphics2D g, int x, int y, int w, int h, Runnable paint)
	{
		if (w <= 0 || h <= 0)
		{
			return;
		}
		Shape before = g.getClip();
		g.clipRect(x, y, w, h);
		paint.run();
		g.setClip(before);
	}

	private void drawVerticalBar(Graphics2D g, WikiWindow window, WikiWindow.Layout l)
	{
		// The track leaves room for a 16 px arrow at each end, so height 200 gives a track from y
		// + 16 that is 168 px long. The thumb shows only when the content is taller than the
		// viewport.
		Rectangle bar = l.vbar;
		int trackStart = bar.y + 16;
		int trackLen = bar.height - 32;
		paintTrack(g, bar.x, trackStart, bar.width, trackLen, true);
		arrow(g, arrowUp, bar.x, bar.y, 0);
		arrow(g, arrowDown, bar.x, bar.y + bar.height - 16, 2);
		if (window.contentHeight > l.content.height)
		{
			WikiWindow.Thumb t = WikiWindow.thumb(trackStart, trackLen, l.content.height, window.contentHeight, window.scrollY);
			paintThumb(g, bar.x, t.pos, bar.width, t.size, true, window.hover == WikiWindow.Part.THUMB);
		}
	}

	private void drawHorizontalBar(Graphics2D g, WikiWindow window, WikiWindow.Layout l)
	{
		Rectangle bar = l.hbar;
		int trackStart = bar.x + 16;
		int trackLen = bar.width - 32;
		paintTrack(g, trackStart, bar.y, trackLen, bar.height, false);
		// The up and down sprites are passed with quarter turns 3 and 1, which arrow() always
		// draws as polygons. This thumb is drawn whenever the bar exists.
		arrow(g, arrowUp, bar.x, bar.y, 3);
		arrow(g, arrowDown, bar.x + bar.width - 16, bar.y, 1);
		WikiWindow.Thumb t = WikiWindow.thumb(trackStart, trackLen, l.content.width, window.contentWidth, window.scrollX);
		paintThumb(g, t.pos, bar.y, t.size, bar.height, false, window.hover == WikiWindow.Part.HTHUMB);
	}

	private void paintTrack(Graphics2D g, int x, int y, int w, int h, boolean vertical)
	{
		if (w <= 0 || h <= 0)
		{
			return;
		}
		g.setColor(TRACK);
		g.fillRect(x, y, w, h);
		// Only the vertical track tiles the sprite, while the horizontal track stays flat TRACK
		// colour.
		if (track != null && vertical)
		{
			Shape clip = g.getClip();
			g.clipRect(x, y, w, h);
			tile(g, track, x, y, w, h);
			g.setClip(clip);
		}
	}

	private static void arrow(Graphics2D g, BufferedImage sprite, int x, int y, int quarterTurns)
	{
		int s = 16;
		// Sprites are used only for turns 0 and 2. Turns 1 and 3, or a missing sprite, get a
		// bevelled 16 px square with an orange triangle, where 1 points right, 2 down, 3 left and
		// the default points up.
		if (sprite != null && (quarterTurns == 0 || quarterTurns == 2))
		{
			g.drawImage(sprite, x, y, s, s, null);
			return;
		}
		g.setColor(BUTTON);
		g.fillRect(x, y, s, s);
		bevel(g, x, y, s, s, false);
		g.setColor(ORANGE);
		int cx = x + s / 2;
		int cy = y + s / 2;
		int[] xs;
		int[] ys;
		switch (quarterTurns)
		{
			case 1:
				xs = new int[]{cx - 2, cx + 3, cx - 2};
				ys = new int[]{cy - 4, cy, cy + 4};
				break;
			case 2:
				xs = new int[]{cx - 4, cx, cx + 4};
				ys = new int[]{cy - 2, cy + 3, cy - 2};
				break;
			case 3:
				xs = new int[]{cx + 2, cx - 3, cx + 2};
				ys = new int[]{cy - 4, cy, cy + 4};
				break;
			default:
				xs = new int[]{cx - 4, cx, cx + 4};
				ys = new int[]{cy + 2, cy - 3, cy + 2};
				break;
		}
		g.fillPolygon(xs, ys, 3);
	}

	private void paintThumb(Graphics2D g, int x, int y, int w, int h, boolean vertical, boolean hover)
	{
		// A vertical thumb taller than its two caps is built from sprites: the middle is tiled
		// between the caps and the caps are stretched to the width. Caps of 5 px each and h 40
		// give a 30 px middle starting at y + 5. Hover adds a white wash at alpha 30.
		if (vertical && thumbTop != null && thumbMiddle != null && thumbBottom != null && h > thumbTop.getHeight() + thumbBottom.getHeight())
		{
			Shape clip = g.getClip();
			int midY = y + thumbTop.getHeight();
			int midH = h - thumbTop.getHeight() - thumbBottom.getHeight();
			g.clipRect(x, midY, w, midH);
			tile(g, thumbMiddle, x, midY, w, midH);
			g.setClip(clip);
			g.drawImage(thumbTop, x, y, w, thumbTop.getHeight(), null);
			g.drawImage(thumbBottom, x, y + h - thumbBottom.getHeight(), w, thumbBottom.getHeight(), null);
			if (hover)
			{
				g.setColor(new Color(255, 255, 255, 30));
				g.fillRect(x, y, w, h);
			}
			return;
		}
		// Otherwise the thumb is a flat bevelled block that lightens on hover.
		g.setColor(hover ? BUTTON_HOVER : BUTTON);
		g.fillRect(x, y, w, h);
		bevel(g, x, y, w, h, false);
	}

	private static void drawGrip(Graphics2D g, Rectangle r, boolean hover)
	{
		g.setColor(hover ? ORANGE : BORDER_LIGHT);
		for (int i = 0; i < 3; i++)
		{
			// Three diagonal strokes sit near the bottom-right corner, at offsets of 4, 7 and 10
			// px.
			int off = 4 + i * 3;
			g.drawLine(r.x + r.width - 3, r.y + r.height - off, r.x + r.width - off, r.y + r.height - 3);
		}
	}

	private static void button(Graphics2D g, Rectangle r, String label, boolean hover, boolean down)
	{
		// Pressed wins over hover for the fill. A pressed button is bevelled inset and its label
		// moves 1 px right and down, and the label turns white on hover.
		g.setColor(down ? BUTTON_DOWN : hover ? BUTTON_HOVER : BUTTON);
		g.fillRect(r.x, r.y, r.width, r.height);
		bevel(g, r.x, r.y, r.width, r.height, down);
		FontMetrics fm = g.getFontMetrics();
		int tx = r.x + (r.width - fm.stringWidth(label)) / 2 + (down ? 1 : 0);
		int ty = r.y + (r.height + fm.getAscent()) / 2 - 1 + (down ? 1 : 0);
		text(g, label, tx, ty, hover ? Color.WHITE : ORANGE);
	}

	private static void drawMagnifier(Graphics2D g, Rectangle button, boolean hover, boolean down)
	{
		// The stroke and colour are saved and restored, so the 1.5 px stroke does not leak into
		// later drawing.
		Stroke previousStroke = g.getStroke();
		Color previousColor = g.getColor();
		int offset = down ? 1 : 0;
		int centerX = button.x + button.width / 2 + offset;
		int centerY = button.y + button.height / 2 + offset;
		g.setColor(hover ? Color.WHITE : ORANGE);
		g.setStroke(new BasicStroke(1.5f));
		g.drawOval(centerX - 6, centerY - 6, 9, 9);
		g.drawLine(centerX + 2, centerY + 2, centerX + 6, centerY + 6);
		g.setStroke(previousStroke);
		g.setColor(previousColor);
	}

	private static void bevel(Graphics2D g, int x, int y, int w, int h, boolean inset)
	{
		// A dark outer frame is drawn with light inner lines on the top and left and dark ones on
		// the bottom and right, and inset swaps the two inner colours.
		g.setColor(BORDER_DARK);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(inset ? new Color(0x2A241C) : BORDER_LIGHT);
		g.drawLine(x + 1, y + 1, x + w - 2, y + 1);
		g.drawLine(x + 1, y + 1, x + 1, y + h - 2);
		g.setColor(inset ? BORDER_LIGHT : new Color(0x2A241C));
		g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
		g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 2);
	}

	private void drawTooltip(Graphics2D g, String text, Point mouse, Rectangle window)
	{
		g.setFont(FontManager.getRunescapeSmallFont());
		FontMetrics fm = g.getFontMetrics();
		// The limit of -1 keeps empty trailing lines, so each newline adds a row of height.
		String[] lines = text.split("\\n", -1);
		int textWidth = 0;
		for (String line : lines)
		{
			textWidth = Math.max(textWidth, fm.stringWidth(line));
		}
		// Width is the widest line plus 8, capped at the window width minus 8, and each line is
		// trimmed to fit inside it.
		int w = Math.min(textWidth + 8, window.width - 8);
		int h = lines.length * fm.getHeight() + 2;
		// The tooltip sits 12 px right of and 20 px below the cursor. It flips above the cursor
		// when it would pass 4 px short of the window bottom, and it is clamped within 4 px of
		// both side edges, with the left edge taking priority.
		int x = Math.min(mouse.x + 12, window.x + window.width - w - 4);
		int y = mouse.y + 20;
		if (y + h > window.y + window.height - 4)
		{
			y = mouse.y - h - 6;
		}
		x = Math.max(window.x + 4, x);
		g.setColor(TOOLTIP_BG);
		g.fillRect(x, y, w, h);
		g.setColor(Color.BLACK);
		g.drawRect(x, y, w - 1, h - 1);
		for (int i = 0; i < lines.length; i++)
		{
			String line = ellipsize(fm, lines[i], w - 8);
			g.drawString(line, x + 4, y + fm.getAscent() + 1 + i * fm.getHeight());
		}
	}

	/**
	 * Turns a link into tooltip text, testing the prefixes in order. Skill and bonus payloads are
	 * URL-safe Base64 decoded as UTF-8 and shown as is, with a fixed label when decoding fails. A
	 * price value of "ha" in any case selects High Alchemy, and anything else selects the Grand
	 * Exchange.
	 */
	private static String describe(String href)
	{
		if (href.startsWith("#essentialsplus-skill:"))
		{
			try
			{
				return new String(Base64.getUrlDecoder().decode(href.substring("#essentialsplus-skill:".length())), StandardCharsets.UTF_8);
			}
			catch (IllegalArgumentException ignored)
			{
				return "Skill progress";
			}
		}
		if (href.startsWith("#essentialsplus-bonus:"))
		{
			try
			{
				return new String(Base64.getUrlDecoder().decode(href.substring("#essentialsplus-bonus:".length())), StandardCharsets.UTF_8);
			}
			catch (IllegalArgumentException ignored)
			{
				return "Equipment bonuses";
			}
		}
		if (href.startsWith("#essentialsplus-price:"))
		{
			return href.substring("#essentialsplus-price:".length()).equalsIgnoreCase("ha") ? "Show High Alchemy prices" : "Show Grand Exchange prices";
		}
		// The hop prefix has no leading "#". Its target is "skip-N", "next" or else a world shown
		// verbatim.
		if (href.startsWith("essentialsplus-hop:"))
		{
			String target = href.substring("essentialsplus-hop:".length());
			if (target.startsWith("skip-"))
			{
				return "Skip " + target.substring("skip-".length()) + " worlds (set to 0 stock) and hop";
			}
			if ("next".equalsIgnoreCase(target))
			{
				return "Hop to next fullest world";
			}
			return "Hop to World " + target;
		}
		// For wiki page links, "+" is escaped first so it survives decoding as a plus and not a
		// space, and on bad escapes the raw text is kept. Underscores become spaces and "#"
		// becomes " > ", so "Some_page#Uses" reads "Some page > Uses".
		String internal = WikiApi.BASE + "/w/";
		if (href.startsWith(internal))
		{
			String t = href.substring(internal.length());
			try
			{
				t = URLDecoder.decode(t.replace("+", "%2B"), StandardCharsets.UTF_8);
			}
			catch (IllegalArgumentException e)
			{
			}
			return t.replace('_', ' ').replace("#", " > ");
		}
		// Other fragments read as sections, and anything left over is marked as opening in the
		// browser.
		if (href.startsWith("#"))
		{
			return "Section: " + href.substring(1).replace('_', ' ');
		}
		return href + " (browser)";
	}

	/**
	 * Repeats the image from x,y in steps of its own size until w by h is covered. The last row
	 * and column may overrun, which is why callers clip first, and a zero-sized image returns
	 * early to avoid an endless loop.
	 */
	private static void tile(Graphics2D g, BufferedImage img, int x, int y, int w, int h)
	{
		int iw = img.getWidth();
		int ih = img.getHeight();
		if (iw <= 0 || ih <= 0)
		{
			return;
		}
		for (int ty = y; ty < y + h; ty += ih)
		{
			for (int tx = x; tx < x + w; tx += iw)
			{
				g.drawImage(img, tx, ty, null);
			}
		}
	}

	private static void text(Graphics2D g, String s, int x, int y, Color color)
	{
		// A black copy offset 1 px down and right acts as a drop shadow under the coloured text.
		g.setColor(SHADOW);
		g.drawString(s, x + 1, y + 1);
		g.setColor(color);
		g.drawString(s, x, y);
	}

	/**
	 * Null gives "" and text that fits is returned unchanged. Otherwise characters are dropped
	 * from the end one at a time with "..." appended until the result fits, and "" comes back if
	 * even one character plus "..." is too wide.
	 */
	private static String ellipsize(FontMetrics fm, String s, int max)
	{
		if (s == null)
		{
			return "";
		}
		if (fm.stringWidth(s) <= max)
		{
			return s;
		}
		for (int i = s.length() - 1; i > 0; i--)
		{
			String t = s.substring(0, i) + "...";
			if (fm.stringWidth(t) <= max)
			{
				return t;
			}
		}
		return "";
	}
}
