/*
 * Models one ambient sound emitter on a plane that fades its sounds in and out as a rectangle
 * moves relative to it. The definition supplies the main sound id, the outer radius and inner
 * distance, and a state that shapes the volume curves; soundInfo supplies the background ids and
 * their delay bounds. Each updateSound or updateAmbience call measures distance, scales the world
 * level, keeps a primarySound running and fires a random secondarySound when delayTimer runs out.
 * Created sounds are registered in FrameState.frames and released once their value reaches zero.
 * All nodes share soundQueue, whose drain loops unlink nodes left with no sound.
 */
package unnamed;

import net.runelite.api.AmbientSoundEffect;

public abstract class AmbientSoundEffectNode extends AbstractCodecBase implements AmbientSoundEffect {

    /**
     * Fixed at construction by scaling the plane index with a constant; getPlane, getPlaneValue
     * and getPlaneRaw all read it back through the same multiplier 1733861533.
     */
    final int plane;
    /**
     * Source of background sounds: its data array holds the candidate ids, and its offset and
     * count give the lower and upper delay bounds. When it is null, or its data is null, no
     * secondarySound is ever created.
     */
    SpawnEntry soundInfo;
    /**
     * Countdown to the next background sound. Each update lowers it by step, and once it is at or
     * below zero it is reset to a fresh random delay. While the scaled level is 0 it keeps
     * falling, so a sound fires as soon as the level turns positive.
     */
    int delayTimer;
    /**
     * Outer audible range, taken from definition.flags through Tile2.toLocalBase. Past this
     * distance the update methods fade both sounds out through clearSounds.
     */
    int radius;
    /**
     * Inner range, taken from definition.counter. When it is below radius, the level is eased
     * across the band between the two ranges; otherwise full level is used everywhere inside
     * radius.
     */
    int distance;
    /**
     * While true, the update methods do nothing except poll isFinished, and they clear the flag
     * once both sounds are released.
     */
    boolean paused = false;
    /**
     * Main sound built from the definition's id with -1 as its loops argument; it is created once
     * and then only has its level re-applied on each update.
     */
    Actor3 primarySound;
    /**
     * Background one-shot, picked at random from soundInfo.data with 0 as its loops argument and
     * replaced only after the previous one has no current node.
     */
    Actor3 secondarySound;
    static final int DEFAULT_DISTANCE = 102;
    /**
     * Gives the main id (timeout), the radius and distance inputs, and the SlotState used for
     * levels. updateSound, updateAmbience and getSoundEffectId dereference it without a check, so
     * it must be set before they run.
     */
    ClientState2 definition;
    /**
     * Curve passed with level 0 and a 150 argument when both sounds are faded out because the
     * world level is 0 or playback is not allowed.
     */
    static final EaseConfig defaultPriority;

    public static final int MAX_PRIORITY = 33;
    /**
     * One queue shared by every node. The requeue, relinkSelf, linkBack, requeueSelf and enqueue
     * methods append to its tail, and processQueue or drainQueue unlink finished nodes.
     */
    static final NodeDeque2 soundQueue;

    static {
        defaultPriority = EaseConfig.LINEAR;
        soundQueue = new NodeDeque2();
    }

    abstract int getTileX();

    abstract void release();

    abstract void reset();

    abstract int getSizeY();

    abstract int getSizeX();

    /**
     * setup copies def and info only when they are non-null. The initial delay is drawn only when
     * info carries a data array, so the first background sound waits a random time in [min, max):
     * with min 100, max 300 and Math.random() 0.5, the delay is 100 + 100 = 200 steps.
     */
    AmbientSoundEffectNode(int planeIndex, ClientState2 def, SpawnEntry info) {
        this.plane = planeIndex * -399317579;
        this.setup(def, info, (byte) -56);
        if (null != this.soundInfo && this.soundInfo.data != null) {
            int min = 1615217823 * info.offset;
            int max = -434898479 * info.count;
            // first background sound plays after a random delay between the configured bounds
            this.delayTimer = (min + (int) (Math.random() * (double) (max - min))) * -473102595;
        }

    }

    abstract int getMaxDelay();

    abstract int getMinDelay();

    private String toStringSuper() {
        return super.toString();
    }

    /**
     * Static form of getSoundIdValue: it gives -1 when there is no definition, and otherwise the
     * definition's timeout read through the multiplier.
     */
    public static int getSoundId(AmbientSoundEffectNode node) {
        return node.definition != null ? 395851983 * node.definition.timeout : -1;
    }

    /**
     * Variant of createSoundEffect built on lookupSound, createSamples and toSamples.
     * Archive.findSlot minus 1 picks the kind: 0 builds samples from the TileFlags2 setting flag,
     * 1 takes the ready samples, and any other value yields null. When an effect is found, phase
     * must be below -459367212 or an IllegalStateException is thrown.
     */
    Actor3 createSoundEffectAlt(int soundId, int volume, int loops, int phase) {
        try {
            int kind = Archive.findSlot(RunLayout.activeSession, soundId, -1027938971) - 1;
            SoundEffect effect = SoundEffect.lookupSound(RunLayout.activeSession, soundId, kind);
            if (null != effect) {
                if (phase >= -459367212) {
                    throw new IllegalStateException();
                }
                PcmSamples samples;
                if (0 == kind) {
                    if (phase >= -459367212) {
                        throw new IllegalStateException();
                    }
                    samples = effect.createSamples(TileFlags2.setting.flagFor(1156676432));
                } else {
                    if (1 != kind) {
                        return null;
                    }
                    samples = effect.toSamples();
                }

                // A sound with no current node is returned as null and never registered. Otherwise
                // its node is added to FrameState.frames so it plays, and releaseSound or
                // stopSound later take it out again.
                Actor3 sound = new Actor3(samples, volume, loops);
                if (sound.getCurrent((byte) 2) == null) {
                    if (phase >= -459367212) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
                FrameState.frames.addNode(sound.getCurrent((byte) 2));
                return sound;
            }
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ax(" + ')');
        }
    }

    /**
     * Null arguments leave the previous definition, ranges or soundInfo untouched, so this can
     * update only one of the two. A flag of 16 with a non-null definition throws before anything
     * is assigned.
     */
    void setup(ClientState2 definition, SpawnEntry info, byte flag) {
        try {
            if (null != definition) {
                if (flag == 16) {
                    throw new IllegalStateException();
                }
                this.definition = definition;
                this.radius = Tile2.toLocalBase(definition.flags * -1087268365, -43062913) * 1048016711;
                this.distance = Tile2.toLocalBase(definition.counter * -383347719, -43062913) * -1465579057;
            }

            if (info != null) {
                this.soundInfo = info;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ai(" + ')');
        }
    }

    @Override
    public int getPlane() {
        return plane * 1733861533;
    }

    /**
     * Same steps as createSoundEffect, with no phase guards and no exception wrapping.
     */
    Actor3 createSound(int soundId, int volume, int loops) {
        int kind = Archive.findSlot(RunLayout.activeSession, soundId, -2116845396) - 1;
        SoundEffect effect = SoundEffect.loadSoundFromIndex(RunLayout.activeSession, soundId, kind);
        if (null != effect) {
            PcmSamples samples;
            if (0 == kind) {
                samples = effect.buildSound(TileFlags2.setting.flagFor(1156676432));
            } else {
                if (1 != kind) {
                    return null;
                }
                samples = effect.getSound();
            }
            Actor3 sound = new Actor3(samples, volume, loops);
            if (sound.getCurrent((byte) 2) == null) {
                return null;
            }
            FrameState.frames.addNode(sound.getCurrent((byte) 2));
            return sound;
        }
        return null;
    }

    /**
     * Static twin of createSound: it resolves the kind, loads the effect, builds or takes the
     * samples, and registers the new sound's current node in FrameState.frames.
     */
    public static Actor3 loadSound(AmbientSoundEffectNode node, int soundId, int volume, int loops) {
        if (node == null) {
            node.getSoundEffectIndex(soundId);
        }
        int kind = Archive.findSlot(RunLayout.activeSession, soundId, -1112866016) - 1;
        SoundEffect effect = SoundEffect.loadSoundFromIndex(RunLayout.activeSession, soundId, kind);
        if (null != effect) {
            PcmSamples samples;
            if (0 == kind) {
                samples = effect.buildSound(TileFlags2.setting.flagFor(1156676432));
            } else {
                if (1 != kind) {
                    return null;
                }
                samples = effect.getSound();
            }
            Actor3 sound = new Actor3(samples, volume, loops);
            if (sound.getCurrent((byte) 2) == null) {
                return null;
            }
            FrameState.frames.addNode(sound.getCurrent((byte) 2));
            return sound;
        }
        return null;
    }

    abstract int getLoopCount();

    /**
     * getRadiusValue and getRadius both apply the multiplier -1834024329 that the update methods
     * use when comparing against dist.
     */
    int getRadiusValue() {
        return radius * -1834024329;
    }

    int getRadius(byte flag) {
        try {
            return radius * -1834024329;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.bs(" + ')');
        }
    }

    abstract int getVolumeLevel();

    abstract int getSoundClip(byte flag);

    abstract int getRange();

    /**
     * phase must exceed 606891561 when a definition exists, or an IllegalStateException is thrown.
     * Without a definition it returns -1.
     */
    int getSoundEffectIndex(int phase) {
        try {
            int soundId;
            if (this.definition != null) {
                if (phase <= 606891561) {
                    throw new IllegalStateException();
                }
                soundId = 395851983 * this.definition.timeout;
            } else {
                soundId = -1;
            }

            return soundId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.bx(" + ')');
        }
    }

    /**
     * Walks soundQueue with its cursor. isFinished starts fading each node and releases any sound
     * that has reached zero, and nodes left with neither sound are unlinked.
     */
    static void processQueue() {
        for (AmbientSoundEffectNode node = (AmbientSoundEffectNode) soundQueue.nextNodeCursor(); null != node; node = (AmbientSoundEffectNode) soundQueue.previousBackCursor()) {
            if (node.isFinished((byte) 1)) {
                node.remove();
            }
        }

    }

    /**
     * Same loop as processQueue: it fades every queued node and unlinks those whose two sounds are
     * both released.
     */
    static void drainQueue() {
        for (AmbientSoundEffectNode node = (AmbientSoundEffectNode) soundQueue.nextNodeCursor(); null != node; node = (AmbientSoundEffectNode) soundQueue.previousBackCursor()) {
            if (node.isFinished((byte) 1)) {
                node.remove();
            }
        }
    }

    /**
     * Delegates to the subclass setVolume with a fixed argument, so the stopping behaviour lives
     * entirely in the subclass.
     */
    public void stop() {
        this.setVolume(910788711);
    }

    public String toStringSuperAlt() {
        return super.toString();
    }

    public String toStringAlt() {
        return super.toString();
    }

    @Override
    public String toString() {
        try {
            return super.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.toString(" + ')');
        }
    }

    /**
     * unlinkNode, detach and unlinkSelf all unlink this node through super.remove, with no further
     * cleanup of its sounds.
     */
    @Override
    public void unlinkNode() {
        super.remove();
    }

    @Override
    public void detach() {
        super.remove();
    }

    @Override
    public void unlinkSelf() {
        super.remove();
    }

    abstract void setVolume(int value);

    abstract int getDuration(int value);

    abstract int getFlagsAlt(int value);

    void requeue() {
        soundQueue.linkLast(this);
    }

    int getPlaneValue() {
        return 1733861533 * this.plane;
    }

    /**
     * Guarded form of updateSound. check must exceed 1734838136, or the method throws or returns
     * early at each guard. Processing stops early only when there is no main sound (id -1) and
     * soundInfo exists with a null data array.
     */
    void updateAmbience(int x, int y, int width, int height, int x2, int y2, int step, boolean canPlay, int check) {
        try {
            int world = SceneEntry.getCurrentWorld(-1275926091);
            if (this.paused) {
                if (check <= 1734838136) {
                    throw new IllegalStateException();
                }
                if (this.isFinished((byte) 1)) {
                    if (check <= 1734838136) {
                        throw new IllegalStateException();
                    }
                    this.paused = false;
                }
                return;
            }
            if (this.definition.timeout * 395851983 == -1) {
                if (check <= 1734838136) {
                    throw new IllegalStateException();
                }
                if (this.soundInfo != null) {
                    if (check <= 1734838136) {
                        return;
                    }
                    if (this.soundInfo.data == null) {
                        return;
                    }
                }
            }
            // world is the global level from SceneEntry.getCurrentWorld. When it is 0, or canPlay
            // is false, control falls through to the fade-out block below.
            if (world != 0) {
                if (check <= 1734838136) {
                    throw new IllegalStateException();
                }
                if (canPlay) {
                    // Distance to the rectangle minus a 64 margin, never negative. A rectangle 200
                    // away gives 136, and with a radius of 128 that clears the sounds.
                    int dist = Math.max(ThreadUtil.distanceToRect(x, y, width, height, x2, y2, 313158002) - 64, 0);
                    if (dist > -1834024329 * this.radius) {
                        if (check <= 1734838136) {
                            return;
                        }
                        this.clearSounds((byte) 108);
                        return;
                    }
                    double scale;
                    // Eases across the band between distance and radius. With radius 1000,
                    // distance 200 and dist 600, easeProgress gets (400, 800) plus the state's
                    // curve.
                    if (-1737663185 * this.distance < this.radius * -1834024329) {
                        if (check <= 1734838136) {
                            throw new IllegalStateException();
                        }
                        scale = Easing.easeProgress(this.radius * -1834024329 - dist, -1834024329 * this.radius - this.distance * -1737663185, this.definition.state.getCurrent((byte) -1), (byte) 11);
                    } else {
                        scale = 1.0;
                    }
                    // Scales the world level. For example, a scale of 0.5 with world 255 gives
                    // ceil(127.5) = 128, so any positive scale yields at least 1.
                    int cells = (int) Math.ceil(scale * (double) world);
                    if (null != this.primarySound) {
                        if (check <= 1734838136) {
                            throw new IllegalStateException();
                        }
                        // A running primary only gets its level re-applied. A new one is created
                        // only for a non-negative id and a positive level.
                        this.applySound(this.primarySound, cells, world, (byte) -94);
                    } else if (395851983 * this.definition.timeout >= 0 && cells > 0) {
                        if (check <= 1734838136) {
                            throw new IllegalStateException();
                        }
                        this.primarySound = createSoundEffect(this, this.definition.timeout * 395851983, cells, -1, -2017173002);
                    }
                    if (null != this.secondarySound) {
                        if (check <= 1734838136) {
                            return;
                        }
                        // A background sound still holding a current node only gets its level
                        // updated. Once its node is gone, the countdown below may start a
                        // replacement.
                        if (this.secondarySound.getCurrent((byte) 2) != null) {
                            if (check <= 1734838136) {
                                throw new IllegalStateException();
                            }
                            this.applySound(this.secondarySound, cells, world, (byte) -116);
                            return;
                        }
                    }
                    if (this.soundInfo != null) {
                        if (check <= 1734838136) {
                            return;
                        }
                        if (this.soundInfo.data != null) {
                            if (check <= 1734838136) {
                                return;
                            }
                            // The timer is lowered by step before the test, so a timer of 5 with
                            // step 5 fires on this update.
                            if ((this.delayTimer -= -473102595 * step) * -953563563 <= 0 && cells > 0) {
                                if (check <= 1734838136) {
                                    throw new IllegalStateException();
                                }
                                // Math.random() times the length, truncated, picks an index from 0
                                // to length minus 1 in soundInfo.data.
                                this.secondarySound = createSoundEffect(this, this.soundInfo.data[(int) (Math.random() * (double) this.soundInfo.data.length)], cells, 0, -1775099045);
                                if (null != this.secondarySound) {
                                    if (check <= 1734838136) {
                                        return;
                                    }
                                    // A new background sound is set straight to the scaled level,
                                    // using the state's flags and state, then ticked once so the
                                    // level takes effect.
                                    this.secondarySound.setLevel(cells, world, SlotState.getFlagsOf(this.definition.state, 296373572), SlotState.stateOf(this.definition.state, 189944756), (byte) -101);
                                    this.secondarySound.tick((byte) -7);
                                }
                                // schedule the next background sound after a random delay
                                int min = this.soundInfo.offset * 1615217823;
                                int max = -434898479 * this.soundInfo.count;
                                this.delayTimer = (min + (int) (Math.random() * (double) (max - min))) * -473102595;
                            }
                        }
                    }
                    return;
                }
                if (check <= 1734838136) {
                    throw new IllegalStateException();
                }
            }
            // Fade-out path: both sounds are sent to level 0 with the linear curve, without being
            // released. isFinished or isDone release them once their value reaches zero.
            if (this.primarySound != null) {
                if (check <= 1734838136) {
                    return;
                }
                this.primarySound.setLevel(0, world, 150, defaultPriority, (byte) -69);
                this.primarySound.tick((byte) -68);
            }
            if (null != this.secondarySound) {
                if (check <= 1734838136) {
                    throw new IllegalStateException();
                }
                this.secondarySound.setLevel(0, world, 150, defaultPriority, (byte) -74);
                this.secondarySound.tick((byte) -121);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ar(" + ')');
        }
    }

    /**
     * Same sequence as updateAmbience without the check guards. It returns early only when paused,
     * or when there is no main sound and soundInfo exists with a null data array.
     */
    void updateSound(int x, int y, int width, int height, int x2, int y2, int step, boolean canPlay) {
        int world = SceneEntry.getCurrentWorld(-1275926091);
        if (this.paused) {
            if (this.isFinished((byte) 1)) {
                this.paused = false;
            }

        } else if (this.definition.timeout * -49228651 != -1 || this.soundInfo == null || this.soundInfo.data != null) {
            if (world == 0 || !canPlay) {
                if (this.primarySound != null) {
                    this.primarySound.setLevel(0, world, 150, defaultPriority, (byte) -32);
                    this.primarySound.tick((byte) -88);
                }

                if (null != this.secondarySound) {
                    this.secondarySound.setLevel(0, world, 150, defaultPriority, (byte) -50);
                    this.secondarySound.tick((byte) -5);
                }

            } else {
                int rectDistance = ThreadUtil.distanceToRect(x, y, width, height, x2, y2, -2115817926);
                int dist = Math.max(rectDistance - 64, 0);
                // The same 64 margin as updateAmbience: a result beyond radius fades both sounds
                // out rather than stopping them outright.
                if (dist > -1834024329 * this.radius) {
                    this.clearSounds((byte) 27);
                } else {
                    double scale = 1.0;
                    if (-1737663185 * this.distance < this.radius * -1834024329) {
                        scale = Easing.easeProgress(this.radius * -1834024329 - dist, -1834024329 * this.radius - this.distance * -1737663185, this.definition.state.getCurrent((byte) -1), (byte) -26);
                    }

                    int cells = (int) Math.ceil(scale * (double) world);
                    if (null != this.primarySound) {
                        this.applySound(this.primarySound, cells, world, (byte) -86);
                    } else if (395851983 * this.definition.timeout >= 0 && cells > 0) {
                        this.primarySound = createSoundEffect(this, this.definition.timeout * 395851983, cells, -1, -702355087);
                    }

                    // A new background sound is tried only when none is playing, soundInfo has
                    // data, the timer has expired and the level is positive. A null result from
                    // createSoundEffect still resets the timer.
                    if (null != this.secondarySound && this.secondarySound.getCurrent((byte) 2) != null) {
                        this.applySound(this.secondarySound, cells, world, (byte) -84);
                    } else if (this.soundInfo != null && this.soundInfo.data != null && (this.delayTimer -= -473102595 * step) * -953563563 <= 0 && cells > 0) {
                        this.secondarySound = createSoundEffect(this, this.soundInfo.data[(int) (Math.random() * (double) this.soundInfo.data.length)], cells, 0, -618524768);
                        if (null != this.secondarySound) {
                            this.secondarySound.setLevel(cells, world, SlotState.getFlagsOf(this.definition.state, -170746416), SlotState.stateOf(this.definition.state, 1401433055), (byte) -24);
                            this.secondarySound.tick((byte) -30);
                        }

                        int min = this.soundInfo.offset * 1615217823;
                        int max = -434898479 * this.soundInfo.count;
                        this.delayTimer = (min + (int) (Math.random() * (double) (max - min))) * -473102595;
                    }

                }
            }
        }
    }

    /**
     * Unlike getSoundIdValue, this has no -1 fallback and needs definition to be non-null.
     */
    @Override
    public int getSoundEffectId() {
        return this.definition.timeout * 395851983;
    }

    /**
     * Unguarded form of setup: a null def keeps the current definition and ranges, and a null info
     * keeps the current soundInfo.
     */
    void setSoundDefinition(ClientState2 def, SpawnEntry info) {
        if (null != def) {
            this.definition = def;
            this.radius = Tile2.toLocalBase(def.flags * 746899751, -43062913) * 1048016711;
            this.distance = Tile2.toLocalBase(def.counter * -327307630, -43062913) * -1465579057;
        }

        if (null != info) {
            this.soundInfo = info;
        }

    }

    /**
     * Starts a fade to 0 on both sounds, then releases any sound whose value is already 0 and
     * nulls it. Returns true only when both are null, and mode must be 1 or it throws.
     */
    boolean isFinished(byte mode) {
        try {
            this.clearSounds((byte) 61);
            if (null != this.primarySound && this.primarySound.getValue(-1063764645) == 0) {
                if (mode != 1) {
                    throw new IllegalStateException();
                }
                releaseSound(this.primarySound, (byte) 3);
                this.primarySound = null;
            }

            if (this.secondarySound != null && this.secondarySound.getValue(1962569167) == 0) {
                if (mode != 1) {
                    throw new IllegalStateException();
                }
                releaseSound(this.secondarySound, (byte) -39);
                this.secondarySound = null;
            }

            if (null == this.primarySound) {
                if (mode != 1) {
                    throw new IllegalStateException();
                }
                if (this.secondarySound == null) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ay(" + ')');
        }
    }

    /**
     * Sends each existing sound from its current value toward 0, using the state's level and
     * target, then ticks it. The sounds are not released here, and nothing happens without a
     * definition.
     */
    public static void applyVolume(AmbientSoundEffectNode node) {
        if (null == node.definition) {
        } else {
            SlotState codec = node.definition.state;
            SlotState state = codec;

            if (null != node.primarySound) {
                node.primarySound.setLevel(0, node.primarySound.getValue(894420097), SlotState.getLevelOf(state, (byte) -57), state.getTarget(2134146360), (byte) -113);
                node.primarySound.tick((byte) -111);
            }

            if (null != node.secondarySound) {
                node.secondarySound.setLevel(0, node.secondarySound.getValue(1196618206), SlotState.getLevelOf(state, (byte) -90), state.getTarget(2127843740), (byte) -13);
                node.secondarySound.tick((byte) -53);
            }

        }
    }

    /**
     * Appends to soundQueue's tail without checking whether this node is already linked; linkBack,
     * requeue, requeueSelf and enqueue do the same.
     */
    void relinkSelf() {
        soundQueue.linkLast(this);
    }

    void linkBack() {
        soundQueue.linkLast(this);
    }

    int getDistanceValue() {
        return -1737663185 * this.distance;
    }

    int getDistanceAlt() {
        return -1737663185 * this.distance;
    }

    /**
     * Returns the very array held by soundInfo, not a copy, and dereferences soundInfo with no
     * null check.
     */
    @Override
    public int[] getBackgroundSoundEffectIds() {
        return this.soundInfo.data;
    }

    int getBaseDistance(int none) {
        try {
            return -1737663185 * this.distance;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.bd(" + ')');
        }
    }

    /**
     * The sound is ticked both before and after apply, so the new level, world and state are
     * applied from a settled frame and then pushed forward.
     */
    void applySound(Actor3 actor, int cells, int world, byte flag) {
        try {
            actor.tick((byte) -23);
            actor.apply(cells, world, this.definition.state, -1433324623);
            actor.tick((byte) -60);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ae(" + ')');
        }
    }

    /**
     * Same tick, apply, tick sequence as applySound, without the exception wrapping.
     */
    void adjustSound(Actor3 actor, int cells, int world) {
        actor.tick((byte) -13);
        actor.apply(cells, world, this.definition.state, -1593055178);
        actor.tick((byte) -44);
    }

    @Override
    public void remove() {
        try {
            super.remove();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.dj(" + ')');
        }
    }

    /**
     * Clears SceneCamera.enabled and client.loading; the value argument is not read.
     */
    static final void resetStatics(int value) {
        try {
            SceneCamera.enabled = false;
            client.loading = false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.aq(" + ')');
        }
    }

    /**
     * Used by both update methods to start sounds. When an effect is found, phase must be below
     * -459367212, and callers pass values such as -2017173002. Kind 0 builds samples, kind 1 takes
     * them ready-made, any other kind returns null, and a sound with no current node also returns
     * null.
     */
    public static Actor3 createSoundEffect(AmbientSoundEffectNode node, int soundId, int volume, int loops, int phase) {
        if (node == null) {
            node.createSoundEffectAlt(soundId, soundId, soundId, soundId);
        }
        try {
            int kind = Archive.findSlot(RunLayout.activeSession, soundId, -1027938971) - 1;
            SoundEffect effect = SoundEffect.loadSoundFromIndex(RunLayout.activeSession, soundId, kind);
            if (null != effect) {
                if (phase >= -459367212) {
                    throw new IllegalStateException();
                }
                PcmSamples samples;
                if (0 == kind) {
                    if (phase >= -459367212) {
                        throw new IllegalStateException();
                    }
                    samples = effect.buildSound(TileFlags2.setting.flagFor(1156676432));
                } else {
                    if (1 != kind) {
                        return null;
                    }
                    samples = effect.getSound();
                }

                Actor3 sound = new Actor3(samples, volume, loops);
                if (sound.getCurrent((byte) 2) == null) {
                    if (phase >= -459367212) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    FrameState.frames.addNode(sound.getCurrent((byte) 2));
                    return sound;
                }
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.ax(" + ')');
        }
    }

    public String toStringBase() {
        return super.toString();
    }

    /**
     * Unguarded isFinished: it fades, releases sounds at zero value, and reports whether both are
     * gone.
     */
    boolean isDone() {
        this.clearSounds((byte) 38);
        if (null != this.primarySound && this.primarySound.getValue(-1009263950) == 0) {
            this.releaseSound(this.primarySound, (byte) -102);
            this.primarySound = null;
        }

        if (this.secondarySound != null && this.secondarySound.getValue(-310777396) == 0) {
            this.releaseSound(this.secondarySound, (byte) -113);
            this.secondarySound = null;
        }

        return null == this.primarySound && this.secondarySound == null;
    }

    void enqueue(int value) {
        try {
            soundQueue.linkLast(this);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.bp(" + ')');
        }
    }

    /**
     * Reads distance through 422413057, not the -1737663185 multiplier that getDistanceValue and
     * the update methods use.
     */
    int getDistanceScaled() {
        return 422413057 * this.distance;
    }

    /**
     * Fades both sounds from their current value to 0, using the definition state's level and
     * target. With no definition, a flag of 15 or less throws. With a definition, such a flag
     * returns before any sound is touched; callers pass 27, 38, 61 and 108.
     */
    void clearSounds(byte flag) {
        try {
            if (null == this.definition) {
                if (flag <= 15) {
                    throw new IllegalStateException();
                }
                return;
            }

            SlotState codec = this.definition.state;
            SlotState state = codec;
            if (null != this.primarySound) {
                if (flag <= 15) {
                    return;
                }
                this.primarySound.setLevel(0, this.primarySound.getValue(-1635921051), SlotState.getLevelOf(state, (byte) 44), state.getTarget(2146489380), (byte) -115);
                this.primarySound.tick((byte) -94);
            }

            if (null != this.secondarySound) {
                if (flag <= 15) {
                    return;
                }
                this.secondarySound.setLevel(0, this.secondarySound.getValue(-1261373714), SlotState.getLevelOf(state, (byte) 11), state.getTarget(2131773992), (byte) -33);
                this.secondarySound.tick((byte) -23);
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.aa(" + ')');
        }
    }

    /**
     * Takes the sound's node out of FrameState.frames but leaves the field that refers to the
     * sound unchanged.
     */
    void stopSound(Actor3 actor) {
        if (null != actor && actor.getCurrent((byte) 2) != null) {
            FrameState.frames.releaseNode(actor.getCurrent((byte) 2));
        }

    }

    void requeueSelf() {
        soundQueue.linkLast(this);
    }

    void updateLocation() {
        if (null == this.definition) {
        } else {
            SlotState codec = this.definition.state;
            SlotState state = codec;

            if (null != this.primarySound) {
                this.primarySound.setLevel(0, this.primarySound.getValue(-1184694118), SlotState.getLevelOf(state, (byte) 13), state.getTarget(2142572156), (byte) -69);
                this.primarySound.tick((byte) -92);
            }

            if (null != this.secondarySound) {
                this.secondarySound.setLevel(0, this.secondarySound.getValue(-1913397310), SlotState.getLevelOf(state, (byte) 12), state.getTarget(2140970737), (byte) -120);
                this.secondarySound.tick((byte) -49);
            }

        }
    }

    /**
     * Both branches return the inherited toString result.
     */
    public static String describe(AmbientSoundEffectNode node) {
        if (node == null) {
            return node.toStringBase();
        } else {
            return node.toStringSuper();
        }
    }

    public static String describeStatic(AmbientSoundEffectNode node) {
        if (node == null) {
            node.getDistanceAlt();
        }
        return node.toStringSuper();
    }

    abstract int getBalance();

    abstract int getPitch();

    abstract int getTileY();

    abstract int getVolume(int value);

    /**
     * Does anything only when flag is below 36. Every caller here passes a value that qualifies
     * (3, -39, -102, -113), and the release happens only if the sound still has a current node.
     */
    void releaseSound(Actor3 actor, byte flag) {
        try {
            if (null != actor) {
                if (flag >= 36) {
                    return;
                }
                if (actor.getCurrent((byte) 2) != null) {
                    FrameState.frames.releaseNode(actor.getCurrent((byte) 2));
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.at(" + ')');
        }
    }

    int getPlaneRaw(int none) {
        try {
            return 1733861533 * this.plane;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "cy.bc(" + ')');
        }
    }

    /**
     * Returns -1 when there is no definition, so callers can test for a missing main sound without
     * a null check.
     */
    int getSoundIdValue() {
        return this.definition != null ? 395851983 * this.definition.timeout : -1;
    }

    // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
    public void unlink() {
    }

    /**
     * Each of these position and size accessors returns 0 whatever guard value it is given.
     */
    public int getStartX(int guard) {
        return 0;
    }

    public int getStartY(int guard) {
        return 0;
    }

    public int getEndX(int guard) {
        return 0;
    }

    public int getEndY(byte guard) {
        return 0;
    }

    public int getWidth(int guard) {
        return 0;
    }

    public int getHeight(byte guard) {
        return 0;
    }

    public int getPlaneDelta(int guard) {
        return 0;
    }
}
