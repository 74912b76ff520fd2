/*
 * Paints a fixed summary card from values fixed at construction: an optional icon, a muted label,
 * a large percentage coloured by completion state, an optional count beside it, a progress bar
 * near the bottom and two faint footer strings. The shorter constructor builds the count text
 * itself, and gives null when there is no positive total, so no count is drawn. Nothing changes
 * after construction, so showing new numbers means building a new card.
 */
package com.example.essentialsplus.progress.ui;

import com.example.essentialsplus.ui.Ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.function.Supplier;

import javax.swing.JComponent;

import net.runelite.client.ui.FontManager;

// A large summary card: label, a big percentage, an optional count, a bar and two footer texts.
class HeroCard extends JComponent {
    /**
     * Side of the square box the icon is fitted into; when an icon is present the text column
     * starts this far right of it, plus a 6-pixel gap.
     */
    private static final int ICON = 36;

    private final Supplier<Image> icon;
    private final String label;
    private final int done;
    private final int total;
    private final String count;   // text beside the percentage (x / y), or null for percentage only
    private final String left;
    private final String right;

    HeroCard(Supplier<Image> icon, String label, int done, int total, String left, String right) {
        // For example, done 3 and total 10 give "3 / 10", while total 0 gives null, leaving only
        // the dash that pct returns.
        this(icon, label, done, total, total > 0 ? done + " / " + total : null, left, right);
    }

    HeroCard(Supplier<Image> icon, String label, int done, int total, String count,
             String left, String right) {
        this.icon = icon;
        this.label = label;
        this.done = done;
        this.total = total;
        this.count = count;
        this.left = left;
        this.right = right;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(201, 74);
    }

    @Override
    protected void paintComponent(Graphics g0) {
        Graphics2D g = Ui.prepare(g0);
        int w = getWidth(), h = getHeight();

        g.setColor(Ui.CARD);
        g.fillRoundRect(0, 0, w, h, 10, 10);

        int pad = 10;
        int x = pad;

        if (icon != null) {
            // The supplier is asked for the image on every paint, and ProgressUi.icon draws
            // nothing for a null or not-yet-measurable image.
            ProgressUi.icon(g, icon.get(), x - 2, 8, ICON, false);
            x += ICON + 6;
        }

        // Label above the bold figure
        g.setFont(FontManager.getRunescapeSmallFont());
        FontMetrics sfm = g.getFontMetrics();
        g.setColor(Ui.MUTED);
        g.drawString(ProgressUi.ellipsize(sfm, label, w - x - pad), x, 6 + sfm.getAscent());

        // The headline percentage
        g.setFont(FontManager.getRunescapeBoldFont().deriveFont(24f));
        FontMetrics bfm = g.getFontMetrics();
        // The big figure's baseline sits below the label's ascent plus the large font's ascent,
        // raised 2 pixels to close the gap.
        int bigBase = 8 + sfm.getAscent() + bfm.getAscent() - 2;
        boolean complete = total > 0 && done >= total;
        // There are three states: no total is faint, done at or above total is the complete
        // colour, and anything else is gold.
        g.setColor(total <= 0 ? Ui.FAINT : (complete ? Ui.UP : Ui.GOLD));
        String big = ProgressUi.pct(done, total);
        g.drawString(big, x, bigBase);

        g.setFont(FontManager.getRunescapeSmallFont());
        g.setColor(Ui.TEXT);

        if (count != null) {
            // The count uses the small font on the same baseline, 6 pixels past the measured width
            // of the percentage.
            g.drawString(count, x + bfm.stringWidth(big) + 6, bigBase);
        }

        // The ratio is clamped to 0..1, so done above total still fills only the full track.
        ProgressUi.bar(g, pad, h - 24, w - 2 * pad, 6, ProgressUi.ratio(done, total),
                ProgressUi.progressColor(done, total));

        int line = h - 7;
        g.setColor(Ui.FAINT);

        if (left != null) {
            // The left footer is cut to half the width to leave room for the right footer, which
            // is drawn uncut.
            g.drawString(ProgressUi.ellipsize(sfm, left, w / 2), pad, line);
        }

        if (right != null) {
            Ui.drawRight(g, right, w - pad, line);
        }

        g.dispose();
    }
}
