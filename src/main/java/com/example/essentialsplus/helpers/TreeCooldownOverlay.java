/*
 * Draws countdown numbers, and optionally progress bars, over trees and stumps for the timers held
 * by TreeCooldowns. On each render it checks the config toggle, reads display options from the
 * plugin's helper values, then walks the respawn timers and the chop timers on the player's
 * current plane. Each timer is anchored to its game object's text location, falling back to its
 * world tile, and is skipped if neither resolves. drawTimer then paints the shadowed number and
 * the bar.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;

public class TreeCooldownOverlay extends Overlay {

    /**
     * Translucent black, with alpha 160 for the bar fill behind progress and 220 for its outline.
     */
    private static final Color BAR_BG = new Color(0, 0, 0, 160);
    private static final Color BAR_BORDER = new Color(0, 0, 0, 220);
    private static final int BAR_WIDTH = 32;
    private static final int BAR_HEIGHT = 4;

    private final Client client;
    private final EssentialsPlusConfig config;
    private final EssentialsPlusPlugin plugin;
    private final TreeCooldowns treeCooldowns;

    @Inject
    public TreeCooldownOverlay(Client client, EssentialsPlusConfig config,
                              EssentialsPlusPlugin plugin, TreeCooldowns treeCooldowns) {
        this.client = client;
        this.config = config;
        this.plugin = plugin;
        this.treeCooldowns = treeCooldowns;

        // A dynamic position on the above-scene layer lets render draw at any canvas point over
        // the game world.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D g) {
        if (!config.treeCooldowns()) {
            return null;
        }

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Each lookup passes a key, the expected type and a default value, for example offset 50
        // or the bar turned off.
        boolean showRespawn = plugin.getHelperValue("treeCooldownRespawn", Boolean.class, true);
        boolean showChop = plugin.getHelperValue("treeCooldownChop", Boolean.class, true);
        boolean showBar = plugin.getHelperValue("treeCooldownBar", Boolean.class, false);
        TimerTextSize size = plugin.getHelperValue("treeCooldownSize", TimerTextSize.class, TimerTextSize.NORMAL);
        int offset = plugin.getHelperValue("treeCooldownOffset", Integer.class, 50);
        Color textColor = plugin.getHelperValue("treeCooldownColor", Color.class, new Color(0x8FBF3F));
        Color readyColor = plugin.getHelperValue("treeCooldownReadyColor", Color.class, new Color(0x66FF66));

        // Timers whose tile is on another floor are skipped, so only the player's plane is drawn.
        int plane = client.getPlane();

        if (showRespawn) {
            for (TreeCooldowns.RespawnTimer timer : treeCooldowns.getActiveRespawnTimers()) {
                if (timer.worldPoint.getPlane() != plane) continue;
                int sec = timer.getRemainingSeconds();
                if (sec <= 0) continue;

                Point anchor = null;
                // An empty string makes the returned point the anchor itself, so drawTimer does
                // its own centring.
                if (timer.stumpObject != null) {
                    anchor = timer.stumpObject.getCanvasTextLocation(g, "", offset);
                }
                if (anchor == null) {
                    LocalPoint lp = LocalPoint.fromWorld(client, timer.worldPoint);
                    if (lp != null) {
                        anchor = Perspective.getCanvasTextLocation(client, g, lp, "", offset);
                    }
                }
                if (anchor == null) continue;

                // The last 2 seconds of a respawn are shown in the ready colour.
                Color c = sec <= 2 ? readyColor : textColor;
                drawTimer(g, anchor, sec, c, size, showBar, timer.getProgress());
            }
        }

        if (showChop) {
            for (TreeCooldowns.ChopTimer timer : treeCooldowns.getActiveChopTimers()) {
                if (timer.worldPoint.getPlane() != plane) continue;
                int sec = timer.getRemainingSeconds();
                if (sec <= 0) continue;

                Point anchor = null;
                if (timer.treeObject != null) {
                    // Chop timers sit 80 units higher than respawn timers, so with the default
                    // offset 50 they are drawn at 130 and the two do not overlap.
                    anchor = timer.treeObject.getCanvasTextLocation(g, "", offset + 80);
                }
                if (anchor == null) {
                    LocalPoint lp = LocalPoint.fromWorld(client, timer.worldPoint);
                    if (lp != null) {
                        anchor = Perspective.getCanvasTextLocation(client, g, lp, "", offset + 80);
                    }
                }
                if (anchor == null) continue;

                // The last 5 seconds of a chop timer are shown in the ready colour.
                Color c = sec <= 5 ? readyColor : textColor;
                drawTimer(g, anchor, sec, c, size, showBar, timer.getProgress());
            }
        }

        // Returning null reports no bounds, which suits free drawing across the scene.
        return null;
    }

    private void drawTimer(Graphics2D g, Point anchor, int seconds, Color color,
                          TimerTextSize size, boolean showBar, double progress) {
        // The font is set before getFontMetrics so the measured width matches the drawn text.
        g.setFont(size.font());

        String text = String.valueOf(seconds);
        FontMetrics fm = g.getFontMetrics();
        // Centres the text on the anchor; a 14-pixel-wide number at anchor x 200 starts at 193.
        int textX = anchor.getX() - fm.stringWidth(text) / 2;
        int textY = anchor.getY();

        shadowed(g, text, textX, textY, color);

        if (showBar) {
            int barX = anchor.getX() - BAR_WIDTH / 2;
            // The 32-pixel bar is centred on the anchor, 4 pixels below the text baseline.
            int barY = textY + 4;

            g.setColor(BAR_BG);
            g.fillRect(barX, barY, BAR_WIDTH, BAR_HEIGHT);

            // Progress is clamped to 0..1, so 0.5 fills 16 pixels and 1.3 fills all 32.
            int fill = (int) Math.round(BAR_WIDTH * Math.max(0.0, Math.min(1.0, progress)));
            if (fill > 0) {
                g.setColor(color);
                g.fillRect(barX, barY, fill, BAR_HEIGHT);
            }
            // The border is drawn after the fill so it stays visible over it.
            g.setColor(BAR_BORDER);
            g.drawRect(barX, barY, BAR_WIDTH, BAR_HEIGHT);
        }
    }

    /**
     * A black copy offset one pixel down and right is drawn first, giving a drop shadow under the
     * coloured text.
     */
    private static void shadowed(Graphics2D g, String text, int x, int y, Color color) {
        g.setColor(Color.BLACK);
        g.drawString(text, x + 1, y + 1);
        g.setColor(color);
        g.drawString(text, x, y);
    }
}
