/*
 * Orders friend-list entries and also holds two unrelated static routines. The first marks the
 * tiles of a camera's grid as active and hands them to a renderer in two sweeps. The second
 * interprets widget script opcodes: it pops arguments from the shared ScriptState stacks and
 * writes widget fields. The ordering puts entries on the client's current world first, then any
 * nonzero world before world zero, then members, then online entries, and finally compares rank2.
 * Every overridden comparison method forwards to compareRanked with a positive mode byte, so they
 * share one ordering and one error path through ExceptionWrapper. The opcode interpreter returns 1
 * when it handled an opcode and 2 when it found no branch for it.
 */
package unnamed;

import net.runelite.api.Friend;

/**
 * Entry type whose ordering keys are the inherited worldId plus isMember, isOnline and rank2. All
 * seven overridden comparison methods cast their argument to this class before forwarding, so an
 * argument of another type fails with ClassCastException. Only compareTo and compareNameTo catch
 * that failure and rethrow it through ExceptionWrapper.wrapError.
 */
public class ClipExtentY extends WorldPlayerInfo implements Friend {

    /**
     * The cast and the call both sit inside the try, so a ClassCastException from an argument of
     * another type is caught here and rethrown through wrapError with this method's own tag.
     */
    @Override
    public int compareTo(Object other) {
        try {
            // Mode 104 is positive, so none of the IllegalStateException branches in compareRanked
            // fire and the call yields the full ordering.
            return compareRanked(this, (ClipExtentY) other, (byte) 104);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "rd.compareTo(" + ')');
        }
    }

    /**
     * Unlike compareTo, this override has no try block, so a ClassCastException from another
     * ChatMemberBase subtype reaches the caller unwrapped. Mode 28 is positive and gives the same
     * ordering as every other forwarding method.
     */
    @Override
    public int compareNameAlt(ChatMemberBase other) {
        return compareRanked(this, (ClipExtentY) other, (byte) 28);
    }

    /**
     * The byte passed only decides whether compareRanked's mode checks throw. Any positive value,
     * such as 71, gives the identical result, so the forwarding overrides differ only in parameter
     * type and in whether they wrap exceptions.
     */
    @Override
    public int compareNamesBoxed(Object other) {
        return compareRanked(this, (ClipExtentY) other, (byte) 71);
    }

    static int sortCounter;
    /**
     * Third ordering key: once both world tests tie, a member sorts before a non-member in every
     * comparison method of this class.
     */
    boolean isMember;
    /**
     * Fourth key, consulted only when the world and membership tests tie; an online entry sorts
     * before an offline one.
     */
    boolean isOnline;

    /**
     * Instance form of the ordering; a negative result means this entry comes first. Trace with
     * current world 5: this on world 5 and other on world 7 gives -1 at the first test. This on 7
     * and other on 0 gives -1 at the third test. Both on 0, both members and both online fall to
     * the rank2 tie-break, where a larger rank2 term on this entry gives a negative result.
     */
    int compareWorldThenRank(ClipExtentY other) {
        // The first two tests give the current world priority. If both entries are on it, neither
        // test returns, and the zero and nonzero tests that follow tie as well, because both
        // entries carry the same world value.
        if (-1196880721 * this.worldId == client.currentWorld * 1836521719 && other.worldId * -1196880721 != client.currentWorld * 1836521719) {
            return -1;
        } else if (client.currentWorld * 1836521719 == other.worldId * -1196880721 && 1836521719 * client.currentWorld != this.worldId * -1196880721) {
            return 1;
        } else if (0 != -1196880721 * this.worldId && other.worldId * -1196880721 == 0) {
            return -1;
        } else if (other.worldId * -1196880721 != 0 && 0 == -1196880721 * this.worldId) {
            return 1;
        } else if (this.isMember && !other.isMember) {
            return -1;
        } else if (!this.isMember && other.isMember) {
            return 1;
        } else if (this.isOnline && !other.isOnline) {
            return -1;
        } else if (!this.isOnline && other.isOnline) {
            return 1;
        } else {
            // By this point both worlds are zero or both are nonzero, because the two checks above
            // already returned for mixed cases. Testing this.worldId alone is therefore enough. The
            // subtraction order flips between the two groups, so they sort in opposite rank2
            // directions.
            return 0 != -1196880721 * this.worldId ? this.rank2 * 354497453 - 354497453 * other.rank2 : other.rank2 * 354497453 - 354497453 * this.rank2;
        }
    }

    int compareWorldThenRankAlt(ClipExtentY other) {
        if (93298804 * this.worldId == client.currentWorld * 1836521719 && other.worldId * -1196880721 != client.currentWorld * 1836521719) {
            return -1;
        } else if (client.currentWorld * 1836521719 == other.worldId * 14941298 && -751627423 * client.currentWorld != this.worldId * -1196880721) {
            return 1;
        } else if (0 != -1196880721 * this.worldId && other.worldId * -122286950 == 0) {
            return -1;
        } else if (other.worldId * -397348880 != 0 && 0 == -1196880721 * this.worldId) {
            return 1;
        } else if (this.isMember && !other.isMember) {
            return -1;
        } else if (!this.isMember && other.isMember) {
            return 1;
        } else if (this.isOnline && !other.isOnline) {
            return -1;
        } else if (!this.isOnline && other.isOnline) {
            return 1;
        } else {
            return 0 != 2114310377 * this.worldId ? this.rank2 * 655453926 - 1090981825 * other.rank2 : other.rank2 * 40502312 - 739044612 * this.rank2;
        }
    }

    @Override
    public int compareNamesAlt(Object other) {
        return compareRanked(this, (ClipExtentY) other, (byte) 22);
    }

    /**
     * Package-private no-argument constructor. The fields declared in this class start at false
     * and 0, so a fresh entry ranks as an offline non-member with a zero rank2 until they are set.
     */
    ClipExtentY() {
    }

    /**
     * The int parameter is not read; the result depends only on the two entries.
     */
    @Override
    public int compareNameTo(ChatMemberBase other, int unused) {
        try {
            return compareRanked(this, (ClipExtentY) other, (byte) 83);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "rd.ae(" + ')');
        }
    }

    /**
     * Static form of the same ordering that takes both entries explicitly, so it fits any
     * two-argument int comparison, for example a method reference used as a Comparator. It does no
     * casting and no exception wrapping, so a null entry surfaces as a plain NullPointerException.
     */
    public static int compareFriends(ClipExtentY a, ClipExtentY b) {
        if (a.worldId * -1196880721 == client.currentWorld * 1836521719 && b.worldId * -1196880721 != client.currentWorld * 1836521719) {
            return -1;
        } else if (client.currentWorld * 1836521719 == b.worldId * -1196880721 && 1836521719 * client.currentWorld != a.worldId * -1196880721) {
            return 1;
        } else if (0 != a.worldId * -1196880721 && b.worldId * -1196880721 == 0) {
            return -1;
        } else if (b.worldId * -1196880721 != 0 && 0 == a.worldId * -1196880721) {
            return 1;
        } else if (a.isMember && !b.isMember) {
            return -1;
        } else if (!a.isMember && b.isMember) {
            return 1;
        } else if (a.isOnline && !b.isOnline) {
            return -1;
        } else if (!a.isOnline && b.isOnline) {
            return 1;
        } else {
            return 0 != a.worldId * -1196880721 ? a.rank2 * 354497453 - 354497453 * b.rank2 : b.rank2 * 354497453 - 354497453 * a.rank2;
        }
    }

    /**
     * Visibility pass over the camera's tile grid. First, every non-null tile inside the plane, x
     * and y windows is marked active or inactive, and the active ones are counted in visibleCount.
     * Then two sweeps hand the active tiles to BitReader.dispatchTo: the first around centerX and
     * centerY with true, the second around altCenterX and altCenterY with false. Either sweep
     * returns early once visibleCount reads zero after a y step; otherwise the pending job token
     * is drained and finishPass runs.
     */
    public static void updateVisibility(SceneCamera camera, BaseTileRenderer renderer, boolean checkVisibility) {
        if (camera == null) {
            camera.getOverrideLuminance();
        }

        // Reset first, because the marking loop only increments the count. A scene with no
        // accepted tiles leaves it at zero, and the first sweep then stops at the first y step it
        // checks.
        camera.visibleCount = 0;

        int absOffsetX;
        int absOffsetY;
        // All three windows are half-open: planes run from minPlane up to but not including
        // maxPlane, and x and y likewise, so maxX and maxY are never used as indexes.
        for (int plane = camera.minPlane; plane < camera.maxPlane; ++plane) {
            SceneTile[][] tiles = camera.tileGrid[plane];

            for (int x = camera.minX; x < camera.maxX; ++x) {
                for (int y = camera.minY; y < camera.maxY; ++y) {
                    SceneTile tile = tiles[x][y];

                    if (tile != null) {
                        // A tile is kept when its depth is within maxDepth and one of three things
                        // holds: checkVisibility is false, the camera reports the tile visible, or
                        // its distances entry exceeds frameStamp by at least 2000. The visibility
                        // lookup shifts grid coordinates into a window around the centre. With
                        // centerX 52, offsetX 0 and radius 25, tile x 52 maps to 25 and x 27 maps
                        // to 0.
                        if (tile.depth * -108051035 <= camera.maxDepth && (!checkVisibility
                                || camera.isVisibleAt(x - camera.centerX + camera.offsetX + camera.radius, y - camera.centerY + camera.offsetY + camera.radius)
                                || camera.distances[plane][x][y] - camera.frameStamp >= 2000)) {
                            tile.active = true;
                            tile.flagged = true;
                            // The count is tested first, so refreshTile runs only for tiles whose
                            // count term is not positive, and its result then decides drawable.
                            tile.drawable = tile.count * 1705713385 > 0 || SceneTile.refreshTile(tile, 1383384605);
                            ++camera.visibleCount;
                        } else {
                            // Rejected tiles are cleared rather than skipped. The sweeps below act
                            // only on tiles whose active flag is set, so a flag left over from an
                            // earlier call would otherwise still let the tile be dispatched.
                            tile.active = false;
                            tile.flagged = false;
                            tile.weight = 0;
                        }
                    }
                }
            }
        }

        // Absolute values widen the sweep symmetrically, so a negative offset enlarges the range
        // exactly as a positive one does. With radius 25 and offsetX -3, dx runs from -28 to 0.
        absOffsetX = Math.abs(camera.offsetX);
        absOffsetY = Math.abs(camera.offsetY);

        // First pass walks outward from the centre, second from the alternate centre.
        int plane;
        // Column order in a sweep: with centerX 52 and a reach of 25, dx starts at -25, giving
        // leftX 27 and rightX 77, and steps to 0, where both are 52. Columns are therefore visited
        // from the outer edge inward. At dx 0, and likewise at dy 0, the left and right branches
        // test the same cells.
        for (plane = camera.minPlane; plane < camera.maxPlane; ++plane) {
            SceneTile[][] tiles = camera.tileGrid[plane];

            for (int dx = -(absOffsetX + camera.radius); dx <= 0; ++dx) {
                int leftX = camera.centerX + dx;
                int rightX = camera.centerX - dx;
                // A pair of columns is skipped only when the left column lies below minX and the
                // right column lies at or beyond maxX. Each column is still bounds-checked on its
                // own below, since one of the two can be outside the window while the other is
                // inside.
                if (leftX >= camera.minX || rightX < camera.maxX) {
                    for (int dy = -(absOffsetY + camera.radius); dy <= 0; ++dy) {
                        int lowY = camera.centerY + dy;
                        int highY = camera.centerY - dy;
                        if (leftX >= camera.minX && leftX < camera.maxX) {
                            if (lowY >= camera.minY && lowY < camera.maxY) {
                                SceneTile tile = tiles[leftX][lowY];
                                if (tile != null && tile.active) {
                                    // The boolean passed to dispatchTo tells which sweep the call
                                    // belongs to: true here, false in the sweep around the
                                    // alternate centre.
                                    BitReader.dispatchTo(camera, renderer, tile, true);
                                }
                            }

                            if (highY >= camera.minY && highY < camera.maxY) {
                                SceneTile tile = tiles[leftX][highY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, true);
                                }
                            }
                        }

                        if (rightX >= camera.minX && rightX < camera.maxX) {
                            if (lowY >= camera.minY && lowY < camera.maxY) {
                                SceneTile tile = tiles[rightX][lowY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, true);
                                }
                            }

                            if (highY >= camera.minY && highY < camera.maxY) {
                                SceneTile tile = tiles[rightX][highY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, true);
                                }
                            }
                        }

                        // Checked after every y step, so the sweep ends as soon as visibleCount
                        // reads zero. This early path calls finishPass before draining the pending
                        // jobs, whereas the normal end below drains first.
                        if (camera.visibleCount == 0) {
                            camera.finishPass();
                            Rasterizer.context.jobs.drain(camera.pendingToken);
                            return;
                        }
                    }
                }
            }
        }

        // This sweep runs only when the first one finished without visibleCount reaching zero. It
        // reuses absOffsetX, absOffsetY and radius from the main centre, so its reach around
        // altCenterX and altCenterY equals the first sweep's reach.
        for (plane = camera.minPlane; plane < camera.maxPlane; ++plane) {
            SceneTile[][] tiles = camera.tileGrid[plane];

            for (int dx = -(absOffsetX + camera.radius); dx <= 0; ++dx) {
                int leftX = camera.altCenterX + dx;
                int rightX = camera.altCenterX - dx;
                if (leftX >= camera.minX || rightX < camera.maxX) {
                    for (int dy = -(absOffsetY + camera.radius); dy <= 0; ++dy) {
                        int lowY = camera.altCenterY + dy;
                        int highY = camera.altCenterY - dy;
                        if (leftX >= camera.minX && leftX < camera.maxX) {
                            if (lowY >= camera.minY && lowY < camera.maxY) {
                                SceneTile tile = tiles[leftX][lowY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, false);
                                }
                            }

                            if (highY >= camera.minY && highY < camera.maxY) {
                                SceneTile tile = tiles[leftX][highY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, false);
                                }
                            }
                        }

                        if (rightX >= camera.minX && rightX < camera.maxX) {
                            if (lowY >= camera.minY && lowY < camera.maxY) {
                                SceneTile tile = tiles[rightX][lowY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, false);
                                }
                            }

                            if (highY >= camera.minY && highY < camera.maxY) {
                                SceneTile tile = tiles[rightX][highY];
                                if (tile != null && tile.active) {
                                    BitReader.dispatchTo(camera, renderer, tile, false);
                                }
                            }
                        }

                        if (camera.visibleCount == 0) {
                            camera.finishPass();
                            Rasterizer.context.jobs.drain(camera.pendingToken);
                            return;
                        }
                    }
                }
            }
        }

        Rasterizer.context.jobs.drain(camera.pendingToken);
        camera.finishPass();
    }

    @Override
    public int compareNameWith(ChatMemberBase other) {
        return compareRanked(this, (ClipExtentY) other, (byte) 124);
    }

    /**
     * Checked comparison behind all seven forwarding overrides, with the same ordering as
     * compareFriends. The mode must be positive: every guard tests mode <= 0 and throws
     * IllegalStateException, which the catch hands to wrapError with this method's tag. With a
     * non-positive mode, the only path that returns without throwing is the second test, which
     * returns 1 when only the other entry is on the current world. Every other path passes at
     * least one guard.
     */
    public static int compareRanked(ClipExtentY self, ClipExtentY other, byte mode) {
        if (self == null) {
            self.compareToFriend(self, mode);
        }

        try {
            if (-1196880721 * self.worldId == client.currentWorld * 1836521719) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.worldId * -1196880721 != client.currentWorld * 1836521719) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (client.currentWorld * 1836521719 == other.worldId * -1196880721 && 1836521719 * client.currentWorld != self.worldId * -1196880721) {
                return 1;
            }

            if (0 != -1196880721 * self.worldId) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.worldId * -1196880721 == 0) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (other.worldId * -1196880721 != 0) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (0 == -1196880721 * self.worldId) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            // Each key is tested in both polarities, isMember and then !isMember. Exactly one
            // guard of the pair therefore runs whenever the world tests tie, and a tie on
            // membership falls through to the isOnline tests.
            if (self.isMember) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (!other.isMember) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!self.isMember) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.isMember) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            if (self.isOnline) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (!other.isOnline) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!self.isOnline) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.isOnline) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            // Entries on world zero reach the second return instead, so they are ordered by rank2
            // in the opposite direction. Only the sign of the difference carries the ordering.
            if (0 != -1196880721 * self.worldId) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                return self.rank2 * 354497453 - 354497453 * other.rank2;
            }

            return other.rank2 * 354497453 - 354497453 * self.rank2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "rd.an(" + ')');
        }
    }

    @Override
    public int compareNameRank(ChatMemberBase other) {
        return compareRanked(this, (ClipExtentY) other, (byte) 42);
    }

    /**
     * Widget script command handler. It first resolves a target widget; then a chain of opcode
     * tests pops each opcode's arguments from ScriptState.intStack or ScriptState.stringStack,
     * writes the widget or an attached input object, and returns 1. An opcode with no branch, such
     * as 1128, returns 2. Whenever guard equals -1145465913, most branches throw
     * IllegalStateException, which the catch wraps with this method's tag.
     */
    static int executeScriptCommand(int opcode, ClientFlags flags, boolean useActive, int guard) {
        try {
            CacheLoader widget;
            // Opcodes from 2000 on act on a widget whose id is popped from the stack.
            if (opcode >= 2000) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Opcode 2100 pops a widget id, looks the widget up and is then handled as 1100;
                // opcode 2152 likewise becomes 1152. Opcodes 2000 to 2099 become 1000 to 1099 and
                // end at the final return 2, even though a widget id has already been popped.
                opcode -= 1000;
                int widgetId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // The popped id is resolved through IntArrays.sharedTable, the same table that
                // opcodes 1120 and 1121 consult and modify.
                widget = IntArrays.sharedTable.loadEntry(widgetId, 369492146);
            } else {
                // Below 2000 no stack value is consumed to pick the widget; useActive chooses
                // between the two shared slots.
                widget = useActive
                        ? ActiveHolder.defaultSlot
                        : SecondaryHolder.fallbackSlot;
            }

            if (opcode == 1100) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Two ints are consumed. The entry at the new pointer index is the x request and
                // the entry above it the y request, so scripts push x before y.
                ScriptState.intPointer -= 1813431166;
                int newScrollX = ScriptState.intStack[-1782215105 * ScriptState.intPointer];
                int newScrollY = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                // Type 12 widgets do not scroll through these fields. The pair goes to the
                // attached input's setSelectionRange instead, and a type 12 widget without such an
                // input drops the request after the values are popped.
                if (386562413 * widget.typeId == 12) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    IdEnumTable input = widget.findWidget(1518677563);
                    if (input != null && (input.setSelectionRange(newScrollX, newScrollY, 507005199) && guard == -1145465913)) {
                        throw new IllegalStateException();
                    }
                } else {
                    // The offset is clamped to the range 0 through viewWidth minus contentWidth,
                    // upper bound first. With viewWidth 300 and contentWidth 200, a request of 150
                    // becomes 100 and a request of -5 becomes 0. If contentWidth exceeds
                    // viewWidth, the upper bound is negative, and the lower bound applied
                    // afterwards leaves 0.
                    widget.scrollOffsetX = newScrollX * -340804391;
                    if (widget.scrollOffsetX * -1237515415 > -540902989 * widget.viewWidth - -1781823701 * widget.contentWidth) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        widget.scrollOffsetX = widget.viewWidth * -6972229 - widget.contentWidth * 1345202035;
                    }

                    if (widget.scrollOffsetX * -1237515415 < 0) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        widget.scrollOffsetX = 0;
                    }

                    // Same clamp for the vertical offset, with viewHeight minus contentHeight as
                    // the upper bound and 0 as the lower.
                    widget.scrollOffsetY = 2047990921 * newScrollY;
                    if (widget.scrollOffsetY * 353130937 > widget.viewHeight * -1862525291 - -1852180057 * widget.contentHeight) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        widget.scrollOffsetY = widget.viewHeight * 1259956669 - 1745428063 * widget.contentHeight;
                    }

                    if (353130937 * widget.scrollOffsetY < 0) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        widget.scrollOffsetY = 0;
                    }
                }

                return 1;
            } else if (opcode == 1101) {
                widget.alignMode = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * 414111809;
                return 1;
            } else if (opcode == 1102) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                // Boolean arguments are true only for exactly 1; values of 0, 2 or -1 all give
                // false. Opcodes 1107, 1111, 1115, 1118, 1119, 1126, 1127, 1140 and 1141 read
                // their flags the same way.
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.clipEnabled = enabled;
                return 1;
            } else if (1103 == opcode) {
                widget.fontId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -1306331691;
                return 1;
            } else if (1104 == opcode) {
                widget.shadowColor = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * 1472846293;
                return 1;
            } else if (opcode == 1105) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.lineHeight = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -481401649;
                return 1;
            } else if (1106 == opcode) {
                widget.rotation = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -2110078025;
                return 1;
            } else if (1107 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.transparent = enabled;
                return 1;
            } else if (1108 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // borderStyle is overwritten with a fixed value before the popped width is stored,
                // so this opcode replaces any border style set earlier.
                widget.borderStyle = 1336127923;
                widget.borderWidth = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -1339704583;
                return 1;
            } else if (opcode == 1109) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Six consecutive entries starting at the lowered pointer are read in the order x,
                // y, sizeW, sizeH, paddingL, paddingT, so the script must push them in that order.
                ScriptState.intPointer -= 1145326202;
                widget.x = 61826051 * ScriptState.intStack[ScriptState.intPointer * -1782215105];
                widget.y = 318279975 * ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1];
                widget.sizeW = ScriptState.intStack[2 + -1782215105 * ScriptState.intPointer] * 1635596265;
                widget.sizeH = 424416761 * ScriptState.intStack[-1782215105 * ScriptState.intPointer + 3];
                widget.paddingL = -1480148899 * ScriptState.intStack[4 + ScriptState.intPointer * -1782215105];
                widget.paddingT = 486580777 * ScriptState.intStack[5 + -1782215105 * ScriptState.intPointer];
                return 1;
            } else if (1110 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                int scriptId = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // The two tick counters are reset only when the popped id differs from the current
                // animIdB; sending the current id again leaves them running.
                if (scriptId != -2034137943 * widget.animIdB) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    widget.animIdB = 173367193 * scriptId;
                    widget.tickA = 0;
                    widget.tickB = 0;
                }

                return 1;
            } else if (opcode == 1111) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.doubleBuf = enabled;
                return 1;
            } else if (1112 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // The popped template is expanded before any widget test, so the string stack is
                // consumed even when the widget ends up unchanged.
                String text = StringUtils.formatTemplate((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], ScriptContext.getStringArg(2006620725), StaticHelpers.readSessionName(1648787028), IntStack.tokenA, IntStack.tokenB, 1895960655);
                // For type 12, a loaded input receives the text and the method returns without
                // touching textValue, while a missing or unloaded input falls back to storing
                // textValue. Other widget types store the text only when equals reports it differs
                // from textValue, and a null textValue counts as different.
                if (386562413 * widget.typeId == 12) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    IdEnumTable input = widget.findWidget(1518677563);
                    if (input != null) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        if (input.isLoaded(-310474273)) {
                            if (guard == -1145465913) {
                                throw new IllegalStateException();
                            }
                            input.setText(text, -1264809527);
                            return 1;
                        }
                    }
                    widget.textValue = text;
                } else if (!text.equals(widget.textValue)) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    widget.textValue = text;
                }

                return 1;
            } else if (1113 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // widthLimit is stored for every widget type; type 12 widgets with an input also
                // have clearFlag called on that input.
                widget.widthLimit = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -2091664579;
                if (386562413 * widget.typeId == 12) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    IdEnumTable input = widget.findWidget(1518677563);
                    if (null != input) {
                        input.clearFlag(-1643716621);
                    }
                }

                return 1;
            } else if (1114 == opcode) {
                // Three entries are read. For a type 12 widget with an input, the first two go to
                // moveTo and the third to deleteAt. Other types store them as eventA, eventB and
                // eventC, and a type 12 widget without an input discards all three.
                ScriptState.intPointer -= -1574820547;
                if (386562413 * widget.typeId == 12) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    IdEnumTable input = widget.findWidget(1518677563);
                    if (input != null) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        input.moveTo(ScriptState.intStack[-1782215105 * ScriptState.intPointer], ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], 749584363);
                        input.deleteAt(ScriptState.intStack[2 + -1782215105 * ScriptState.intPointer], 1931412412);
                    }
                } else {
                    widget.eventA = -1649058839 * ScriptState.intStack[ScriptState.intPointer * -1782215105];
                    widget.eventB = ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer] * -1041794341;
                    widget.eventC = ScriptState.intStack[ScriptState.intPointer * -1782215105 + 2] * 825204783;
                }

                return 1;
            } else if (opcode == 1115) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.wrapText = enabled;
                return 1;
            } else if (1116 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.colorValue = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * 1763982693;
                return 1;
            } else if (opcode == 1117) {
                widget.alphaValue = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -743788173;
                return 1;
            } else if (1118 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.selectable = enabled;
                return 1;
            } else if (1119 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                CacheLoader target = widget;
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                target.draggable = enabled;
                return 1;
            } else if (1120 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // viewWidth and viewHeight come from two entries. Only type 0 widgets then call
                // spawnEffect, passing this widget together with the parent chosen as described
                // below.
                ScriptState.intPointer -= 1813431166;
                widget.viewWidth = ScriptState.intStack[-1782215105 * ScriptState.intPointer] * -1149182597;
                widget.viewHeight = 2143861949 * ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1];
                if (386562413 * widget.typeId == 0) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    // With childIndex -1 the parent comes from the slot table, indexed by the high
                    // 16 bits of the componentId value. For example, 0x00A30005 selects slot 0xA3,
                    // that is 163. Otherwise the parent is looked up by parentId.
                    EffectSpawner.spawnEffect(1908560031 * widget.childIndex == -1 ? IntArrays.sharedTable.components[-1411267053 * widget.componentId >> 16] : IntArrays.sharedTable.loadEntry(-2141904727 * widget.parentId, 369492146).gameData, widget, false, IntArrays.sharedTable, client.clientState, -1179566488);
                }

                return 1;
            } else if (opcode == 1121) {
                // No value is popped for this opcode. The component and child index are sent
                // first, and only then is the widget removed from IntArrays.sharedTable.
                RootRefiner.sendWidgetPacket(-1411267053 * widget.componentId, widget.childIndex * 1908560031, 1412310812);
                IntArrays.sharedTable.removeEntry(widget, -1440999552);
                return 1;
            } else if (opcode == 1122) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.opacity = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -2139814621;
                return 1;
            } else if (opcode == 1123) {
                widget.fillColor = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * -1021079089;
                return 1;
            } else if (opcode == 1124) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.minWidth = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] * 1114330633;
                return 1;
            } else if (opcode == 1125) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                int id = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105];
                // The popped id is looked up among the kinds list; an unknown id leaves the
                // current priority in place rather than clearing it.
                Priority3 priority = (Priority3) ChatEntry.findById(FrameSizes.getKinds(-455994756), id, (byte) 105);
                if (priority != null) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    widget.priority = priority;
                }

                return 1;
            } else if (opcode == 1126) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.isVisible = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                return 1;
            } else if (1127 == opcode) {
                boolean listening;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    listening = true;
                } else {
                    listening = false;
                }

                widget.hasListener = listening;
                return 1;
            } else if (1129 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                widget.label = (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961];
                return 1;
            } else if (opcode == 1130) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Consumes one string and passes it, with an empty second string, to setLabel,
                // whereas opcode 1129 assigns label directly.
                widget.setLabel((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], "", StreamIO.loader, XyCacheKey.cacheKey((byte) -8));
                return 1;
            } else if (opcode == 1131) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                // Two entries go to setBounds in push order, the lower one first.
                widget.setBounds(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[-1782215105 * ScriptState.intPointer + 1], 691624519);
                return 1;
            } else if (opcode == 1132) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Java evaluates call arguments left to right, so the string pop happens before
                // the int pop. Each value comes from its own stack, so a script supplies one
                // string and one int.
                widget.setFont((String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105], (byte) -8);
                return 1;
            } else if (1133 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // The pop happens before the lookup, so the value is consumed and the stack stays
                // balanced even when findCoordinate returns null. Opcodes 1134 and 1136 follow the
                // same pattern for coordZ and coordY.
                ScriptState.intPointer -= 906715583;
                Coordinate2 coord = CacheLoader.findCoordinate(widget, 1801917170);
                if (null != coord) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    coord.coordX = ScriptState.intStack[ScriptState.intPointer * -1782215105] * -686373779;
                }

                return 1;
            } else if (opcode == 1134) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                Coordinate2 coord = CacheLoader.findCoordinate(widget, 498036164);
                if (null != coord) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    coord.coordZ = -519528523 * ScriptState.intStack[ScriptState.intPointer * -1782215105];
                }

                return 1;
            } else if (opcode == 1135) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // The string is consumed whether or not an input exists; altText is formatted and
                // stored only when findWidget returns one.
                Record.stackPointer -= -132510057;
                if (null != widget.findWidget(1518677563)) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    widget.altText = StringUtils.formatTemplate((String) ScriptState.stringStack[Record.stackPointer * -316255961], ScriptContext.getStringArg(2084888413), StaticHelpers.readSessionName(1648787028), IntStack.tokenA, IntStack.tokenB, 415684143);
                }

                return 1;
            } else if (1136 == opcode) {
                ScriptState.intPointer -= 906715583;
                Coordinate2 coord = CacheLoader.findCoordinate(widget, -1040880746);
                if (coord != null) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    coord.coordY = ScriptState.intStack[ScriptState.intPointer * -1782215105] * -120138113;
                }

                return 1;
            } else if (1137 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input && (input.setSelection(ScriptState.intStack[-1782215105 * ScriptState.intPointer], 492890202) && guard == -1145465913)) {
                    throw new IllegalStateException();
                }

                return 1;
            } else if (opcode == 1138) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    if (input.insertChar(ScriptState.intStack[ScriptState.intPointer * -1782215105], (byte) -69) && guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                }

                return 1;
            } else if (opcode == 1139) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (input != null) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    if (IdEnumTable.setByteWidth(input, ScriptState.intStack[ScriptState.intPointer * -1782215105], 1450894842) && guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                }

                return 1;
            } else if (1140 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                if (ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }

                // friendList.refresh runs before the input check, on every 1140 call, whether or
                // not the widget has an input. The widget is then added to friendList only if
                // setActiveFlag returns true and the popped value was 1.
                client.friendList.refresh(-816568126);
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    if (IdEnumTable.setActiveFlag(input, enabled, -1668708185)) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        if (enabled) {
                            if (guard == -1145465913) {
                                throw new IllegalStateException();
                            }
                            client.friendList.add(widget, 2125092142);
                        }
                    }
                }

                return 1;
            } else if (opcode == 1141) {
                boolean editable = ScriptState.intStack[(ScriptState.intPointer -= 906715583) * -1782215105] == 1;
                // When the popped value is not 1 and this widget is friendList's selected entry,
                // the list is refreshed before setEditable runs; otherwise only the input is
                // updated.
                if (!editable) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    if (client.friendList.getSelected((byte) -30) == widget) {
                        client.friendList.refresh(-816568126);
                    }
                }

                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    input.setEditable(editable, (byte) 35);
                }

                return 1;
            } else if (opcode == 1142) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    if (input.setCursor(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer], -1391550159)
                            && guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                }

                return 1;
            } else if (1143 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                // The same popped value is passed for both setCursor arguments, whereas opcode
                // 1142 pops two values and passes them separately.
                if (input != null && input.setCursor(ScriptState.intStack[-1782215105 * ScriptState.intPointer], ScriptState.intStack[-1782215105 * ScriptState.intPointer], 222179500)
                        && guard == -1145465913) {
                    throw new IllegalStateException();
                }

                return 1;
            } else if (opcode == 1144) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (input != null) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    input.setLength(ScriptState.intStack[ScriptState.intPointer * -1782215105], 1733023795);
                }

                return 1;
            } else if (opcode == 1145) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    input.setAnchorValue(ScriptState.intStack[-1782215105 * ScriptState.intPointer], (short) 1083);
                }

                return 1;
            } else if (opcode == 1146) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (input != null) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    input.replaceText(ScriptState.intStack[ScriptState.intPointer * -1782215105], -285570747);
                }

                return 1;
            } else if (opcode == 1147) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 906715583;
                IdEnumTable input = widget.findWidget(1518677563);
                if (null != input) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    input.setScrollThree(ScriptState.intStack[ScriptState.intPointer * -1782215105], (byte) 8);
                }

                return 1;
            } else if (1148 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                // Opcodes 1148 and 1149 target the key binding from findKeyBinding rather than the
                // input. Two entries are popped before the lookup, and a widget without a binding
                // discards them.
                ClipStateHeight region = widget.findKeyBinding(-1602222691);
                if (null != region) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    region.setRegion(ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[1 + -1782215105 * ScriptState.intPointer], (short) 128);
                }

                return 1;
            } else if (opcode == 1149) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                ScriptState.intPointer -= 1813431166;
                ClipStateHeight region = widget.findKeyBinding(-1602222691);
                if (null != region) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    // The first popped value is narrowed with a char cast, which keeps its low 16
                    // bits; for instance, 65601 becomes 65.
                    ClipStateHeight.setRegionChars(region, (char) ScriptState.intStack[ScriptState.intPointer * -1782215105], ScriptState.intStack[ScriptState.intPointer * -1782215105 + 1], -1296986431);
                }

                return 1;
            } else if (1150 == opcode) {
                CacheLoader.applyText(widget, (String) ScriptState.stringStack[(Record.stackPointer -= -132510057) * -316255961], StreamIO.loader, -2035367432);
                return 1;
            } else if (1151 == opcode) {
                if (guard == -1145465913) {
                    throw new IllegalStateException();
                }
                // Three strings are read from the lowered string pointer in the order url, title,
                // description, which is the order a script pushes them.
                Record.stackPointer -= -397530171;
                String url = (String) ScriptState.stringStack[-316255961 * Record.stackPointer];
                String title = (String) ScriptState.stringStack[1 + Record.stackPointer * -316255961];
                String description = (String) ScriptState.stringStack[Record.stackPointer * -316255961 + 2];
                long userId = XyCacheKey.cacheKey((byte) -88);
                long userHash = IntStack.getUserHash(1207466251);
                String deviceId = ArrayUtilHolder.forIndexOrCache(1151177092).lookupDeviceId(ArrayUtilHolder.forIndexOrCache(1499313293).deviceKey * 757225699, 484485032);
                // Each placeholder is replaced only when its value is available: a userId or
                // userHash of -1, or an empty deviceId, leaves that token in the URL. For example,
                // with userId 42 and userHash -1, a URL containing %userid%&%userhash% becomes
                // 42&%userhash%.
                if (userId != -1L) {
                    url = url.replaceAll("%userid%", Long.toString(userId));
                }

                if (userHash != -1L) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    url = url.replaceAll("%userhash%", Long.toString(userHash));
                }

                if (!deviceId.isEmpty()) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    url = url.replaceAll("%deviceid%", deviceId);
                }

                // applyUserData receives the userHash as text even when it was -1, so in that case
                // it gets the string -1.
                CacheLoader.applyUserData(widget, url, title, description, deviceId, Long.toString(userHash), StreamIO.loader, -2131538039);
                return 1;
            } else if (opcode == 1152) {
                // Only type 11 widgets accept this opcode; any other type throws RuntimeException,
                // which the catch wraps like the other failures.
                if (11 == 386562413 * widget.typeId) {
                    if (guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    Record record = CacheLoader.getRecord(widget, 1109444472);
                    boolean hinted;
                    if (record != null) {
                        if (guard == -1145465913) {
                            throw new IllegalStateException();
                        }
                        if (record.hasData(886048111)) {
                            if (guard == -1145465913) {
                                throw new IllegalStateException();
                            }
                            // hinted ends true only when all three hold: a record exists, hasData
                            // returns true, and getHint returns true for the record's name.
                            if (ResourceDescriptor.forIndex(247604960).getHint(record.getName((byte) 89), 463392270)) {
                                if (guard == -1145465913) {
                                    throw new IllegalStateException();
                                }
                                hinted = true;
                            } else {
                                hinted = false;
                            }
                        } else {
                            hinted = false;
                        }
                    } else {
                        hinted = false;
                    }

                    // This opcode pushes rather than pops. The pointer is raised by the step that
                    // the single-value pops subtract, and the result is written just below the new
                    // top, so the script reads 1 or 0.
                    int[] values = ScriptState.intStack;
                    int slot = (ScriptState.intPointer += 906715583) * -1782215105 - 1;
                    if (hinted && guard == -1145465913) {
                        throw new IllegalStateException();
                    }
                    values[slot] = hinted ? 1 : 0;
                    return 1;
                } else {
                    throw new RuntimeException();
                }
            } else {
                // Unrecognised opcodes return 2 without touching the stacks, apart from the widget
                // id already taken for opcodes from 2000.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "rd.ab(" + ')');
        }
    }

    /**
     * Instance counterpart of compareRanked, with this in place of self. It carries the same mode
     * guards and reports failures under the same tag, so a wrapped error does not show which of
     * the two threw.
     */
    int compareToFriend(ClipExtentY other, byte mode) {
        try {
            if (-1196880721 * this.worldId == client.currentWorld * 1836521719) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.worldId * -1196880721 != client.currentWorld * 1836521719) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (client.currentWorld * 1836521719 == -1196880721 * other.worldId && client.currentWorld * 1836521719 != this.worldId * -1196880721) {
                return 1;
            }

            if (0 != -1196880721 * this.worldId) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.worldId * -1196880721 == 0) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (other.worldId * -1196880721 != 0) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (0 == -1196880721 * this.worldId) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            if (this.isMember) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (!other.isMember) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!this.isMember) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.isMember) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            if (this.isOnline) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (!other.isOnline) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }

            if (!this.isOnline) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                if (other.isOnline) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }

            if (0 != -1196880721 * this.worldId) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }
                return this.rank2 * 354497453 - 354497453 * other.rank2;
            }

            return other.rank2 * 354497453 - 354497453 * this.rank2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "rd.an(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static int extentY;
 /**
  * Last ordering key, used only when world, membership and online status all tie. Entries on a
  * nonzero world compare it in the opposite direction from entries on world zero.
  */
 public int rank2;

 /**
  * Returns false for every guard value and does not consult isOnline.
  */
 public boolean checkOnline(byte guard) {
  return false;
 }

 /**
  * Returns 0 for every input without popping from the stacks or writing any widget; 0 is neither
  * of executeScriptCommand's result codes, 1 and 2.
  */
 public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
  return 0;
 }
}
