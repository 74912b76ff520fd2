/*
 * Paints a fixed-height card from the latest fight snapshot: the target's name and combat level, a
 * LIVE, DEAD or LAST badge, and a health bar with hit point text, or a placeholder line when there
 * is no target or the player is logged out. A mouse listener tracks hover for the highlight and
 * routes left presses to onClear when over the x hit zone, otherwise to onClick. Either callback
 * may be null: without onClick there is no arrow, highlight or hand cursor, and without onClear
 * the x never appears. update only stores the snapshot and repaints. closeHit mirrors the arrow
 * and x placement in paintComponent, so changing one layout requires changing the other.
 */
package com.example.essentialsplus.loot.ui;

import com.example.essentialsplus.loot.gear.FightSnapshot;
import com.example.essentialsplus.ui.Ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import net.runelite.client.ui.FontManager;

/**
 * The "Target" bar at the top of Fights & Loot: what you're attacking
 * and its life. Click to open the full fight view (stats, best gear,
 * drops). The little x clears a lingering target.
 */
class TargetBar extends JComponent
{
    /**
     * Fixed height shared by the preferred size and every painted shape.
     */
    private static final int H = 44;

    private final Runnable onClick;
    private final Runnable onClear;
    /**
     * Gives paintComponent a snapshot to draw before the first update arrives.
     */
    private FightSnapshot snap = FightSnapshot.LOGGED_OUT;
    private boolean hover;
    private boolean hoverClose;

    TargetBar(Runnable onClick, Runnable onClear)
    {
        this.onClick = onClick;
        this.onClear = onClear;
        if (onClick != null)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            setToolTipText("Stats, best gear and drops of this monster");
        }

        MouseAdapter mouse = new MouseAdapter()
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
                hoverClose = false;
                repaint();
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                // Repaints only when the pointer crosses into or out of the x zone; without
                // onClick the hand cursor appears just over the x.
                boolean h = closeVisible() && closeHit(e.getX(), e.getY());
                if (h != hoverClose)
                {
                    hoverClose = h;
                    if (onClick == null)
                    {
                        setCursor(Cursor.getPredefinedCursor(h ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
                    }
                    repaint();
                }
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                if (!SwingUtilities.isLeftMouseButton(e))
                {
                    return;
                }
                // A press on the x goes to onClear instead of onClick; closeVisible has already
                // checked that onClear is non-null.
                if (closeVisible() && closeHit(e.getX(), e.getY()))
                {
                    onClear.run();
                }
                else if (onClick != null)
                {
                    onClick.run();
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    void update(FightSnapshot snapshot)
    {
        this.snap = snapshot;
        repaint();
    }

    private boolean closeVisible()
    {
        return onClear != null && snap.target != null && !snap.target.live;
    }

    private boolean closeHit(int x, int y)
    {
        // The hit zone is 20x20 pixels at the top right, shifted left past the arrow when there
        // is one, matching where the x is drawn.
        int off = onClick != null ? getFontMetrics(FontManager.getRunescapeBoldFont()).stringWidth("›") + 6 : 0;
        // For a 200 pixel wide bar whose arrow is 5 pixels wide, off is 11, so presses with x
        // between 169 and 189 and y under 20 count as the x.
        return x > getWidth() - 20 - off && x < getWidth() - off && y < 20;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Width 10 is only a minimum; the parent layout stretches the bar across the panel.
        return new Dimension(10, H);
    }

    @Override
    protected void paintComponent(Graphics graphics)
    {
        Graphics2D g = Ui.prepare(graphics);
        int w = getWidth();
        g.setColor(hover && onClick != null ? Ui.CARD_HOVER : Ui.CARD);
        g.fillRoundRect(0, 0, w, H, 8, 8);
        if (hover && onClick != null)
        {
            g.setColor(Ui.ACCENT);
            g.fillRoundRect(0, 0, 3, H, 3, 3);
        }

        g.setFont(FontManager.getRunescapeSmallFont());
        FontMetrics sfm = g.getFontMetrics();
        g.setFont(FontManager.getRunescapeBoldFont());
        FontMetrics fm = g.getFontMetrics();

        // When logged out, any target in the snapshot is ignored and the placeholder is drawn.
        FightSnapshot.Target t = snap.loggedIn ? snap.target : null;
        int right = w - 8;
        if (onClick != null)
        {
            g.setColor(hover ? Ui.ACCENT : Ui.FAINT);
            Ui.drawRight(g, "›", right, (H + fm.getAscent()) / 2 - 1);
            // Each element drawn from the right moves the right edge left by its width plus 6
            // pixels, so the x, badge and name never overlap the arrow.
            right -= fm.stringWidth("›") + 6;
        }

        if (t == null)
        {
            g.setColor(Ui.MUTED);
            g.drawString("No target", 8, 5 + fm.getAscent());
            g.setFont(FontManager.getRunescapeSmallFont());
            g.setColor(Ui.FAINT);
            g.drawString(Ui.ellipsize(sfm,
                snap.loggedIn ? "Attack a monster · open gear planner" : "Log in to track fights",
                right - 8), 8, 36);
            g.dispose();
            return;
        }

        g.setFont(FontManager.getRunescapeSmallFont());

        // x clear button (only for a target that is no longer live).
        if (closeVisible())
        {
            g.setColor(hoverClose ? Ui.TEXT : Ui.FAINT);
            Ui.drawRight(g, "x", right, 4 + sfm.getAscent());
            right -= sfm.stringWidth("x") + 6;
        }

        // Status badge: LIVE / DEAD / LAST.
        String badge = t.dead ? "DEAD" : (t.live ? "LIVE" : "LAST");
        // The badge is sized to its text plus 6 pixels and placed against the current right edge;
        // the name is ellipsized to fit left of it.
        Color bc = t.dead ? Ui.MUTED : (t.live ? Ui.DOWN : Ui.FAINT);
        int bw = sfm.stringWidth(badge) + 6;
        g.setColor(Ui.alpha(bc, 50));
        g.fillRoundRect(right - bw, 4, bw, sfm.getAscent() + 3, 4, 4);
        g.setColor(bc);
        g.drawString(badge, right - bw + 3, 5 + sfm.getAscent());
        int nameRight = right - bw - 6;

        // Monster name + combat level.
        g.setFont(FontManager.getRunescapeBoldFont());
        g.setColor(Ui.TEXT);
        g.drawString(Ui.ellipsize(fm, t.name + " (" + t.combatLevel + ")", nameRight - 8),
            8, 4 + fm.getAscent());

        // Health bar. Without a known health ratio a dead target shows
        // empty and any other target full.
        int barY = 28, barW = (onClick != null ? w - 22 : w - 8) - 8;
        // The bar runs from x = 8 to w - 22 with the arrow and to w - 8 without, so it ends left
        // of the arrow.
        g.setColor(new Color(60, 20, 20));
        g.fillRoundRect(8, barY, barW, 10, 4, 4);
        // For a health ratio of 15 on a scale of 30 the bar fills half; a negative ratio or a zero
        // scale means health is unknown.
        double ratio = t.healthRatio >= 0 && t.healthScale > 0
            ? (double) t.healthRatio / t.healthScale
            : (t.dead ? 0 : 1);
        g.setColor(t.live ? new Color(40, 170, 70) : new Color(60, 110, 70));
        g.fillRoundRect(8, barY, (int) Math.round(barW * ratio), 10, 4, 4);

        // With known hitpoints of 80 and a ratio of 0.5 the text reads "40 / 80"; otherwise a
        // percentage such as "50%" is shown.
        String hp = t.monster != null && t.monster.hitpoints > 0
            ? (int) Math.round(t.monster.hitpoints * ratio) + " / " + t.monster.hitpoints
            : String.format(Locale.US, "%.0f%%", ratio * 100);
        g.setFont(FontManager.getRunescapeSmallFont());
        g.setColor(Color.WHITE);
        // The text is centred horizontally over the bar.
        g.drawString(hp, 8 + (barW - sfm.stringWidth(hp)) / 2, barY + 9);
        g.dispose();
    }

}
