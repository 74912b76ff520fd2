/*
 * Builds the plugin sidebar. A CardLayout switches between an overview of category cards and one
 * full view per category, and a footer under every view holds the time-range bar and a data-folder
 * button. Each category view gets showOverview as its back action, and each show method switches
 * the card and then refreshes or notifies the view it shows. Listeners on the plugin's currency
 * tracker, collection log, progress and time filter, plus a ten-second Swing timer, push updates
 * into the views, and dispose stops the timer and removes the listener registrations made in the
 * constructor. The nested OverviewPanel keeps card order, hidden cards, icon-tile groups and
 * per-card options as overview setting strings on the plugin, and it rebuilds its layout from
 * them.
 */
package com.example.essentialsplus.ui;

import com.example.essentialsplus.EssentialsPlusPlugin;
import com.example.essentialsplus.WealthStore;
import com.example.essentialsplus.currency.Currency;
import com.example.essentialsplus.currency.ui.CurrencyPanel;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.loot.ui.LootSummaryCard;
import com.example.essentialsplus.loot.ui.LootTrackerPanel;
import com.example.essentialsplus.progress.ui.ProgressCard;
import com.example.essentialsplus.progress.ui.ProgressPanel;
import com.example.essentialsplus.skills.SkillHistory;
import com.example.essentialsplus.wiki.ui.WikiCard;
import com.example.essentialsplus.wiki.ui.WikiPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.runelite.client.input.KeyManager;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.util.LinkBrowser;

/**
 * Owns every category view and the shared footer. Other code switches views only through the show
 * methods, which keep each CardLayout name paired with the refresh call for that view.
 */
public class EssentialsPlusPanel extends PluginPanel
{
	/**
	 * CardLayout names for the views. Each constant must match both the name used in container.add
	 * and the name used in the matching show method, or cardLayout.show selects nothing.
	 */
	private static final String VIEW_OVERVIEW = "OVERVIEW";
	private static final String VIEW_WEALTH = "WEALTH";
	private static final String VIEW_LOOT = "LOOT";
	private static final String VIEW_SKILLS = "SKILLS";
	private static final String VIEW_WIKI = "WIKI";
	private static final String VIEW_PROGRESS = "PROGRESS";
	private static final String VIEW_CURRENCY = "CURRENCY";
	private static final String VIEW_EQUIPMENT = "EQUIPMENT";

	/**
	 * cardLayout is shared with container, so every view switch is a cardLayout.show(container,
	 * name) call.
	 */
	private final CardLayout cardLayout = new CardLayout();
	private final JPanel container = new JPanel(cardLayout);

	private final EssentialsPlusPlugin plugin;
	/**
	 * Assigned inside createEquipmentPanel, not at declaration, so the field is non-final and
	 * every caller checks it for null before running it.
	 */
	private Runnable refreshEquipmentProfiles;
	private final OverviewPanel overviewPanel;
	private final WealthPanel wealthPanel;
	private final LootTrackerPanel lootTrackerPanel;
	private final SkillsPanel skillsPanel;
	private final WikiPanel wikiPanel;
	private final ProgressPanel progressPanel;
	private final CurrencyPanel currencyPanel;
	/**
	 * The listener instances are kept in fields so dispose can remove the same objects that were
	 * added. A new lambda or method reference would not match the registered one.
	 */
	private final Runnable currencyListener;
	private final Runnable progressListener;

	// Time range selector shown in the footer under every view.
	private final Segmented rangeBar;
	private final Runnable rangeListener;
	// Periodically re-renders time-dependent views while the panel exists.
	private final Timer clockTicker;

	public EssentialsPlusPanel(EssentialsPlusPlugin plugin)
	{
		super(false);
		this.plugin = plugin;
		setLayout(new BorderLayout());
		setBackground(Ui.BG);

		// Created before the category views. Its cards are registered later, in attach, once the
		// currency, wealth and progress panels exist.
		overviewPanel = new OverviewPanel(this, plugin);

		wealthPanel = new WealthPanel(plugin, this::showOverview);

		lootTrackerPanel = new LootTrackerPanel(
			plugin.getLootTrackerStore(),
			plugin.getItemManager(),
			plugin.getWikiApi(),
			plugin.getWikiExecutor(),
			plugin.getCollectionLog(),
			plugin.getTimeFilter(),
			plugin.getFightService(),
			plugin::openWikiPage,
			this::showOverview
		);

		skillsPanel = new SkillsPanel(plugin, this::showOverview);

		wikiPanel = new WikiPanel(plugin, this::showOverview);

		progressPanel = new ProgressPanel(plugin, this::showOverview);

		currencyPanel = new CurrencyPanel(
			plugin.getCurrencyTracker(),
			plugin.getItemManager(),
			plugin.getTimeFilter(),
			this::showOverview
		);
		// Currency tracker changes re-render the currency view.
		currencyListener = currencyPanel::refreshLater;
		plugin.getCurrencyTracker().addListener(currencyListener);
		// attach must come after these three panels are built, because applyOptions and the card
		// menus dereference them.
		overviewPanel.attach(currencyPanel, wealthPanel, progressPanel);

		// Collection log or progress changes repaint the overview's progress card.
		progressListener = () -> SwingUtilities.invokeLater(overviewPanel::refreshProgress);
		plugin.getCollectionLog().addListener(progressListener);
		plugin.getProgress().addListener(progressListener);

		// Whenever the wealth view recomputes its summary, the overview's total-wealth card copies
		// the state of that AccountCard instead of computing its own.
		wealthPanel.setOnSummaryUpdated(overviewPanel::updateSummaryCard);

		container.setOpaque(false);
		container.add(overviewPanel, VIEW_OVERVIEW);
		container.add(wealthPanel.getWrappedPanel(), VIEW_WEALTH);
		container.add(lootTrackerPanel, VIEW_LOOT);
		container.add(skillsPanel.getWrappedPanel(), VIEW_SKILLS);
		container.add(wikiPanel, VIEW_WIKI);
		container.add(progressPanel, VIEW_PROGRESS);
		container.add(currencyPanel, VIEW_CURRENCY);
		// createEquipmentPanel also assigns refreshEquipmentProfiles, so the field is non-null
		// once construction passes this line.
		container.add(createEquipmentPanel(), VIEW_EQUIPMENT);

		add(container, BorderLayout.CENTER);

		// The range bar gets the shared TimeFilter, the filter's setter as its select action, and
		// wealthPanel::resetSession, which the footer tooltip ties to right-clicking Sess.
		rangeBar = Segmented.ranges(plugin.getTimeFilter(),
			plugin.getTimeFilter()::set, wealthPanel::resetSession);
		// buildFooter reads rangeBar, so the bar must be assigned before this call.
		add(buildFooter(), BorderLayout.SOUTH);

		// Keep the buttons in sync when the range changes anywhere.
		TimeFilter filter = plugin.getTimeFilter();
		// The body is posted with invokeLater so that component updates run on the Swing event
		// thread, whatever thread notifies the filter. setSelected receives the slot index of the
		// new range, so the bar highlights it even when the range was changed outside the bar.
		rangeListener = () ->
			javax.swing.SwingUtilities.invokeLater(() ->
			{
				rangeBar.setSelected(filter.getSlotIndex(filter.getRange()));
				overviewPanel.refreshSkills();
				currencyPanel.refresh();
			});
		filter.addListener(rangeListener);
		// A javax.swing.Timer fires on the event thread every 10,000 ms. The loot and skill views
		// are rebuilt only while filter.isCurrent() is true, but wealth and currency refresh on
		// every tick whatever the range.
		clockTicker = new javax.swing.Timer(10_000, e ->
		{
			if (filter.isCurrent())
			{
				lootTrackerPanel.rebuild();
				overviewPanel.refreshLoot();
				overviewPanel.refreshSkills();
			}
			wealthPanel.refreshLater();
			currencyPanel.refresh();
		});
		clockTicker.start();

		cardLayout.show(container, VIEW_OVERVIEW);
	}

	/**
	 * Footer layout: the range bar runs across the top and a one-cell button grid sits below it,
	 * separated from the views by a one-pixel top rule.
	 */
	private JPanel buildFooter()
	{
		JPanel footer = new JPanel(new BorderLayout(0, 4));
		footer.setBackground(Ui.BG);
		footer.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1, 0, 0, 0, ColorScheme.DARKER_GRAY_COLOR),
			BorderFactory.createEmptyBorder(6, 8, 8, 8)
		));

		// Full-width row above the buttons.
		rangeBar.setPreferredSize(new Dimension(10, 24));
		rangeBar.setToolTipText("Time range for Wealth, Loot, Skills and the xp HUD. "
			+ "Right-click Sess to reset the session.");
		// BorderLayout.NORTH stretches the bar to the full footer width. The 10-pixel preferred
		// width therefore only stops the bar from widening the sidebar, and only the 24-pixel
		// height takes effect.
		footer.add(rangeBar, BorderLayout.NORTH);

		// A GridLayout of one cell gives the single button the whole row width.
		JPanel buttons = new JPanel(new GridLayout(1, 1, 6, 0));
		buttons.setOpaque(false);
		buttons.add(createSmallButton("Data Folder", () ->
		{
			// mkdirs runs first so the folder exists before the desktop browser is asked to open
			// it. It returns false without error when the folder already exists.
			WealthStore.DIR.mkdirs();
			LinkBrowser.open(WealthStore.DIR.getAbsolutePath());
		}));
		footer.add(buttons, BorderLayout.CENTER);

		return footer;
	}

	public void showOverview()
	{
		cardLayout.show(container, VIEW_OVERVIEW);
		// Re-entering overview should reflect any state changes that happened while it was hidden.
		wealthPanel.refreshLater();
		overviewPanel.refreshLoot();
		overviewPanel.refreshSkills();
		overviewPanel.refreshWiki();
	}

	public void showWealthTracker()
	{
		// Each show method refreshes only the view it reveals, so hidden views can hold old data
		// until they are shown again.
		cardLayout.show(container, VIEW_WEALTH);
		wealthPanel.refreshLater();
	}

	public void showLootTracker()
	{
		cardLayout.show(container, VIEW_LOOT);
		lootTrackerPanel.rebuild();
	}

	public void showSkills()
	{
		cardLayout.show(container, VIEW_SKILLS);
		skillsPanel.refreshLater();
	}

	public void showProgress()
	{
		cardLayout.show(container, VIEW_PROGRESS);
		progressPanel.onShow();
	}

	public void showCurrencies()
	{
		cardLayout.show(container, VIEW_CURRENCY);
		currencyPanel.refresh();
	}

	public void showEquipment()
	{
		cardLayout.show(container, VIEW_EQUIPMENT);
		// Reloads the saved-loadout names each time the view opens, so the combo box matches the
		// plugin's current list.
		if (refreshEquipmentProfiles != null)
		{
			refreshEquipmentProfiles.run();
		}
	}

	/**
	 * Posts the reload to the event thread, so code on any thread can ask for the loadout list to
	 * be refreshed.
	 */
	public void refreshEquipmentProfilesLater()
	{
		SwingUtilities.invokeLater(() ->
		{
			if (refreshEquipmentProfiles != null)
			{
				refreshEquipmentProfiles.run();
			}
		});
	}

	/**
	 * Builds the Equipment view. It holds a card with the loadout combo box, the save, show,
	 * rename and delete buttons and a status line, followed by a bank-display section, all stacked
	 * in a vertical BoxLayout.
	 */
	private JPanel createEquipmentPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Ui.BG);
		panel.add(new FeatureHeader("Equipment", "Saved bank loadouts", "‹ Overview", this::showOverview), BorderLayout.NORTH);

		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		controls.setOpaque(false);
		controls.setBorder(BorderFactory.createEmptyBorder(2, 12, 12, 12));

		JPanel loadouts = new JPanel();
		loadouts.setLayout(new BoxLayout(loadouts, BoxLayout.Y_AXIS));
		loadouts.setBackground(Ui.CARD);
		loadouts.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(0, 3, 0, 0, Ui.ACCENT),
			BorderFactory.createEmptyBorder(10, 10, 10, 10)
		));
		loadouts.setAlignmentX(JComponent.LEFT_ALIGNMENT);

		JPanel savedTitleRow = new JPanel(new BorderLayout(6, 0));
		savedTitleRow.setOpaque(false);
		JLabel savedLabel = new JLabel("Saved loadouts");
		savedLabel.setFont(FontManager.getRunescapeBoldFont().deriveFont(12f));
		savedLabel.setForeground(Ui.TEXT);
		JLabel layoutCount = new JLabel("0 saved");
		layoutCount.setFont(FontManager.getRunescapeSmallFont());
		layoutCount.setForeground(Ui.MUTED);
		savedTitleRow.add(savedLabel, BorderLayout.WEST);
		savedTitleRow.add(layoutCount, BorderLayout.EAST);
		savedTitleRow.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		// This pattern is used throughout the method: BoxLayout grows each child up to its maximum
		// size, so the maximum height is capped at the preferred height to stop rows stretching
		// into spare vertical space.
		savedTitleRow.setMaximumSize(new Dimension(
			Integer.MAX_VALUE, savedTitleRow.getPreferredSize().height));
		loadouts.add(savedTitleRow);
		loadouts.add(Box.createVerticalStrut(4));

		JLabel savedDescription = new JLabel("Equipment and inventory snapshots");
		savedDescription.setFont(FontManager.getRunescapeSmallFont());
		savedDescription.setForeground(Ui.MUTED);
		savedDescription.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		loadouts.add(savedDescription);
		loadouts.add(Box.createVerticalStrut(10));

		// Holds plain loadout names as the plugin returns them. The current selection drives the
		// show, rename and delete actions.
		JComboBox<String> profiles = new JComboBox<>();
		profiles.setFont(FontManager.getRunescapeSmallFont());
		profiles.setForeground(Ui.TEXT);
		profiles.setBackground(Ui.CARD_HOVER);
		profiles.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Ui.FAINT),
			BorderFactory.createEmptyBorder(2, 4, 2, 4)
		));
		profiles.setMaximumRowCount(10);
		profiles.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		profiles.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		loadouts.add(profiles);
		loadouts.add(Box.createVerticalStrut(7));

		// Shown only while no loadouts exist; refreshProfiles toggles its visibility.
		JLabel emptyHint = new JLabel("<html>No loadouts yet.<br>Save your current setup to start.</html>");
		emptyHint.setFont(FontManager.getRunescapeSmallFont());
		emptyHint.setForeground(Ui.MUTED);
		emptyHint.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		loadouts.add(emptyHint);
		loadouts.add(Box.createVerticalStrut(7));

		// Status line for action results; wraps instead of clipping.
		JTextArea status = new JTextArea("Bank contents stay unchanged.");
		status.setFont(FontManager.getRunescapeSmallFont());
		status.setForeground(Ui.MUTED);
		status.setOpaque(false);
		status.setEditable(false);
		status.setFocusable(false);
		status.setLineWrap(true);
		status.setWrapStyleWord(true);
		status.setRows(2);
		status.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
		status.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		// The maximum height is taken from the two-row preferred height computed here, so
		// BoxLayout never makes the status area taller than two rows.
		status.setMaximumSize(new Dimension(Integer.MAX_VALUE, status.getPreferredSize().height));

		// Reloads the names from the plugin and keeps the previous selection if that name still
		// exists; otherwise it falls back to the first entry. Example: with Melee selected and the
		// list becoming [Magic, Range], the selection becomes Magic. With an empty list nothing is
		// selected and the combo box is disabled.
		Runnable refreshProfiles = () ->
		{
			// Read before removeAllItems runs, because removing the items clears the selection.
			String selected = (String) profiles.getSelectedItem();
			List<String> names = plugin.getSavedEquipmentLayoutNames();
			profiles.removeAllItems();
			for (String savedName : names)
			{
				profiles.addItem(savedName);
			}
			if (selected != null && names.contains(selected))
			{
				profiles.setSelectedItem(selected);
			}
			else if (profiles.getItemCount() > 0)
			{
				profiles.setSelectedIndex(0);
			}
			// The singular form is used only for exactly one: 0 gives "0 saved", 1 gives "1 saved"
			// and 3 gives "3 saved".
			layoutCount.setText(names.size() == 1 ? "1 saved" : names.size() + " saved");
			emptyHint.setVisible(names.isEmpty());
			profiles.setEnabled(profiles.getItemCount() > 0);
			// Showing or hiding the empty hint changes the card's preferred height, so its maximum
			// height is recomputed here before revalidating.
			Dimension loadoutsSize = loadouts.getPreferredSize();
			loadouts.setMaximumSize(new Dimension(Integer.MAX_VALUE, loadoutsSize.height));
			controls.revalidate();
			controls.repaint();
		};
		// Stored in the field so showEquipment and refreshEquipmentProfilesLater can reuse the
		// same reload.
		refreshEquipmentProfiles = refreshProfiles;

		// Saves equipment and inventory together under one name.
		JButton saveLayout = createEquipmentActionButton("Save equipment + inventory", () ->
		{
			// showInputDialog returns null on cancel. Both that and a blank or whitespace-only
			// name end the action.
			String name = JOptionPane.showInputDialog(panel, "Loadout name:", "Save loadout",
				JOptionPane.PLAIN_MESSAGE);
			if (name == null || name.trim().isEmpty())
			{
				return;
			}
			// An existing name needs a Yes before it is overwritten. Any other answer, or closing
			// the dialog, cancels the save.
			if (plugin.hasSavedEquipmentLayout(name) && JOptionPane.showConfirmDialog(panel,
				"Replace the saved layout '" + name.trim() + "'?", "Replace loadout",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			{
				return;
			}
			// The callback receives a result message, which goes to the status line. The list is
			// then reloaded and the trimmed name selected; if no entry matches, the selection
			// stays as refreshProfiles left it.
			plugin.saveEquipmentAndInventory(name, result ->
			{
				status.setText(result);
				refreshProfiles.run();
				profiles.setSelectedItem(name.trim());
			});
		}, false, false);
		loadouts.add(saveLayout);

		loadouts.add(Box.createVerticalStrut(10));

		JButton showLayout = createEquipmentActionButton("Show in bank", () ->
		{
			String selected = (String) profiles.getSelectedItem();
			// The selection is null when the list is empty, and the action then does nothing.
			if (selected != null)
			{
				// status::setText shows whatever message the plugin reports for this loadout.
				plugin.showSavedEquipmentLayout(selected, status::setText);
			}
		}, true, false);
		loadouts.add(showLayout);

		loadouts.add(Box.createVerticalStrut(6));

		JButton renameLayout = createEquipmentActionButton("Rename", () ->
		{
			String selected = (String) profiles.getSelectedItem();
			if (selected == null)
			{
				return;
			}
			// The dialog is prefilled with the current name.
			String newName = JOptionPane.showInputDialog(panel, "New layout name:", selected);
			if (newName == null || newName.trim().isEmpty())
			{
				return;
			}
			plugin.renameSavedEquipmentLayout(selected, newName, result ->
			{
				status.setText(result);
				refreshProfiles.run();
				// The selection moves to the new name only when the result text starts with
				// "Renamed ". Any other message leaves the selection that refreshProfiles chose.
				if (result.startsWith("Renamed "))
				{
					profiles.setSelectedItem(newName.trim());
				}
			});
		}, false, false);
		JButton deleteLayout = createEquipmentActionButton("Delete", () ->
		{
			String selected = (String) profiles.getSelectedItem();
			// With nothing selected, the short-circuit means no dialog opens. Otherwise any answer
			// but Yes cancels the delete.
			if (selected == null || JOptionPane.showConfirmDialog(panel,
				"Delete the saved layout '" + selected + "'?", "Delete layout",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			{
				return;
			}
			plugin.deleteSavedEquipmentLayout(selected, result ->
			{
				status.setText(result);
				refreshProfiles.run();
			});
		}, false, true);
		// Rename and Delete share one row, which GridLayout splits evenly with a 6-pixel gap.
		JPanel savedActions = new JPanel(new GridLayout(1, 2, 6, 0));
		savedActions.setOpaque(false);
		savedActions.add(renameLayout);
		savedActions.add(deleteLayout);
		savedActions.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		savedActions.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		loadouts.add(savedActions);
		loadouts.add(Box.createVerticalStrut(6));
		loadouts.add(status);
		controls.add(loadouts);
		controls.add(Box.createVerticalStrut(12));

		JPanel bankDisplay = new JPanel();
		bankDisplay.setLayout(new BoxLayout(bankDisplay, BoxLayout.Y_AXIS));
		bankDisplay.setOpaque(false);
		bankDisplay.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createMatteBorder(1, 0, 0, 0, Ui.GRID),
			BorderFactory.createEmptyBorder(10, 0, 0, 0)
		));
		bankDisplay.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		JLabel bankTitle = new JLabel("Bank display");
		bankTitle.setFont(FontManager.getRunescapeBoldFont().deriveFont(12f));
		bankTitle.setForeground(Ui.TEXT);
		JLabel bankDescription = new JLabel("Restore every bank item.");
		bankDescription.setFont(FontManager.getRunescapeSmallFont());
		bankDescription.setForeground(Ui.MUTED);
		bankDescription.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		bankDisplay.add(bankTitle);
		bankDisplay.add(Box.createVerticalStrut(3));
		bankDisplay.add(bankDescription);
		bankDisplay.add(Box.createVerticalStrut(7));
		// Calls plugin.restoreBankItems directly, with no confirmation and no status update from
		// this panel.
		bankDisplay.add(createEquipmentActionButton("Reset bank display",
			plugin::restoreBankItems, false, false));
		Dimension bankDisplaySize = bankDisplay.getPreferredSize();
		bankDisplay.setMaximumSize(new Dimension(Integer.MAX_VALUE, bankDisplaySize.height));
		controls.add(bankDisplay);

		// Enables show, rename and delete only while the combo box has a selection. Their actions
		// still check for null, because this listener runs only on combo box action events.
		profiles.addActionListener(event ->
		{
			boolean selected = profiles.getSelectedItem() != null;
			showLayout.setEnabled(selected);
			renameLayout.setEnabled(selected);
			deleteLayout.setEnabled(selected);
		});
		// The first fill runs after the listener is attached, so any selection event it fires also
		// sets the button states.
		refreshProfiles.run();
		panel.add(controls, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * primary takes precedence over danger. A primary button has an accent background with dark
	 * text, a danger button has Ui.DOWN text on the hover background, and the rest use Ui.TEXT.
	 * The height is fixed at 30 while the preferred width stays what Swing computed for the label.
	 */
	private static JButton createEquipmentActionButton(String text, Runnable action,
		boolean primary, boolean danger)
	{
		JButton button = new JButton(text);
		button.setFont(primary
			? FontManager.getRunescapeBoldFont()
			: FontManager.getRunescapeSmallFont());
		button.setForeground(primary ? Ui.BG : danger ? Ui.DOWN : Ui.TEXT);
		button.setBackground(primary ? Ui.ACCENT : Ui.CARD_HOVER);
		button.setOpaque(true);
		button.setContentAreaFilled(true);
		button.setFocusPainted(true);
		button.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(primary ? Ui.ACCENT : Ui.FAINT),
			BorderFactory.createEmptyBorder(4, 6, 4, 6)
		));
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(e -> action.run());
		button.setPreferredSize(new Dimension(button.getPreferredSize().width, 30));
		button.setMaximumSize(new Dimension(Integer.MAX_VALUE, 30));
		button.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		return button;
	}

	public void showWiki()
	{
		cardLayout.show(container, VIEW_WIKI);
		// onShow lets the wiki view update itself as it becomes visible.
		wikiPanel.onShow();
	}

	/**
	 * Posts to the event thread; the overview's helpers card does the actual refresh.
	 */
	public void refreshHelpersLater()
	{
		SwingUtilities.invokeLater(overviewPanel::refreshHelpers);
	}

	/**
	 * These helper methods forward straight to the overview's HelpersCard, reading the nested
	 * class's field directly.
	 */
	public String helperSettingsTitle(String helperKey)
	{
		return overviewPanel.helpersCard.helperSettingsTitle(helperKey);
	}

	public String helperSettingsHtml(String helperKey)
	{
		return overviewPanel.helpersCard.helperSettingsHtml(helperKey);
	}

	public void activateHelperSettingsAction(String helperKey, String action)
	{
		overviewPanel.helpersCard.activateHelperSettingsAction(helperKey, action);
	}

	/**
	 * Both methods read the same final helpersCard field, so unregister receives the instance that
	 * was registered.
	 */
	public void registerHelperSettingsHotkeys(KeyManager keyManager)
	{
		keyManager.registerKeyListener(overviewPanel.helpersCard);
	}

	public void unregisterHelperSettingsHotkeys(KeyManager keyManager)
	{
		keyManager.unregisterKeyListener(overviewPanel.helpersCard);
	}

	public void refreshWikiLater()
	{
		SwingUtilities.invokeLater(overviewPanel::refreshWiki);
	}

	/**
	 * Refreshes the wealth view and the overview loot card directly, and refreshes skills through
	 * the event thread.
	 */
	public void refreshLater()
	{
		wealthPanel.refreshLater();
		overviewPanel.refreshLoot();
		refreshSkillsLater();
	}

	/**
	 * The full skills view gets refreshLater, but the overview card goes through
	 * refreshSkillsThrottled, so a burst of calls repaints it at most once a second.
	 */
	public void refreshSkillsLater()
	{
		SwingUtilities.invokeLater(() ->
		{
			skillsPanel.refreshLater();
			overviewPanel.refreshSkillsThrottled();
		});
	}

	/**
	 * Stops the ticker and disposes the wealth and skills views. It then removes the listener
	 * registrations made in this class's constructor, using the same instances that were added.
	 */
	public void dispose()
	{
		clockTicker.stop();
		wealthPanel.dispose();
		skillsPanel.dispose();
		// Unsubscribe so a rebuilt panel isn't chased by dead listeners.
		plugin.getTimeFilter().removeListener(rangeListener);
		plugin.getCollectionLog().removeListener(progressListener);
		plugin.getProgress().removeListener(progressListener);
		plugin.getCurrencyTracker().removeListener(currencyListener);
	}

	public WealthPanel getWealthPanel()
	{
		return wealthPanel;
	}

	public void refreshWealthLater()
	{
		if (wealthPanel != null)
		{
			wealthPanel.refreshLater();
		}
	}

	/**
	 * Footer-style button with a small font, muted text and a fixed 24-pixel height. The width is
	 * what Swing computes for the label.
	 */
	private static JButton createSmallButton(String text, Runnable action)
	{
		JButton b = new JButton(text);
		b.setFont(FontManager.getRunescapeSmallFont());
		b.setForeground(Ui.MUTED);
		b.setFocusPainted(false);
		b.setPreferredSize(new Dimension(b.getPreferredSize().width, 24));
		b.setMargin(new Insets(2, 4, 2, 4));
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b.addActionListener(e -> action.run());
		return b;
	}

	/**
	 * The overview's stacked category cards. Cards drag-reorder and drag-merge
	 * (drop one card onto another to group them as icon tiles; drag a tile out to
	 * expand it again), can be hidden, and have per-card options. Layout prefs
	 * persist in config.
	 */
	static final class OverviewPanel extends JPanel
	{
		/**
		 * parent supplies the show methods used as open actions, and plugin holds every persisted
		 * overview setting.
		 */
		private final EssentialsPlusPanel parent;
		private final EssentialsPlusPlugin plugin;
		/**
		 * Loads the item images drawn on icon tiles.
		 */
		private final ItemIcons overviewIcons;

		private final AccountCard totalWealthCard;
		private final LootSummaryCard lootSummaryCard;
		private final SkillsCard skillsCard;
		private final WikiCard wikiCard;
		private final EmptyCategoryCard equipmentCard;
		private final ProgressCard progressCard;
		private final HelpersCard helpersCard;
		/**
		 * A single-column grid whose component 0 is always the header. layoutCards and
		 * moveTopLevelToY skip index 0, so nothing else may be inserted before it.
		 */
		private final JPanel topContainer;

		/**
		 * Card ids are the keys in cards and NAMES and in every persisted setting (order, hidden,
		 * compact). orderedIds and compactGroups drop unknown ids, so renaming an id silently
		 * discards it from saved layouts.
		 */
		private static final String WEALTH = "wealth", LOOT = "loot";
		private static final String SKILLS = "skills", PROGRESS = "progress", WIKI = "wiki";
		private static final String EQUIPMENT = "equipment";
		private static final String HELPERS = "helpers";
		private static final String CURRENCY = "currency";
		/**
		 * Fallback order. orderedIds inserts any id missing from the saved order at its index in
		 * this list.
		 */
		private static final List<String> DEFAULT_ORDER = Arrays.asList(
			CURRENCY, WEALTH, LOOT, SKILLS, PROGRESS, WIKI, EQUIPMENT, HELPERS);
		/**
		 * The group used when the compact setting has never been written.
		 */
		private static final List<String> DEFAULT_COMPACT =
			Arrays.asList(EQUIPMENT, WIKI, CURRENCY, PROGRESS);
		/**
		 * Menu and tooltip labels for each id. addLayoutItems skips hidden ids that have no label.
		 */
		private static final Map<String, String> NAMES = new HashMap<>();
		static
		{
			NAMES.put(CURRENCY, "Points & Marks");
			NAMES.put(WEALTH, "Total wealth");
			NAMES.put(LOOT, "Fights & Loot");
			NAMES.put(SKILLS, "Skills");
			NAMES.put(PROGRESS, "Achievements");
			NAMES.put(WIKI, "Wiki");
			NAMES.put(EQUIPMENT, "Equipment");
			NAMES.put(HELPERS, "Helpers");
		}

		// Card id → component, for order persistence and the right-click menus.
		private final Map<String, JComponent> cards = new LinkedHashMap<>();
		/**
		 * Maps each CompactGroupCard currently in topContainer to its visible members. layoutCards
		 * clears and refills it, and it is keyed by instance because each layout builds new group
		 * cards.
		 */
		private final Map<JComponent, LinkedHashSet<String>> renderedGroups = new HashMap<>();
		// Category panels the menus and cards draw from; set in attach().
		private ProgressPanel progressPanel;
		private CurrencyPanel currencyPanel;
		private WealthPanel wealthPanel;
		// Throttles skills card repaints triggered by skill events.
		private long lastSkillsPaint;

		/**
		 * Builds the header and the cards but registers none of them. attach must run before any
		 * card appears or any option applies.
		 */
		OverviewPanel(EssentialsPlusPanel parent, EssentialsPlusPlugin plugin)
		{
			this.parent = parent;
			this.plugin = plugin;
			this.overviewIcons = new ItemIcons(plugin.getItemManager());

			setBackground(Ui.BG);
			setLayout(new BorderLayout());

			topContainer = new JPanel(new DynamicGridLayout(0, 1, 0, 8));
			topContainer.setOpaque(false);
			topContainer.setBorder(BorderFactory.createEmptyBorder(10, 8, 8, 8));

			JPanel header = new JPanel(new BorderLayout());
			header.setOpaque(false);
			header.setBorder(BorderFactory.createEmptyBorder(2, 2, 4, 2));
			JLabel title = new JLabel("Essentials Plus");
			title.setFont(FontManager.getRunescapeBoldFont().deriveFont(16f));
			title.setForeground(ColorScheme.BRAND_ORANGE);
			title.setToolTipText("Drag a card onto another to group it; drag icons out to expand. Right-click for options.");
			header.add(title, BorderLayout.WEST);
			// Right-clicking the header opens the layout menu.
			header.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent e)
				{
					// Both checks are made because whether a press counts as the popup trigger
					// depends on the platform; the right-button test still opens the menu on a
					// press elsewhere.
					if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
					{
						JPopupMenu menu = new JPopupMenu();
						addLayoutItems(menu);
						menu.show(header, e.getX(), e.getY());
					}
				}
			});
			topContainer.add(header);

			// No-op open action. These cards get their real open action later, through register in
			// attach.
			Runnable none = () ->
			{
			};
			totalWealthCard = new AccountCard(true, none, null);

			lootSummaryCard = new LootSummaryCard(plugin.getLootTrackerStore(),
				plugin.getItemManager(), plugin.getTimeFilter(), null);
			// Fight snapshots are applied to the loot card on the event thread.
			plugin.getFightService().addListener(snap ->
				SwingUtilities.invokeLater(() -> lootSummaryCard.setFight(snap)));

			skillsCard = new SkillsCard(none);

			progressCard = new ProgressCard(none);

			wikiCard = new WikiCard(none);

			equipmentCard = new EmptyCategoryCard("Equipment");
			helpersCard = new HelpersCard(plugin);

			// Paint the skills and wiki cards from stored data right away.
			refreshSkills();
			refreshWiki();

			// BorderLayout.NORTH keeps the cards top-anchored in the scroll viewport.
			JPanel listWrap = new JPanel(new BorderLayout());
			listWrap.setOpaque(false);
			listWrap.add(topContainer, BorderLayout.NORTH);
			JScrollPane scroll = new JScrollPane(listWrap);
			scroll.setBorder(null);
			scroll.setOpaque(false);
			scroll.getViewport().setOpaque(false);
			scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// Uses 16-pixel wheel steps and an 8-pixel-wide vertical scrollbar.
			scroll.getVerticalScrollBar().setUnitIncrement(16);
			scroll.getVerticalScrollBar().setPreferredSize(new Dimension(8, 0));
			add(scroll, BorderLayout.CENTER);
		}

		/** Wire the category panels the menus and cards draw from, then register and lay out the cards. */
		void attach(CurrencyPanel currencyPanel, WealthPanel wealthPanel, ProgressPanel progressPanel)
		{
			this.currencyPanel = currencyPanel;
			this.wealthPanel = wealthPanel;
			this.progressPanel = progressPanel;
			// Registration order fixes the iteration order of cards, and saveOrder appends
			// off-screen cards in that order. The currency card is built by the currency panel and
			// gets a no-op callback.
			register(CURRENCY, currencyPanel.createOverviewCard(() -> {}), parent::showCurrencies);
			register(WEALTH, totalWealthCard, parent::showWealthTracker);
			register(LOOT, lootSummaryCard, parent::showLootTracker);
			register(SKILLS, skillsCard, parent::showSkills);
			register(PROGRESS, progressCard, parent::showProgress);
			register(WIKI, wikiCard, parent::showWiki);
			register(EQUIPMENT, equipmentCard, parent::showEquipment);
			register(HELPERS, helpersCard, none());
			// applyOptions runs before layoutCards. The options need the panels set above, and the
			// layout needs every id registered, because orderedIds and compactGroups drop ids they
			// cannot find in cards.
			applyOptions();
			layoutCards();
			refreshProgress();
		}

		/**
		 * Returns a fresh no-op on each call. Helpers uses it as its top-level open action; as an
		 * icon tile, a click goes through openCard, which expands it instead.
		 */
		private static Runnable none()
		{
			return () ->
			{
			};
		}

		/** Track the card by id and make it draggable with its open action and menu. */
		private void register(String id, JComponent card, Runnable open)
		{
			cards.put(id, card);
			CardDrag.install(card, topContainer, 1, open, () -> menu(id), this::onCardDrop);
		}

		private static final String HIDDEN = "hidden";
		private static final String COMPACT = "compact";

		// ---- Option pref helpers ----
		private String get(String key)
		{
			// An unset setting reads as an empty string, so callers can split or parse it without
			// null checks.
			String v = plugin.getOverviewSetting(key);
			return v == null ? "" : v;
		}

		/**
		 * An unset or empty setting yields def. Otherwise the value goes through
		 * Boolean.parseBoolean, so any text other than "true" (ignoring case) is false.
		 */
		private boolean flag(String key, boolean def)
		{
			String v = plugin.getOverviewSetting(key);
			return v == null || v.isEmpty() ? def : Boolean.parseBoolean(v);
		}

		/**
		 * Integer setting. An unset, empty or non-numeric value reads as 0, which the radio groups
		 * treat as their first option.
		 */
		private int mode(String key)
		{
			try { return Integer.parseInt(get(key)); } catch (NumberFormatException e) { return 0; }
		}

		/**
		 * A null value clears the setting so the default applies again. Every write re-pushes all
		 * options, not only the changed one.
		 */
		private void set(String key, Object value)
		{
			plugin.setOverviewSetting(key, value == null ? null : String.valueOf(value));
			applyOptions();
		}

		/**
		 * Comma list with blanks and surrounding whitespace dropped: " a, ,b " gives [a, b], and
		 * an empty string gives an empty list.
		 */
		private static List<String> split(String csv)
		{
			List<String> out = new ArrayList<>();
			for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
			return out;
		}

		/** Push every per-card overview option into its panel; call on toggle and on attach. */
		private void applyOptions()
		{
			// These defaults must match the def values of the matching check items in the menus;
			// otherwise the menu and the card disagree about an unset key.
			currencyPanel.setOverviewOptions(Currency.byName(get("currency.pin")),
				flag("currency.tracked", true));
			totalWealthCard.setOptions(flag("wealth.chart", true), flag("wealth.pct", true));
			wealthPanel.setOverviewKeys(new HashSet<>(split(get("wealth.characters"))));
			lootSummaryCard.setMode(mode("loot.mode"));
			lootSummaryCard.setFightOptions(flag("loot.target", true), flag("loot.last", false),
				flag("loot.hp", true), flag("loot.dps", true), flag("loot.session", true),
				flag("loot.kills", true));
			skillsCard.setOptions(mode("skills.mode"), flag("skills.chart", true));
			skillsCard.setTopSkills(mode("skills.top"),
				s -> plugin.getSkillIconManager().getSkillImage(s, true));
			progressCard.setCounts(flag("progress.counts", false));
			wikiCard.setShowLast(flag("wiki.last", true));
			topContainer.revalidate();
			topContainer.repaint();
		}

		/**
		 * Takes the saved order first, keeping only registered ids and only their first
		 * occurrence. Each missing default id is then inserted at its default index, clamped to
		 * the list end. Example: saved "loot,wealth" gives [loot, wealth]; currency is inserted at
		 * index 0, skills at index 3 and the rest appended, giving [currency, loot, wealth,
		 * skills, progress, wiki, equipment, helpers].
		 */
		private List<String> orderedIds()
		{
			List<String> order = new ArrayList<>();
			for (String id : split(get("order")))
			{
				if (cards.containsKey(id) && !order.contains(id)) order.add(id);
			}
			for (String id : DEFAULT_ORDER)
			{
				if (!order.contains(id)) order.add(Math.min(DEFAULT_ORDER.indexOf(id), order.size()), id);
			}
			return order;
		}

		/** Persisted compact/icon groups: unset means the default group; "none" opts out. */
		private List<LinkedHashSet<String>> compactGroups()
		{
			// Groups are separated by "|" and members by ",". Unknown ids are dropped and groups
			// left with fewer than two members are discarded, so the stored value "none" parses to
			// an empty list rather than to the default group.
			String raw = plugin.getOverviewSetting(COMPACT);
			// The value is null only when never written or after Reset layout, and either case
			// brings back DEFAULT_COMPACT.
			if (raw == null)
			{
				return new ArrayList<>(Collections.singletonList(
					new LinkedHashSet<>(DEFAULT_COMPACT)));
			}
			List<LinkedHashSet<String>> groups = new ArrayList<>();
			for (String part : raw.split("\\|"))
			{
				LinkedHashSet<String> ids = new LinkedHashSet<>();
				for (String id : part.split(","))
				{
					String trimmed = id.trim();
					if (cards.containsKey(trimmed)) ids.add(trimmed);
				}
				if (ids.size() >= 2) groups.add(ids);
			}
			return groups;
		}

		/**
		 * An empty result is written as "none" instead of being cleared, because an unset value
		 * would be read back as the default group.
		 */
		private void saveCompactGroups(List<LinkedHashSet<String>> groups)
		{
			List<String> parts = new ArrayList<>();
			for (LinkedHashSet<String> group : groups)
			{
				List<String> ordered = new ArrayList<>();
				// Store group members in display order.
				for (String id : orderedIds())
				{
					if (group.contains(id)) ordered.add(id);
				}
				if (ordered.size() >= 2) parts.add(String.join(",", ordered));
			}
			plugin.setOverviewSetting(COMPACT,
				parts.isEmpty() ? "none" : String.join("|", parts));
		}

		/** Rebuild the visible group from ordered, hidden, and compact state. */
		private void layoutCards()
		{
			List<String> order = orderedIds();
			List<String> hidden = split(get(HIDDEN));
			Map<String, LinkedHashSet<String>> groupById = new HashMap<>();
			for (LinkedHashSet<String> group : compactGroups())
			{
				for (String id : group) groupById.put(id, group);
			}
			Set<String> rendered = new HashSet<>();
			// Clears the group map and then removes every component after the header at index 0;
			// all cards are re-added in order below.
			renderedGroups.clear();
			while (topContainer.getComponentCount() > 1) topContainer.remove(1);
			for (String id : order)
			{
				// rendered holds ids already placed, including group members, so a group is drawn
				// once, at the position of its first visible member.
				if (hidden.contains(id) || rendered.contains(id)) continue;
				LinkedHashSet<String> compact = groupById.get(id);
				if (compact != null)
				{
					LinkedHashSet<String> members = new LinkedHashSet<>();
					// Members are taken in display order and exclude hidden ones. If fewer than
					// two stay visible, the remaining card is drawn on its own. Example: group
					// {equipment, wiki, currency, progress} with wiki hidden renders one tile card
					// [currency, progress, equipment] where currency would sit.
					for (String member : order)
					{
						if (compact.contains(member) && !hidden.contains(member)) members.add(member);
					}
					if (members.size() >= 2)
					{
						CompactGroupCard compactCard = new CompactGroupCard(members);
						renderedGroups.put(compactCard, members);
						topContainer.add(compactCard);
						rendered.addAll(members);
						continue;
					}
				}
				topContainer.add(cards.get(id));
				rendered.add(id);
			}
			topContainer.revalidate();
			topContainer.repaint();
		}

		/** Persist the current top-level drag order, preserving members hidden inside compact tiles. */
		private void saveOrder()
		{
			// Walks topContainer from top to bottom. A plain card contributes its id, a group card
			// contributes its members in their previous relative order, and the header matches
			// neither and adds nothing.
			List<String> order = new ArrayList<>();
			List<String> previous = orderedIds();
			for (Component c : topContainer.getComponents())
			{
				for (Map.Entry<String, JComponent> e : cards.entrySet())
				{
					if (e.getValue() == c) order.add(e.getKey());
				}
				LinkedHashSet<String> group = renderedGroups.get(c);
				if (group == null) continue;
				for (String id : previous)
				{
					if (group.contains(id) && !order.contains(id)) order.add(id);
				}
			}
			// Cards not on screen go last.
			for (String id : cards.keySet()) if (!order.contains(id)) order.add(id);
			plugin.setOverviewSetting("order", String.join(",", order));
		}

		/** Move exactly one top-level tile; card-on-card drops create or join a compact tile. */
		private void onCardDrop(JComponent source, JComponent target, int containerY)
		{
			// A source carrying the overviewCardId property is an icon tile inside a group;
			// anything else is a top-level card or group card. A null target means a drop on empty
			// space: a tile leaves its group and is placed at the drop height, while a top-level
			// component only has the container's current order saved.
			String sourceId = componentId(source);
			boolean tileSource = source.getClientProperty("overviewCardId") instanceof String;
			if (target == null)
			{
				if (tileSource && sourceId != null)
				{
					expandAndMove(sourceId, containerY);
				}
				else if (source.getParent() == topContainer)
				{
					saveOrder();
				}
				return;
			}
			// An unrecognised target is treated like empty space for tiles and is ignored for
			// cards.
			LinkedHashSet<String> targetIds = idsForComponent(target);
			if (targetIds.isEmpty())
			{
				if (tileSource && sourceId != null) expandAndMove(sourceId, containerY);
				return;
			}
			if (tileSource && sourceId != null)
			{
				// Dropping a tile onto its own group does nothing. Otherwise the tile leaves its
				// old group first, so mergeInto pulls in only the target's group and not the
				// tile's former siblings.
				if (targetIds.contains(sourceId)) return;
				List<LinkedHashSet<String>> groups = compactGroups();
				removeFromGroups(groups, sourceId);
				mergeInto(groups, Collections.singleton(sourceId), targetIds);
				return;
			}
			LinkedHashSet<String> sourceIds = idsForComponent(source);
			if (sourceIds.isEmpty() || targetIds.isEmpty()) return;
			// Card onto card, or group onto group: both id sets are unioned with every saved group
			// they touch.
			mergeInto(compactGroups(), sourceIds, targetIds);
		}

		/**
		 * The steps must run in this order. The group is saved and the layout rebuilt first so the
		 * card sits at top level; then it is moved to the drop height, and saveOrder reads that
		 * position back from the container.
		 */
		private void expandAndMove(String id, int containerY)
		{
			List<LinkedHashSet<String>> groups = compactGroups();
			removeFromGroups(groups, id);
			saveCompactGroups(groups);
			layoutCards();
			moveTopLevelToY(cards.get(id), containerY);
			saveOrder();
		}

		/**
		 * Tiles carry their id as a client property, and top-level cards are found by identity in
		 * cards. Group cards match neither and give null.
		 */
		private String componentId(JComponent component)
		{
			Object clientId = component.getClientProperty("overviewCardId");
			if (clientId instanceof String) return (String) clientId;
			for (Map.Entry<String, JComponent> entry : cards.entrySet())
			{
				if (entry.getValue() == component) return entry.getKey();
			}
			return null;
		}

		/**
		 * A rendered group card gives a copy of its visible members. Otherwise the result is the
		 * saved group containing the id, or a set holding just that id, and an unrecognised
		 * component gives an empty set.
		 */
		private LinkedHashSet<String> idsForComponent(JComponent component)
		{
			LinkedHashSet<String> rendered = renderedGroups.get(component);
			if (rendered != null) return new LinkedHashSet<>(rendered);
			String id = componentId(component);
			if (id == null) return new LinkedHashSet<>();
			for (LinkedHashSet<String> group : compactGroups())
			{
				if (group.contains(id)) return group;
			}
			return new LinkedHashSet<>(Collections.singleton(id));
		}

		/**
		 * Groups left with one member are dissolved, matching the two-member minimum that
		 * compactGroups enforces.
		 */
		private void removeFromGroups(List<LinkedHashSet<String>> groups, String id)
		{
			for (LinkedHashSet<String> group : groups) group.remove(id);
			groups.removeIf(group -> group.size() < 2);
		}

		/**
		 * Union whole selected groups rather than only their dragged rendered members; otherwise
		 * one visible tile could imply a different hidden grouping than the saved config implies.
		 */
		private void mergeInto(List<LinkedHashSet<String>> groups,
			Set<String> sourceIds, Set<String> targetIds)
		{
			// The merged set starts as the union of both sides, in source-then-target order.
			LinkedHashSet<String> merged = new LinkedHashSet<>(sourceIds);
			merged.addAll(targetIds);
			boolean expanded;
			do
			{
				expanded = false;
				// The loop runs backwards so that removing index i does not shift groups not yet
				// visited. The outer loop repeats until a whole pass adds nothing. Example: groups
				// [{c,d},{b,c}] with merged {a,b}: the pass meets {b,c} first and adds c, then
				// {c,d} and adds d, giving {a,b,c,d}; a second pass finds no overlap and stops.
				for (int i = groups.size() - 1; i >= 0; i--)
				{
					LinkedHashSet<String> group = groups.get(i);
					if (!Collections.disjoint(group, merged))
					{
						merged.addAll(group);
						groups.remove(i);
						expanded = true;
					}
				}
			}
			while (expanded);
			// A lone id is not saved as a group, and nothing is written or relaid in that case.
			if (merged.size() < 2) return;
			groups.add(merged);
			saveCompactGroups(groups);
			layoutCards();
		}

		/**
		 * The target index starts at 1, after the header, and grows by one for each other
		 * component whose vertical midpoint lies above containerY. Example: card A with midpoint
		 * 70 and card B with midpoint 150, dropped at 120, gives index 2, between A and B. Only
		 * direct children of topContainer are moved.
		 */
		private void moveTopLevelToY(JComponent card, int containerY)
		{
			if (card == null || card.getParent() != topContainer) return;
			// Settle the layout first so component bounds are current.
			topContainer.doLayout();
			int index = 1;
			for (Component component : topContainer.getComponents())
			{
				if (component == card || component == topContainer.getComponent(0)) continue;
				int midpoint = component.getY() + component.getHeight() / 2;
				if (midpoint < containerY) index++;
			}
			topContainer.remove(card);
			// Clamped to the component count, so an index past the end appends the card.
			topContainer.add(card, Math.min(index, topContainer.getComponentCount()));
			topContainer.revalidate();
			topContainer.repaint();
		}

		/**
		 * Works like expandAndMove without the move: the card returns to its place in the saved
		 * order.
		 */
		private void expandCard(String id)
		{
			List<LinkedHashSet<String>> groups = compactGroups();
			removeFromGroups(groups, id);
			saveCompactGroups(groups);
			layoutCards();
		}

		/**
		 * Removing before adding keeps the id listed at most once when a card is hidden again.
		 */
		private void setHidden(String id, boolean hidden)
		{
			List<String> list = split(get(HIDDEN));
			list.remove(id);
			if (hidden) list.add(id);
			plugin.setOverviewSetting(HIDDEN, String.join(",", list));
			layoutCards();
		}

		/** Right-click menu: open, per-card options, hide, and layout items. */
		private JPopupMenu menu(String id)
		{
			// Each call builds a new menu from the current settings, so check marks and radio
			// states reflect the values at that moment.
			JPopupMenu m = new JPopupMenu();
			// Helpers gets no Open entry; openCard expands it instead of switching views.
			if (!HELPERS.equals(id))
			{
				JMenuItem open = new JMenuItem("Open " + NAMES.get(id));
				open.addActionListener(e -> openCard(id));
				m.add(open);
				m.addSeparator();
			}
			switch (id)
			{
				case CURRENCY:
					currencyItems(m);
					break;
				case WEALTH:
					wealthItems(m);
					break;
				case LOOT:
				{
					radios(m, "loot.mode", "Total value", "Latest drop", "Top source");
					m.addSeparator();
					check(m, "Show kill count", "loot.kills", true);
					check(m, "Show target while fighting", "loot.target", true);
					JMenu fights = new JMenu("Target display");
					check(fights, "Keep last target after the fight", "loot.last", false);
					check(fights, "Health bar", "loot.hp", true);
					check(fights, "Max hit / DPS / hit chance", "loot.dps", true);
					check(fights, "Fight time / damage", "loot.session", true);
					m.add(fights);
					break;
				}
				case SKILLS:
				{
					radios(m, "skills.mode", "Xp gained", "Total xp", "Total level");
					m.addSeparator();
					check(m, "Show chart", "skills.chart", true);
					JMenu tops = new JMenu("Top skills");
					// The top-skills count runs from 0 to 3. Zero is stored as unset and shown as
					// Off.
					int topMode = mode("skills.top");
					for (int i = 0; i <= 3; i++)
					{
						final int n = i;
						tops.add(radio(i == 0 ? "Off" : "Top " + i, topMode == i,
							() -> set("skills.top", n == 0 ? null : n)));
					}
					m.add(tops);
					m.addSeparator();
					JMenuItem reset = new JMenuItem("Reset Hourly");
					reset.addActionListener(e ->
					{
						// resolve looks up the history for the current skill key. When it returns
						// null, nothing is reset.
						SkillHistory history = SkillsPanel.resolve(
							plugin.getSkillStore(), null, plugin.getSkillKey());
						if (history != null)
						{
							plugin.resetSkillsHourly(history.key);
							refreshSkills();
						}
					});
					m.add(reset);
					break;
				}
				case PROGRESS:
				{
					// Unset means percent, so choosing percent clears the key instead of storing
					// false.
					boolean counts = flag("progress.counts", false);
					m.add(radio("Percent complete", !counts, () -> set("progress.counts", null)));
					m.add(radio("Done / total", counts, () -> set("progress.counts", true)));
					break;
				}
				case WIKI:
					check(m, "Show last viewed page", "wiki.last", true);
					break;
				default:
					break;
			}
			m.addSeparator();
			JMenuItem hide = new JMenuItem("Hide card");
			hide.addActionListener(e -> setHidden(id, true));
			m.add(hide);
			addLayoutItems(m);
			return m;
		}

		private void openCard(String id)
		{
			switch (id)
			{
				case CURRENCY: parent.showCurrencies(); break;
				case WEALTH: parent.showWealthTracker(); break;
				case LOOT: parent.showLootTracker(); break;
				case SKILLS: parent.showSkills(); break;
				case PROGRESS: parent.showProgress(); break;
				case EQUIPMENT: parent.showEquipment(); break;
				case HELPERS: expandCard(id); break;
				// The default branch covers WIKI as well as any unrecognised id.
				default: parent.showWiki(); break;
			}
		}

		/**
		 * Shared by the header menu and by every card menu.
		 */
		private void addLayoutItems(JPopupMenu m)
		{
			List<String> hidden = split(get(HIDDEN));
			if (!hidden.isEmpty())
			{
				JMenu show = new JMenu("Show hidden card");
				for (String id : hidden)
				{
					// Ids without a label are skipped, so stale names in the hidden list never
					// appear in the menu.
					if (!NAMES.containsKey(id)) continue;
					JMenuItem item = new JMenuItem(NAMES.get(id));
					item.addActionListener(e -> setHidden(id, false));
					show.add(item);
				}
				m.add(show);
			}
			// Clears order, hidden cards and groups back to the defaults.
			JMenuItem reset = new JMenuItem("Reset layout");
			// All three keys go back to null, so orderedIds falls back to DEFAULT_ORDER and
			// compactGroups to DEFAULT_COMPACT. Per-card options are left as they are.
			reset.addActionListener(e ->
			{
				plugin.setOverviewSetting("order", null);
				plugin.setOverviewSetting(HIDDEN, null);
				plugin.setOverviewSetting(COMPACT, null);
				layoutCards();
			});
			m.add(reset);
		}

		/** Currencies: which count the card shows and whether the tracked count is shown. */
		private void currencyItems(JPopupMenu m)
		{
			// An empty pin means Auto; "Always show" lists only tracked currencies.
			String pin = get("currency.pin");
			// Auto is selected when no pin is stored, and choosing it clears the key.
			m.add(radio("Auto: what I'm playing", pin.isEmpty(),
				() -> set("currency.pin", null)));
			// tracked comes from the currency panel, so attach must have run. With nothing
			// tracked, no pin submenu appears.
			List<Currency> tracked = currencyPanel.tracked();
			if (!tracked.isEmpty())
			{
				JMenu pinned = new JMenu("Always show");
				for (Currency c : tracked)
				{
					pinned.add(radio(c.label, c.name().equals(pin),
						() -> set("currency.pin", c.name())));
				}
				m.add(pinned);
			}
			m.addSeparator();
			check(m, "Show tracked count", "currency.tracked", true);
		}

		/**
		 * Total wealth: hourly reset, which characters the card covers, and display
		 * toggles. An empty character selection means everyone.
		 */
		private void wealthItems(JPopupMenu m)
		{
			// When the wealth panel is absent, the time filter decides: the menu counts as hourly
			// when the filter is current or its range is a session range.
			boolean hourly = wealthPanel != null
				? wealthPanel.isHourly()
				: (plugin.getTimeFilter().isCurrent()
					|| plugin.getTimeFilter().getRange() != null
						&& plugin.getTimeFilter().getRange().isSession());
			if (hourly)
			{
				JMenuItem resetHourly = new JMenuItem("Reset Hourly");
				resetHourly.addActionListener(e ->
					plugin.resetWealthHourly(null));
				m.add(resetHourly);
				m.addSeparator();
			}
			// Stores character keys. The label is the account's display name, or its key when the
			// name is null.
			Set<String> chosen = new HashSet<>(split(get("wealth.characters")));
			m.add(radio("All characters", chosen.isEmpty(),
				() -> set("wealth.characters", null)));
			for (AccountData account : plugin.getStore().all())
			{
				String key = account.key;
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(
					account.name == null ? key : account.name, chosen.contains(key));
				item.addActionListener(e ->
				{
					Set<String> now = new HashSet<>(split(get("wealth.characters")));
					// Toggles the key: it is removed if present and added otherwise, and an empty
					// set clears the setting. Example: chosen {a}, clicking a gives an empty set,
					// and the setting is cleared.
					if (!now.remove(key)) now.add(key);
					set("wealth.characters", now.isEmpty() ? null : String.join(",", now));
				});
				m.add(item);
			}
			m.addSeparator();
			check(m, "Show chart", "wealth.chart", true);
			check(m, "Show % change", "wealth.pct", true);
		}

		/** A mutually-exclusive option group; index 0 is stored as unset. */
		private void radios(JPopupMenu menu, String key, String... labels)
		{
			// mode returns 0 for an unset key, so the first label is checked by default and
			// choosing it clears the key.
			int current = mode(key);
			for (int i = 0; i < labels.length; i++)
			{
				final int n = i;
				menu.add(radio(labels[i], current == i, () -> set(key, n == 0 ? null : n)));
			}
		}

		private void check(JComponent menu, String label, String key, boolean def)
		{
			boolean on = flag(key, def);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(label, on);
			// The new value is stored only when it differs from def; otherwise the key is cleared.
			// Example: with def true and the item on, a click gives !on = false, which differs, so
			// false is stored; a second click gives true, equal to def, so the key is cleared.
			item.addActionListener(e -> set(key, !on == def ? null : !on));
			menu.add(item);
		}

		private static JRadioButtonMenuItem radio(String label, boolean selected, Runnable action)
		{
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(label, selected);
			item.addActionListener(e -> action.run());
			return item;
		}

		/**
		 * A compact group: one card holding a two-column grid of icon tiles, one per
		 * member (click a tile to open its category).
		 */
		private final class CompactGroupCard extends JPanel
		{
			private final LinkedHashSet<String> ids;

			CompactGroupCard(LinkedHashSet<String> ids)
			{
				// Two columns, with the row count rounded up: 3 members give 2 rows and leave the
				// last cell empty.
				super(new GridLayout((ids.size() + 1) / 2, 2, 4, 4));
				this.ids = new LinkedHashSet<>(ids);
				setOpaque(false);
				setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
				for (String id : ids)
				{
					IconTile tile = new IconTile(id);
					// Each tile is installed as its own draggable. Its open action runs openCard,
					// and its drop reaches onCardDrop, where the client property marks it as a
					// tile.
					CardDrag.install(tile, topContainer, 1, () -> openCard(id),
						() -> menu(id), OverviewPanel.this::onCardDrop);
					add(tile);
				}
			}

			@Override
			public Dimension getPreferredSize()
			{
				// The height mirrors the grid: 44-pixel tiles, 4-pixel gaps and 12 pixels for the
				// 6-pixel top and bottom border. Example: 3 members give 2 rows, so the height is
				// 88 + 4 + 12 = 104.
				int rows = (ids.size() + 1) / 2;
				return new Dimension(209, rows * 44 + (rows - 1) * 4 + 12);
			}

			@Override
			public Dimension getMaximumSize()
			{
				// The width may grow freely, but the height is pinned to the preferred height.
				return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
			}

			@Override
			protected void paintComponent(Graphics g0)
			{
				Graphics2D g = Ui.prepare(g0);
				g.setColor(Ui.CARD);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
				Ui.paintDragOutline(g, this);
				g.dispose();
			}
		}

		/** A member card reduced to its icon — hover, click to open the category. */
		private final class IconTile extends JComponent
		{
			private final String id;
			private boolean hover;

			IconTile(String id)
			{
				this.id = id;
				// Marks this component as a tile, which componentId and onCardDrop rely on.
				putClientProperty("overviewCardId", id);
				setToolTipText(NAMES.get(id));
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				addMouseListener(new MouseAdapter()
				{
					@Override
					public void mouseEntered(MouseEvent e)
					{
						hover = true;
						repaint();
					}

					@Override
					public void mouseExited(MouseEvent e)
					{
						hover = false;
						repaint();
					}
				});
			}

			@Override
			public Dimension getPreferredSize()
			{
				return new Dimension(96, 44);
			}

			@Override
			protected void paintComponent(Graphics g0)
			{
				Graphics2D g = Ui.prepare(g0);
				g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD_SELECTED);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 7, 7);
				if (hover)
				{
					g.setColor(Ui.alpha(Ui.ACCENT, 150));
					g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 7, 7);
				}
				paintOverviewIcon(g, id, getWidth() / 2, getHeight() / 2, this);
				Ui.paintDragOutline(g, this);
				g.dispose();
			}
		}

		/**
		 * Loot draws two overlapping item images. Every other id draws one 34-pixel image centred
		 * on (center, middle), and ids not listed fall back to the skills icon.
		 */
		private void paintOverviewIcon(Graphics2D g, String id, int center, int middle, JComponent repaintTarget)
		{
			if (LOOT.equals(id))
			{
				paintItemIcon(g, 536, center - 20, middle - 15, 28, repaintTarget);
				paintItemIcon(g, 4151, center - 3, middle - 11, 26, repaintTarget);
				return;
			}
			int icon = CURRENCY.equals(id) ? Currency.MARKS_OF_GRACE.icon
				: EQUIPMENT.equals(id) ? 1163 :
				WIKI.equals(id) ? 25818 :
				PROGRESS.equals(id) ? 9813 :
				SKILLS.equals(id) ? 13280 :
				WEALTH.equals(id) ? 995 :
				HELPERS.equals(id) ? 4051 : 13280;
			paintItemIcon(g, icon, center - 17, middle - 16, 34, repaintTarget);
		}

		private void paintItemIcon(Graphics2D g, int itemId, int x, int y, int size, JComponent repaintTarget)
		{
			// Nothing is drawn while the image is missing or its size is still unknown; an AWT
			// image reports -1 until it has loaded. Otherwise the image is scaled to fit a
			// size-by-size square, keeping its aspect ratio, and centred. Example: a 36×32 image
			// at size 34 scales by 34/36 to 34×30 and is drawn 2 pixels down.
			Image image = overviewIcons.icon(itemId, repaintTarget);
			if (image == null || image.getWidth(repaintTarget) <= 0 || image.getHeight(repaintTarget) <= 0) return;
			int sourceWidth = image.getWidth(repaintTarget);
			int sourceHeight = image.getHeight(repaintTarget);
			double scale = Math.min(size / (double) sourceWidth, size / (double) sourceHeight);
			int width = Math.max(1, (int) Math.round(sourceWidth * scale));
			int height = Math.max(1, (int) Math.round(sourceHeight * scale));
			g.drawImage(image, x + (size - width) / 2, y + (size - height) / 2, width, height, repaintTarget);
		}

		/** Paint-only category card (Equipment). Clicking opens its dedicated view. */
		private static final class EmptyCategoryCard extends JComponent
		{
			private final String title;
			private boolean hover;

			EmptyCategoryCard(String title)
			{
				this.title = title;
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				setToolTipText("Open " + title);
				addMouseListener(new MouseAdapter()
				{
					@Override public void mouseEntered(MouseEvent e) { hover = true; repaint(); }
					@Override public void mouseExited(MouseEvent e) { hover = false; repaint(); }
				});
			}

			@Override
			public Dimension getPreferredSize()
			{
				// Uses the same 209-pixel width as the group cards.
				return new Dimension(209, 58);
			}

			@Override
			protected void paintComponent(Graphics g0)
			{
				Graphics2D g = Ui.prepare(g0);
				g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
				g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
				Font bold = FontManager.getRunescapeBoldFont();
				g.setFont(bold);
				FontMetrics fm = g.getFontMetrics();
				// Centres one line of text vertically: baseline = (height - line height) / 2 +
				// ascent. Example: with height 58, line height 16 and ascent 13, the baseline is
				// 21 + 13 = 34.
				int base = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
				g.setColor(Ui.ACCENT);
				g.drawString(title, 10, base);
				// Larger font for the disclosure caret.
				g.setFont(bold.deriveFont(14f));
				g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
				// The caret reuses the title's baseline, so both sit on the same line despite
				// their different fonts.
				Ui.drawRight(g, "›", getWidth() - 10, base);
				Ui.paintDragOutline(g, this);
				g.dispose();
			}
		}

		/**
		 * The wealth panel's summary card is the source; this card only mirrors it.
		 */
		void updateSummaryCard(AccountCard source) { totalWealthCard.copyFrom(source); }

		void refreshLoot() { lootSummaryCard.refresh(); }

		/** Repaints the progress card through the progress panel once attached. */
		void refreshProgress() { if (progressPanel != null) progressPanel.fillCard(progressCard); }

		void refreshHelpers() { helpersCard.refresh(); }

		void refreshWiki()
		{
			List<String> history = plugin.getWikiRecent();
			// Shows the first entry of the recent list, or null when the list is empty.
			wikiCard.setLastPage(history.isEmpty() ? null : history.get(0));
		}

		void refreshSkillsThrottled()
		{
			// Calls within 1000 ms of the last paint are dropped, not queued for later.
			if (System.currentTimeMillis() - lastSkillsPaint >= 1000L) refreshSkills();
		}

		void refreshSkills()
		{
			// Every direct refresh also restarts the throttle window.
			lastSkillsPaint = System.currentTimeMillis();
			SkillsPanel.fillCard(skillsCard, SkillsPanel.resolve(
				plugin.getSkillStore(), null, plugin.getSkillKey()),
				plugin.getTimeFilter(), "Skills");
		}
	}

}
