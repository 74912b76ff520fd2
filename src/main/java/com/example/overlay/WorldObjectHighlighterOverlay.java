/*
 * Draws outlines and optional text labels on world objects and NPCs whose names contain any
 * comma-separated keyword from the active profile. render returns early unless the profile is
 * enabled, object highlighting is on, the keyword string is non-blank and the client is logged in
 * with a scene. It then walks every tile of the current plane, passing each tile's game, wall,
 * decorative and ground objects to checkAndRenderObject. Finally it runs the same keyword match
 * over the client's NPC list. Both paths match the same way: the first keyword in list order that
 * occurs in the lowercased name decides the label.
 */
package com.example.overlay;

import com.example.ProfileManager;
import com.example.model.Profile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.DecorativeObject;
import net.runelite.api.GameObject;
import net.runelite.api.GameState;
import net.runelite.api.GroundObject;
import net.runelite.api.NPC;
import net.runelite.api.ObjectComposition;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.Tile;
import net.runelite.api.TileObject;
import net.runelite.api.WallObject;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.OverlayUtil;
import net.runelite.client.util.ColorUtil;

/**
 * Singleton overlay that reads its settings from the ProfileManager on every frame, so profile
 * edits take effect on the next render without re-registering.
 */
@Singleton
public class WorldObjectHighlighterOverlay extends Overlay {
    private final Client client;
    private final ProfileManager profileManager;

    @Inject
    public WorldObjectHighlighterOverlay(Client client, ProfileManager profileManager) {
        this.client = client;
        this.profileManager = profileManager;
        // A dynamic position with the above-scene layer lets the overlay paint at scene-projected
        // canvas coordinates rather than in a fixed box.
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_SCENE);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        Profile active = profileManager.getActiveProfile();
        // The profile checks run before the game-state and scene checks, so a disabled profile
        // never touches the client.
        if (active == null || !active.isEnabled() || !active.isEnableObjectHighlight()) {
            return null;
        }

        String targetObjects = active.getHighlightObjects();
        if (targetObjects == null || targetObjects.trim().isEmpty()) {
            return null;
        }

        if (client.getGameState() != GameState.LOGGED_IN) {
            return null;
        }

        Scene scene = client.getScene();
        if (scene == null) {
            return null;
        }

        // An unparsable or null colour string falls back to a fixed cyan-like colour instead of
        // failing the whole frame.
        Color color;
        try {
            color = ColorUtil.fromString(active.getObjectHighlightColor());
            if (color == null) {
                color = new Color(0, 229, 255);
            }
        } catch (Exception e) {
            color = new Color(0, 229, 255);
        }

        // The border thickness is clamped to 1–4 pixels, so a setting of 0 gives 1 and a setting
        // of 7 gives 4.
        Stroke stroke = new BasicStroke(Math.max(1, Math.min(4, active.getBorderThickness())));

        // Parse keywords
        String[] queries = targetObjects.split(",");

        // Iterate over tiles on the current plane
        Tile[][][] tiles = scene.getTiles();
        // Only tiles on the player's current plane are scanned, so matching objects on other
        // floors are never outlined.
        int plane = client.getPlane();

        // The plane index is bounds-checked against the tile array because the client plane and
        // scene layout are read separately.
        if (tiles != null && plane >= 0 && plane < tiles.length) {
            Tile[][] planeTiles = tiles[plane];
            for (int x = 0; x < planeTiles.length; x++) {
                for (int y = 0; y < planeTiles[x].length; y++) {
                    // Scene tiles can be null, for example outside the loaded region, so these are
                    // skipped.
                    Tile tile = planeTiles[x][y];
                    if (tile == null) {
                        continue;
                    }

                    // 1. Game objects array
                    GameObject[] gameObjects = tile.getGameObjects();
                    if (gameObjects != null) {
                        // A tile can hold several game objects, so each slot is checked; the wall,
                        // decorative and ground slots below hold at most one each.
                        for (GameObject go : gameObjects) {
                            if (go != null) {
                                checkAndRenderObject(graphics, go, queries, color, stroke, active);
                            }
                        }
                    }

                    // 2. Wall objects
                    WallObject wo = tile.getWallObject();
                    if (wo != null) {
                        checkAndRenderObject(graphics, wo, queries, color, stroke, active);
                    }

                    // 3. Decorative objects
                    DecorativeObject deco = tile.getDecorativeObject();
                    if (deco != null) {
                        checkAndRenderObject(graphics, deco, queries, color, stroke, active);
                    }

                    // 4. Ground objects
                    GroundObject gro = tile.getGroundObject();
                    if (gro != null) {
                        checkAndRenderObject(graphics, gro, queries, color, stroke, active);
                    }
                }
            }
        }

        // Also render keyword-matched NPCs in world
        List<NPC> npcs = client.getNpcs();
        if (npcs != null) {
            for (NPC npc : npcs) {
                if (npc == null || npc.getName() == null) {
                    continue;
                }
                // Matching is a case-insensitive substring test, so the query "goblin" also
                // matches "Goblin chief"; blank entries from inputs like "goblin,,imp" are
                // skipped.
                String npcName = npc.getName().toLowerCase();
                String matchedQuery = null;
                for (String q : queries) {
                    String queryTrimmed = q.trim().toLowerCase();
                    if (queryTrimmed.isEmpty()) {
                        continue;
                    }
                    if (npcName.contains(queryTrimmed)) {
                        // The label keeps the query's original casing, trimmed, rather than the
                        // lowercased copy used for matching.
                        matchedQuery = q.trim();
                        break;
                    }
                }

                if (matchedQuery != null) {
                    // Draw NPC outline
                    Shape hull = npc.getConvexHull();
                    // The convex hull can be null when the NPC is not currently projectable, in
                    // which case only the text is attempted.
                    if (hull != null) {
                        OverlayUtil.renderPolygon(graphics, hull, color, stroke);
                    }
                    // Draw text
                    if (active.isShowObjectText()) {
                        // A blank custom text falls back to the matched keyword, so the queries "
                        // Oak tree, bank" on a "Bank booth" label it "bank".
                        String label = active.getObjectCustomText();
                        if (label == null || label.trim().isEmpty()) {
                            label = matchedQuery;
                        }
                        // The text is anchored 40 units above the NPC's logical height, so it sits
                        // over the model rather than at its feet.
                        Point textLoc = npc.getCanvasTextLocation(graphics, label, npc.getLogicalHeight() + 40);
                        if (textLoc != null) {
                            OverlayUtil.renderTextLocation(graphics, textLoc, label, color);
                        }
                    }
                }
            }
        }

        // Returning null reports no fixed size, which suits a dynamic overlay that draws directly
        // in scene space.
        return null;
    }

    /**
     * Looks up the object's definition, resolves impostors, matches the name against the queries
     * and draws the clickbox and label on a match; the colour, stroke and parsed queries are
     * computed once per frame by render.
     */
    private void checkAndRenderObject(Graphics2D graphics, TileObject object, String[] queries, Color color, Stroke stroke, Profile active) {
        if (object == null) {
            return;
        }

        // Resolve object name
        ObjectComposition comp = client.getObjectDefinition(object.getId());
        if (comp == null) {
            return;
        }
        // An object with impostor ids takes its displayed definition from the impostor, so
        // matching uses the name that is actually shown; if no impostor resolves, the object is
        // skipped.
        if (comp.getImpostorIds() != null) {
            comp = comp.getImpostor();
            if (comp == null) {
                return;
            }
        }

        String name = comp.getName();
        // Definitions whose name is missing or literally "null" are unnamed scenery and are never
        // highlighted.
        if (name == null || name.equalsIgnoreCase("null")) {
            return;
        }

        // Check matches
        String nameLower = name.toLowerCase();
        String matchedQuery = null;
        for (String q : queries) {
            String queryTrimmed = q.trim().toLowerCase();
            if (queryTrimmed.isEmpty()) {
                continue;
            }
            // The first query in list order wins, so with "tree,oak" an "Oak tree" is labelled
            // "tree".
            if (nameLower.contains(queryTrimmed)) {
                matchedQuery = q.trim();
                break;
            }
        }

        if (matchedQuery != null) {
            // Render outline
            Shape clickbox = object.getClickbox();
            if (clickbox != null) {
                OverlayUtil.renderPolygon(graphics, clickbox, color, stroke);
            }

            // Render text
            if (active.isShowObjectText()) {
                String label = active.getObjectCustomText();
                if (label == null || label.trim().isEmpty()) {
                    label = matchedQuery;
                }
                // The label is projected from the object's local tile location at a height offset
                // of 100, independent of the object's model height.
                Point textLoc = Perspective.getCanvasTextLocation(client, graphics, object.getLocalLocation(), label, 100);
                if (textLoc != null) {
                    OverlayUtil.renderTextLocation(graphics, textLoc, label, color);
                }
            }
        }
    }
}
