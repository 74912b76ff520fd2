package com.example.essentialsplus.wiki;

import com.example.essentialsplus.helpers.BabaYagaStockTracker;
import com.example.essentialsplus.player.PlayerHiscoreHistory;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import javax.swing.SwingUtilities;

import net.runelite.client.input.MouseListener;
import net.runelite.client.input.MouseWheelListener;

/**
 * A stack of draggable, resizable in-game wiki windows drawn over the RuneLite canvas. There can be
 * several open at once. Each one is its own {@link WikiWindow}; this class routes mouse events to
 * whichever is on top and keeps the last window's geometry for the next one.
 */
public class WikiWindows implements MouseListener, MouseWheelListener, WikiWindow.Host
{
	private static final int CASCADE = 30;

	private final WikiApi api;
	private final ExecutorService executor;
	private final IntSupplier canvasWidth;
	private final IntSupplier canvasHeight;
	private final Consumer<Rectangle> saveBounds;
	private final Consumer<String> onPageOpened;
	private final java.util.function.BiConsumer<WikiWindow, String> onPlayerSearch;
	private final java.util.function.BiConsumer<WikiWindow, PlayerHiscoreHistory.Range> onPlayerRange;
	private final java.util.function.BiConsumer<WikiWindow, String> onTogglePlayerTracking;
	private final java.util.function.Consumer<WikiWindow> onShowTrackedPlayers;
	private final java.util.function.BiConsumer<WikiWindow, String> onOpenTrackedPlayer;
	private final java.util.function.BiConsumer<WikiWindow, String> onUntrackPlayer;
	private final java.util.function.BiConsumer<WikiWindow, String> onPlayerProgressAction;
	private java.util.function.BiConsumer<WikiWindow, String> onHelperSettingsAction = (w, action) -> {};
	private BiConsumer<WikiWindow, Integer> onHopToWorld = (w, worldId) -> {};
	private Consumer<WikiWindow> onHopToNextFullestWorld = w -> {};
	private BiConsumer<WikiWindow, Integer> onSkipWorldsAndHop = (w, count) -> {};

	/**
	 * Ordered back to front: the last element is drawn on top and wins hit-tests. Copy-on-write
	 * lets callbacks like closed() remove entries while another loop iterates.
	 */
	private final List<WikiWindow> windows = new CopyOnWriteArrayList<>();
	private Rectangle lastBounds;   // geometry used to seed a window opened without a cascade source
	private WikiWindow captured;    // window that owns the in-progress press/drag

	public WikiWindows(WikiApi api, ExecutorService executor, IntSupplier canvasWidth,
					   IntSupplier canvasHeight, Rectangle savedBounds,
					   Consumer<Rectangle> saveBounds, Consumer<String> onPageOpened,
					   java.util.function.BiConsumer<WikiWindow, String> onPlayerSearch,
					   java.util.function.BiConsumer<WikiWindow, PlayerHiscoreHistory.Range> onPlayerRange,
					   java.util.function.BiConsumer<WikiWindow, String> onTogglePlayerTracking,
					   java.util.function.Consumer<WikiWindow> onShowTrackedPlayers,
					   java.util.function.BiConsumer<WikiWindow, String> onOpenTrackedPlayer,
					   java.util.function.BiConsumer<WikiWindow, String> onUntrackPlayer,
					   java.util.function.BiConsumer<WikiWindow, String> onPlayerProgressAction)
	{
		this.api = api;
		this.executor = executor;
		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
		this.lastBounds = savedBounds;
		this.saveBounds = saveBounds;
		this.onPageOpened = onPageOpened;
		this.onPlayerSearch = onPlayerSearch;
		this.onPlayerRange = onPlayerRange;
		this.onTogglePlayerTracking = onTogglePlayerTracking;
		this.onShowTrackedPlayers = onShowTrackedPlayers;
		this.onOpenTrackedPlayer = onOpenTrackedPlayer;
		this.onUntrackPlayer = onUntrackPlayer;
		this.onPlayerProgressAction = onPlayerProgressAction;
	}

	List<WikiWindow> windows()
	{
		return windows;
	}

	/** Opens a page (by title and optional #Section) in the frontmost wiki window, or a new one if none is open. */
	public void open(String title, String anchor)
	{
		// Deferred to the Swing thread, so callers from any thread get ordered access to the
		// window list and window state.
		SwingUtilities.invokeLater(() ->
		{
			WikiWindow target = frontWikiWindow();
			if (target == null)
			{
				target = create(null);
			}
			target.open(title, anchor);
		});
	}

	/** Opens a page always in a NEW window, never reusing an existing one. */
	public void openNew(String title, String anchor)
	{
		SwingUtilities.invokeLater(() ->
		{
			// Cascade from the frontmost wiki window so the new page sits on top of it.
			WikiWindow front = frontWikiWindow();
			create(front).open(title, anchor);
		});
	}

	/**
	 * Opens static html (a helper window) in a dedicated window keyed by {@code key}, or refreshes
	 * the existing one for that key. Helper windows are never reused for wiki pages.
	 */
	public void openContent(String key, String title, String html)
	{
		openContent(key, title, html, java.util.Collections.emptyMap());
	}

	public void openContent(String key, String title, String html, Map<String, BufferedImage> images)
	{
		SwingUtilities.invokeLater(() ->
		{
			WikiWindow target = null;
			for (WikiWindow w : windows)
			{
				// Only the first open window with a matching key is used; later duplicates are
				// ignored here and in the other key lookups.
				if (w.isOpen() && key.equals(w.contentKey))
				{
					target = w;
					break;
				}
			}
			if (target == null)
			{
				// Helper and Baba Yaga windows cascade off whatever is on top, including other
				// helper windows; ordinary content cascades only off a real wiki window.
				WikiWindow front = isHelperSettingsKey(key) ? (windows.isEmpty() ? null : windows.get(windows.size() - 1)) : frontWikiWindow();
				target = front == null ? create(null) : create(front);     // helper windows never reuse a wiki window
			}
			// A freshly created window is already last, so this only reorders when an existing
			// window for the key was found.
			toFront(target);     // bring the wanted window above any existing one
			target.openContent(key, title, html, images);
			target.fitHelperSettingsBounds();
			if (target.isPlayerEquipmentContent())
			{
				// Player equipment windows adopt the range last chosen through setPlayerStatsRange
				// so all such windows show the same period.
				target.playerStatsRange = sharedPlayerRange;
			}
		});
	}

	public void openContentIfClosed(String key, String title, String html)
	{
		SwingUtilities.invokeLater(() ->
		{
			for (WikiWindow w : windows)
			{
				if (w.isOpen() && key.equals(w.contentKey))
				{
					// Leaves an existing window untouched, neither refreshed nor raised.
					return;
				}
			}
			WikiWindow front = isHelperSettingsKey(key) ? (windows.isEmpty() ? null : windows.get(windows.size() - 1)) : frontWikiWindow();
			WikiWindow target = front == null ? create(null) : create(front);
			toFront(target);
			target.openContent(key, title, html, java.util.Collections.emptyMap());
			target.fitHelperSettingsBounds();
		});
	}

	public void setHelperSettingsAction(java.util.function.BiConsumer<WikiWindow, String> action)
	{
		// Closing a helper-settings window also reports "<name>/closed" to this action.
		onHelperSettingsAction = action == null ? (w, a) -> {} : action;
	}

	public void setHopToWorldAction(BiConsumer<WikiWindow, Integer> action)
	{
		onHopToWorld = action == null ? (w, worldId) -> {} : action;
	}

	public void setHopToNextFullestWorldAction(Consumer<WikiWindow> action)
	{
		onHopToNextFullestWorld = action == null ? w -> {} : action;
	}

	public void setSkipWorldsAndHopAction(BiConsumer<WikiWindow, Integer> action)
	{
		onSkipWorldsAndHop = action == null ? (w, count) -> {} : action;
	}

	private volatile PlayerHiscoreHistory.Range sharedPlayerRange = PlayerHiscoreHistory.Range.DAILY;

	public void setPlayerStatsRange(PlayerHiscoreHistory.Range range)
	{
		if (range == null)
		{
			return;
		}
		// Stored before the loop so windows opened later also pick it up; each open player window
		// is also re-reported to the range callback.
		sharedPlayerRange = range;
		for (WikiWindow w : windows)
		{
			if (w.isOpen() && w.isPlayerEquipmentContent())
			{
				w.playerStatsRange = range;
				onPlayerRange.accept(w, range);
			}
		}
	}

	public boolean isContentOpen(String key)
	{
		for (WikiWindow w : windows)
		{
			if (w.isOpen() && key.equals(w.contentKey))
			{
				return true;
			}
		}
		return false;
	}

	/** Swaps fresh content in an already-open content window (no-op if it isn't open). */
	public void updateContent(String key, String title, String html, Map<String, BufferedImage> images)
	{
		SwingUtilities.invokeLater(() ->
		{
			for (WikiWindow w : windows)
			{
				if (w.isOpen() && key.equals(w.contentKey))
				{
					w.openContent(key, title, html, images);
					w.fitHelperSettingsBounds();
					return;
				}
			}
		});
	}

	/**
	 * Swaps fresh content into one specific content window, rather than the first window that
	 * shares the key. No-op if that window is no longer open.
	 */
	public void updateContent(WikiWindow target, String key, String title, String html,
							  Map<String, BufferedImage> images)
	{
		SwingUtilities.invokeLater(() ->
		{
			// The contains check drops updates queued for a window that was closed before this
			// runnable ran.
			if (target != null && target.isOpen() && windows.contains(target))
			{
				target.openContent(key, title, html, images);
				target.fitHelperSettingsBounds();
			}
		});
	}

	/** Returns the window's range, or the shared range if no window for the key is open. */
	public PlayerHiscoreHistory.Range playerStatsRange(String key)
	{
		for (WikiWindow w : windows)
		{
			if (w.isOpen() && key.equals(w.contentKey))
			{
				return w.playerStatsRange();
			}
		}
		return sharedPlayerRange;
	}

	public boolean playerHaPrices(String key)
	{
		for (WikiWindow w : windows)
		{
			if (w.isOpen() && key.equals(w.contentKey))
			{
				return w.playerHaPrices();
			}
		}
		return false;
	}

	@Override
	public void playerProgressAction(WikiWindow from, String key)
	{
		onPlayerProgressAction.accept(from, key);
	}

	@Override
	public void helperSettingsAction(WikiWindow from, String key)
	{
		onHelperSettingsAction.accept(from, key);
	}

	@Override
	public void hopToWorld(WikiWindow from, int worldId)
	{
		onHopToWorld.accept(from, worldId);
	}

	@Override
	public void hopToNextFullestWorld(WikiWindow from)
	{
		onHopToNextFullestWorld.accept(from);
	}

	@Override
	public void skipWorldsAndHop(WikiWindow from, int count)
	{
		onSkipWorldsAndHop.accept(from, count);
	}

	/** Updates the hop button label and tooltip of the open Baba Yaga stock window. */
	public void updateBabaYagaNextWorld(BabaYagaStockTracker.NextWorldRecommendation rec)
	{
		SwingUtilities.invokeLater(() ->
		{
			for (WikiWindow w : windows)
			{
				if (w.isOpen() && w.isBabaYagaStockContent())
				{
					// Only the first open Baba Yaga stock window is updated; a null recommendation
					// shows fallback text.
					w.babaYagaHopLabel = rec != null ? rec.buttonLabel() : "No worlds available";
					w.babaYagaHopTooltip = rec != null ? rec.tooltip() : "No recorded worlds available";
					return;
				}
			}
		});
	}

	/** Marks a player window as tracked or untracked. */
	public void setPlayerTracked(String key, boolean tracked)
	{
		SwingUtilities.invokeLater(() ->
		{
			for (WikiWindow w : windows)
			{
				if (w.isOpen() && key.equals(w.contentKey))
				{
					w.playerTracked = tracked;
					return;
				}
			}
		});
	}

	/** Rebuilds an open content window's content. No-op if not open. */
	public void refreshContent(String key)
	{
		SwingUtilities.invokeLater(() ->
		{
			for (WikiWindow w : windows)
			{
				if (w.isOpen() && key.equals(w.contentKey))
				{
					w.refreshContent();
					return;
				}
			}
		});
	}

	/** Closes every wiki window. */
	public void closeAll()
	{
		SwingUtilities.invokeLater(() ->
		{
			// close() may call back into closed(), which removes from the list; the copy-on-write
			// iterator keeps walking the original snapshot.
			for (WikiWindow w : windows)
			{
				w.close();
			}
			// Cleared explicitly so windows are gone even if close() does not report back.
			windows.clear();
			captured = null;
		});
	}

	/**
	 * Creates a new window. With a source it cascades away from it; without one it's placed at the
	 * last saved geometry.
	 */
	private WikiWindow create(WikiWindow cascadeFrom)
	{
		Rectangle b;
		if (cascadeFrom != null)
		{
			b = new Rectangle(cascadeFrom.bounds);
			b.translate(CASCADE, CASCADE);
			int cw = canvasWidth.getAsInt(), ch = canvasHeight.getAsInt();
			// Only checked when the canvas size is known (both positive). With a 30px step, a
			// window at x=900 and 400 wide on a 1300-wide canvas moves to 930 and would end at
			// 1330, so it wraps to (30,30).
			if (cw > 0 && ch > 0 && (b.x + b.width > cw || b.y + b.height > ch))
			{
				b.setLocation(CASCADE, CASCADE);    // wrap back to the top-left when the cascade runs off
			}
		}
		else
		{
			// Copied so a later move of the new window cannot mutate the stored geometry; null
			// leaves placement to WikiWindow.
			b = lastBounds == null ? null : new Rectangle(lastBounds);
		}
		WikiWindow w = new WikiWindow(api, executor, canvasWidth, canvasHeight, b, this);
		windows.add(w);
		return w;
	}

	private WikiWindow frontWikiWindow()
	{
		for (int i = windows.size() - 1; i >= 0; i--)
		{
			WikiWindow w = windows.get(i);
			// Skips helper and Baba Yaga windows so wiki pages never open into them; returns null
			// when only those are open.
			if (w.isOpen() && !w.isHelperSettingsContent() && !w.isBabaYagaStockContent() && !w.isBabaYagaAnalyticsContent())
			{
				return w;
			}
		}
		return null;
	}

	private static boolean isHelperSettingsKey(String key)
	{
		// Null yields false, so frontWikiWindow is used for a null key.
		return key != null && (key.startsWith("helper-settings:") || "baba-yaga-stock".equals(key) || "baba-yaga-prediction-analytics".equals(key));
	}

	@Override
	public void openInNewWindow(String title, String anchor, WikiWindow from)
	{
		// Requests from a helper window cascade off the frontmost real wiki window instead.
		WikiWindow source = from != null
			&& !from.isHelperSettingsContent()
			&& !from.isBabaYagaStockContent()
			&& !from.isBabaYagaAnalyticsContent()
			? from
			: frontWikiWindow();
		create(source).open(title, anchor);
	}

	@Override
	public void searchPlayer(WikiWindow from, String name)
	{
		onPlayerSearch.accept(from, name);
	}

	@Override
	public void selectPlayerRange(WikiWindow from, PlayerHiscoreHistory.Range range)
	{
		onPlayerRange.accept(from, range);
	}

	@Override
	public void togglePlayerTracking(WikiWindow from, String title)
	{
		onTogglePlayerTracking.accept(from, title);
	}

	@Override
	public void showTrackedPlayers(WikiWindow from)
	{
		onShowTrackedPlayers.accept(from);
	}

	@Override
	public void openTrackedPlayer(WikiWindow from, String name)
	{
		onOpenTrackedPlayer.accept(from, name);
	}

	@Override
	public void untrackPlayer(WikiWindow from, String name)
	{
		onUntrackPlayer.accept(from, name);
	}

	@Override
	public void closed(WikiWindow window)
	{
		windows.remove(window);
		// A press in progress on a closing window must not keep routing drags and the release to
		// it.
		if (captured == window)
		{
			captured = null;
		}
		String key = window.contentKey;
		if (key != null && key.startsWith("helper-settings:"))
		{
			// Only keys with the helper-settings prefix report; for "helper-settings:loot" the
			// action receives "loot/closed".
			onHelperSettingsAction.accept(window, key.substring("helper-settings:".length()) + "/closed");
		}
	}

	@Override
	public void saveBounds(Rectangle bounds)
	{
		// Kept as a copy for seeding the next uncascaded window, independent of the caller's
		// rectangle.
		lastBounds = new Rectangle(bounds);
		saveBounds.accept(bounds);
	}

	@Override
	public void pageOpened(String title)
	{
		onPageOpened.accept(title);
	}

	/** Topmost window whose chrome is under the point, or null. */
	private WikiWindow windowAt(Point p)
	{
		for (int i = windows.size() - 1; i >= 0; i--)
		{
			WikiWindow w = windows.get(i);
			// Hit-tests against window parts, so a point inside no window's chrome falls through
			// to the game.
			if (w.partAt(p) != WikiWindow.Part.NONE)
			{
				return w;
			}
		}
		return null;
	}

	/** Raises the window to the top of the stack so clicks and drags act on it. */
	private void toFront(WikiWindow w)
	{
		// Skipped when already on top, which avoids two copy-on-write array copies on every press.
		if (windows.size() > 1 && windows.get(windows.size() - 1) != w)
		{
			windows.remove(w);
			windows.add(w);
		}
	}

	// ---- input routing ----

	@Override
	public MouseEvent mousePressed(MouseEvent e)
	{
		WikiWindow w = windowAt(e.getPoint());
		// Set even when null, so a press on empty canvas drops any earlier capture instead of
		// leaving a stale window to receive drags.
		captured = w;
		if (w != null)
		{
			// Raising before dispatch makes the pressed window the last in the list, which
			// windowAt and frontWikiWindow treat as topmost.
			toFront(w);
			w.mousePressed(e);
		}
		return e;
	}

	@Override
	public MouseEvent mouseReleased(MouseEvent e)
	{
		// The release goes to the window that got the press, so a drag that ends outside its
		// chrome still finishes; captured is cleared before dispatch so a later release without a
		// press falls back to hit-testing.
		WikiWindow w = captured != null ? captured : windowAt(e.getPoint());
		captured = null;
		if (w != null)
		{
			w.mouseReleased(e);
		}
		return e;
	}

	@Override
	public MouseEvent mouseClicked(MouseEvent e)
	{
		WikiWindow w = windowAt(e.getPoint());
		if (w != null)
		{
			w.mouseClicked(e);
		}
		return e;
	}

	@Override
	public MouseEvent mouseEntered(MouseEvent e)
	{
		return e;
	}

	@Override
	public MouseEvent mouseExited(MouseEvent e)
	{
		// Clear every window's hover when the cursor leaves the canvas.
		for (WikiWindow w : windows)
		{
			w.clearHover();
		}
		return e;
	}

	@Override
	public MouseEvent mouseDragged(MouseEvent e)
	{
		// A press that started a drag keeps receiving drag events even after the cursor leaves
		// that window's chrome; otherwise the event goes to whatever window is under the cursor.
		WikiWindow w = captured != null && captured.isDragging() ? captured : windowAt(e.getPoint());
		if (w != null)
		{
			w.mouseDragged(e);
		}
		return e;
	}

	@Override
	public MouseEvent mouseMoved(MouseEvent e)
	{
		// Only the topmost window under the cursor gets the move; all others lose hover so stacked
		// windows never highlight at once.
		WikiWindow top = windowAt(e.getPoint());
		// Clear hover on every window the cursor isn't over, so only the top one responds to the cursor.
		for (WikiWindow w : windows)
		{
			if (w != top)
			{
				w.clearHover();
			}
		}
		if (top != null)
		{
			top.mouseMoved(e);
		}
		return e;
	}

	@Override
	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent e)
	{
		WikiWindow w = windowAt(e.getPoint());
		if (w != null)
		{
			w.mouseWheelMoved(e);
		}
		return e;
	}
}
