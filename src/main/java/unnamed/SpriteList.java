/*
 * Mixes a group of child sample nodes while running a schedule of sprites ordered by time. The
 * nodes deque holds the children that each mix or skip call forwards to. delayQueue holds
 * AbstractSprite entries in ascending slotIndex order; nextDelay caches the head's slotIndex, or
 * -1 when the queue is empty, and pendingSkip counts the samples handled since the offsets were
 * last rebased. Each synchronized processing method splits its request at the next scheduled point
 * and forwards the part before it to the children. It then rebases the offsets, asks the head
 * sprite for its next delay through getMinWidth, and either reschedules or drops that sprite
 * before going on with the rest.
 */
package unnamed;

import net.runelite.api.Deque;
import java.util.Comparator;

/**
 * Mixes a list of nodes, with delay scheduling.
 */
public class SpriteList extends MixNode {
    /**
     * Child nodes; each mixing and skipping pass walks all of them in deque order.
     */
    NodeDeque2 nodes = new NodeDeque2();
    /**
     * Scheduled sprites, kept sorted so the head always has the smallest slotIndex; created in the
     * constructor.
     */
    NodeDeque2 delayQueue;
    /**
     * Samples consumed since the last rebase; slotIndex values stay relative to the point where
     * this count was last reset to zero.
     */
    int pendingSkip;
    /**
     * slotIndex of the delayQueue head, or -1 when nothing is scheduled; the processing loops
     * treat any negative value as "no split needed".
     */
    int nextDelay;

    void mixInto(int[] samples, int offset, int length) {
        // Starts at the deque's first node through nextNodeCursor and moves on through
        // previousBackCursor until null, the same walk used throughout the class.
        for (MixNode node = (MixNode) nodes.nextNodeCursor();
                node != null;
                node = (MixNode) nodes.previousBackCursor())
            MixNode.pumpSamplesFast(node, samples, offset, length);
    }

    void relinkHead(AbstractSprite sprite) {
        sprite.remove();
        sprite.invalidate();
        // After the removal, the new head decides nextDelay; if the queue is now empty, -1 turns
        // off splitting in the processing loops.
        AbstractCodecBase next = delayQueue.sentinel.next;
        if (next == delayQueue.sentinel) nextDelay = -1;
        else nextDelay = ((AbstractSprite) next).slotIndex;
    }

    public final synchronized void flushNode(MixNode node) {
        node.remove();
    }

    public NodeDeque2 getNodes() {
        return nodes;
    }

    public static void insertDelayAt(
            SpriteList list, AbstractCodecBase position, AbstractSprite sprite) {
        // Skips every entry whose slotIndex is less than or equal to the sprite's, so a sprite
        // with an equal offset goes after the ones already there, and stops at the sentinel when
        // the sprite is the latest.
        for (;
                position != list.delayQueue.sentinel && ((AbstractSprite) position).slotIndex <= sprite.slotIndex;
                position = position.next) {}
        NodeDeque2.linkNodeAfter(sprite, position);
        // Reads the head again, because the new sprite may now be the earliest entry.
        list.nextDelay = ((AbstractSprite) list.delayQueue.sentinel.next).slotIndex;
    }

    void shiftDelays() {
        // Rebases the schedule. For example, slotIndex values 100 and 250 with pendingSkip 100
        // become 0 and 150, which makes the head due now.
        if (pendingSkip > 0) {
            for (AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
                    sprite != null;
                    sprite = (AbstractSprite) delayQueue.previousBackCursor()) sprite.slotIndex -= pendingSkip;
            nextDelay -= pendingSkip;
            pendingSkip = 0;
        }
    }

    void insertDelay(AbstractCodecBase position, AbstractSprite sprite) {
        // Same ordered search as insertDelayAt, done on this list; the sprite is linked at the
        // first entry with a larger slotIndex, or at the sentinel.
        for (;
                position != delayQueue.sentinel && ((AbstractSprite) position).slotIndex <= sprite.slotIndex;
                position = position.next) {}
        NodeDeque2.linkNodeAfter(sprite, position);
        nextDelay = ((AbstractSprite) delayQueue.sentinel.next).slotIndex;
    }

    void mixAllNodes(int[] samples, int offset, int length) {
        for (MixNode node = (MixNode) nodes.nextNodeCursor();
                node != null;
                node = (MixNode) nodes.previousBackCursor())
            MixNode.pumpSamplesFast(node, samples, offset, length);
    }

    /**
     * getInput, getOutput and getParentStage all return the first child; getNext2 and getCopy
     * return the next step of the same walk.
     */
    @Override
    protected MixNode getInput() {
        return (MixNode) nodes.nextNodeCursor();
    }

    @Override
    protected MixNode getNext2() {
        return (MixNode) nodes.previousBackCursor();
    }

    @Override
    protected int getSampleCount() {
        return 0;
    }

    /**
     * Used when a sprite returns a negative delay: it leaves the schedule and nextDelay follows
     * the new head.
     */
    void refreshHead(AbstractSprite sprite) {
        sprite.remove();
        sprite.invalidate();
        AbstractCodecBase next = delayQueue.sentinel.next;
        if (next == delayQueue.sentinel) nextDelay = -1;
        else nextDelay = ((AbstractSprite) next).slotIndex;
    }

    @Override
    public final synchronized void skipTo(int amount) {
        while (true) {
            // With nothing scheduled, the whole amount goes to the children and pendingSkip is
            // left alone.
            if (nextDelay < 0) {
                advanceAll(this, amount);
                return;
            }
            // Strictly less: a request that ends exactly on the scheduled point goes through the
            // split path, so the sprite fires in this call.
            if (pendingSkip + amount < nextDelay) {
                pendingSkip += amount;
                advanceAll(this, amount);
                return;
            }
            // Advances only up to the scheduled point. For example, nextDelay 100, pendingSkip 30
            // and amount 200 give step 70, leaving amount 130 and pendingSkip 100.
            int step = nextDelay - pendingSkip;
            advanceAll(this, step);
            amount -= step;
            pendingSkip += step;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            // Holds the sprite's lock while its next delay is asked for and it is rescheduled, so
            // other code that locks the same sprite cannot interleave.
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                // A negative delay means the sprite is dropped; otherwise the delay, measured from
                // the rebased zero, becomes its new slotIndex and it is reinserted from its
                // current next node onward.
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            // Loops until the request is used up, so several sprites that fall due within one
            // request are each handled in order.
            if (amount == 0) break;
        }
    }

    /**
     * Same split-and-reschedule loop as skipTo, advancing the children instead of mixing them.
     */
    @Override
    public final synchronized void skipSamples(int amount) {
        while (true) {
            if (nextDelay < 0) {
                advanceAll(this, amount);
                return;
            }
            if (pendingSkip + amount < nextDelay) {
                pendingSkip += amount;
                advanceAll(this, amount);
                return;
            }
            int step = nextDelay - pendingSkip;
            advanceAll(this, step);
            amount -= step;
            pendingSkip += step;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (amount == 0) break;
        }
    }

    public void addNode(MixNode node) {
        addNodeSynced(node);
    }

    public final synchronized void releaseNode(MixNode node) {
        node.remove();
    }

    public final synchronized void releaseNodeLocked(MixNode node) {
        node.remove();
    }

    void advanceNodes(int amount) {
        for (MixNode node = (MixNode) nodes.nextNodeCursor();
                node != null;
                node = (MixNode) nodes.previousBackCursor()) node.skipSamples(amount);
    }

    @Override
    public final synchronized void writeSamples(int[] samples, int offset, int length) {
        // Same loop as skipTo, except each chunk is mixed into samples and offset moves past it.
        // For example, offset 0, length 200 and nextDelay 100 with pendingSkip 30 mix 70 samples,
        // then carry on at offset 70 with length 130.
        while (true) {
            if (nextDelay < 0) {
                mixInto(samples, offset, length);
                return;
            }
            if (pendingSkip + length < nextDelay) {
                pendingSkip += length;
                mixInto(samples, offset, length);
                return;
            }
            int chunk = nextDelay - pendingSkip;
            mixInto(samples, offset, chunk);
            offset += chunk;
            length -= chunk;
            pendingSkip += chunk;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (length == 0) break;
        }
    }

    public static void advanceAll(SpriteList list, int amount) {
        if (list == null) list.advanceDelays(amount);
        // Advances every child by the same amount, keeping the children in step with samples that
        // were skipped instead of mixed.
        for (MixNode node = (MixNode) list.nodes.nextNodeCursor();
                node != null;
                node = (MixNode) list.nodes.previousBackCursor()) node.skipSamples(amount);
    }

    void insertDelayHead(AbstractCodecBase position, AbstractSprite sprite) {
        for (;
                position != delayQueue.sentinel && ((AbstractSprite) position).slotIndex <= sprite.slotIndex;
                position = position.next) {}
        NodeDeque2.linkNodeAfter(sprite, position);
        nextDelay = ((AbstractSprite) delayQueue.sentinel.next).slotIndex;
    }

    /**
     * Adds the node through NodeDeque2.addFirstOf, the same call used by addNodeSynced.
     */
    public final synchronized void addNodeLast(MixNode node) {
        NodeDeque2.addFirstOf(nodes, node);
    }

    public final synchronized void closeNode(MixNode node) {
        node.remove();
    }

    public static void shiftDelaysOf(SpriteList list) {
        if (list.pendingSkip > 0) {
            for (AbstractSprite sprite = (AbstractSprite) list.delayQueue.nextNodeCursor();
                    sprite != null;
                    sprite = (AbstractSprite) list.delayQueue.previousBackCursor())
                sprite.slotIndex -= list.pendingSkip;
            list.nextDelay -= list.pendingSkip;
            list.pendingSkip = 0;
        }
    }

    @Override
    protected MixNode getOutput() {
        return (MixNode) nodes.nextNodeCursor();
    }

    @Override
    protected MixNode getPrevious2() {
        return (MixNode) nodes.nextNodeCursor();
    }

    public static void setComparatorChain(ChainedComparator chain, Comparator comparator) {
        if (chain == null) {
            chain.setNextSafe(comparator);
        } else {
            // Appends the comparator at the end of the chain: it fills an empty next slot, or
            // passes down the chain when next is itself a ChainedComparator. If next is any other
            // comparator, the chain stays unchanged.
            if (null == chain.next) {
                chain.next = comparator;
            } else {
                if (chain.next instanceof ChainedComparator)
                    ChainedComparator.setChain((ChainedComparator) chain.next, comparator, -2095099341);
            }
        }
    }

    @Override
    protected MixNode getParentStage() {
        return (MixNode) nodes.nextNodeCursor();
    }

    @Override
    protected MixNode getCopy() {
        return (MixNode) nodes.previousBackCursor();
    }

    @Override
    protected int getLength() {
        return 0;
    }

    /**
     * mixSamples, mixSamplesScaled and mixSamplesAdd all run the same chunked loop as
     * writeSamples, and each mixes its chunks through mixInto.
     */
    @Override
    public final synchronized void mixSamples(int[] samples, int offset, int length) {
        while (true) {
            if (nextDelay < 0) {
                mixInto(samples, offset, length);
                return;
            }
            if (pendingSkip + length < nextDelay) {
                pendingSkip += length;
                mixInto(samples, offset, length);
                return;
            }
            int chunk = nextDelay - pendingSkip;
            mixInto(samples, offset, chunk);
            offset += chunk;
            length -= chunk;
            pendingSkip += chunk;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (length == 0) break;
        }
    }

    @Override
    public final synchronized void mixSamplesScaled(int[] samples, int offset, int length) {
        while (true) {
            if (nextDelay < 0) {
                mixInto(samples, offset, length);
                return;
            }
            if (pendingSkip + length < nextDelay) {
                pendingSkip += length;
                mixInto(samples, offset, length);
                return;
            }
            int chunk = nextDelay - pendingSkip;
            mixInto(samples, offset, chunk);
            offset += chunk;
            length -= chunk;
            pendingSkip += chunk;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (length == 0) break;
        }
    }

    @Override
    public final synchronized void mixSamplesAdd(int[] samples, int offset, int length) {
        while (true) {
            if (nextDelay < 0) {
                mixInto(samples, offset, length);
                return;
            }
            if (pendingSkip + length < nextDelay) {
                pendingSkip += length;
                mixInto(samples, offset, length);
                return;
            }
            int chunk = nextDelay - pendingSkip;
            mixInto(samples, offset, chunk);
            offset += chunk;
            length -= chunk;
            pendingSkip += chunk;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (length == 0) break;
        }
    }

    /**
     * Starting at -1 marks the empty schedule, so the first calls mix or skip without splitting
     * until a sprite is inserted.
     */
    public SpriteList() {
        delayQueue = new NodeDeque2();
        pendingSkip = 0;
        nextDelay = -1;
    }

    /**
     * Synchronized so that adding a child cannot overlap with a mixing or skipping pass that walks
     * nodes.
     */
    public final synchronized void addNodeSynced(MixNode node) {
        NodeDeque2.addFirstOf(nodes, node);
    }

    void mixNodesFinal(int[] samples, int offset, int length) {
        for (MixNode node = (MixNode) nodes.nextNodeCursor();
                node != null;
                node = (MixNode) nodes.previousBackCursor())
            MixNode.pumpSamplesFast(node, samples, offset, length);
    }

    /**
     * Same split-and-reschedule loop as skipTo.
     */
    @Override
    public final synchronized void skipFrom(int amount) {
        while (true) {
            if (nextDelay < 0) {
                advanceAll(this, amount);
                return;
            }
            if (pendingSkip + amount < nextDelay) {
                pendingSkip += amount;
                advanceAll(this, amount);
                return;
            }
            int step = nextDelay - pendingSkip;
            advanceAll(this, step);
            amount -= step;
            pendingSkip += step;
            shiftDelays();
            AbstractSprite sprite = (AbstractSprite) delayQueue.nextNodeCursor();
            synchronized (sprite) {
                int delay = sprite.getMinWidth(this);
                if (delay < 0) {
                    sprite.slotIndex = 0;
                    refreshHead(sprite);
                } else {
                    sprite.slotIndex = delay;
                    insertDelay(sprite.next, sprite);
                }
            }
            if (amount == 0) break;
        }
    }

    /**
     * Same removal as refreshHead: it unlinks and invalidates the sprite, then sets nextDelay from
     * the new head, or to -1.
     */
    void resetDelay(AbstractSprite sprite) {
        sprite.remove();
        sprite.invalidate();
        AbstractCodecBase next = delayQueue.sentinel.next;
        if (next == delayQueue.sentinel) nextDelay = -1;
        else nextDelay = ((AbstractSprite) next).slotIndex;
    }

    /**
     * Like advanceAll, this passes the full amount to each child's skipSamples without touching
     * the schedule.
     */
    public static void advanceAllStatic(SpriteList list, int amount) {
        for (MixNode node = (MixNode) list.nodes.nextNodeCursor();
                node != null;
                node = (MixNode) list.nodes.previousBackCursor()) node.skipSamples(amount);
    }

    void advanceDelays(int amount) {
        for (MixNode node = (MixNode) nodes.nextNodeCursor();
                node != null;
                node = (MixNode) delayQueue.nextNodeCursor()) node.skipSamples(amount);
    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public Deque getEntries() {
  return null;
 }
}
