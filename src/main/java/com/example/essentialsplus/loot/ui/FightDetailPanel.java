/*
 * Lays out the expanded fight view: a header with back button and target name, the target bar, a
 * Stats/Gear tab strip, and a scrolled body with the selected tab above a drops section shown
 * under both tabs. update pushes each fight snapshot to every child and sets the title and drops
 * target from it, while lootChanged refreshes only the drops. The tab strip and showTab both
 * switch the card layout and then scroll back to the top.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.ui.Segmented;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.FontManager;

/**
 * The expanded fight screen: target bar, Stats and Gear tabs, and the current target's drops
 * below the tabs.
 */
class FightDetailPanel extends JPanel
{
	/**
	 * Tab labels double as card names, so index i in the tab strip maps to card TABS[i].
	 */
	private static final String[] TABS = {"Stats", "Gear"};

	private final TargetBar targetBar;
	private final LiveFightCard stats = new LiveFightCard();
	private final GearSection gear;
	private final DropsSection drops;
	private final JLabel title = new JLabel("Fight");
	private final CardLayout tabs = new CardLayout();
	private final JPanel tabHolder = new JPanel(tabs)
	{
		// Size to the shown tab so the scroll pane scrolls only what's there.
		@Override
		public Dimension getPreferredSize()
		{
			// CardLayout reports the largest card's size; returning the visible card's size keeps
			// a short tab from leaving empty scroll space under it.
			for (Component c : getComponents())
			{
				if (c.isVisible())
				{
					return c.getPreferredSize();
				}
			}
			return super.getPreferredSize();
		}
	};
	private final Segmented tabBar;
	private final JScrollPane scroll;

	FightDetailPanel(FightService fights, ItemManager itemManager, WikiApi wikiApi,
		ExecutorService wikiExecutor,
		Function<String, LootRecord> records, Consumer<LootRecord> openLoot,
		Consumer<String> openWiki, Runnable onBack)
	{
		super(new BorderLayout());
		setOpaque(false);
		// The bar's clear action clears the fight service's target.
		targetBar = new TargetBar(null, fights::clearTarget);
		gear = new GearSection(itemManager, fights::setSlayerTask);
		drops = new DropsSection(wikiApi, wikiExecutor, itemManager, records, openLoot, openWiki);

		// Header: back button and the current target's name.
		JPanel nav = new JPanel(new BorderLayout(6, 0));
		nav.setOpaque(false);
		JButton back = new JButton("← Back");
		back.setFont(FontManager.getRunescapeSmallFont());
		back.setForeground(Ui.ACCENT);
		back.setMargin(new Insets(2, 2, 2, 2));
		back.setFocusPainted(false);
		back.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		back.addActionListener(e -> onBack.run());
		nav.add(back, BorderLayout.WEST);
		title.setFont(FontManager.getRunescapeBoldFont());
		title.setForeground(Ui.ACCENT);
		title.setHorizontalAlignment(SwingConstants.RIGHT);
		nav.add(title, BorderLayout.CENTER);

		// The strip starts on index 0, matching CardLayout showing the first card added.
		tabBar = new Segmented(TABS, 0, i ->
		{
			tabs.show(tabHolder, TABS[i]);
			scrollTop();
		});
		tabBar.setPreferredSize(new Dimension(10, 24));

		JPanel top = new JPanel(new VerticalLayout(6));
		top.setOpaque(false);
		top.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		top.add(nav);
		top.add(targetBar);
		top.add(tabBar);
		add(top, BorderLayout.NORTH);

		tabHolder.setOpaque(false);
		tabHolder.add(tab(stats), TABS[0]);
		tabHolder.add(tab(gear), TABS[1]);

		JPanel wrapper = new LootRecordDetailPanel.ScrollableWrapper();
		wrapper.setBorder(BorderFactory.createEmptyBorder(0, 6, 10, 6));
		// The drops sit below the tabs and stay visible whichever tab is shown.
		JPanel body = new JPanel(new VerticalLayout(8));
		body.setOpaque(false);
		body.add(tabHolder);
		JLabel dropsHeader = new JLabel("DROPS");
		dropsHeader.setFont(FontManager.getRunescapeBoldFont());
		dropsHeader.setForeground(Ui.ACCENT);
		dropsHeader.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1, 0, 0, 0, Ui.CARD), BorderFactory.createEmptyBorder(6, 0, 0, 0)));
		body.add(dropsHeader);
		body.add(drops);
		wrapper.add(body, BorderLayout.NORTH);
		scroll = new JScrollPane(wrapper);
		scroll.setBackground(Ui.BG);
		scroll.getViewport().setBackground(Ui.BG);
		scroll.setBorder(null);
		// No horizontal scroll bar, so content must fit the panel's width.
		scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getVerticalScrollBar().setUnitIncrement(16);
		add(scroll, BorderLayout.CENTER);
	}

	private static JPanel tab(JPanel content)
	{
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		p.add(content, BorderLayout.NORTH);
		return p;
	}

	/** Opens the tab at the given index. */
	void showTab(int index)
	{
		// Moves the strip's selection as well as the card so both show the same tab; index must be
		// 0 or 1.
		tabBar.setSelected(index);
		tabs.show(tabHolder, TABS[index]);
		scrollTop();
	}

	private void scrollTop()
	{
		// Revalidating first lets the holder report the new tab's size before the scroll position
		// is reset.
		tabHolder.revalidate();
		scroll.getVerticalScrollBar().setValue(0);
	}

	void update(FightSnapshot s)
	{
		targetBar.update(s);
		stats.update(s);
		gear.update(s);
		// No name when logged out or without a target, which shows the placeholder title and the
		// drops' prompt.
		String name = s.loggedIn && s.target != null ? s.target.name : null;
		title.setText(name != null ? name : "Fight");
		drops.setTarget(name);
	}

	void lootChanged(FightSnapshot s)
	{
		// Same name rule as update; setTarget re-renders only if the target or its record's stamp
		// changed.
		drops.setTarget(s.loggedIn && s.target != null ? s.target.name : null);
	}
}
