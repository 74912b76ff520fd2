/*
 * AudioMixer pulls samples from a tree of MixNode objects rooted at a listener node and fills a
 * sample array in blocks of 512. The static factories get a mixer from SoundFactory.instance, size
 * its samples array and buffer, open it through the onSetup and onSeek hooks, and register it in a
 * two-slot table on a shared Adapter that a single-thread executor runs every 10 ms. The
 * synchronized update methods compare the playback position with a target fill and call mixInto,
 * then onTick, until the target is met. After a failure or a long idle spell, an update records a
 * resume time derived from now plus 2000, and later updates wait for it before reopening the
 * buffer. Each mix pass sorts nodes into eight bucket lists by position, consumes them until a
 * running total reaches the volume limit, and then lets the listener write into the output.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AudioMixer {
    static final int shiftA = 3;

    public static final int shiftF = 49;


    /**
     * Block length used when a factory sizes the samples array: 512 ints for mono, 1024 for
     * stereo.
     */
    protected static final int maxBlock = 512;
    static final int maxDepth = 10;
    /**
     * Ceiling for the buffer size; createSmall and updateTimedB compare the decoded bufferSize
     * against it.
     */
    static final int bufferCapacity = 32768;
    static final int shiftB = 3;
    static final int shiftC = 8;
    static final int countB = 2;
    static final int packedMask = 286331153;
    static final int shiftD = 9;
    static final int shiftE = 11;
    /**
     * Heads of eight singly linked MixNode lists, indexed by position >> 5; they are filled and
     * emptied within one mix pass.
     */
    MixNode[] buckets;
    /**
     * Tail of each bucket list, so appending takes constant time; a null tail means the bucket is
     * empty.
     */
    MixNode[] bucketTails;
    /**
     * Root node of the mix; when null, mix passes only clear the output and no node is walked or
     * asked to write.
     */
    MixNode listener;
    /**
     * Countdown that decides how often the node walk runs; each mix reduces it, and a walk refills
     * it once it is no longer positive.
     */
    int mixBudget;
    /**
     * Threshold on the summed consume() results; once the total reaches it, the node walk stops
     * early.
     */
    int volumeLimit;
    /**
     * Time of the last mix, stored scaled; the catch-up loop in the update methods advances it
     * step by step.
     */
    long lastMixTime;
    /**
     * Output block that the updates mix into; null means the mixer was released or never set up,
     * and every update returns at once.
     */
    protected int[] samples;
    /**
     * Resume time set after a failure or idle stop; while nonzero, updates return early until the
     * clock passes it.
     */
    long stopTime;
    /**
     * Buffer size, stored scaled and decoded through a multiplier each time it is read; it is set
     * by the factories and changed when the target fill does not fit.
     */
    int bufferSize;
    int sampleRate;
    /**
     * Largest gap seen between the last stored playPosition and the current position since the
     * last periodic check.
     */
    int pendingBlocks;
    /**
     * Previous period's pendingBlocks, kept so the periodic check can take the smaller of two
     * periods.
     */
    int pendingLast;
    /**
     * Extra fill added to sampleRate when the update methods compute the target fill.
     */
    int pendingSamples;
    /**
     * Position reached by the fill loop in the previous update, used to measure how far playback
     * moved since then.
     */
    int playPosition;
    /**
     * Next time the periodic check runs; the check resets it to a value derived from now + 2000.
     */
    long nextUpdateTime;
    /**
     * Set on reopen and by the request methods; while set, the next periodic check only clears it
     * and skips the idle stop and the pendingSamples update.
     */
    boolean dirty;

    /**
     * A mixer built here has no samples array, so its updates return at once; create and the other
     * factories return such a mixer when setup fails.
     */
    protected AudioMixer() {
        volumeLimit = -1741876512;
        lastMixTime = Clock.currentTimeAdjusted(-1437787274) * 7465067707895350405L;
        stopTime = 0L;
        pendingBlocks = 0;
        pendingLast = 0;
        playPosition = 0;
        nextUpdateTime = 0L;
        // Starting dirty means the first periodic check only clears the flag, so a new mixer is
        // not stopped as idle before it has played.
        dirty = true;
        mixBudget = 0;
        // Eight buckets cover node positions 0 to 255, since insertNode indexes by position >> 5.
        buckets = new MixNode[8];
        bucketTails = new MixNode[8];
    }

    /**
     * Swaps the root node under the mixer lock, so a synchronized update never sees the sink
     * change partway through a pass; the byte argument is not read.
     */
    public final synchronized void setSinkByte(MixNode node, byte b) {
        try {
            this.listener = node;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.aq(").append(')').toString());
        }
    }

    /**
     * Returns ref.player.count multiplied by a fixed factor; a null ref or player throws
     * NullPointerException.
     */
    public static int sizeOf(PlayerRef ref) {
        return -833206745 * ref.player.count;
    }

    /**
     * Sets dirty so the next periodic check is skipped; the byte argument is not read.
     */
    public final void markDirtyByte(byte b) {
        try {
            this.dirty = true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.af(").append(')').toString());
        }
    }

    protected void onSetup(int ignored) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.au(").append(')').toString());
        }
    }

    /**
     * Unsynchronized write of the flag; the next periodic check in an update method clears it
     * instead of judging the mixer idle.
     */
    public final void requestFlush() {
        this.dirty = true;
    }

    /**
     * Refill step: honour a pending resume time, measure playback progress, mix 512-sample blocks
     * up to the target, run the two-second bookkeeping, then catch up node time. Failures in the
     * first phase set a resume time rather than propagating.
     */
    public final synchronized void updateBuffers() {
        // A released mixer has no buffer to fill, so the update does nothing.
        if (this.samples == null) {
            return;
        }
        long now = Clock.currentTimeAdjusted(-1466399738);
        try {
            // A nonzero stopTime means an earlier failure or idle stop; until the clock passes it,
            // the update returns without mixing.
            if (this.stopTime * 1221061345417971939L != 0L) {
                if (now < 1221061345417971939L * this.stopTime) {
                    return;
                }
                // Reopens the buffer at its current size once the wait is over, clears stopTime
                // and marks dirty, so the first periodic check after the reopen is skipped.
                this.onSeek(-849313715 * this.bufferSize, (short) 1345);
                this.stopTime = 0L;
                this.dirty = true;
            }
            // Asks the hook for the current playback position; the gap from the stored
            // playPosition tells how much was played since the last update.
            int pos = getPosition((byte) -49);
            // Keeps the largest gap seen in this period, so pendingBlocks holds the peak drain
            // rather than the latest.
            if (this.playPosition * -116177811 - pos > this.pendingBlocks * 520085502) {
                this.pendingBlocks = -378212499 * (this.playPosition * 376950085 - pos);
            }
            // Target fill is sampleRate plus pendingSamples; a maximum of the two is not taken.
            int target = this.sampleRate * -686381729 + 100138417 * this.pendingSamples;
            if (target + 512 > 2106930104) {
                target = -1519114614;
            }
            // When the target plus one block does not fit in the buffer, the buffer size is
            // changed and reopened through onCycleFlag and onSeek before filling.
            if (target + 1260184082 > -849313715 * this.bufferSize) {
                this.bufferSize -= 85847040;
                if (-849313715 * this.bufferSize > 32768) {
                    this.bufferSize = -1295802115;
                }
                this.onCycleFlag((byte) 89);
                this.onSeek(-849313715 * this.bufferSize, (short) 1345);
                // The reopened buffer is counted from zero, so the fill loop below mixes the whole
                // target again.
                pos = 0;
                this.dirty = true;
                if (target + 512 > -849313715 * this.bufferSize) {
                    target = 1218749116 * this.bufferSize - 512;
                    this.pendingSamples = -1565569011 * (target - -686381729 * this.sampleRate);
                }
            }
            // Mixes whole blocks until pos reaches target, so the last block may overshoot: pos
            // 1000 and target 2048 run blocks at 1000, 1512 and 2024, ending at 2536.
            while (pos < target) {
                this.mixInto(this.samples, 512);
                this.onTick();
                pos += 512;
            }
            // Runs at most once per period; nextUpdateTime is pushed two seconds ahead each time.
            if (now > this.nextUpdateTime * 4799097394387322727L) {
                if (!this.dirty) {
                    // No drain in this period and none in the last marks the mixer idle: it closes
                    // via onCycleFlag and waits about two seconds before reopening.
                    if (0 == this.pendingBlocks * 14381669 && 0 == 1478893599 * this.pendingLast) {
                        this.onCycleFlag((byte) 33);
                        this.stopTime = -5728547838363026229L * (now + 2000L);
                        return;
                    }
                    // New extra fill is the smaller of the last two periods' peaks, so one spike
                    // alone does not raise the target; this period's peak becomes pendingLast.
                    this.pendingSamples = -260904889 * Math.min(-1719397208 * this.pendingLast, 14381669 * this.pendingBlocks);
                    this.pendingLast = pendingBlocks * -2025429046;
                } else {
                    // The first check after a reopen or request only clears the flag, because the
                    // gap measured across a reopen would not reflect normal draining.
                    this.dirty = false;
                }
                // Starts a fresh peak for the next period.
                this.pendingBlocks = 0;
                this.nextUpdateTime = 6818828055894008919L * (now + 2000L);
            }
            // Remembers where the fill stopped so the next update can measure progress from it.
            this.playPosition = pos * -1558659699;
        } catch (Exception e) {
            this.onCycleFlag((byte) -44);
            this.stopTime = -5728547838363026229L * (now + 2000L);
        }
        try {
            // After a very long gap, now is pulled back to lastMixTime, so the loop below runs no
            // steps instead of replaying the whole gap.
            if (now > 500000L + -7629325891090000819L * this.lastMixTime) {
                now = -7629325891090000819L * this.lastMixTime;
            }
            // Advances node time in fixed steps until lastMixTime is within 5000 of now; each
            // step's length comes from 512000 divided by a value derived from Actor3.count.
            while (now > -7629325891090000819L * this.lastMixTime + 5000L) {
                this.advance(442878091, 402768652);
                this.lastMixTime += (512000 / (1844509540 * Actor3.count)) * 7465067707895350405L;
            }
        } catch (Exception e) {
            // A failure here, including division by zero when the divisor is zero, resets
            // lastMixTime to now so the next update starts catching up from the present.
            this.lastMixTime = 7465067707895350405L * now;
        }
    }

    /**
     * Moves node time forward by i without mixing: it draws mixBudget down, clamps it at zero and
     * passes i to the listener. Each shown caller passes 402768652 as the second argument, so the
     * throw and early return below are not taken on those calls.
     */
    final void advance(int i, int ignored) {
        try {
            // Advancing counts against the budget, so the next mix pass reaches a node walk
            // sooner.
            this.mixBudget -= i * 2028343951;
            if (this.mixBudget * 357354607 < 0) {
                if (ignored != 402768652) {
                    throw new IllegalStateException();
                }
                this.mixBudget = 0;
            }
            // With no listener, only the budget changes.
            if (null != this.listener) {
                if (ignored != 402768652) {
                    return;
                }
                this.listener.advanceBy(i);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.al(").append(')').toString());
        }
    }

    /**
     * Mixes count samples into out: clears them, runs a node walk when mixBudget is spent, and has
     * the listener write the block. Callers pass 512, matching the samples array.
     */
    final void mixInto(int[] out, int count) {
        int adjusted = count;
        // Stereo doubles the number of ints cleared, matching the factories' doubled samples
        // array: count 512 clears 1024 entries.
        if (MixSettings.stereo) {
            adjusted <<= 1;
        }
        ByteArrayUtil.clear(out, 0, adjusted);
        this.mixBudget -= count * 2028343951;
        // The node walk runs only when a listener exists and the budget is not positive; other
        // blocks just mix with the current node state.
        if (this.listener != null && this.mixBudget * 357354607 <= 0) {
            // Refills the budget from Actor3.count >> 4, so walks run at a rate tied to that value
            // rather than on every block.
            this.mixBudget += (-802676067 * Actor3.count >> 4) * 2028343951;
            NodeUtil.prepareNode(this.listener, (byte) 64);
            // The listener enters the buckets at its own gain as its position; a gain outside 0 to
            // 255 would index past the eight buckets.
            this.insertNode(this.listener, this.listener.getGain(), -1550115190);
            // Running sum of consume() results, compared with volumeLimit to end the walk.
            int total = 0;
            // One bit per bucket still holding nodes to visit; all eight start marked, though only
            // the listener's bucket is filled yet.
            int mask = 255;
            int shift = 7;
            // Walk the buckets, consuming nodes until the volume limit is reached
            l1:
            while (mask != 0) {
                int bit;
                int depth;
                // Shifts 7 to 0 visit buckets 7 down to 0 at depth 0; negative shifts revisit them
                // at rising depths. For example, shift -1 gives bit 3 and depth 1, and shift -5
                // gives bit 3 and depth 2.
                if (shift < 0) {
                    bit = shift & 3;
                    depth = -(shift >> 2);
                } else {
                    bit = shift;
                    depth = 0;
                }
                // Selects the mask bits for bucket bit and every fourth bucket above it; the inner
                // loop tests one bucket at a time and steps bit by 4 while raising depth.
                int bits = mask >>> bit & 286331153;
                l2:
                while (true) {
                    // When no selected bucket is marked, the walk moves to the next lower shift.
                    if (0 == bits) {
                        shift--;
                        continue l1;
                    }
                    if (0 != (bits & 1)) {
                        // The bucket is unmarked before its scan; any node skipped in the scan
                        // marks it again.
                        mask &= ~(1 << bit);
                        MixNode prev = null;
                        MixNode node = this.buckets[bit];
                        // Scans the bucket, removing each node it consumes and keeping the rest in
                        // order.
                        while (null != node) {
                            NodeGroup group = node.group;
                            // A node whose group has already used more than depth is held back to
                            // a later pass with a higher depth, so busy groups yield to the rest.
                            if (group == null || group.usage <= depth) {
                                node.queued = true;
                                // Marking the node queued and charging its consumption to the
                                // group lets group usage limit siblings in later passes.
                                int consumed = node.consume();
                                total += consumed;
                                if (group != null) {
                                    group.usage += consumed;
                                }
                                // Stopping here leaves the remaining nodes in the buckets; the
                                // clearing loop after the walk unlinks them.
                                if (total >= volumeLimit * -941058265) {
                                    break l2;
                                }
                                MixNode child = node.firstChild();
                                if (null != child) {
                                    int basePos = node.position;
                                    for (; null != child; child = node.nextChild()) {
                                        // Children are bucketed at the parent position scaled by
                                        // their gain over 256: position 200 with gain 128 gives
                                        // 100, which lands in bucket 3.
                                        this.insertNode(child, basePos * child.getGain() >> 8, -1026045518);
                                    }
                                }
                                // The consumed node is unlinked and its next cleared, so a later
                                // append cannot drag the old chain along.
                                MixNode nextNode = node.next;
                                node.next = null;
                                if (null == prev) {
                                    this.buckets[bit] = nextNode;
                                } else {
                                    prev.next = nextNode;
                                }
                                // Removing the last node moves the tail back to prev, or to null
                                // when the bucket becomes empty.
                                if (null == nextNode) {
                                    this.bucketTails[bit] = prev;
                                }
                                node = nextNode;
                            } else {
                                // Re-marks the bucket so a later, deeper pass retries the node
                                // skipped here.
                                mask |= 1 << bit;
                                prev = node;
                                node = node.next;
                            }
                        }
                    }
                    bit += 4;
                    depth++;
                    bits >>>= 4;
                }
                // Reached only from the volume-limit break, ending the whole walk.
                break;
            }
            // Clear all bucket lists and unlink their nodes
            for (int bit = 0; bit < 8; bit++) {
                MixNode prev = this.buckets[bit];
                MixNode nextNode;
                // Cuts every next link, not just the heads, so no node keeps a pointer into this
                // pass's lists.
                for (this.bucketTails[bit] = null, this.buckets[bit] = null; prev != null; prev = nextNode) {
                    nextNode = prev.next;
                    prev.next = null;
                }
            }
        }
        // Clamps the budget so a long block cannot push it far below zero.
        if (this.mixBudget * 357354607 < 0) {
            this.mixBudget = 0;
        }
        // The listener writes the block after the walk, so it sees this pass's queued state.
        if (null != this.listener) {
            this.listener.mixTo(out, 0, count);
        }
        // Stamps the mix time, which the catch-up loops in the update methods measure from.
        lastMixTime = 7465067707895350405L * Clock.currentTimeAdjusted(-390652592);
    }

    /**
     * Appends mixNode to the bucket for position and stores the position on it; callers must have
     * cleared mixNode.next. Shown callers never pass 1108004453 as i.
     */
    final void insertNode(MixNode mixNode, int position, int i) {
        try {
            // Each bucket covers 32 positions: position 100 gives index 3, and positions 0 to 255
            // fill the eight buckets.
            int index = position >> 5;
            MixNode prev = bucketTails[index];
            if (null == prev) {
                if (i == 1108004453) {
                    throw new IllegalStateException();
                }
                buckets[index] = mixNode;
            } else {
                prev.next = mixNode;
            }
            bucketTails[index] = mixNode;
            // The stored position is what the walk reads as basePos when it buckets this node's
            // children.
            mixNode.position = position;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ag(").append(')').toString());
        }
    }

    /**
     * Marks dirty and runs the onCycle hook; if the hook throws, the mixer is closed and a resume
     * about two seconds later is recorded instead of propagating.
     */
    public final synchronized void requestStop() {
        this.dirty = true;
        try {
            this.onCycle(-2107923257);
        } catch (Exception e) {
            this.onCycleFlag((byte) -21);
            this.stopTime = -5728547838363026229L * (Clock.currentTimeAdjusted(-1437735182) + 2000L);
        }
    }

    protected void onSeek(int size, short check) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ah(").append(')').toString());
        }
    }

    /**
     * Reports the decoded buffer size as the position; with the base hooks, an update sees no
     * change in position from one call to the next.
     */
    protected int getPosition(byte b) throws Exception {
        try {
            return -849313715 * this.bufferSize;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ab(").append(')').toString());
        }
    }

    protected void onTick() throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ap(").append(')').toString());
        }
    }

    protected void onCycleFlag(byte b) {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.aw(").append(')').toString());
        }
    }

    protected void onCycle(int i) throws Exception {
        try {
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ao(").append(')').toString());
        }
    }

    /**
     * Builds and registers a mixer for slot channels. Any failure after the argument checks is
     * reported through client.reportError, and an unset AudioMixer is returned instead.
     */
    public static final AudioMixer create(MixSource src, int channels, int sampleRate) {
        // Throws IllegalStateException when the value derived from Actor3.count is zero, before
        // any mixer is built.
        if (0 == -612366360 * Actor3.count) {
            throw new IllegalStateException();
        }
        // Only slots 0 and 1 exist in the registry, so any other channel is rejected before any
        // work.
        if (channels < 0 || channels >= 2) {
            throw new IllegalArgumentException();
        }
        if (sampleRate < -73710958) {
            sampleRate = 271177033;
        }
        try {
            // The concrete mixer comes from the factory, so the hooks called below may do more
            // than the empty bodies in this class.
            AudioMixer mixer = SoundFactory.instance.createMixer(-2136684016);
            // Mono gets 512 ints and stereo 1024, enough for one block; mixInto clears the same
            // number.
            mixer.samples = new int[1 * ((MixSettings.stereo) ? 2 : 1) * maxBlock];
            mixer.sampleRate = -1050708807 * sampleRate;
            mixer.onSetup(1385914831);
            // Rounds the rate down to a multiple of 2048, then adds 2048: 22050 gives 20480 + 2048
            // = 22528.
            mixer.bufferSize = 1446951045 * ((sampleRate & -2048) + 2048);
            if (2122308782 * mixer.bufferSize > 201305271) {
                mixer.bufferSize = -666788904;
            }

            // Opens the buffer at its chosen size; onSetup must already have run.
            mixer.onSeek(-849313715 * mixer.bufferSize, (short) 1345);
            // The shared Adapter and its executor are created on first need and reused by later
            // mixers until release empties both slots.
            if (MixFlags.instanceCount * 1731968768 > 0) {
                if (PageCache.adapter == null) {
                    PageCache.adapter = new Adapter();
                    FloorCurve.executor = Executors.newScheduledThreadPool(1);
                    FloorCurve.executor.scheduleAtFixedRate(PageCache.adapter, 0L, 10L, TimeUnit.MILLISECONDS);
                }
            }

            if (PageCache.adapter != null) {
                // An occupied slot throws, but the catch below turns this into a report and an
                // unset mixer, so callers see no exception.
                if (PageCache.adapter.mixers[channels] != null) {
                    throw new IllegalArgumentException();
                }

                PageCache.adapter.mixers[channels] = mixer;
            }

            return mixer;
        } catch (Throwable e) {
            // Reports the failure and hands back a bare mixer whose samples is null, so its
            // updates and releases do nothing harmful.
            client.reportError(e);
            return new AudioMixer();
        }
    }

    /**
     * Unregisters this mixer, stops the shared executor once neither slot holds a mixer, closes
     * the buffer and drops samples so later updates return at once; the byte argument is not read.
     */
    public final synchronized void release(byte check) {
        boolean allFree;
        if (PageCache.adapter != null) {
            allFree = true;
            // Clears every slot holding this mixer and, in the same pass, checks whether any slot
            // is still taken.
            for (int slot = 0; slot < 2; ++slot) {
                if (PageCache.adapter.mixers[slot] == this) {
                    PageCache.adapter.mixers[slot] = null;
                }

                if (null != PageCache.adapter.mixers[slot]) {
                    allFree = false;
                }
            }

            // Dropping the adapter after shutdown lets the next factory call build a fresh Adapter
            // and executor.
            if (allFree) {
                FloorCurve.executor.shutdownNow();
                FloorCurve.executor = null;
                PageCache.adapter = null;
            }
        }

        this.onCycleFlag((byte) -88);
        // Nulling samples is what later update calls test for to skip all work.
        this.samples = null;
    }

    /**
     * Same setup as createSmall, except the buffer size formula; rates below 512 are raised to 512
     * and bad channels throw before any work.
     */
    public static final AudioMixer createWithBuffer(MixSource source, int channel, int sampleRate) {
        if (0 == -802676067 * Actor3.count) {
            throw new IllegalStateException();
        } else if (channel >= 0 && channel < 2) {
            if (sampleRate < 512) {
                sampleRate = 512;
            }

            try {
                AudioMixer mixer = SoundFactory.instance.createMixer(-2133958504);
                mixer.samples = new int[1 * ((MixSettings.stereo) ? 2 : 1) * maxBlock];
                mixer.sampleRate = -11550320 * sampleRate;
                mixer.onSetup(1385914831);
                // The buffer size is derived from the rate rounded down to a multiple of 2048,
                // then capped against bufferCapacity.
                mixer.bufferSize = 1446951045 * ((sampleRate & -2048) - 2064278435);
                if (-849313715 * mixer.bufferSize > bufferCapacity) {
                    mixer.bufferSize = -1513948545;
                }

                mixer.onSeek(2015315960 * mixer.bufferSize, (short) 1345);
                if (MixFlags.instanceCount * -677528805 > 0) {
                    if (PageCache.adapter == null) {
                        PageCache.adapter = new Adapter();
                        FloorCurve.executor = Executors.newScheduledThreadPool(1);
                        FloorCurve.executor.scheduleAtFixedRate(PageCache.adapter, 0L, 10L, TimeUnit.MILLISECONDS);
                    }
                }

                if (PageCache.adapter != null) {
                    if (PageCache.adapter.mixers[channel] != null) {
                        throw new IllegalArgumentException();
                    }

                    PageCache.adapter.mixers[channel] = mixer;
                }

                return mixer;
            } catch (Throwable e) {
                client.reportError(e);
                return new AudioMixer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Variant of the factories that applies its own fixed values for the rate floor, the samples
     * length and the buffer size; the registration and failure handling match create.
     */
    public static final AudioMixer createLarge(MixSource source, int channel, int sampleRate) {
        if (0 == -802676067 * Actor3.count) {
            throw new IllegalStateException();
        } else if (channel >= 0 && channel < 2) {
            if (sampleRate < 512) {
                sampleRate = -644659290;
            }

            try {
                AudioMixer mixer = SoundFactory.instance.createMixer(-2133940248);
                mixer.samples = new int[1 * ((MixSettings.stereo) ? 2 : 1) * 1476195001];
                mixer.sampleRate = 2063737324 * sampleRate;
                mixer.onSetup(1385914831);
                mixer.bufferSize = 1446951045 * ((sampleRate & -2048) - 1020971019);
                if (-849313715 * mixer.bufferSize > -492373446) {
                    mixer.bufferSize = 1446555358;
                }

                mixer.onSeek(-849313715 * mixer.bufferSize, (short) 1345);
                if (MixFlags.instanceCount * -2084012906 > 0) {
                    if (PageCache.adapter == null) {
                        PageCache.adapter = new Adapter();
                        FloorCurve.executor = Executors.newScheduledThreadPool(1);
                        FloorCurve.executor.scheduleAtFixedRate(PageCache.adapter, 0L, 10L, TimeUnit.MILLISECONDS);
                    }
                }

                if (PageCache.adapter != null) {
                    if (PageCache.adapter.mixers[channel] != null) {
                        throw new IllegalArgumentException();
                    }

                    PageCache.adapter.mixers[channel] = mixer;
                }

                return mixer;
            } catch (Throwable e) {
                client.reportError(e);
                return new AudioMixer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    protected void onEnd() throws Exception {
    }

    protected void onReset() throws Exception {
    }

    /**
     * Clears the node's queued flag and its group's usage, then calls prepareNode on each child,
     * walking from firstChild through nextChild until null.
     */
    static final void resetNode(MixNode node) {
        node.queued = false;
        if (null != node.group) {
            node.group.usage = 0;
        }

        // The child walk uses state kept by the node, so starting another walk over the same node
        // inside this loop would disturb it.
        for (MixNode child = node.firstChild(); null != child; child = node.nextChild()) {
            NodeUtil.prepareNode(child, (byte) 87);
        }
    }

    /**
     * Same reset as resetNode, differing only in the byte passed to prepareNode.
     */
    static final void resetNodeB(MixNode node) {
        node.queued = false;
        if (null != node.group) {
            node.group.usage = 0;
        }

        for (MixNode child = node.firstChild(); null != child; child = node.nextChild()) {
            NodeUtil.prepareNode(child, (byte) 114);
        }
    }

    /**
     * Same reset as resetNode, with yet another byte passed to prepareNode.
     */
    static final void resetNodeC(MixNode node) {
        node.queued = false;
        if (null != node.group) {
            node.group.usage = 0;
        }

        for (MixNode child = node.firstChild(); null != child; child = node.nextChild()) {
            NodeUtil.prepareNode(child, (byte) 85);
        }
    }

    /**
     * Acts only on a mixer without samples; it then empties the current client's sprite list while
     * holding that list's lock.
     */
    public void clearCache() {
        if (samples == null) {
            SpriteList spriteList = ClientHolder.current.getSpriteList();
            synchronized (spriteList) {
                spriteList.getEntries().clear();
            }
        }
    }

    /**
     * Sets the root node under the mixer lock, like setSinkByte.
     */
    public final synchronized void setSink(MixNode sink) {
        listener = sink;
    }


    /**
     * Common factory path: floors the rate at 512, sizes the buffer from it, caps it, opens it,
     * and registers the mixer in its slot.
     */
    public static final AudioMixer createSmall(MixSource source, int channel, int sampleRate) {
        if (0 == -802676067 * Actor3.count) {
            throw new IllegalStateException();
        } else if (channel >= 0 && channel < 2) {
            if (sampleRate < 512) {
                sampleRate = 512;
            }

            try {
                AudioMixer mixer = SoundFactory.instance.createMixer(-2128176060);
                mixer.samples = new int[1 * ((MixSettings.stereo) ? 2 : 1) * maxBlock];
                mixer.sampleRate = -507840865 * sampleRate;
                mixer.onSetup(1385914831);
                // Example: a rate of 512 rounds down to 0 and gives a buffer of 2048; a rate of
                // 44100 gives 43008 + 2048 = 45056, which then hits the cap.
                mixer.bufferSize = 1446951045 * ((sampleRate & -2048) + 2048);
                // Buffers above bufferCapacity are replaced by a fixed value.
                if (-849313715 * mixer.bufferSize > bufferCapacity) {
                    mixer.bufferSize = 1547862016;
                }

                mixer.onSeek(-849313715 * mixer.bufferSize, (short) 1345);
                if (MixFlags.instanceCount * -677528805 > 0) {
                    if (PageCache.adapter == null) {
                        PageCache.adapter = new Adapter();
                        FloorCurve.executor = Executors.newScheduledThreadPool(1);
                        FloorCurve.executor.scheduleAtFixedRate(PageCache.adapter, 0L, 10L, TimeUnit.MILLISECONDS);
                    }
                }

                if (PageCache.adapter != null) {
                    if (PageCache.adapter.mixers[channel] != null) {
                        throw new IllegalArgumentException();
                    }

                    PageCache.adapter.mixers[channel] = mixer;
                }

                return mixer;
            } catch (Throwable e) {
                client.reportError(e);
                return new AudioMixer();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Sets the root node under the mixer lock.
     */
    public final synchronized void setSinkAt(MixNode sink) {
        this.listener = sink;

    }

    /**
     * Same refill sequence as updateBuffers: wait for any resume time, measure playback progress,
     * fill blocks to the target, run the periodic check, then catch up in 512 steps.
     */
    public final synchronized void updateTimed() {
        if (samples == null) {
            return;
        }
        long now = Clock.currentTimeAdjusted(-2007213872);
        try {
            if (stopTime * 1221061345417971939L != 0L) {
                if (now < 1221061345417971939L * stopTime) {
                    return;
                }
                onSeek(-849313715 * bufferSize, (short) 1345);
                stopTime = 0L;
                dirty = true;
            }
            int pos = getPosition((byte) -48);
            // Tracks the peak gap since the last periodic check, as in updateBuffers.
            if (playPosition * 376950085 - pos > 14381669 * pendingBlocks) {
                pendingBlocks = -487785969 * (playPosition * 376950085 - pos);
            }
            // Target is sampleRate plus pendingSamples, clamped to a fixed value when too large.
            int target = sampleRate * -686381729 + 100138417 * pendingSamples;
            if (target + 512 > -331226939) {
                target = 32256;
            }
            if (target - 1403541619 > -849313715 * bufferSize) {
                bufferSize -= 85847040;
                if (-1591960496 * bufferSize > -1568533284) {
                    bufferSize = 1547862016;
                }
                onCycleFlag((byte) 9);
                onSeek(-961662 * bufferSize, (short) 1345);
                pos = 0;
                dirty = true;
                if (target + 302125144 > -849313715 * bufferSize) {
                    target = -1127847595 * bufferSize - 512;
                    pendingSamples = -2112412957 * (target - 220707062 * sampleRate);
                }
            }
            // Whole 512-sample blocks, each followed by onTick, until pos reaches target.
            while (pos < target) {
                mixInto(samples, 512);
                onTick();
                pos += 512;
            }
            // Two-second bookkeeping: idle stop, update of pendingSamples from the last two peaks,
            // or clearing of dirty.
            if (now > nextUpdateTime * 4799097394387322727L) {
                if (!dirty) {
                    if (0 == pendingBlocks * -1309719743 && 0 == 659221556 * pendingLast) {
                        onCycleFlag((byte) -37);
                        stopTime = -5728547838363026229L * (now + 2000L);
                        return;
                    }
                    pendingSamples = -1565775023 * Math.min(pendingLast * 1478893599, pendingBlocks * 14381669);
                    pendingLast = 449959486 * pendingBlocks;
                } else {
                    dirty = false;
                }
                pendingBlocks = 0;
                nextUpdateTime = 6818828055894008919L * (2000L + now);
            }
            playPosition = pos * -1558659699;
        } catch (Exception e) {
            onCycleFlag((byte) -33);
            stopTime = -5728547838363026229L * (now + 2000L);
        }
        try {
            // After too long a gap, jumps lastMixTime's reference instead of replaying it.
            if (now > 500000L + -7629325891090000819L * lastMixTime) {
                now = -7629325891090000819L * lastMixTime;
            }
            // Catch-up advances node time by 512 per step; a zero divisor throws and is handled by
            // resetting lastMixTime to now.
            while (now > -7629325891090000819L * lastMixTime + 5000L) {
                advance(512, 402768652);
                lastMixTime += (-2045485383 / (-1977923770 * Actor3.count)) * 7465067707895350405L;
            }
        } catch (Exception e) {
            lastMixTime = 7465067707895350405L * now;
        }
    }

    /**
     * Same behaviour as requestStop: marks dirty, runs onCycle, and on failure closes and
     * schedules a resume.
     */
    public final synchronized void requestStopB() {
        dirty = true;
        try {
            onCycle(-2092949449);
        } catch (Exception e) {
            onCycleFlag((byte) -31);
            stopTime = -5728547838363026229L * (Clock.currentTimeAdjusted(-372164183) + 2000L);
        }
    }

    /**
     * Refill sequence with bufferCapacity as the ceiling; this is the plainest form of the update
     * logic shared with updateBuffers, updateTimed and updateWithFlag.
     */
    public final synchronized void updateTimedB() {
        if (samples == null) {
            return;
        }
        long now = Clock.currentTimeAdjusted(-1857086657);
        try {
            if (stopTime * 1221061345417971939L != 0L) {
                if (now < 1221061345417971939L * stopTime) {
                    return;
                }
                onSeek(-849313715 * bufferSize, (short) 1345);
                stopTime = 0L;
                dirty = true;
            }
            int pos = getPosition((byte) -67);
            if (playPosition * 376950085 - pos > 14381669 * pendingBlocks) {
                pendingBlocks = -378212499 * (playPosition * 376950085 - pos);
            }
            int target = sampleRate * -686381729 + 100138417 * pendingSamples;
            // Keeps the target one block below capacity: 32256 + 512 = 32768, which is
            // bufferCapacity.
            if (target + 512 > bufferCapacity) {
                target = 32256;
            }
            // If the target plus one block does not fit, the buffer is reopened with a new size
            // capped at bufferCapacity, and counting restarts at pos 0.
            if (target + 512 > -849313715 * bufferSize) {
                bufferSize -= 85847040;
                if (-849313715 * bufferSize > bufferCapacity) {
                    bufferSize = 1547862016;
                }
                onCycleFlag((byte) -71);
                onSeek(-849313715 * bufferSize, (short) 1345);
                pos = 0;
                dirty = true;
                if (target + 512 > -849313715 * bufferSize) {
                    // When even the new buffer is too small, the target becomes its size less one
                    // block, and pendingSamples is reset so that sampleRate plus pendingSamples
                    // gives that target again.
                    target = -849313715 * bufferSize - 512;
                    pendingSamples = -1565775023 * (target - sampleRate * -686381729);
                }
            }
            while (pos < target) {
                mixInto(samples, 512);
                onTick();
                pos += 512;
            }
            if (now > nextUpdateTime * 4799097394387322727L) {
                if (!dirty) {
                    // Both peaks are zero, so nothing was played for two periods: the mixer closes
                    // and waits about two seconds.
                    if (0 == pendingBlocks * 14381669 && 0 == 1478893599 * pendingLast) {
                        onCycleFlag((byte) 2);
                        stopTime = -5728547838363026229L * (now + 2000L);
                        return;
                    }
                    // Takes the smaller of the last two peaks as extra fill; the current peak
                    // becomes pendingLast for the next check.
                    pendingSamples = -1565775023 * Math.min(pendingLast * 1478893599, pendingBlocks * 14381669);
                    pendingLast = -990409477 * pendingBlocks;
                } else {
                    dirty = false;
                }
                pendingBlocks = 0;
                nextUpdateTime = 6818828055894008919L * (2000L + now);
            }
            playPosition = pos * -1558659699;
        } catch (Exception e) {
            onCycleFlag((byte) -64);
            stopTime = -5728547838363026229L * (now + 2000L);
        }
        try {
            if (now > 500000L + -7629325891090000819L * lastMixTime) {
                now = -7629325891090000819L * lastMixTime;
            }
            while (now > -7629325891090000819L * lastMixTime + 5000L) {
                advance(512, 402768652);
                lastMixTime += (512000 / (-802676067 * Actor3.count)) * 7465067707895350405L;
            }
        } catch (Exception e) {
            lastMixTime = 7465067707895350405L * now;
        }
    }

    /**
     * Same behaviour as requestStop.
     */
    public final synchronized void requestStopC() {
        dirty = true;
        try {
            onCycle(-2049072156);
        } catch (Exception e) {
            onCycleFlag((byte) -49);
            stopTime = -5728547838363026229L * (Clock.currentTimeAdjusted(-1464200012) + 2000L);
        }
    }

    /**
     * Runs the updateTimedB sequence, with guards that throw or return whenever flag is at or
     * below -1306451427. A throw raised inside the inner try is caught by its Exception handler
     * and closes the mixer for two seconds; a throw before that try escapes wrapped.
     */
    public final synchronized void updateWithFlag(int flag) {
        try {
            if (samples == null) {
                // This guard sits outside the inner try, so its IllegalStateException reaches the
                // outer RuntimeException handler and is wrapped.
                if (flag <= -1306451427) {
                    throw new IllegalStateException();
                }
                return;
            }
            long now = Clock.currentTimeAdjusted(-1384726601);
            try {
                if (stopTime * 1221061345417971939L != 0L) {
                    if (flag <= -1306451427) {
                        throw new IllegalStateException();
                    }
                    if (now < 1221061345417971939L * stopTime) {
                        if (flag <= -1306451427) {
                            throw new IllegalStateException();
                        }
                        return;
                    }
                    onSeek(-849313715 * bufferSize, (short) 1345);
                    stopTime = 0L;
                    dirty = true;
                }
                int pos = getPosition((byte) -1);
                if (playPosition * 376950085 - pos > 14381669 * pendingBlocks) {
                    // Returning here skips the rest of the update, including storing playPosition.
                    if (flag <= -1306451427) {
                        return;
                    }
                    pendingBlocks = -378212499 * (playPosition * 376950085 - pos);
                }
                int target = sampleRate * -686381729 + 100138417 * pendingSamples;
                if (target + 512 > bufferCapacity) {
                    if (flag <= -1306451427) {
                        throw new IllegalStateException();
                    }
                    target = 32256;
                }
                if (target + 512 > -849313715 * bufferSize) {
                    bufferSize -= 85847040;
                    if (-849313715 * bufferSize > bufferCapacity) {
                        if (flag <= -1306451427) {
                            return;
                        }
                        bufferSize = 1547862016;
                    }
                    onCycleFlag((byte) 17);
                    onSeek(-849313715 * bufferSize, (short) 1345);
                    pos = 0;
                    dirty = true;
                    if (target + 512 > -849313715 * bufferSize) {
                        if (flag <= -1306451427) {
                            throw new IllegalStateException();
                        }
                        target = -849313715 * bufferSize - 512;
                        pendingSamples = -1565775023 * (target - sampleRate * -686381729);
                    }
                }
                while (pos < target) {
                    if (flag <= -1306451427) {
                        throw new IllegalStateException();
                    }
                    mixInto(samples, 512);
                    onTick();
                    pos += 512;
                }
                // Same periodic check as updateTimedB once the guards pass.
                if (now > nextUpdateTime * 4799097394387322727L) {
                    if (flag <= -1306451427) {
                        return;
                    }
                    if (!dirty) {
                        if (flag <= -1306451427) {
                            throw new IllegalStateException();
                        }
                        if (0 == pendingBlocks * 14381669) {
                            if (flag <= -1306451427) {
                                throw new IllegalStateException();
                            }
                            if (0 == 1478893599 * pendingLast) {
                                if (flag <= -1306451427) {
                                    throw new IllegalStateException();
                                }
                                onCycleFlag((byte) -74);
                                stopTime = -5728547838363026229L * (now + 2000L);
                                return;
                            }
                        }
                        pendingSamples = -1565775023 * Math.min(pendingLast * 1478893599, pendingBlocks * 14381669);
                        pendingLast = -990409477 * pendingBlocks;
                    } else {
                        dirty = false;
                    }
                    pendingBlocks = 0;
                    nextUpdateTime = 6818828055894008919L * (2000L + now);
                }
                playPosition = pos * -1558659699;
            } catch (Exception e) {
                onCycleFlag((byte) -43);
                stopTime = -5728547838363026229L * (now + 2000L);
            }
            try {
                if (now > 500000L + -7629325891090000819L * lastMixTime) {
                    if (flag <= -1306451427) {
                        throw new IllegalStateException();
                    }
                    now = -7629325891090000819L * lastMixTime;
                }
                while (now > -7629325891090000819L * lastMixTime + 5000L) {
                    if (flag <= -1306451427) {
                        return;
                    }
                    advance(512, 402768652);
                    lastMixTime += (512000 / (-802676067 * Actor3.count)) * 7465067707895350405L;
                }
            } catch (Exception e) {
                lastMixTime = 7465067707895350405L * now;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.aj(").append(')').toString());
        }
    }

    /**
     * Unsynchronized flag write, like requestFlush.
     */
    public final void requestFlushB() {
        dirty = true;
    }

    /**
     * Same behaviour as requestStop.
     */
    public final synchronized void requestStopD() {
        dirty = true;
        try {
            onCycle(-2074293194);
        } catch (Exception e) {
            onCycleFlag((byte) -16);
            stopTime = -5728547838363026229L * (Clock.currentTimeAdjusted(-21521153) + 2000L);
        }
    }

    protected void onPause() throws Exception {

    }

    protected void onResume() throws Exception {
    }

    protected void onFrame(int i) throws Exception {
    }

    protected void onPrepare() throws Exception {
    }

    /**
     * Returns the decoded buffer size, like getPosition.
     */
    protected int getPositionValue() throws Exception {
        return -849313715 * this.bufferSize;
    }

    protected void onFinish() throws Exception {
    }

    /**
     * Sets the root node under the mixer lock.
     */
    public final synchronized void setSinkAlt(MixNode sink) {
        this.listener = sink;
    }

    protected void onDispose() throws Exception {
    }


    protected void onLoop() throws Exception {
    }

    protected void onEndLoop() throws Exception {
    }

    /**
     * Same behaviour as requestStop.
     */
    public final synchronized void requestStopE() {
        dirty = true;
        try {
            onCycle(-2138189412);
        } catch (Exception e) {
            onCycleFlag((byte) 68);
            stopTime = -5728547838363026229L * (Clock.currentTimeAdjusted(-889171165) + 2000L);
        }

    }

    /**
     * Same mix pass as mixInto, differing only in the bytes and values passed to prepareNode and
     * insertNode.
     */
    final void mixIntoC(int[] out, int count) {
        int adjusted = count;
        if (MixSettings.stereo) {
            adjusted <<= 1;
        }
        ByteArrayUtil.clear(out, 0, adjusted);
        mixBudget -= count * 2028343951;
        if (listener != null && mixBudget * 357354607 <= 0) {
            mixBudget += (-802676067 * Actor3.count >> 4) * 2028343951;
            NodeUtil.prepareNode(listener, (byte) 66);
            insertNode(listener, listener.getGain(), 124533503);
            int total = 0;
            int mask = 255;
            int shift = 7;
            // Walk the buckets, consuming nodes until the volume limit is reached
            l1:
            while (mask != 0) {
                int bit;
                int depth;
                if (shift < 0) {
                    bit = shift & 3;
                    depth = -(shift >> 2);
                } else {
                    bit = shift;
                    depth = 0;
                }
                int bits = mask >>> bit & 286331153;
                l2:
                while (true) {
                    if (0 == bits) {
                        shift--;
                        continue l1;
                    }
                    if (0 != (bits & 1)) {
                        mask &= ~(1 << bit);
                        MixNode prev = null;
                        MixNode node = buckets[bit];
                        while (null != node) {
                            NodeGroup group = node.group;
                            if (group == null || group.usage <= depth) {
                                node.queued = true;
                                int consumed = node.consume();
                                total += consumed;
                                if (group != null) {
                                    group.usage += consumed;
                                }
                                if (total >= volumeLimit * -941058265) {
                                    break l2;
                                }
                                MixNode child = node.firstChild();
                                if (null != child) {
                                    int basePos = node.position;
                                    for (; null != child; child = node.nextChild()) {
                                        insertNode(child, basePos * child.getGain() >> 8, 1266079952);
                                    }
                                }
                                MixNode nextNode = node.next;
                                node.next = null;
                                if (null == prev) {
                                    buckets[bit] = nextNode;
                                } else {
                                    prev.next = nextNode;
                                }
                                if (null == nextNode) {
                                    bucketTails[bit] = prev;
                                }
                                node = nextNode;
                            } else {
                                mask |= 1 << bit;
                                prev = node;
                                node = node.next;
                            }
                        }
                    }
                    bit += 4;
                    depth++;
                    bits >>>= 4;
                }
                break;
            }
            // Clear all bucket lists and unlink their nodes
            for (int bit = 0; bit < 8; bit++) {
                MixNode prev = buckets[bit];
                MixNode nextNode;
                for (bucketTails[bit] = null, buckets[bit] = null; prev != null; prev = nextNode) {
                    nextNode = prev.next;
                    prev.next = null;
                }
            }
        }
        if (mixBudget * 357354607 < 0) {
            mixBudget = 0;
        }
        if (null != listener) {
            listener.mixTo(out, 0, count);
        }
        lastMixTime = 7465067707895350405L * Clock.currentTimeAdjusted(-1686670296);
    }

    protected void onDetach() {
    }

    /**
     * Static form of linkNode for a given mixer: appends node to the bucket for position and
     * records the position; any throwable passes through rethrow unchanged.
     */
    public static void linkInto(AudioMixer mixer, MixNode node, int position) {
        try {
            if (mixer == null) {
                mixer.onDispose();
                return;
            }
            // Bucket index is position / 32 rounded down, so position 70 goes to bucket 2.
            int index = position >> 5;
            MixNode prev = mixer.bucketTails[index];
            if (null == prev) {
                mixer.buckets[index] = node;
            } else {
                prev.next = node;
            }

            mixer.bucketTails[index] = node;
            node.position = position;
        } catch (Throwable thrown) {
            // Passes checked throwables from the hooks on without wrapping or declaring them.
            throw rethrow(thrown);
        }
    }

    protected void onAttach() {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged,
        // whatever its type.
        throw (T) thrown;
    }

    protected void onEndB() throws Exception {
    }

    /**
     * Appends node to the bucket for pos, as insertNode does but without the guard; node.next must
     * already be null, or its old chain joins the bucket.
     */
    final void linkNode(MixNode node, int pos) {
        int index = pos >> 5;
        MixNode prev = bucketTails[index];
        if (null == prev) {
            buckets[index] = node;
        } else {
            prev.next = node;
        }
        // The tail moves to the new node, so the next append links after it.
        bucketTails[index] = node;
        node.position = pos;
    }

    /**
     * Identical to linkNode.
     */
    final void linkNodeB(MixNode node, int pos) {
        int index = pos >> 5;
        MixNode prev = bucketTails[index];
        if (null == prev) {
            buckets[index] = node;
        } else {
            prev.next = node;
        }
        bucketTails[index] = node;
        node.position = pos;
    }

    /**
     * Same as release, without the unused byte argument.
     */
    public final synchronized void releaseShared() {
        if (PageCache.adapter != null) {
            boolean allFree = true;

            for (int slot = 0; slot < 2; ++slot) {
                if (PageCache.adapter.mixers[slot] == this) {
                    PageCache.adapter.mixers[slot] = null;
                }
                if (null != PageCache.adapter.mixers[slot]) {
                    allFree = false;
                }
            }

            if (allFree) {
                FloorCurve.executor.shutdownNow();
                FloorCurve.executor = null;
                PageCache.adapter = null;
            }
        }

        this.onCycleFlag((byte) -6);
        this.samples = null;
    }

    /**
     * Same work as requestStop, with any RuntimeException wrapped; the byte argument is not read.
     */
    public final synchronized void checkedRelease(byte b) {
        try {
            this.dirty = true;
            try {
                this.onCycle(-2061875399);
            } catch (Exception e) {
                this.onCycleFlag((byte) -32);
                this.stopTime = (Clock.currentTimeAdjusted(-1613760550) + 2000L) * -5728547838363026229L;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ac(").append(')').toString());
        }
    }

    /**
     * Same mix pass as mixInto, differing only in the bytes and values passed to prepareNode and
     * insertNode.
     */
    final void mixIntoB(int[] out, int count) {
        int adjusted = count;
        if (MixSettings.stereo) {
            adjusted <<= 1;
        }
        ByteArrayUtil.clear(out, 0, adjusted);
        mixBudget -= count * 2028343951;
        if (this.listener != null && this.mixBudget * 357354607 <= 0) {
            this.mixBudget += (-802676067 * Actor3.count >> 4) * 2028343951;
            NodeUtil.prepareNode(this.listener, (byte) 65);
            this.insertNode(this.listener, this.listener.getGain(), 1689231415);
            int total = 0;
            int mask = 255;
            int shift = 7;
            // Walk the buckets, consuming nodes until the volume limit is reached
            l1:
            while (mask != 0) {
                int bit;
                int depth;
                if (shift < 0) {
                    bit = shift & 3;
                    depth = -(shift >> 2);
                } else {
                    bit = shift;
                    depth = 0;
                }
                int bits = mask >>> bit & 286331153;
                l2:
                while (true) {
                    if (0 == bits) {
                        shift--;
                        continue l1;
                    }
                    if (0 != (bits & 1)) {
                        mask &= ~(1 << bit);
                        MixNode prev = null;
                        MixNode node = this.buckets[bit];
                        while (null != node) {
                            NodeGroup group = node.group;
                            if (group == null || group.usage <= depth) {
                                node.queued = true;
                                int consumed = node.consume();
                                total += consumed;
                                if (group != null) {
                                    group.usage += consumed;
                                }
                                if (total >= this.volumeLimit * -941058265) {
                                    break l2;
                                }
                                MixNode child = node.firstChild();
                                if (null != child) {
                                    int basePos = node.position;
                                    for (; null != child; child = node.nextChild()) {
                                        this.insertNode(child, basePos * child.getGain() >> 8, -655755697);
                                    }
                                }
                                MixNode nextNode = node.next;
                                node.next = null;
                                if (null == prev) {
                                    this.buckets[bit] = nextNode;
                                } else {
                                    prev.next = nextNode;
                                }
                                if (null == nextNode) {
                                    this.bucketTails[bit] = prev;
                                }
                                node = nextNode;
                            } else {
                                mask |= 1 << bit;
                                prev = node;
                                node = node.next;
                            }
                        }
                    }
                    bit += 4;
                    depth++;
                    bits >>>= 4;
                }
                break;
            }
            // Clear all bucket lists and unlink their nodes
            for (int bit = 0; bit < 8; bit++) {
                MixNode prev = this.buckets[bit];
                MixNode nextNode;
                for (this.bucketTails[bit] = null, this.buckets[bit] = null; prev != null; prev = nextNode) {
                    nextNode = prev.next;
                    prev.next = null;
                }
            }
        }

        if (this.mixBudget * 357354607 < 0) {
            this.mixBudget = 0;
        }

        if (null != this.listener) {
            this.listener.mixTo(out, 0, count);
        }

        this.lastMixTime = Clock.currentTimeAdjusted(-762795218) * 7465067707895350405L;
    }

    /**
     * Works as release when check is below 2; a check of 2 or more throws or returns at the first
     * guard reached while an adapter exists.
     */
    public final synchronized void releaseChecked(byte check) {
        try {
            if (PageCache.adapter != null) {
                // This throw happens before any slot is cleared, so the registry is left
                // unchanged.
                if (check >= 2) {
                    throw new IllegalStateException();
                }

                boolean allFree = true;

                for (int slot = 0; slot < 2; ++slot) {
                    if (PageCache.adapter.mixers[slot] == this) {
                        if (check >= 2) {
                            throw new IllegalStateException();
                        }

                        PageCache.adapter.mixers[slot] = null;
                    }

                    if (null != PageCache.adapter.mixers[slot]) {
                        if (check >= 2) {
                            return;
                        }

                        allFree = false;
                    }
                }

                if (allFree) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }

                    FloorCurve.executor.shutdownNow();
                    FloorCurve.executor = null;
                    PageCache.adapter = null;
                }
            }

            this.onCycleFlag((byte) 14);
            this.samples = null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.am(").append(')').toString());
        }
    }

    // Changes letter case, copying <...> and @...@ sections unchanged
    static String convertCase(String text, boolean lower, byte check) {
        // Empty text gives an empty string; a null text throws NullPointerException, which is
        // wrapped.
        try {
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i < text.length()) {
                // Any check of 1 or less throws on the first character, so non-empty text needs a
                // check of at least 2.
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                char c = text.charAt(i);
                if ('<' == c) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    // Looks for the closing '>' after this '<'; without one, the '<' is treated as
                    // an ordinary character.
                    int end = text.indexOf(62, 1 + i);
                    if (end != -1) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        // Copies the whole tag, brackets included, without changing case: with
                        // lower set, "Hi <B>x" becomes "hi <B>x".
                        builder.append(text, i, 1 + end);
                        i = end + 1;
                        continue;
                    }
                }
                // An '@' section runs to the next '@' and is copied unchanged; a lone '@' falls
                // through as an ordinary character.
                if ('@' == c) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    int end = text.indexOf(64, 1 + i);
                    if (end != -1) {
                        if (check <= 1) {
                            throw new IllegalStateException();
                        }
                        builder.append(text, i, 1 + end);
                        i = 1 + end;
                        continue;
                    }
                }
                // Converts one char at a time, so case changes that would alter the length of a
                // string are not applied.
                char converted;
                if (lower) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }
                    converted = Character.toLowerCase(c);
                } else {
                    converted = Character.toUpperCase(c);
                }
                builder.append(converted);
                i++;
            }
            // The result keeps the input's length, since every char is either copied or replaced
            // by exactly one char.
            return builder.toString();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dt.ac(").append(')').toString());
        }
    }
}
