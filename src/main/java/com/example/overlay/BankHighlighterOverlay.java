package com.example.overlay;

import com.example.ProfileManager;
import com.example.model.Profile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.ItemComposition;
import net.runelite.api.Point;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.util.ColorUtil;

@Singleton
public class BankHighlighterOverlay extends Overlay {
    // Packed widget ids (interface << 16 | child), like the bank ids Profile reads.
    private static final int BANK_ITEM_CONTAINER = 12 << 16 | 13;
    private static final int INVENTORY_ITEM_CONTAINER = 149 << 16;
    // While the bank is open the inventory is shown in the bank's side panel instead.
    private static final int BANK_INVENTORY_ITEM_CONTAINER = 15 << 16 | 3;

    private final Client client;
    private final ProfileManager profileManager;
    private final ItemManager itemManager;

    @Inject
    public BankHighlighterOverlay(Client client, ProfileManager profileManager, ItemManager itemManager) {
        this.client = client;
        this.profileManager = profileManager;
        this.itemManager = itemManager;
        // Dynamic position on the widget layer: render draws at the widgets' own screen bounds and
        // reserves no space.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_WIDGETS);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        Profile active = profileManager.getActiveProfile();
        if (active == null || !active.isEnabled() || !active.isEnableItemHighlight()) {
            return null;
        }

        String targetItems = active.getHighlightItems();
        // Widgets are looked up only while logged in.
        if (targetItems == null || targetItems.trim().isEmpty() || client.getGameState() != GameState.LOGGED_IN) {
            return null;
        }

        Color color;
        try {
            // An unparsable colour falls back to the profile default orange.
            color = ColorUtil.fromString(active.getHighlightColor());
            if (color == null) {
                color = new Color(255, 152, 0);
            }
        } catch (Exception e) {
            color = new Color(255, 152, 0);
        }

        // Same clamps as the editor: border 1..4, fill alpha 0..255 where 0 draws the border only.
        Stroke stroke = new BasicStroke(Math.max(1, Math.min(4, active.getBorderThickness())));
        int alpha = Math.max(0, Math.min(255, active.getFillOpacity()));
        // A null fill makes renderContainer skip the fill and draw the border only.
        Color fill = alpha > 0 ? new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha) : null;
        // Split once per frame; blank entries, as in "a,,b", are skipped in matchItem.
        String[] queries = targetItems.split(",");

        if (active.isHighlightInBank()) {
            renderContainer(graphics, client.getWidget(BANK_ITEM_CONTAINER), queries, color, fill, stroke, active);
        }
        if (active.isHighlightInInventory()) {
            // Both inventory containers are tried; renderContainer skips the one that is absent or
            // hidden.
            renderContainer(graphics, client.getWidget(INVENTORY_ITEM_CONTAINER), queries, color, fill, stroke, active);
            renderContainer(graphics, client.getWidget(BANK_INVENTORY_ITEM_CONTAINER), queries, color, fill, stroke, active);
        }
        return null;
    }

    private void renderContainer(Graphics2D graphics, Widget container, String[] queries, Color color, Color fill, Stroke stroke, Profile active) {
        if (container == null || container.isHidden()) {
            return;
        }
        Widget[] children = container.getDynamicChildren();
        if (children == null) {
            return;
        }

        // Item slots scrolled out of the bank's view are still children, so drawing is clipped
        // to the container.
        Shape oldClip = graphics.getClip();
        graphics.clip(container.getBounds());
        for (Widget child : children) {
            // Ids of 0 or below mark an empty slot.
            if (child == null || child.isHidden() || child.getItemId() <= 0) {
                continue;
            }
            String matchedQuery = matchItem(child.getItemId(), queries);
            if (matchedQuery == null) {
                continue;
            }

            Rectangle bounds = child.getBounds();
            if (fill != null) {
                graphics.setColor(fill);
                graphics.fill(bounds);
            }
            // The fill colour stays on graphics, so the border colour is set again for every item.
            graphics.setColor(color);
            graphics.setStroke(stroke);
            graphics.draw(bounds);

            if (active.isShowTextLabel()) {
                String label = active.getCustomTextLabel();
                if (label == null || label.trim().isEmpty()) {
                    // A blank custom label falls back to the matched entry, trimmed and with its
                    // case kept.
                    label = matchedQuery;
                }
                // The label sits at the bottom left of the item slot.
                OverlayUtil.renderTextLocation(graphics, new Point(bounds.x, bounds.y + bounds.height), label, color);
            }
        }
        // Restores the saved clip so later drawing in the frame, including the next container, is
        // not limited to this one.
        graphics.setClip(oldClip);
    }

    /**
     * Matches the way ProfileManager's profiles match items: an entry is an exact item id or a
     * case-insensitive part of the item name. Returns the first matching entry as typed, or null.
     */
    private String matchItem(int itemId, String[] queries) {
        String name = null;
        // A failed lookup leaves name null, so only id entries can match that item.
        try {
            ItemComposition def = itemManager.getItemComposition(itemId);
            if (def != null && def.getName() != null) {
                name = def.getName().toLowerCase();
            }
        } catch (Throwable ignored) {}

        for (String q : queries) {
            String query = q.trim().toLowerCase();
            if (query.isEmpty()) {
                continue;
            }
            // The id must match the entry's text exactly, so "0995" does not match 995; the first
            // entry in list order that hits wins.
            if (String.valueOf(itemId).equals(query) || (name != null && name.contains(query))) {
                return q.trim();
            }
        }
        return null;
    }
}
