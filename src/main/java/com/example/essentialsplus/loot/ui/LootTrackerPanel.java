/*
 * Shows tracked loot and fight history in three card-switched views: an overview with totals and a
 * searchable, sortable list of sources, a per-source detail view, and a fight view. rebuild()
 * recomputes the stats and the list from the store for the current time filter, and it runs on
 * store changes, time-filter changes, search typing or clearing, and sort selection. Fight
 * snapshots arrive through a listener, are cached in lastSnap and pushed to the target bar and the
 * fight view. openDetail, openFight and closeDetail switch cards and set currentView, which
 * rebuild reads to refresh or close an open detail view.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.LootTrackerStore;
import com.example.essentialsplus.loot.TrackedLootItem;
import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.loot.gear.FightService;
import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.ui.FeatureHeader;
import com.example.essentialsplus.ui.StatsView;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;
import net.runelite.client.ui.components.IconTextField;
import net.runelite.client.util.QuantityFormatter;

public class LootTrackerPanel extends PluginPanel
{
    /**
     * Card names, used both to register the three panels with the CardLayout and to record which
     * one is showing in currentView.
     */
    private static final String VIEW_OVERVIEW = "OVERVIEW";
    private static final String VIEW_DETAIL = "DETAIL";
    private static final String VIEW_FIGHT = "FIGHT";

    private final LootTrackerStore store;
    private final ItemManager itemManager;
    private final WikiApi wikiApi;
    private final ExecutorService wikiExecutor;
    private final CollectionLogService collectionLog;
    private final Runnable onBack;
    private final Consumer<String> openWiki;
    private final TimeFilter timeFilter;

    /**
     * The combo box displays each constant through toString, so the label text is what the user
     * sees in the sort dropdown.
     */
    private enum SortOrder
    {
        RECENT("Sort: Most recent"),
        VALUE_DESC("Sort: Value"),
        PROFIT_DESC("Sort: Net profit"),
        KILLS_DESC("Sort: Kills"),
        NAME_ASC("Sort: Name (A-Z)");

        private final String label;

        SortOrder(String label)
        {
            this.label = label;
        }

        @Override
        public String toString()
        {
            return label;
        }
    }

    private final CardLayout cardLayout = new CardLayout();
    private final JPanel mainContainer = new JPanel(cardLayout);

    private final StatsView stats = new StatsView(2);
    private final JLabel countLabel = new JLabel();
    private final IconTextField searchField = new IconTextField();
    private final JComboBox<SortOrder> sortBox = new JComboBox<>(SortOrder.values());
    private final JPanel listBox = new JPanel(new DynamicGridLayout(0, 1, 0, 4));
    private final JPanel detailHolder = new JPanel(new BorderLayout());

    /**
     * Holds the unfiltered store record behind the open detail view, or the record passed to
     * openDetail if the store has none under that name; its panel shows view(timeFilter) of it.
     * Both detail fields are null whenever the detail card is not showing.
     */
    private LootRecord currentDetailRecord = null;
    private LootRecordDetailPanel currentDetailPanel = null;
    private String currentView = VIEW_OVERVIEW;

    private final TargetBar targetBar;
    private final FightDetailPanel fightDetail;
    /**
     * Starts as LOGGED_OUT so rebuild can hand fightDetail a non-null snapshot before any fight
     * event has arrived.
     */
    private FightSnapshot lastSnap = FightSnapshot.LOGGED_OUT;

    public LootTrackerPanel(LootTrackerStore store, ItemManager itemManager, WikiApi wikiApi,
                            ExecutorService wikiExecutor, CollectionLogService collectionLog,
                            TimeFilter timeFilter, FightService fights,
                            Consumer<String> openWiki, Runnable onBack)
    {
        // False turns off the scroll pane that PluginPanel would otherwise wrap around this panel;
        // the overview builds its own JScrollPane instead.
        super(false);
        this.store = store;
        this.itemManager = itemManager;
        this.wikiApi = wikiApi;
        this.wikiExecutor = wikiExecutor;
        this.collectionLog = collectionLog;
        this.onBack = onBack;
        this.openWiki = openWiki;
        this.timeFilter = timeFilter;

        // Passing null as the clear callback means the bar never shows its x, because
        // TargetBar.closeVisible requires a non-null onClear.
        this.targetBar = new TargetBar(this::openFight, null);
        // The fight view gets store lookups and openDetail so it can jump into a source's detail
        // card, and closeDetail as its way back to the overview.
        this.fightDetail = new FightDetailPanel(fights, itemManager, wikiApi, wikiExecutor,
            store::getRecord, this::openDetail, openWiki, this::closeDetail);

        setLayout(new BorderLayout());
        setBackground(Ui.BG);

        mainContainer.setOpaque(false);
        mainContainer.add(buildOverviewPanel(), VIEW_OVERVIEW);
        mainContainer.add(detailHolder, VIEW_DETAIL);
        mainContainer.add(fightDetail, VIEW_FIGHT);

        add(mainContainer, BorderLayout.CENTER);

        // rebuild only posts its work to the Swing event thread, so these listeners can fire from
        // any thread and each call just queues one refresh.
        store.addChangeListener(this::rebuild);
        timeFilter.addListener(this::rebuild);
        // The snapshot update is posted to the Swing event thread, which is where rebuild later
        // reads lastSnap.
        fights.addListener(snap -> SwingUtilities.invokeLater(() ->
        {
            lastSnap = snap;
            this.targetBar.update(snap);
            fightDetail.update(snap);
        }));

        // First pass fills the stats and the list.
        rebuild();
    }

    private JPanel buildOverviewPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);

        listBox.setOpaque(false);
        listBox.setBorder(BorderFactory.createEmptyBorder(0, 6, 8, 6));

        JPanel content = new JPanel(new BorderLayout());
        content.setOpaque(false);
        content.add(buildTopBar(), BorderLayout.NORTH);
        content.add(listBox, BorderLayout.CENTER);

        // The content sits at NORTH so it keeps its preferred height inside the scroll pane rather
        // than being stretched to the viewport.
        JPanel listWrapper = new LootRecordDetailPanel.ScrollableWrapper();
        listWrapper.add(content, BorderLayout.NORTH);

        JScrollPane scrollPane = new JScrollPane(listWrapper);
        scrollPane.setBackground(Ui.BG);
        scrollPane.getViewport().setBackground(Ui.BG);
        scrollPane.setBorder(null);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panel.add(scrollPane, BorderLayout.CENTER);

        return panel;
    }

    private JPanel buildTopBar()
    {
        JPanel container = new JPanel(new VerticalLayout(6));
        container.setOpaque(false);
        container.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

        container.add(new FeatureHeader("Fights & Loot", "Loot and combat history",
            "‹ Overview", onBack));

        // Fight section - target bar + aggregated loot.
        container.add(sectionHeader("TARGET"));
        container.add(targetBar);

        container.add(sectionHeader("LOOT"));
        container.add(stats);

        searchField.setIcon(IconTextField.Icon.SEARCH);
        searchField.setPreferredSize(new Dimension(100, 28));
        searchField.setBackground(Ui.CARD);
        searchField.setHoverBackgroundColor(Ui.CARD_HOVER);
        // Both clearing and every key release rebuild, so the list filters live as the user types.
        searchField.addClearListener(this::rebuild);
        searchField.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyReleased(KeyEvent e)
            {
                rebuild();
            }
        });
        container.add(searchField);

        sortBox.setFont(FontManager.getRunescapeSmallFont());
        sortBox.setBackground(Ui.CARD);
        sortBox.setFocusable(false);
        // Selected before the action listener is added, so this initial choice does not trigger an
        // extra rebuild.
        sortBox.setSelectedItem(SortOrder.RECENT);
        sortBox.addActionListener(e -> rebuild());
        container.add(sortBox);

        JPanel header = new JPanel(new BorderLayout(6, 0));
        header.setOpaque(false);
        header.setBorder(BorderFactory.createEmptyBorder(4, 2, 0, 2));
        countLabel.setFont(FontManager.getRunescapeSmallFont());
        countLabel.setForeground(Ui.MUTED);
        header.add(countLabel, BorderLayout.WEST);
        final JLabel clear = new JLabel("Clear all");
        clear.setFont(FontManager.getRunescapeSmallFont());
        clear.setForeground(Ui.FAINT);
        clear.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        clear.setToolTipText("Delete all tracked loot records");
        clear.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // The label has no button behaviour, so a press anywhere on it opens the
                // confirmation.
                confirmClearAll();
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                clear.setForeground(Ui.DOWN);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                clear.setForeground(Ui.FAINT);
            }
        });
        header.add(clear, BorderLayout.EAST);
        container.add(header);

        return container;
    }

    /**
     * A thin top rule in the card colour plus 6 pixels of space separates each section.
     */
    private static JLabel sectionHeader(String text)
    {
        JLabel label = new JLabel(text);
        label.setFont(FontManager.getRunescapeBoldFont());
        label.setForeground(Ui.ACCENT);
        label.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createMatteBorder(1, 0, 0, 0, Ui.CARD),
            BorderFactory.createEmptyBorder(6, 0, 0, 0)));
        return label;
    }

    private static JButton button(String text, Runnable action)
    {
        final JButton btn = new JButton(text);
        btn.setFont(FontManager.getRunescapeSmallFont());
        btn.setFocusPainted(false);
        btn.setMargin(new Insets(2, 2, 2, 2));
        btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        btn.addActionListener(e -> action.run());
        return btn;
    }

    /**
     * Recomputes totals, refreshes or closes an open detail view, then rebuilds the source rows:
     * filtered by search text, sorted by the chosen order.
     */
    public void rebuild()
    {
        SwingUtilities.invokeLater(() ->
        {
            long start = timeFilter.start();
            List<LootRecord> records = store.getRecords(timeFilter);
            long totalVal = LootTrackerStore.totalValue(records);
            int totalKills = LootTrackerStore.totalKills(records);
            long suppliesCost = LootTrackerStore.totalSuppliesCost(records);
            // For example, 50,000 gp of loot with 12,000 gp of supplies gives 38,000, shown with a
            // leading plus; a loss carries its own minus sign.
            long netProfit = totalVal - suppliesCost;
            double efficiency = LootTrackerStore.overallEfficiency(records);
            String grade = CombatStats.getGrade(efficiency);
            String label = timeFilter.getLabel();

            List<StatsView.Cell> cells = new ArrayList<>();
            cells.add(new StatsView.Cell("Total loot", Ui.gp(totalVal), label, Ui.GOLD,
                QuantityFormatter.formatNumber(totalVal) + " gp " + timeFilter.inLabel()));
            cells.add(new StatsView.Cell("Net profit",
                (netProfit > 0 ? "+" : "") + Ui.gp(netProfit), null, Ui.deltaColor(netProfit),
                "Loot minus supplies used in tracked fights"));
            cells.add(new StatsView.Cell("Kills",
                QuantityFormatter.formatNumber(totalKills), null, Ui.TEXT, null));
            // Supplies are a cost, so any non-zero amount is shown negated and in the down colour;
            // zero shows a plain "0".
            cells.add(new StatsView.Cell("Supplies",
                suppliesCost > 0 ? "-" + Ui.gp(suppliesCost) : "0", null,
                suppliesCost > 0 ? Ui.DOWN : Ui.TEXT,
                "Food, potions and ammo used in tracked fights"));
            // The performance cell shows "-" in faint text unless at least one record carries
            // combat stats, so a 0% efficiency is not shown for loot-only sources.
            boolean anyFights = records.stream().anyMatch(LootRecord::hasCombatStats);
            cells.add(new StatsView.Cell("Avg performance",
                anyFights ? String.format(Locale.US, "%.1f%%", efficiency) : "-",
                anyFights ? grade : null, anyFights ? LootTargetRow.gradeColor(grade) : Ui.FAINT,
                null));
            // Integer division truncates: 100,000 gp over 3 kills shows 33,333 per kill; with no
            // kills it shows "-" to avoid dividing by zero.
            cells.add(new StatsView.Cell("Avg / kill",
                totalKills > 0 ? Ui.gp(totalVal / totalKills) : "-", null, Ui.TEXT, null));
            stats.update(cells);

            // Keep the fight view's drop matching in sync when loot changes.
            fightDetail.lootChanged(lastSnap);

            // If we are in detail view, update the fresh record
            if (currentDetailRecord != null && currentDetailPanel != null && VIEW_DETAIL.equals(currentView))
            {
                // Looks the record up again by name so the detail view shows the store's current
                // data under the active time filter; if the source is gone, the detail view is
                // closed.
                LootRecord fresh = store.getRecord(currentDetailRecord.getName());
                if (fresh != null)
                {
                    currentDetailRecord = fresh;
                    currentDetailPanel.setRecord(fresh.view(timeFilter));
                }
                else
                {
                    // closeDetail returns to the overview and queues one more rebuild.
                    closeDetail();
                }
            }

            // Rows are rebuilt from scratch on every pass.
            listBox.removeAll();

            if (records.isEmpty())
            {
                JPanel emptyPanel = new JPanel(new DynamicGridLayout(0, 1, 0, 4));
                emptyPanel.setOpaque(false);
                emptyPanel.setBorder(BorderFactory.createEmptyBorder(24, 8, 24, 8));
                // When a time filter is active (start above zero) and records exist outside it,
                // the message names the period; otherwise nothing has been tracked at all.
                JLabel emptyLabel = new JLabel(
                    start > 0 && !store.getRecords().isEmpty()
                        ? "No loot " + timeFilter.inLabel()
                        : "No loot recorded yet");
                emptyLabel.setFont(FontManager.getRunescapeBoldFont());
                emptyLabel.setForeground(Ui.MUTED);
                emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);
                emptyPanel.add(emptyLabel);
                JLabel emptySub = new JLabel("Defeat monsters, open chests, or solve clues!");
                emptySub.setFont(FontManager.getRunescapeSmallFont());
                emptySub.setForeground(Ui.FAINT);
                emptySub.setHorizontalAlignment(SwingConstants.CENTER);
                emptyPanel.add(emptySub);
                countLabel.setText("SOURCES (0)");
                listBox.add(emptyPanel);
                listBox.revalidate();
                listBox.repaint();
                // Returning here skips search and sort, which have nothing to work on.
                return;
            }

            // Case-insensitive substring match against the source name or any item name: a search
            // for "rune" keeps a source whose drops include "Rune scimitar". If every record is
            // filtered out, the list ends empty with "SOURCES (0)" and no placeholder.
            String search = searchField.getText() == null ? ""
                : searchField.getText().trim().toLowerCase(Locale.ENGLISH);
            if (!search.isEmpty())
            {
                records.removeIf(record ->
                {
                    if (record.getName() != null && record.getName().toLowerCase(Locale.ENGLISH).contains(search))
                    {
                        return false;
                    }
                    for (TrackedLootItem item : record.getItems().values())
                    {
                        if (item.getName() != null && item.getName().toLowerCase(Locale.ENGLISH).contains(search))
                        {
                            return false;
                        }
                    }
                    return true;
                });
            }

            // A null selection falls back to most recent.
            SortOrder sort = (SortOrder) sortBox.getSelectedItem();
            if (sort == null)
            {
                sort = SortOrder.RECENT;
            }
            switch (sort)
            {
                case RECENT:
                    // Arguments are swapped in each descending sort, so the largest value comes
                    // first.
                    records.sort((a, b) -> Long.compare(b.getLastSeen(), a.getLastSeen()));
                    break;
                case VALUE_DESC:
                    records.sort((a, b) -> Long.compare(b.getTotalValue(), a.getTotalValue()));
                    break;
                case PROFIT_DESC:
                    // Supplies are subtracted only for records with combat stats; other records
                    // rank by their full loot value.
                    records.sort((a, b) ->
                    {
                        long profitA = a.getTotalValue() - (a.hasCombatStats() ? a.getCombatStats().getTotalSuppliesCost() : 0);
                        long profitB = b.getTotalValue() - (b.hasCombatStats() ? b.getCombatStats().getTotalSuppliesCost() : 0);
                        return Long.compare(profitB, profitA);
                    });
                    break;
                case KILLS_DESC:
                    records.sort((a, b) -> Integer.compare(b.getKills(), a.getKills()));
                    break;
                case NAME_ASC:
                    records.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                    break;
            }

            // Largest total among the remaining records, passed to every row as a shared reference
            // value.
            long maxValue = 0;
            for (LootRecord r : records)
            {
                maxValue = Math.max(maxValue, r.getTotalValue());
            }

            countLabel.setText("SOURCES (" + records.size() + ")");
            for (final LootRecord r : records)
            {
                listBox.add(new LootTargetRow(r, maxValue, itemManager, this::openDetail));
            }

            listBox.revalidate();
            listBox.repaint();
        });
    }

    /**
     * Each opening resets the fight view to its first tab.
     */
    public void openFight()
    {
        currentView = VIEW_FIGHT;
        fightDetail.showTab(0);
        cardLayout.show(mainContainer, VIEW_FIGHT);
    }

    /**
     * The argument may be a time-filtered view; the full record is fetched by name so later
     * refreshes and deletion act on the stored record, while the panel itself shows the filtered
     * view.
     */
    public void openDetail(LootRecord view)
    {
        LootRecord base = store.getRecord(view.getName());
        currentDetailRecord = base != null ? base : view;
        LootRecord record = currentDetailRecord.view(timeFilter);

        currentView = VIEW_DETAIL;

        detailHolder.removeAll();
        currentDetailPanel = new LootRecordDetailPanel(record, itemManager, wikiApi, wikiExecutor,
            collectionLog, store::getRecord, openWiki, this::closeDetail,
            rec ->
            {
                // Deletes by the tracked record's name, falling back to the callback's record if
                // the detail state has already been cleared.
                store.deleteRecord(currentDetailRecord != null ? currentDetailRecord.getName() : rec.getName());
                closeDetail();
            });

        detailHolder.add(currentDetailPanel, BorderLayout.CENTER);

        detailHolder.revalidate();
        detailHolder.repaint();
        cardLayout.show(mainContainer, VIEW_DETAIL);
    }

    /**
     * Clearing the detail fields stops rebuild from refreshing a detail panel that is no longer
     * shown.
     */
    public void closeDetail()
    {
        currentDetailRecord = null;
        currentDetailPanel = null;
        currentView = VIEW_OVERVIEW;
        cardLayout.show(mainContainer, VIEW_OVERVIEW);
        rebuild();
    }

    /**
     * Only an explicit Yes clears the store; No or closing the dialog leaves every record in
     * place.
     */
    private void confirmClearAll()
    {
        int res = JOptionPane.showConfirmDialog(this,
            "Are you sure you want to delete ALL tracked loot records?",
            "Clear Loot Tracker",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
        if (res == JOptionPane.YES_OPTION)
        {
            store.clearAll();
            closeDetail();
        }
    }

}
