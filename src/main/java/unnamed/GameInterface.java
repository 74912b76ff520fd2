/*
 * Draws one frame of either the world-selection panel or the login screen, and adds small helpers
 * that load cached definitions, flush the settings archive, test whether a file can be written and
 * reset registered listeners. drawGameScreen takes all of its input from shared static state in
 * AppState, LoginState, WorldEntry, MouseHandler and client. It fills several static sprite fields
 * from ArchiveIndex2.archive the first time it finds each one null, and later frames reuse them.
 * It calls client.renderLayers first, then works out the horizontal offsets that every later
 * coordinate depends on, then uses AppState.sidePanelOpen to choose between the world grid and the
 * login box. The helpers do not call one another, and each one rethrows any RuntimeException that
 * reaches its outer handler through ExceptionWrapper.wrapError with a short fixed tag.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Iterator;

/**
 * All members are static, and the constructor always throws, so no instance can be created.
 */
public class GameInterface {

    static final int PANEL_MAX_HEIGHT = 251;
    static final int PANEL_ROW_SPAN = 45;
    static final int PANEL_ROW_HEIGHT = 44;
    static final int NINE = 9;
    static final int TWO = 2;
    public static final int ONE = 1;

    /**
     * Always throws Error, so construction never completes.
     */
    GameInterface() throws Throwable {
        throw new Error();
    }

    /**
     * Returns the definition for id from the shared cache, or reads and decodes its bytes and
     * caches the result. Later calls with the same id get the same object back. RuntimeExceptions
     * are rethrown through ExceptionWrapper.wrapError with a fixed tag.
     */
    public static Definition loadSprite(int id, byte guard) {
        try {
            // The cache is keyed by id; on a hit the bytes are not read or decoded again.
            Definition cached = (Definition) Definition.cache.get(id);
            if (cached != null) {
                // On a cache hit, a guard of 23 or more throws, and the catch below rethrows it
                // wrapped. A cache miss never checks guard.
                if (guard >= 23) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // The raw bytes come from TextSpan.sharedBuffer.readBytes, called with 4 and id.
            // Definition then decodes them through a Buffer2 wrapper.
            byte[] data = TextSpan.sharedBuffer.readBytes(4, id, (byte) 48);
            Definition definition = new Definition(new Buffer2(data), id);
            // put takes the value first and the key second, so the next lookup for this id returns
            // this same object.
            Definition.cache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            // The tag text is lr.az(), the same tag that saveSettings and checkFileWritable use.
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("lr.az(").append(')').toString());
        }
    }

    /**
     * Draws one frame of the screens shown before play. Content is laid out in a 765-pixel-wide
     * area shifted right by the offset computed below. The world grid uses a 480-pixel body under
     * a 23-pixel header. Whenever guard equals -1637563297, the method returns at the next of many
     * checkpoints and leaves the frame partly drawn; any other value lets every branch run. The
     * fonts are used by role: font for most text, font_bold for labels and tooltips, font_small
     * for secondary lines.
     */
    static void drawGameScreen(Font2 font, Font2 font_bold,
                               Font2 font_small, int guard) {
        // Runs before any drawing here, so everything this method draws lands on top of those
        // layers.
        client.renderLayers(font, font_bold, font_small);
        // The horizontal offset comes from the screen width minus 765, halved. Each later use
        // reads it back and adds it to the x coordinates, and the right clip edge further down is
        // this offset plus 765, so the 765-wide content sits centred in wider windows.
        AppState.offsetX = (-2096993705 * PropertyStore.screenWidth - 765) / 2 * 1928090247;
        // centerX is derived from the offset and LoginLayout.counter from centerX, so these three
        // assignments must keep this order. The login box places text either at centerX plus 180
        // or directly at counter.
        AppState.centerX = -226207206 + AppState.offsetX * 425805167;
        LoginLayout.counter = 1173519691 * AppState.centerX + 1493225628;
        // Only one of the two paths runs in a frame: the world grid when the panel is open, the
        // login screen otherwise.
        if (AppState.sidePanelOpen) {
            // Each sprite set is fetched only while its static field is null, so it loads at most
            // once. If the archive has no background entry, the field stays null, the grid is
            // skipped, and the lookup is tried again next frame.
            if (null == IntKey128.slots) {
                Archive archive = ArchiveIndex2.archive;
                LoadedResource[] backgrounds;
                if (!Archive.hasEntry(archive, "sl_back", "", -2137814634)) {
                    if (guard == -1637563297) {
                        return;
                    }

                    backgrounds = null;
                } else {
                    int entryId = Archive.getEntryId(archive, "sl_back", (byte) 25);
                    // Looks up the entry id and the file index for the empty name, then builds the
                    // background sprites from them. The grid indexes these sprites by world
                    // category code.
                    backgrounds = MoveMode.resolveEntries(archive, entryId, archive.getFileIndex(entryId, "", 1077947060), (byte) -46);
                }

                IntKey128.slots = backgrounds;
            }

            if (null == FocusState.slots) {
                // Flag sprites. The grid uses the first half for ordinary worlds and the second
                // half for high-risk ones.
                FocusState.slots = GameState.buildSpriteEntries(ArchiveIndex2.archive, "sl_flags", "", (byte) -91);
            }

            if (null == Rect.spareSlots) {
                // Sort arrows. Indices 0 and 1 are the plain pair and 2 and 3 the highlighted
                // pair, as chosen by the header code below.
                Rect.spareSlots = GameState.buildSpriteEntries(ArchiveIndex2.archive, "sl_arrows", "", (byte) -75);
            }

            if (TerrainTextureData.sceneSprites == null) {
                // The header draws indices 0 and 1 of this array, so it needs at least two
                // sprites.
                TerrainTextureData.sceneSprites = GameState.buildSpriteEntries(ArchiveIndex2.archive, "sl_stars", "", (byte) -77);
            }

            if (null == SharedSprites.leftArrow) {
                // Left scroll arrow, drawn only when the grid is scrolled past its first column.
                SharedSprites.leftArrow = CurveUtil.loadNamedEntry(ArchiveIndex2.archive, "leftarrow", "", 1117163205);
            }

            if (null == ObjectLookup.sharedTable) {
                // Right scroll arrow, drawn only while more columns lie to the right.
                ObjectLookup.sharedTable = CurveUtil.loadNamedEntry(ArchiveIndex2.archive, "rightarrow", "", 1696472128);
            }

            // Clears a 765-by-480 body starting 23 pixels down. The 23-pixel header is then
            // painted as two gradients, 125 and 640 wide, which together span the same 765 pixels.
            DrawUtil2.fillRect(AppState.offsetX * -1151085769, 23, 765, 480, 0);
            DrawUtil2.fillGradient(-1151085769 * AppState.offsetX, 0, 125, 23, 12425273, 9135624);
            DrawUtil2.fillGradient(AppState.offsetX * -1151085769 + 125, 0, 640, 23, 5197647, 2697513);
            font.drawText(LoginState.TEXT_MW, 62 + AppState.offsetX * -1151085769, 15, 0, -1);
            // Two sprites are stacked at x 140, at y 1 and y 12. Each has a centred label at x
            // 152, on baselines 10 and 21.
            if (TerrainTextureData.sceneSprites != null) {
                Frame.drawSprite(TerrainTextureData.sceneSprites[1], AppState.offsetX * -1151085769 + 140, 1);
                font_bold.drawTextCentered(LoginState.TEXT_MM, -1151085769 * AppState.offsetX + 152, 10, 16777215, -1);
                Frame.drawSprite(TerrainTextureData.sceneSprites[0], 140 + AppState.offsetX * -1151085769, 12);
                font_bold.drawTextCentered(LoginState.TEXT_MX, -1151085769 * AppState.offsetX + 152, 21, 16777215, -1);
            }

            // Four sort headers sit at x 280, 390, 500 and 610. WorldEntry.activeSlots[0] names
            // the active header and WorldEntry.activeSubSlots[0] its direction. A direction of 0
            // replaces the left arrow with sprite 2; a direction of 1 replaces the right arrow,
            // drawn 15 pixels further right, with sprite 3. For example, values 2 and 1 draw
            // sprite 0 at x 500 and sprite 3 at x 515, and the other headers show sprites 0 and 1.
            if (null != Rect.spareSlots) {
                int arrowX = AppState.offsetX * -1151085769 + 280;
                if (WorldEntry.activeSlots[0] == 0) {
                    if (guard == -1637563297) {
                        return;
                    }

                    if (WorldEntry.activeSubSlots[0] == 0) {
                        Frame.drawSprite(Rect.spareSlots[2], arrowX, 4);
                    } else {
                        Frame.drawSprite(Rect.spareSlots[0], arrowX, 4);
                    }
                } else {
                    Frame.drawSprite(Rect.spareSlots[0], arrowX, 4);
                }

                // For the first header the highlight test is written apart from the left-arrow
                // draw, but the result is the same: sprite 3 appears only when activeSlots[0] is 0
                // and activeSubSlots[0] is 1.
                if (0 == WorldEntry.activeSlots[0] && WorldEntry.activeSubSlots[0] == 1) {
                    if (guard == -1637563297) {
                        return;
                    }

                    Frame.drawSprite(Rect.spareSlots[3], arrowX + 15, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[1], arrowX + 15, 4);
                }

                // Each header label is centred 32 pixels right of its left arrow, on baseline 17.
                font.drawTextCentered(LoginState.TEXT_MI, arrowX + 32, 17, 16777215, -1);
                arrowX = 390 + -1151085769 * AppState.offsetX;
                if (1 == WorldEntry.activeSlots[0] && WorldEntry.activeSubSlots[0] == 0) {
                    Frame.drawSprite(Rect.spareSlots[2], arrowX, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[0], arrowX, 4);
                }

                if (1 == WorldEntry.activeSlots[0]) {
                    if (guard == -1637563297) {
                        return;
                    }

                    if (1 == WorldEntry.activeSubSlots[0]) {
                        Frame.drawSprite(Rect.spareSlots[3], 15 + arrowX, 4);
                    } else {
                        Frame.drawSprite(Rect.spareSlots[1], arrowX + 15, 4);
                    }
                } else {
                    Frame.drawSprite(Rect.spareSlots[1], arrowX + 15, 4);
                }

                font.drawTextCentered(LoginState.TEXT_MS, arrowX + 32, 17, 16777215, -1);
                arrowX = 500 + -1151085769 * AppState.offsetX;
                if (2 == WorldEntry.activeSlots[0] && 0 == WorldEntry.activeSubSlots[0]) {
                    Frame.drawSprite(Rect.spareSlots[2], arrowX, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[0], arrowX, 4);
                }

                if (2 == WorldEntry.activeSlots[0] && 1 == WorldEntry.activeSubSlots[0]) {
                    Frame.drawSprite(Rect.spareSlots[3], 15 + arrowX, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[1], arrowX + 15, 4);
                }

                font.drawTextCentered(LoginState.TEXT_MR, arrowX + 32, 17, 16777215, -1);
                arrowX = 610 + AppState.offsetX * -1151085769;
                if (WorldEntry.activeSlots[0] == 3 && 0 == WorldEntry.activeSubSlots[0]) {
                    Frame.drawSprite(Rect.spareSlots[2], arrowX, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[0], arrowX, 4);
                }

                if (3 == WorldEntry.activeSlots[0] && 1 == WorldEntry.activeSubSlots[0]) {
                    Frame.drawSprite(Rect.spareSlots[3], arrowX + 15, 4);
                } else {
                    Frame.drawSprite(Rect.spareSlots[1], 15 + arrowX, 4);
                }

                font.drawTextCentered(LoginState.TEXT_MY, arrowX + 32, 17, 16777215, -1);
            }

            // A 50-by-16 box at x 708 holds the TEXT_KC label, drawn 25 pixels in from the box
            // edge.
            DrawUtil2.fillRect(708 + AppState.offsetX * -1151085769, 4, 50, 16, 0);
            font_bold.drawText(LoginState.TEXT_KC, 25 + (AppState.offsetX * -1151085769 + 708), 16, 16777215, -1);
            // Reset every frame before hit-testing. Only the cell under the mouse writes a world
            // index here, and the tooltip code reads that index back.
            LoginState.selectedIdx = 1807101427;
            if (null != IntKey128.slots) {
                if (guard == -1637563297) {
                    return;
                }

                // Cells are 88 by 19, with at least one pixel of spacing. The starting grid is 765
                // / 89 - 1 = 7 columns by 480 / 20 = 24 rows, and the loop below reduces it.
                int cellWidth = 88;
                int cellHeight = 19;
                int columns = 765 / (1 + cellWidth) - 1;
                int rows = 480 / (cellHeight + 1);

                int previousRows;
                int previousColumns;
                // shrink the grid until it no longer has more cells than needed
                do {
                    // Each pass drops a column if the remaining cells still hold every world, then
                    // drops up to two rows under the same test, and stops after a pass that
                    // changes nothing. With 30 worlds the grid goes 7x24, 6x22, 5x20, 4x18, 3x16,
                    // 2x15. At 2x15 both 2x14 = 28 and 1x15 = 15 are too small, so the grid ends
                    // with exactly 30 cells.
                    previousRows = rows;
                    previousColumns = columns;
                    if ((columns - 1) * rows >= WorldEntry.worldCount * -1627408281) {
                        --columns;
                    }

                    if (columns * (rows - 1) >= -1627408281 * WorldEntry.worldCount) {
                        if (guard == -1637563297) {
                            return;
                        }

                        --rows;
                    }

                    if (columns * (rows - 1) >= WorldEntry.worldCount * -1627408281) {
                        --rows;
                    }
                } while (previousRows != rows || previousColumns != columns);

                // Gaps share out the spare space but are capped at 5. In the 2x15 example, (765 -
                // 176) / 3 = 196 and (480 - 285) / 16 = 12, and both are capped to 5.
                int gapX = (765 - columns * cellWidth) / (1 + columns);
                if (gapX > 5) {
                    gapX = 5;
                }

                int gapY = (480 - cellHeight * rows) / (1 + rows);
                if (gapY > 5) {
                    gapY = 5;
                }

                // The margins centre the grid. In the example they are (765 - 176 - 5) / 2 = 292
                // and (480 - 285 - 70) / 2 = 62, so the first cell sits at x 292 past the offset
                // and y 23 + 62 = 85.
                int marginX = (765 - cellWidth * columns - gapX * (columns - 1)) / 2;
                int marginY = (480 - cellHeight * rows - (rows - 1) * gapY) / 2;
                // Stores how many columns of worlds lie beyond the visible ones: the world count
                // divided by rows and rounded up, minus the visible columns. For 30 worlds in 2x15
                // this is 44 / 15 - 2 = 0, so no scrolling is possible. The value is zero whenever
                // every world fits.
                LoginState.scrollLimit = 868485409 * ((rows + WorldEntry.worldCount * -1627408281 - 1) / rows - columns);
                // The left arrow sits 8 pixels from the left edge, vertically centred on the
                // canvas height.
                if (null != SharedSprites.leftArrow && LoginState.scrollOffset * -2055133723 > 0) {
                    Frame.drawSprite(SharedSprites.leftArrow, 8, -805261681 * SpriteLoader.canvasHeight / 2 - SharedSprites.leftArrow.height / 2);
                }

                // The right arrow appears while the scroll offset is below that limit. It sits 8
                // pixels inside the right edge of the full screen width, not the 765-wide area.
                if (null != ObjectLookup.sharedTable && -2055133723 * LoginState.scrollOffset < LoginState.scrollLimit * -170738975) {
                    Frame.drawSprite(ObjectLookup.sharedTable, -2096993705 * PropertyStore.screenWidth - ObjectLookup.sharedTable.width - 8, -805261681 * SpriteLoader.canvasHeight / 2 - ObjectLookup.sharedTable.height / 2);
                }

                int cellY = 23 + marginY;
                int cellX = AppState.offsetX * -1151085769 + marginX;
                int rowIndex = 0;
                boolean hovered = false;
                // Drawing starts at the first world of the first visible column; with 15 rows and
                // a scroll offset of 1, the loop begins at index 15. It ends at the last world or
                // once the visible columns are full, whichever comes first.
                int column = -2055133723 * LoginState.scrollOffset;

                for (int index = column * rows; index < -1627408281 * WorldEntry.worldCount && column - -2055133723 * LoginState.scrollOffset < columns; ++index) {
                    // Worlds are read from SoundQueue.soundPool by index, so the pool must hold at
                    // least as many entries as the world count.
                    WorldEntry world = SoundQueue.soundPool[index];
                    boolean hoverable = true;
                    // The label is the player count. A count of -1 shows TEXT_ME and a count above
                    // 1980 shows TEXT_MG, and in both cases the cell ignores the mouse.
                    String label = Integer.toString(world.playerCount * 1514455057);
                    if (1514455057 * world.playerCount == -1) {
                        label = LoginState.TEXT_ME;
                        hoverable = false;
                    } else if (1514455057 * world.playerCount > 1980) {
                        label = LoginState.TEXT_MG;
                        hoverable = false;
                    }

                    // The first test that matches picks the category, in the order written. In
                    // each pair, the second member is the high-risk variant. Only the arena case
                    // changes the colour of the world id from the default 0.
                    Category2 category = null;
                    int textColor = 0;
                    if (world.isPvp(-161477989)) {
                        category = world.isHighRisk((byte) -24) ? Category2.SEVEN : Category2.SIX;
                    } else if (WorldEntry.isFlagOf(world, 873650338)) {
                        if (guard == -1637563297) {
                            return;
                        }

                        category = world.isHighRisk((byte) -125) ? Category2.FIFTEEN : Category2.FOURTEEN;
                    } else if (world.isPvpArena(1494100138)) {
                        if (guard == -1637563297) {
                            return;
                        }

                        textColor = 16711680;
                        category = world.isHighRisk((byte) -124) ? Category2.FIVE : Category2.FOUR;
                    } else if (world.isTournament(1933623175)) {
                        category = world.isHighRisk((byte) -25) ? Category2.NINE : Category2.EIGHT;
                    } else if (world.isMembers(-1064727325)) {
                        if (guard == -1637563297) {
                            return;
                        }

                        category = world.isHighRisk((byte) -72) ? Category2.THREE : Category2.TWO;
                    } else if (WorldEntry.isTournamentWorldOf(world, -388056969)) {
                        category = world.isHighRisk((byte) -13) ? Category2.ELEVEN : Category2.TEN;
                    } else if (world.isFreshStart((byte) 0)) {
                        category = world.isHighRisk((byte) -47) ? Category2.THIRTEEN : Category2.TWELVE;
                    }

                    // A world that matches no test, or whose category code has no background
                    // sprite, falls back to ZERO or ONE according to risk.
                    if (null == category || category.code * -996675681 >= IntKey128.slots.length) {
                        category = world.isHighRisk((byte) -66) ? Category2.ONE : Category2.ZERO;
                    }

                    // Hit test on a half-open box: x from cellX up to but not including cellX +
                    // 88, and y from cellY up to but not including cellY + 19. The mouse position
                    // comes from the MouseHandler snapshot.
                    if (MouseHandler.snapshotX * 3463869 >= cellX && -2093701733 * MouseHandler.snapshotY >= cellY && MouseHandler.snapshotX * 3463869 < cellWidth + cellX && MouseHandler.snapshotY * -2093701733 < cellY + cellHeight && hoverable) {
                        // Cells do not overlap, so at most one cell records its index per frame.
                        LoginState.selectedIdx = index * -1807101427;
                        // The hovered cell's background is drawn through drawTinted with 128 and a
                        // colour value, in place of the plain draw.
                        IntKey128.slots[category.code * -996675681].drawTinted(cellX, cellY, 128, 16777215);
                        hovered = true;
                    } else {
                        LoadedResource.drawAt(IntKey128.slots[category.code * -996675681], cellX, cellY);
                    }

                    if (null != FocusState.slots) {
                        if (guard == -1637563297) {
                            return;
                        }

                        Frame[] flags = FocusState.slots;
                        int flagOffset;
                        if (world.isHighRisk((byte) -125)) {
                            if (guard == -1637563297) {
                                return;
                            }

                            // High-risk worlds index into the second half of the flag sprites.
                            // With 10 flags, a high-risk world at location 2 uses sprite 5 + 2 =
                            // 7, and an ordinary one uses sprite 2.
                            flagOffset = FocusState.slots.length / 2;
                        } else {
                            flagOffset = 0;
                        }

                        // The flag is drawn 29 pixels into the cell, at its top edge.
                        Frame.drawSprite(flags[flagOffset + world.location * 843646151], cellX + 29, cellY);
                    }

                    // The world id is drawn at x + 15 and the label at x + 60, both on baseline
                    // cellY + 19 / 2 + 5 = cellY + 14.
                    font.drawText(Integer.toString(1447185335 * world.worldId), cellX + 15, 5 + (cellY + cellHeight / 2), textColor, -1);
                    font_bold.drawText(label, cellX + 60, 5 + (cellY + cellHeight / 2), 268435455, -1);
                    // Worlds fill each column from top to bottom. After a full column, the next
                    // one starts 88 plus gapX further right, back at the top.
                    cellY += cellHeight + gapY;
                    ++rowIndex;
                    if (rowIndex >= rows) {
                        cellY = 23 + marginY;
                        cellX += gapX + cellWidth;
                        rowIndex = 0;
                        ++column;
                    }
                }

                // The tooltip shows the hovered world's activity text. Its box is 6 pixels wider
                // than the text and 8 taller than a line, centred on the mouse x and placed 25
                // below the pointer. If it would pass y 480 it flips above: mouse y 470 with a
                // 12-pixel line gives height 20 and a first y of 495, and since 515 > 480 the box
                // moves to 470 - 25 - 20 = 425.
                if (hovered) {
                    int tooltipWidth = TextUtil.measureWidth(font_bold, SoundQueue.soundPool[LoginState.selectedIdx * 508284101].activity) + 6;
                    int tooltipHeight = 8 + font_bold.lineHeight;
                    int tooltipY = 25 + MouseHandler.snapshotY * -2093701733;
                    if (tooltipHeight + tooltipY > 480) {
                        tooltipY = -2093701733 * MouseHandler.snapshotY - 25 - tooltipHeight;
                    }

                    // The fill is drawn first, then the outline over it, then the text one line
                    // height plus 4 below the box top.
                    DrawUtil2.fillRect(3463869 * MouseHandler.snapshotX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
                    DrawUtil2.drawRect(MouseHandler.snapshotX * 3463869 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
                    font_bold.drawText(SoundQueue.soundPool[LoginState.selectedIdx * 508284101].activity, MouseHandler.snapshotX * 3463869, 4 + (tooltipY + font_bold.lineHeight), 0, -1);
                }
            }
        } else {
            // Login path. The background is drawn in two parts, the second starting 382 pixels in,
            // and the logo sprite is centred on x 382 at y 18.
            LoadedResource.drawAt(ClipCenterY.cachedBuffer, AppState.offsetX * -1151085769, 0);
            LoadedResource.drawAt(ObjectDefinitions.background, -1151085769 * AppState.offsetX + 382, 0);
            Frame.drawSprite(BaseWorldView.cacheLoader, 382 + -1151085769 * AppState.offsetX - BaseWorldView.cacheLoader.width / 2, 18);
            // loading bar, shown in phases 0 and 5
            loadingBar: {
                if (0 != -1350602949 * client.loginPhase) {
                    if (guard == -1637563297) {
                        return;
                    }

                    if (5 != -1350602949 * client.loginPhase) {
                        break loadingBar;
                    }
                }

                // offsetY lifts the block by 20, so the label baseline is 225 and the bar top is
                // 233. The bar is a 304-by-34 outline with a 302-by-32 inner outline. Inside is a
                // 300-wide track, split at AppState.progressWidth into a filled part and a cleared
                // remainder: 0 shows empty and 300 shows full. The status text follows on baseline
                // 256.
                int offsetY = 20;
                font.drawText(LoginState.TEXT_IX, 180 + AppState.centerX * -1950696775, 245 - offsetY, 16777215, -1);
                int barY = 253 - offsetY;
                DrawUtil2.drawRect(180 + AppState.centerX * -1950696775 - 152, barY, 304, 34, 9179409);
                DrawUtil2.drawRect(180 + AppState.centerX * -1950696775 - 151, 1 + barY, 302, 32, 0);
                DrawUtil2.fillRect(AppState.centerX * -1950696775 + 180 - 150, barY + 2, AppState.progressWidth * -1348316445, 30, 9179409);
                DrawUtil2.fillRect(-1950696775 * AppState.centerX + 180 - 150 + -1348316445 * AppState.progressWidth, barY + 2, 300 - -1348316445 * AppState.progressWidth, 30, 0);
                font.drawText(AppState.statusText, AppState.centerX * -1950696775 + 180, 276 - offsetY, 16777215, -1);
            }

            // Phase 20 shows the title sprite centred on y 271 and three prompt lines at 201, 216
            // and 231. For screen states other than 1, 4 and 10 it also shows a read-only username
            // and masked password starting at y 253.
            if (20 == -1350602949 * client.loginPhase) {
                Frame.drawSprite(AppState.titleSprite, -1950696775 * AppState.centerX + 180 - AppState.titleSprite.width / 2, 271 - AppState.titleSprite.height / 2);
                int textY = 201;
                font.drawText(AppState.promptLine1, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                textY += 15;
                font.drawText(AppState.promptLine2, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                textY += 15;
                font.drawText(AppState.promptLine3, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                textY += 15;
                textY += 7;
                if (4 != AppState.screenState * -1568212415 && 10 != AppState.screenState * -1568212415) {
                    if (guard == -1637563297) {
                        return;
                    }

                    if (AppState.screenState * -1568212415 != 1) {
                        font.drawTextCentered(LoginState.TEXT_JU, 180 + AppState.centerX * -1950696775 - 110, textY, 16777215, 0);
                        int maxWidth = 200;
                        String username;

                        // The username loses characters from its end until it measures 200 pixels
                        // or less, so its start stays visible. The password below is trimmed from
                        // the front instead.
                        for (username = StreamIO.getMaskedField(-1889550946); TextUtil.measureWidth(font, username) > maxWidth; username = username.substring(0, username.length() - 1)) {
                        }

                        font.drawTextCentered(TextUtil.formatText(username), 180 + AppState.centerX * -1950696775 - 70, textY, 16777215, 0);
                        textY += 15;
                        // The password text itself is not drawn; only one asterisk per character
                        // is shown.
                        int length = AppState.getPasswordInput().length();
                        char[] mask = new char[length];

                        for (int position = 0; position < length; ++position) {
                            mask[position] = '*';
                        }

                        String masked;

                        for (masked = new String(mask); TextUtil.measureWidth(font, masked) > maxWidth; masked = masked.substring(1)) {
                        }

                        font.drawTextCentered(new StringBuilder().append(LoginState.TEXT_JR).append(masked).toString(), AppState.centerX * -1950696775 + 180 - 108, textY, 16777215, 0);
                        textY += 15;
                    }
                }
            }

            loginBox: {
                // The login box is drawn only in phases 10, 11 and 50, and AppState.screenState
                // chooses its content. A state with no branch here draws only the title sprite.
                if (-1350602949 * client.loginPhase != 10 && 11 != -1350602949 * client.loginPhase) {
                    if (50 != -1350602949 * client.loginPhase) {
                        break loginBox;
                    }

                    if (guard == -1637563297) {
                        return;
                    }
                }

                Frame.drawSprite(AppState.titleSprite, -1950696775 * AppState.centerX, 171);
                // State 0: a heading and two buttons. Throughout, a button is the box sprite
                // placed 73 left of and 20 above its label anchor, and the anchors sit 80 either
                // side of centerX + 180. Here drawButton fits each label into the 144-by-40 box.
                if (0 == AppState.screenState * -1568212415) {
                    int textY = 251;
                    font.drawText(LoginState.TEXT_JP, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 30;
                    int leftX = 180 + AppState.centerX * -1950696775 - 80;
                    int buttonY = 291;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    TextUtil.drawButton(font, LoginState.TEXT_JK, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                    int rightX = 180 + AppState.centerX * -1950696775 + 80;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    TextUtil.drawButton(font, LoginState.TEXT_KF, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                } else if (AppState.screenState * -1568212415 == 1) {
                    font.drawText(AppState.promptHeader, -1950696775 * AppState.centerX + 180, 201, 16776960, 0);
                    int textY = 236;
                    font.drawText(AppState.promptLine1, 180 + AppState.centerX * -1950696775, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine2, -1950696775 * AppState.centerX + 180, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine3, -1950696775 * AppState.centerX + 180, textY, 16777215, 0);
                    textY += 15;
                    int leftX = 180 + AppState.centerX * -1950696775 - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_AX, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 180 + AppState.centerX * -1950696775 + 80;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KC, rightX, buttonY + 5, 16777215, 0);
                } else if (2 == -1568212415 * AppState.screenState) {
                    int textY = 201;
                    font.drawText(AppState.promptLine1, LoginLayout.counter * -173983349, textY, 16776960, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine2, -173983349 * LoginLayout.counter, textY, 16776960, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine3, LoginLayout.counter * -173983349, textY, 16776960, 0);
                    textY += 15;
                    textY += 7;
                    font.drawTextCentered(LoginState.TEXT_JU, -173983349 * LoginLayout.counter - 110, textY, 16777215, 0);
                    int maxWidth = 200;
                    String username;

                    for (username = StreamIO.getMaskedField(-2064789274); TextUtil.measureWidth(font, username) > maxWidth; username = username.substring(1)) {
                    }

                    // The cursor is shown in the username field only when focusedLoginField is 0, and in
                    // the password field only when it is 1. A client.cycle value modulo 40 below 20
                    // means visible, so the cursor is on for 20 ticks and off for 20.
                    font.drawTextCentered(new StringBuilder().append(TextUtil.formatText(username)).append((-26030999 * AppState.focusedLoginField == 0 & client.cycle * -2123287191 % 40 < 20) ? new StringBuilder().append(ColorUtils.colorTag(16776960, -460111298)).append(TextArrays.cursorChar).toString() : "").toString(), LoginLayout.counter * -173983349 - 70, textY, 16777215, 0);
                    textY += 15;
                    int length = AppState.getPasswordInput().length();
                    char[] mask = new char[length];

                    for (int position = 0; position < length; ++position) {
                        if (guard == -1637563297) {
                            return;
                        }

                        mask[position] = '*';
                    }

                    String masked;

                    for (masked = new String(mask); TextUtil.measureWidth(font, masked) > maxWidth; masked = masked.substring(1)) {
                        if (guard == -1637563297) {
                            return;
                        }
                    }

                    StringBuilder passwordLine = new StringBuilder().append(LoginState.TEXT_JR).append(masked);
                    // The password cursor needs focus on field 1 and the visible half of the blink
                    // cycle, the same timing the username uses.
                    boolean passwordFocused = 1 == -26030999 * AppState.focusedLoginField;
                    boolean cursorVisible;
                    if (client.cycle * -2123287191 % 40 < 20) {
                        if (guard == -1637563297) {
                            return;
                        }

                        cursorVisible = true;
                    } else {
                        cursorVisible = false;
                    }

                    font.drawTextCentered(passwordLine.append(passwordFocused & cursorVisible ? new StringBuilder().append(ColorUtils.colorTag(16776960, -460111298)).append(TextArrays.cursorChar).toString() : "").toString(), -173983349 * LoginLayout.counter - 108, textY, 16777215, 0);
                    textY += 15;
                    int iconY = 277;
                    int firstIconX = -173983349 * LoginLayout.counter - 117;
                    // Two option icons sit on y 277, each followed 5 pixels to the right by its
                    // label. The first icon is chosen from client.iconId and AppState.iconIndexB,
                    // the second from the setting's hide-username value and AppState.iconIndexA.
                    Frame firstIcon = MenuEntry2.loadIcon(client.iconId, AppState.iconIndexB, (byte) 81);
                    Frame.drawSprite(firstIcon, firstIconX, iconY);
                    int firstLabelX = firstIconX + (firstIcon.width + 5);
                    font_bold.drawTextCentered(LoginState.TEXT_KJ, firstLabelX, 13 + iconY, 16776960, 0);
                    int secondIconX = 24 + LoginLayout.counter * -173983349;
                    Frame secondIcon = MenuEntry2.loadIcon(GameRuntime.setting.isHideUsernameRaw(-1736250558), AppState.iconIndexA, (byte) -96);
                    Frame.drawSprite(secondIcon, secondIconX, iconY);
                    int secondLabelX = secondIconX + (5 + secondIcon.width);
                    font_bold.drawTextCentered(LoginState.TEXT_KO, secondLabelX, iconY + 13, 16776960, 0);
                    iconY += 15;
                    // Buttons TEXT_KB and TEXT_KC sit 80 pixels either side of counter at y 321.
                    int leftX = LoginLayout.counter * -173983349 - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KB, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 80 + -173983349 * LoginLayout.counter;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KC, rightX, buttonY + 5, 16777215, 0);
                    int linkY = 357;
                    // supportIdx 2 selects TEXT_KA and any other value selects TEXT_KE; the choice
                    // is stored in ArchiveSet.selectedText.
                    switch (-1711447167 * LoginState.supportIdx) {
                        case 2:
                            ArchiveSet.selectedText = LoginState.TEXT_KA;
                            break;
                        default:
                            ArchiveSet.selectedText = LoginState.TEXT_KE;
                    }

                    // Two 11-pixel-high rectangles at the link position are rebuilt every frame in
                    // shared fields. Their widths are measured with the bold font, one for the
                    // chosen text and one for TEXT_KN.
                    RegionRange.cache = new Rect(-173983349 * LoginLayout.counter, linkY, TextUtil.measureWidth(font_bold, ArchiveSet.selectedText), 11);
                    LocalPointHolder.cachedWorldView = new Rect(-173983349 * LoginLayout.counter, linkY, TextUtil.measureWidth(font_bold, LoginState.TEXT_KN), 11);
                    font_bold.drawText(ArchiveSet.selectedText, LoginLayout.counter * -173983349, linkY, 16777215, 0);
                } else if (-1568212415 * AppState.screenState == 3) {
                    int textY = 201;
                    font.drawText(LoginState.TEXT_KG, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(LoginState.TEXT_KP, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(LoginState.TEXT_KL, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 15;
                    int topX = -1950696775 * AppState.centerX + 180;
                    int topY = 276;
                    Frame.drawSprite(EventUtil.boxSprite, topX - 73, topY - 20);
                    font_small.drawText(LoginState.TEXT_KI, topX, 5 + topY, 16777215, 0);
                    int bottomX = 180 + -1950696775 * AppState.centerX;
                    int bottomY = 326;
                    Frame.drawSprite(EventUtil.boxSprite, bottomX - 73, bottomY - 20);
                    font_small.drawText(LoginState.TEXT_KY, bottomX, bottomY + 5, 16777215, 0);
                } else if (-1568212415 * AppState.screenState == 4) {
                    if (guard == -1637563297) {
                        return;
                    }

                    font.drawText(LoginState.TEXT_JS, AppState.centerX * -1950696775 + 180, 201, 16776960, 0);
                    int textY = 236;
                    font.drawText(AppState.promptLine1, AppState.centerX * -1950696775 + 180, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine2, AppState.centerX * -1950696775 + 180, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine3, -1950696775 * AppState.centerX + 180, textY, 16777215, 0);
                    textY += 15;
                    String prompt = LoginState.TEXT_JW;
                    int length = InputSampler.label.length();
                    char[] mask = new char[length];

                    for (int position = 0; position < length; ++position) {
                        mask[position] = '*';
                    }

                    String masked = new String(mask);
                    StringBuilder line = new StringBuilder().append(prompt).append(masked);
                    String cursor;
                    if (client.cycle * -2123287191 % 40 < 20) {
                        if (guard == -1637563297) {
                            return;
                        }

                        cursor = new StringBuilder().append(ColorUtils.colorTag(16776960, -460111298)).append(TextArrays.cursorChar).toString();
                    } else {
                        cursor = "";
                    }

                    font.drawTextCentered(line.append(cursor).toString(), 180 + -1950696775 * AppState.centerX - 108, textY, 16777215, 0);
                    // The next two lines start 8 pixels above the running position, so TEXT_AT
                    // sits close under the entry line.
                    textY -= 8;
                    font.drawTextCentered(LoginState.TEXT_AT, AppState.centerX * -1950696775 + 180 - 9, textY, 16776960, 0);
                    textY += 15;
                    font.drawTextCentered(LoginState.TEXT_BP, 180 + AppState.centerX * -1950696775 - 9, textY, 16776960, 0);
                    // The toggle sprite follows TEXT_BP, 15 pixels past its measured end, and is
                    // raised one line height so its top lines up with that text.
                    // AppState.useAltIcon chooses which sprite is shown.
                    int toggleX = 180 + AppState.centerX * -1950696775 - 9 + TextUtil.measureWidth(font, LoginState.TEXT_BP) + 15;
                    int toggleY = textY - font.lineHeight;
                    Frame toggle;
                    if (AppState.useAltIcon) {
                        toggle = BitFieldAccess.currentNode;
                    } else {
                        toggle = attachConnection.inactiveSprite;
                    }

                    Frame.drawSprite(toggle, toggleX, toggleY);
                    textY += 15;
                    int leftX = -1950696775 * AppState.centerX + 180 - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_AX, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 180 + AppState.centerX * -1950696775 + 80;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KC, rightX, 5 + buttonY, 16777215, 0);
                    // The bold TEXT_KE line sits 36 pixels under the button row.
                    font_bold.drawText(LoginState.TEXT_KE, 180 + AppState.centerX * -1950696775, 36 + buttonY, 16777215, 0);
                } else if (5 == AppState.screenState * -1568212415) {
                    font.drawText(LoginState.TEXT_KU, 180 + -1950696775 * AppState.centerX, 201, 16776960, 0);
                    int textY = 221;
                    font_small.drawText(AppState.promptLine1, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(AppState.promptLine2, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(AppState.promptLine3, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 15;
                    textY += 14;
                    font.drawTextCentered(LoginState.TEXT_KX, -1950696775 * AppState.centerX + 180 - 145, textY, 16777215, 0);
                    int maxWidth = 174;
                    String username;

                    for (username = StreamIO.getMaskedField(-1868261563); TextUtil.measureWidth(font, username) > maxWidth; username = username.substring(1)) {
                    }

                    font.drawTextCentered(new StringBuilder().append(TextUtil.formatText(username)).append(client.cycle * -2123287191 % 40 < 20 ? new StringBuilder().append(ColorUtils.colorTag(16776960, -460111298)).append(TextArrays.cursorChar).toString() : "").toString(), AppState.centerX * -1950696775 + 180 - 34, textY, 16777215, 0);
                    textY += 15;
                    int leftX = 180 + -1950696775 * AppState.centerX - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KD, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = 180 + -1950696775 * AppState.centerX + 80;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KK, rightX, buttonY + 5, 16777215, 0);
                    font_bold.drawText(LoginState.TEXT_KN, -173983349 * LoginLayout.counter, 356, 268435455, 0);
                } else if (AppState.screenState * -1568212415 == 6) {
                    int textY = 201;
                    font.drawText(AppState.promptLine1, 180 + -1950696775 * AppState.centerX, textY, 16776960, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine2, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine3, 180 + -1950696775 * AppState.centerX, textY, 16776960, 0);
                    textY += 15;
                    int buttonX = 180 + -1950696775 * AppState.centerX;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, buttonX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KK, buttonX, 5 + buttonY, 16777215, 0);
                } else if (7 == -1568212415 * AppState.screenState) {
                    // State 7 shows eight entry boxes only when LoginFlags.ready is set and
                    // client.isLocked is clear. Otherwise it shows a three-line message with
                    // TEXT_LY and TEXT_KK buttons.
                    if (LoginFlags.ready && !client.isLocked) {
                        int textY = 201;
                        font.drawText(AppState.promptLine1, -173983349 * LoginLayout.counter, textY, 16776960, 0);
                        textY += 15;
                        font.drawText(AppState.promptLine2, -173983349 * LoginLayout.counter, textY, 16776960, 0);
                        textY += 15;
                        font.drawText(AppState.promptLine3, LoginLayout.counter * -173983349, textY, 16776960, 0);
                        int fieldX = -173983349 * LoginLayout.counter - 150;
                        textY += 10;

                        // Boxes are 30 by 40 and normally 35 apart. After the second and fourth
                        // box a step of 50 leaves room for a slash drawn 13 pixels before the next
                        // box. Measured from counter, the boxes start at -150, -115, -65, -30, 20,
                        // 55, 90 and 125, with slashes at -78 and 7.
                        for (int field = 0; field < 8; ++field) {
                            if (guard == -1637563297) {
                                return;
                            }

                            EventUtil.boxSprite.drawScaled(fieldX, textY, 30, 40);
                            // Only the box whose index equals LoginState.dateCursor can show the
                            // cursor.
                            boolean focused = -178217435 * LoginState.dateCursor == field;
                            boolean cursorVisible;
                            if (client.cycle * -2123287191 % 40 < 20) {
                                if (guard == -1637563297) {
                                    return;
                                }

                                cursorVisible = true;
                            } else {
                                cursorVisible = false;
                            }

                            boolean showCursor = focused & cursorVisible;
                            StringBuilder line = new StringBuilder();
                            String value;
                            // A null entry is shown as empty text.
                            if (AppState.fieldValues[field] == null) {
                                if (guard == -1637563297) {
                                    return;
                                }

                                value = "";
                            } else {
                                value = AppState.fieldValues[field];
                            }

                            // Each value is centred 10 pixels into its box, on a baseline 27
                            // pixels down.
                            font.drawTextCentered(line.append(value).append(showCursor ? new StringBuilder().append(ColorUtils.colorTag(16776960, -460111298)).append(TextArrays.cursorChar).toString() : "").toString(), fieldX + 10, textY + 27, 16777215, 0);
                            // a separator follows the second and fourth fields
                            if (1 != field) {
                                if (guard == -1637563297) {
                                    return;
                                }

                                if (field != 3) {
                                    fieldX += 35;
                                    continue;
                                }

                                if (guard == -1637563297) {
                                    return;
                                }
                            }

                            fieldX += 50;
                            font.drawTextCentered(TextUtil.formatText("/"), fieldX - 13, 27 + textY, 16777215, 0);
                        }

                        int leftX = -173983349 * LoginLayout.counter - 80;
                        int buttonY = 321;
                        Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                        font.drawText("Submit", leftX, 5 + buttonY, 16777215, 0);
                        int rightX = 80 + LoginLayout.counter * -173983349;
                        Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                        font.drawText(LoginState.TEXT_KC, rightX, buttonY + 5, 16777215, 0);
                    } else {
                        int textY = 216;
                        font.drawText(LoginState.TEXT_LO, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                        textY += 15;
                        font_small.drawText(LoginState.TEXT_LK, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                        textY += 15;
                        font_small.drawText(LoginState.TEXT_LM, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                        textY += 15;
                        int leftX = -1950696775 * AppState.centerX + 180 - 80;
                        int buttonY = 321;
                        Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                        font.drawText(LoginState.TEXT_LY, leftX, 5 + buttonY, 16777215, 0);
                        int rightX = 80 + (180 + -1950696775 * AppState.centerX);
                        Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                        font.drawText(LoginState.TEXT_KK, rightX, buttonY + 5, 16777215, 0);
                    }
                } else if (-1568212415 * AppState.screenState == 8) {
                    int textY = 216;
                    font.drawText(LoginState.TEXT_GB, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(LoginState.TEXT_GN, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(LoginState.TEXT_GZ, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 15;
                    int leftX = 180 + -1950696775 * AppState.centerX - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_GX, leftX, 5 + buttonY, 16777215, 0);
                    int rightX = AppState.centerX * -1950696775 + 180 + 80;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KK, rightX, buttonY + 5, 16777215, 0);
                } else if (AppState.screenState * -1568212415 == 9) {
                    int textY = 221;
                    font.drawText(AppState.promptLine1, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    textY += 25;
                    font.drawText(AppState.promptLine2, 180 + -1950696775 * AppState.centerX, textY, 16776960, 0);
                    textY += 25;
                    font.drawText(AppState.promptLine3, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    int buttonX = 180 + AppState.centerX * -1950696775;
                    int buttonY = 311;
                    Frame.drawSprite(EventUtil.boxSprite, buttonX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KI, buttonX, buttonY + 5, 16777215, 0);
                } else if (AppState.screenState * -1568212415 == 10) {
                    int boxX = AppState.centerX * -1950696775 + 180;
                    int textY = 209;
                    font.drawText(LoginState.TEXT_JP, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    textY += 20;
                    Frame.drawSprite(LoginLogo.sharedSprite, boxX - 109, textY);
                    if (AppState.infoMessage.isEmpty()) {
                        Frame.drawSprite(LoginSprites.dividerSprite, boxX - 48, textY + 18);
                    } else {
                        Frame.drawSprite(LoginSprites.dividerSprite, boxX - 48, textY + 5);
                        font.drawText(AppState.infoMessage, boxX, 68 + textY - 15, 16776960, 0);
                    }
                } else if (-1568212415 * AppState.screenState == 12) {
                    int textX = -173983349 * LoginLayout.counter;
                    int textY = 216;
                    font_small.drawText(LoginState.TEXT_LR, textX, textY, 16777215, 0);
                    textY += 17;
                    font_small.drawText(LoginState.TEXT_LS, textX, textY, 16777215, 0);
                    textY += 17;
                    font_small.drawText(LoginState.TEXT_LL, textX, textY, 16777215, 0);
                    textY += 17;
                    font_small.drawText(LoginState.TEXT_LT, textX, textY, 16777215, 0);
                    int leftX = LoginLayout.counter * -173983349 - 80;
                    int buttonY = 311;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_MQ, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + -173983349 * LoginLayout.counter;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_MO, rightX, buttonY + 5, 16777215, 0);
                } else if (13 == -1568212415 * AppState.screenState) {
                    int textY = 231;
                    font_small.drawText(LoginState.TEXT_MT, 180 + AppState.centerX * -1950696775, textY, 16777215, 0);
                    textY += 20;
                    font_small.drawText(LoginState.TEXT_MP, -1950696775 * AppState.centerX + 180, textY, 16777215, 0);
                    int buttonX = AppState.centerX * -1950696775 + 180;
                    int buttonY = 311;
                    Frame.drawSprite(EventUtil.boxSprite, buttonX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KK, buttonX, buttonY + 5, 16777215, 0);
                } else if (14 == -1568212415 * AppState.screenState) {
                    if (guard == -1637563297) {
                        return;
                    }

                    int textY = 201;
                    String firstLine = "";
                    String secondLine = "";
                    String thirdLine = "";
                    // Modes 0, 1 and 2 each supply three text lines. Any other mode calls
                    // DrawUtil.updateLoginState with false, and the lines stay empty strings for
                    // this frame.
                    switch (-392709583 * AppState.selectedMode) {
                        case 0:
                            firstLine = LoginState.TEXT_CW;
                            secondLine = LoginState.TEXT_CZ;
                            thirdLine = LoginState.TEXT_CQ;
                            break;
                        case 1:
                            firstLine = LoginState.TEXT_ER;
                            secondLine = LoginState.TEXT_EA;
                            thirdLine = LoginState.TEXT_EP;
                            break;
                        case 2:
                            firstLine = LoginState.TEXT_FG;
                            secondLine = LoginState.TEXT_FU;
                            thirdLine = LoginState.TEXT_FV;
                            break;
                        default:
                            DrawUtil.updateLoginState(false, 876333382);
                    }

                    font.drawText(firstLine, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 20;
                    font.drawText(secondLine, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 20;
                    font.drawText(thirdLine, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    int topX = -1950696775 * AppState.centerX + 180;
                    int topY = 276;
                    Frame.drawSprite(EventUtil.boxSprite, topX - 73, topY - 20);
                    // The top button reads TEXT_CE only in mode 1 and TEXT_CD otherwise.
                    if (1 == AppState.selectedMode * -392709583) {
                        font.drawText(LoginState.TEXT_CE, topX, 5 + topY, 16777215, 0);
                    } else {
                        font.drawText(LoginState.TEXT_CD, topX, topY + 5, 16777215, 0);
                    }

                    int bottomX = -1950696775 * AppState.centerX + 180;
                    int bottomY = 326;
                    Frame.drawSprite(EventUtil.boxSprite, bottomX - 73, bottomY - 20);
                    font.drawText(LoginState.TEXT_KK, bottomX, bottomY + 5, 16777215, 0);
                } else if (AppState.screenState * -1568212415 == 24) {
                    int textY = 221;
                    font.drawText(AppState.promptLine1, 180 + -1950696775 * AppState.centerX, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine2, AppState.centerX * -1950696775 + 180, textY, 16777215, 0);
                    textY += 15;
                    font.drawText(AppState.promptLine3, 180 + AppState.centerX * -1950696775, textY, 16777215, 0);
                    textY += 15;
                    int buttonX = -1950696775 * AppState.centerX + 180;
                    int buttonY = 301;
                    Frame.drawSprite(EventUtil.boxSprite, buttonX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_AR, buttonX, 5 + buttonY, 16777215, 0);
                } else if (32 == -1568212415 * AppState.screenState) {
                    if (guard == -1637563297) {
                        return;
                    }

                    int textY = 216;
                    font.drawText(LoginState.TEXT_LO, 180 + -1950696775 * AppState.centerX, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(LoginState.TEXT_LK, AppState.centerX * -1950696775 + 180, textY, 16776960, 0);
                    textY += 15;
                    font_small.drawText(LoginState.TEXT_LM, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    textY += 15;
                    int leftX = AppState.centerX * -1950696775 + 180 - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_LY, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + (-1950696775 * AppState.centerX + 180);
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KK, rightX, buttonY + 5, 16777215, 0);
                } else if (33 == AppState.screenState * -1568212415) {
                    int textY = 201;
                    font.drawText(AppState.promptLine1, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(AppState.promptLine2, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(AppState.promptLine3, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    textY += 15;
                    int topX = AppState.centerX * -1950696775 + 180;
                    int topY = 276;
                    Frame.drawSprite(EventUtil.boxSprite, topX - 73, topY - 20);
                    font_small.drawText(LoginState.TEXT_MN, topX, topY + 5, 16777215, 0);
                    int bottomX = -1950696775 * AppState.centerX + 180;
                    int bottomY = 326;
                    Frame.drawSprite(EventUtil.boxSprite, bottomX - 73, bottomY - 20);
                    font_small.drawText(LoginState.TEXT_KK, bottomX, 5 + bottomY, 16777215, 0);
                } else if (AppState.screenState * -1568212415 == 34) {
                    int textY = 201;
                    font.drawText(AppState.promptLine1, 180 + -1950696775 * AppState.centerX, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(AppState.promptLine2, -1950696775 * AppState.centerX + 180, textY, 16776960, 0);
                    textY += 20;
                    font_bold.drawText(AppState.promptLine3, 180 + AppState.centerX * -1950696775, textY, 16776960, 0);
                    int topX = AppState.centerX * -1950696775 + 180;
                    int topY = 276;
                    Frame.drawSprite(EventUtil.boxSprite, topX - 73, topY - 20);
                    // The top button label depends on whether WorldEntry.pendingRequest is set.
                    font_small.drawText(WorldEntry.pendingRequest != null ? LoginState.TEXT_MC : LoginState.TEXT_MV, topX, 5 + topY, 16777215, 0);
                    int bottomX = 180 + AppState.centerX * -1950696775;
                    int bottomY = 326;
                    Frame.drawSprite(EventUtil.boxSprite, bottomX - 73, bottomY - 20);
                    font_small.drawText(LoginState.TEXT_KK, bottomX, 5 + bottomY, 16777215, 0);
                } else if (38 == AppState.screenState * -1568212415) {
                    int textX = -173983349 * LoginLayout.counter;
                    int textY = 216;
                    font.drawText(LoginState.TEXT_MJ, textX, textY, 16776960, 0);
                    textY += 25;
                    font_bold.drawText(LoginState.TEXT_MF, textX, textY, 16777215, 0);
                    textY += 20;
                    font_bold.drawText(LoginState.TEXT_MK, textX, textY, 16777215, 0);
                    textY += 20;
                    font_bold.drawText(LoginState.TEXT_MD, textX, textY, 16765440, 0);
                    int leftX = LoginLayout.counter * -173983349 - 80;
                    int buttonY = 321;
                    Frame.drawSprite(EventUtil.boxSprite, leftX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_MN, leftX, buttonY + 5, 16777215, 0);
                    int rightX = 80 + -173983349 * LoginLayout.counter;
                    Frame.drawSprite(EventUtil.boxSprite, rightX - 73, buttonY - 20);
                    font.drawText(LoginState.TEXT_KB, rightX, buttonY + 5, 16777215, 0);
                }
            }

            // From phase 10 on, ReflectionBatch.sharedPool draws twice, at offset - 22 and at
            // offset + 765 + 22 - 128 = offset + 659, both timed by client.cycle. The current clip
            // is saved, narrowed to the 765-wide strip over the canvas height, and restored
            // afterwards so later drawing is not cut.
            if (-1350602949 * client.loginPhase >= 10) {
                int[] clip = new int[4];
                DrawUtil2.saveClip(clip);
                DrawUtil2.setClip(-1151085769 * AppState.offsetX, 0, AppState.offsetX * -1151085769 + 765, -805261681 * SpriteLoader.canvasHeight);
                ReflectionBatch.sharedPool.draw(-1151085769 * AppState.offsetX - 22, client.cycle * -2123287191, -1378386182);
                ReflectionBatch.sharedPool.draw(-1151085769 * AppState.offsetX + 765 + 22 - 128, client.cycle * -2123287191, -898105646);
                DrawUtil2.restoreClip(clip);
            }

            // The sprite is ImageType.values[1] when music is off and [0] otherwise, 40 pixels
            // inside the right edge at y 463.
            Frame.drawSprite(ImageType.values[Setting.isMusicOff(GameRuntime.setting, 259818257) ? 1 : 0], 765 + AppState.offsetX * -1151085769 - 40, 463);
            if (-1350602949 * client.loginPhase > 5) {
                // The world button is loaded lazily. On the frame that finds it null it is only
                // loaded, and it is drawn from the next frame on.
                if (null != InputUtils.pendingQueue) {
                    int buttonX = AppState.offsetX * -1151085769 + 5;
                    int buttonY = 463;
                    int buttonWidth = 100;
                    int buttonHeight = 35;
                    Frame.drawSprite(InputUtils.pendingQueue, buttonX, buttonY);
                    // The text is TEXT_HZ, a space and the current world number, centred on
                    // buttonX + 50 at baseline 463 + 17 - 2 = 478. The line below it sits at 463 +
                    // 17 + 12 = 492 and reads TEXT_MC while a request is pending, TEXT_MA
                    // otherwise.
                    font.drawText(new StringBuilder().append(LoginState.TEXT_HZ).append(" ").append(client.currentWorld * 1836521719).toString(), buttonWidth / 2 + buttonX, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                    if (null != WorldEntry.pendingRequest) {
                        if (guard == -1637563297) {
                            return;
                        }

                        font_bold.drawText(LoginState.TEXT_MC, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                    } else {
                        font_bold.drawText(LoginState.TEXT_MA, buttonX + buttonWidth / 2, buttonHeight / 2 + buttonY + 12, 16777215, 0);
                    }
                } else {
                    InputUtils.pendingQueue = CurveUtil.loadNamedEntry(ArchiveIndex2.archive, "sl_button", "", 1512381690);
                }
            }
        }

    }

    /**
     * Flushes the cached entries of the settings archive. RuntimeExceptions are rethrown through
     * ExceptionWrapper.wrapError.
     */
    public static void saveSettings(int guard) {
        try {
            CacheUtil.flushEntries(StructComposition.SETTINGS_ARCHIVE);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("lr.az(").append(')').toString());
        }
    }

    /**
     * Reports whether file can be opened read-write and written at its start, and can optionally
     * delete it afterwards. Mode rw creates the file if it is missing. The first byte is read and
     * written back at offset 0, so a non-empty file keeps its content. On an empty file, read
     * returns -1 and write keeps its low 8 bits, leaving one byte of value 255. Any exception
     * raised inside, including the guard check, makes it return false.
     */
    static boolean checkFileWritable(File file, boolean delete, int guard) {
        try {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                int firstByte = randomAccessFile.read();
                randomAccessFile.seek(0L);
                randomAccessFile.write(firstByte);
                randomAccessFile.seek(0L);
                randomAccessFile.close();
                if (delete) {
                    // With delete set, any guard other than -1770728255 throws here. The inner
                    // handler catches it, so the call returns false and the file is kept.
                    if (guard != -1770728255) {
                        throw new IllegalStateException();
                    }

                    // The boolean that delete returns is not examined; true follows once the write
                    // has succeeded.
                    file.delete();
                }

                return true;
            } catch (Exception e) {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("lr.az(").append(')').toString());
        }
    }

    /**
     * Calls clearAlState on each element of ListenerRegistry.cache in iteration order, casting
     * each one to ChatMessage2. The guard is checked before each element: any value other than
     * 471522748 throws on the first element, while an empty cache returns without any check. If a
     * cast or guard failure stops the loop, earlier elements are already cleared, and the
     * exception is rethrown wrapped with the tag lr.am().
     */
    static void notifyListeners(int guard) {
        try {
            Iterator iterator = ListenerRegistry.cache.iterator();

            while (iterator.hasNext()) {
                if (guard != 471522748) {
                    throw new IllegalStateException();
                }

                ((ChatMessage2) iterator.next()).clearAlState((byte) -1);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("lr.am(").append(')').toString());
        }
    }
}
