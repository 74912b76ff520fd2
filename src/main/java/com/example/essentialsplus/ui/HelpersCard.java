/*
 * Builds a panel of helper toggles grouped under category headings, with a search field above them
 * that hides toggles that do not match and hides any section left empty. Clicking a checkbox sends
 * its new state to the plugin through setHelperOption, and right-clicking it asks the plugin to
 * open that helper's settings; refresh reads the states back with isHelperOption under the same
 * keys. Settings titles, settings HTML, settings actions, key events and focus loss are all passed
 * on to one HelperSettings instance built from the same plugin. Sections are created the first
 * time a category is used, so categories appear in that order: Combat, Items, Skilling, Utility.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.runelite.client.input.KeyListener;
import net.runelite.client.ui.FontManager;

public class HelpersCard extends JPanel implements KeyListener
{
	private final EssentialsPlusPlugin plugin;
	private final HelperSettings helperSettings;
	/**
	 * Category name to the whole section (heading plus rows); the LinkedHashMap keeps insertion
	 * order, so filterHelpers walks categories in display order.
	 */
	private final Map<String, JPanel> categorySections = new LinkedHashMap<>();
	/**
	 * Category name to the inner panel holding only that category's checkboxes; filterHelpers
	 * casts every child of these panels to JCheckBox, so anything else added here would fail the
	 * search.
	 */
	private final Map<String, JPanel> categoryRows = new LinkedHashMap<>();
	private final JTextField searchField = new JTextField();

	/**
	 * Field initializers run before the constructor body, so every box exists before listeners are
	 * attached; the tooltip text is also searched by filterHelpers.
	 */
	private final JCheckBox attackDistance = box("Attack Distance", "Outlines bow and crossbow range based on the active style. Right-click for options.");
	private final JCheckBox attackTimer = box("Attack timer", "Ticks until your next attack, above your head. Right-click for options");
	private final JCheckBox enemyAttackStyle = box("Enemy attack style", "Color NPC tiles by their main attack style. Right-click to set distance, combat filtering, fill, and colors.");
	private final JCheckBox enemyAttackTimer = box("Enemy attack timer", "Ticks until attacking NPCs hit next, above their heads. Right-click for options");
	private final JCheckBox gemstoneCrab = box("Gemstone Crab", "Alerts at selected health thresholds while you are fighting the Gemstone Crab. Right-click for notification options.");
	private final JCheckBox itemInformation = box("Item information", "Shows item prices, banked quantities and charge information. Right-click for options.");
	private final JCheckBox treeCooldowns = box("Tree cooldowns", "Respawn countdown on felled trees and remaining chopping time. Right-click for options");
	private final JCheckBox blastFurnace = box("Blast Furnace", "Highlights conveyor belt, bar dispenser & bank chest, shows coal in furnace, coffer time, and bars craftable from bank ores. Right-click for options");
	private final JCheckBox chatHelper = box("Chat helper", "Auto-clear after one minute, duplicate collapsing, spam filtering, name highlighting, and copying. Right-click for options");
	private final JCheckBox worldHopTracker = box("World hop tracker", "Show world-hop attempts per hour and today in chat. Right-click for hop hotkeys and filters.");
	private final JCheckBox knownTileMemory = box("Distant Gielinor", "Remember terrain and structures beyond the loaded scene. Right-click for rendering, cache, and floating town-name options.");
	private final JCheckBox playerHoverStats = box("Player hover stats", "Hold a hotkey over another player to show stats. Right-click to set the hotkey.");
	private final JCheckBox npcHoverStats = box("NPC hover stats", "Hold a hotkey over an NPC to show combat stats. Right-click to set the hotkey.");
	private final JCheckBox idleNotifier = box("Idle Notifier", "Blink and play a sound after a sustained activity ends. Right-click for timing, sound, and repeat options.");
	private final JCheckBox babaYagaStockTracker = box("Baba Yaga stock", "Track Astral and Soul rune stock by world. Right-click to open the list and settings.");
	private final JCheckBox entityHider = box("Entity Hider", "Hide NPCs, other players, pets, ground items, and effects. Right-click for categories, range, display limits, and effect sources.");

	public HelpersCard(EssentialsPlusPlugin plugin)
	{
		this.plugin = plugin;
		helperSettings = new HelperSettings(plugin);
		setOpaque(false);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(6, 10, 8, 10));
		JLabel title = new JLabel("Helpers");
		title.setFont(FontManager.getRunescapeBoldFont());
		title.setForeground(Ui.ACCENT);
		title.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
		add(title);
		searchField.setToolTipText("Search helper names and descriptions");
		searchField.setAlignmentX(0f);
		// The unbounded width and 26 px height cap let BoxLayout stretch the field sideways
		// without growing it vertically.
		searchField.setMaximumSize(new Dimension(Integer.MAX_VALUE, 26));
		// All three document callbacks re-run the filter on the whole current text, so typing,
		// deleting and attribute changes all update the list.
		searchField.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent event)
			{
				filterHelpers();
			}

			@Override
			public void removeUpdate(DocumentEvent event)
			{
				filterHelpers();
			}

			@Override
			public void changedUpdate(DocumentEvent event)
			{
				filterHelpers();
			}
		});
		add(searchField);

		// Each listener writes the box's new selected state under a key, and refresh reads the
		// same key back, so the two strings must stay identical.
		attackDistance.addActionListener(e -> plugin.setHelperOption("attackDistance", attackDistance.isSelected()));
		settingsOnRightClick(attackDistance, "attackDistance");
		addHelper("Combat", attackDistance);

		attackTimer.addActionListener(e -> plugin.setHelperOption("attackTimer", attackTimer.isSelected()));
		enemyAttackTimer.addActionListener(e -> plugin.setHelperOption("enemyAttackTimer", enemyAttackTimer.isSelected()));
		// For these two helpers the right-click settings hookup goes through optionsMenu rather
		// than calling settingsOnRightClick directly.
		optionsMenu(attackTimer, "attackTimer", "Attack timer", Color.WHITE, "attackTimer");
		optionsMenu(enemyAttackTimer, "enemyAttackTimer", "Enemy attack timer", new Color(0xFF7043), "enemyAttackTimer");
		addHelper("Combat", attackTimer);
		addHelper("Combat", enemyAttackTimer);
		enemyAttackStyle.addActionListener(e -> plugin.setHelperOption("enemyAttackStyle", enemyAttackStyle.isSelected()));
		settingsOnRightClick(enemyAttackStyle, "enemyAttackStyle");
		addHelper("Combat", enemyAttackStyle);
		gemstoneCrab.addActionListener(e -> plugin.setHelperOption("gemstoneCrab", gemstoneCrab.isSelected()));
		settingsOnRightClick(gemstoneCrab, "gemstoneCrab");
		addHelper("Combat", gemstoneCrab);
		itemInformation.addActionListener(e -> plugin.setHelperOption("itemInformation", itemInformation.isSelected()));
		settingsOnRightClick(itemInformation, "itemInformation");
		addHelper("Items", itemInformation);
		treeCooldowns.addActionListener(e -> plugin.setHelperOption("treeCooldowns", treeCooldowns.isSelected()));
		settingsOnRightClick(treeCooldowns, "treeCooldowns");
		addHelper("Skilling", treeCooldowns);
		blastFurnace.addActionListener(e -> plugin.setHelperOption("blastFurnace", blastFurnace.isSelected()));
		settingsOnRightClick(blastFurnace, "blastFurnace");
		addHelper("Skilling", blastFurnace);
		chatHelper.addActionListener(e -> plugin.setHelperOption("chatHelper", chatHelper.isSelected()));
		settingsOnRightClick(chatHelper, "chatHelper");
		addHelper("Utility", chatHelper);
		worldHopTracker.addActionListener(e -> plugin.setHelperOption("worldHopTracker", worldHopTracker.isSelected()));
		settingsOnRightClick(worldHopTracker, "worldHopTracker");
		addHelper("Utility", worldHopTracker);
		knownTileMemory.addActionListener(e -> plugin.setHelperOption("knownTileMemory", knownTileMemory.isSelected()));
		settingsOnRightClick(knownTileMemory, "knownTileMemory");
		addHelper("Utility", knownTileMemory);
		babaYagaStockTracker.addActionListener(e -> plugin.setHelperOption("babaYagaStockTracker", babaYagaStockTracker.isSelected()));
		settingsOnRightClick(babaYagaStockTracker, "babaYagaStockTracker");
		addHelper("Utility", babaYagaStockTracker);
		playerHoverStats.addActionListener(e -> plugin.setHelperOption("playerHoverStats", playerHoverStats.isSelected()));
		settingsOnRightClick(playerHoverStats, "playerHoverStats");
		// The Combat section already exists, so this helper is appended to it below gemstoneCrab
		// rather than starting a new section after Utility.
		addHelper("Combat", playerHoverStats);
		npcHoverStats.addActionListener(e -> plugin.setHelperOption("npcHoverStats", npcHoverStats.isSelected()));
		settingsOnRightClick(npcHoverStats, "npcHoverStats");
		addHelper("Combat", npcHoverStats);
		idleNotifier.addActionListener(e -> plugin.setHelperOption("idleNotifier", idleNotifier.isSelected()));
		settingsOnRightClick(idleNotifier, "idleNotifier");
		addHelper("Utility", idleNotifier);
		entityHider.addActionListener(e -> plugin.setHelperOption("entityHider", entityHider.isSelected()));
		settingsOnRightClick(entityHider, "entityHider");
		addHelper("Utility", entityHider);

		// Called last so the boxes start out matching the stored options; setSelected does not
		// fire ActionEvents, so this sends no writes back to the plugin.
		refresh();
	}

	/**
	 * Opens the helper's settings when its toggle is right-clicked, either on
	 * press or on release, but only once per click.
	 */
	private void settingsOnRightClick(JCheckBox box, String helperKey)
	{
		// Some platforms report the popup trigger on press and others on release, so both are
		// handled, and the flag keeps one click from opening the settings twice.
		box.addMouseListener(new MouseAdapter()
		{
			private boolean openedOnPress;

			@Override
			public void mousePressed(MouseEvent e)
			{
				// The flag is reset on every press, so a right-click handled on press stops the
				// matching release from opening the settings again.
				openedOnPress = isPopup(e);
				if (openedOnPress)
				{
					plugin.openHelperSettings(helperKey);
					e.consume();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				if (isPopup(e))
				{
					if (!openedOnPress)
					{
						plugin.openHelperSettings(helperKey);
					}
					e.consume();
				}
			}

			private boolean isPopup(MouseEvent e)
			{
				// Checking the right button as well covers events where isPopupTrigger is false
				// for that press or release.
				return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
			}
		});
	}

	/**
	 * Creates a category section on first use (a heading, then a rows panel) and adds it at the
	 * end of the card; later helpers in the same category only join its rows panel.
	 */
	private void addHelper(String category, JCheckBox helper)
	{
		JPanel section = categorySections.get(category);
		if (section == null)
		{
			section = new JPanel();
			section.setOpaque(false);
			section.setLayout(new BoxLayout(section, BoxLayout.Y_AXIS));
			section.setAlignmentX(0f);
			JLabel heading = new JLabel(category);
			heading.setFont(FontManager.getRunescapeBoldFont());
			heading.setForeground(Ui.ACCENT);
			heading.setBorder(BorderFactory.createEmptyBorder(8, 0, 2, 0));
			heading.setAlignmentX(0f);
			section.add(heading);
			JPanel rows = new JPanel();
			rows.setOpaque(false);
			rows.setLayout(new BoxLayout(rows, BoxLayout.Y_AXIS));
			rows.setAlignmentX(0f);
			section.add(rows);
			categorySections.put(category, section);
			categoryRows.put(category, rows);
			add(section);
		}

		helper.setAlignmentX(0f);
		categoryRows.get(category).add(helper);
	}

	private void filterHelpers()
	{
		// The text is trimmed and lower-cased with Locale.ROOT so matching ignores case and the
		// default locale; for example "  TIMER " becomes "timer" and matches Attack timer and
		// Enemy attack timer.
		String query = searchField.getText().trim().toLowerCase(Locale.ROOT);
		for (Map.Entry<String, JPanel> category : categoryRows.entrySet())
		{
			boolean hasMatches = false;
			for (Component component : category.getValue().getComponents())
			{
				JCheckBox helper = (JCheckBox) component;
				// The category name is part of the searchable text, so a query of "skilling" shows
				// every helper in the Skilling section.
				String searchableText = (category.getKey() + " "
					+ helper.getText() + " " + helper.getToolTipText()).toLowerCase(Locale.ROOT);
				// An empty query makes every helper visible again.
				boolean matches = query.isEmpty() || searchableText.contains(query);
				helper.setVisible(matches);
				hasMatches |= matches;
			}

			// A section with no visible rows is hidden, heading included.
			categorySections.get(category.getKey()).setVisible(hasMatches);
		}

		// Visibility changes alter the layout, so the card must be laid out again before it
		// repaints.
		revalidate();
		repaint();
	}

	/**
	 * Settings title, HTML and actions are worked out entirely by HelperSettings; this card only
	 * passes the helper key through.
	 */
	public String helperSettingsTitle(String helperKey)
	{
		return helperSettings.helperSettingsTitle(helperKey);
	}

	public String helperSettingsHtml(String helperKey)
	{
		return helperSettings.helperSettingsHtml(helperKey);
	}

	public void activateHelperSettingsAction(String helperKey, String action)
	{
		helperSettings.activateHelperSettingsAction(helperKey, action);
	}

	/**
	 * Key events from the client input system are passed to HelperSettings.
	 */
	@Override
	public void keyPressed(KeyEvent event)
	{
		helperSettings.keyPressed(event);
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
		helperSettings.keyReleased(event);
	}

	@Override
	public void keyTyped(KeyEvent event)
	{
		helperSettings.keyTyped(event);
	}

	/**
	 * Loss of focus is also passed on, so HelperSettings can react when key input stops.
	 */
	@Override
	public void focusLost()
	{
		helperSettings.focusLost();
	}

	/**
	 * Reads every helper option from the plugin into its checkbox; call again after options change
	 * elsewhere so the toggles do not show stale states.
	 */
	public void refresh()
	{
		attackDistance.setSelected(plugin.isHelperOption("attackDistance"));
		attackTimer.setSelected(plugin.isHelperOption("attackTimer"));
		enemyAttackTimer.setSelected(plugin.isHelperOption("enemyAttackTimer"));
		enemyAttackStyle.setSelected(plugin.isHelperOption("enemyAttackStyle"));
		gemstoneCrab.setSelected(plugin.isHelperOption("gemstoneCrab"));
		itemInformation.setSelected(plugin.isHelperOption("itemInformation"));
		treeCooldowns.setSelected(plugin.isHelperOption("treeCooldowns"));
		blastFurnace.setSelected(plugin.isHelperOption("blastFurnace"));
		chatHelper.setSelected(plugin.isHelperOption("chatHelper"));
		worldHopTracker.setSelected(plugin.isHelperOption("worldHopTracker"));
		knownTileMemory.setSelected(plugin.isHelperOption("knownTileMemory"));
		babaYagaStockTracker.setSelected(plugin.isHelperOption("babaYagaStockTracker"));
		playerHoverStats.setSelected(plugin.isHelperOption("playerHoverStats"));
		npcHoverStats.setSelected(plugin.isHelperOption("npcHoverStats"));
		idleNotifier.setSelected(plugin.isHelperOption("idleNotifier"));
		entityHider.setSelected(plugin.isHelperOption("entityHider"));
	}

	private void optionsMenu(JCheckBox box, String prefix, String name, Color defColor, String helperKey)
	{
		// Only the settings right-click is wired up; the other parameters are unused.
		settingsOnRightClick(box, helperKey);
	}

	/**
	 * Builds one styled, transparent checkbox; the tooltip serves both as hover help and as search
	 * text.
	 */
	private static JCheckBox box(String text, String tooltip)
	{
		JCheckBox b = new JCheckBox(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setForeground(Ui.TEXT);
		b.setOpaque(false);
		b.setFocusPainted(false);
		b.setToolTipText(tooltip);
		return b;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// The width is fixed at 209 px while the height follows the layout, so hiding helpers
		// during a search shrinks the card only vertically.
		return new Dimension(209, super.getPreferredSize().height);
	}

	@Override
	protected void paintComponent(Graphics graphics)
	{
		// Paints a rounded card background with 8 px corners and then the drag outline; the
		// Graphics2D from Ui.prepare is disposed once painting ends.
		Graphics2D g = Ui.prepare(graphics);
		g.setColor(Ui.CARD);
		g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
		Ui.paintDragOutline(g, this);
		g.dispose();
	}
}
