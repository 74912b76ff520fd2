/*
 * Draws an attack countdown above the local player and above each NPC that AttackTimers reports,
 * following the config toggles. render skips all work when both timers are off and calls
 * timers.onRender() before reading any timer. It then builds a Style from the player or enemy
 * settings and hands each actor to drawTimer. drawTimer can draw a row of pips, one per tick of
 * attack speed, filled by the time remaining, and always draws the remaining tick count in
 * shadowed text.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Map;

import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public class AttackTimerOverlay extends Overlay
{
    /**
     * Side of one square bar pip and the gap between pips, in pixels.
     */
    private static final int PIP = 8;
    private static final int GAP = 2;

    /** Clears the overhead icon drawn above a player's head. */
    private static final int OVERHEAD_SHIFT = 26;

    /**
     * Translucent black used for the unfilled pip area and for the pip border while not ready.
     */
    private static final Color EMPTY = new Color(0, 0, 0, 150);
    private static final Color OUTLINE = new Color(0, 0, 0, 220);

    /** Per-actor presentation. The same shape applies to the player timer and the NPC timers. */
    private static final class Style
    {
        /**
         * bar toggles the pip row, offset is added to the actor's logical height when anchoring,
         * and ready replaces color once no ticks remain.
         */
        final boolean bar;
        final TimerTextSize size;
        final Color color;
        final Color ready;
        final int offset;

        Style(boolean bar, TimerTextSize size, Color color, Color ready, int offset)
        {
            this.bar = bar;
            this.size = size;
            this.color = color;
            this.ready = ready;
            this.offset = offset;
        }
    }

    private final Client client;
    private final EssentialsPlusConfig config;
    private final AttackTimers timers;

    @Inject
    AttackTimerOverlay(Client client, EssentialsPlusConfig config, AttackTimers timers)
    {
        this.client = client;
        this.config = config;
        this.timers = timers;
        // The DYNAMIC position with the ABOVE_SCENE layer lets render draw at canvas points
        // computed per actor rather than in a fixed box.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D g)
    {
        if (!config.attackTimer() && !config.enemyAttackTimer())
        {
            return null;
        }
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Called every frame before playerTimer or npcTimers are read.
        timers.onRender();

        if (config.attackTimer())
        {
            final Player me = client.getLocalPlayer();
            final AttackTimers.Timer t = timers.playerTimer();
            // Skipped when there is no local player or no player timer.
            if (me != null && t != null)
            {
                drawTimer(g, me, t, new Style(
                    config.attackTimerBar(), config.attackTimerSize(),
                    config.attackTimerColor(), config.attackTimerReadyColor(),
                    config.attackTimerOffset()));
            }
        }

        // With enemy timers off an empty map is used, so the block below is skipped and no enemy
        // Style is built.
        final Map<NPC, AttackTimers.Timer> npcs = config.enemyAttackTimer()
            ? timers.npcTimers()
            : Map.of();
        if (!npcs.isEmpty())
        {
            // One Style serves every NPC this frame, since it depends only on config.
            final Style style = new Style(
                config.enemyAttackTimerBar(), config.enemyAttackTimerSize(),
                config.enemyAttackTimerColor(), config.enemyAttackTimerReadyColor(),
                config.enemyAttackTimerOffset());
            for (Map.Entry<NPC, AttackTimers.Timer> e : npcs.entrySet())
            {
                drawTimer(g, e.getKey(), e.getValue(), style);
            }
        }

        // Null means the overlay claims no size of its own.
        return null;
    }

    /** Draws one timer above the given actor: optional pip bar, remaining-ticks number. */
    private void drawTimer(Graphics2D g, Actor actor, AttackTimers.Timer t, Style s)
    {
        // The anchor is the projected text position at logical height plus the configured offset;
        // with an empty string the point is not shifted for any text width.
        final Point anchor = actor.getCanvasTextLocation(g, "", actor.getLogicalHeight() + s.offset);
        // A null anchor means there is no canvas point, so nothing is drawn.
        if (anchor == null)
        {
            return;
        }

        int y = anchor.getY();
        // Only players are checked for an overhead icon; NPC timers keep their anchor height.
        if (actor instanceof Player && ((Player) actor).getOverheadIcon() != null)
        {
            y -= OVERHEAD_SHIFT;
        }

        // Zero remaining switches both the pip outlines and the number to the ready colour.
        final boolean ready = t.remaining == 0;

        if (s.bar)
        {
            // Example: speed 4 gives 4*8 + 3*2 = 38 pixels, centred by starting 19 pixels left of
            // the anchor.
            final int width = t.speed * PIP + (t.speed - 1) * GAP;
            int x0 = anchor.getX() - width / 2;
            final int barY = y - PIP;
            // With 3 ticks remaining and tickProgress 0.25, fill is 2.75, so pips 0 and 1 fill
            // fully, pip 2 gets round(8*0.75) = 6 pixels and pip 3 stays empty.
            final double fill = t.remaining - t.tickProgress;

            g.setStroke(new BasicStroke(1f));
            for (int i = 0; i < t.speed; i++)
            {
                final int x = x0 + i * (PIP + GAP);

                g.setColor(EMPTY);
                g.fillRect(x, barY, PIP, PIP);

                // Clamping to 0..1 turns the overall fill into this pip's share.
                final double part = Math.max(0, Math.min(1, fill - i));
                if (part > 0)
                {
                    g.setColor(s.color);
                    g.fillRect(x, barY, (int) Math.round(PIP * part), PIP);
                }

                g.setColor(ready ? s.ready : OUTLINE);
                g.drawRect(x, barY, PIP, PIP);
            }

            // Moves the number up to sit three pixels above the bar.
            y = barY - 3;
        }

        g.setFont(s.size.font());
        final String text = String.valueOf(t.remaining);
        // Centres the text on the anchor using its width in the font just set.
        final int x = anchor.getX() - g.getFontMetrics().stringWidth(text) / 2;
        shadowed(g, text, x, y, ready ? s.ready : s.color);
    }

    /**
     * The black copy goes first, one pixel down and right, so the coloured text paints over it and
     * reads as shadowed.
     */
    private static void shadowed(Graphics2D g, String text, int x, int y, Color color)
    {
        g.setColor(Color.BLACK);
        g.drawString(text, x + 1, y + 1);
        g.setColor(color);
        g.drawString(text, x, y);
    }
}
