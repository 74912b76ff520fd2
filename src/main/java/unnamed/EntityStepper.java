/*
 * Places LayoutEntity objects inside given bounds and propagates these updates through groups of
 * entities. The group updaters derive an extent from a group's limits and pass it to
 * Drawing.updateLayoutEntries three times: for the group's own index range, for its linked array,
 * and, when the group has no slot, for the entity slot found through the registry's queue. The
 * range updaters step each entity that matches an attach id and sub id, clamp its offsets, and
 * spawn effects at phase zero. The advanceEntityPosition variants compute a position from per-axis
 * modes, the attached-entity syncs choose an anchor, and layoutEntity derives aligned result
 * coordinates. Every field is read and written through a fixed multiplier, so the arithmetic below
 * is described in terms of the scaled values.
 */
package unnamed;

public class EntityStepper {

    static final String MESSAGE_KEY = "ms";

    /**
     * STATE_IDLE stands in for zero throughout: mode 0, the offset floor, the first index of
     * full-array passes and the phase that triggers effects.
     */
    static final int STATE_IDLE = 0;
    static final int STATE_ACTIVE = 4;

    static final int FLAG_NONE = 0;

    /**
     * Recomputes posX and posY from the targets and bounds, then applies the aspect rule, records
     * special kinds, moves a phase-12 handler and queues a message if the position changed. The
     * old position is captured first so that the final check compares against the state before
     * this call.
     */
    static void advanceEntityPosition(LayoutEntity entity, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int oldX = -1781823701 * entity.posX;
        int oldY = -1852180057 * entity.posY;
        // Mode 0 takes the target as is; mode 1 measures it from the far edge (bounds 800, target
        // 50 gives 750); mode 2 treats the target as a fraction of 16384 (target 8192, bounds 800
        // gives 8192*800>>14 = 400). The product target*bounds must fit in an int.
        if (729642172 * entity.modeX == STATE_IDLE) {
            entity.posX = entity.targetX * 1193107767;
        } else if (1 == entity.modeX * -1992378007) {
            entity.posX = (boundsX - entity.targetX * -1982835395) * 1775989463;
        } else if (2 == 1552094843 * entity.modeX) {
            entity.posX = (988054113 * entity.targetX * boundsX >> 14) * 1017315203;
        }
        // A mode matching none of these rules leaves the axis unchanged, which is how mode 4 waits
        // for the aspect step below.
        if (STATE_IDLE == entity.modeY * 1986955675) {
            entity.posY = -555399427 * entity.targetY;
        } else if (1 == entity.modeY * 1986955675) {
            entity.posY = 1810832919 * (boundsY - 600990731 * entity.targetY);
        } else if (2 == entity.modeY * 1986955675) {
            entity.posY = (600990731 * entity.targetY * boundsY >> 14) * -860054970;
        }
        // Mode 4 derives an axis from the other axis and the size ratio: posY 300, sizeX 16, sizeY
        // 9 gives posX 300*16/9 = 533. X is done first, so a mode-4 Y uses the X just computed; a
        // zero divisor size throws ArithmeticException.
        if (4 == entity.modeX * -1992378007) {
            entity.posX = 1017315203 * (entity.posY * -1852180057 * (1821615375 * entity.sizeX) / (2011604339 * entity.sizeY));
        }
        if (4 == 1986955675 * entity.modeY) {
            entity.posY = entity.posX * -1781823701 * (entity.sizeY * 2011604339) / (1821615375 * entity.sizeX) * 1810832919;
        }
        // A kind of 1337 makes this entity the registry's pendingLocation, overwriting whatever an
        // earlier call stored there.
        if (447585077 * entity.kind == 1337) {
            registry.pendingLocation = entity;
        }
        // At phase 12 the entity's handler is moved to the new position.
        if (12 == entity.phase * -605540717) {
            entity.handler(1518677563).moveTo(entity.posX * -1781823701, entity.posY * -2121876605, 1940556672);
        }
        // Only queue a message when the position actually changed
        if (notify && null != entity.attachment && (entity.posX * -1781823701 != oldX || oldY != -1852180057 * entity.posY)) {
            messages.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) -86).withArgs(entity.attachment, -566895546).build(-78038119), -1124987698);
        }
    }

    /**
     * Construction always throws, so the class is used only through its static methods.
     */
    EntityStepper() throws Throwable {
        throw new Error();
    }

    /**
     * The extent on each axis is the group's limit when it is nonzero, otherwise its position:
     * limitX 0 and posX 512 give extentX 512.
     */
    public static void updateEntityGroup(LayoutEntity[] entities, LayoutEntity group, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int extentX = STATE_IDLE != group.limitX * -540902989 ? group.limitX * -540902989 : -1781823701 * group.posX;
        int extentY = -1862525291 * group.limitY != STATE_IDLE ? -1862525291 * group.limitY : group.posY * -1852180057;
        // First pass covers the group's own index range in the shared array, matching children by
        // the group's packed id and slot id.
        Drawing.updateLayoutEntries(entities, -2697183 * group.rangeStart, group.rangeEnd * -214590907, -1411267053 * group.packedId, 1908560031 * group.slotId, extentX, extentY, notify, registry, messages, (byte) 93);
        if (null != group.linked) {
            // A linked array is updated over its full range with slot -1, using the same extent.
            Drawing.updateLayoutEntries(group.linked, STATE_IDLE, group.linked.length - 1, group.packedId * -1411267053, -1, extentX, extentY, notify, registry, messages, (byte) -10);
        }
        // Only a group without a slot (-1) reaches the registry: the queue node under the packed
        // id supplies a widget id. That slot is updated only if isSlotLoaded accepts it, and a
        // missing node skips this step.
        if (-1 == 1908560031 * group.slotId) {
            WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(registry.queue, group.packedId * -1411267053);
            if (entry != null) {
                int slot = entry.widgetId * 81601103;
                if (registry.isSlotLoaded(slot, (byte) 68)) {
                    Drawing.updateLayoutEntries(registry.entitySlots[slot], STATE_IDLE, registry.entitySlots[slot].length - 1, -1, -1, extentX, extentY, notify, registry, messages, (byte) -14);
                }
            }
        }
    }

    public static int getValue(CacheKey key) {
        // Dereferences null on purpose to throw a NullPointerException
        if (key == null) {
            key.validate();
        }
        return key.value;
    }

    /**
     * An attachId of -1 means no anchor. Otherwise the registry looks up the anchor by attachId
     * and attachSub, and its position replaces the bounds. A failed lookup also falls back to the
     * bounds.
     */
    public static void updateAttachedEntity(LayoutEntity entity, int boundsX, int boundsY, EntityRegistry registry, ChatMessageQueue messages) {
        LayoutEntity anchor = entity.attachId * -2141904727 == -1 ? null : registry.findEntity(-2141904727 * entity.attachId, entity.attachSub * -993862881, (byte) -72);
        int anchorX;
        int anchorY;
        if (null == anchor) {
            anchorX = boundsX;
            anchorY = boundsY;
        } else {
            anchorX = -1781823701 * anchor.posX;
            anchorY = -1852180057 * anchor.posY;
        }
        // stepEntity runs with notify false, and describeAt then uses the same anchor coordinates.
        BitFieldAccess.stepEntity(entity, anchorX, anchorY, false, registry, messages, -1912535898);
        Described.describeAt(entity, anchorX, anchorY, 992959694);
    }

    /**
     * Walks start through end inclusive, so end must be a valid index. Null slots and entities
     * attached to another id or sub id are skipped.
     */
    public static void updateLinkedRange(LayoutEntity[] entities, int start, int end, int attachId, int attachSub, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        for (int index = start; index <= end; index++) {
            LayoutEntity entity = entities[index];
            if (entity != null && attachId == -2141904727 * entity.attachId && attachSub == -993862881 * entity.attachSub) {
                BitFieldAccess.stepEntity(entity, boundsX, boundsY, notify, registry, messages, -1582627868);
                Described.describeAt(entity, boundsX, boundsY, -594280153);
                // Offsets are clamped to 0..(limit - pos): limitX 1000, posX 300 and offsetX 800
                // give 700. The upper clamp runs first, so when pos exceeds the limit the lower
                // clamp still ends at 0.
                if (entity.offsetX * -1237515415 > entity.limitX * -982216117 - entity.posX * -1781823701) {
                    entity.offsetX = 495910524 * entity.limitX - 1345202035 * entity.posX;
                }
                if (entity.offsetX * -1237515415 < STATE_IDLE) {
                    entity.offsetX = STATE_IDLE;
                }
                if (entity.offsetY * 353130937 > entity.limitY * -1862525291 - entity.posY * -1852180057) {
                    entity.offsetY = 1259956669 * entity.limitY - entity.posY * 1745428063;
                }
                if (entity.offsetY * 353130937 < STATE_IDLE) {
                    entity.offsetY = STATE_IDLE;
                }
                // A phase of zero passes the whole array to spawnEffects, so effects may reach
                // entities outside start..end.
                if (STATE_IDLE == entity.phase * 386562413) {
                    EffectSpawner.spawnEffects(entities, entity, notify, registry, messages, -1179566488);
                }
            }
        }
    }

    /**
     * Performs the same per-entity sequence as updateLinkedRange: step, describe, clamp offsets,
     * and spawn effects at phase zero.
     */
    public static void updateBoundRange(LayoutEntity[] entities, int start, int end, int attachId, int attachSub, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        for (int index = start; index <= end; index++) {
            LayoutEntity entity = entities[index];
            if (entity != null && attachId == -2141904727 * entity.attachId && attachSub == -993862881 * entity.attachSub) {
                BitFieldAccess.stepEntity(entity, boundsX, boundsY, notify, registry, messages, -1910984044);
                Described.describeAt(entity, boundsX, boundsY, 308870735);
                if (entity.offsetX * 2130294920 > entity.limitX * -1022377468 - entity.posX * -1781823701) {
                    entity.offsetX = -1325934520 * entity.limitX - 1504364331 * entity.posX;
                }
                // The lower bound is applied after the upper one, so a negative result from the
                // upper clamp becomes 0.
                if (entity.offsetX * -1237515415 < STATE_IDLE) {
                    entity.offsetX = STATE_IDLE;
                }
                if (entity.offsetY * 353130937 > entity.limitY * -1862525291 - entity.posY * -1852180057) {
                    entity.offsetY = 1259956669 * entity.limitY - entity.posY * 1745428063;
                }
                if (entity.offsetY * 353130937 < STATE_IDLE) {
                    entity.offsetY = STATE_IDLE;
                }
                if (STATE_IDLE == entity.phase * 348375282) {
                    EffectSpawner.spawnEffects(entities, entity, notify, registry, messages, -1179566488);
                }
            }
        }
    }

    /**
     * Performs the same walk again over start..end inclusive, stepping and clamping only entities
     * whose attach id and sub id match.
     */
    public static void updateGroupRange(LayoutEntity[] entities, int start, int end, int attachId, int attachSub, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        for (int index = start; index <= end; index++) {
            LayoutEntity entity = entities[index];
            if (entity != null && attachId == -2141904727 * entity.attachId && attachSub == -993862881 * entity.attachSub) {
                BitFieldAccess.stepEntity(entity, boundsX, boundsY, notify, registry, messages, -1636939524);
                Described.describeAt(entity, boundsX, boundsY, 46989743);
                if (entity.offsetX * 700919757 > entity.limitX * -1315379223 - entity.posX * -1878614562) {
                    entity.offsetX = -1919921217 * entity.limitX - 1345202035 * entity.posX;
                }
                if (entity.offsetX * 1653447047 < STATE_IDLE) {
                    entity.offsetX = STATE_IDLE;
                }
                // Y follows the same rule as X: at most limitY minus posY, and never below zero.
                if (entity.offsetY * 353130937 > entity.limitY * -1862525291 - entity.posY * -1852180057) {
                    entity.offsetY = 1259956669 * entity.limitY - entity.posY * 1745428063;
                }
                if (entity.offsetY * 353130937 < STATE_IDLE) {
                    entity.offsetY = STATE_IDLE;
                }
                if (STATE_IDLE == entity.phase * 386562413) {
                    EffectSpawner.spawnEffects(entities, entity, notify, registry, messages, -1179566488);
                }
            }
        }
    }

    /**
     * Follows the same sequence as advanceEntityPosition: per-axis modes, the mode-4 aspect step,
     * the kind and phase checks, and a message only when a notified entity with an attachment has
     * moved.
     */
    static void advanceEntityPositionAlt(LayoutEntity entity, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int oldX = -1781823701 * entity.posX;
        int oldY = -1852180057 * entity.posY;
        if (1126326264 * entity.modeX == STATE_IDLE) {
            entity.posX = entity.targetX * 1193107767;
        } else if (1 == entity.modeX * -1992378007) {
            entity.posX = (boundsX - entity.targetX * -1982835395) * 1017315203;
        } else if (2 == -1992378007 * entity.modeX) {
            entity.posX = (1320438945 * entity.targetX * boundsX >> 14) * -1726726567;
        }
        if (STATE_IDLE == entity.modeY * 1986955675) {
            entity.posY = -555399427 * entity.targetY;
        } else if (1 == entity.modeY * 1986955675) {
            entity.posY = 1810832919 * (boundsY - 600990731 * entity.targetY);
        } else if (2 == entity.modeY * -1402415073) {
            entity.posY = (-602701929 * entity.targetY * boundsY >> 14) * 845892040;
        }
        if (4 == entity.modeX * -1992378007) {
            entity.posX = 1017315203 * (entity.posY * -1852180057 * (1821615375 * entity.sizeX) / (2011604339 * entity.sizeY));
        }
        if (4 == 1986955675 * entity.modeY) {
            entity.posY = entity.posX * -1781823701 * (entity.sizeY * 2011604339) / (1821615375 * entity.sizeX) * 1810832919;
        }
        if (447585077 * entity.kind == 1337) {
            registry.pendingLocation = entity;
        }
        // The handler receives the final position, after the aspect step has run.
        if (12 == entity.phase * 386562413) {
            entity.handler(1518677563).moveTo(entity.posX * -1781823701, entity.posY * -1852180057, 1940556672);
        }
        if (notify && null != entity.attachment && (entity.posX * -1781823701 != oldX || -1852180057 * entity.posY != oldY)) {
            messages.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) 10).withArgs(entity.attachment, -566895546).build(1027372665), -1856522474);
        }
    }

    /**
     * Sets resultX from alignModeX: 0 uses the offset, 1 centres plus the offset, 2 aligns to the
     * far edge minus the offset, 3 takes the offset as a fraction of bounds over 16384, 4 centres
     * plus that fraction, and any other mode aligns to the far edge minus that fraction. For mode
     * 1, bounds 800, posX 200 and offset 10 give (800-200)/2+10 = 310.
     */
    static void layoutEntity(LayoutEntity entity, int boundsX, int boundsY) {
        if (STATE_IDLE == entity.alignModeX * 287791733) {
            entity.resultX = entity.alignOffsetX * -541999497;
        } else if (1 == 287791733 * entity.alignModeX) {
            entity.resultX = 733816481 * ((boundsX - -1781823701 * entity.posX) / 2 + 211518999 * entity.alignOffsetX);
        } else if (entity.alignModeX * 287791733 == 2) {
            entity.resultX = (boundsX - entity.posX * -1781823701 - 211518999 * entity.alignOffsetX) * 733816481;
        } else if (3 == 287791733 * entity.alignModeX) {
            entity.resultX = 733816481 * (entity.alignOffsetX * 211518999 * boundsX >> 14);
        } else if (entity.alignModeX * 287791733 == 4) {
            entity.resultX = 733816481 * ((boundsX - -1781823701 * entity.posX) / 2 + (211518999 * entity.alignOffsetX * boundsX >> 14));
        } else {
            entity.resultX = 733816481 * (boundsX - entity.posX * -1781823701 - (boundsX * (entity.alignOffsetX * 211518999) >> 14));
        }
        // Y uses the same six rules. Halving uses integer division, which rounds toward zero, so
        // an odd gap loses half a unit.
        if (STATE_IDLE == entity.alignModeY * -1068848879) {
            entity.resultY = entity.alignOffsetY * -1297637701;
        } else if (-1068848879 * entity.alignModeY == 1) {
            entity.resultY = ((boundsY - entity.posY * -1852180057) / 2 + entity.alignOffsetY * -854641239) * 2094868419;
        } else if (-1068848879 * entity.alignModeY == 2) {
            entity.resultY = 2094868419 * (boundsY - -1852180057 * entity.posY - entity.alignOffsetY * -854641239);
        } else if (-1068848879 * entity.alignModeY == 3) {
            entity.resultY = (boundsY * (-854641239 * entity.alignOffsetY) >> 14) * 2094868419;
        } else if (4 == -1068848879 * entity.alignModeY) {
            entity.resultY = ((boundsY * (entity.alignOffsetY * -854641239) >> 14) + (boundsY - -1852180057 * entity.posY) / 2) * 2094868419;
        } else {
            // Fallback case: bounds 800, posY 200 and offset 4096 give 800-200-(800*4096>>14) =
            // 400.
            entity.resultY = (boundsY - -1852180057 * entity.posY - (boundsY * (-854641239 * entity.alignOffsetY) >> 14)) * 2094868419;
        }
    }

    /**
     * Sizes the extent like updateEntityGroup and makes the same three passes: the group's own
     * range, its linked array, and the registry slot for a group without a slot.
     */
    public static void advanceEntities(LayoutEntity[] entities, LayoutEntity group, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int extentX = STATE_IDLE != group.limitX * -540902989 ? group.limitX * -540902989 : -1781823701 * group.posX;
        int extentY = -1862525291 * group.limitY != STATE_IDLE ? -1862525291 * group.limitY : group.posY * -1852180057;
        Drawing.updateLayoutEntries(entities, 1966020309 * group.rangeStart, group.rangeEnd * 215017211, -1411267053 * group.packedId, 1908560031 * group.slotId, extentX, extentY, notify, registry, messages, (byte) 18);
        if (null != group.linked) {
            Drawing.updateLayoutEntries(group.linked, STATE_IDLE, group.linked.length - 1, group.packedId * -1411267053, -1, extentX, extentY, notify, registry, messages, (byte) -67);
        }
        if (-1 == 1908560031 * group.slotId) {
            WidgetEntry entry = (WidgetEntry) IntHashMap.findNode(registry.queue, group.packedId * -1411267053);
            if (entry != null) {
                int slot = entry.widgetId * 961859241;
                if (registry.isSlotLoaded(slot, (byte) 51)) {
                    Drawing.updateLayoutEntries(registry.entitySlots[slot], STATE_IDLE, registry.entitySlots[slot].length - 1, -1, -1, extentX, extentY, notify, registry, messages, (byte) 100);
                }
            }
        }
    }

    /**
     * Follows the same sequence of position steps; oldX and oldY are captured before any write so
     * the move check stays accurate.
     */
    static void advanceEntityPositionB(LayoutEntity entity, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int oldX = -1781823701 * entity.posX;
        int oldY = -1852180057 * entity.posY;
        if (-1992378007 * entity.modeX == STATE_IDLE) {
            entity.posX = entity.targetX * 135492361;
        } else if (1 == entity.modeX * -1992378007) {
            entity.posX = (boundsX - entity.targetX * -1982835395) * 1017315203;
        } else if (2 == -2106105598 * entity.modeX) {
            entity.posX = (-1982835395 * entity.targetX * boundsX >> 14) * 1017315203;
        }
        if (STATE_IDLE == entity.modeY * 1986955675) {
            entity.posY = -555399427 * entity.targetY;
        } else if (1 == entity.modeY * 1986955675) {
            entity.posY = 1810832919 * (boundsY - 600990731 * entity.targetY);
        } else if (2 == entity.modeY * 1986955675) {
            entity.posY = (-1553001719 * entity.targetY * boundsY >> 14) * 1810832919;
        }
        // The aspect step again runs X before Y, after both first-pass axis rules.
        if (4 == entity.modeX * -1992378007) {
            entity.posX = 1017315203 * (entity.posY * -1852180057 * (1821615375 * entity.sizeX) / (2011604339 * entity.sizeY));
        }
        if (4 == 1986955675 * entity.modeY) {
            entity.posY = entity.posX * -1781823701 * (entity.sizeY * 2011604339) / (1821615375 * entity.sizeX) * 1810832919;
        }
        if (447585077 * entity.kind == 1337) {
            registry.pendingLocation = entity;
        }
        if (12 == entity.phase * 386562413) {
            entity.handler(1518677563).moveTo(entity.posX * -1781823701, entity.posY * 1205976078, 1940556672);
        }
        if (notify && null != entity.attachment && (entity.posX * -1781823701 != oldX || oldY != -1852180057 * entity.posY)) {
            messages.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) -97).withArgs(entity.attachment, -566895546).build(-68386833), -1194325655);
        }
    }

    /**
     * Computes the position in the same order, so a change made only by the mode-4 step still
     * counts as a move for the notification.
     */
    static void advanceEntityPositionC(LayoutEntity entity, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int oldX = -1781823701 * entity.posX;
        int oldY = -1852180057 * entity.posY;
        if (-1992378007 * entity.modeX == STATE_IDLE) {
            entity.posX = entity.targetX * 1193107767;
        } else if (1 == entity.modeX * -1992378007) {
            entity.posX = (boundsX - entity.targetX * -1982835395) * 1017315203;
        } else if (2 == -1992378007 * entity.modeX) {
            entity.posX = (-1982835395 * entity.targetX * boundsX >> 14) * 1017315203;
        }
        if (STATE_IDLE == entity.modeY * 1986955675) {
            entity.posY = -555399427 * entity.targetY;
        } else if (1 == entity.modeY * 1986955675) {
            entity.posY = 1810832919 * (boundsY - 600990731 * entity.targetY);
        } else if (2 == entity.modeY * 1986955675) {
            entity.posY = (600990731 * entity.targetY * boundsY >> 14) * 1810832919;
        }
        if (4 == entity.modeX * -1992378007) {
            entity.posX = 1017315203 * (entity.posY * -1852180057 * (1821615375 * entity.sizeX) / (2011604339 * entity.sizeY));
        }
        if (4 == 1986955675 * entity.modeY) {
            entity.posY = entity.posX * -1781823701 * (entity.sizeY * 2011604339) / (1821615375 * entity.sizeX) * 1810832919;
        }
        if (447585077 * entity.kind == 1337) {
            registry.pendingLocation = entity;
        }
        // Phase 12 passes the newly computed coordinates to the entity's handler.
        if (12 == entity.phase * 386562413) {
            entity.handler(1518677563).moveTo(entity.posX * -1781823701, entity.posY * -1852180057, 1940556672);
        }
        if (notify && null != entity.attachment && (entity.posX * -1781823701 != oldX || oldY != -1852180057 * entity.posY)) {
            messages.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) 19).withArgs(entity.attachment, -566895546).build(1303223900), -810400409);
        }
    }

    /**
     * Chooses the anchor the same way as updateAttachedEntity: the bounds when there is no
     * attachment or the lookup fails, otherwise the anchor's position.
     */
    public static void syncAttachedEntity(LayoutEntity entity, int boundsX, int boundsY, EntityRegistry registry, ChatMessageQueue messages) {
        LayoutEntity anchor = entity.attachId * -2141904727 == -1 ? null : registry.findEntity(-2141904727 * entity.attachId, entity.attachSub * -993862881, (byte) -39);
        int anchorX;
        int anchorY;
        if (null == anchor) {
            anchorX = boundsX;
            anchorY = boundsY;
        } else {
            anchorX = -1781823701 * anchor.posX;
            anchorY = -1852180057 * anchor.posY;
        }
        BitFieldAccess.stepEntity(entity, anchorX, anchorY, false, registry, messages, -1652165208);
        Described.describeAt(entity, anchorX, anchorY, 1250262525);
    }

    /**
     * Position update with the same shape: axis modes, aspect step, the pendingLocation record and
     * a message only if the entity moved.
     */
    static void advanceEntityPositionD(LayoutEntity entity, int boundsX, int boundsY, boolean notify, EntityRegistry registry, ChatMessageQueue messages) {
        int oldX = -1781823701 * entity.posX;
        int oldY = -1852180057 * entity.posY;
        if (2145907464 * entity.modeX == STATE_IDLE) {
            entity.posX = entity.targetX * 1193107767;
        } else if (1 == entity.modeX * -1992378007) {
            entity.posX = (boundsX - entity.targetX * -1982835395) * 1017315203;
        } else if (2 == -226086249 * entity.modeX) {
            entity.posX = (1616521770 * entity.targetX * boundsX >> 14) * -300395693;
        }
        if (STATE_IDLE == entity.modeY * 1986955675) {
            entity.posY = -555399427 * entity.targetY;
        } else if (1 == entity.modeY * 1986955675) {
            entity.posY = 1810832919 * (boundsY - 600990731 * entity.targetY);
        } else if (2 == entity.modeY * 1986955675) {
            entity.posY = (600990731 * entity.targetY * boundsY >> 14) * -1144880799;
        }
        if (4 == entity.modeX * -1992378007) {
            entity.posX = 1017315203 * (entity.posY * -1852180057 * (1821615375 * entity.sizeX) / (2011604339 * entity.sizeY));
        }
        if (4 == 1986955675 * entity.modeY) {
            entity.posY = entity.posX * -1781823701 * (entity.sizeY * 2011604339) / (1821615375 * entity.sizeX) * 1810832919;
        }
        if (447585077 * entity.kind == 1337) {
            registry.pendingLocation = entity;
        }
        // The moveTo call happens before the notification check, so the handler is updated whether
        // or not notify is set.
        if (12 == entity.phase * -1893047004) {
            entity.handler(1518677563).moveTo(entity.posX * -1781823701, entity.posY * -1852180057, 1940556672);
        }
        if (notify && null != entity.attachment && (entity.posX * -1781823701 != oldX || oldY != -1852180057 * entity.posY)) {
            messages.enqueuePendingMessage(IdentityKit.createLoader(entity, (byte) -116).withArgs(entity.attachment, -566895546).build(756041320), -1341809698);
        }
    }

    /**
     * Anchor selection and a non-notifying step, as in syncAttachedEntity.
     */
    public static void syncAttachedEntityB(LayoutEntity entity, int boundsX, int boundsY, EntityRegistry registry, ChatMessageQueue messages) {
        LayoutEntity anchor = entity.attachId * -2141904727 == -1 ? null : registry.findEntity(-2141904727 * entity.attachId, entity.attachSub * -993862881, (byte) -17);
        int anchorX;
        int anchorY;
        if (null == anchor) {
            anchorX = boundsX;
            anchorY = boundsY;
        } else {
            anchorX = -1781823701 * anchor.posX;
            anchorY = -1852180057 * anchor.posY;
        }
        BitFieldAccess.stepEntity(entity, anchorX, anchorY, false, registry, messages, -1530118931);
        Described.describeAt(entity, anchorX, anchorY, -1971546452);
    }

    /**
     * Writes a single byte through Buffer2: 1 for true, 0 for false.
     */
    public static void setFlag(Buffer2 buffer, boolean flag) {
        // Dereferences null on purpose to throw a NullPointerException
        if (buffer == null) {
            buffer.readByteB();
        }
        Buffer2.writeByteStatic2(buffer, flag ? 1 : STATE_IDLE, -1239420566);
    }

    /**
     * A lookup miss falls back to the caller's bounds rather than skipping the step, so the entity
     * is still stepped and described.
     */
    public static void syncAttachedEntityC(LayoutEntity entity, int boundsX, int boundsY, EntityRegistry registry, ChatMessageQueue messages) {
        LayoutEntity anchor = entity.attachId * -2141904727 == -1 ? null : registry.findEntity(-2141904727 * entity.attachId, entity.attachSub * -993862881, (byte) 38);
        int anchorX;
        int anchorY;
        if (null == anchor) {
            anchorX = boundsX;
            anchorY = boundsY;
        } else {
            anchorX = -1781823701 * anchor.posX;
            anchorY = -1852180057 * anchor.posY;
        }
        BitFieldAccess.stepEntity(entity, anchorX, anchorY, false, registry, messages, -2004811584);
        Described.describeAt(entity, anchorX, anchorY, -163181505);
    }

    /**
     * Same anchor fallback; the step runs without notification, and describeAt receives the anchor
     * coordinates.
     */
    public static void syncAttachedEntityD(LayoutEntity entity, int boundsX, int boundsY, EntityRegistry registry, ChatMessageQueue messages) {
        LayoutEntity anchor = entity.attachId * -2141904727 == -1 ? null : registry.findEntity(-2141904727 * entity.attachId, entity.attachSub * -993862881, (byte) -4);
        int anchorX;
        int anchorY;
        if (null == anchor) {
            anchorX = boundsX;
            anchorY = boundsY;
        } else {
            anchorX = -1781823701 * anchor.posX;
            anchorY = -1852180057 * anchor.posY;
        }
        BitFieldAccess.stepEntity(entity, anchorX, anchorY, false, registry, messages, -1528355430);
        Described.describeAt(entity, anchorX, anchorY, 1665802507);
    }
}
