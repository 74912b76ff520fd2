/*
 * Holds one actor's animation playback state: an animation id, the ModelData sequence looked up
 * for it, and a frame index, frame offset, frame counter and frame delay. Each int field is
 * written through one multiplier and read back through another, so only the methods here give
 * meaningful values, while the copy methods move raw values unchanged. setAnimationId and reset
 * change the animation and then post RuneLite's AnimationChanged event for the attached actor, or
 * mark the actor for a later update. The class also carries unrelated static helpers that write
 * LoginState fields, push values onto ScriptState stacks and convert table values from fixed
 * point.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class LocationInfo {
    /**
     * Actor that animation-change events are reported for; when null, fireAnimationChanged does
     * nothing.
     */
    public Actor2 actor;
    /**
     * Result of ObjectDefinitions.lookup for the current id, or null when no animation is set;
     * most readiness and delay checks test this before anything else.
     */
    ModelData sequence;

    /**
     * Written as id * 1113834101 and read as -126452259 times the field. The stored value
     * -1113834101 is what that write gives for id -1.
     */
    int animationId;
    /**
     * Written with multiplier -2108111667 and read with -1533753339; a stored 2108111667 is what
     * the write gives for frame -1.
     */
    int frameIndex;
    int frameCounter;
    int frameDelay;
    int frameOffset;

    public static final int SPEED_LIMIT = 30;
    /**
     * Shared instance built by the no-argument constructor, so it starts with no sequence,
     * animation id -1 and frame -1.
     */
    public static final LocationInfo EMPTY = new LocationInfo();
    /**
     * Same 65536 divisor that fixedToDouble writes as a literal.
     */
    static final int FIXED_POINT_ONE = 65536;


    /**
     * The check argument is ignored; the result is null when no animation is set.
     */
    public ModelData getSequence(byte check) {
        try {
            return this.sequence;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.af(" + ')');
        }
    }

    public static boolean hasSequence(LocationInfo info) {
        return info.sequence != null;
    }

    public int getAnimationId() {
        return -126452259 * this.animationId;
    }

    /**
     * Only the frame index and counter change; offset and delay keep their stored values.
     */
    void setFrameState(int frame, int counter, int check) {
        this.frameIndex = frame * -2108111667;
        this.frameCounter = counter * -341713427;
    }

 

    /**
     * True only when a sequence is loaded, but a check of 395851983 or less then throws
     * IllegalStateException; hasPendingDelay and isFrameDelayInRange pass values above that bound.
     */
    public boolean hasAnimation(int check) {
        try {
            boolean loaded;
            if (this.sequence != null) {
                if (check <= 395851983) {
                    throw new IllegalStateException();
                }
                loaded = true;
            } else {
                loaded = false;
            }
            return loaded;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.aj(" + ')');
        }
    }

    
    /**
     * Clears only the counter; frame index, offset and delay are left as they are.
     */
    public static void resetCounterOf(LocationInfo info, short check) {
        if (info == null) {
            info.resetFrameIndex(check);
            return;
        }

        try {
            info.frameCounter = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.au(" + ')');
        }
    }

    public void resetCounter() {
        this.frameCounter = 0;
    }

    
    public void setAnimation(int id) {
        this.setAnimationId(id, (byte)-87);
    }

    public int getAnimId() {
        return -126452259 * this.animationId;
    }

    /**
     * Copies the raw stored forms, so dest reads back exactly the values src reads, and both then
     * refer to the same sequence object.
     */
    public static void copyState(LocationInfo dest, LocationInfo src) {
        if (dest == null) {
            dest.getFrameCounter();
        }

        dest.sequence = src.sequence;
        dest.animationId = src.animationId * 1;
        dest.frameOffset = 1 * src.frameOffset;
        dest.frameIndex = src.frameIndex * 1;
        dest.frameCounter = src.frameCounter * 1;
        dest.frameDelay = 1 * src.frameDelay;
    }

    int getFrameCounter() {
        return -1420883995 * this.frameCounter;
    }

    
    /**
     * Argument order is frame, offset, counter; all three are written and delay is left alone.
     */
    public void setFrame(int frame, int offset, int counter) {
        this.setFrameStateAll(frame, offset, counter, -1794534229);
    }

    public int getFrameOffset(byte check) {
        try {
            return -347516733 * this.frameOffset;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.al(" + ')');
        }
    }

    public static void setDelayOf(LocationInfo info, int delay, int check) {
        if (info == null) {
            info.setFrameDelayAlt(delay, delay);
        }

        try {
            info.frameDelay = delay * 621698019;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ab(" + ')');
        }
    }

    /**
     * Acts only when FloorCurve.loadTable returns true: it then sets LoginState.resetPending and
     * zeroes both LoginState counters, provided check is above 1; otherwise it throws
     * IllegalStateException.
     */
    static void resetStaticState(byte check) {
        try {
            if (FloorCurve.loadTable(161387091)) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }

                LoginState.resetPending = true;
                LoginState.delayTicks = 0;
                LoginState.delayCounter = 0;
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ai(" + ')');
        }
    }

    /**
     * Writing 0 straight into the fields is correct because 0 times any multiplier is 0, so no
     * encoding step is needed.
     */
    public void resetFrame(byte check) {
        try {
            this.frameIndex = 0;
            this.frameOffset = 0;
            this.frameCounter = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ag(" + ')');
        }
    }

    /**
     * True only when a sequence is loaded and the delay (read as 167625163 times the field) is
     * above 0 and below limit. With delay 3 and limit 5 the result is true; delay 0 or delay 5
     * gives false. A check of -242258344 throws instead.
     */
    public boolean hasPendingDelay(int limit, int check) {
        try {
            if (!this.hasAnimation(1746803274)) {
                return false;
            } else if (check == -242258344) {
                throw new IllegalStateException();
            } else if (167625163 * this.frameDelay <= 0) {
                return false;
            } else if (check == -242258344) {
                throw new IllegalStateException();
            } else if (this.frameDelay * 167625163 < limit) {
                if (check == -242258344) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ap(" + ')');
        }
    }

    public static int getFrameCounterOf(LocationInfo info) {
        return -1420883995 * info.frameCounter;
    }

    /**
     * True when no sequence is set or the sequence reports ready; a ready sequence with check at
     * or below -787004677 throws IllegalStateException.
     */
    public boolean checkSequenceReady(int check) {
        try {
            if (null != this.sequence) {
                if (!this.sequence.isReady(-1091763943)) {
                    return false;
                }

                if (check <= -787004677) {
                    throw new IllegalStateException();
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.aw(" + ')');
        }
    }

    /**
     * A negative id resets to id -1, no sequence and frame -1. A new non-negative id stores the
     * id, looks up its sequence and clears the delay. A repeated id changes nothing. In every case
     * that does not throw, the change event fires at the end.
     */
    public void setAnimationId(int id, byte check) {
        try {
            if (id >= 0) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                if (-126452259 * this.animationId != id) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    this.animationId = id * 1113834101;
                    // The sequence is replaced before any frame check, so later methods see the
                    // new sequence's frames and delays.
                    this.sequence = ObjectDefinitions.lookup(id, -609574997);
                    this.frameDelay = 0;
                    // Frame -1 marks the cleared state, so starting from it moves to frame 0.
                    // Switching between two animations keeps the current frame, offset and
                    // counter; for example, setAnimationId(5) on a fresh instance leaves frame 0.
                    if (-1 == this.frameIndex * -1533753339) {
                        if (check == 1) {
                            this.fireAnimationChanged(id);
                            return;
                        }

                        this.frameIndex = 0;
                    }
                }
            } else {
                this.animationId = -1113834101;
                this.sequence = null;
                this.frameIndex = 2108111667;
            }

            // Fires even when the id was unchanged.
            this.fireAnimationChanged(id);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.aq(" + ')');
        }
    }

    /**
     * The id argument is not read. When Actor2.deferEvents is set, the method ORs bit 2 into the
     * actor's updateFlags instead of posting the event through the client callbacks.
     */
    public void fireAnimationChanged(int id) {

        if (actor == null) {
            return;
        }
        if (!Actor2.deferEvents) {
            AnimationChanged animationChanged = new AnimationChanged();
            animationChanged.setActor(actor);
            ClientHolder.client.getCallbacks().post(animationChanged);
        } else {
            this.actor.updateFlags |= 2;
        }
    }

    /**
     * Same writes as setFrameState.
     */
    void restoreFrameState(int frame, int counter, int check) {
        try {
            this.frameIndex = frame * -2108111667;
            this.frameCounter = counter * -341713427;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.as(" + ')');
        }
    }

   
    public static void copyStateFrom(LocationInfo dest, LocationInfo src) {
        if (dest == null) {
            dest.clearFrameIndices();
        }

        dest.sequence = src.sequence;
        dest.animationId = src.animationId * 1;
        dest.frameOffset = 1 * src.frameOffset;
        dest.frameIndex = src.frameIndex * 1;
        dest.frameCounter = src.frameCounter * 1;
        dest.frameDelay = 1 * src.frameDelay;
    }

    /**
     * For a sequence that is not grouped, the frame is picked from [0, frames.length) and the
     * offset from [0, frameDelays[frame]). For a grouped one, only the frame is picked, from [0,
     * frameCount), and the offset is kept. Without a sequence nothing changes.
     */
    public void randomizeFrame(int check) {
        try {
            if (null != this.sequence) {
                if (!this.sequence.isGrouped((byte)-21)) {
                    if (check >= 2006981893) {
                        throw new IllegalStateException();
                    }

                    // Math.random() is below 1 and the cast truncates, so with 4 frames a draw of
                    // 0.6 gives frame 2.
                    this.frameIndex = (int)(Math.random() * (double)this.sequence.frames.length) * -2108111667;
                    // Reads the frame index just written, so the offset is bounded by the new
                    // frame's delay; for example, a delay of 5 and a draw of 0.5 give offset 2.
                    this.frameOffset = (int)(Math.random() * this.sequence.frameDelays[this.frameIndex * -1533753339]) * -1162616853;
                } else {
                    this.frameIndex = (int)(Math.random() * ModelData.frameCount(this.sequence, -1277029411)) * -2108111667;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ad(" + ')');
        }
    }

    /**
     * Same raw copy as copyState, without the static null test.
     */
    public void copyFrom(LocationInfo other) {
        this.sequence = other.sequence;
        this.animationId = other.animationId * 1;
        this.frameOffset = 1 * other.frameOffset;
        this.frameIndex = other.frameIndex * 1;
        this.frameCounter = other.frameCounter * 1;
        this.frameDelay = 1 * other.frameDelay;
    }

    void setFrameDelay(int delay) {
        this.frameDelay = delay * 621698019;
    }

    void setFrameIndices(int frame, int offset, int counter) {
        this.frameIndex = frame * -2108111667;
        this.frameOffset = -1162616853 * offset;
        this.frameCounter = counter * -341713427;
    }

    public int getAnimationIdValue(int check) {
        try {
            return -126452259 * this.animationId;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ac(" + ')');
        }
    }


    /**
     * frameOffset is not assigned and stays 0; the other fields take the stored forms for id -1
     * and frame -1.
     */
    public LocationInfo() {
        this.animationId = -1113834101;
        this.sequence = null;
        this.frameIndex = 2108111667;
        this.frameCounter = 0;
        this.frameDelay = 0;
    }

    int getFrameCounterValue(byte check) {
        try {
            return -1420883995 * this.frameCounter;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ak(" + ')');
        }
    }

    public int getFrameIndex(byte check) {
        return -1533753339 * this.frameIndex;
    }

  
    public int getFrameIndexValue() {
        return -1533753339 * this.frameIndex;
    }

    /**
     * Goes through setAnimationId(-1), so the sequence is dropped, the frame becomes -1 and the
     * change event fires, while offset, counter and delay keep their values.
     */
    public void reset() {
        resetAnimation(this, -326916509);
    }

    public void reset(byte unused) {
        reset();
    }

  

    void setFrameStateAll(int frame, int offset, int counter, int check) {
        try {
            this.frameIndex = frame * -2108111667;
            this.frameOffset = -1162616853 * offset;
            this.frameCounter = counter * -341713427;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ao(" + ')');
        }
    }


    int getFrameCounterRaw() {
        return -1420883995 * this.frameCounter;
    }

    public void clearFrameState() {
        this.frameIndex = 0;
        this.frameOffset = 0;
        this.frameCounter = 0;
    }

  
    public boolean hasPendingDelayAt(int limit) {
        return this.hasPendingDelay(limit, 1657192177);
    }

    public void clearFrameIndices() {

        this.frameIndex = 0;
        this.frameOffset = 0;
        this.frameCounter = 0;
    }

    /**
     * Same state changes as setAnimationId but without guard checks and without firing any change
     * event.
     */
    public void setAnimationSafe(int id) {
        if (id >= 0) {
            if (-126452259 * this.animationId != id) {
                this.animationId = id * 1113834101;
                this.sequence = ObjectDefinitions.lookup(id, -609574997);
                this.frameDelay = 0;
                if (-1 == this.frameIndex * -1533753339) {
                    this.frameIndex = 0;
                }
            }
        } else {
            this.animationId = -1113834101;
            this.sequence = null;
            this.frameIndex = 2108111667;
        }

    }

    /**
     * Returns the string form of the handle's url field.
     */
    public static String sequenceToString(ArchiveHandle handle) {
        return handle.url.toString();
    }

  
    public void clearCounter() {
        this.frameCounter = 0;
    }

    /**
     * Returns the decoded delay, read with the same multiplier that hasPendingDelay uses.
     */
    public static int getFrameDelayOf(LocationInfo info, short check) {
        if (info == null) {
            return info.getFrameOffsetValue(check);
        }

        try {
            return 167625163 * info.frameDelay;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ah(" + ')');
        }
    }

  
    void setFrameDelayValue(int delay) {
        this.frameDelay = delay * 621698019;
    }

    public int getFrameIndexRaw(byte check) {
        try {
            return -1533753339 * this.frameIndex;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.am(" + ')');
        }
    }

   
    /**
     * Same test as hasPendingDelay with no check guard: a sequence must be loaded and the delay
     * must be above 0 and below limit.
     */
    public boolean isFrameDelayInRange(int limit) {
        if (!this.hasAnimation(612006155)) {
            return false;
        } else if (167625163 * this.frameDelay <= 0) {
            return false;
        } else {
            return this.frameDelay * 167625163 < limit;
        }
    }

    /**
     * Having no sequence counts as complete; otherwise the sequence's isReady result is returned.
     */
    public boolean isSequenceComplete() {
        if (null == this.sequence) {
            return true;
        } else {
            return this.sequence.isReady(-1590971048);
        }
    }

    void setFrameStateRaw(int frame, int offset, int counter) {
        this.frameIndex = frame * -2108111667;
        this.frameOffset = -1162616853 * offset;
        this.frameCounter = counter * -341713427;
    }

    void setFrameStateSafe(int frame, int offset, int counter) {
        this.frameIndex = frame * -2108111667;
        this.frameOffset = -1162616853 * offset;
        this.frameCounter = counter * -341713427;
    }


    /**
     * Raw copy of all six fields; the check argument is ignored.
     */
    public void copyFromState(LocationInfo other, int check) {
        try {
            this.sequence = other.sequence;
            this.animationId = other.animationId * 1;
            this.frameOffset = 1 * other.frameOffset;
            this.frameIndex = other.frameIndex * 1;
            this.frameCounter = other.frameCounter * 1;
            this.frameDelay = 1 * other.frameDelay;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.an(" + ')');
        }
    }

    void setFrameAndCounter(int frame, int counter) {
        this.frameIndex = -2108111667 * frame;
        this.frameCounter = counter * -341713427;
    }


    public boolean isSequenceLoaded() {
        return this.sequence != null;
    }

    
    void setFrameAndCounterAlt(int frame, int counter) {
        this.frameIndex = -2108111667 * frame;
        this.frameCounter = counter * -341713427;
    }

    void setFrameAndCounterRaw(int frame, int counter) {
        this.frameIndex = -2108111667 * frame;
        this.frameCounter = counter * -341713427;
    }


    /**
     * Same random frame and offset choice as randomizeFrame, without the check guard.
     */
    public void randomizeFrameIndex() {
        if (null != this.sequence) {
            if (!this.sequence.isGrouped((byte)89)) {
                this.frameIndex = (int)(Math.random() * (double)this.sequence.frames.length) * -2108111667;
                this.frameOffset = (int)(Math.random() * this.sequence.frameDelays[this.frameIndex * -1533753339]) * -1162616853;
            } else {
                this.frameIndex = (int)(Math.random() * ModelData.frameCount(this.sequence, -1848979653)) * -2108111667;
            }
        }
    }

  
    /**
     * Divides the ChatEntry.lookupTable entry by 65536.0, reading it as a value with 16 fractional
     * bits; for example, an entry of 98304 gives 1.5.
     */
    public static double fixedToDouble(int value, int check) {
        try {
            return (double) ChatEntry.lookupTable(value, -1381324216) / 65536.0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.af(" + ')');
        }
    }

    /**
     * A null type throws IllegalStateException; the message-bearing form is used only when check
     * is below 1. A value of the wrong class fails its cast with ClassCastException, which the
     * catch wraps.
     */
    static void pushValueOfType2(ArrayKind type, Object value, byte check) {
        try {
            if (type == null) {
                if (check >= 1) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalStateException("pushValueOfType() failure - null baseVarType");
                }
            } else {
                // Each case first updates that stack's pointer field in place and then stores at
                // the slot one below the pointer's read value. Type ids other than 0, 1 and 3 are
                // rejected.
                switch(-959909171 * type.typeId) {
                    case 0:
                        ScriptState.stringStack[(Record.stackPointer -= 132510057) * -316255961 - 1] = value;
                        break;
                    case 1:
                        ScriptState.longStack[(ObjectStackPointer.longPointer -= 2110365151) * 618504673 - 1] = (Long)value;
                        break;
                    case 3:
                        ScriptState.intStack[(ScriptState.intPointer += 906715583) * -1782215105 - 1] = (Integer)value;
                        break;
                    default:
                        throw new IllegalStateException("pushValueOfType() failure - unsupported type");
                }

            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.cx(" + ')');
        }
    }

    public boolean isSequenceDone() {
        if (null == this.sequence) {
            return true;
        } else {
            return this.sequence.isReady(-1891862888);
        }
    }

    /**
     * Resets through setAnimationId(-1), with the same result as reset().
     */
    public static void resetAnimation(LocationInfo info, int check) {
        if (info == null) {
            info.setFrameOffset(check);
        }

        try {
            info.setAnimationId(-1, (byte)-40);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.az(" + ')');
        }
    }

  
    /**
     * Writes only the offset, through the -1162616853 multiplier.
     */
    public void setFrameOffset(int offset) {
        this.frameOffset = offset * -1162616853;
    }

    public void resetFrameIndex(short check) {
        try {
            this.frameIndex = 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.au(" + ')');
        }
    }


    /**
     * Reads the offset with the same multiplier as getFrameOffset.
     */
    public int getFrameOffsetValue(short check) {
        try {
            return -347516733 * this.frameOffset;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ah(" + ')');
        }
    }

    /**
     * The check argument is ignored; the delay is written with the multiplier the delay readers
     * expect.
     */
    void setFrameDelayAlt(int delay, int check) {
        try {
            this.frameDelay = delay * 621698019;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "qw.ab(" + ')');
        }
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public int frameCount;

 /**
  * Returns 0 without reading any field; the stored animation id is available only through
  * getAnimationId and its variants.
  */
 public int getId(int guard) {
  return 0;
 }

 public boolean isPlaying(int guard) {
  return false;
 }

 public void setId(int sequenceId, byte guard) {
 }

 public void setSequence(int id, byte guard) {
 }

 public boolean isDelayed(int value, int guard) {
  return false;
 }

 public int getFrame(byte guard) {
  return 0;
 }

 /**
  * Returns null and reads no state.
  */
 public LocationInfo getSequenceDefinition(byte guard) {
  return null;
 }

 public static int getElapsed(LocationInfo loc, short guard) {
  return 0;
 }

 public boolean isActive(int guard) {
  return false;
 }

 public static void stop(Object actionAnimation, int guard) {
 }

 public static void replay(Animation animation, short guard) {
 }

 public static void pushValue(ArrayKind kind, Object val, byte guard) {
 }

 public void clear() {
 }

 public void update(int value, byte guard) {
 }

 public static void sendCode(byte guard) {
 }

 public ModelData peekJob(byte guard) {
  return null;
 }

 public void clearQueue(byte guard) {
 }

 public boolean hasEntry(int guard) {
  return false;
 }

 public void enqueue(int sequenceId, byte guard) {
 }

 public Definition getDefinition(byte guard) {
  return null;
 }

 public boolean isId(int value, int guard) {
  return false;
 }

 public ModelData getFrames(byte guard) {
  return null;
 }

 public ModelData getModel(byte guard) {
  return null;
 }

 public int getRunIndex(byte guard) {
  return 0;
 }

 public int getRunOffset(byte guard) {
  return 0;
 }

 public int getLineIndex(byte guard) {
  return 0;
 }

 public void setPosition(int idxRunLocal, int pathRemain, int idxMetaLine, int guard) {
 }

 /**
  * Does nothing; no field is written.
  */
 public static void setElapsed(LocationInfo loc, int elapsed, int guard) {
 }

 public void setRunAndLine(int idxRunLocal, int idxMetaLine, int guard) {
 }

 public ModelData getModelData(byte guard) {
  return null;
 }

 public int getLoopCount(byte guard) {
  return 0;
 }

 public static void setSequenceProgress(LocationInfo state, int sequenceProgress, int guard) {
 }

 /**
  * Returns 0 without reading the given instance.
  */
 public static int getSequenceProgress(LocationInfo state, short guard) {
  return 0;
 }

 public boolean usesFrame(int frame, int guard) {
  return false;
 }

 public void restart(byte guard) {
 }
}
