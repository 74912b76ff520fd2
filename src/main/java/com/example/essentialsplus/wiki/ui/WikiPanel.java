package com.example.essentialsplus.wiki.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.ui.FeatureHeader;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.components.IconTextField;
import net.runelite.client.util.LinkBrowser;

/**
 * The in-plugin Wiki browser, opened from the Wiki card.
 *
 * As you type it queries the wiki for matching titles and lists them natively.
 * Selecting a result opens that page in-game; middle-clicking opens it in a new
 * in-game window. The "Search for pages containing" row runs a full-text search.
 */
public class WikiPanel extends JPanel
{
	private static final int SUGGEST_LIMIT = 15;
	private static final int SEARCH_LIMIT = 30;
	private static final int ICON = 32;

	private final EssentialsPlusPlugin plugin;
	private final WikiApi api;
	private final ExecutorService executor;
	private final Consumer<String> openInGame;
	private final Supplier<List<String>> recent;

	private final JCheckBox menuBox = new JCheckBox("Show \"Wiki\" in right-click menus");
	private final IconTextField searchField = new IconTextField();
	private final JPanel list = new JPanel(new DynamicGridLayout(0, 1, 0, 2));

	private final Timer debounce;
	private final Map<String, ImageIcon> thumbs = new ConcurrentHashMap<>();

	/** Bumped on every new query so responses for older keystrokes are ignored. */
	private int seq;

	public WikiPanel(EssentialsPlusPlugin plugin, Runnable onBack)
	{
		this.plugin = plugin;
		this.api = plugin.getWikiApi();
		this.executor = plugin.getWikiExecutor();
		this.openInGame = plugin::openWikiPage;
		this.recent = plugin::getWikiRecent;

		setLayout(new BorderLayout(0, 6));
		setBackground(Ui.BG);
		setBorder(BorderFactory.createEmptyBorder(10, 8, 8, 8));

		// Top: shared feature header + search box + hints stacked in one region.
		JPanel north = new JPanel(new DynamicGridLayout(0, 1, 0, 6));
		north.setOpaque(false);
		north.add(new FeatureHeader("Wiki", "Search items and places", "\u2039 Overview", onBack));

		searchField.setIcon(IconTextField.Icon.SEARCH);
		searchField.setPreferredSize(new Dimension(209, 30));
		searchField.setBackground(Ui.CARD);
		searchField.setHoverBackgroundColor(Ui.CARD_HOVER);
		searchField.setToolTipText("Search items, monsters, places, quests...");

		searchField.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				// Each edit restarts the 250ms one-shot timer, so suggest runs only after typing
				// pauses.
				debounce.restart();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				debounce.restart();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				debounce.restart();
			}
		});
		searchField.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					// Stopping the timer keeps a pending suggest from bumping seq and dropping the
					// submit response.
					debounce.stop();
					submit();
				}
			}
		});
		// Clearing the search field shows the recently viewed pages again.
		searchField.addClearListener(this::showRecent);
		north.add(searchField);

		menuBox.setFont(FontManager.getRunescapeSmallFont());
		menuBox.setForeground(Ui.TEXT);
		menuBox.setOpaque(false);
		menuBox.setFocusPainted(false);
		menuBox.setToolTipText("Right-click an NPC, object or item in-game and pick \"Wiki\" to open its page");
		menuBox.setSelected(plugin.isWikiMenuEnabled());
		menuBox.addActionListener(e -> plugin.setWikiMenuEnabled(menuBox.isSelected()));
		north.add(menuBox);

		JLabel tip = new JLabel("Middle-click a result or link: new window");
		tip.setFont(FontManager.getRunescapeSmallFont());
		tip.setForeground(Ui.FAINT);
		north.add(tip);
		add(north, BorderLayout.NORTH);

		// Centre: the result list.
		list.setOpaque(false);
		JPanel listWrap = new JPanel(new BorderLayout());
		listWrap.setOpaque(false);
		listWrap.add(list, BorderLayout.NORTH);

		JScrollPane scroll = new JScrollPane(listWrap);
		scroll.setBorder(null);
		scroll.setOpaque(false);
		scroll.getViewport().setOpaque(false);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		scroll.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
		add(scroll, BorderLayout.CENTER);

		// Created after the listeners are added, but they read debounce only when an event fires,
		// and that happens after the constructor.
		debounce = new Timer(250, e -> suggest());
		debounce.setRepeats(false);

		showRecent();
	}

	/** Called when the panel is shown: sync the menu toggle and focus the search. */
	public void onShow()
	{
		menuBox.setSelected(plugin.isWikiMenuEnabled());
		// With an empty search box, show the recently viewed pages; otherwise keep the results.
		if (searchField.getText().trim().isEmpty())
		{
			showRecent();
		}
		SwingUtilities.invokeLater(searchField::requestFocusInWindow);
	}

	// --- search (queries run off the EDT) ------------------------------------

	/** Shows the most-recently viewed wiki pages when there is no search in progress. */
	private void showRecent()
	{
		// Recent rows carry an empty snippet and no thumbnail, so they load no image.
		seq++; // invalidate any in-flight query so a stale response can't overwrite this
		list.removeAll();
		List<String> titles = recent.get();
		if (titles.isEmpty())
		{
			list.add(hint("Search the Old School RuneScape Wiki. Pages open in a window inside the game."));
		}
		else
		{
			list.add(header("RECENTLY VIEWED"));
			for (String t : titles)
			{
				list.add(new ResultRow(new WikiApi.Result(t, "", null), null));
			}
		}
		refreshList();
	}

	private void suggest()
	{
		String q = searchField.getText().trim();
		if (q.isEmpty())
		{
			showRecent();
			return;
		}
		// A number taken before the worker runs; any later query, showRecent or submit makes it
		// stale.
		final int mySeq = ++seq;
		executor.execute(() ->
		{
			try
			{
				List<WikiApi.Result> results = api.suggest(q, SUGGEST_LIMIT);
				// q and results are captured so the rows and the "pages containing" action use
				// this query, not the live field text.
				SwingUtilities.invokeLater(() -> showResults(mySeq, q, results, false));
			}
			catch (Exception e)
			{
				SwingUtilities.invokeLater(() -> showError(mySeq, e));
			}
		});
	}

	/**
	 * Enter / submit: open the matching page in-game when the query matches a title
	 * exactly, otherwise fall back to the full-text page search.
	 */
	private void submit()
	{
		String q = searchField.getText().trim();
		if (q.isEmpty())
		{
			return;
		}
		final int mySeq = ++seq;
		executor.execute(() ->
		{
			try
			{
				List<WikiApi.Result> suggestions = api.suggest(q, SUGGEST_LIMIT);
				for (WikiApi.Result r : suggestions)
				{
					// Matching ignores case, so typing "abyssal whip" opens the page under the
					// wiki's own casing.
					if (r.title.equalsIgnoreCase(q))
					{
						// Exact title: show the suggestions in the list and open this page.
						SwingUtilities.invokeLater(() ->
						{
							// This is checked here too, so a superseded submit neither fills the
							// list nor opens a page.
							if (mySeq == seq)
							{
								showResults(mySeq, q, suggestions, false);
								openInGame.accept(r.title);
							}
						});
						// Stops at the first exact match; the full-text search runs only when no
						// title matches.
						return;
					}
				}
				// Runs on the worker thread; showResults then checks seq on the EDT.
				fullText(mySeq, q);
			}
			catch (Exception e)
			{
				SwingUtilities.invokeLater(() -> showError(mySeq, e));
			}
		});
	}

	/** Pressing the "Search for pages containing" row runs page search on demand. */
	private void searchContaining(String q)
	{
		final int mySeq = ++seq;
		// Clears the list and shows the placeholder at once on the EDT, before the worker thread
		// starts the request.
		list.removeAll();
		list.add(hint("Searching..."));
		refreshList();
		executor.execute(() ->
		{
			try
			{
				fullText(mySeq, q);
			}
			catch (Exception e)
			{
				SwingUtilities.invokeLater(() -> showError(mySeq, e));
			}
		});
	}

	private void fullText(int mySeq, String q) throws IOException
	{
		List<WikiApi.Result> results = api.search(q, SEARCH_LIMIT);
		SwingUtilities.invokeLater(() -> showResults(mySeq, q, results, true));
	}

	private void showResults(int mySeq, String q, List<WikiApi.Result> results, boolean fullText)
	{
		if (mySeq != seq)
		{
			// Without this check a slow reply to an earlier keystroke could replace newer results.
			return; // a newer query has superseded this one
		}
		list.removeAll();
		list.add(header(fullText ? "PAGES CONTAINING \"" + q.toUpperCase() + "\"" : "RESULTS"));

		if (results.isEmpty())
		{
			list.add(hint(fullText ? "No pages found." : "No matching titles."));
		}
		for (WikiApi.Result r : results)
		{
			list.add(new ResultRow(r, r.thumbnail));
		}

		if (!fullText)
		{
			list.add(new ActionRow("Search for pages containing \"" + q + "\"", () -> searchContaining(q)));
		}
		refreshList();
	}

	private void showError(int mySeq, Exception e)
	{
		if (mySeq != seq)
		{
			return;
		}
		list.removeAll();
		// Some exceptions have no message, so the class name stands in for it.
		list.add(hint("Wiki unreachable: " + (e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage())));
		refreshList();
	}

	private void refreshList()
	{
		list.revalidate();
		list.repaint();
	}

	// --- small UI helpers ---------------------------------------------------

	private static JLabel header(String text)
	{
		JLabel l = new JLabel(text);
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.MUTED);
		l.setBorder(BorderFactory.createEmptyBorder(4, 2, 2, 2));
		return l;
	}

	private static JLabel hint(String text)
	{
		// Only "<" is escaped, so the text can't start HTML tags inside the html wrapper.
		JLabel l = new JLabel("<html>" + text.replace("<", "&lt;") + "</html>");
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.FAINT);
		l.setBorder(BorderFactory.createEmptyBorder(6, 4, 6, 4));
		return l;
	}

	/**
	 * Fetches a result's thumbnail off the EDT and drops it into the row. Cached so a
	 * revisited page paints its thumbnail instantly.
	 */
	private void loadThumb(String url, JLabel target)
	{
		// The cache is keyed by URL and may be filled from worker threads, so a concurrent map is
		// used; two rows with the same URL can both fetch before either stores.
		ImageIcon cached = thumbs.get(url);
		if (cached != null)
		{
			target.setIcon(cached);
			return;
		}
		executor.execute(() ->
		{
			try
			{
				BufferedImage img = api.fetchImage(url);
				if (img == null)
				{
					return;
				}
				// Fits inside a 32px square and keeps the aspect ratio: a 64x128 image gives a
				// scale of 0.25 and a size of 16x32.
				double scale = Math.min((double) ICON / img.getWidth(), (double) ICON / img.getHeight());
				// The floor of 1 keeps a very thin image from scaling to zero width or height.
				int w = Math.max(1, (int) Math.round(img.getWidth() * scale));
				int h = Math.max(1, (int) Math.round(img.getHeight() * scale));
				ImageIcon icon = new ImageIcon(img.getScaledInstance(w, h, Image.SCALE_SMOOTH));
				thumbs.put(url, icon);
				// The icon is set on the EDT; the label may already be off the list, and then the
				// icon just goes unseen.
				SwingUtilities.invokeLater(() -> target.setIcon(icon));
			}
			catch (Exception ignored)
			{
				// A missing thumbnail just leaves an empty slot.
			}
		});
	}

	/** Right-click menu for a result: in-game, a new in-game window, or the browser. */
	private void showMenu(MouseEvent e, String pageTitle)
	{
		JPopupMenu menu = new JPopupMenu();

		JMenuItem inGame = new JMenuItem("Open in-game");
		inGame.addActionListener(a -> openInGame.accept(pageTitle));
		menu.add(inGame);

		JMenuItem newWindow = new JMenuItem("Open in new in-game window");
		newWindow.addActionListener(a -> plugin.openWikiPageNewWindow(pageTitle));
		menu.add(newWindow);

		JMenuItem browser = new JMenuItem("Open in browser");
		browser.addActionListener(a -> LinkBrowser.browse(WikiApi.pageUrl(pageTitle)));
		menu.add(browser);

		menu.show(e.getComponent(), e.getX(), e.getY());
	}

	// --- result rows --------------------------------------------------------

	/** A clickable row with hover and left/middle/right-click behaviour. */
	private abstract static class Row extends JPanel
	{
		Row()
		{
			super(new BorderLayout(8, 0));
			setBackground(Ui.CARD);
			setBorder(BorderFactory.createEmptyBorder(5, 6, 5, 6));
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseEntered(MouseEvent e)
				{
					setBackground(Ui.CARD_HOVER);
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					setBackground(Ui.CARD);
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
					// The right-click branch comes first, and checks the button too, because the
					// popup trigger varies by platform and may not show up on release.
					if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
					{
						onRightClick(e);
					}
					else if (SwingUtilities.isMiddleMouseButton(e) && contains(e.getPoint()))
					{
						onMiddleClick();
					}
					else if (SwingUtilities.isLeftMouseButton(e) && contains(e.getPoint()))
					{
						onClick();
					}
				}
			});
		}

		/** Handles a left click on the row. */
		abstract void onClick();

		/** Handles a middle click; defaults to {@link #onClick()}. */
		void onMiddleClick()
		{
			onClick();
		}

		/**
		 * Does nothing by default; only rows tied to a page offer a menu.
		 */
		void onRightClick(MouseEvent e)
		{
		}
	}

	/** A real search-result row: thumbnail, title and a snippet. */
	private final class ResultRow extends Row
	{
		private final String pageTitle;

		/**
		 * The thumbnail is passed apart from r so that recent rows can pass null and skip the
		 * fetch.
		 */
		ResultRow(WikiApi.Result r, String thumbnail)
		{
			this.pageTitle = r.title;

			JLabel icon = new JLabel();
			icon.setPreferredSize(new Dimension(ICON, ICON));
			icon.setHorizontalAlignment(SwingConstants.CENTER);
			if (thumbnail != null)
			{
				loadThumb(thumbnail, icon);
			}
			add(icon, BorderLayout.WEST);

			JPanel text = new JPanel(new DynamicGridLayout(0, 1, 0, 0));
			text.setOpaque(false);
			JLabel name = new JLabel(r.title);
			name.setFont(FontManager.getRunescapeFont());
			name.setForeground(Ui.TEXT);
			text.add(name);
			// A snippet is shown only when it is non-empty; recent rows pass "", so they show the
			// title alone.
			if (!r.snippet.isEmpty())
			{
				JLabel sub = new JLabel(r.snippet);
				sub.setFont(FontManager.getRunescapeSmallFont());
				sub.setForeground(Ui.MUTED);
				text.add(sub);
			}
			add(text, BorderLayout.CENTER);
		}

		@Override
		void onClick()
		{
			openInGame.accept(pageTitle);
		}

		@Override
		void onMiddleClick()
		{
			plugin.openWikiPageNewWindow(pageTitle);
		}

		@Override
		void onRightClick(MouseEvent e)
		{
			showMenu(e, pageTitle);
		}
	}

	/** A non-page action row, e.g. "Search for pages containing ...". */
	private static final class ActionRow extends Row
	{
		private final Runnable action;

		ActionRow(String label, Runnable action)
		{
			this.action = action;
			JLabel l = new JLabel(label);
			l.setFont(FontManager.getRunescapeSmallFont());
			l.setForeground(Ui.ACCENT);
			add(l, BorderLayout.CENTER);
		}

		@Override
		void onClick()
		{
			action.run();
		}
	}
}
