/*
 * Builds a Swing detail view for one loot record. It has a top bar with back, title and delete
 * controls, and below it a scrollable column that rebuildContent fills with a summary strip, a
 * grid of drop tiles, the collection-log section (skipped for "PLAYER" records) and, when combat
 * stats exist, a combat section. The combat section is rebuilt on its own by selectFight whenever
 * the quick picks, the dropdown or a history row change selectedFightDropdownIndex. That index
 * points into a newest-first copy of the fight history, with 0 meaning the aggregate. setRecord
 * swaps the record, passes it to the collection-log section and rebuilds the content. Deletion
 * only asks for confirmation and hands the record to the callback.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.collectionlog.CollectionLogService;
import com.example.essentialsplus.loot.LootRecord;
import com.example.essentialsplus.loot.TrackedLootItem;
import com.example.essentialsplus.loot.combat.CombatStats;
import com.example.essentialsplus.loot.combat.SingleFightRecord;
import com.example.essentialsplus.ui.Segmented;
import com.example.essentialsplus.ui.StatsView;
import com.example.essentialsplus.ui.Ui;
import com.example.essentialsplus.wiki.WikiApi;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;
import net.runelite.client.util.AsyncBufferedImage;
import net.runelite.client.util.QuantityFormatter;

/**
 * The detail view of one loot source: summary, drops, the collection-log
 * section and, when present, combat stats with a fight selector and a
 * supplies breakdown.
 * <p>
 * Owns nothing but the panel it renders: it never saves. Deletion is
 * reported up through the callback, and {@link #setRecord} swaps the
 * displayed record.
 */
public class LootRecordDetailPanel extends JPanel
{
    /**
     * A {@link Scrollable} shim: tracks the viewport width (no horizontal
     * scrolling on a narrow sidebar) and scrolls at a fixed unit size.
     */
    static class ScrollableWrapper extends JPanel implements Scrollable
    {
        /**
         * BorderLayout lets the content box, added at NORTH, keep its preferred height instead of
         * being stretched to the viewport height.
         */
        ScrollableWrapper()
        {
            super(new BorderLayout());
            setOpaque(false);
        }

        @Override
        public Dimension getPreferredScrollableViewportSize()
        {
            // The viewport's preferred size follows the content's preferred size.
            return getPreferredSize();
        }

        @Override
        public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            // Each arrow or wheel step scrolls 16 pixels, whatever the orientation or direction.
            return 16;
        }

        @Override
        public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
        {
            // Each page step scrolls 40 pixels.
            return 40;
        }

        @Override
        public boolean getScrollableTracksViewportWidth()
        {
            // The viewport forces this panel to its own width, so the content lays out to the
            // sidebar width and a horizontal scrollbar is never needed.
            return true;
        }

        @Override
        public boolean getScrollableTracksViewportHeight()
        {
            // The panel keeps its preferred height, so content taller than the viewport scrolls
            // vertically.
            return false;
        }
    }

    /**
     * Not final because setRecord replaces it; every build method reads the current value.
     */
    private LootRecord record;
    /**
     * Assigned once in buildTopNav.
     */
    private JLabel titleLabel;

    /**
     * Single-column body that rebuildContent clears and refills on every rebuild.
     */
    private final JPanel contentBox = new JPanel();
    /**
     * Reused across rebuilds; buildCombatSection clears and refills it, so selectFight can refresh
     * combat without rebuilding the drops or the collection-log section.
     */
    private final JPanel combatSection = new JPanel();
    /**
     * Created once and re-added on every rebuild; its record is kept current through setRecord.
     */
    private final CollectionLogSection collectionLogSection;

    private final ItemManager itemManager;
    /**
     * openWiki calls this only with non-empty names.
     */
    private final Consumer<String> wikiOpener;
    /** Called when the back button is pressed. */
    private final Runnable onBack;
    /**
     * Receives the current record after the user confirms; may be null, which confirmDelete
     * checks.
     */
    private final Consumer<LootRecord> onDelete;

    /** Combat dropdown: 0 = summary ("All fights"), 1..n = fights, newest first. */
    private int selectedFightDropdownIndex = 1;

    /**
     * @param record     the source to display
     * @param itemManager used by the drop slots and the collection-log section
     * @param wikiApi    passed to the collection-log section
     * @param wikiExecutor executor for wiki lookups
     * @param collectionLog the collection-log service
     * @param allTimeRecord looks up a source's all-time record by name
     * @param openWiki   opens an item's wiki page by name
     * @param onBack     returns to the source list
     * @param onDelete   removes this source (and all its combat stats)
     */
    public LootRecordDetailPanel(LootRecord record,
                                 ItemManager itemManager,
                                 WikiApi wikiApi,
                                 ExecutorService wikiExecutor,
                                 CollectionLogService collectionLog,
                                 Function<String, LootRecord> allTimeRecord,
                                 Consumer<String> openWiki,
                                 Runnable onBack,
                                 Consumer<LootRecord> onDelete)
    {
        this.record = record;
        this.wikiOpener = openWiki;
        this.itemManager = itemManager;
        this.onBack = onBack;
        this.onDelete = onDelete;
        // Built before rebuildContent runs, because rebuildContent adds this same instance to the
        // content box.
        this.collectionLogSection = new CollectionLogSection(wikiApi, wikiExecutor, itemManager, collectionLog, allTimeRecord, record);

        setLayout(new BorderLayout());
        setBackground(Ui.BG);

        add(buildTopNav(), BorderLayout.NORTH);

        // scrollable content
        contentBox.setLayout(new DynamicGridLayout(0, 1, 0, 6));
        // Transparent so the panel's Ui.BG background shows through around the cards.
        contentBox.setOpaque(false);
        contentBox.setBorder(BorderFactory.createEmptyBorder(0, 6, 10, 6));
        // Fills contentBox before it is wrapped; the wrapper and scroll pane only host the box
        // that is already populated.
        rebuildContent();

        ScrollableWrapper contentWrapper = new ScrollableWrapper();
        // NORTH keeps the content top-aligned at its preferred height even when the viewport is
        // taller than the content.
        contentWrapper.add(contentBox, BorderLayout.NORTH);

        JScrollPane scrollPane = new JScrollPane(contentWrapper);
        scrollPane.setBackground(Ui.BG);
        scrollPane.getViewport().setBackground(Ui.BG);
        scrollPane.setBorder(null);
        // Width tracking in the wrapper already removes horizontal overflow; this policy also
        // keeps the bar from being reserved.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        add(scrollPane, BorderLayout.CENTER);
    }

    // top bar: back | title | actions
    private JPanel buildTopNav()
    {
        // Back goes WEST, the title CENTER and Delete EAST, with a 6-pixel horizontal gap between
        // them.
        JPanel topBar = new JPanel(new BorderLayout(6, 0));
        topBar.setOpaque(false);
        topBar.setBorder(BorderFactory.createEmptyBorder(6, 6, 8, 6));

        JButton backBtn = new JButton("← Back");
        backBtn.setFont(FontManager.getRunescapeSmallFont());
        backBtn.setForeground(Ui.ACCENT);
        backBtn.setMargin(new Insets(2, 2, 2, 2));
        backBtn.setFocusPainted(false);
        backBtn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The null check lets the panel be used without back navigation.
        backBtn.addActionListener(e -> { if (onBack != null) onBack.run(); });
        topBar.add(backBtn, BorderLayout.WEST);

        titleLabel = new JLabel(record.getName());
        titleLabel.setFont(FontManager.getRunescapeBoldFont());
        titleLabel.setForeground(Ui.ACCENT);
        titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // The tooltip shows the full name when the label is too narrow and the text is truncated.
        titleLabel.setToolTipText(record.getName());
        topBar.add(titleLabel, BorderLayout.CENTER);

        // The link runs confirmDelete on mouse press; it is drawn in FAINT and switches to DOWN
        // while hovered.
        JLabel delete = link("Delete", Ui.FAINT, Ui.DOWN, this::confirmDelete);
        delete.setToolTipText("Delete all loot and combat stats of this source");
        delete.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
        topBar.add(delete, BorderLayout.EAST);

        return topBar;
    }

    /**
     * Swaps in a different record and rebuilds, keeping the selected fight
     * unless it is out of range.
     */
    public void setRecord(LootRecord record)
    {
        this.record = record;
        // The section must get the new record before the rebuild re-adds it, or it would show the
        // previous source.
        collectionLogSection.setRecord(record);
        rebuildContent();
    }

    /**
     * Rebuilds the detail body for the current {@link #record}.
     */
    public void rebuildContent()
    {
        // This also detaches the reused collection-log and combat sections, which are re-added
        // below when they apply.
        contentBox.removeAll();
        contentBox.add(buildSummary());
        buildDrops();
        // Literal-first equals avoids a NullPointerException, so a record with a null type still
        // gets the collection-log section.
        if (!"PLAYER".equals(record.getType()))
        {
            contentBox.add(collectionLogSection);
        }
        // If getCombatStats later returns null, buildCombatSection returns early and the section
        // is added empty.
        if (record.hasCombatStats())
        {
            buildCombatSection();
            contentBox.add(combatSection);
        }
        // Both calls are needed after swapping children so the layout is recomputed and the old
        // components disappear.
        contentBox.revalidate();
        contentBox.repaint();
    }

    /** Doom of Mokhaiotl counts delves instead of kills. */
    private boolean isDoom()
    {
        // Case-insensitive name match; the result switches the kill label to "Delves", adds the
        // max-delve hint and renames the history heading.
        return "Doom of Mokhaiotl".equalsIgnoreCase(record.getName());
    }

    // ---- summary strip ----

    private StatsView buildSummary()
    {
        long totalVal = record.getTotalValue();
        int kills = record.getKills();

        List<StatsView.Cell> cells = new ArrayList<>();
        // Gold only for a positive total, otherwise faint; the tooltip carries the exact count,
        // for example "1,234,567 gp".
        cells.add(new StatsView.Cell("Total loot", Ui.gp(totalVal), null, totalVal > 0 ? Ui.GOLD : Ui.FAINT, QuantityFormatter.formatNumber(totalVal) + " gp"));
        String killsLabel = isDoom() ? "Delves" : "Kills";
        // The subtitle is set only for this record with combat stats and a positive max delve;
        // otherwise it is null and the cell has no second line.
        String maxDelve = isDoom() && record.hasCombatStats() && record.getCombatStats().getMaxDelve() > 0 ? "max " + record.getCombatStats().getMaxDelve() : null;
        cells.add(new StatsView.Cell(killsLabel, QuantityFormatter.formatNumber(kills), maxDelve, Ui.TEXT, null));
        // Integer division: 1,000,000 gp over 3 kills shows 333,333. Zero kills shows "-" so there
        // is no division by zero.
        cells.add(new StatsView.Cell("Avg / kill", kills > 0 ? Ui.gp(totalVal / kills) : "-", null, Ui.TEXT, null));
        cells.add(new StatsView.Cell("Last seen", Ui.ago(record.getLastSeen()), null, Ui.TEXT, null));

        StatsView view = new StatsView(2);
        view.update(cells);
        return view;
    }

    // ---- drops palette: one slot per item, the wiki on click ----

    private void buildDrops()
    {
        List<TrackedLootItem> items = record.getSortedItems();
        // With no items the label is empty and the header shows only "DROPS (0)".
        JLabel total = new JLabel(items.isEmpty() ? "" : Ui.gp(record.getTotalValue()) + " gp");
        total.setForeground(Ui.GOLD);
        contentBox.add(sectionHeader("DROPS (" + items.size() + ")", total));

        if (items.isEmpty())
        {
            // Kills without items read "No items recorded in this range"; a record with no kills
            // reads "No items recorded yet".
            contentBox.add(note("No items recorded " + (record.getKills() > 0 ? "in this range" : "yet")));
            return;
        }

        // Five tiles per row with 3-pixel gaps.
        JPanel grid = new JPanel(new DynamicGridLayout(0, 5, 3, 3));
        grid.setOpaque(false);
        for (TrackedLootItem item : items)
        {
            grid.add(new ItemSlot(item));
        }
        contentBox.add(grid);
    }

    /**
     * A 38x38 painted icon tile: rounded square with a hand cursor and an
     * accent ring on hover, icon centered. Quantity and GE value live in the
     * tooltip. Left click opens the wiki, right (or popup) click opens the
     * copy menu.
     */
    private final class ItemSlot extends JComponent
    {
        private final TrackedLootItem item;
        private final AsyncBufferedImage img;
        private boolean hover;

        ItemSlot(TrackedLootItem item)
        {
            this.item = item;
            // Without an ItemManager the tile paints only its background. Quantity is clamped to
            // fit getImage's int parameter, so 3,000,000,000 becomes 2,147,483,647, and a stack
            // overlay is requested only for quantities above 1.
            this.img = itemManager == null ? null
                    : itemManager.getImage(item.getId(), (int) Math.min(item.getQuantity(), Integer.MAX_VALUE), item.getQuantity() > 1);
            if (img != null)
            {
                // repaint once the icon data arrives (it loads asynchronously)
                img.onLoaded(this::repaint);
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // The tooltip is HTML: bold name, "quantity x unit price gp", then the stack total in
            // gold.
            setToolTipText(String.format("<html><b>%s</b><br>%s x %s gp<br><font color='#ffc240'>%s gp</font></html>",
                    item.getName(),
                    QuantityFormatter.formatNumber(item.getQuantity()),
                    QuantityFormatter.formatNumber(item.getGePrice()),
                    QuantityFormatter.formatNumber(item.getTotalPrice())));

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

                @Override
                public void mousePressed(MouseEvent e)
                {
                    // The menu check comes first, so a press that is a right click or a platform
                    // popup trigger never also opens the wiki.
                    if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
                    {
                        showItemMenu(e, item);
                    }
                    else if (SwingUtilities.isLeftMouseButton(e))
                    {
                        openWiki(item.getName());
                    }
                }
            });
        }

        @Override
        public Dimension getPreferredSize()
        {
            // Fixed preferred size; the width matches the hero badge size used below.
            return new Dimension(38, 38);
        }

        @Override
        protected void paintComponent(Graphics graphics)
        {
            Graphics2D g = Ui.prepare(graphics);
            int w = getWidth();
            int h = getHeight();
            g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
            g.fillRoundRect(0, 0, w, h, 6, 6);
            if (hover)
            {
                g.setColor(Ui.ACCENT);
                g.setStroke(new BasicStroke(1f));
                // Drawing to w-1 and h-1 keeps the 1-pixel ring's right and bottom edges inside
                // the component bounds.
                g.drawRoundRect(0, 0, w - 1, h - 1, 6, 6);
            }
            if (img != null)
            {
                // The image is centered in the tile using its current width and height.
                g.drawImage(img, (w - img.getWidth()) / 2, (h - img.getHeight()) / 2, null);
            }
            g.dispose();
        }
    }

    // ---- combat: selector + full breakdown ----

    private void buildCombatSection()
    {
        // Cleared and reconfigured on every call because selectFight rebuilds this same panel in
        // place.
        combatSection.removeAll();
        combatSection.setOpaque(false);
        combatSection.setLayout(new DynamicGridLayout(0, 1, 0, 6));

        CombatStats cs = record.getCombatStats();
        if (cs == null)
        {
            return;
        }
        // A copy is reversed so list index 0 is the newest fight, while the record's own history
        // list keeps its order.
        List<SingleFightRecord> reversed = new ArrayList<>(cs.getFightHistory());
        Collections.reverse(reversed);

        // An index past the end falls back to the latest fight, or to the summary when there are
        // no fights; for example, index 5 with 3 fights becomes 1.
        if (selectedFightDropdownIndex > reversed.size())
        {
            selectedFightDropdownIndex = reversed.isEmpty() ? 0 : 1;
        }

        combatSection.add(sectionHeader("COMBAT", null));

        // summary / latest quick picks, then the full dropdown for any fight
        int seg = selectedFightDropdownIndex <= 1 ? selectedFightDropdownIndex : -1;
        Segmented quick = new Segmented(new String[]{"Summary", "Latest"}, seg, this::selectFight);
        quick.setPreferredSize(new Dimension(10, 24));
        combatSection.add(quick);

        JComboBox<String> selector = new JComboBox<>();
        selector.setFont(FontManager.getRunescapeSmallFont());
        selector.setBackground(Ui.CARD);
        selector.setFocusable(false);
        // This entry is dropdown index 0, the summary; fight entries follow in newest-first order.
        selector.addItem(cs.getMaxDelve() > 0
                ? String.format("All %d fights (max delve %d)", cs.getFightsCount(), cs.getMaxDelve())
                : String.format("All %d fights", cs.getFightsCount()));
        for (SingleFightRecord f : reversed)
        {
            // The score falls back to efficiency when the performance score is not positive; the
            // same rule decides the hero score below.
            double score = f.getPerformanceScore() > 0 ? f.getPerformanceScore() : f.getEfficiency();
            selector.addItem(String.format(Locale.US, "%s  •  %s (%.0f%%)", fightName(f), f.getGrade(), score));
        }
        // The selection is set before the listener is attached, so setting it here does not
        // trigger a rebuild.
        selector.setSelectedIndex(selectedFightDropdownIndex);
        selector.addActionListener(e -> {
            int idx = selector.getSelectedIndex();
            // Ignores -1 (no selection) and re-selection of the current index, so selecting a
            // fight does not rebuild again.
            if (idx >= 0 && idx != selectedFightDropdownIndex)
            {
                // The rebuild replaces this combo box with a new one.
                selectFight(idx);
            }
        });
        combatSection.add(selector);

        // resolve the stats source for the selection
        boolean isSummary = selectedFightDropdownIndex == 0 || reversed.isEmpty();
        // Offset by one because dropdown index 0 is the summary; index 1 maps to reversed.get(0),
        // the newest fight.
        SingleFightRecord f = isSummary ? null : reversed.get(selectedFightDropdownIndex - 1);

        String grade = isSummary ? cs.getAvgGrade() : f.getGrade();
        double efficiency = isSummary ? cs.getAvgEfficiency() : f.getEfficiency();
        double score = isSummary ? cs.getAvgPerformanceScore()
                : (f.getPerformanceScore() > 0 ? f.getPerformanceScore() : f.getEfficiency());
        long attacks = isSummary ? cs.getTotalAttacksDealt() : f.getAttacksDealt();
        long damageDealt = isSummary ? cs.getTotalDamageDealt() : f.getDamageDealt();
        long hitsTaken = isSummary ? cs.getTotalHitsReceived() : f.getHitsReceived();
        long damageTaken = isSummary ? cs.getTotalDamageTaken() : f.getDamageTaken();
        long hpHealed = isSummary ? cs.getTotalHpHealed() : f.getHpHealed();
        long durationTicks = isSummary ? cs.getTotalDurationTicks() : f.getDurationTicks();
        long idleTicks = isSummary ? cs.getTotalIdleTicks() : f.getIdleTicks();
        long tilesMoved = isSummary ? cs.getTotalTilesMoved() : f.getTilesMoved();
        long suppliesCost = isSummary ? cs.getTotalSuppliesCost() : f.getSuppliesCost();
        Map<String, Integer> food = isSummary ? cs.getTotalFoodUsed() : f.getFoodUsed();
        Map<String, Integer> pots = isSummary ? cs.getTotalPotionsUsed() : f.getPotionsUsed();
        Map<String, Integer> ammo = isSummary ? cs.getTotalAmmoUsed() : f.getAmmoUsed();

        // For a single fight with no recorded loot value, the per-kill average is used: 900,000 gp
        // over 3 kills gives 300,000. Without kills the value is 0.
        long loot = isSummary ? record.getTotalValue()
                : (f.getLootValue() > 0 ? f.getLootValue()
                : (record.getKills() > 0 ? record.getTotalValue() / record.getKills() : 0));
        // Can be negative when supplies cost more than the loot.
        long netProfit = loot - suppliesCost;

        long prayerBlocked = isSummary ? cs.getTotalPrayerBlockedHits() : f.getPrayerBlockedHits();
        long prayerMissed = isSummary ? cs.getTotalPrayerMissedHits() : f.getPrayerMissedHits();
        long onPrayerAtk = isSummary ? cs.getTotalOnPrayerAttacks() : f.getOnPrayerAttacks();
        long offPrayerAtk = isSummary ? cs.getTotalOffPrayerAttacks() : f.getOffPrayerAttacks();
        long correctWep = isSummary ? cs.getTotalCorrectWeaponAttacks() : f.getCorrectWeaponAttacks();
        long incorrectWep = isSummary ? cs.getTotalIncorrectWeaponAttacks() : f.getIncorrectWeaponAttacks();

        // fight hero
        String heroTitle = isSummary
                ? (cs.getMaxDelve() > 0 ? "Summary • max delve " + cs.getMaxDelve() : "Summary of " + cs.getFightsCount() + " fights")
                : fightName(f);
        // Locale.US keeps the decimal point fixed, so "92.5% uptime" reads the same everywhere.
        String heroLine2 = String.format(Locale.US, "%.1f%% uptime • %d idle ticks", efficiency, idleTicks);
        // For example, 150 ticks renders as "1m 30s (150t)".
        String heroLine3 = String.format(Locale.US, "%s (%dt) • %d tiles moved", seconds(durationTicks), durationTicks, tilesMoved);
        combatSection.add(new FightHero(grade, score, heroTitle, heroLine2, heroLine3));

        List<StatsView.Cell> cells = new ArrayList<>();
        cells.add(new StatsView.Cell("Damage dealt", QuantityFormatter.formatNumber(damageDealt), attacks + " atk", Ui.TEXT, null));
        cells.add(new StatsView.Cell("Damage taken", QuantityFormatter.formatNumber(damageTaken), hitsTaken + " hits", damageTaken > 0 ? Ui.DOWN : Ui.TEXT, null));
        long prayHits = prayerBlocked + prayerMissed;
        // The percentage cell is built only when there were prayer-relevant hits, because pctCell
        // divides by that total.
        cells.add(prayHits > 0
                ? pctCell("Prayer blocks", prayerBlocked, prayHits, prayerBlocked + " blocked, " + prayerMissed + " missed")
                : new StatsView.Cell("Prayer blocks", "-", "no hits", Ui.FAINT, null));
        long overhead = onPrayerAtk + offPrayerAtk;
        cells.add(overhead > 0
                ? pctCell("Off-prayer hits", offPrayerAtk, overhead, offPrayerAtk + " of " + overhead + " attacks avoided the enemy's overhead")
                : new StatsView.Cell("Off-prayer hits", "-", "no overhead", Ui.FAINT, null));
        long wep = correctWep + incorrectWep;
        // The tooltip reports wrong-style attacks, while the percentage shows the correct share.
        cells.add(wep > 0
                ? pctCell("Right weapon", correctWep, wep, incorrectWep + " attacks with the wrong style")
                : new StatsView.Cell("Right weapon", "-", null, Ui.FAINT, null));
        // Green with a plus sign only when something was healed.
        cells.add(new StatsView.Cell("Healed", hpHealed > 0 ? "+" + hpHealed + " hp" : "0", null, hpHealed > 0 ? Ui.UP : Ui.TEXT, null));

        StatsView combatStats = new StatsView(2);
        combatStats.update(cells);
        combatSection.add(combatStats);

        // profit breakdown
        combatSection.add(sectionHeader("PROFIT", null));
        List<StatsView.Cell> profit = new ArrayList<>();
        // The label says "Fight loot" for a single fight, since that value may be the per-kill
        // estimate.
        profit.add(new StatsView.Cell(isSummary ? "Loot" : "Fight loot", Ui.gp(loot), null, Ui.GOLD, QuantityFormatter.formatNumber(loot) + " gp"));
        profit.add(new StatsView.Cell("Supplies", suppliesCost > 0 ? "-" + Ui.gp(suppliesCost) : "0", null, suppliesCost > 0 ? Ui.DOWN : Ui.TEXT, QuantityFormatter.formatNumber(suppliesCost) + " gp"));
        // Only positive nets get an added "+"; the color comes from the sign through
        // Ui.deltaColor.
        profit.add(new StatsView.Cell("Net", (netProfit > 0 ? "+" : "") + Ui.gp(netProfit), null, Ui.deltaColor(netProfit), QuantityFormatter.formatNumber(netProfit) + " gp"));
        StatsView profitStats = new StatsView(3);
        profitStats.update(profit);
        combatSection.add(profitStats);

        // supplies consumed
        RoundPanel supplies = new RoundPanel(new DynamicGridLayout(0, 1, 0, 3));
        addSupplies(supplies, "Food", food, Ui.WARN);
        addSupplies(supplies, "Potions", pots, new Color(0x5DADE2));
        addSupplies(supplies, "Ammo", ammo, new Color(0xB57EDC));
        // If no food, potions or ammo were used, the card is left out entirely.
        if (supplies.getComponentCount() > 0)
        {
            combatSection.add(supplies);
        }

        // kill / delve history
        if (!reversed.isEmpty())
        {
            // The count matches the number of dropdown entries after the summary.
            combatSection.add(sectionHeader((isDoom() ? "DELVE" : "KILL") + " HISTORY (" + reversed.size() + ")", null));
            JPanel historyList = new JPanel(new DynamicGridLayout(0, 1, 0, 2));
            historyList.setOpaque(false);
            for (int i = 0; i < reversed.size(); i++)
            {
                // Row numbers start at 1 so they equal dropdown indices; clicking a row selects
                // the same fight, and the row highlights when selected.
                historyList.add(new FightRow(reversed.get(i), i + 1));
            }
            combatSection.add(historyList);
        }
    }

    private void selectFight(int index)
    {
        // The stored index survives later full rebuilds such as setRecord, where
        // buildCombatSection clamps it if needed.
        selectedFightDropdownIndex = index;
        buildCombatSection();
        // Revalidating the child is enough to relayout the content box around the rebuilt section.
        combatSection.revalidate();
        combatSection.repaint();
    }

    private static String fightName(SingleFightRecord f)
    {
        // A positive delve gives "Delve 3  #12"; otherwise the text is "Kill #12".
        return f.getDelve() > 0
                ? String.format("Delve %d  #%d", f.getDelve(), f.getFightNumber())
                : "Kill #" + f.getFightNumber();
    }

    private static String seconds(long ticks)
    {
        // OSRS ticks are 0.6 s.
        double s = ticks * 0.6;
        // The cast binds to s before / and %, so both work on whole seconds: 150 ticks is 90.0 s,
        // giving "1m 30s". 25 ticks gives "15.0s".
        return s >= 60 ? String.format(Locale.US, "%dm %02ds", (long) s / 60, (long) s % 60)
                : String.format(Locale.US, "%.1fs", s);
    }

    private static StatsView.Cell pctCell(String label, long good, long total, String tooltip)
    {
        // Callers pass a positive total. For example, 45 of 50 is 90%, shown green; 35 of 50 is
        // 70%, shown gold; anything below 70% is shown red.
        double pct = 100.0 * good / total;
        Color c = pct >= 90 ? Ui.UP : (pct >= 70 ? Ui.GOLD : Ui.DOWN);
        return new StatsView.Cell(label, String.format(Locale.US, "%.0f%%", pct), good + "/" + total, c, tooltip);
    }

    private static void addSupplies(JPanel box, String label, Map<String, Integer> used, Color color)
    {
        if (used == null || used.isEmpty())
        {
            return;
        }
        // The fixed 165px body width makes long supply lists wrap inside the sidebar; the category
        // name is colored through getHex.
        JLabel l = new JLabel(String.format("<html><body style='width: 165px'>"
                + "<font color='%s'>%s</font>&nbsp; %s</body></html>", getHex(color), label, formatSuppliesMap(used)));
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.TEXT);
        box.add(l);
    }

    // ---- custom-painted fight rows ----

    /**
     * The selected fight as a card: a big tinted grade badge, the performance
     * score, the title and two detail lines.
     */
    private static final class FightHero extends JComponent
    {
        private final String grade;
        private final double score;
        private final String title;
        private final String line2;
        private final String line3;

        FightHero(String grade, double score, String title, String line2, String line3)
        {
            this.grade = grade;
            this.score = score;
            this.title = title;
            this.line2 = line2;
            this.line3 = line3;
        }

        @Override
        public Dimension getPreferredSize()
        {
            // Fixed height 54 fits the 38-pixel badge with 8 pixels above and below; the width is
            // only a minimum.
            return new Dimension(10, 54);
        }

        @Override
        protected void paintComponent(Graphics graphics)
        {
            Graphics2D g = Ui.prepare(graphics);
            int w = getWidth();
            int h = getHeight();
            // Grade colors come from LootTargetRow, so the card matches the list rows elsewhere.
            Color gc = LootTargetRow.gradeColor(grade);

            g.setColor(Ui.CARD);
            g.fillRoundRect(0, 0, w, h, 8, 8);

            int bs = 38;
            // Centers the 38-pixel badge vertically; the badge starts at x = 8.
            int by = (h - bs) / 2;
            g.setColor(Ui.alpha(gc, 40));
            g.fillRoundRect(8, by, bs, bs, 8, 8);
            g.setColor(Ui.alpha(gc, 200));
            g.setStroke(new BasicStroke(1.2f));
            g.drawRoundRect(8, by, bs, bs, 8, 8);
            g.setFont(FontManager.getRunescapeBoldFont().deriveFont(18f));
            FontMetrics gfm = g.getFontMetrics();
            g.setColor(gc);
            // Centers the grade text in the badge horizontally by string width and vertically by
            // ascent; the -2 nudges it up a little.
            g.drawString(grade, 8 + (bs - gfm.stringWidth(grade)) / 2, by + (bs + gfm.getAscent()) / 2 - 2);

            // Text starts 8 pixels right of the badge.
            int x = 8 + bs + 8;
            g.setFont(FontManager.getRunescapeBoldFont());
            FontMetrics bfm = g.getFontMetrics();
            // The first baseline sits 6 pixels below the top, plus the bold font's ascent.
            int base1 = 6 + bfm.getAscent();
            String scoreText = String.format(Locale.US, "%.1f%%", score);
            g.setColor(gc);
            Ui.drawRight(g, scoreText, w - 8, base1);
            g.setColor(Ui.TEXT);
            // The title is cut to the space left of the right-aligned score, leaving a 6-pixel
            // gap.
            g.drawString(Ui.ellipsize(bfm, title, (w - 8) - bfm.stringWidth(scoreText) - 6 - x), x, base1);

            g.setFont(FontManager.getRunescapeSmallFont());
            FontMetrics sfm = g.getFontMetrics();
            g.setColor(Ui.MUTED);
            // The second and third lines step down by the small font's ascent plus 3 pixels each.
            g.drawString(Ui.ellipsize(sfm, line2, (w - 8) - x), x, base1 + sfm.getAscent() + 3);
            g.drawString(Ui.ellipsize(sfm, line3, (w - 8) - x), x, base1 + 2 * (sfm.getAscent() + 3));
            g.dispose();
        }
    }

    /**
     * One row in the kill history: grade badge on the left, fight name +
     * quality detail under net profit and damage on the right. Clicking
     * selects that fight.
     */
    private final class FightRow extends JComponent
    {
        private final SingleFightRecord f;
        /**
         * 1-based position in the newest-first list, equal to this fight's dropdown index.
         */
        private final int index;
        private boolean hover;

        FightRow(SingleFightRecord f, int index)
        {
            this.f = f;
            this.index = index;
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            // The tooltip summarises the fight: duration, damage, idle ticks, on-prayer attacks
            // and net profit.
            setToolTipText(String.format(Locale.US,
                    "<html><b>%s</b><br>%s • %d dmg dealt<br>%d idle ticks • %d on-prayer attacks<br>Net %s gp</html>",
                    fightName(f), seconds(f.getDurationTicks()), f.getDamageDealt(), f.getIdleTicks(), f.getOnPrayerAttacks(), QuantityFormatter.formatNumber(f.getNetProfit())));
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

                @Override
                public void mousePressed(MouseEvent e)
                {
                    if (SwingUtilities.isLeftMouseButton(e))
                    {
                        // Reads and writes the outer panel's selection; the resulting rebuild
                        // replaces this row.
                        selectFight(index);
                    }
                }
            });
        }

        @Override
        public Dimension getPreferredSize()
        {
            return new Dimension(10, 32);
        }

        @Override
        protected void paintComponent(Graphics graphics)
        {
            Graphics2D g = Ui.prepare(graphics);
            int w = getWidth();
            int h = getHeight();
            // Compared with the outer index on each paint, so the new row for the chosen fight
            // draws as selected after the rebuild.
            boolean selected = selectedFightDropdownIndex == index;

            g.setColor(selected ? Ui.CARD_SELECTED : (hover ? Ui.CARD_HOVER : Ui.CARD));
            g.fillRoundRect(0, 0, w, h, 6, 6);
            if (selected)
            {
                g.setColor(Ui.ACCENT);
                // A 3-pixel accent bar on the left edge marks the selected row.
                g.fillRoundRect(0, 0, 3, h, 3, 3);
            }

            g.setFont(FontManager.getRunescapeSmallFont());
            FontMetrics sfm = g.getFontMetrics();
            String grade = f.getGrade();
            Color gc = LootTargetRow.gradeColor(grade);

            int bs = 22;
            // A 22-pixel badge, vertically centered and inset 7 pixels from the left.
            int by = (h - bs) / 2;
            g.setColor(Ui.alpha(gc, 40));
            g.fillRoundRect(7, by, bs, bs, 5, 5);
            g.setColor(Ui.alpha(gc, 190));
            g.setStroke(new BasicStroke(1f));
            g.drawRoundRect(7, by, bs, bs, 5, 5);
            g.setColor(gc);
            g.drawString(grade, 7 + (bs - sfm.stringWidth(grade)) / 2, by + (bs + sfm.getAscent()) / 2 - 1);

            int x = 7 + bs + 7;
            int right = w - 7;
            int base1 = 3 + sfm.getAscent();
            // The top baseline sits just below the top edge; the bottom baseline sits 4 pixels
            // above the bottom edge.
            int base2 = h - 4;

            long net = f.getNetProfit();
            String netText = (net > 0 ? "+" : "") + Ui.gp(net);
            g.setColor(Ui.deltaColor(net));
            Ui.drawRight(g, netText, right, base1);
            String dmg = f.getDamageDealt() + " dmg";
            g.setColor(Ui.FAINT);
            Ui.drawRight(g, dmg, right, base2);

            g.setColor(Ui.TEXT);
            // The name is cut to fit left of the net text, with a 6-pixel gap.
            g.drawString(Ui.ellipsize(sfm, fightName(f), (right - sfm.stringWidth(netText) - 6) - x), x, base1);
            long hits = f.getPrayerBlockedHits() + f.getPrayerMissedHits();
            // The prayer and idle parts appear only when non-zero, for example "45.0s • 8/10 pray
            // • 3 idle".
            String sub = seconds(f.getDurationTicks())
                    + (hits > 0 ? " • " + f.getPrayerBlockedHits() + "/" + hits + " pray" : "")
                    + (f.getIdleTicks() > 0 ? " • " + f.getIdleTicks() + " idle" : "");
            g.setColor(Ui.MUTED);
            g.drawString(Ui.ellipsize(sfm, sub, (right - sfm.stringWidth(dmg) - 6) - x), x, base2);
            g.dispose();
        }
    }

    /**
     * A rounded card surface for grouping small rows (the supplies box).
     */
    private static final class RoundPanel extends JPanel
    {
        RoundPanel(LayoutManager layout)
        {
            super(layout);
            setOpaque(false); // we paint the rounded surface ourselves
            setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        }

        @Override
        protected void paintComponent(Graphics graphics)
        {
            Graphics2D g = Ui.prepare(graphics);
            g.setColor(Ui.CARD);
            // Fills the whole bounds; the empty border supplies the inner padding for the rows.
            g.fillRoundRect(0, 0, getWidth(), getHeight(), 8, 8);
            g.dispose();
        }
    }

    // ---- shared little builders ----

    static JPanel sectionHeader(String text, JLabel extra)
    {
        // The title goes WEST; the optional extra label fills CENTER, right-aligned so it sits at
        // the right edge.
        JPanel p = new JPanel(new BorderLayout(6, 0));
        p.setOpaque(false);
        p.setBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2));
        JLabel l = new JLabel(text);
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.MUTED);
        p.add(l, BorderLayout.WEST);
        if (extra != null)
        {
            // The caller's font is overridden so every header uses the small font.
            extra.setFont(FontManager.getRunescapeSmallFont());
            extra.setHorizontalAlignment(SwingConstants.RIGHT);
            p.add(extra, BorderLayout.CENTER);
        }
        return p;
    }

    static JLabel note(String text)
    {
        JLabel l = new JLabel(text);
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.FAINT);
        l.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        return l;
    }

    /**
     * A bare click target (no button decoration) in the skin; {@code action}
     * runs on mouse press.
     */
    static JLabel link(String text, Color normal, Color hover, Runnable action)
    {
        JLabel l = new JLabel(text);
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(normal);
        l.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        l.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Fires on press rather than on a full click.
                action.run();
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                // Hover only swaps the text color; the label keeps its normal color again on exit.
                l.setForeground(hover);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                l.setForeground(normal);
            }
        });
        return l;
    }

    /**
     * Helper to format color as hex string.
     */
    private static String getHex(Color c)
    {
        // Lowercase hex with alpha dropped; new Color(0x5DADE2) gives "#5dade2".
        return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Helper to format supplies mapping cleanly.
     */
    private static String formatSuppliesMap(Map<String, Integer> map)
    {
        if (map == null || map.isEmpty())
        {
            return "";
        }
        List<String> list = new ArrayList<>();
        // Entries read like "3x A, 2x B", in the map's own iteration order.
        map.forEach((k, v) -> list.add(v + "x " + k));
        return String.join(", ", list);
    }

    // ---- item popup menu ----

    /**
     * Right-click menu on a drop item: open its wiki page or copy the name
     * or the total value to the clipboard.
     */
    private void showItemMenu(MouseEvent e, TrackedLootItem item)
    {
        JPopupMenu menu = new JPopupMenu();

        JMenuItem wikiItem = new JMenuItem("Open Wiki");
        wikiItem.addActionListener(ev -> openWiki(item.getName()));
        menu.add(wikiItem);

        JMenuItem copyName = new JMenuItem("Copy Name");
        copyName.addActionListener(ev -> {
            StringSelection sel = new StringSelection(item.getName());
            // StringSelection serves as both the transferable and the clipboard owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
        });
        menu.add(copyName);

        JMenuItem copyVal = new JMenuItem("Copy Value (" + QuantityFormatter.formatNumber(item.getTotalPrice()) + " gp)");
        copyVal.addActionListener(ev -> {
            // Copies the raw number without thousands separators, unlike the menu label.
            StringSelection sel = new StringSelection(String.valueOf(item.getTotalPrice()));
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
        });
        menu.add(copyVal);

        // The menu opens at the press point, relative to the tile that was clicked.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    private void openWiki(String name)
    {
        // Null or empty names are dropped here, so the consumer never receives them.
        if (name == null || name.isEmpty())
        {
            return;
        }
        wikiOpener.accept(name);
    }

    private void confirmDelete()
    {
        int res = JOptionPane.showConfirmDialog(this,
                "Are you sure you want to delete all tracked loot and combat stats for " + record.getName() + "?",
                "Delete Record",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);
        // Any answer other than Yes, including closing the dialog, leaves the record untouched.
        if (res == JOptionPane.YES_OPTION && onDelete != null)
        {
            // The panel neither removes nor rebuilds itself; the callback's owner decides what
            // happens next.
            onDelete.accept(record);
        }
    }
}
