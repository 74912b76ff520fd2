package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Perspective;
import net.runelite.api.Player;
import net.runelite.api.Point;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.ui.overlay.Overlay;

public class KnownTileOverlay extends Overlay
{
    private final Client client;
    private final EssentialsPlusConfig config;
    private final KnownTileMemory memory;
    private volatile TownProjection townProjection;
    private volatile BoundaryZoneFrame boundaryZoneFrame;

    private static final class TownLabel
    {
        private final String name;
        private final int worldX;
        private final int worldY;
        private final int widthTiles;
        private final int heightTiles;

        private TownLabel(String name, int worldX, int worldY, int widthTiles, int heightTiles)
        {
            this.name = name;
            this.worldX = worldX;
            this.worldY = worldY;
            this.widthTiles = widthTiles;
            this.heightTiles = heightTiles;
        }
    }

    @Override
    public Dimension render(Graphics2D g)
    {
        if (!memory.isActive() || !config.knownTileMemory()
            || client.getGameState() != GameState.LOGGED_IN)
        {
            return null;
        }

        Player player = client.getLocalPlayer();
        WorldPoint playerLocation = player == null ? null : player.getWorldLocation();
        WorldView playerWorldView = player == null ? null : player.getWorldView();
        Scene scene = playerWorldView == null ? null : playerWorldView.getScene();
        if (scene == null || playerLocation == null || playerWorldView == null ||
            playerWorldView.getPlane() != 0 || scene.getWorldViewId() != playerWorldView.getId())
        {
            return null;
        }

        // The scene origin is packed as (x << 32) | y.
        long nativeOrigin = nativeSceneOrigin(scene, player, 0);
        // The upper 32 bits carry the scene origin X and the low 32 bits carry Y; the int cast
        // keeps only the low half, so a packed value of (3200L << 32) | 3100 gives X 3200 and Y
        // 3100.
        int sceneOriginX = (int) (nativeOrigin >> 32);
        int sceneOriginY = (int) nativeOrigin;

        int viewportLeft = client.getViewportXOffset();
        int viewportTop = client.getViewportYOffset();
        int viewportRight = viewportLeft + client.getViewportWidth();
        int viewportBottom = viewportTop + client.getViewportHeight();

        Font originalFont = g.getFont();
        Color originalColor = g.getColor();
        Paint originalPaint = g.getPaint();
        Stroke originalStroke = g.getStroke();
        Point mouse = client.getMouseCanvasPosition();
        long now = System.currentTimeMillis();
        // The label range is clamped to 1000..12000 tiles whatever the config holds, so a config
        // value of 50 still shows labels up to 1000 tiles away.
        int maxLabelDistance = Math.max(1000, Math.min(12000, config.distantGielinorTownNameDistance()));
        TownLabel[] nearbyTownNames = config.distantGielinorTownNames()
            ? TOWN_LABELS.clone() : new TownLabel[0];
        // Nearest towns sort first so that, when two labels would overlap, the closer one claims
        // the screen space and the farther one is skipped.
        Arrays.sort(nearbyTownNames, Comparator.comparingLong(name ->
        {
            // Squared distance is computed in long so the product cannot overflow int for
            // far-apart coordinates; ordering by the square matches ordering by true distance.
            long dx = (long) name.worldX - playerLocation.getX();
            long dy = (long) name.worldY - playerLocation.getY();
            return dx * dx + dy * dy;
        }));
        List<Rectangle> drawnLabels = new ArrayList<>();
        try
        {
            if (config.distantGielinorRenderBoundary())
            {
                drawBoundaryDiagnostic(g);
            }
            if (config.knownTileFeedbackOverlay())
            {
                drawLodGuide(g, viewportLeft, viewportTop, viewportRight, now);
            }
            for (TownLabel name : nearbyTownNames)
            {
                long dx = (long) name.worldX - playerLocation.getX();
                long dy = (long) name.worldY - playerLocation.getY();
                long distanceSquared = dx * dx + dy * dy;
                // The squared range is widened to long before multiplying; 12000 squared is
                // 144,000,000, which fits in int, but the long keeps the comparison uniform with
                // distanceSquared.
                if (distanceSquared > (long) maxLabelDistance * maxLabelDistance ||
                    !memory.hasKnownTilesNear(name.worldX, name.worldY, 0))
                {
                    continue;
                }

                double distance = Math.sqrt(distanceSquared);
                // Scale slowly with distance.
                double proximity = 500.0 / (500.0 + distance);
                // Font size falls off with distance but never drops below 4 points; at distance 0
                // proximity is 1 and the size is 24, at 500 tiles proximity is 0.5 and the size is
                // about 13.8.
                float fontSize = (float) Math.max(4.0, 24.0 * Math.pow(proximity, 0.80));
                g.setFont(originalFont.deriveFont(Font.BOLD, fontSize));
                FontMetrics fm = g.getFontMetrics();

                // Labels float above the terrain with a slow bob.
                int lift = Math.max(80, (int) Math.round(900.0 * proximity))
                    + (int) Math.round(Math.sin(now / 1000.0 * 2.0 + (name.name.hashCode() & 255) * .01)
                    * 24.0 * Math.sqrt(proximity));
                int mapSceneX = name.worldX;
                int mapSceneY = name.worldY;
                int labelLocalZ = memory.terrainHeightAt(new WorldPoint(
                    mapSceneX, mapSceneY, 0)) - lift;
                // Half a tile is added so the label is anchored at the centre of its tile rather
                // than at the corner.
                Point rawLabelPoint = projectTownPoint(mapSceneX + .5, mapSceneY + .5,
                    labelLocalZ, lift, sceneOriginX, sceneOriginY);
                if (rawLabelPoint == null || rawLabelPoint.getX() < viewportLeft ||
                    rawLabelPoint.getX() > viewportRight || rawLabelPoint.getY() < viewportTop ||
                    rawLabelPoint.getY() > viewportBottom)
                {
                    continue;
                }
                Point labelPoint = rawLabelPoint;

                int labelWidth = fm.stringWidth(name.name);
                // The padded bounds are 8 pixels wider on every side than the text, so the hover
                // test is a little larger than the glyphs.
                Rectangle labelBounds = new Rectangle(labelPoint.getX() - labelWidth / 2 - 8,
                    labelPoint.getY() - fm.getAscent() - 8, labelWidth + 16, fm.getHeight() + 16);
                Rectangle spacedBounds = new Rectangle(labelBounds);
                // Overlap is tested on bounds grown by a further 10 by 6 pixels, and these larger
                // bounds are what is stored, so kept labels always stay apart by that margin.
                spacedBounds.grow(10, 6);
                boolean overlaps = false;
                for (Rectangle existing : drawnLabels)
                {
                    if (existing.intersects(spacedBounds))
                    {
                        overlaps = true;
                        break;
                    }
                }
                if (overlaps)
                {
                    continue;
                }
                drawnLabels.add(spacedBounds);

                // The hover test uses the tighter padded bounds, not the spaced bounds used for
                // overlap.
                boolean highlighted = mouse != null && labelBounds.contains(mouse.getX(), mouse.getY());
                if (highlighted)
                {
                    drawTownOutline(g, name, sceneOriginX, sceneOriginY);
                }
                int labelX = labelPoint.getX() - labelWidth / 2;
                int baseline = labelPoint.getY();
                // Labels beyond eighty tiles fade toward gray and become more transparent.
                float fade = (float) Math.max(0.0, Math.min(1.0, (distance - 80.0) / 300.0));
                int alpha = Math.round(250.0F - 175.0F * fade);
                Color haloColor = new Color(24, 12, 4, Math.round(185.0F - 125.0F * fade));
                g.setColor(haloColor);
                int haloRadius = Math.max(1, Math.round(3.0F * fontSize / 72.0F));
                // Only the outer ring of offsets is drawn, which traces a dark halo around the
                // text without redrawing the filled interior.
                for (int ox = -haloRadius; ox <= haloRadius; ox++)
                {
                    for (int oy = -haloRadius; oy <= haloRadius; oy++)
                    {
                        if (Math.abs(ox) == haloRadius || Math.abs(oy) == haloRadius)
                        {
                            g.drawString(name.name, labelX + ox, baseline + oy);
                        }
                    }
                }
                Color bright = new Color(0xFFE7A1);
                Color dim = new Color(0xC98931);
                g.setPaint(new GradientPaint(labelX, baseline - fm.getAscent(),
                    townLabelColor(bright, fade, alpha), labelX, baseline,
                    townLabelColor(dim, fade, alpha)));
                g.drawString(name.name, labelX, baseline);
            }

            // Pulses are drawn after the labels so they sit on top of them.
            if (config.knownTileFeedbackOverlay())
            {
                drawSavedCapturePulses(g, now, sceneOriginX, sceneOriginY,
                    viewportLeft, viewportTop, viewportRight, viewportBottom);
            }
        }
        finally
        {
            // Every graphics setting changed above is put back even if drawing throws, because the
            // same Graphics2D is passed on to later overlays.
            g.setFont(originalFont);
            g.setColor(originalColor);
            g.setPaint(originalPaint);
            g.setStroke(originalStroke);
        }
        return null;
    }

    private void drawLodGuide(Graphics2D g, int viewportLeft, int viewportTop,
        int viewportRight, long now)
    {
        Font originalFont = g.getFont();
        Color originalColor = g.getColor();
        Paint originalPaint = g.getPaint();
        try
        {
            int nearDistance = Math.max(0, Math.min(20000, config.knownTileNearDistance()));
            // The medium distance is always at least one above the near distance, so the Tile and
            // Chunk ranges in the guide never overlap even when the config values cross.
            int mediumDistance = Math.max(nearDistance + 1, Math.min(6000, config.knownTileMediumDistance()));
            int objectDistance = Math.max(0, Math.min(2000, config.knownTileObjectDetailDistance()));
            String terrainLine = "Terrain: Tile \u2264" + nearDistance
                + "  \u00b7  Chunk \u2264" + mediumDistance
                + "  \u00b7  Coarse >" + mediumDistance;
            String objectLine = objectDistance == 0
                ? "Objects: Mesh off  \u00b7  Proxy all distances"
                : "Objects: Mesh \u2264" + objectDistance + "  \u00b7  Proxy >" + objectDistance;
            java.util.List<KnownTileMemory.SavedCaptureEvent> savedCaptures =
                memory.getRecentSavedCaptures(now);
            // The last recent save is treated as the newest, so the list is expected in save
            // order.
            KnownTileMemory.SavedCaptureEvent latestSave = savedCaptures.isEmpty()
                ? null : savedCaptures.get(savedCaptures.size() - 1);
            String savedLine = latestSave == null ? null
                : "Saved " + (latestSave.object ? "object" : "tile") + " \u2192 " + latestSave.fileName;
            String header = "DISTANT GIELINOR  \u00b7  LOD";
            Font headingFont = originalFont.deriveFont(Font.BOLD, 22f);
            Font bodyFont = originalFont.deriveFont(Font.PLAIN, 18f);
            FontMetrics headingMetrics = g.getFontMetrics(headingFont);
            FontMetrics metrics = g.getFontMetrics(bodyFont);
            // The panel keeps 8 pixels of margin on each side of the viewport and never goes below
            // 1 pixel wide, so a tiny viewport cannot produce a negative width.
            int maxPanelWidth = Math.max(1, viewportRight - viewportLeft - 16);
            int textWrapWidth = Math.max(1, maxPanelWidth - 24);
            java.util.List<String> lines = new ArrayList<>();
            java.util.List<Color> lineColors = new ArrayList<>();
            appendWrappedGuideLine(lines, lineColors, terrainLine, metrics, textWrapWidth, new Color(205, 240, 255));
            appendWrappedGuideLine(lines, lineColors, objectLine, metrics, textWrapWidth, new Color(255, 232, 179));
            appendWrappedGuidePath(lines, lineColors, memory.cacheDirectoryPath() + "/", metrics, textWrapWidth, new Color(225, 233, 238));
            if (savedLine != null)
            {
                appendWrappedGuideLine(lines, lineColors, savedLine, metrics, textWrapWidth, latestSave.object
                    ? new Color(255, 212, 122) : new Color(138, 223, 255));
            }
            int contentWidth = headingMetrics.stringWidth(header);
            for (String line : lines)
            {
                contentWidth = Math.max(contentWidth, metrics.stringWidth(line));
            }
            int panelWidth = Math.min(maxPanelWidth, contentWidth + 24);
            int lineHeight = metrics.getHeight() + 3;
            int panelHeight = 16 + headingMetrics.getHeight() + 4 + lines.size() * lineHeight;
            int panelLeft = viewportLeft + (viewportRight - viewportLeft - panelWidth) / 2;
            int panelTop = viewportTop + 5;
            g.setColor(new Color(5, 8, 13, 238));
            g.fillRoundRect(panelLeft, panelTop, panelWidth, panelHeight, 8, 8);
            g.setColor(new Color(150, 184, 200, 210));
            g.drawRoundRect(panelLeft, panelTop, panelWidth, panelHeight, 8, 8);
            g.setFont(headingFont);
            g.setColor(new Color(255, 231, 161));
            int headingBaseline = panelTop + 6 + headingMetrics.getAscent();
            g.drawString(header, panelLeft + 12, headingBaseline);
            g.setFont(bodyFont);
            int baseline = headingBaseline + headingMetrics.getDescent() + 4 + metrics.getAscent();
            for (int i = 0; i < lines.size(); i++)
            {
                g.setColor(lineColors.get(i));
                g.drawString(lines.get(i), panelLeft + 12, baseline);
                baseline += lineHeight;
            }
        }
        finally
        {
            g.setFont(originalFont);
            g.setColor(originalColor);
            g.setPaint(originalPaint);
        }
    }

    /**
     * Splits text on single spaces and fills each line up to maxWidth; a word wider than maxWidth
     * is broken across lines by characters, each piece holding at least one character so the loop
     * always advances.
     */
    private static void appendWrappedGuideLine(java.util.List<String> lines,
        java.util.List<Color> colors, String text, FontMetrics metrics, int maxWidth, Color color)
    {
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" "))
        {
            // A line is closed only when it already holds text, so a first word that is too wide
            // is never pushed out as an empty line.
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && metrics.stringWidth(candidate) > maxWidth)
            {
                lines.add(line.toString());
                colors.add(color);
                line.setLength(0);
            }
            if (metrics.stringWidth(word) <= maxWidth)
            {
                if (line.length() > 0)
                {
                    line.append(' ');
                }
                line.append(word);
                continue;
            }
            for (int offset = 0; offset < word.length();)
            {
                int end = offset + 1;
                while (end < word.length() && metrics.stringWidth(word.substring(offset, end + 1)) <= maxWidth)
                {
                    end++;
                }
                if (line.length() > 0)
                {
                    lines.add(line.toString());
                    colors.add(color);
                    line.setLength(0);
                }
                lines.add(word.substring(offset, end));
                colors.add(color);
                offset = end;
            }
        }
        if (line.length() > 0)
        {
            lines.add(line.toString());
            colors.add(color);
        }
    }

    /**
     * Wraps a path at slash boundaries first, keeping each segment with its trailing slash; the
     * first line begins with "Data: " and each later line is indented to match it.
     */
    private static void appendWrappedGuidePath(java.util.List<String> lines,
        java.util.List<Color> colors, String path, FontMetrics metrics, int maxWidth, Color color)
    {
        String firstPrefix = "Data: ";
        String continuationPrefix = "      ";
        StringBuilder line = new StringBuilder(firstPrefix);
        for (int offset = 0; offset < path.length();)
        {
            int slash = path.indexOf('/', offset);
            int end = slash < 0 ? path.length() : slash + 1;
            String segment = path.substring(offset, end);
            // A new line is started only when the current one holds more than the prefix, so a
            // prefix is never emitted alone.
            if (line.length() > firstPrefix.length() && metrics.stringWidth(line + segment) > maxWidth)
            {
                lines.add(line.toString());
                colors.add(color);
                line.setLength(0);
                line.append(continuationPrefix);
            }
            for (int i = 0; i < segment.length();)
            {
                int next = i + 1;
                // Each step takes at least one character, so a single character wider than
                // maxWidth still makes progress instead of looping.
                while (next < segment.length() && metrics.stringWidth(line + segment.substring(i, next + 1)) <= maxWidth)
                {
                    next++;
                }
                if (metrics.stringWidth(line + segment.substring(i, next)) > maxWidth && line.length() > 0)
                {
                    lines.add(line.toString());
                    colors.add(color);
                    line.setLength(0);
                    line.append(continuationPrefix);
                }
                line.append(segment, i, next);
                i = next;
            }
            offset = end;
        }
        if (line.length() > 0)
        {
            lines.add(line.toString());
            colors.add(color);
        }
    }

    private void drawSavedCapturePulses(Graphics2D g, long now, int originX, int originY,
        int viewportLeft, int viewportTop, int viewportRight, int viewportBottom)
    {
        Stroke originalStroke = g.getStroke();
        try
        {
            g.setStroke(new BasicStroke(1.2f));
            for (KnownTileMemory.SavedCaptureEvent event : memory.getRecentSavedCaptures(now))
            {
                // Only ground-plane captures are marked.
                if (event.location.getPlane() != 0)
                {
                    continue;
                }
                long age = Math.max(0L, now - event.savedAtMillis);
                // A pulse grows from radius 3 to 6 and fades from alpha 170 to 0 over 900 ms; the
                // age is floored at 0 so a save time ahead of the clock does not give a negative
                // progress.
                double progress = Math.min(1.0, age / 900.0);
                int lift = 28;
                int groundZ = memory.terrainHeightAt(event.location);
                Point point = projectTownPoint(event.location.getX() + .5, event.location.getY() + .5,
                    groundZ - lift, lift, originX, originY);
                if (point == null || point.getX() < viewportLeft || point.getX() > viewportRight ||
                    point.getY() < viewportTop || point.getY() > viewportBottom)
                {
                    continue;
                }

                int alpha = (int) Math.round(170.0 * (1.0 - progress));
                int radius = 3 + (int) Math.round(3.0 * progress);
                Color color = event.object ? new Color(255, 202, 89, alpha)
                    : new Color(105, 214, 255, alpha);
                g.setColor(color);
                g.drawOval(point.getX() - radius, point.getY() - radius, radius * 2, radius * 2);
                g.fillOval(point.getX() - 1, point.getY() - 1, 3, 3);
            }
        }
        finally
        {
            g.setStroke(originalStroke);
        }
    }

    private static Color townLabelColor(Color color, float fade, int alpha)
    {
        // Fade blends each channel toward the color's luma with standard Rec. 601 weights, so fade
        // 1 yields a gray of the same brightness.
        int luma = Math.round(color.getRed() * .299F + color.getGreen() * .587F + color.getBlue() * .114F);
        int r = Math.round(color.getRed() * (1F - fade) + luma * fade);
        int g = Math.round(color.getGreen() * (1F - fade) + luma * fade);
        int b = Math.round(color.getBlue() * (1F - fade) + luma * fade);
        return new Color(r, g, b, Math.max(0, Math.min(255, alpha)));
    }

    private Point projectTownPoint(double mapSceneX, double mapSceneY, int localZ,
        int logicalLift, int originX, int originY)
    {
        // Prefer the captured projection when one is available; otherwise fall back to the live scene.
        TownProjection projection = townProjection;
        if (projection != null)
        {
            return projection.project(client, mapSceneX, mapSceneY, localZ);
        }

        int receiverX = (int) Math.floor(mapSceneX);
        int receiverY = (int) Math.floor(mapSceneY);
        if (!WorldPoint.isInScene(client, receiverX, receiverY))
        {
            return null;
        }
        // Scene units are 128 per tile, so a tile 10.5 tiles east of the origin maps to local X
        // 1344.
        LocalPoint labelPoint = new LocalPoint(
            (int) Math.round((mapSceneX - originX) * 128.0),
            (int) Math.round((mapSceneY - originY) * 128.0));
        return Perspective.localToCanvas(client, labelPoint, 0, logicalLift);
    }

    private void drawTownOutline(Graphics2D g, TownLabel name, int originX, int originY)
    {
        double[] normalized =
        {
            -.42, -.30, .30, .42, .50, .50, .30, -.30, -.50, -.50
        };
        double[] normalizedY =
        {
            -.50, -.50, -.50, -.40, -.25, .30, .50, .50, .32, -.25
        };
        Point[] outline = new Point[normalized.length];
        for (int i = 0; i < outline.length; i++)
        {
            // The offsets trace a ten-point rounded outline in units of the town's width and
            // height, centred on the town tile.
            int tileX = name.worldX + (int) Math.round(normalized[i] * name.widthTiles);
            int tileY = name.worldY + (int) Math.round(normalizedY[i] * name.heightTiles);
            int pointZ = memory.terrainHeightAt(new WorldPoint(tileX, tileY, 0));
            outline[i] = projectTownPoint(tileX + .5, tileY + .5, pointZ, 0,
                originX, originY);
        }

        Color previousColor = g.getColor();
        Stroke previousStroke = g.getStroke();
        try
        {
            g.setStroke(new BasicStroke(7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0, 0, 0, 210));
            drawOutlineSegments(g, outline);
            g.setStroke(new BasicStroke(4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(255, 255, 255, 110));
            drawOutlineSegments(g, outline);
            g.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(Color.WHITE);
            drawOutlineSegments(g, outline);
        }
        finally
        {
            g.setColor(previousColor);
            g.setStroke(previousStroke);
        }
    }

    private static void drawOutlineSegments(Graphics2D g, Point[] points)
    {
        // The last point joins back to the first to close the shape; a segment with either end off
        // screen is skipped, leaving a gap rather than a line to an undefined point.
        for (int i = 0; i < points.length; i++)
        {
            Point start = points[i];
            Point end = points[(i + 1) % points.length];
            if (start == null || end == null)
            {
                continue;
            }
            g.drawLine(start.getX(), start.getY(), end.getX(), end.getY());
        }
    }

    private void drawBoundaryDiagnostic(Graphics2D g)
    {
        Player player = client.getLocalPlayer();
        WorldView activePlayerWorldView = player == null ? null : player.getWorldView();
        Scene scene = activePlayerWorldView == null ? null : activePlayerWorldView.getScene();
        if (scene == null || scene.getWorldViewId() != activePlayerWorldView.getId())
        {
            return;
        }

        // The frame is read once into a local because the volatile field may change while drawing.
        BoundaryZoneFrame frame = boundaryZoneFrame;
        List<BoundaryEdge> edges;
        if (frame == null || frame.worldViewId != scene.getWorldViewId() ||
            frame.zones.isEmpty())
        {
            return;
        }
        edges = frame.edges();

        // The drawable range extends past the standard 104-tile scene by zoneOffset zones of 8
        // tiles on each side.
        int minSceneUnit = -frame.zoneOffset * 8 * Perspective.LOCAL_TILE_SIZE;
        int maxSceneUnit = (104 + frame.zoneOffset * 8) * Perspective.LOCAL_TILE_SIZE;
        int plane = activePlayerWorldView.getPlane();
        BoundaryProjection projection = new BoundaryProjection(client);

        Color previousColor = g.getColor();
        Stroke previousStroke = g.getStroke();
        Shape previousClip = g.getClip();
        try
        {
            // Walls are clipped to the viewport so projected geometry cannot draw over the
            // surrounding interface; the prior clip is restored in the finally block.
            g.clipRect(client.getViewportXOffset(), client.getViewportYOffset(),
                client.getViewportWidth(), client.getViewportHeight());
            g.setColor(new Color(255, 255, 255, 42));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWall(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
            // A thick dark stroke goes down first and the thin light stroke goes over it, so the
            // outline reads against both light and dark ground.
            g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(0, 0, 0, 150));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWallOutline(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
            g.setStroke(new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(new Color(255, 255, 255, 230));
            for (BoundaryEdge edge : edges)
            {
                drawBoundaryWallOutline(g, projection, activePlayerWorldView, plane,
                    edge.x1, edge.y1, edge.x2, edge.y2, minSceneUnit, maxSceneUnit);
            }
        }
        finally
        {
            g.setColor(previousColor);
            g.setStroke(previousStroke);
            g.setClip(previousClip);
        }
    }

    private static final class BoundaryEdge
    {
        private final int x1;
        private final int y1;
        private final int x2;
        private final int y2;

        private BoundaryEdge(int x1, int y1, int x2, int y2)
        {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }

}
