/*
 * Shows wiki pages or locally built HTML in a floating window drawn on the game canvas, with a
 * title bar, scroll bars, table-of-contents chips, a resize grip and optional player or world-hop
 * buttons. Wiki pages are fetched and sanitized on the executor; the result is installed on the
 * EDT only if loadSeq still matches, so an older load that finishes late is dropped. Each input
 * handler first turns the pointer into a Part through partAt, which builds a Layout from the
 * current bounds. It then scrolls, drags, opens a link or passes the action to the Host. Scroll
 * changes end in repaint, which renders the view into the volatile frame image that render code
 * reads.
 */
package com.example.essentialsplus.wiki;

import com.example.essentialsplus.player.PlayerHiscoreHistory;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.IntSupplier;

import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

import net.runelite.client.ui.FontManager;
import net.runelite.client.util.LinkBrowser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WikiWindow
{
	private static final Logger log = LoggerFactory.getLogger(WikiWindow.class);

	// Chrome geometry, in canvas pixels.
	static final int TITLE_H = 30;
	static final int SCROLL_W = 16;
	static final int PAD = 6;
	/**
	 * Lower limits enforced by clampBounds and by the grip drag; they are also the floor for
	 * auto-fitted sizes.
	 */
	static final int MIN_W = 300;
	static final int MIN_H = 220;
	/**
	 * Auto-fit targets for helper settings and prediction analytics; the stock view uses 330 by
	 * 500 instead (see fitHelperSettingsBounds).
	 */
	private static final int HELPER_WIDTH = 420;
	private static final int HELPER_MAX_HEIGHT = 560;
	/**
	 * Side of the square resize handle in the bottom-right corner; partAt tests it first, so it
	 * wins over any part it overlaps.
	 */
	static final int GRIP = 14;
	static final int CHIP_H = 16;
	static final int CHIP_GAP = 4;

	/**
	 * Pixels per wheel notch; the precise rotation is scaled by it, so half a notch scrolls 24
	 * pixels.
	 */
	private static final int WHEEL_STEP = 48;
	private static final int ARROW_STEP = 24;
	/**
	 * Most back entries kept; navigate drops the oldest beyond this.
	 */
	private static final int HISTORY = 50;
	/**
	 * Negative values mark the toggle chips, so a chip whose section is zero or more is an index
	 * into sections.
	 */
	static final int CHIP_LABEL = -1, CHIP_MORE = -2, CHIP_LESS = -3;
	/**
	 * Href and content-key prefixes that openLink and the content checks recognise; the ones
	 * starting with '#' must be tested before openLink's generic in-page anchor branch, which
	 * matches any '#'.
	 */
	public static final String TRACKED_PLAYERS_KEY = "tracked-players";
	public static final String OPEN_PLAYER_LINK = "essentialsplus-player:";
	public static final String UNTRACK_PLAYER_LINK = "essentialsplus-untrack:";
	public static final String PRICE_MODE_LINK = "#essentialsplus-price:";
	public static final String BONUS_TOOLTIP_LINK = "#essentialsplus-bonus:";
	public static final String SKILL_TOOLTIP_LINK = "#essentialsplus-skill:";
	public static final String PLAYER_PROGRESS_LINK = "#essentialsplus-progress:";
	public static final String HELPER_SETTINGS_LINK = "essentialsplus-helper:";
	public static final String HOP_WORLD_LINK = "essentialsplus-hop:";
	/**
	 * contentKey prefix for player stats content, which also gets the category rail and the player
	 * tool row.
	 */
	private static final String PLAYER_EQUIPMENT_PREFIX = "player-equipment:";
	/**
	 * Created lazily by metrics() and shared by all windows.
	 */
	private static FontMetrics chipMetrics;

	/**
	 * Callbacks through which the window hands user actions and lifecycle events to its owner
	 * instead of carrying them out itself.
	 */
	interface Host
	{
		void openInNewWindow(String pageTitle, String anchor, WikiWindow parent);
		void searchPlayer(WikiWindow window, String name);
		void selectPlayerRange(WikiWindow window, PlayerHiscoreHistory.Range range);
		void togglePlayerTracking(WikiWindow window, String name);
		void showTrackedPlayers(WikiWindow window);
		void openTrackedPlayer(WikiWindow window, String name);
		void untrackPlayer(WikiWindow window, String name);
		void playerProgressAction(WikiWindow window, String action);
		void helperSettingsAction(WikiWindow window, String action);
		void hopToWorld(WikiWindow window, int worldId);
		void hopToNextFullestWorld(WikiWindow window);
		void skipWorldsAndHop(WikiWindow window, int skipCount);
		void closed(WikiWindow window);
		void saveBounds(Rectangle bounds);
		void pageOpened(String title);
	}

	/**
	 * Hit-test result; NONE means the window claims no input, and FRAME means a point inside the
	 * bounds that belongs to no other part.
	 */
	enum Part
	{
		NONE, TITLE, CLOSE, EXTERNAL, BACK,
		PLAYER_SEARCH, TRACK_PLAYER, TRACKED_LIST,
		BABA_YAGA_HOP_NEXT, BABA_YAGA_SKIP_5, BABA_YAGA_SKIP_10, BABA_YAGA_SKIP_20,
		TOC, CATEGORY_RAIL, UP, DOWN, TRACK, THUMB, LEFT, RIGHT, HTRACK, HTHUMB, GRIP,
		CONTENT, FRAME
	}

	/** Computes the geometry of all parts from the current bounds and chrome sizes. */
	static final class Layout
	{
		/**
		 * Canvas coordinates throughout; playerSearch, trackPlayer, trackedList, the four babaYaga
		 * rectangles, categoryRail and hbar are null when their feature is off, so callers
		 * null-check them.
		 */
		final Rectangle bounds, title, close, external, back, playerSearch, trackPlayer, trackedList,
			babaYagaHopNext, babaYagaSkip5, babaYagaSkip10, babaYagaSkip20,
			toc, content, categoryRail, vbar, hbar, grip;

		Layout(Rectangle b, int border, int corner, int externalWidth, boolean horizontal, int tocHeight,
			boolean showPlayerTools, boolean showCategoryRail, boolean isBabaYaga)
		{
			bounds = b;
			// Inset of the back and close buttons from the side edges, clearing both the border
			// and the rounded corner; border 6 and corner 6 give max(10, 8) = 10.
			int side = Math.max(border + 4, corner + 2);
			title = new Rectangle(b.x + border, b.y + border, b.width - 2 * border, TITLE_H);
			// With bounds x 60 and width 520, and side 10, the close button starts at 544, and a
			// 96-wide external button starts at 544 - 6 - 96 = 442.
			close = new Rectangle(b.x + b.width - side - 26, b.y + border + 3, 26, TITLE_H - 7);
			external = new Rectangle(close.x - PAD - externalWidth, b.y + border + 6, externalWidth, 18);
			back = new Rectangle(b.x + side, b.y + border + 6, 40, 18);

			// Edges of the content column; for bounds x 60, width 520 and border 6 they run from
			// 72 to 568.
			int left = b.x + border + PAD;
			int right = b.x + b.width - border - PAD;
			int top = title.y + title.height + 2;
			toc = new Rectangle(left, top + 2, right - left, tocHeight);
			// An empty table of contents keeps zero height, so the content starts right under the
			// title bar.
			if (tocHeight > 0)
			{
				top = toc.y + toc.height + 4;
			}
			// Bottom of the scrollable area; each bottom button row below moves it up.
			int bottom = b.y + b.height - border - PAD;
			// Right-aligned row: track button, tracked-list button, then a 20-px search button.
			// With left 72 and right 568, actionWidth is 194 and buttonWidth is (194 - 32) / 2 =
			// 81. The track button covers 374 to 455, the list button 459 to 544 after the 24-px
			// trim, and the search button 548 to 568.
			if (showPlayerTools)
			{
				int actionWidth = Math.min(194, right - left);
				int searchWidth = 20;
				int buttonWidth = (actionWidth - searchWidth - 12) / 2;
				int actionY = bottom - 20;
				trackPlayer = new Rectangle(right - actionWidth, actionY, buttonWidth, 20);
				trackedList = new Rectangle(trackPlayer.x + buttonWidth + 4, actionY,
					actionWidth - buttonWidth - 4, 20);
				trackedList.width -= (searchWidth + 4);
				playerSearch = new Rectangle(right - searchWidth, actionY, searchWidth, 20);
				bottom = actionY - 4;
			}
			else
			{
				playerSearch = trackPlayer = trackedList = null;
			}

			// Baba Yaga Stock HUD buttons at bottom
			if (isBabaYaga)
			{
				int hopH = 20;
				int skipH = 18;
				int skipGap = 3;
				int skipY = bottom - skipH;
				int hopY = skipY - skipGap - hopH;

				babaYagaHopNext = new Rectangle(left, hopY, (right - left) - 14 - 2, hopH);
				int totalSkipW = (right - left) - 14 - 2;
				// Three buttons with two 3-px gaps, the last taking any remainder. A total of 481
				// gives btnW (481 - 6) / 3 = 158 and the last button 481 - 2 * 161 = 159.
				int btnW = (totalSkipW - 2 * skipGap) / 3;
				babaYagaSkip5 = new Rectangle(left, skipY, btnW, skipH);
				babaYagaSkip10 = new Rectangle(left + btnW + skipGap, skipY, btnW, skipH);
				babaYagaSkip20 = new Rectangle(left + 2 * (btnW + skipGap), skipY, totalSkipW - 2 * (btnW + skipGap), skipH);
				
				bottom = hopY - 4;
			}
			else
			{
				babaYagaHopNext = babaYagaSkip5 = babaYagaSkip10 = babaYagaSkip20 = null;
			}

			// Height taken from the bottom for a horizontal bar, so the vertical bar, rail and
			// content all stop above it.
			int hbarH = horizontal ? SCROLL_W : 0;
			vbar = new Rectangle(right - SCROLL_W, top, SCROLL_W, bottom - top - hbarH);
			// An 8-px marker strip sits 2 px left of the vertical bar, and the content narrows to
			// make room for it.
			if (showCategoryRail)
			{
				final int markerWidth = 8;
				final int markerGap = 2;
				categoryRail = new Rectangle(vbar.x - markerGap - markerWidth, top,
					markerWidth, bottom - top - hbarH);
				content = new Rectangle(left, top, categoryRail.x - 4 - left, bottom - top - hbarH);
			}
			else
			{
				categoryRail = null;
				content = new Rectangle(left, top, vbar.x - 4 - left, bottom - top - hbarH);
			}
			// As wide as the content, so it never runs under the vertical bar.
			hbar = horizontal ? new Rectangle(left, bottom - SCROLL_W, content.width, SCROLL_W) : null;
			// Anchored to the outer corner of the bounds, ignoring the border.
			grip = new Rectangle(b.x + b.width - GRIP, b.y + b.height - GRIP, GRIP, GRIP);
		}
	}

	/** The scroll bar thumb as a (position, size) pair along one track axis. */
	static final class Thumb
	{
		final int pos, size;

		Thumb(int pos, int size)
		{
			this.pos = pos;
			this.size = size;
		}
	}

	// Navigation state (EDT only)
	private final WikiApi api;
	private final ExecutorService executor;
	private final IntSupplier canvasWidth;
	private final IntSupplier canvasHeight;
	private final Host host;
	/**
	 * Back stack with the most recent entry first (push and poll).
	 */
	private final Deque<Entry> history = new ArrayDeque<>();
	/**
	 * Null while loading, after a failed local render and after close; repaint, linkAt and
	 * relayout do nothing then.
	 */
	private WikiDocumentView view;
	/**
	 * Incremented by every navigate, openContent and close. A background load compares the number
	 * it captured with this one and discards its result on mismatch.
	 */
	private int loadSeq;
	/**
	 * Whether the chip list shows subsections and may use more than two rows; reset whenever a new
	 * document is installed.
	 */
	private boolean tocExpanded;

	/** Read from the render/input threads. */
	volatile boolean open;
	/**
	 * Writers always assign a freshly built Rectangle and never modify the current one, so readers
	 * on other threads see a consistent rectangle.
	 */
	volatile Rectangle bounds;
	volatile int border = 6, corner = 6, externalWidth = 96;
	/** Plain volatile references are enough: they are swapped wholesale, never mutated. */
	volatile String title = "", contentKey, playerSearchName = "";
	/**
	 * Reset to DAILY by navigate and whenever openContent receives a different key.
	 */
	volatile PlayerHiscoreHistory.Range playerStatsRange = PlayerHiscoreHistory.Range.DAILY;
	volatile boolean playerHaPrices;
	/**
	 * Non-null while loading or after a failure; linkAt ignores the content while it is set.
	 */
	volatile String status;
	/**
	 * Latest rendered viewport image; cleared as soon as new content starts loading.
	 */
	volatile BufferedImage frame;
	/**
	 * Scroll offsets and document size in content pixels; the sizes come from the view after each
	 * layout.
	 */
	volatile int scrollX, scrollY, contentWidth, contentHeight;

	volatile boolean playerTracked;
	
	volatile String babaYagaHopLabel = "Hop next best";
	volatile String babaYagaHopTooltip;

	/**
	 * Falls back to the default text when the label has been set to null.
	 */
	String babaYagaHopButtonLabel()
	{
		return babaYagaHopLabel != null ? babaYagaHopLabel : "Hop next best";
	}

	String babaYagaHopTooltip()
	{
		return babaYagaHopTooltip;
	}

	/**
	 * Headings of the current document. currentSection stops at the first heading below its
	 * threshold, so it relies on them being in ascending y.
	 */
	volatile List<Section> sections = Collections.emptyList();
	volatile Toc toc = Toc.EMPTY;
	/**
	 * Not reset by navigation, so a hidden contents list stays hidden on later pages.
	 */
	volatile boolean tocHidden;
	/**
	 * Index into toc.chips and into sections respectively; -1 when nothing is hovered.
	 */
	volatile int hoverChip = -1, hoverCategorySection = -1;
	volatile Part hover = Part.NONE, pressed = Part.NONE;
	volatile String hoverLink;
	volatile Point mouse = new Point();
	/**
	 * Mirrors whether history is non-empty; partAt offers BACK only while this is true.
	 */
	volatile boolean canGoBack;
	/** Last time the window was drawn; partAt ignores input while this is stale. */
	volatile long lastDrawn;

	/** Title of the loaded wiki page; null for locally generated content. */
	private String currentTitle;

	/**
	 * Part being dragged; presses on FRAME also start a TITLE drag.
	 */
	private Part drag = Part.NONE;
	private HelperSliderView sliderDrag;
	/**
	 * dragDx and dragDy hold the pointer's offset to the window origin when moving, or to the
	 * bottom-right corner when resizing. dragStartScroll and dragStartMouse anchor thumb drags.
	 */
	private int dragDx, dragDy, dragStartScroll, dragStartMouse;
	/**
	 * Set when a grip drag ends; from then on fitHelperSettingsBounds leaves the size alone. close
	 * resets it.
	 */
	private boolean userResized;
	/**
	 * Lets scrollToCurrentWorld scroll once per anchor, so later refits do not undo the user's own
	 * scrolling.
	 */
	private String lastAutoScrolledAnchor;

	/**
	 * Does not open the window. Without saved bounds it starts at 60,40 with size 520 by 420.
	 */
	WikiWindow(WikiApi api, ExecutorService executor, IntSupplier canvasWidth, IntSupplier canvasHeight,
		Rectangle initialBounds, Host host)
	{
		this.api = api;
		this.executor = executor;
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.host = host;
		this.bounds = initialBounds != null ? initialBounds : new Rectangle(60, 40, 520, 420);
	}

	boolean isOpen()
	{
		return open;
	}

	/**
	 * Pushes the current page onto history and starts the new one at the top unless an anchor is
	 * given.
	 */
	void open(String pageTitle, String anchor)
	{
		navigate(pageTitle, anchor, true, 0);
	}

	/**
	 * Bumping loadSeq makes a page load still in flight drop its result. Clearing userResized and
	 * the auto-scroll anchor lets the next helper view be auto-fitted and auto-scrolled again.
	 */
	void close()
	{
		open = false;
		loadSeq++;
		frame = null;
		view = null;
		drag = Part.NONE;
		sliderDrag = null;
		hover = Part.NONE;
		userResized = false;
		lastAutoScrolledAnchor = null;
		host.closed(this);
	}

	Layout layout()
	{
		return layout(bounds);
	}

	/**
	 * A horizontal bar is added only when the document is wider than the viewport computed without
	 * one.
	 */
	Layout layout(Rectangle b)
	{
		return new Layout(b, border, corner, externalWidth,
			contentWidth > 0 && viewportWidth(b) < contentWidth, toc.height, isPlayerToolsContent(), isPlayerEquipmentContent(),
			isBabaYagaStockContent());
	}

	/** Content width for a candidate bounds, accounting for a vertical scroll bar. */
	private int viewportWidth(Rectangle b)
	{
		// The probe passes no horizontal bar and no table of contents; both change only heights,
		// so the returned width equals the real content width.
		return new Layout(b, border, corner, externalWidth, false, 0, isPlayerToolsContent(), isPlayerEquipmentContent(), isBabaYagaStockContent()).content.width;
	}

	boolean isPlayerEquipmentContent()
	{
		return contentKey != null && contentKey.startsWith(PLAYER_EQUIPMENT_PREFIX);
	}

	boolean isHelperSettingsContent()
	{
		return contentKey != null && contentKey.startsWith("helper-settings:");
	}

	boolean isBabaYagaStockContent()
	{
		return "baba-yaga-stock".equals(contentKey);
	}

	boolean isBabaYagaAnalyticsContent()
	{
		return "baba-yaga-prediction-analytics".equals(contentKey);
	}

	/**
	 * Width is fitted first, keeping the old centre, and relayout then reflows the document so
	 * contentHeight reflects the new wrap. Height is fitted from that result. On a 1000-px canvas
	 * maxWidth is 976, so the width becomes 420, or 330 for the stock view.
	 */
	void fitHelperSettingsBounds()
	{
		if ((!isHelperSettingsContent() && !isBabaYagaStockContent() && !isBabaYagaAnalyticsContent()) || view == null)
		{
			return;
		}
		int targetWidth = isBabaYagaStockContent() ? 330 : HELPER_WIDTH;
		int targetMaxHeight = isBabaYagaStockContent() ? 500 : HELPER_MAX_HEIGHT;
		int cw = canvasWidth.getAsInt();
		// Without a known canvas width the target is used as is; otherwise 12 px is left on each
		// side, but the width never drops below MIN_W.
		int maxWidth = cw > 0 ? Math.max(MIN_W, cw - 24) : targetWidth;
		int width = Math.min(targetWidth, maxWidth);
		Rectangle b = new Rectangle(bounds);
		if (!userResized && b.width != width)
		{
			int centerX = b.x + b.width / 2;
			b.width = width;
			b.x = centerX - width / 2;
			bounds = b;
			clampBounds();
			relayout();
		}

		Layout l = layout();
		// Everything in the window that is not the scrollable content: title bar, table of
		// contents, button rows and borders.
		int chromeHeight = bounds.height - l.content.height;
		int ch = canvasHeight.getAsInt();
		int maxHeight = ch > 0 ? Math.max(MIN_H, Math.min(targetMaxHeight, ch - 24)) : targetMaxHeight;
		// Example: content 300 tall plus 80 of chrome plus 2 gives 382. On a 400-px canvas,
		// maxHeight is max(220, min(560, 376)) = 376, so the height becomes 376.
		int height = Math.max(MIN_H, Math.min(maxHeight, contentHeight + chromeHeight + 2));
		if (!userResized && bounds.height != height)
		{
			b = new Rectangle(bounds);
			b.height = height;
			bounds = b;
			clampBounds();
			relayout();
		}

		if (isBabaYagaStockContent() && view != null)
		{
			scrollToCurrentWorld(view);
		}
	}

	/**
	 * Centres the row of the anchor that findAnchor returns for the prefix "current-world-",
	 * assuming a 20-px row. An anchor at y 400 in a 300-px viewport gives 410 - 150 = 260 before
	 * clamping.
	 */
	private void scrollToCurrentWorld(WikiDocumentView v)
	{
		if (v == null) return;
		String anchor = v.findAnchor("current-world-");
		if (anchor == null || anchor.equals(lastAutoScrolledAnchor)) return;

		int targetY = v.anchorY(anchor);
		// A negative y means the anchor was not found; nothing is recorded, so a later call tries
		// again.
		if (targetY >= 0)
		{
			Layout l = layout();
			int rowHeight = 20;
			int rowCenter = targetY + rowHeight / 2;
			scrollY = clampScrollY(rowCenter - l.content.height / 2);
			lastAutoScrolledAnchor = anchor;
			repaint();
		}
	}

	/**
	 * The player tool row appears for stats content and for the tracked-players list.
	 */
	private boolean isPlayerToolsContent()
	{
		return isPlayerEquipmentContent() || TRACKED_PLAYERS_KEY.equals(contentKey);
	}

	public String playerSearchName()
	{
		return playerSearchName;
	}

	public PlayerHiscoreHistory.Range playerStatsRange()
	{
		return playerStatsRange;
	}

	public boolean playerHaPrices()
	{
		return playerHaPrices;
	}

	/** Navigates to a page; pushes the current page onto the history unless told not to. */
	private void navigate(String pageTitle, String anchor, boolean push, int restoreScroll)
	{
		// Blank titles are ignored and do not open the window.
		if (pageTitle == null || pageTitle.trim().isEmpty())
		{
			return;
		}
		if (!open)
		{
			open = true;
			// Saved bounds may no longer fit the canvas, so they are clamped when the window
			// opens.
			clampBounds();
		}
		// Pushes only when the current document is a wiki page (local content has a null
		// currentTitle) and the title differs ignoring case, so reloading the same page adds no
		// duplicate back entry.
		if (push && currentTitle != null && !currentTitle.equalsIgnoreCase(pageTitle))
		{
			history.push(new Entry(currentTitle, scrollY));
			while (history.size() > HISTORY)
			{
				history.removeLast();
			}
		}
		canGoBack = !history.isEmpty();
		// Captured by both callbacks below to detect a newer load or a close.
		int seq = ++loadSeq;
		// Drops local-content state and the old rendering, so the window shows the loading status
		// instead of stale content.
		contentKey = null;
		playerSearchName = "";
		playerStatsRange = PlayerHiscoreHistory.Range.DAILY;
		currentTitle = pageTitle;
		title = pageTitle;
		status = "Loading...";
		frame = null;
		hoverLink = null;
		hoverCategorySection = -1;
		sections = Collections.emptyList();
		toc = Toc.EMPTY;
		// Captured on the EDT so the worker sizes images for the viewport as it was when the
		// request was made.
		int width = viewportWidth();

		executor.execute(() ->
		{
			try
			{
				WikiApi.Page page = api.fetchPage(pageTitle);
				String raw = page.html;
				// File pages show the file itself at the top; sanitize() fits it to the
				// window and it is fetched like any other image.
				if (page.title.startsWith("File:"))
				{
					// "File:" is five characters, so substring(5) strips the namespace before
					// encoding.
					String src = WikiApi.BASE + "/images/" + WikiApi.encodeTitle(page.title.substring(5));
					raw = "<p style=\"text-align:center\"><img src=\"" + src + "\"></p>" + raw;
				}
				// Images are capped just under the viewport width, never below 120; a 500-px
				// viewport gives 476.
				int maxImage = Math.max(120, width - 24);
				// First pass without images, used only to collect image URLs.
				WikiHtml.Result first = WikiHtml.sanitize(raw, maxImage, null);
				List<String> urls = new ArrayList<>(first.images);
				// Fetches at most the first 250 URLs.
				Map<String, BufferedImage> images = api.fetchImages(
					urls.size() > 250 ? urls.subList(0, 250) : urls, 12000L);
				// Second pass, now with the fetched images, produces the HTML that is shown.
				WikiHtml.Result html = WikiHtml.sanitize(raw, maxImage, images);
				// The document is built on the worker; only view creation and layout run on the
				// EDT.
				HTMLDocument doc = WikiDocumentView.buildDocument(html.html, WikiApi.pageUrl(page.title), images);
				SwingUtilities.invokeLater(() ->
				{
					if (seq != loadSeq) return;
					WikiDocumentView v = new WikiDocumentView();
					// Uses the viewport width at the moment the result arrives, so a resize during
					// loading is respected.
					v.setDocument(doc, viewportWidth());
					view = v;
					// The fetched page's title replaces the requested one, so history, link
					// comparisons and externalUrl use it.
					currentTitle = page.title;
					title = page.title;
					status = null;
					contentWidth = v.contentWidth();
					contentHeight = v.height();
					tocExpanded = false;
					sections = v.sections();
					updateToc();
					scrollX = 0;
					// An anchor overrides the restored scroll offset and leaves a 4-px margin
					// above the heading.
					int y = restoreScroll;
					if (anchor != null)
					{
						y = Math.max(0, v.anchorY(anchor) - 4);
					}
					scrollY = clampScrollY(y);
					repaint();
					host.pageOpened(page.title);
				});
			}
			catch (Exception e)
			{
				log.debug("wiki page {} failed", pageTitle, e);
				// Some exceptions have no message, so the class name is shown instead.
				String msg = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
				SwingUtilities.invokeLater(() ->
				{
					if (seq == loadSeq)
					{
						status = "Could not load page: " + msg;
					}
				});
			}
		});
	}

	/**
	 * Shows locally generated content in this window. The HTML goes through the
	 * same sanitizer as wiki pages; reopening the same {@code key} keeps the
	 * scroll position.
	 */
	void openContent(String key, String pageTitle, String html)
	{
		openContent(key, pageTitle, html, Collections.emptyMap());
	}

	/**
	 * Unlike navigate, this renders synchronously on the caller's thread. When key equals the
	 * current contentKey, the position is restored relative to the active top-level section. At
	 * scrollY 500 with that section at 420 the offset is 80; if the rebuilt document puts the
	 * section at 460, the new scroll is 540.
	 */
	void openContent(String key, String pageTitle, String html, Map<String, java.awt.image.BufferedImage> images)
	{
		if (!open)
		{
			open = true;
			clampBounds();
		}
		// Cancels any wiki page load still in flight so that it cannot replace this content.
		loadSeq++;
		boolean sameContent = key.equals(contentKey);
		int previousScrollY = scrollY;
		int previousScrollX = scrollX;
		String previousAnchor = null;
		int previousSectionOffset = 0;
		if (sameContent)
		{
			int active = currentSection(sections, previousScrollY, false);
			if (active >= 0 && active < sections.size())
			{
				previousAnchor = sections.get(active).anchor;
				previousSectionOffset = previousScrollY - sections.get(active).y;
			}
		}
		contentKey = key;
		if (!sameContent)
		{
			playerStatsRange = PlayerHiscoreHistory.Range.DAILY;
			playerHaPrices = false;
			playerTracked = false;
		}
		// Strips the seven-character "Stats: " prefix, so "Stats: Zezima" yields "Zezima"; other
		// content gets an empty name.
		playerSearchName = isPlayerEquipmentContent() && pageTitle.startsWith("Stats: ")
			? pageTitle.substring("Stats: ".length()) : "";
		// A null currentTitle marks local content: navigate pushes no history, anchor links open
		// in place rather than in a new window, and externalUrl falls back to the title.
		currentTitle = null;
		title = pageTitle;
		// Back navigation cannot return from local content to an earlier wiki page.
		history.clear();
		canGoBack = false;
		status = "Loading...";
		frame = null;
		view = null;
		sliderDrag = null;
		hoverLink = null;
		hoverCategorySection = -1;
		sections = Collections.emptyList();
		toc = Toc.EMPTY;

		try
		{
			Map<String, BufferedImage> cachedImages = images == null
				? Collections.emptyMap() : images;
			WikiHtml.Result safe = WikiHtml.sanitize(html, Math.max(120, viewportWidth() - 24), cachedImages);
			HTMLDocument doc = WikiDocumentView.buildDocument(safe.html,
				WikiApi.pageUrl(pageTitle), cachedImages);
			WikiDocumentView v = new WikiDocumentView();
			v.setDocument(doc, viewportWidth());
			view = v;
			status = null;
			contentWidth = v.contentWidth();
			contentHeight = v.height();
			tocExpanded = false;
			sections = v.sections();
			updateToc();
			if (sameContent)
			{
				int restoredY = previousScrollY;
				if (previousAnchor != null)
				{
					for (Section s : sections)
					{
						if (s.anchor.equals(previousAnchor))
						{
							restoredY = s.y + previousSectionOffset;
							break;
						}
					}
				}
				scrollX = clampScrollX(previousScrollX);
				scrollY = clampScrollY(restoredY);
			}
			else
			{
				scrollX = 0;
				scrollY = 0;
			}
			repaint();
		}
		catch (Exception e)
		{
			log.debug("local wiki window content failed", e);
			// view stays null, so only the status text is drawn.
			status = "Could not render content";
		}
	}

	/**
	 * Re-renders the existing document at the current scroll; the HTML is not rebuilt.
	 */
	void refreshContent()
	{
		if (contentKey != null && view != null)
		{
			repaint();
		}
	}

	/**
	 * Navigates without pushing, so going back never grows the stack, and restores the scroll
	 * offset saved in the entry.
	 */
	private void back()
	{
		Entry e = history.poll();
		canGoBack = !history.isEmpty();
		if (e != null)
		{
			currentTitle = null;
			navigate(e.title, null, false, e.scrollY);
		}
	}

	/** A wiki page title and its optional anchor, as parsed from a wiki page URL. */
	public static final class Target
	{
		public final String title, anchor;

		Target(String title, String anchor)
		{
			this.title = title;
			this.anchor = anchor;
		}
	}

	/**
	 * Recognises only plain article URLs under BASE + "/w/"; any query string makes it return
	 * null. For BASE + "/w/Dragon_axe#Uses" it returns the title "Dragon axe" and the anchor
	 * "Uses". Underscores are replaced after decoding, so an encoded %5F also becomes a space.
	 */
	public static Target parseWikiUrl(String href)
	{
		final String base = WikiApi.BASE + "/w/";
		if (href == null || !href.startsWith(base) || href.contains("?"))
		{
			return null;
		}
		String rest = href.substring(base.length());
		String anchor = null;
		int hash = rest.indexOf('#');
		if (hash >= 0)
		{
			anchor = decode(rest.substring(hash + 1));
			rest = rest.substring(0, hash);
		}
		return new Target(decode(rest).replace('_', ' '), anchor);
	}

	/**
	 * Tests run in a fixed order: plugin action prefixes, then in-page anchors, then wiki URLs,
	 * and last any http or https link, which opens in the browser.
	 */
	private void openLink(String href, boolean newWindow)
	{
		if (href.startsWith(HELPER_SETTINGS_LINK))
		{
			host.helperSettingsAction(this, decode(href.substring(HELPER_SETTINGS_LINK.length())));
			return;
		}
		if (href.startsWith(PLAYER_PROGRESS_LINK))
		{
			host.playerProgressAction(this, decode(href.substring(PLAYER_PROGRESS_LINK.length())));
			return;
		}
		if (href.startsWith(PRICE_MODE_LINK))
		{
			// "ha" in any case turns HA prices on and anything else turns them off; the unchanged
			// range is then handed back to the host.
			playerHaPrices = href.substring(PRICE_MODE_LINK.length()).equalsIgnoreCase("ha");
			host.selectPlayerRange(this, playerStatsRange);
			return;
		}
		// Tooltip links are swallowed on click; without these checks they would reach the '#'
		// branch and try to scroll to an anchor.
		if (href.startsWith(BONUS_TOOLTIP_LINK))
		{
			return;
		}
		if (href.startsWith(SKILL_TOOLTIP_LINK))
		{
			return;
		}
		if (href.startsWith(OPEN_PLAYER_LINK))
		{
			host.openTrackedPlayer(this, decode(href.substring(OPEN_PLAYER_LINK.length())));
			return;
		}
			if (href.startsWith(UNTRACK_PLAYER_LINK))
		{
			host.untrackPlayer(this, decode(href.substring(UNTRACK_PLAYER_LINK.length())));
			return;
		}
			if (href.startsWith(HOP_WORLD_LINK))
		{
			// The target is "next", "skip-N" or a world number; text that does not parse as a
			// number is ignored.
			String target = href.substring(HOP_WORLD_LINK.length());
			if ("next".equalsIgnoreCase(target))
			{
				host.hopToNextFullestWorld(this);
			}
			else if (target.startsWith("skip-"))
			{
				try
				{
					int count = Integer.parseInt(target.substring("skip-".length()));
					host.skipWorldsAndHop(this, count);
				}
				catch (NumberFormatException ignored)
				{
				}
			}
			else
			{
				try
				{
					int world = Integer.parseInt(target);
					host.hopToWorld(this, world);
				}
				catch (NumberFormatException ignored)
				{
				}
			}
			return;
		}
		if (href.startsWith("#"))
		{
			String anchor = decode(href.substring(1));
			// Middle-clicking an anchor opens the page in a new window, except for local content,
			// which has no title to reopen, so it scrolls in place.
			if (newWindow && currentTitle != null)
			{
				host.openInNewWindow(currentTitle, anchor, this);
			}
			else
			{
				scrollToAnchor(anchor);
			}
			return;
		}
		Target target = parseWikiUrl(href);
		if (target != null)
		{
			if (newWindow)
			{
				host.openInNewWindow(target.title, target.anchor, this);
			}
			else if (target.title.equalsIgnoreCase(currentTitle) && target.anchor != null)
			{
				scrollToAnchor(target.anchor);
			}
			else
			{
				navigate(target.title, target.anchor, true, 0);
			}
			return;
		}
		try
		{
			// URI.create throws IllegalArgumentException on malformed input; schemes other than
			// http and https are ignored.
			String scheme = URI.create(href).getScheme();
			if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
			{
				LinkBrowser.browse(href);
			}
		}
		catch (IllegalArgumentException ignored)
		{
			// Not a URL we recognize; nothing to do.
		}
	}

	/**
	 * Leaves a 4-px margin above the heading; an unknown anchor, reported as a negative y, leaves
	 * the scroll unchanged.
	 */
	private void scrollToAnchor(String anchor)
	{
		if (view != null)
		{
			int y = view.anchorY(anchor);
			if (y >= 0)
			{
				scrollY = clampScrollY(y - 4);
				repaint();
			}
		}
	}

	/**
	 * "a+b%20c" decodes to "a+b c". A malformed escape makes URLDecoder throw, and the input is
	 * then returned unchanged.
	 */
	private static String decode(String s)
	{
		try
		{
			// Keep a literal "+" instead of decoding it as a space.
			return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e)
		{
			return s;
		}
	}

	/** The URL to open in the user's browser. */
	String externalUrl()
	{
		// Local content has a null currentTitle, so its display title is used; an empty title
		// falls back to the wiki base URL.
		String t = currentTitle != null ? currentTitle : title;
		return t == null || t.isEmpty() ? WikiApi.BASE : WikiApi.pageUrl(t);
	}

	/**
	 * The active section for {@code scrollY}. In category mode ({@code
	 * includeSubsections == false}) subsections are skipped, so a table
	 * under "History" still belongs to "History" instead of its subheading.
	 */
	static int currentSection(List<Section> sections, int scrollY, boolean includeSubsections)
	{
		// Returns -1 when the first heading lies below the threshold. A heading counts once it is
		// within PAD + 2 = 8 px below scrollY; at scrollY 100, headings at y 108 or less qualify.
		int current = -1;
		for (int i = 0; i < sections.size(); i++)
		{
			Section s = sections.get(i);
			if (s.y > scrollY + PAD + 2)
			{
				break;
			}
			if (includeSubsections || s.level == 2)
			{
				current = i;
			}
		}
		return current;
	}

	private void updateToc()
	{
		// Helper settings never show a table of contents.
		if (isHelperSettingsContent())
		{
			toc = Toc.EMPTY;
			return;
		}
		List<Section> secs = sections;
		if (secs.isEmpty())
		{
			toc = Toc.EMPTY;
			return;
		}
		// Wrap within the window we have, not within the canvas.
		Layout base = new Layout(bounds, border, corner, externalWidth, false, 0, isPlayerToolsContent(), isPlayerEquipmentContent(), isBabaYagaStockContent());
		// Spans the content, the category rail and the vertical bar, because the chip rows sit
		// above all three.
		int width = base.vbar.x + base.vbar.width - base.content.x;
		FontMetrics fm = metrics();
		int rowStep = 20;

		List<Chip> chips = new ArrayList<>();
		String labelText = tocHidden ? "Contents [show]" : "Contents [hide]";
		// The show/hide label is always chip 0, at row 0.
		chips.add(new Chip(new Rectangle(0, 0, fm.stringWidth(labelText) + 4, CHIP_H), CHIP_LABEL, labelText));
		if (tocHidden)
		{
			// Only the label is shown: one row, 18 px tall.
			toc = new Toc(chips, CHIP_H + 2);
			return;
		}

		List<Integer> visible = new ArrayList<>();
		int subsections = 0;
		// Top-level headings are always candidates and deeper ones only when expanded; the rest
		// are counted toward the "more" total.
		for (int i = 0; i < secs.size(); i++)
		{
			if (secs.get(i).level == 2 || tocExpanded)
			{
				visible.add(i);
			}
			else
			{
				subsections++;
			}
		}

		// Two rows by default; expanded grows to half the window height before
		// folding the rest behind "more".
		int maxRows = tocExpanded ? Math.max(2, bounds.height / 2 / rowStep) : 2;
		// The first section chip starts after the label plus a double gap.
		int x = chips.get(0).rect.width + CHIP_GAP * 2, row = 0;
		int placed = 0;
		for (Integer integer : visible)
		{
			int idx = integer;
			String text = secs.get(idx).title;
			int w = fm.stringWidth(text) + 10;
			// Wraps only when a chip is not already at the start of a row, so an overlong title
			// still gets a row of its own, clipped to the width.
			if (x > 0 && x + w > width)
			{
				row++;
				x = 0;
			}
			if (row >= maxRows)
			{
				break;
			}
			chips.add(new Chip(new Rectangle(x, row * rowStep, Math.min(w, width), CHIP_H), idx, text));
			x += w + CHIP_GAP;
			placed++;
		}

		// Counts candidates that did not fit plus collapsed subsections.
		int hidden = visible.size() - placed + subsections;
		if (hidden > 0 || tocExpanded)
		{
			// "less" appears only when expanded and nothing is hidden.
			int kind = hidden > 0 ? CHIP_MORE : CHIP_LESS;
			while (true)
			{
				String text = kind == CHIP_MORE ? "+" + hidden + " more" : "less";
				int w = fm.stringWidth(text) + 10;
				Chip last = chips.get(chips.size() - 1);
				int lastRow = last.rect.y / rowStep;
				int end = last.rect.x + last.rect.width + CHIP_GAP;
				if (end + w <= width)
				{
					chips.add(new Chip(new Rectangle(end, lastRow * rowStep, w, CHIP_H), kind, text));
					break;
				}
				// No room on this row: wrap to the next row while one is allowed ("less"
				// always wraps); otherwise drop the last section chip to make room.
				if (lastRow + 1 < maxRows || kind == CHIP_LESS)
				{
					chips.add(new Chip(new Rectangle(0, (lastRow + 1) * rowStep, w, CHIP_H), kind, text));
					break;
				}
				if (last.section < 0)
				{
					break; // even the toggle alone does not fit
				}
				chips.remove(chips.size() - 1);
				hidden++;
				kind = CHIP_MORE;
			}
		}
		// Rows are derived from the chips' y positions; two rows give a height of 2 * 20 - 4 + 2 =
		// 38.
		int rows = 0;
		for (Chip c : chips)
		{
			rows = Math.max(rows, c.rect.y / rowStep + 1);
		}
		toc = new Toc(chips, rows * rowStep - CHIP_GAP + PAD / 3);
	}

	private static FontMetrics metrics()
	{
		// Measured once against a 1x1 image, since no on-screen Graphics is available here.
		if (chipMetrics == null)
		{
			BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			chipMetrics = img.createGraphics().getFontMetrics(FontManager.getRunescapeSmallFont());
		}
		return chipMetrics;
	}

	/**
	 * Chip rectangles are relative to the table-of-contents origin, so the origin is added before
	 * testing.
	 */
	private int chipAt(Point p)
	{
		Layout l = layout();
		List<Chip> chips = toc.chips;
		for (int i = 0; i < chips.size(); i++)
		{
			Rectangle r = chips.get(i).rect;
			if (p.x >= l.toc.x + r.x && p.x < l.toc.x + r.x + r.width
				&& p.y >= l.toc.y + r.y && p.y < l.toc.y + r.y + r.height)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the nearest top-level heading marker within 6 px of the pointer, or -1.
	 */
	private int categorySectionAt(Point p)
	{
		Layout l = layout();
		if (l.categoryRail == null || !l.categoryRail.contains(p))
		{
			return -1;
		}

		int nearest = -1;
		int nearestDistance = Integer.MAX_VALUE;
		for (int i = 0; i < sections.size(); i++)
		{
			Section section = sections.get(i);
			if (section.level != 2)
			{
				continue;
			}

			// Scales the heading's y to the rail, using long to avoid overflow. With a 300-px rail
			// and 3000-px content, a heading at 1500 maps to 1500 * 299 / 3000 = 149 below the
			// rail top.
			int markerY = l.categoryRail.y
				+ (int) ((long) section.y * Math.max(0, l.categoryRail.height - 1)
					/ Math.max(1, contentHeight));
			int distance = Math.abs(p.y - markerY);
			if (distance < nearestDistance)
			{
				nearest = i;
				nearestDistance = distance;
			}
		}

		return nearestDistance <= 6 ? nearest : -1;
	}

	private void jumpToCategory(int sectionIndex)
	{
		if (sectionIndex >= 0 && sectionIndex < sections.size())
		{
			// y - 6 + 2 leaves the same 4-px margin as anchor scrolling.
			scrollY = clampScrollY(sections.get(sectionIndex).y - PAD + 2);
			repaint();
		}
	}

	private void clickChip(int index)
	{
		List<Chip> chips = toc.chips;
		if (index < 0 || index >= chips.size())
		{
			return;
		}
		Chip chip = chips.get(index);
		int oldHeight = toc.height;
		switch (chip.section)
		{
			case CHIP_LABEL: tocHidden = !tocHidden; break;
			case CHIP_MORE: tocExpanded = true; break;
			case CHIP_LESS: tocExpanded = false; break;
			default:
				List<Section> secs = sections;
				// Guards against chips built from an older section list.
				if (chip.section < secs.size())
				{
					scrollY = clampScrollY(secs.get(chip.section).y - PAD + 2);
				}
				break;
		}
		// Toggles rebuild the chips. A change in height resizes the viewport, so the scroll is
		// clamped again.
		if (chip.section < 0)
		{
			updateToc();
			hoverChip = -1; // the chip indices have changed
			if (toc.height != oldHeight)
			{
				scrollY = clampScrollY(scrollY);
			}
		}
		repaint();
	}

	private int viewportWidth()
	{
		// Never below 50, so a tiny window still gets a usable layout width.
		return Math.max(50, viewportWidth(bounds));
	}

	private int clampScrollY(int y)
	{
		Layout l = layout();
		// When the content is shorter than the viewport the upper limit is negative, and max(0,
		// ...) pins the scroll to 0.
		return Math.max(0, Math.min(y, contentHeight - l.content.height));
	}

	private int clampScrollX(int x)
	{
		Layout l = layout();
		return Math.max(0, Math.min(x, contentWidth - l.content.width));
	}

	/**
	 * Repaints only when a clamped offset actually changed.
	 */
	private void scrollBy(int dx, int dy)
	{
		int nx = clampScrollX(scrollX + dx);
		int ny = clampScrollY(scrollY + dy);
		if (nx != scrollX || ny != scrollY)
		{
			scrollX = nx;
			scrollY = ny;
			repaint();
		}
	}

	private void repaint()
	{
		// view is read once into a local, so this method works with a single view.
		WikiDocumentView v = view;
		if (v == null)
		{
			return;
		}
		Layout l = layout();
		frame = v.paint(l.content.width, l.content.height, scrollX, scrollY);
	}

	/** Reflows content after a resize, keeping the roughly same reading position. */
	private void relayout()
	{
		updateToc();
		WikiDocumentView v = view;
		if (v == null)
		{
			return;
		}
		int oldHeight = Math.max(1, contentHeight);
		double ratio = (double) scrollY / oldHeight;
		v.layout(viewportWidth());
		contentWidth = v.contentWidth();
		contentHeight = v.height();
		sections = v.sections();
		updateToc();
		scrollX = clampScrollX(scrollX);
		scrollY = clampScrollY((int) (ratio * contentHeight));
		repaint();
	}

	/**
	 * Without anything to scroll, the thumb fills the track; otherwise it is at least 18 px. A
	 * 300-px track with a 300 viewport and 1200 of content gives size 75 and a range of 900, and
	 * scroll 450 puts the thumb at trackStart + 225 * 450 / 900 = trackStart + 112.
	 */
	static Thumb thumb(int trackStart, int trackLength, int viewport, int content, int scroll)
	{
		if (content <= viewport || trackLength <= 0)
		{
			return new Thumb(trackStart, trackLength);
		}
		int size = Math.max(18, (int) ((long) trackLength * viewport / content));
		size = Math.min(size, trackLength);
		int range = content - viewport;
		int pos = trackStart + (int) ((long) (trackLength - size) * scroll / range);
		return new Thumb(pos, size);
	}

	/** Keeps the window inside the canvas and at least {@link #MIN_W}x{@link #MIN_H}. */
	private void clampBounds()
	{
		Rectangle b = new Rectangle(bounds);
		int cw = canvasWidth.getAsInt(), ch = canvasHeight.getAsInt();
		if (cw <= 0 || ch <= 0)
		{
			// No canvas size yet; leave the bounds as they are.
			return;
		}
		// On a canvas smaller than MIN_W or MIN_H the minimum wins, and the origin is then pinned
		// to 0 because cw - b.width is negative.
		b.width = Math.max(MIN_W, Math.min(b.width, cw));
		b.height = Math.max(MIN_H, Math.min(b.height, ch));
		b.x = Math.max(0, Math.min(b.x, cw - b.width));
		b.y = Math.max(0, Math.min(b.y, ch - b.height));
		if (!b.equals(bounds))
		{
			bounds = b;
		}
	}

	/**
	 * Pulls the window back on screen when it sticks out of the canvas and, when
	 * its size changed, re-wraps the content for the new size.
	 */
	void ensureOnScreen()
	{
		// Cheap check on the calling thread; the clamp itself runs later on the EDT, together with
		// the other state changes.
		Rectangle b = bounds;
		int cw = canvasWidth.getAsInt(), ch = canvasHeight.getAsInt();
		if (cw <= 0 || ch <= 0 || (b.x + b.width <= cw && b.y + b.height <= ch && b.x >= 0 && b.y >= 0))
		{
			return;
		}
		SwingUtilities.invokeLater(() ->
		{
			Rectangle before = bounds;
			clampBounds();
			// A move alone needs no reflow; only a size change does.
			if (before.width != bounds.width || before.height != bounds.height)
			{
				relayout();
			}
		});
	}

	/**
	 * Part under a point. Everything inside the bounds rectangle belongs to this
	 * window — the frame parts included — so no game input can reach the world.
	 */
	Part partAt(Point p)
	{
		// The 500-ms check keeps a window that is not being drawn from swallowing input.
		Rectangle b = bounds;
		if (!open || !b.contains(p) || System.currentTimeMillis() - lastDrawn > 500)
		{
			// Not drawn recently (for example while hidden); claim no input.
			return Part.NONE;
		}
		Layout l = layout(b);
		// Tests run in priority order: buttons inside the title bar come before the title itself,
		// and the content area comes last.
		if (l.grip.contains(p))
		{
			return Part.GRIP;
		}
		if (l.close.contains(p))
		{
			return Part.CLOSE;
		}
		if (l.playerSearch != null && l.playerSearch.contains(p))
		{
			return Part.PLAYER_SEARCH;
		}
		if (l.trackPlayer != null && l.trackPlayer.contains(p))
		{
			return Part.TRACK_PLAYER;
		}
		if (l.trackedList != null && l.trackedList.contains(p))
		{
			return Part.TRACKED_LIST;
		}
		if (l.babaYagaHopNext != null && l.babaYagaHopNext.contains(p))
		{
			return Part.BABA_YAGA_HOP_NEXT;
		}
		if (l.babaYagaSkip5 != null && l.babaYagaSkip5.contains(p))
		{
			return Part.BABA_YAGA_SKIP_5;
		}
		if (l.babaYagaSkip10 != null && l.babaYagaSkip10.contains(p))
		{
			return Part.BABA_YAGA_SKIP_10;
		}
		if (l.babaYagaSkip20 != null && l.babaYagaSkip20.contains(p))
		{
			return Part.BABA_YAGA_SKIP_20;
		}
		if (l.external.contains(p))
		{
			return Part.EXTERNAL;
		}
		if (canGoBack && l.back.contains(p))
		{
			return Part.BACK;
		}
		if (l.title.contains(p))
		{
			return Part.TITLE;
		}
		if (l.toc.height > 0 && l.toc.contains(p))
		{
			return Part.TOC;
		}
		// The rail claims the point only near a marker; elsewhere the point falls through to the
		// scroll bar, content or frame.
		if (categorySectionAt(p) >= 0)
		{
			return Part.CATEGORY_RAIL;
		}
		if (l.vbar.contains(p))
		{
			// The arrow buttons are each SCROLL_W tall, at the two ends of the bar; the rest is
			// thumb or track.
			if (p.y < l.vbar.y + SCROLL_W)
			{
				return Part.UP;
			}
			if (p.y >= l.vbar.y + l.vbar.height - SCROLL_W)
			{
				return Part.DOWN;
			}
			Thumb t = thumb(l.vbar.y + SCROLL_W, l.vbar.height - 2 * SCROLL_W, l.content.height, contentHeight, scrollY);
			return p.y >= t.pos && p.y < t.pos + t.size ? Part.THUMB : Part.TRACK;
		}
		if (l.hbar != null && l.hbar.contains(p))
		{
			if (p.x < l.hbar.x + SCROLL_W)
			{
				return Part.LEFT;
			}
			if (p.x >= l.hbar.x + l.hbar.width - SCROLL_W)
			{
				return Part.RIGHT;
			}
			Thumb t = thumb(l.hbar.x + SCROLL_W, l.hbar.width - 2 * SCROLL_W, l.content.width, contentWidth, scrollX);
			return p.x >= t.pos && p.x < t.pos + t.size ? Part.HTHUMB : Part.HTRACK;
		}
		if (l.content.contains(p))
		{
			return Part.CONTENT;
		}
		return Part.FRAME;
	}

	private String linkAt(Point p)
	{
		WikiDocumentView v = view;
		if (v == null || status != null)
		{
			return null;
		}
		Layout l = layout();
		// Converts canvas coordinates to document coordinates by removing the content origin and
		// adding the scroll offset.
		return v.linkAt(p.x - l.content.x + scrollX, p.y - l.content.y + scrollY);
	}

	void mousePressed(MouseEvent e)
	{
		Point p = e.getPoint();
		Part part = partAt(p);
		if (part == Part.NONE)
		{
			return;
		}
		// Any press inside the window is consumed, whatever the button.
		e.consume();

		// A middle click opens a link or a section in a new window; no other part reacts to it.
		if (SwingUtilities.isMiddleMouseButton(e))
		{
			if (part == Part.CONTENT)
			{
				String href = linkAt(p);
				if (href != null)
				{
					openLink(href, true);
				}
			}
			else if (part == Part.TOC)
			{
				int chip = chipAt(p);
				List<Chip> chips = toc.chips;
				List<Section> secs = sections;
				if (chip >= 0 && chips.get(chip).section >= 0 && chips.get(chip).section < secs.size()
					&& currentTitle != null)
				{
					host.openInNewWindow(currentTitle, secs.get(chips.get(chip).section).anchor, this);
				}
			}
			return;
		}
		if (!SwingUtilities.isLeftMouseButton(e))
		{
			return;
		}

		// Remembered so that mouseReleased fires a button only when the release lands on the same
		// part.
		pressed = part;
		Rectangle b = bounds;
		Layout l = layout(b);
		switch (part)
		{
			case TITLE:
			case FRAME:
				drag = Part.TITLE;
				dragDx = p.x - b.x;
				dragDy = p.y - b.y;
				break;
			case GRIP:
				drag = Part.GRIP;
				// The offset to the corner keeps the edge from jumping to the pointer when the
				// resize starts.
				dragDx = b.x + b.width - p.x;
				dragDy = b.y + b.height - p.y;
				break;
			case TOC:
				clickChip(chipAt(p));
				break;
			case CATEGORY_RAIL:
				jumpToCategory(categorySectionAt(p));
				break;
			case UP:
				scrollBy(0, -ARROW_STEP);
				break;
			case DOWN:
				scrollBy(0, ARROW_STEP);
				break;
			case LEFT:
				scrollBy(-ARROW_STEP, 0);
				break;
			case RIGHT:
				scrollBy(ARROW_STEP, 0);
				break;
			case TRACK:
			{
				Thumb t = thumb(l.vbar.y + SCROLL_W, l.vbar.height - 2 * SCROLL_W, l.content.height, contentHeight, scrollY);
				// Pages by the viewport size minus 20 px, so one strip stays in view.
				scrollBy(0, p.y < t.pos ? -l.content.height + 20 : l.content.height - 20);
				break;
			}
			case HTRACK:
			{
				Thumb t = thumb(l.hbar.x + SCROLL_W, l.hbar.width - 2 * SCROLL_W, l.content.width, contentWidth, scrollX);
				scrollBy(p.x < t.pos ? -l.content.width + 20 : l.content.width - 20, 0);
				break;
			}
			case THUMB:
				drag = Part.THUMB;
				dragStartMouse = p.y;
				dragStartScroll = scrollY;
				break;
			case HTHUMB:
				drag = Part.HTHUMB;
				dragStartMouse = p.x;
				dragStartScroll = scrollX;
				break;
			case CONTENT:
			{
				// In helper settings a slider hit takes priority over links. A hit where no drag
				// can start is swallowed without following a link.
				if (isHelperSettingsContent() && view != null)
				{
					int x = p.x - l.content.x + scrollX;
					int y = p.y - l.content.y + scrollY;
					HelperSliderView slider = view.sliderAt(x, y);
					if (slider != null)
					{
						if (slider.canStartDrag(x, y))
						{
							sliderDrag = slider;
							slider.previewAt(x);
							repaint();
						}
						break;
					}
				}
				String href = linkAt(p);
				if (href != null)
				{
					openLink(href, false);
				}
				break;
			}
			default:
				break;
		}
	}

	void mouseReleased(MouseEvent e)
	{
		Part wasPressed = pressed;
		pressed = Part.NONE;
		// A slider drag is committed on release: a final preview at the release x, then its
		// action, if any, goes to the host.
		if (sliderDrag != null && SwingUtilities.isLeftMouseButton(e))
		{
			HelperSliderView slider = sliderDrag;
			sliderDrag = null;
			slider.previewAt(e.getX() - layout().content.x + scrollX);
			repaint();
			String action = slider.action();
			if (action != null)
			{
				host.helperSettingsAction(this, action);
			}
			e.consume();
			return;
		}
		if (drag != Part.NONE)
		{
			Part d = drag;
			drag = Part.NONE;
			// During a grip drag only the bounds and chips change; the document is reflowed once
			// here.
			if (d == Part.GRIP)
			{
				// From now on the user's size wins over auto-fitting.
				userResized = true;
				relayout();
			}
			if (d == Part.GRIP || d == Part.TITLE)
			{
				// Auto-fitted views are not saved, so their sizes do not overwrite the bounds
				// saved for wiki pages.
				if (!isHelperSettingsContent() && !isBabaYagaStockContent() && !isBabaYagaAnalyticsContent())
				{
					host.saveBounds(bounds);
				}
			}
			e.consume();
			return;
		}
		Part part = partAt(e.getPoint());
		if (part == Part.NONE)
		{
			return;
		}
		// Buttons act on release, and only when it lands on the same part that was pressed.
		if (part == wasPressed && SwingUtilities.isLeftMouseButton(e))
		{
			switch (part)
			{
				case CLOSE: close(); break;
				case BACK: back(); break;
				case EXTERNAL: LinkBrowser.browse(externalUrl()); break;
				case PLAYER_SEARCH: host.searchPlayer(this, playerSearchName); break;
				case TRACK_PLAYER: host.togglePlayerTracking(this, playerSearchName); break;
				case TRACKED_LIST: host.showTrackedPlayers(this); break;
				case BABA_YAGA_HOP_NEXT: host.hopToNextFullestWorld(this); break;
				case BABA_YAGA_SKIP_5: host.skipWorldsAndHop(this, 5); break;
				case BABA_YAGA_SKIP_10: host.skipWorldsAndHop(this, 10); break;
				case BABA_YAGA_SKIP_20: host.skipWorldsAndHop(this, 20); break;
				default: break;
			}
		}
		e.consume();
	}

	void mouseClicked(MouseEvent e)
	{
		// The link was already opened on press; consume inside the bounds rectangle
		// anyway so that no click-based game action can follow from a frame click.
		if (partAt(e.getPoint()) != Part.NONE)
		{
			e.consume();
		}
	}

	boolean isDragging()
	{
		return drag != Part.NONE || sliderDrag != null;
	}

	/** Drops the transient hover state. */
	void clearHover()
	{
		hover = Part.NONE;
		hoverLink = null;
		hoverChip = hoverCategorySection = -1;
	}

	void mouseDragged(MouseEvent e)
	{
		Point p = e.getPoint();
		mouse = p;
		if (sliderDrag != null)
		{
			sliderDrag.previewAt(p.x - layout().content.x + scrollX);
			repaint();
			e.consume();
			return;
		}
		if (drag == Part.NONE)
		{
			if (partAt(p) != Part.NONE)
			{
				e.consume();
			}
			return;
		}
		// Moves and resizes are clamped to the canvas; a resize never goes below the minimum size
		// or past the canvas edge.
		Rectangle b = new Rectangle(bounds);
		Layout l = layout(b);
		final int cw = canvasWidth.getAsInt(), ch = canvasHeight.getAsInt();
		switch (drag)
		{
			case TITLE:
				b.x = Math.max(0, Math.min(p.x - dragDx, cw - b.width));
				b.y = Math.max(0, Math.min(p.y - dragDy, ch - b.height));
				bounds = b;
				break;
			case GRIP:
				b.width = Math.max(MIN_W, Math.min(p.x + dragDx - b.x, cw - b.x));
				b.height = Math.max(MIN_H, Math.min(p.y + dragDy - b.y, ch - b.y));
				bounds = b;
				updateToc(); // the chip rows wrap at the current width
				break;
			case THUMB:
			{
				int track = l.vbar.height - 2 * SCROLL_W;
				Thumb t = thumb(l.vbar.y + SCROLL_W, track, l.content.height, contentHeight, scrollY);
				// Maps pointer travel to scroll travel. With a 268-px track and a 67-px thumb the
				// range is 201; for 900 px of scrollable content, dragging 67 px scrolls 67 * 900
				// / 201 = 300.
				int range = Math.max(1, track - t.size);
				int ny = clampScrollY(dragStartScroll + (int) ((long) (p.y - dragStartMouse) * (contentHeight - l.content.height) / range));
				if (ny != scrollY)
				{
					scrollY = ny;
					repaint();
				}
				break;
			}
			case HTHUMB:
			{
				int track = l.hbar == null ? 1 : l.hbar.width - 2 * SCROLL_W;
				// Only t.size is used here, so the track start does not matter.
				Thumb t = thumb(0, track, l.content.width, contentWidth, scrollX);
				int range = Math.max(1, track - t.size);
				int nx = clampScrollX(dragStartScroll + (int) ((long) (p.x - dragStartMouse) * (contentWidth - l.content.width) / range));
				if (nx != scrollX)
				{
					scrollX = nx;
					repaint();
				}
				break;
			}
			default:
				break;
		}
		e.consume();
	}

	void mouseMoved(MouseEvent e)
	{
		Point p = e.getPoint();
		mouse = p;
		Part part = partAt(p);
		hover = part;
		// Hover state is refreshed on every move; render code reads these volatile fields.
		hoverLink = part == Part.CONTENT ? linkAt(p) : null;
		hoverChip = part == Part.TOC ? chipAt(p) : -1;
		hoverCategorySection = part == Part.CATEGORY_RAIL ? categorySectionAt(p) : -1;
		if (part != Part.NONE)
		{
			e.consume();
		}
	}

	void mouseWheelMoved(MouseWheelEvent e)
	{
		if (partAt(e.getPoint()) == Part.NONE)
		{
			return;
		}
		// Small trackpad deltas can round to 0, in which case the whole-notch rotation is used.
		// Shift scrolls horizontally.
		int amount = (int) Math.round(e.getPreciseWheelRotation() * WHEEL_STEP);
		if (amount == 0)
		{
			amount = e.getWheelRotation() * WHEEL_STEP;
		}
		if (e.isShiftDown())
		{
			scrollBy(amount, 0);
		}
		else
		{
			scrollBy(0, amount);
		}
		// The content moved under the pointer, so the link and marker hover are recomputed.
		hoverLink = linkAt(e.getPoint());
		hoverCategorySection = categorySectionAt(e.getPoint());
		e.consume();
	}

	/** A heading and its y position in content coordinates. */
	static final class Section
	{
		final String title, anchor;
		final int level, y;

		Section(String title, String anchor, int level, int y)
		{
			this.title = title;
			this.anchor = anchor;
			this.level = level;
			this.y = y;
		}
	}

	/**
	 * One table-of-contents chip: a section index, or {@link #CHIP_LABEL},
	 * {@link #CHIP_MORE} or {@link #CHIP_LESS} for the toggles.
	 */
	static final class Chip
	{
		final Rectangle rect;
		final int section;
		final String label;

		Chip(Rectangle rect, int section, String label)
		{
			this.rect = rect;
			this.section = section;
			this.label = label;
		}
	}

	/** The laid-out table of contents: chips and the height their rows need. */
	static final class Toc
	{
		/**
		 * A height of 0 hides the contents row in Layout.
		 */
		static final Toc EMPTY = new Toc(Collections.emptyList(), 0);

		final List<Chip> chips;
		final int height;

		Toc(List<Chip> chips, int height)
		{
			this.chips = chips;
			this.height = height;
		}
	}

	/**
	 * One back-stack record: a wiki page title and its scroll offset.
	 */
	private static final class Entry
	{
		final String title;
		final int scrollY;

		Entry(String title, int scrollY)
		{
			this.title = title;
			this.scrollY = scrollY;
		}
	}
}
