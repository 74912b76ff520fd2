/*
 * A resizable window that shows the wealth tracker's detail view at large size, with its own
 * character dropdown, time-range selector and line/candle selector. The constructor builds the
 * layout: a header with the title, dropdown, session label and selectors; three stacked charts;
 * and a scrollable side column of stats, breakdown, movers and top items. The window keeps no
 * wealth data. Control changes and clicks call back into the owning WealthPanel. resolveSelection
 * maps the dropdown pick to the key actually shown, and update pushes a computed model in.
 * setRange and setMainMode keep the selectors in step with changes made elsewhere.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.data.AccountData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;

/**
 * The resizable “big screen” version of the wealth tracker. Reuses the same
 * {@link WealthPanel.DetailView} as the sidebar, just in a freely-resizable
 * window so you can stretch the charts to fill a monitor. Holds its own
 * character selection and time range.
 */
class WealthPopout extends JFrame
{
	/**
	 * Sentinel key meaning "follow the logged-in character". It is the initial choice and always
	 * the first dropdown entry.
	 */
	static final String AUTO = "__logged_in__";

	private final WealthPanel panel;
	private final WealthPanel.DetailView view;
	private final Segmented rangeBar;
	private final Segmented styleBar;
	private final JComboBox<Choice> characterBox = new JComboBox<>();
	private final JLabel sessionLabel = new JLabel();

	/**
	 * choice is what the user picked. resolved is the key actually displayed and passed to
	 * openItems and resetHourly. It stays the all-characters key until resolveSelection narrows
	 * it.
	 */
	private String choice = AUTO;
	private String resolved = "__all_characters__";
	/**
	 * Snapshot of the last roster as "key=name" strings, compared in update so the dropdown is
	 * rebuilt only when accounts or names change.
	 */
	private List<String> comboKeys = new ArrayList<>();
	/**
	 * Set while update edits the dropdown programmatically, so the action listener ignores the
	 * events this fires instead of overwriting choice.
	 */
	private boolean updatingCombo;

	WealthPopout(WealthPanel panel, TimeRange range, Runnable onClose)
	{
		super("Wealth Tracker");
		this.panel = panel;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// DISPOSE_ON_CLOSE means windowClosed fires after disposal, so onClose runs once the
		// window is gone.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				onClose.run();
			}
		});

		view = new WealthPanel.DetailView(panel.getIcons(), true);
		view.main.setMode(panel.getMainMode());
		// Clicking an item location in the breakdown opens its items.
		view.breakdown.setOnOpen((v, label) -> panel.openItems(v, label, resolved));
		// The range bar reports picks to panel.setRange and its reset action to
		// panel.resetSession. The starting slot comes from the range passed in.
		rangeBar = Segmented.ranges(panel.getTimeFilter(), panel::setRange, panel::resetSession);
		rangeBar.setSelected(panel.getTimeFilter().getSlotIndex(range));
		// Index 1 is candles and 0 is line. setMainMode uses the same mapping.
		styleBar = new Segmented(new String[]{"Line", "Candles"},
			panel.getMainMode() == WealthChart.Mode.CANDLES ? 1 : 0,
			i -> panel.setMainMode(i == 1 ? WealthChart.Mode.CANDLES : WealthChart.Mode.LINE));

		// Right-click the net-worth chart or the stats to reset the hourly view.
		MouseAdapter popoutRightClick = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The popup trigger is checked on both press and release because platforms differ
				// on which event carries it.
				if (e.isPopupTrigger())
				{
					showPopup(e);
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (e.isPopupTrigger())
				{
					showPopup(e);
				}
			}

			private void showPopup(MouseEvent e)
			{
				// The reset menu is offered only while the panel is in its hourly view; otherwise
				// the right-click does nothing.
				if (!panel.isHourly())
				{
					return;
				}
				JPopupMenu menu = new JPopupMenu();
				JMenuItem reset = new JMenuItem("Reset Hourly");
				reset.addActionListener(a ->
				{
					// Resets the currently displayed key, then schedules a refresh so the charts
					// redraw without the old hourly data.
					panel.resetHourly(resolved);
					panel.refreshLater();
				});
				menu.add(reset);
				menu.show((Component) e.getSource(), e.getX(), e.getY());
			}
		};
		view.main.addMouseListener(popoutRightClick);
		view.stats.addMouseListener(popoutRightClick);

		characterBox.setFont(FontManager.getRunescapeBoldFont());
		characterBox.setBackground(Ui.CARD);
		characterBox.setForeground(Ui.TEXT);
		characterBox.setFocusable(false);
		characterBox.setPreferredSize(new Dimension(260, 30));
		// Bold font with roomier padding for the dropdown entries.
		characterBox.setRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
														  boolean isSelected, boolean cellHasFocus)
			{
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				l.setFont(FontManager.getRunescapeBoldFont());
				l.setBorder(BorderFactory.createEmptyBorder(3, 8, 3, 8));
				return l;
			}
		});
		// A user pick only records the key and asks for a refresh. resolveSelection turns it into
		// a displayable key on the next pass.
		characterBox.addActionListener(e ->
		{
			if (updatingCombo)
			{
				return;
			}
			Choice c = (Choice) characterBox.getSelectedItem();
			if (c != null)
			{
				choice = c.key;
				panel.refreshLater();
			}
		});

		JPanel root = new JPanel(new BorderLayout(12, 10));
		root.setBackground(Ui.BG);
		root.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		// Header: title + character dropdown on the left, controls on the right.
		JPanel top = new JPanel(new BorderLayout(12, 0));
		top.setOpaque(false);
		JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 0));
		left.setOpaque(false);
		view.title.setFont(FontManager.getRunescapeBoldFont().deriveFont(24f));
		view.title.setForeground(Ui.ACCENT);
		left.add(view.title);
		left.add(characterBox);
		top.add(left, BorderLayout.WEST);

		JPanel controls = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 0));
		controls.setOpaque(false);
		sessionLabel.setFont(FontManager.getRunescapeFont());
		sessionLabel.setForeground(Ui.MUTED);
		controls.add(sessionLabel);
		styleBar.setPreferredSize(new Dimension(150, 30));
		rangeBar.setPreferredSize(new Dimension(380, 30));
		controls.add(styleBar);
		controls.add(rangeBar);
		top.add(controls, BorderLayout.EAST);
		root.add(top, BorderLayout.NORTH);

		// Main area: the three charts, stacked and filling all space.
		JPanel charts = new JPanel(new GridBagLayout());
		charts.setOpaque(false);
		int row = 0;
		row = addChart(charts, row, "NET WORTH", view.main, 0.5);
		row = addChart(charts, row, "CHANGE PER PERIOD", view.bars, 0.2);
		addChart(charts, row, "COMPOSITION", view.stacked, 0.3);
		root.add(charts, BorderLayout.CENTER);

		// Right side: detail stats + breakdown / movers / top items, scrollable.
		JPanel side = new JPanel(new DynamicGridLayout(0, 1, 0, 6));
		side.setBackground(Ui.BG);
		side.add(label("STATISTICS"));
		side.add(view.stats);
		side.add(label("BREAKDOWN  (click to view items)"));
		// Per-category view buttons — each opens that category's items.
		JPanel viewButtons = new JPanel(new GridLayout(1, 4, 4, 0));
		viewButtons.setOpaque(false);
		viewButtons.add(button("Bank", () -> panel.openItems("bank", "Bank", resolved)));
		viewButtons.add(button("Inventory", () -> panel.openItems("inventory", "Inventory", resolved)));
		viewButtons.add(button("Equipment", () -> panel.openItems("equipment", "Equipment", resolved)));
		viewButtons.add(button("GE", () -> panel.openItems("ge", "Grand Exchange", resolved)));
		side.add(viewButtons);
		side.add(view.breakdown);
		side.add(label("WHAT CHANGED"));
		side.add(view.movers);
		side.add(label("MOST VALUABLE"));
		side.add(view.topItems);
		JPanel sideWrap = new JPanel(new BorderLayout());
		sideWrap.setBackground(Ui.BG);
		// Putting the column in NORTH keeps it at its preferred height, so the scroll pane scrolls
		// a tall column instead of stretching it.
		sideWrap.add(side, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(sideWrap,
			javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setBorder(null);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		// Width 340 fixes the side column. The height is tiny because BorderLayout's EAST slot
		// takes the full container height anyway.
		scroll.setPreferredSize(new Dimension(340, 10));
		root.add(scroll, BorderLayout.EAST);

		setContentPane(root);
		setSize(1600, 900);
		setMinimumSize(new Dimension(900, 560));
		setLocationRelativeTo(panel);
	}

	/** Add a section label + chart, returning the next free row index. */
	private static int addChart(JPanel charts, int row, String title, javax.swing.JComponent chart, double weight)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.gridy = row;
		c.weighty = 0;
		// The first section label sits flush at the top; later labels get an 8-pixel gap above
		// them.
		c.insets = new Insets(row == 0 ? 0 : 8, 0, 4, 0);
		charts.add(label(title), c);
		c.gridy = row + 1;
		c.weighty = weight;
		c.insets = new Insets(0, 0, 0, 0);
		// The tiny preferred size leaves the GridBag weights to divide the height. Labels have
		// weight 0, so all extra height goes to the charts: 50% net worth, 20% change, 30%
		// composition.
		chart.setPreferredSize(new Dimension(10, 60));
		charts.add(chart, c);
		// Each chart takes two rows (label, then chart), so the three calls use rows 0 to 5.
		return row + 2;
	}

	/** Track the roster (auto-pick a newly active account) and return the resolved view key. */
	String resolveSelection(List<AccountData> accounts, String activeKey)
	{
		// Under AUTO, an active key present in the roster wins. Otherwise the previous resolved
		// key is kept if it is still listed, else it falls back to all characters. An explicit
		// pick is kept while it exists. For example, if a picked account "alice" leaves the
		// roster, choice reverts to AUTO and all characters is shown.
		if (AUTO.equals(choice))
		{
			if (activeKey != null && accounts.stream().anyMatch(a -> a.key.equals(activeKey)))
			{
				resolved = activeKey;
			}
			else if (accounts.stream().noneMatch(a -> a.key.equals(resolved)))
			{
				resolved = "__all_characters__";
			}
		}
		else if ("__all_characters__".equals(choice)
			|| accounts.stream().anyMatch(a -> a.key.equals(choice)))
		{
			resolved = choice;
		}
		else
		{
			choice = AUTO;
			resolved = "__all_characters__";
		}
		return resolved;
	}

	/** Reflect an externally-driven range (e.g. set from the sidebar). */
	void setRange(int index)
	{
		rangeBar.setSelected(index);
	}

	/** Mirror the visualization style set from either window. */
	void setMainMode(WealthChart.Mode mode)
	{
		styleBar.setSelected(mode == WealthChart.Mode.CANDLES ? 1 : 0);
		view.main.setMode(mode);
	}

	/** Push a recomputed model in: refresh the combo, controls and charts. */
	void update(WealthPanel.Model m, List<AccountData> accounts, String selectionKey)
	{
		// Rebuild the character dropdown only when the roster changes.
		List<String> keys = new ArrayList<>();
		// Including the name means a renamed account also triggers a rebuild, not only an added or
		// removed one.
		accounts.forEach(a -> keys.add(a.key + "=" + a.name));
		if (!keys.equals(comboKeys))
		{
			comboKeys = keys;
			updatingCombo = true;
			characterBox.removeAllItems();
			characterBox.addItem(new Choice(AUTO, "Logged-in character"));
			characterBox.addItem(new Choice("__all_characters__", "All characters"));
			for (AccountData a : accounts)
			{
				characterBox.addItem(new Choice(a.key, a.name));
			}
			updatingCombo = false;
		}
		// Re-selects the stored choice on every update, since a rebuild clears the dropdown. If no
		// entry matches, the selection is left as is.
		updatingCombo = true;
		for (int i = 0; i < characterBox.getItemCount(); i++)
		{
			if (java.util.Objects.equals(characterBox.getItemAt(i).key, choice))
			{
				characterBox.setSelectedIndex(i);
				break;
			}
		}
		updatingCombo = false;

		long sessionStart = panel.sessionStart();
		// In session view the label reads "Since session start". Otherwise it shows the elapsed
		// time from Ui.ago with " ago" stripped, or nothing when the session start is 0 or less.
		sessionLabel.setText(panel.isSessionView() ? "Since session start"
			: (sessionStart > 0 ? "Session: " + Ui.ago(sessionStart).replace(" ago", "") : ""));
		sessionLabel.setForeground(panel.isSessionView() ? Ui.ACCENT : Ui.MUTED);

		view.update(m, 10);
		// Hands the movers the view just computed to the panel for name resolution.
		panel.resolveNames(view.lastMovers);
	}

	/**
	 * A dropdown entry pairing a selection key with its display text. toString returns the label,
	 * which the default renderer displays.
	 */
	private static final class Choice
	{
		final String key;
		final String label;

		Choice(String key, String label)
		{
			this.key = key;
			this.label = label;
		}

		@Override
		public String toString()
		{
			return label;
		}
	}

	private static JButton button(String text, Runnable action)
	{
		JButton b = new JButton(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setFocusPainted(false);
		b.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		// Width grows with the text but never drops below 70: "Inventory" (9 chars) gives 92, and
		// "GE" gives 36, which is raised to 70.
		b.setPreferredSize(new Dimension(Math.max(70, text.length() * 8 + 20), 30));
		b.addActionListener(e -> action.run());
		return b;
	}

	/**
	 * Builds the small muted label used for every section heading in the charts and the side
	 * column.
	 */
	private static JLabel label(String text)
	{
		JLabel l = new JLabel(text);
		l.setFont(FontManager.getRunescapeSmallFont());
		l.setForeground(Ui.MUTED);
		return l;
	}
}
