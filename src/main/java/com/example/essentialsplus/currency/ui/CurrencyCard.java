/*
 * Draws one currency as a card that a parent view fills through update and setOptions; each of
 * those calls stores its values and repaints. paintComponent reads only the stored fields. A null
 * currency switches it to a three-line empty state, and otherwise it lays out the icon, a large
 * amount, the label, and an earned line with the range text. The static number and ago formatters
 * are also used by the list rows in the panel. A left click runs the callback passed to the
 * constructor, and hovering lightens the surface and the chevron.
 */
package com.example.essentialsplus.currency.ui;

import com.example.essentialsplus.currency.Currency;
import com.example.essentialsplus.ui.Ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * One tracked currency, drawn as a rounded card: a titled header with a
 * status tag, the currency icon, a big value, its label and the earned delta.
 */
public class CurrencyCard extends JComponent
{
    /**
     * Side of the square icon tile in pixels; it also places the text column at pad + ICON + 8 =
     * 54.
     */
    private static final int ICON = 36;

    private final CurrencyIcons icons;

    private Currency currency;
    private long amount;
    private long earned;
    private String rangeLabel = "";
    private boolean now;
    /**
     * Epoch milliseconds handed to ago; zero or below renders as "never".
     */
    private long lastAt;
    /**
     * Count of tracked currencies, drawn as "N tracked" only when above one.
     */
    private int tracked;
    private boolean hover;
    private boolean showTracked = true;
    private boolean pinned;

    /**
     * The card keeps no reference to onClick beyond the listener, so the click action is fixed for
     * the card's lifetime.
     */
    CurrencyCard(CurrencyIcons icons, Runnable onClick)
    {
        this.icons = icons;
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

            @Override
            public void mousePressed(MouseEvent e)
            {
                // Right and middle presses are ignored, so only a left press triggers the
                // callback.
                if (SwingUtilities.isLeftMouseButton(e))
                {
                    onClick.run();
                }
            }
        });
    }

    /**
     * A null currency here selects the empty state on the next paint, whatever the other arguments
     * are.
     */
    void update(Currency currency, long amount, long earned, String rangeLabel,
                boolean now, long lastAt, int tracked)
    {
        this.currency = currency;
        this.amount = amount;
        this.earned = earned;
        this.rangeLabel = rangeLabel;
        this.now = now;
        this.lastAt = lastAt;
        this.tracked = tracked;
        repaint();
    }

    /** Overview-only options; the detail hero passes the defaults. */
    void setOptions(boolean showTracked, boolean pinned)
    {
        this.showTracked = showTracked;
        this.pinned = pinned;
        repaint();
    }

    /**
     * Below ten million the US integer format adds grouping, so 1234567 becomes "1,234,567"; from
     * 10,000,000 up the shorter Ui.gp form is used.
     */
    static String number(long v)
    {
        return v >= 10_000_000
            ? Ui.gp(v) : NumberFormat.getIntegerInstance(Locale.US).format(v);
    }

    /**
     * Buckets the age with integer division against the current clock, e.g. 150,000 ms gives "2m
     * ago" and 7,200,000 ms gives "2h ago".
     */
    static String ago(long t)
    {
        long d = System.currentTimeMillis() - t;
        // A timestamp in the future makes d negative, which falls into "just now".
        if (t <= 0)
        {
            return "never";
        }
        if (d < 60_000)
        {
            return "just now";
        }
        if (d < 3_600_000)
        {
            return (d / 60_000) + "m ago";
        }
        if (d < 86_400_000)
        {
            return (d / 3_600_000) + "h ago";
        }
        return (d / 86_400_000) + "d ago";
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Width 209; height is the 92-pixel body plus 12.
        return new Dimension(209, 92 + 12);
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(10, 96);
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        Graphics2D g = Ui.prepare(graphics);
        int w = getWidth();
        int h = getHeight();

        // Rounded card surface, lighter while hovered.
        g.setColor(hover ? Ui.CARD_HOVER : Ui.CARD);
        g.fillRoundRect(0, 0, w, h, 8, 8);

        int pad = 10;
        Font bold = FontManager.getRunescapeBoldFont();
        Font small = FontManager.getRunescapeSmallFont();

        // Section header with a chevron at the right.
        g.setFont(bold);
        FontMetrics fm = g.getFontMetrics();
        int y = 6 + fm.getAscent();
        g.setColor(Ui.ACCENT);
        String title = "Points & Marks";
        g.drawString(title, pad, y);
        g.setFont(bold.deriveFont(14f));
        g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
        Ui.drawRight(g, "\u203a", w - pad, y);

        g.setFont(small);
        FontMetrics sfm = g.getFontMetrics();
        // Leaves 14 pixels at the right for the chevron so the tag ends just before it.
        int subRight = w - pad - 14;
        if (currency != null)
        {
            // Status tag left of the chevron, shown only if it fits beside
            // the title.
            String sub = now ? "\u25cf Playing now" : (pinned ? "Pinned" : "Last: " + ago(lastAt));
            g.setColor(now ? Ui.UP : Ui.MUTED);
            // With a 100-pixel title, the tag is drawn only if its left edge lands past pad + 100
            // + 8 = 118; otherwise it is silently dropped.
            if (subRight - sfm.stringWidth(sub) > pad + fm.stringWidth(title) + 8)
            {
                Ui.drawRight(g, sub, subRight, y);
            }
        }

        // Returns before paintDragOutline, so the empty card never shows the drag outline.
        if (currency == null)
        {
            // Empty state fills the card.
            g.setFont(FontManager.getRunescapeFont());
            g.setColor(Ui.TEXT);
            g.drawString("Nothing tracked yet", pad, y + 22);
            g.setFont(small);
            g.setColor(Ui.FAINT);
            g.drawString("Play a minigame or collect marks,", pad, y + 40);
            g.drawString("tokens or points to start", pad, y + 54);
            g.dispose();
            return;
        }

        // Body content starts 8 pixels under the header baseline; the icon sits a further 4 down.
        int top = y + 8;
        icons.paint(g, currency, pad - 2, top + 4, ICON, this);

        int tx = pad + ICON + 8;

        // Big value.
        g.setFont(bold.deriveFont(26f));
        FontMetrics bfm = g.getFontMetrics();
        // Raising the baseline by 2 keeps the large 26-point digits tight under the header.
        int vy = top + bfm.getAscent() - 2;
        g.setColor(Ui.GOLD);
        g.drawString(number(amount), tx, vy);

        // Label.
        g.setFont(small);
        int ny = vy + sfm.getAscent() + 3;
        g.setColor(Ui.TEXT);
        g.drawString(currency.label, tx, ny);

        // Delta + range + tracked count.
        int dy = ny + sfm.getAscent() + 6;
        String gain = "+" + number(earned);
        g.setFont(bold);
        FontMetrics gfm = g.getFontMetrics();
        g.setColor(earned > 0 ? Ui.UP : Ui.FAINT);
        g.drawString(gain, tx, dy);
        g.setFont(small);
        g.setColor(Ui.FAINT);
        int afterGain = tx + gfm.stringWidth(gain);
        // The suffix gets whatever width remains right of the gain text, so a long range label is
        // shortened rather than running past the right padding.
        String earnedText = Ui.ellipsize(sfm, " earned " + rangeLabel,
            w - pad - afterGain);
        g.drawString(earnedText, afterGain, dy);

        // Tracked count, right-aligned on the label line if it fits.
        if (showTracked && tracked > 1)
        {
            String t = tracked + " tracked";
            if (w - pad - sfm.stringWidth(t) > tx + sfm.stringWidth(currency.label) + 8)
            {
                Ui.drawRight(g, t, w - pad, ny);
            }
        }

        Ui.paintDragOutline(g, this);
        g.dispose();
    }
}
