/*
 * Keeps seven scaled int fields and two strings behind accessors. It also carries four static
 * routines that work on shared client state. updateActor advances one actor by a tick: it picks a
 * facing and turns toward it, then steps override ranges and the pose, idle, spot and action
 * animations, all between Actor2.beginUpdate and Actor2.endUpdate. removeLocation drops one
 * matching ground item from a tile and refreshes that tile. processInput moves the camera focus,
 * height and pitch from a followed entity, keys or a mouse drag. readUpdates applies a buffer of
 * entity changes and additions to a view.
 */
package unnamed;

import java.util.function.Consumer;

public class ClientProcessor {
    public static final int FLAG_LIMIT = 524288;
    /**
     * Each int field from valueA to valueG is written by its setter as the argument times one
     * constant and read by its getter as the field times another constant. Any code that reads or
     * writes one of these fields directly must apply the same constants as the accessors.
     */
    int valueA;
    int valueB;
    int valueD;
    int valueE;
    int valueF;
    String textA;
    String textB;
    public Consumer consumer;
    boolean active;
    public static TableProvider tableProvider;
    int valueG;
    static final int MASK_BITS = 31;

    /**
     * The multiplication wraps on int overflow, so the stored number usually looks unrelated to v.
     * Read it back through getValueD's multiplier.
     */
    public void setValueD(int v) {
        this.valueD = v * -2044541681;
    }

    /**
     * Runs one tick of an actor's update. It first picks a target orientation, trying in order a
     * pending orientation, the centre of a facing tile area, an interacting entity, a fallback
     * orientation and last the movement direction. It then turns toward that target at turnSpeed
     * units per tick, picks a turn animation, and steps override ranges, pose, idle, spot and
     * action animations. guard must stay below 8553090; any larger value throws or returns early.
     * RuntimeExceptions are rethrown wrapped with a tag.
     */
    static final void updateActor(Entry entry, Actor2 actor, int sceneX, int guard) {
        Actor2.beginUpdate(entry, actor, sceneX);
        // -1 means no orientation has been chosen yet. Later steps test for it to decide whether
        // to fall back to the movement direction or keep the stored target.
        int targetIndex = -1;
        try {
            // When this is set, currentOrientation is later copied straight from the target, so
            // the actor faces it this tick with no gradual turn.
            boolean resolveActorId = false;
            // Breaking out of this block after the pending-orientation case skips the facing-tile
            // and interacting checks, so a pending orientation takes priority over both.
            facing: {
                if (actor.hasFacing(-1230666011)) {
                    if (guard >= 8553090) {
                        Actor2.endUpdate(entry, actor, sceneX);
                        return;
                    }
                    if (actor.hasFacingOrientation(279120061)) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        // The pending orientation is read and then cleared straight away, so it
                        // applies for one tick only. A later tick falls through to the other
                        // sources.
                        targetIndex = Actor2.getPendingOrientation(actor, -1629719623);
                        resolveActorId = Actor2.isInstantTurn(actor, 144842461);
                        Actor2.clearPendingOrientation(actor, 1502601061);
                        break facing;
                    }
                }
                // Converts the two opposite corners of the facing area into scene coordinates
                // relative to the region base. The corners run from facingX/facingY to
                // facingX+width-1 and facingY+height-1, and the actor then faces their midpoint.
                // For example, corners converted to 640 and 896 give a centre of 768 on that axis.
                if (Actor2.hasFacingTile(actor, -57621511) && Actor2.isFacingTileValid(actor, (byte) 9)) {
                    Entry region = entry;
                    int startX = Tile2.toSceneCoord(actor.getFacingX(468746050) - region.baseX * 748903735, (byte) 29);
                    int startY = Tile2.toSceneCoord(Actor2.getFacingY(actor, -1168510443) - region.baseY * -1676715955, (byte) 48);
                    int endX = Tile2.toSceneCoord(actor.getFacingX(-125459703) + (actor.getFacingWidth((byte) 9) - 1) - region.baseX * 748903735, (byte) -8);
                    int endY = Tile2.toSceneCoord(Actor2.getFacingY(actor, 1687721723) + (actor.getFacingHeight(-1114839843) - 1) - region.baseY * -1676715955,
                            (byte) 67);
                    // Face the centre of the target area
                    int orientation = VectorOps.orientationTowards(actor, entry, region, (endX + startX) / 2, (endY + startY) / 2, (byte) 86);
                    // When orientationTowards gives -1 there is no angle. The current target
                    // orientation is then decoded and kept, so the actor holds its facing.
                    targetIndex = orientation == -1 ? 1971674991 * actor.targetOrientation : orientation;
                    resolveActorId = Actor2.isInstantTurn(actor, -1458715872);
                    // The facing tile is switched off after use, so it steers the actor once and
                    // must be set again to act on a later tick.
                    actor.setFacingTileEnabled(false, 841161181);
                } else if (actor.hasInteracting(81036179)) {
                    Entry region = null;
                    SceneEntity sceneEntity = null;
                    // The interacting type decides where the interacting index is looked up.
                    // PHASE_ACTIVE searches the primary entities of the view found by that index,
                    // PHASE_PAUSED searches the secondary entities, and PHASE_DONE uses the main
                    // view's worldEntities. Any other type leaves sceneEntity null.
                    if (actor.getInteractingType(1965490156) == PhaseEnum.PHASE_ACTIVE) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        region = TouchTracker.findPrimaryView(actor.getInteractingIndex(1572507120), client.worldViews, -1330556410);
                        sceneEntity = (SceneEntity) CacheLookup.lookup(region.primaryEntities, actor.getInteractingIndex(-501977329));
                    } else if (actor.getInteractingType(-492276743) == PhaseEnum.PHASE_PAUSED) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        int frameId = actor.getInteractingIndex(-994666411);
                        region = ColorRange.findSecondaryView(frameId, client.worldViews, -1129910933);
                        sceneEntity = (SceneEntity) CacheLookup.lookup(region.secondaryEntities, frameId);
                    } else if (actor.getInteractingType(-1302976199) == PhaseEnum.PHASE_DONE) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        int frameId = actor.getInteractingIndex(-2130356171);
                        region = ClientGlobals.mainView;
                        sceneEntity = (SceneEntity) region.worldEntities.get(frameId);
                    }
                    // Faces the entity's position within its own region. As in the facing-tile
                    // case, a result of -1 keeps the existing target orientation.
                    if (null != sceneEntity) {
                        if (guard >= 8553090) {
                            Actor2.endUpdate(entry, actor, sceneX);
                            return;
                        }
                        int orientation = VectorOps.orientationTowards(actor, entry, region, sceneEntity.getFrameValue(2047493893), sceneEntity.getSubValue(1052929), (byte) 86);
                        int resolved;
                        if (orientation == -1) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            resolved = 1971674991 * actor.targetOrientation;
                        } else {
                            resolved = orientation;
                        }
                        targetIndex = resolved;
                    } else if (actor.getFallbackOrientation(-1471587472) != -1) {
                        targetIndex = actor.getFallbackOrientation(-756267599);
                    } else if (actor.pendingIdleReset) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        Actor2.resetIdle(actor, -1354297510);
                        actor.pendingIdleReset = false;
                    }
                }
            }
            // Nothing above chose a facing, so the actor faces its movement direction. This
            // happens only while its decoded path length is positive and isMoving holds.
            if (targetIndex == -1) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                if (actor.pathLength * 1310369961 > 0 && actor.isMoving(1958561767)) {
                    targetIndex = actor.getMovementOrientation(-884393791);
                }
            }
            // The chosen orientation, or the decoded existing target when none was chosen, is
            // written back in encoded form. Both branches store through the same multiplier.
            int newOrientation;
            if (targetIndex != -1) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                newOrientation = targetIndex;
            } else {
                newOrientation = 1971674991 * actor.targetOrientation;
            }
            actor.targetOrientation = -1434263665 * newOrientation;
            if (resolveActorId) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                actor.currentOrientation = 1498650689 * actor.targetOrientation;
            }
            Actor2.updateMovement(entry, actor);
            // Turning is skipped while an override range was running as of the previous tick, so
            // the orientation stays where it is. The flag is refreshed later in this same tick
            // from the override scan.
            if (actor.overrideActive) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
            } else {
                // Angles use 2048 units per circle, and & 0x7ff gives the gap from current to
                // target in the positive direction, from 0 to 2047. Target 100 and current 2000
                // give (100 - 2000) & 2047 = 148, a short positive turn. Target 2000 and current
                // 100 give 1900, which is over 1024, so the turn goes the other way.
                int diff = 1971674991 * actor.targetOrientation - actor.currentOrientation * 1819642799 & 0x7ff;
                if (0 != diff) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    // The turn counter moves by a fixed encoded step on each tick a turn is still
                    // open. It is reset to zero once the actor is aligned, and its decoded value
                    // is compared with 25 when a turn animation is chosen.
                    actor.turnTicks -= 1660948021;
                    int rotationDirection;
                    // A gap over half a circle is shorter the other way, so the turn goes
                    // negative. A gap of exactly 1024 turns positive.
                    if (diff > 1024) {
                        if (guard >= 8553090) {
                            Actor2.endUpdate(entry, actor, sceneX);
                            return;
                        }
                        rotationDirection = -1;
                    } else {
                        rotationDirection = 1;
                    }
                    // Takes one turnSpeed step in the chosen direction. The result may leave the 0
                    // to 2047 range until the mask at the end of this branch wraps it.
                    actor.currentOrientation += 844409679 * (actor.turnSpeed * -1548815213 * rotationDirection);
                    boolean rotated = true;
                    // Snaps to the target when the remaining gap is under one step on either side,
                    // and marks the tick as not rotated. With speed 32, a gap of 20 snaps
                    // directly. A gap of 2030 also snaps, because 2030 > 2048 - 32 = 2016, so only
                    // 18 units remain the other way.
                    if (diff >= -1548815213 * actor.turnSpeed) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        if (diff > 2048 - actor.turnSpeed * -1548815213) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            actor.currentOrientation = 1498650689 * actor.targetOrientation;
                            rotated = false;
                        }
                    } else {
                        actor.currentOrientation = 1498650689 * actor.targetOrientation;
                        rotated = false;
                    }
                    // A turn animation is set only when turnSpeed is positive and the movement
                    // animation is the idle one. If the decoded turn counter is at most 25 and
                    // this tick snapped, no animation is chosen. Otherwise direction -1 uses
                    // turnLeftAnimation when it is not -1, direction 1 uses turnRightAnimation
                    // when it is not -1, and every other case uses turnAnimation.
                    turnAnimation: {
                        if (-1548815213 * actor.turnSpeed > 0) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            if (actor.getMovementAnimationId(-1424596039) == -1950039665 * actor.idleAnimationId) {
                                if (guard >= 8553090) {
                                    Actor2.endUpdate(entry, actor, sceneX);
                                    return;
                                }
                                if (actor.turnTicks * -564220957 <= 25) {
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                    if (!rotated) {
                                        break turnAnimation;
                                    }
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                }
                                if (-1 == rotationDirection) {
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                    if (actor.turnLeftAnimation * -199557469 != -1) {
                                        if (guard >= 8553090) {
                                            throw new IllegalStateException();
                                        }
                                        Actor2.setMovementAnimation(actor, -199557469 * actor.turnLeftAnimation, 313880213);
                                        break turnAnimation;
                                    }
                                }
                                if (1 == rotationDirection) {
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                    if (-1 != -2129032171 * actor.turnRightAnimation) {
                                        if (guard >= 8553090) {
                                            throw new IllegalStateException();
                                        }
                                        Actor2.setMovementAnimation(actor, actor.turnRightAnimation * -2129032171, 371876322);
                                    } else {
                                        Actor2.setMovementAnimation(actor, 1534611171 * actor.turnAnimation, 1173850272);
                                    }
                                } else {
                                    Actor2.setMovementAnimation(actor, 1534611171 * actor.turnAnimation, 1173850272);
                                }
                            }
                        }
                    }
                    // Masks the decoded orientation back into 0 to 2047 after the step, so an
                    // overshoot past 2047 or below 0 wraps around the circle.
                    actor.currentOrientation = 844409679 * (actor.currentOrientation * 1819642799 & 0x7ff);
                } else {
                    // The actor is already aligned. Any pending idle reset runs now, and the turn
                    // counter restarts from zero for the next turn.
                    if (actor.pendingIdleReset) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        Actor2.resetIdle(actor, -1354297510);
                        actor.pendingIdleReset = false;
                    }
                    actor.turnTicks = 0;
                }
            }
            int currentCycle = -2123287191 * client.cycle;
            boolean animationActive = false;
            // The listener gets this actor's world position and whether its index matches the
            // local player's. It is then passed to the pose, spot and action advances. It is
            // cleared only on the path where animationActive is false and no override range is
            // running.
            AnimationEvents.listener.setSource(entry, 1684376003 * actor.worldX, actor.worldY * 637766831, actor.index * 1864790193 == client.localPlayerIndex * -870691859,
                    -996347920);
            // Hold the action animation one more tick once the queued move has finished
            if (actor.actionAnimation.isActive(1226710053) && actor.animationHoldTicks * 2076865331 <= 1) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                if (actor.actionAnimation.getDefinition((byte) -104).loopMode * 41793347 == 1) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    // This applies only for loop mode 1 with queued steps. Once targetCycle
                    // has passed, hold ticks are set and animationActive skips this tick's
                    // action-animation advance.
                    if (actor.queuedSteps * 1501567603 > 0) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        if (-688760735 * actor.startCycle <= client.cycle * -2123287191) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            if (1050270053 * actor.targetCycle < client.cycle * -2123287191) {
                                if (guard >= 8553090) {
                                    throw new IllegalStateException();
                                }
                                // A hold written here clears after exactly one countdown tick. The
                                // countdown subtracts this same constant, so the stored value
                                // becomes zero.
                                actor.animationHoldTicks = -1724203013;
                                animationActive = true;
                            }
                        }
                    }
                }
            }
            boolean overrideStarted = false;
            boolean withinRange = false;
            if (null != actor.overrides) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                // Walks every override range each tick. The first range starting this cycle, when
                // no override was already active, saves a snapshot of the pose animation. It also
                // saves the action animation when that is active with a decoded hold of zero;
                // otherwise the saved action snapshot is null. withinRange ends true if any range
                // is running.
                for (int i = 0; i < actor.overrides.size(); i++) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    IntRange range = (IntRange) actor.overrides.get(i);
                    if (range.isStarting(currentCycle, (byte) 1)) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        if (!overrideStarted) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            overrideStarted = true;
                            if (!actor.overrideActive) {
                                if (guard >= 8553090) {
                                    throw new IllegalStateException();
                                }
                                if (actor.actionAnimation != null) {
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                    if (actor.actionAnimation.isActive(1316708370)) {
                                        if (guard >= 8553090) {
                                            throw new IllegalStateException();
                                        }
                                        if (2076865331 * actor.animationHoldTicks == 0) {
                                            actor.savedActionAnimation = new LocationInfo();
                                            actor.savedActionAnimation.copyFromState(actor.actionAnimation, -1801136829);
                                        } else {
                                            actor.savedActionAnimation = null;
                                        }
                                    } else {
                                        actor.savedActionAnimation = null;
                                    }
                                } else {
                                    actor.savedActionAnimation = null;
                                }
                                actor.savedPoseAnimation = new LocationInfo();
                                actor.savedPoseAnimation.copyFromState(actor.poseAnimation, -1821448712);
                            }
                        }
                        // shouldReset is checked for every range that starts this cycle, not only
                        // the first one, so more than one reset can fire in a tick.
                        if (range.shouldReset((byte) 54)) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            actor.onOverrideReset(-104129610);
                        }
                    }
                    // isRunning is tested before update, so a range counts as running by its state
                    // on entering this tick. update then advances it for currentCycle.
                    withinRange |= range.isRunning(currentCycle, (short) 13692);
                    IntRange.update(range, currentCycle, (byte) 57);
                }
            }
            // When no range is running but an override was active, the override is ending, so both
            // saved snapshots are dropped.
            if (!withinRange) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                if (actor.overrideActive) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    actor.savedActionAnimation = null;
                    actor.savedPoseAnimation = null;
                }
            }
            // The turn step tests this flag on the next tick. The override scan also reads it, so
            // snapshots are saved only when an override begins.
            actor.overrideActive = withinRange;
            if (!withinRange) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                // With no override running, the pose animation advances one tick with the listener
                // attached. Bit 2 of the returned flags restarts it.
                if ((ValueReader.advance(actor.poseAnimation, 1, AnimationEvents.listener, 8028902) & 2) != 0) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    actor.poseAnimation.restart((byte) 2);
                }
                // The idle animation id is set from idleAnimationId every tick, so a change to
                // that field takes effect on the next update.
                actor.idleAnimation.setId(actor.idleAnimationId * -1950039665, (byte) -87);
                // This runs once the pose has elapsed time and the idle animation's elapsed value
                // is under 30. An idle with the same id as the pose copies the pose's state, so
                // the two stay in step. An idle with a different id advances on its own with no
                // listener and restarts on bit 2.
                if (LocationInfo.getElapsed(actor.poseAnimation, (short) 1312) > 0) {
                    if (guard >= 8553090) {
                        Actor2.endUpdate(entry, actor, sceneX);
                        return;
                    }
                    if (LocationInfo.getElapsed(actor.idleAnimation, (short) 4003) < 30) {
                        if (actor.poseAnimation.getId(1114265252) == actor.idleAnimation.getId(1114265252)) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            actor.idleAnimation.copyFromState(actor.poseAnimation, -1727330076);
                        } else if (0 != (ValueReader.advance(actor.idleAnimation, 1, null, -125517954) & 2)) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            actor.idleAnimation.restart((byte) 2);
                        }
                    }
                }
            }
            // Steps each spot animation whose id is not -1 and whose start cycle has been reached.
            // An inactive one is unlinked at once. An active one advances one tick and is unlinked
            // when bit 1 of the flags is set, unless it loops. Each unlink reduces
            // spotAnimationCount by the encoded step.
            HashTableIterator iterator = new HashTableIterator(actor.getSpotAnimations(-1259232484));
            for (SpotAnimEntity spotAnimEntity = (SpotAnimEntity) Polynomial.nextRoot(iterator); spotAnimEntity != null; spotAnimEntity = (SpotAnimEntity) iterator.next()) {
                if (guard >= 8553090) {
                    Actor2.endUpdate(entry, actor, sceneX);
                    return;
                }
                if (-1 != 576393955 * spotAnimEntity.id) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    if (client.cycle * -2123287191 < spotAnimEntity.startCycle * 1790185957) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                    } else {
                        LocationInfo location = spotAnimEntity.animState;
                        if (!location.isActive(593940341)) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            spotAnimEntity.unlink();
                            actor.spotAnimationCount -= -1659451903;
                        } else if (0 != (ValueReader.advance(location, 1, AnimationEvents.listener, -114706606) & 1)) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            if (!spotAnimEntity.isLooping(1332253850)) {
                                if (guard >= 8553090) {
                                    throw new IllegalStateException();
                                }
                                spotAnimEntity.unlink();
                                actor.spotAnimationCount -= -1659451903;
                            }
                        }
                    }
                }
            }
            // animationActive is true only when the hold was set earlier in this tick. In that
            // case the whole action step is skipped, including the turningBlocked update.
            if (!animationActive) {
                if (guard >= 8553090) {
                    throw new IllegalStateException();
                }
                boolean ambientCompleted = false;
                // A positive decoded hold is reduced by the same encoded step used to set it. That
                // reduction blocks this tick's action-animation advance.
                if (2076865331 * actor.animationHoldTicks > 0) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    actor.animationHoldTicks -= -1724203013;
                    ambientCompleted = true;
                }
                if (!withinRange) {
                    if (guard >= 8553090) {
                        throw new IllegalStateException();
                    }
                    if (!ambientCompleted) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        // The action animation advances one tick, and bit 2 of the flags stops it.
                        // If the pose is then the idle animation and shouldRestartIdle agrees, the
                        // pose is restarted.
                        if ((ValueReader.advance(actor.actionAnimation, 1, AnimationEvents.listener, 1377101006) & 2) != 0) {
                            if (guard >= 8553090) {
                                throw new IllegalStateException();
                            }
                            LocationInfo.stop(actor.actionAnimation, 807179461);
                            if (actor.poseAnimation.getId(1114265252) == actor.idleAnimationId * -1950039665) {
                                if (guard >= 8553090) {
                                    throw new IllegalStateException();
                                }
                                if (actor.shouldRestartIdle(-2071727201)) {
                                    if (guard >= 8553090) {
                                        throw new IllegalStateException();
                                    }
                                    actor.poseAnimation.restart((byte) 2);
                                }
                            }
                        }
                    }
                    boolean turningBlocked;
                    // turningBlocked mirrors the action animation's blocksTurning setting while
                    // that animation is active, and is false otherwise. It is refreshed only on
                    // ticks that reach this block.
                    if (actor.actionAnimation.isActive(2110045379)) {
                        if (guard >= 8553090) {
                            throw new IllegalStateException();
                        }
                        if (actor.actionAnimation.getDefinition((byte) -94).blocksTurning) {
                            if (guard >= 8553090) {
                                Actor2.endUpdate(entry, actor, sceneX);
                                return;
                            }
                            turningBlocked = true;
                        } else {
                            turningBlocked = false;
                        }
                    } else {
                        turningBlocked = false;
                    }
                    actor.turningBlocked = turningBlocked;
                    AnimationEvents.listener.clearSource(-1749189139);
                }
            }
            Actor2.endUpdate(entry, actor, sceneX);
            return;
        } catch (RuntimeException e) {
            // The tag string names this method in the wrapped report passed to
            // ErrorReporting.wrap.
            throw ErrorReporting.wrap(e, new StringBuilder().append("av.bi(").append(')').toString());
        }
    }

    /**
     * Decodes valueB with the read constant that pairs with setValueB. The product wraps on int
     * overflow.
     */
    public int getValueB() {
        return valueB * 2111022235;
    }

    /**
     * Decodes valueF with the read constant that pairs with setValueF.
     */
    public int getValueF() {
        return valueF * 597901363;
    }

    ClientProcessor() {}

    public int getValueG() {
        return valueG * -118084511;
    }

    public void setValueF(int v) {
        this.valueF = v * -1920353541;
    }

    public int getValueE() {
        return valueE * 250263185;
    }

    public void setValueB(int v) {
        this.valueB = v * -1970691693;
    }

    public void setValueG(int v) {
        this.valueG = v * -1582467167;
    }

    public void setTextB(String text) {
        this.textB = text;
    }

    /**
     * Keeps bits 20 through 51 of value: the unsigned shift drops the low 20 bits and the mask
     * keeps the next 32. For example, 3L << 20 gives 3. A value with bit 51 set gives a negative
     * int, because that bit becomes the sign bit after the cast.
     */
    public static int extractBits(long value) {
        try {
            return (int) (value >>> 20 & 0xffffffffL);
        } catch (RuntimeException e) {
            throw ErrorReporting.wrap(e, new StringBuilder().append("av.af(").append(')').toString());
        }
    }

    public void setValueE(int v) {
        this.valueE = v * -1570256271;
    }

    public void setTextA(String text) {
        this.textA = text;
    }

    public String getTextB() {
        return textB;
    }

    public int getValueA() {
        return valueA * -2041087697;
    }

    public String getTextA() {
        return textA;
    }

    public void setValueA(int v) {
        this.valueA = v * -1491833393;
    }

    public int getValueD() {
        return valueD * -2036626961;
    }

    /**
     * Removes at most one ground item on the given level and tile: the first whose decoded itemId
     * equals objectId and decoded quantity equals count. It then calls ClipCenterX.refresh for
     * that tile. A tile with no item list is left alone and not refreshed; a list with no match is
     * still refreshed. guard must equal 765056626, or the method throws or returns early.
     */
    static void removeLocation(Entry entry, int level, int tileX, int tileZ, int objectId, int count, int guard) {
        try {
            NodeDeque2 items = entry.groundItems[level][tileX][tileZ];
            if (items != null) {
                if (guard != 765056626) {
                    throw new IllegalStateException();
                }
                // Iterates with the list's own cursor. The break after remove means only one item
                // goes, even when several share the id and quantity.
                for (GroundItem item = (GroundItem) items.nextNodeCursor(); item != null; item = (GroundItem) items.nextCursor()) {
                    if (guard != 765056626) {
                        throw new IllegalStateException();
                    }
                    if (objectId == -1520067263 * item.itemId) {
                        if (guard != 765056626) {
                            return;
                        }
                        if (count == 832721237 * item.quantity) {
                            if (guard != 765056626) {
                                throw new IllegalStateException();
                            }
                            item.remove((byte) 44);
                            break;
                        }
                    }
                }
                ClipCenterX.refresh(level, tileX, tileZ, (byte) -93);
            }
        } catch (RuntimeException e) {
            throw ErrorReporting.wrap(e, new StringBuilder().append("av.dp(").append(')').toString());
        }
    }

    /**
     * Updates the camera each call. cameraMode 0 follows the entity named by cameraTargetId,
     * easing focus and pitch toward it; there, a missing view or entity returns before any
     * rotation. Mode 1 moves the focus from keys at a ramped speed. Afterwards a mouse drag, when
     * press state is 4 and ActionHandler.busy is set, rotates yaw and pitch and returns; otherwise
     * four keys ease the yaw and pitch deltas. guard must not be 27, or the method throws or
     * returns early.
     */
    static final void processInput(byte guard) {
        try {
            if (-1200537071 * client.cameraMode == 0) {
                if (guard == 27) {
                    throw new IllegalStateException();
                }
                Entry view = ClientGlobals.mainView;
                // Bounds3.soundBank.type decides how cameraTargetId is resolved. Types 0 and 1
                // find the view holding a secondary or primary entity with that id, and type 2
                // uses the main view. Type 3 unpacks local coordinates from the id and asks the
                // world views for the view at that point. Other types keep the main view.
                switch (-2013254599 * Bounds3.soundBank.type) {
                    case 0:
                        view = ColorRange.findSecondaryView(889096581 * client.cameraTargetId, client.worldViews, -843002690);
                        break;
                    case 1:
                        view = TouchTracker.findPrimaryView(client.cameraTargetId * 889096581, client.worldViews, -1330556410);
                        break;
                    case 2:
                        view = ClientGlobals.mainView;
                        break;
                    case 3: {
                        Tile2.planeOf(889096581 * client.cameraTargetId, (byte) 0);
                        int worldX = Tile2.localXOf(889096581 * client.cameraTargetId, 1594376002);
                        int worldZ = Tile2.localYOf(client.cameraTargetId * 889096581, (byte) 3);
                        view = client.worldViews.findWorldViewAt(worldX, worldZ, -1632537652);
                        break;
                    }
                    default:
                        break;
                }
                if (null == view) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                SceneEntity sceneEntity = null;
                // The same type then picks the entity within the view. Type 3 does not look one
                // up: it fills the shared client.worldTargetEntity with the plane and the tile
                // relative to the view base, so that object is overwritten on each such call.
                switch (Bounds3.soundBank.type * -2013254599) {
                    case 0:
                        sceneEntity = (SceneEntity) CacheLookup.lookup(view.secondaryEntities, 889096581 * client.cameraTargetId);
                        break;
                    case 1:
                        sceneEntity = (SceneEntity) CacheLookup.lookup(view.primaryEntities, 889096581 * client.cameraTargetId);
                        break;
                    case 2:
                        sceneEntity = (SceneEntity) view.worldEntities.get(889096581 * client.cameraTargetId);
                        break;
                    case 3: {
                        int plane = Tile2.planeOf(client.cameraTargetId * 889096581, (byte) 0);
                        int worldX = Tile2.localXOf(889096581 * client.cameraTargetId, 203716697);
                        int worldZ = Tile2.localYOf(client.cameraTargetId * 889096581, (byte) 3);
                        int localX = worldX - 748903735 * view.baseX;
                        int localZ = worldZ - -1676715955 * view.baseY;
                        client.worldTargetEntity.set(plane, localX, localZ, 1837644976);
                        sceneEntity = client.worldTargetEntity;
                        break;
                    }
                    default:
                        break;
                }
                if (null == sceneEntity) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    return;
                }
                // The camera target starts as the entity's position in its view. For any view
                // other than the main one, it is converted to world coordinates, and the temporary
                // vector is returned to its pool once read.
                client.cameraX = sceneEntity.getFrameValue(1655544207) * -388667687;
                client.cameraY = sceneEntity.getSubValue(1052929) * 545710983;
                if (ClientGlobals.mainView != view) {
                    Vector3 globalVector = CoordinateMapper.toWorld(view, sceneEntity.getFrameValue(1824690888), sceneEntity.getSubValue(1052929), -578652259);
                    client.cameraX = (int) globalVector.x * -388667687;
                    client.cameraY = (int) globalVector.y * 545710983;
                    globalVector.pushToPool(-586185281);
                }
                client.cameraTargetPlane = sceneEntity.getValueAt(1514136147) * 1152208545;
                // Ease towards the target when close, otherwise snap to it
                focus: {
                    // Close means within 500 units on both axes. Easing moves one sixteenth of the
                    // remaining gap per call, so focus 1000 with target 1160 moves by 160 / 16 =
                    // 10. Integer division makes the step zero once the gap is under 16, so easing
                    // alone leaves the focus up to 15 units short. Each change is followed by its
                    // change notification.
                    if (FriendManager.cameraFocusX * 165258981 - 1989589353 * client.cameraX >= -500) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        if (165258981 * FriendManager.cameraFocusX - 1989589353 * client.cameraX <= 500) {
                            if (guard == 27) {
                                throw new IllegalStateException();
                            }
                            if (-217731471 * ModelState.cameraFocusY - -1552584137 * client.cameraY >= -500) {
                                if (ModelState.cameraFocusY * -217731471 - -1552584137 * client.cameraY <= 500) {
                                    if (client.cameraX * 1989589353 != FriendManager.cameraFocusX * 165258981) {
                                        if (guard == 27) {
                                            return;
                                        }
                                        FriendManager.cameraFocusX += -978802963 * ((client.cameraX * 1989589353 - 165258981 * FriendManager.cameraFocusX) / 16);
                                        client.onCameraFocusXChanged(-1);
                                    }
                                    if (ModelState.cameraFocusY * -217731471 != client.cameraY * -1552584137) {
                                        if (guard == 27) {
                                            return;
                                        }
                                        ModelState.cameraFocusY += 1248350865 * ((client.cameraY * -1552584137 - ModelState.cameraFocusY * -217731471) / 16);
                                        client.onCameraFocusYChanged(-1);
                                    }
                                    break focus;
                                }
                                if (guard == 27) {
                                    return;
                                }
                            }
                        }
                    }
                    // Snapping sets the focus straight to the target on both axes whenever any of
                    // the four bounds fails, even if only one axis is far off.
                    FriendManager.cameraFocusX = -5522379 * client.cameraX;
                    client.onCameraFocusXChanged(-1);
                    ModelState.cameraFocusY = client.cameraY * -2139926745;
                    client.onCameraFocusYChanged(-1);
                }
                // Shifting by 7 turns focus coordinates into tile indices at 128 units per tile.
                // Sampling needs tile indices 4 to 99 on both axes, so the 9 by 9 window, from
                // index minus 4 to index plus 4, stays within indices 0 to 103.
                int regionX = 165258981 * FriendManager.cameraFocusX >> 7;
                int regionZ = -217731471 * ModelState.cameraFocusY >> 7;
                int baseHeight = SceneMarker.getHeight(ClientGlobals.mainView, 165258981 * FriendManager.cameraFocusX, ModelState.cameraFocusY * -217731471, 1638012257 * client.cameraTargetPlane, (byte) 1);
                int maxHeight = 0;
                if (regionX > 3) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    if (regionZ > 3) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        if (regionX < 100 && regionZ < 100) {
                            if (guard == 27) {
                                throw new IllegalStateException();
                            }
                            for (int rx = regionX - 4; rx <= regionX + 4; rx++) {
                                for (int rz = regionZ - 4; rz <= 4 + regionZ; rz++) {
                                    if (guard == 27) {
                                        throw new IllegalStateException();
                                    }
                                    int plane = 1638012257 * client.cameraTargetPlane;
                                    // Below plane 3, a tile whose level-1 flags have bit 2 set
                                    // samples the plane above. sampleHeight is baseHeight minus
                                    // that tile's height. The largest value over the window is
                                    // kept, and the starting value of 0 acts as a floor.
                                    if (plane < 3) {
                                        if (guard == 27) {
                                            throw new IllegalStateException();
                                        }
                                        if (2 == (ClientGlobals.mainView.tileFlags[1][rx][rz] & 2)) {
                                            plane++;
                                        }
                                    }
                                    int sampleHeight = baseHeight - ClientGlobals.mainView.tileHeights[plane][rx][rz];
                                    if (sampleHeight > maxHeight) {
                                        if (guard == 27) {
                                            throw new IllegalStateException();
                                        }
                                        maxHeight = sampleHeight;
                                    }
                                }
                            }
                        }
                    }
                }
                // The largest difference is multiplied by 192 and shifted left by 3, which is a
                // factor of 1536. It is then clamped between the min and max pitch limits times
                // 256. A rising target moves the pitch target by a 24th of the gap per call and a
                // falling one by an 80th: 6000 from 3600 adds 100, while 3600 from 6000 subtracts
                // 30.
                int targetHeight = maxHeight * 192 << 3;
                if (targetHeight > SceneCamera.getMaxPitch(client.cameraLimits) * 256) {
                    if (guard == 27) {
                        return;
                    }
                    targetHeight = SceneCamera.getMaxPitch(client.cameraLimits) * 256;
                }
                if (targetHeight < SceneCamera.getMinPitch(client.cameraLimits) * 256) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    targetHeight = SceneCamera.getMinPitch(client.cameraLimits) * 256;
                }
                if (targetHeight > client.cameraPitchTarget * 1198570865) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    client.cameraPitchTarget += 1157784465 * ((targetHeight - client.cameraPitchTarget * 1198570865) / 24);
                    client.onCameraPitchTargetChanged(-1);
                } else if (targetHeight < 1198570865 * client.cameraPitchTarget) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    client.cameraPitchTarget += 1157784465 * ((targetHeight - 1198570865 * client.cameraPitchTarget) / 80);
                    client.onCameraPitchTargetChanged(-1);
                }
                // The focus height is the tile height at the entity, read in its own view and
                // plane. cameraZ is that height minus cameraHeightOffset, and cameraZ's change
                // notification follows.
                client.cameraFocusHeight = HeightMap.getTileHeight(view, sceneEntity.getFrameValue(1517093845), sceneEntity.getSubValue(1052929), 1638012257 * client.cameraTargetPlane, -1782215105)
                        * 2127862327;
                RegionLoader.cameraZ = -2100013613 * client.cameraFocusHeight - 932742445 * client.cameraHeightOffset;
                client.onCameraZChanged(-1);
            } else if (1 == -1200537071 * client.cameraMode) {
                // Free camera: keys set a movement heading from scaleAngle arguments in steps of
                // 256 from 0 to 1792, and -1 means no heading. Key 33 gives 0 and key 49 gives
                // 1024, with 33 winning when both are held. Key 48 then turns these into 1792 or
                // 1280, or 1536 alone. Key 50 turns them into 256 or 768, or 512 alone. Key 48
                // takes priority over key 50.
                JobHolder.pollInput((byte) 3);
                int yawAdjust = -1;
                if (client.keyboard.isKeyDown(33, (byte) 0)) {
                    yawAdjust = 0;
                } else if (client.keyboard.isKeyDown(49, (byte) 0)) {
                    yawAdjust = NumberFormat.scaleAngle(1 * 1024, (byte) -15);
                }
                if (client.keyboard.isKeyDown(48, (byte) 0)) {
                    if (guard == 27) {
                        return;
                    }
                    if (yawAdjust == 0) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        yawAdjust = NumberFormat.scaleAngle(7 * 256, (byte) -47);
                    } else if (yawAdjust == NumberFormat.scaleAngle(1 * 1024, (byte) -105)) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        yawAdjust = NumberFormat.scaleAngle(5 * 256, (byte) -82);
                    } else {
                        yawAdjust = NumberFormat.scaleAngle(6 * 256, (byte) -54);
                    }
                } else if (client.keyboard.isKeyDown(50, (byte) 0)) {
                    if (yawAdjust == 0) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        yawAdjust = NumberFormat.scaleAngle(256, (byte) -5);
                    } else if (yawAdjust == NumberFormat.scaleAngle(4 * 256, (byte) -43)) {
                        yawAdjust = NumberFormat.scaleAngle(3 * 256, (byte) -5);
                    } else {
                        yawAdjust = NumberFormat.scaleAngle(2 * 256, (byte) -61);
                    }
                }
                // Keys 35 and 51 give a vertical direction of -1 or 1, and 35 wins when both are
                // held.
                int rawPitch = 0;
                if (client.keyboard.isKeyDown(35, (byte) 0)) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    rawPitch = -1;
                } else if (client.keyboard.isKeyDown(51, (byte) 0)) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    rawPitch = 1;
                }
                int desiredSpeed = 0;
                // desiredSpeed stays 0 only when there is neither a heading nor a vertical
                // direction. Otherwise it is 16 times the normal camera speed, or the fast one
                // while key 81 is held, and the heading and direction are stored. A vertical-only
                // move stores heading -1, which the focus step skips.
                movement: {
                    if (yawAdjust < 0) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        if (rawPitch == 0) {
                            break movement;
                        }
                    }
                    int base;
                    if (client.keyboard.isKeyDown(81, (byte) 0)) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        base = client.fastCameraSpeed * -1178953091;
                    } else {
                        base = -1601264211 * client.cameraSpeed;
                    }
                    desiredSpeed = base * 16;
                    client.cameraMoveAngle = yawAdjust * 1625620201;
                    client.cameraVerticalDirection = rawPitch * 413077039;
                }
                // Speed rises by an eighth of desiredSpeed per call, capped at desiredSpeed. When
                // it is above desiredSpeed it drops to a tenth of itself at once. With
                // desiredSpeed 160 the speed goes 20, 40, up to 160 over 8 calls; releasing the
                // keys takes it from 160 to 16, then 1, then 0.
                if (-1099518095 * client.cameraMoveSpeed < desiredSpeed) {
                    if (guard == 27) {
                        throw new IllegalStateException();
                    }
                    client.cameraMoveSpeed += 89272721 * (desiredSpeed / 8);
                    if (client.cameraMoveSpeed * -1099518095 > desiredSpeed) {
                        client.cameraMoveSpeed = 89272721 * desiredSpeed;
                    }
                } else if (client.cameraMoveSpeed * -1099518095 > desiredSpeed) {
                    if (guard == 27) {
                        return;
                    }
                    client.cameraMoveSpeed = -1099518095 * client.cameraMoveSpeed / 10 * 89272721;
                }
                if (client.cameraMoveSpeed * -1099518095 > 0) {
                    if (guard == 27) {
                        return;
                    }
                    // The step per call is the speed divided by 16. The heading is taken relative
                    // to the camera yaw and masked with MathUtil.angleMask. Sine and cosine are
                    // divided by 65536, so the focus moves by step times sine on X and by step
                    // times cosine on Y, with 65536 as one.
                    int moveMagnitude = client.cameraMoveSpeed * -1099518095 / 16;
                    if (client.cameraMoveAngle * 1218820441 >= 0) {
                        if (guard == 27) {
                            return;
                        }
                        int deltaYaw = client.cameraMoveAngle * 1218820441 - client.cameraYaw.getValue(-1304731119) & MathUtil.angleMask(1625039301);
                        int sine = Trig.sin(deltaYaw, -788908450);
                        int cosine = ClientGlobals.cos(deltaYaw, (byte) -31);
                        FriendManager.cameraFocusX += -978802963 * (moveMagnitude * sine / 65536);
                        client.onCameraFocusXChanged(-1);
                        ModelState.cameraFocusY += 1248350865 * (moveMagnitude * cosine / 65536);
                        client.onCameraFocusYChanged(-1);
                    }
                    if (0 != client.cameraVerticalDirection * 624621775) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        // Vertical motion changes cameraZ by direction times step. cameraZ is then
                        // clamped so its decoded value never goes above 0.
                        RegionLoader.cameraZ += -1006936491 * (client.cameraVerticalDirection * 624621775 * moveMagnitude);
                        client.onCameraZChanged(-1);
                        if (1184804605 * RegionLoader.cameraZ > 0) {
                            if (guard == 27) {
                                throw new IllegalStateException();
                            }
                            RegionLoader.cameraZ = 0;
                            client.onCameraZChanged(-1);
                        }
                    }
                } else {
                    // Once stopped, heading and vertical direction are stored as -1 times the same
                    // multipliers used when a move stores them, so they hold the encoded -1 and
                    // the next tick moves on no heading.
                    client.cameraMoveAngle = -1625620201;
                    client.cameraVerticalDirection = -413077039;
                }
                // In free mode the pitch target eases toward the minimum pitch limit times 256,
                // using the same 24th and 80th steps as follow mode.
                int maxCamera = SceneCamera.getMinPitch(client.cameraLimits) * 256;
                if (maxCamera > client.cameraPitchTarget * 1198570865) {
                    client.cameraPitchTarget += 1157784465 * ((maxCamera - client.cameraPitchTarget * 1198570865) / 24);
                    client.onCameraPitchTargetChanged(-1);
                } else if (maxCamera < 1198570865 * client.cameraPitchTarget) {
                    if (guard == 27) {
                        return;
                    }
                    client.cameraPitchTarget += 1157784465 * ((maxCamera - client.cameraPitchTarget * 1198570865) / 80);
                    client.onCameraPitchTargetChanged(-1);
                }
                // Key 13 calls MapEvents.handleCameraReset after this call's movement has been
                // applied.
                if (client.keyboard.isKeyDown(13, (byte) 0)) {
                    MapEvents.handleCameraReset(-331379286);
                }
            }
            // Dragging sets pitchDelta from scaleAngle of twice the vertical mouse move since the
            // stored position. yawDelta comes from twice the horizontal move, measured as previous
            // minus current. The stored position moves halfway toward the pointer, so a 10-pixel
            // move from 100 stores 105. A move of exactly 1 or -1 jumps straight to the pointer
            // instead, since averaging 100 and 101 gives 100 again.
            if (4 == 1569107801 * MouseHandler.snapshotPressState) {
                if (guard == 27) {
                    throw new IllegalStateException();
                }
                if (ActionHandler.busy) {
                    int deltaY = -2093701733 * MouseHandler.snapshotY - client.previousMouseY * 1734875449;
                    client.pitchDelta = NumberFormat.scaleAngle(deltaY * 2, (byte) -47) * -328758333;
                    client.onPitchDeltaChanged(-1);
                    int nextY;
                    if (deltaY != -1) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        if (1 != deltaY) {
                            nextY = (1734875449 * client.previousMouseY + MouseHandler.snapshotY * -2093701733) / 2;
                        } else {
                            if (guard == 27) {
                                return;
                            }
                            nextY = -2093701733 * MouseHandler.snapshotY;
                        }
                    } else {
                        nextY = -2093701733 * MouseHandler.snapshotY;
                    }
                    client.previousMouseY = nextY * 950076681;
                    int deltaX = -2050967559 * client.previousMouseX - MouseHandler.snapshotX * 3463869;
                    client.yawDelta = NumberFormat.scaleAngle(2 * deltaX, (byte) -49) * 1307682997;
                    int nextX;
                    if (-1 != deltaX) {
                        if (guard == 27) {
                            throw new IllegalStateException();
                        }
                        if (1 != deltaX) {
                            nextX = (client.previousMouseX * -2050967559 + MouseHandler.snapshotX * 3463869) / 2;
                        } else {
                            if (guard == 27) {
                                throw new IllegalStateException();
                            }
                            nextX = 3463869 * MouseHandler.snapshotX;
                        }
                    } else {
                        nextX = 3463869 * MouseHandler.snapshotX;
                    }
                    client.previousMouseX = -640787895 * nextX;
                    // Only half of each delta is applied, and pitch is clamped through
                    // Settings.clampPitch. The return skips the keyboard rotation that follows.
                    client.cameraYawControl.rotate(client.yawDelta * -1602222691 / 2, 1658444792);
                    int pitch = client.cameraPitch.getValue(1438954490) + -1862583061 * client.pitchDelta / 2;
                    client.cameraPitch.setValue(Settings.clampPitch(pitch, -1967249754), (byte) 0);
                    return;
                }
            }
            // Without a drag, keys 96 and 97 move yawDelta halfway toward minus or plus yawSpeed
            // each call. With neither held, yawDelta halves toward zero. Keys 98 and 99 do the
            // same for pitchDelta with pitchSpeed. From 0, a held key gives s/2, then 3s/4,
            // approaching s within integer rounding.
            int yawSpeed = NumberFormat.scaleAngle(24, (byte) -119);
            int pitchSpeed = NumberFormat.scaleAngle(12, (byte) -47);
            if (client.keyboard.isKeyDown(96, (byte) 0)) {
                if (guard == 27) {
                    return;
                }
                client.yawDelta += 1307682997 * ((-yawSpeed - -1602222691 * client.yawDelta) / 2);
            } else if (client.keyboard.isKeyDown(97, (byte) 0)) {
                client.yawDelta += 1307682997 * ((yawSpeed - -1602222691 * client.yawDelta) / 2);
            } else {
                client.yawDelta = 1307682997 * (-1602222691 * client.yawDelta / 2);
            }
            if (client.keyboard.isKeyDown(98, (byte) 0)) {
                if (guard == 27) {
                    throw new IllegalStateException();
                }
                client.pitchDelta += -328758333 * ((pitchSpeed - -1862583061 * client.pitchDelta) / 2);
                client.onPitchDeltaChanged(-1);
            } else if (client.keyboard.isKeyDown(99, (byte) 0)) {
                if (guard == 27) {
                    throw new IllegalStateException();
                }
                client.pitchDelta += -328758333 * ((-pitchSpeed - -1862583061 * client.pitchDelta) / 2);
                client.onPitchDeltaChanged(-1);
            } else {
                client.pitchDelta = -328758333 * (-1862583061 * client.pitchDelta / 2);
                client.onPitchDeltaChanged(-1);
            }
            // The stored mouse position is reset to the pointer, so a later drag measures from
            // here. Half of each delta is then applied to yaw and pitch as in the drag branch.
            client.previousMouseY = -1299129997 * MouseHandler.snapshotY;
            client.previousMouseX = -586231323 * MouseHandler.snapshotX;
            client.cameraYawControl.rotate(client.yawDelta * -1602222691 / 2, 1658444792);
            int pitch = client.cameraPitch.getValue(1438954490) + -1862583061 * client.pitchDelta / 2;
            client.cameraPitch.setValue(Settings.clampPitch(pitch, -1967249754), (byte) 0);
            return;
        } catch (RuntimeException e) {
            throw ErrorReporting.wrap(e, new StringBuilder().append("av.bj(").append(')').toString());
        }
    }

    /**
     * Reads one update block for a view. A leading byte says how many current entities stay
     * listed: ids past that count are removed, and a count above the list size is rejected. Each
     * kept entity then reads a flag byte and optional color, animation and rotation changes. New
     * entities are read after that until the buffer reports nothing left. guard must exceed
     * 16847105, or the method throws or returns early.
     */
    static void readUpdates(Entry entry, Buffer2 buffer, int guard) {
        try {
            int count = buffer.readUnsignedByte(-595759491);
            // Entities listed at position count and beyond get a removal event and are unlinked
            // from worldEntities when present. For example, a list of 5 with count 3 drops
            // positions 3 and 4.
            if (count < entry.entityIds.size((byte) 126)) {
                if (guard <= 16847105) {
                    throw new IllegalStateException();
                }
                for (int i = count; i < entry.entityIds.size((byte) 126); ++i) {
                    int locationId = entry.entityIds.getAt(i, 1335257275);
                    MapEvents.onEntityRemoved(locationId, (byte) -121);
                    DrawTarget2 sceneMarker = (DrawTarget2) entry.worldEntities.get(locationId);
                    if (null != sceneMarker) {
                        if (guard <= 16847105) {
                            client.finishEntityUpdate(entry, buffer);
                            return;
                        }
                        sceneMarker.unlink();
                    }
                }
            }
            // A count larger than the list refers to entities this view does not hold. Reading
            // stops with a RuntimeException, which the catch wraps.
            if (count > entry.entityIds.size((byte) 126)) {
                if (guard <= 16847105) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            }
            // The id list is reset and rebuilt through add. Each kept entity with a non-zero flag
            // is added back in order and new entities follow, so an entity with flag 0 leaves the
            // list as well as worldEntities.
            IntStack2.resetStatic(entry.entityIds, 2097485912);
            ColorUtil2 mixer = new ColorUtil2();
            for (int i = 0; i < count; ++i) {
                if (guard <= 16847105) {
                    throw new IllegalStateException();
                }
                int locationId = entry.entityIds.getAt(i, 1335257275);
                DrawTarget2 sceneMarker = (DrawTarget2) entry.worldEntities.get(locationId);
                int flags = buffer.readUnsignedByte(-595759491);
                // Flag 0 removes the entity, and flag 1 keeps it with no color change. Any other
                // flag copies its colors into the reused mixer. When the signed adjustments byte
                // is non-zero, four values read with 0, 2, 4 and 6 as the third argument adjust
                // the mixer. Flag 2 then applies the colors through the view; other flags set them
                // directly.
                if (0 == flags) {
                    MapEvents.onEntityRemoved(locationId, (byte) -97);
                    if (sceneMarker != null) {
                        sceneMarker.unlink();
                    }
                } else {
                    entry.entityIds.add(locationId, (byte) 106);
                    if (1 != flags) {
                        if (guard <= 16847105) {
                            throw new IllegalStateException();
                        }
                        mixer.set(sceneMarker.getColors((byte) 103), 1383643174);
                        byte adjustments = Buffer2.readByteStatic(buffer, 1616360449);
                        if (adjustments != 0) {
                            mixer.adjust(AsyncRandomService.readScaled(buffer, adjustments, 0, -1626737734), AsyncRandomService.readScaled(buffer, adjustments, 2, 972648334),
                                    AsyncRandomService.readScaled(buffer, adjustments, 4, 2071574944), AsyncRandomService.readScaled(buffer, adjustments, 6, 1976963281), 1192863206);
                        }
                        if (2 == flags) {
                            sceneMarker.applyColors(entry, mixer, 1974508209);
                        } else {
                            sceneMarker.setColors(mixer, -484378582);
                        }
                    }
                    // A second byte of modifier bits is read for every kept entity: bit 1 is an
                    // animation change and bit 2 a rotation.
                    int modFlags = buffer.readUnsignedByte(-595759491);
                    if (0 != (modFlags & 1)) {
                        if (guard <= 16847105) {
                            throw new IllegalStateException();
                        }
                        // Kind 65535 clears the animation and restarts it with delay mode. If a
                        // current definition exists and kind is that same animation, stage 1
                        // restarts it with the new delay and stage 2 replays it. A different kind
                        // whose decoded definition value is lower than the current one's is
                        // ignored; equal or higher replaces it. With no current definition, the
                        // new kind is set. For example, a current value of 5 holds against a new 3
                        // but yields to 5 or 7.
                        int kind = Buffer2.readUnsignedShortStatic(buffer, (byte) 48);
                        int mode = buffer.readUnsignedByteA(236149199);
                        if (kind == 65535) {
                            sceneMarker.animation.setId(-1, (byte) 24);
                            sceneMarker.animation.restart((byte) 2);
                            sceneMarker.animationDelay = 861029451 * mode;
                        } else {
                            ModelData actor = sceneMarker.animation.getDefinition((byte) 2);
                            if (actor != null) {
                                if (guard <= 16847105) {
                                    throw new IllegalStateException();
                                }
                                if (kind == sceneMarker.getAnimationId(1125823246)) {
                                    int priorityScore = actor.stage * -1998167583;
                                    if (priorityScore == 1) {
                                        sceneMarker.animation.restart((byte) 2);
                                        sceneMarker.animationDelay = mode * 861029451;
                                    }
                                    if (2 == priorityScore) {
                                        LocationInfo.replay(sceneMarker.animation, (short) 4261);
                                    }
                                } else if (ObjectDefinitions.lookup(kind, -609574997).value * 1851034479 < 1851034479 * actor.value) {
                                    if (guard <= 16847105) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    sceneMarker.animation.setId(kind, (byte) 42);
                                    sceneMarker.animation.restart((byte) 2);
                                    sceneMarker.animationDelay = 861029451 * mode;
                                }
                            } else {
                                sceneMarker.animation.setId(kind, (byte) 42);
                                sceneMarker.animation.restart((byte) 2);
                                sceneMarker.animationDelay = 861029451 * mode;
                            }
                        }
                    }
                    if (0 != (modFlags & 2)) {
                        sceneMarker.setRotation(buffer.readUnsignedByteA(648276196), -1884910924);
                    }
                }
            }
            // New entities follow while enough bytes remain for another id.
            while (Buffer2.bytesAvailable(buffer, client.localPlayer.playerIndex * -1255839015, 166362075) > 0) {
                // Each new entity reads a short id, a short definition id, a flags byte, a mode
                // byte and a size byte. The size byte's high and low nibbles, times 8, give the
                // base coordinates of the entity's own view: 0x23 gives baseX 16 and baseZ 24.
                int id = Buffer2.readUnsignedShortStatic(buffer, (byte) 3);
                int definitionId = buffer.readUnsignedShortA((byte) 2);
                int flags = buffer.readUnsignedByteC(1249441154);
                int mode = buffer.readUnsignedByteA(857262760);
                int size = buffer.readUnsignedByteC(1947089698);
                entry.entityIds.add(id, (byte) 51);
                int baseX = (size >> 4 & 0xf) * 8;
                int baseZ = 8 * (size & 0xf);
                // A fresh view is created for the entity. The entity is stored in worldEntities
                // under its id, replacing any entry with that id, and takes its level from the
                // parent view before its definition and colors are applied.
                Entry region = ViewFactory.create(id, baseX, baseZ, -1229257647);
                DrawTarget2 actor = new DrawTarget2(id, region);
                ChatUtil.putNodeReplacing(entry.worldEntities, actor, id);
                actor.entityId = id * -1060675071;
                actor.level = 66459093 * entry.level;
                DrawTarget2.setDefinition(actor, NumberFormat.lookupDefinition(definitionId, (short) 10487), 2147451380);
                FormattedException.readColors(buffer, actor.colors, 0, 0, (byte) -30);
                actor.applyColors(entry, actor.colors, 949873688);
                // mode selects one of ZERO, LOW and HIGH through ChatEntry.select.
                actor.setLayoutMode((LayoutMode) ChatEntry.select(new LayoutMode[]{LayoutMode.ZERO, LayoutMode.LOW, LayoutMode.HIGH}, mode, (byte) 41), 622864253);
                // The flag bits match the kept-entity path: bit 1 reads an animation change under
                // the same keep-or-replace rule, and bit 2 reads a rotation.
                if ((flags & 1) != 0) {
                    int kind = Buffer2.readUnsignedShortStatic(buffer, (byte) 69);
                    int modeb = buffer.readUnsignedByteA(153922930);
                    if (65535 == kind) {
                        if (guard <= 16847105) {
                            client.finishEntityUpdate(entry, buffer);
                            return;
                        }
                        actor.animation.setId(-1, (byte) -27);
                        actor.animation.restart((byte) 2);
                        actor.animationDelay = 861029451 * modeb;
                    } else {
                        ModelData actorb = actor.animation.getDefinition((byte) -41);
                        if (actorb != null) {
                            if (guard <= 16847105) {
                                client.finishEntityUpdate(entry, buffer);
                                return;
                            }
                            if (kind == actor.getAnimationId(1125823246)) {
                                if (guard <= 16847105) {
                                    client.finishEntityUpdate(entry, buffer);
                                    return;
                                }
                                int priority = -1998167583 * actorb.stage;
                                if (priority == 1) {
                                    if (guard <= 16847105) {
                                        throw new IllegalStateException();
                                    }
                                    actor.animation.restart((byte) 2);
                                    actor.animationDelay = modeb * 861029451;
                                }
                                if (priority == 2) {
                                    if (guard <= 16847105) {
                                        client.finishEntityUpdate(entry, buffer);
                                        return;
                                    }
                                    LocationInfo.replay(actor.animation, (short) 5164);
                                }
                            } else if (ObjectDefinitions.lookup(kind, -609574997).value * 1851034479 < actorb.value * 1851034479) {
                                if (guard <= 16847105) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                actor.animation.setId(kind, (byte) 12);
                                actor.animation.restart((byte) 2);
                                actor.animationDelay = modeb * 861029451;
                            }
                        } else {
                            actor.animation.setId(kind, (byte) 12);
                            actor.animation.restart((byte) 2);
                            actor.animationDelay = modeb * 861029451;
                        }
                    }
                }
                if (0 != (flags & 2)) {
                    if (guard <= 16847105) {
                        throw new IllegalStateException();
                    }
                    actor.setRotation(buffer.readUnsignedByteA(-524869057), -1907644365);
                }
            }
            // Normal completion and each early return end with client.finishEntityUpdate on the
            // same view and buffer.
            client.finishEntityUpdate(entry, buffer);
            return;
        } catch (RuntimeException e) {
            throw ErrorReporting.wrap(e, new StringBuilder().append("av.an(").append(')').toString());
        }
    }
}
