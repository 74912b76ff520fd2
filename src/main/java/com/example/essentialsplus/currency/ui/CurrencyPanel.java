/*
 * Builds the Points & Marks screen and can also hand out an overview tile backed by the same data.
 * Every rebuild goes through refresh, which reads the tracker's history and chooses a featured
 * currency. It pushes that currency into the hero card and, once created, the overview card, then
 * discards and rebuilds the row list. The hero, overview card and rows share one CurrencyIcons
 * cache, so each item sprite is requested once. setOverviewOptions and createOverviewCard both
 * refresh immediately. refreshLater posts a refresh to the Swing event thread for callers on other
 * threads.
 */
package com.example.essentialsplus.currency.ui;

import com.example.essentialsplus.currency.Currency;
import com.example.essentialsplus.currency.CurrencyHistory;
import com.example.essentialsplus.currency.CurrencyTracker;
import com.example.essentialsplus.ui.FeatureHeader;
import com.example.essentialsplus.ui.TimeFilter;
import com.example.essentialsplus.ui.Ui;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.DynamicGridLayout;
import net.runelite.client.ui.FontManager;

/**
 * Points & Marks view: a header that leads back to the overview, a hero card
 * for the featured currency, and rows for every tracked currency, split into
 * points and item-based marks and tokens.
 */
public class CurrencyPanel extends JPanel
{
    private final CurrencyTracker tracker;
    private final TimeFilter filter;
    private final CurrencyIcons icons;

    /**
     * One column, any number of rows, with 4 pixels between entries; the hero card is always its
     * first child.
     */
    private final JPanel list = new JPanel(new DynamicGridLayout(0, 1, 0, 4));
    /**
     * Kept across refreshes and re-added at the top each time, unlike the rows, which are
     * recreated.
     */
    private final CurrencyCard hero;

    // The overview's currency tile and which row it features.
    private CurrencyCard overviewCard;
    /**
     * Currency the overview tile shows in place of the featured one; ignored while the history
     * lacks it.
     */
    private Currency overviewPin;
    private boolean overviewShowTracked = true;

    public CurrencyPanel(CurrencyTracker tracker, ItemManager itemManager,
                         TimeFilter filter, Runnable onBack)
    {
        this.tracker = tracker;
        this.filter = filter;
        this.icons = new CurrencyIcons(itemManager);
        // The no-op callback plus the default cursor make the hero inert to clicks.
        this.hero = new CurrencyCard(icons, () -> {});
        // Detail hero stays in place on a click (no drill-down from here).
        hero.setCursor(Cursor.getDefaultCursor());

        setLayout(new BorderLayout(0, 6));
        setBackground(Ui.BG);
        setBorder(BorderFactory.createEmptyBorder(10, 8, 8, 8));

        add(new FeatureHeader("Points & Marks", "Tracked currencies", "\u2039 Overview", onBack),
            BorderLayout.NORTH);

        // The hero card and rows scroll below the fixed header.
        list.setOpaque(false);
        // Placing the list in NORTH of a BorderLayout keeps entries at their preferred heights
        // instead of stretching them to fill the viewport.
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

        // overviewCard is still null here, so this first pass updates only the hero and the rows.
        refresh();
    }

    /** Pin + tracked-count visibility for the overview's currency tile. */
    public void setOverviewOptions(Currency pin, boolean showTracked)
    {
        this.overviewPin = pin;
        this.overviewShowTracked = showTracked;
        refresh();
    }

    /** Tracked currencies, in enum order. */
    public List<Currency> tracked()
    {
        // Uses the same has() filter as refresh and returns an empty list when there is no history
        // yet.
        List<Currency> out = new ArrayList<>();
        CurrencyHistory h = tracker.history();
        if (h != null)
        {
            for (Currency c : Currency.values())
            {
                if (h.has(c))
                {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The overview's currency tile - same component, overview-styled. */
    public CurrencyCard createOverviewCard(Runnable onClick)
    {
        // Replaces any earlier overview card as the one refresh updates, so only the most recent
        // card receives data.
        overviewCard = new CurrencyCard(icons, onClick);
        refresh();
        return overviewCard;
    }

    public void refresh()
    {
        CurrencyHistory h = tracker.history();
        // Captured once so every card and row in this pass measures change against the same
        // instant.
        long now = System.currentTimeMillis();
        String range = filter.inLabel();

        List<Currency> shown = new ArrayList<>();
        if (h != null)
        {
            for (Currency c : Currency.values())
            {
                if (h.has(c))
                {
                    shown.add(c);
                }
            }
        }

        // Feature the active currency, else the last active one, else the
        // one with the most recent sample; the overview tile may show its
        // pin instead.
        Currency active = tracker.active();
        Currency featured = active;
        if (featured == null && h != null)
        {
            featured = Currency.byName(h.lastActive);
            if (featured == null)
            {
                // Starting at -1 lets any sample time of zero or more win. The strict > keeps the
                // earlier currency in enum order when two share the latest time.
                long best = -1;
                for (Currency c : shown)
                {
                    List<CurrencyHistory.Sample> s = h.samples(c);
                    long t = s.get(s.size() - 1).t;
                    if (t > best)
                    {
                        best = t;
                        featured = c;
                    }
                }
            }
        }

        // Handles both cards in one pass; a null overviewCard (before createOverviewCard) is
        // skipped.
        for (CurrencyCard card : new CurrencyCard[]{ hero, overviewCard })
        {
            if (card == null)
            {
                continue;
            }
            Currency c = featured;
            // Pinning applies only to the overview card, and only when the pinned currency has
            // history, so the hero always shows the featured currency.
            boolean pinned = card == overviewCard && overviewPin != null
                && h != null && h.has(overviewPin);
            if (pinned)
            {
                c = overviewPin;
            }
            // The pinned tag only shows when the pinned currency is not the
            // active one; the active one is tagged as playing instead.
            card.setOptions(card != overviewCard || overviewShowTracked,
                pinned && c != active);
            // Empty state: no history or no featured currency.
            if (c == null || h == null)
            {
                card.update(null, 0, 0, range, false, 0, 0);
            }
            else
            {
                // A negative stored amount is shown as 0. Index 0 of change() is the earned
                // figure, and the tracked count is the number of currencies with history.
                card.update(c, Math.max(0, h.amount(c)),
                    h.change(c, filter, now)[0], range, c == active,
                    h.lastGain(c), shown.size());
            }
        }

        // Dropping every child discards the previous Row instances; they are rebuilt from fresh
        // values below.
        list.removeAll();

        list.add(hero);

        // Missing history means no login; history with nothing in it gets the second message.
        if (h == null || shown.isEmpty())
        {
            list.add(hint(h == null
                ? "Log in to start tracking."
                : "Nothing tracked yet. Points show up once they change or are read in-game."));
        }
        else
        {
            // The active currency sorts first, then the rest by most recent gain. With A active
            // and last gains B=500 and C=900, the order is A, C, B.
            shown.sort((a, b) ->
            {
                int byActive = Boolean.compare(b == active, a == active);
                if (byActive != 0)
                {
                    return byActive;
                }
                return Long.compare(h.lastGain(b), h.lastGain(a));
            });
            // The same sorted list is passed twice and split by source, so each section keeps that
            // order.
            addSection("POINTS", shown, h, active, now, false);
            addSection("MARKS & TOKENS", shown, h, active, now, true);
        }

        list.add(hint("Pest Control points are read while the lander or reward shop is open. "
            + "Items count bank, inventory, gear, looting bag and seed vault."));

        // Needed after removing and adding children so the layout and scroll extent update.
        list.revalidate();
        list.repaint();
    }

    /**
     * Emits the header lazily, so a section with no matching currency adds nothing at all.
     */
    private void addSection(String name, List<Currency> shown, CurrencyHistory h,
                            Currency active, long now, boolean items)
    {
        boolean header = false;
        for (Currency c : shown)
        {
            // items=true keeps only ITEM-sourced currencies and items=false keeps the rest, so
            // each currency lands in exactly one section.
            if ((c.source == Currency.Source.ITEM) != items)
            {
                continue;
            }
            if (!header)
            {
                list.add(header(name));
                header = true;
            }
            // Index 0 is the earned amount and index 1 the spent amount, both for the current
            // filter range.
            long[] change = h.change(c, filter, now);
            list.add(new Row(c, h.amount(c), change[0], change[1], h.lastGain(c), c == active));
        }
    }

    private static JLabel header(String text)
    {
        JLabel l = new JLabel(text);
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.MUTED);
        l.setBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2));
        return l;
    }

    private static JLabel hint(String text)
    {
        // The HTML wrapper lets the label wrap long hint text within the panel width.
        JLabel l = new JLabel("<html>" + text + "</html>");
        l.setFont(FontManager.getRunescapeSmallFont());
        l.setForeground(Ui.FAINT);
        l.setBorder(BorderFactory.createEmptyBorder(6, 4, 6, 4));
        return l;
    }

    /** A compact row: icon, value, label, and when it last moved. */
    private final class Row extends JComponent
    {
        /**
         * Smaller icon tile than the hero card's, sized to the 44-pixel row.
         */
        private static final int ICON = 28;

        private final Currency currency;
        private final long amount;
        private final long earned;
        private final long spent;
        private final long lastGain;
        private final boolean active;

        Row(Currency currency, long amount, long earned, long spent, long lastGain, boolean active)
        {
            this.currency = currency;
            this.amount = amount;
            this.earned = earned;
            this.spent = spent;
            this.lastGain = lastGain;
            this.active = active;

            // The "last earned" part is appended only when a gain time above zero exists.
            setToolTipText(currency.label + ": " + CurrencyCard.number(amount)
                + (lastGain > 0 ? " - last earned " + CurrencyCard.ago(lastGain) : ""));
        }

        @Override
        public Dimension getPreferredSize()
        {
            return new Dimension(201, 44);
        }

        @Override
        protected void paintComponent(Graphics graphics)
        {
            Graphics2D g = Ui.prepare(graphics);
            int w = getWidth();
            int h = getHeight();

            // The active row gets the selected background plus a 3-pixel green bar inset 6 pixels
            // from top and bottom.
            g.setColor(active ? Ui.CARD_SELECTED : Ui.CARD);
            g.fillRoundRect(0, 0, w, h, 6, 6);
            if (active)
            {
                g.setColor(Ui.UP);
                g.fillRoundRect(0, 6, 3, h - 12, 3, 3);
            }

            int pad = 8;
            icons.paint(g, currency, pad - 2, (h - ICON) / 2, ICON, this);
            int tx = pad + ICON + 6;

            Font bold = FontManager.getRunescapeBoldFont();
            Font small = FontManager.getRunescapeSmallFont();

            // Large value, right-aligned.
            g.setFont(bold);
            FontMetrics bfm = g.getFontMetrics();
            // Negative amounts display as 0 here.
            String value = CurrencyCard.number(Math.max(0, amount));
            int line1 = 5 + bfm.getAscent();
            g.setColor(Ui.GOLD);
            Ui.drawRight(g, value, w - pad, line1);

            // Name, clipped to fit beside the value.
            g.setFont(FontManager.getRunescapeFont());
            FontMetrics nfm = g.getFontMetrics();
            g.setColor(Ui.TEXT);
            // Space left for the name after the right-aligned value and an 8-pixel gap, e.g.
            // w=201, a 40-pixel value and tx=42 leave 201-8-40-8-42 = 103 pixels.
            int nameMax = (w - pad) - bfm.stringWidth(value) - 8 - tx;
            g.drawString(clip(nfm, currency.label, nameMax), tx, line1);

            // Delta plus when it last moved.
            g.setFont(small);
            FontMetrics sfm = g.getFontMetrics();
            int line2 = line1 + sfm.getAscent() + 6;
            String plus = "+" + CurrencyCard.number(earned);
            g.setColor(earned > 0 ? Ui.UP : Ui.FAINT);
            g.drawString(plus, tx, line2);
            int x = tx + sfm.stringWidth(plus);
            // Spent is drawn only when negative, with its sign flipped, so -250 appears as "
            // -250" in the down colour.
            if (spent < 0)
            {
                String minus = "  -" + CurrencyCard.number(-spent);
                g.setColor(Ui.DOWN);
                g.drawString(minus, x, line2);
                x += sfm.stringWidth(minus);
            }
            g.setColor(Ui.FAINT);
            g.drawString(" " + filter.getLabel(), x, line2);
            g.setColor(active ? Ui.UP : Ui.FAINT);
            // Active rows say "now"; otherwise the age of the last gain, or nothing when there is
            // no gain time.
            Ui.drawRight(g, active ? "now" : (lastGain > 0 ? CurrencyCard.ago(lastGain) : ""),
                w - pad, line2);

            g.dispose();
        }
    }

    /**
     * Drops characters from the end and appends "..", returning the longest prefix that fits. If
     * not even one character plus ".." fits, the name is replaced by an empty string.
     */
    private static String clip(FontMetrics fm, String s, int max)
    {
        if (fm.stringWidth(s) <= max)
        {
            return s;
        }
        for (int i = s.length() - 1; i > 0; i--)
        {
            String t = s.substring(0, i) + "..";
            if (fm.stringWidth(t) <= max)
            {
                return t;
            }
        }
        return "";
    }

    /** Refreshes on the Swing event thread. */
    public void refreshLater()
    {
        // Lets non-Swing threads request a rebuild without touching components off the event
        // thread.
        SwingUtilities.invokeLater(this::refresh);
    }
}
