/*
 * Draws the active profile's tile markers over the game scene on every frame. The profile's tile
 * string is parsed into world points; those on the player's plane and inside the loaded scene get
 * a filled, outlined tile polygon, with an optional line from the player and an optional text
 * label. The active profile is read fresh on each render, so edits show on the next frame.
 */
package com.example.overlay;

import com.example.ProfileManager;
import com.example.model.Profile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.util.ColorUtil;

@Singleton
public class TileHighlighterOverlay extends Overlay {
    private final Client client;
    private final ProfileManager profileManager;

    @Inject
    public TileHighlighterOverlay(Client client, ProfileManager profileManager) {
        this.client = client;
        this.profileManager = profileManager;
        setPosition(OverlayPosition.DYNAMIC);
        // Drawn on the scene layer, so markers sit over the ground rather than over interface
        // widgets.
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        Profile active = profileManager.getActiveProfile();
        // A disabled profile, or one with tile highlighting switched off, draws nothing.
        if (active == null || !active.isEnabled() || !active.isEnableTileHighlight()) {
            return null;
        }

        String tiles = active.getHighlightTiles();
        if (tiles == null || tiles.trim().isEmpty() || client.getGameState() != GameState.LOGGED_IN) {
            return null;
        }

        Color color;
        try {
            // An unparsable colour string falls back to the same green as a null result.
            color = ColorUtil.fromString(active.getTileHighlightColor());
            if (color == null) {
                color = new Color(46, 204, 113);
            }
        } catch (Exception e) {
            color = new Color(46, 204, 113);
        }
        // Fill alpha is clamped to 0..255, so 300 becomes 255 and -5 becomes 0; at 0 the fill is
        // invisible and only the outline shows.
        Color fill = new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, active.getTileFillOpacity())));
        Stroke stroke = new BasicStroke(2);

        Player player = client.getLocalPlayer();
        LocalPoint playerLocal = player != null ? player.getLocalLocation() : null;

        // Entries are "x, y, plane, label" separated by ";", as the editor's grab button writes
        // them; plane and label are optional.
        for (String entry : tiles.split(";")) {
            // The limit of 4 keeps commas inside a label: "3200, 3201, 0, a, b" yields the label
            // "a, b".
            String[] parts = entry.split(",", 4);
            if (parts.length < 2) {
                continue;
            }
            WorldPoint wp;
            try {
                // A two-field entry takes the current plane, so it always passes the plane check
                // below.
                int plane = parts.length >= 3 ? Integer.parseInt(parts[2].trim()) : client.getPlane();
                wp = new WorldPoint(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), plane);
            } catch (NumberFormatException e) {
                continue;
            }
            // Only tiles on the current plane and inside the loaded scene can be drawn.
            if (wp.getPlane() != client.getPlane()) {
                continue;
            }
            // Null when the world point lies outside the loaded scene.
            LocalPoint lp = LocalPoint.fromWorld(client, wp);
            if (lp == null) {
                continue;
            }

            // The polygon is null when the tile cannot be projected onto the canvas; the line and
            // label are still attempted on their own.
            Polygon poly = Perspective.getCanvasTilePoly(client, lp);
            if (poly != null) {
                graphics.setColor(fill);
                graphics.fill(poly);
                graphics.setColor(color);
                graphics.setStroke(stroke);
                graphics.draw(poly);
            }

            if (active.isRenderPathLine() && playerLocal != null) {
                // Each drawn entry gets its own line from the player's tile, so three entries give
                // three lines.
                Point from = Perspective.localToCanvas(client, playerLocal, client.getPlane());
                Point to = Perspective.localToCanvas(client, lp, client.getPlane());
                if (from != null && to != null) {
                    graphics.setColor(color);
                    graphics.setStroke(stroke);
                    graphics.drawLine(from.getX(), from.getY(), to.getX(), to.getY());
                }
            }

            if (active.isShowTileLabel()) {
                // The entry's own label wins; entries without one show the profile's tile label.
                String label = parts.length >= 4 && !parts[3].trim().isEmpty() ? parts[3].trim() : active.getCustomTileLabel();
                if (label != null && !label.isEmpty()) {
                    // The label is lifted by a z offset of 100 above the tile and skipped when
                    // that point does not project onto the canvas.
                    Point textLoc = Perspective.getCanvasTextLocation(client, graphics, lp, label, 100);
                    if (textLoc != null) {
                        OverlayUtil.renderTextLocation(graphics, textLoc, label, color);
                    }
                }
            }
        }
        return null;
    }
}
