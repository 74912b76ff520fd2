package unnamed;

/**
 * Callback that enqueues an event built from an item's definition when notified.
 */
final class ItemActions implements Callback2 {

    /**
     * The item that these actions apply to.
     */
    final CacheLoader item;

    /**
     * Constructor to initialize the {@code ItemActions} with an item.
     *
     * @param item The item that these actions apply to.
     */
    ItemActions(CacheLoader item) {
        this.item = item;
    }

    @Override
    public void onRelease() {
        // Nothing is enqueued when the definition has no value. The definition is fetched again to
        // build the event.
        if (item.getDefinition(1656685429).value != null) {
            byte guard = -31;
            ScriptEvent event = IdentityKit.createLoader(item, guard)
                    .withArgs(item.getDefinition(467823981).value, -566895546)
                    .build(-67921263);
            client.eventQueue.enqueue(event, -1610215858);
        }
    }

    /** Rotation by 180 degrees. */
    static final int ROTATION_180 = 2;

    /** Rotation by 270 degrees. */
    static final int ROTATION_270 = 3;

    public static final int LIMIT = 241;

    /**
     * Adds a parameter to an HTTP request only if the parameter name is not null or
     * empty. A null value is stored as an empty string.
     *
     * @param request The HTTP request to add the parameter to
     * @param paramName The name of the parameter to add
     * @param paramValue The value of the parameter
     * @see HttpRequest#params
     */
    public static void putNonEmptyParam(HttpRequest request, String paramName, String paramValue) {
        if (request == null) {
            request.finish();
        }
        // An empty or null name is skipped entirely. A null value is stored as "", so the map
        // never holds null values.
        if (null != paramName && !paramName.isEmpty()) {
            request.params.put(paramName, null != paramValue ? paramValue : "");
        }
    }

    @Override
    public void onTick(byte level) {
        try {
            // Same as onRelease. Failures are rethrown wrapped.
            if (item.getDefinition(-2056827003).value != null) {
                byte guard = -50;
                ScriptEvent event = IdentityKit.createLoader(item, guard)
                        .withArgs(item.getDefinition(-103351812).value, -566895546)
                        .build(1500804254);
                client.eventQueue.enqueue(event, -954795070);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cn.an(" + ')');
        }
    }

    /**
     * level must be above 30; at 30 or below the method throws or returns early. Movement is
     * applied when the cycle equals the target cycle, or when the actor is not stationary. It is
     * also applied when the route has no model or the model is busy, or when the route length + 1
     * exceeds the model's size at the route index.
     */
    static final void updateActorMovement(Actor2 actor, byte level) {
        try {
            boolean needsMove;
            /* check if the current cycle does not match the target cycle */
            if (-2123287191 * client.cycle != actor.targetCycle * 1050270053) {
                if (level <= 30) {
                    throw new IllegalStateException();
                }

                /* check if the actor is stationary (not moving) */
                if (Actor2.isStationary(actor, 351024534)) {
                    needsMove = false;
                } else {
                    if (level <= 30) {
                        throw new IllegalStateException();
                    }

                    /* actor is not stationary */
                    needsMove = true;
                }
            } else {
                needsMove = true;
            }

            boolean move = needsMove;
            if (move == false) {
                /* get the current model associated with the actor */
                ModelData model = actor.route.getModel((byte) -29);
                if (model != null) {
                    if (level <= 30) {
                        throw new IllegalStateException();
                    }

                    /* check if the model is not busy */
                    if (!model.isBusy((byte) -12)) {
                        boolean pastEnd;
                        /* past the end once the route length exceeds the model's size at the route index */
                        if (actor.route.getLength((byte) -106) + 1 > model.sizes[actor.route.getIndex((byte) -48)]) {
                            if (level <= 30) {
                                return;
                            }
                            pastEnd = true;
                        } else {
                            pastEnd = false;
                        }

                        move = pastEnd;
                    } else {
                        /* if the model is busy, move the actor */
                        if (level <= 30) {
                            throw new IllegalStateException();
                        }

                        move = true;
                    }
                } else {
                    /* if no model is associated, move the actor */
                    move = true;
                }
            }

            /* interpolate the actor's position */
            if (move) {
                if (level <= 30) {
                    throw new IllegalStateException();
                }

                /* calculate the ratio of the actor's movement progress */
                int moveRatio = 1050270053 * actor.targetCycle - actor.startCycle * -688760735;
                int currentMoveRatio = client.cycle * -2123287191 - -688760735 * actor.startCycle;
                int currentX = -1497110912 * actor.startX + actor.offset * -1075523904;
                int currentY = actor.offset * -1075523904 + 1080546432 * actor.endX;
                int startX = -1075523904 * actor.offset + actor.startY * 1099575680;
                int startY = -1075523904 * actor.offset + 1033612416 * actor.endY;
                // Linear blend: (start * (total - elapsed) + end * elapsed) / total, truncated
                // toward zero. For example, total 10, elapsed 4, 0 to 100 gives 40.
                actor.interpolatedX = 95989483
                        * (((moveRatio - currentMoveRatio) * currentX + currentMoveRatio * startX) / moveRatio);
                // Each axis is committed right after it is written, X before Y.
                actor.commitX(-1);
                actor.interpolatedY =
                        (currentMoveRatio * startY + currentY * (moveRatio - currentMoveRatio)) / moveRatio * -690795953;
                actor.commitY(-1);
            }

            /* reset the movement step count */
            actor.moveCounter = 0;

            /* update the cycles when the movement mode is off */
            if (actor.getMoveMode(-1232813759) == Mode2.OFF) {
                if (level <= 30) {
                    return;
                }

                // Only in Mode2.OFF are lastCycle and movementCycle rebuilt from cycle. lastCycle
                // is written first because movementCycle is derived from it.
                actor.lastCycle = -579548287 * actor.cycle;
                actor.movementCycle = 1498650689 * actor.lastCycle;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cn.by(" + ')');
        }
    }

    /** Largest coordinate within the grid (0-7). */
    static final int GRID_MAX = 7;

    @Override
    public void onStop() {
        if (item.getDefinition(1297053996).value != null) {
            byte guard = -85;
            ScriptEvent event = IdentityKit.createLoader(item, guard)
                    .withArgs(item.getDefinition(-646613384).value, -566895546)
                    .build(232301690);
            client.eventQueue.enqueue(event, -1159532797);
        }
    }

    @Override
    public void onStart() {
        if (item.getDefinition(-1264997003).value != null) {
            byte guard = -2;
            ScriptEvent event = IdentityKit.createLoader(item, guard)
                    .withArgs(item.getDefinition(-1461857727).value, -566895546)
                    .build(2080093793);
            client.eventQueue.enqueue(event, -1063350075);
        }
    }

    /**
     * An odd transpose swaps sizeX and sizeY before the rotation applies. level 0 throws for
     * rotations 0 to 2.
     */
    public static int rotateTileCoord(int coord, int dim, int rotation, int sizeX, int sizeY, int transpose, byte level) {
        try {
            if (1 == (transpose & 1)) {
                if (level == 0) {
                    throw new IllegalStateException();
                }

                int swap = sizeX;
                sizeX = sizeY;
                sizeY = swap;
            }

            // Only the low two bits are kept, so 5 acts as 1 and 4 acts as 0.
            int turns = rotation & 3;
            if (0 == turns) {
                if (level == 0) {
                    throw new IllegalStateException();
                }

                return coord;
            } else if (turns == 1) {
                if (level == 0) {
                    throw new IllegalStateException();
                }

                return dim;
            } else if (turns == 2) {
                if (level == 0) {
                    throw new IllegalStateException();
                }

                // Mirrors within the 0..7 grid, allowing for the object's width. For example,
                // coord 2 with sizeX 3 gives 7 - 2 - 2 = 3.
                return GRID_MAX - coord - (sizeX - 1);
            } else {
                return GRID_MAX - dim - (sizeY - 1);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cn.aq(" + ')');
        }
    }
}
