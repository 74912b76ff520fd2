/*
 * Collects indexes of CacheLoader nodes from root.nodes into a growable int buffer, then hands
 * them out one at a time from a separate read position. Callers first call initialize or
 * initializeChecked to pick every node, direct children or a whole subtree, can filter the list
 * with removeMatching, and then pop indexes or nodes until -1 or null shows it is used up.
 * Children are found by scanning the parent's firstChildIndex..lastChildIndex slots (the whole
 * array for the root) and keeping nodes whose parentId matches the parent's id. advanceAnimations
 * is a separate static step over the client's input list.
 */
package unnamed;

import java.util.Arrays;

public class NodeTraversal {
    protected static RequestQueue sharedHelper;
    static final int MODE_SELF = 1;
    static final int MODE_CHILDREN = 3;
    /**
     * readPos and writePos are never used raw: each read multiplies them by a fixed factor, and
     * that product for writePos is what count() and the copy methods take as the number of stored
     * entries.
     */
    int readPos = 0;
    int writePos;
    /**
     * Both arrays start at 32 slots; removeMatching swaps them, so neither is owned by one role
     * for good.
     */
    int[] buffer;
    int[] spareBuffer;
    static final int FLAG_NONE = 0;
    CacheLoader root;
    static final int MAX_DEPTH = 79;
    public static final int OFFSET_KEY = 72;
    static final int SIZE_HINT = 20;

    public NodeTraversal() {
        this.buffer = new int[32];
        this.spareBuffer = new int[32];
    }

    final void pushInt(int value) {
        // When the product equals the array length the buffer is full and is doubled, for example
        // from 32 to 64 slots, before the write.
        if (buffer.length == writePos * -1434843615) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[(writePos -= 663552543) * -1434843615 - 1] = value;
    }

    public CacheLoader currentNode() {
        // Passing a nonzero flag makes popInt return -1 on an empty list instead of throwing, so
        // this yields null once every index is used.
        final int index = this.popInt((byte) -72);
        return index >= 0 ? this.root.nodes[index] : null;
    }

    public static int readContextValue(ScriptContext2 context) {
        return context.value * -95198215;
    }

    public static void propagateVisibility(NodeTraversal traversal, CacheLoader parent, boolean recurse) {
        if (traversal == null) traversal.count(); // raises NullPointerException on a null traversal
        // The root stands for the whole array, so its range is every slot; any other parent uses
        // its own stored child range.
        final int first = traversal.root == parent ? 0 : parent.firstChildIndex * 1966020309;
        final int last = (parent == traversal.root ? (parent.nodes.length - 1) : parent.lastChildIndex * 215017211);

        for (int idx = first; idx <= last; ++idx) {
            final CacheLoader child = traversal.root.nodes[idx];

            // A slot inside the range is only a child if its parentId product matches the parent's
            // id product, so unrelated nodes stored there are skipped.
            if (child != null && parent.id * 1908560031 == child.parentId * -993862881) {
                traversal.pushIndex(child.id * 1908560031, -1903827184);

                // Descendants are pushed right after their parent, before the next sibling, giving
                // a depth-first preorder list; the recursion goes through propagateTo.
                if (recurse && child.firstChildIndex * 1966020309 <= child.lastChildIndex * 215017211) {
                    traversal.propagateTo(child, true, (byte) 0);
                }
            }
        }
    }

    final void pushIntLoose(int value) {
        if (buffer.length == writePos * -1434843615) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[(writePos -= 663552543) * -1434843615 - 1] = value;
    }

    public int popInt(byte flag) {
        try {
            // Reading stops once the read product reaches the write product; reads do not remove
            // anything, so the snapshot methods still return every pushed index.
            if (readPos * 1673826763 >= writePos * -1434843615) {
                // Only a flag of 0 treats an empty list as an error; any other flag returns -1.
                if (flag == 0) {
                    throw new IllegalStateException();
                }

                return -1;
            }

            return buffer[(readPos -= 1452471325) * 1673826763 - 1];
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.ac(" + ')');
        }
    }

    public int popIntLoose() {
        if (readPos * 1673826763 >= writePos * -1434843615) {
            return -1;
        }

        return buffer[(readPos -= 1452471325) * 1673826763 - 1];
    }

    public int popIntSafe() {
        if (readPos * 1673826763 >= writePos * -1434843615) {
            return -1;
        }

        return buffer[(readPos -= 1452471325) * 1673826763 - 1];
    }

    /**
     * Resets both positions and fills the list: mode 0 takes every non-null node in array order,
     * mode 1 the direct children and mode 2 the whole subtree. Example: mode 2 with index -1 lists
     * every node reachable from the root.
     */
    public void initialize(int mode, CacheLoader root, int index) {
        this.root = root;
        this.writePos = 0;
        this.readPos = FLAG_NONE;

        // Modes outside 0..2 and a root whose id product is not -1 or whose type product is not 0
        // throw RuntimeException with an empty message; a null root or null node array leaves an
        // empty list.
        if (mode < FLAG_NONE || mode >= MODE_CHILDREN) {
            throw new RuntimeException("");
        } else if (root != null && (-1 != root.id * 1908560031 || root.type * 386562413 != FLAG_NONE)) {
            throw new RuntimeException("");
        } else if (null == root || null == root.nodes) {
            return;
        }

        if (FLAG_NONE == mode) {
            final CacheLoader[] children = root.nodes;

            for (int k = 0; k < children.length; ++k) {
                final CacheLoader child = children[k];

                if (null != child) {
                    this.pushIndex(child.id * 1908560031, -129425099);
                }
            }
        } else {
            final boolean recurse = 1 != mode;

            // An index of -1 starts from the root itself; any other index must point at a non-null
            // slot, or the list stays empty without an error.
            if (index == -1) {
                this.propagateTo(root, recurse, (byte) 0);
            } else if (index >= 0 && index < root.nodes.length && root.nodes[index] != null) {
                this.propagateTo(root.nodes[index], recurse, (byte) 0);
            }
        }
    }

    /**
     * Pushes the children of target and, when recurse is set, their descendants; any nonzero guard
     * makes the call throw or stop early, so the internal callers always pass 0.
     */
    final void propagateTo(CacheLoader target, boolean recurse, byte guard) {
        try {
            final int from; // needed to find child start index
            if (root == target) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                from = 0;
            } else {
                from = target.firstChildIndex * 1966020309;
            }
            final int to = target == this.root ? (target.nodes.length - 1) : target.lastChildIndex * 215017211; // needed to find child end index

            for (int idx = from; idx <= to; ++idx) {
                if (guard != 0) {
                    return;
                }

                final CacheLoader other = this.root.nodes[idx];

                if (other != null) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }

                    if (target.id * 1908560031 == -993862881 * other.parentId) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        this.pushIndex(other.id * 1908560031, 2140993551);

                        if (recurse) {
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }

                            // A node whose first child index product exceeds its last has no
                            // children and is not scanned again.
                            if (1966020309 * other.firstChildIndex <= other.lastChildIndex * 215017211) {
                                this.propagateTo(other, true, (byte) 0);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.aq(" + ')');
        }
    }

    final void pushIntWide(int value) {
        if (buffer.length == writePos * -1434843615) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[(writePos -= 663552543) * -1434843615 - 1] = value;
    }

    /**
     * Pops the next index and resolves it through root.nodes; a non-negative index is only
     * resolved when flag is above 16388, otherwise it throws IllegalStateException, rethrown
     * through ExceptionWrapper.
     */
    public static CacheLoader nodeAtCursor(NodeTraversal traversal, short flag) {
        if (traversal == null) traversal.nodeAtIndex(flag); // raises NullPointerException on a null traversal
        try {
            final int index = traversal.popInt((byte) -40);
            CacheLoader child = null;

            if (index >= 0) {
                if (flag <= 16388) {
                    throw new IllegalStateException();
                }
                child = traversal.root.nodes[index];
            }

            return child;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.af(" + ')');
        }
    }

    /**
     * Static form of removeMatching with the same filtering; guard must be below -243493764, or
     * the first non-null node throws.
     */
    public static void removeMatchingStatic(NodeTraversal traversal, int kind, Object expected, Object argument, int guard) {
        if (traversal == null) {
            // raises NullPointerException on a null traversal
            traversal.removeMatching(kind, expected, expected, kind);
            return;
        }
        try {
            final int[] buf = traversal.buffer;
            final int count = traversal.writePos * -1434843615;
            // The old list is read from buf while matches are written into the spare array from
            // slot 0, so filtering needs no new allocation.
            traversal.buffer = traversal.spareBuffer;
            traversal.writePos = 0;
            traversal.spareBuffer = buf;

            for (int k = 0; k < count; ++k) {
                final CacheLoader node = traversal.root.nodes[buf[k]];

                if (null != node) {
                    if (guard >= -243493764) {
                        throw new IllegalStateException();
                    }

                    final Object value = node.getProperty(kind, argument, -1561650676);

                    // A value matches when it is the same reference as expected or equals it, so a
                    // null expected only keeps nodes whose property is null.
                    if (expected == value || (null != value && value.equals(expected))) {
                        if (guard >= -243493764) {
                            throw new IllegalStateException();
                        }

                        traversal.pushIndex(buf[k], -1903964054);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.al(" + ')');
        }
    }

    /**
     * Appends index, doubling the buffer when full; the one guard value -296390502 instead drops
     * the index silently when the buffer is full.
     */
    final void pushIndex(int index, int guard) {
        try {
            if (buffer.length == writePos * -1434843615) {
                if (guard == -296390502) {
                    return;
                }

                buffer = Arrays.copyOf(buffer, buffer.length * 2);
            }

            buffer[(writePos -= 663552543) * -1434843615 - 1] = index;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.az(" + ')');
        }
    }

    public static int sizeOfStatic(NodeTraversal traversal, byte flag) {
        if (traversal == null) traversal.size(flag); // raises NullPointerException on a null traversal
        try {
            return -1434843615 * traversal.writePos;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.aj(" + ')');
        }
    }

    final void pushIntSlot(int value) {
        if (buffer.length == writePos * -1434843615) {
            buffer = Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[(writePos -= 663552543) * -1434843615 - 1] = value;
    }

    /**
     * Same child scan and depth-first order as propagateTo, but without guard checks or exception
     * wrapping.
     */
    final void propagateSubtree(CacheLoader parent, boolean recurse) {
        final int first = root == parent ? 0 : parent.firstChildIndex * 1966020309;
        final int last = parent == root ? (parent.nodes.length - 1) : parent.lastChildIndex * 215017211;

        for (int idx = first; idx <= last; ++idx) {
            final CacheLoader child = root.nodes[idx];

            if (child != null && parent.id * 1908560031 == child.parentId * -993862881) {
                pushIndex(child.id * 1908560031, -662497237);

                if (recurse && child.firstChildIndex * 1966020309 <= child.lastChildIndex * 215017211) {
                    propagateTo(child, true, (byte) 0);
                }
            }
        }
    }

    /**
     * Same modes and checks as initialize, but the guard must be 0: any other value returns right
     * after the reset or throws, so the list stays empty.
     */
    public void initializeChecked(int mode, CacheLoader root, int index, byte guard) {
        try {
            this.root = root;
            this.writePos = 0;
            this.readPos = FLAG_NONE;

            if (mode < FLAG_NONE) {
                throw new RuntimeException("");
            } else if (guard != 0) {
                return;
            } else if (mode >= MODE_CHILDREN) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException("");
            } else if (root != null && (-1 != 1908560031 * root.id || 386562413 * root.type != FLAG_NONE)) {
                throw new RuntimeException("");
            } else if (null == root || null == root.nodes) {
                if (guard != 0) {
                    return;
                }

                return;
            }

            if (FLAG_NONE == mode) {
                final CacheLoader[] children = root.nodes;

                for (int k = FLAG_NONE; k < children.length; ++k) {
                    final CacheLoader child = children[k];

                    if (null != child) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        this.pushIndex(child.id * 1908560031, -1935414773);
                    }
                }
            } else {
                final boolean recurse = 1 != mode;

                if (index == -1) {
                    this.propagateTo(root, recurse, (byte) 0);
                } else if (index >= 0) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }

                    if (index < root.nodes.length) {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        if (root.nodes[index] != null) {
                            if (guard != 0) {
                                return;
                            }

                            this.propagateTo(root.nodes[index], recurse, (byte) 0);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.an(" + ')');
        }
    }

    /**
     * Identical to propagateSubtree: pushes the matching children of parent and, when recurse is
     * set, their subtrees.
     */
    final void propagateRange(CacheLoader parent, boolean recurse) {
        final int first = root == parent ? 0 : parent.firstChildIndex * 1966020309;
        final int last = parent == root ? (parent.nodes.length - 1) : parent.lastChildIndex * 215017211;

        for (int idx = first; idx <= last; ++idx) {
            final CacheLoader child = root.nodes[idx];

            if (child != null && parent.id * 1908560031 == child.parentId * -993862881) {
                pushIndex(child.id * 1908560031, -32050980);

                if (recurse && child.firstChildIndex * 1966020309 <= child.lastChildIndex * 215017211) {
                    propagateTo(child, true, (byte) 0);
                }
            }
        }
    }

    public int count() {
        return -1434843615 * this.writePos;
    }

    final void pushIntFast(int value) {
        if (this.buffer.length == -1434843615 * this.writePos) {
            this.buffer = Arrays.copyOf(this.buffer, this.buffer.length * 2);
        }

        this.buffer[(this.writePos -= 663552543) * -1434843615 - 1] = value;
    }

    /**
     * Despite its name this advances the read position like any pop, returning null once the list
     * is used up.
     */
    public CacheLoader peekNode() {
        final int index = this.popInt((byte) 37);
        return 0 <= index ? this.root.nodes[index] : null;
    }

    /**
     * Returns a new array holding the pushed indexes from slot 0, whatever the read position, so
     * earlier pops are included.
     */
    public int[] snapshot() {
        return Arrays.copyOf(this.buffer, -1434843615 * this.writePos);
    }

    public int[] snapshotChecked(int guard) {
        try {
            return Arrays.copyOf(this.buffer, this.writePos * -1434843615);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.am(" + ')');
        }
    }

    /**
     * Consumes an entry just like popIntSafe and returns -1 when nothing is left.
     */
    public int peekInt() {
        if (this.readPos * 1673826763 >= this.writePos * -1434843615) {
            return -1;
        }
        return this.buffer[(this.readPos -= 1452471325) * 1673826763 - 1];
    }

    public int[] copyBuffer() {
        return Arrays.copyOf(this.buffer, writePos * -1434843615);
    }

    public int[] copyItems() {
        return Arrays.copyOf(this.buffer, writePos * -1434843615);
    }

    public int[] copyAll() {
        return Arrays.copyOf(buffer, -1434843615 * writePos);
    }

    /**
     * Walks client.inputList once per call: entries whose end cycle is already past are removed,
     * entries whose start cycle has been reached are updated with the current cycle and cycle
     * delta and placed in the scene, and entries not yet started are left as they are.
     */
    static final void advanceAnimations(int guard) {
        try {
            for (Input input = (Input) client.inputList.first(); null != input; input = (Input) client.inputList.next()) {
                // Guard -210892570 throws at the first entry, so an empty list is the only case
                // where that value passes.
                if (guard == -210892570) {
                    throw new IllegalStateException();
                }

                if (client.cycle * -2123287191 > input.endCycle * -177493017) {
                    if (guard == -210892570) {
                        throw new IllegalStateException();
                    }

                    input.remove();
                } else if (client.cycle * -2123287191 >= input.startCycle * -1232434433) {
                    if (guard == -210892570) {
                        throw new IllegalStateException();
                    }

                    input.update(client.worldState, client.cycle * -2123287191, -277767693 * client.cycleDelta, -293146433);
                    // Each active entry is added again on every call, at its plane, x, y and
                    // height with a fixed size of 60 and its orientation.
                    ClientGlobals.cacheIndex.scene.addEntity(input.plane * -417186031, input.x, input.y, input.height, 60, input, -1851899481 * input.orientation, -1L, false);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.cx(" + ')');
        }
    }

    /**
     * Static twin of propagateSubtree; traversal must already be initialized, since its root
     * decides the full-array range and supplies the node array.
     */
    public static void propagateLayout(NodeTraversal traversal, CacheLoader parent, boolean recurse) {
        final int first = traversal.root == parent ? 0 : parent.firstChildIndex * 1966020309;
        final int last = (parent == traversal.root ? (parent.nodes.length - 1) : parent.lastChildIndex * 215017211);

        for (int idx = first; idx <= last; ++idx) {
            final CacheLoader child = traversal.root.nodes[idx];

            if (child != null && parent.id * 1908560031 == child.parentId * -993862881) {
                traversal.pushIndex(child.id * 1908560031, -1705284438);

                if (recurse && child.firstChildIndex * 1966020309 <= child.lastChildIndex * 215017211) {
                    traversal.propagateTo(child, true, (byte) 0);
                }
            }
        }
    }

    public int size(byte guard) {
        try {
            return writePos * -1434843615;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.aj(" + ')');
        }
    }

    /**
     * Instance form of nodeAtCursor: a non-negative index is resolved only for flag values above
     * 16388, otherwise IllegalStateException.
     */
    public CacheLoader nodeAtIndex(short flag) {
        try {
            final int index = this.popInt((byte) -40);
            CacheLoader child = null;

            if (index >= 0) {
                if (flag <= 16388) {
                    throw new IllegalStateException();
                }
                child = this.root.nodes[index];
            }

            return child;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.af(" + ')');
        }
    }

    /**
     * Keeps only the listed nodes whose property of the given kind, read with argument, matches
     * expected; writePos restarts at 0, but readPos is kept as it was.
     */
    public void removeMatching(int kind, Object expected, Object argument, int guard) {
        try {
            final int[] spare = this.buffer;
            final int count = writePos * -1434843615;
            this.buffer = this.spareBuffer;
            this.writePos = 0;
            this.spareBuffer = spare;

            for (int k = 0; k < count; ++k) {
                final CacheLoader node = this.root.nodes[spare[k]];

                if (null != node) {
                    // Any guard at or above -243493764 throws on the first non-null node, so
                    // callers must pass a lower value for filtering to happen.
                    if (guard >= -243493764) {
                        throw new IllegalStateException();
                    }

                    final Object value = node.getProperty(kind, argument, -1561650676);

                    if (expected == value || (null != value && value.equals(expected))) {
                        if (guard >= -243493764) {
                            throw new IllegalStateException();
                        }

                        // Survivors keep their original relative order, because they are appended
                        // in the order the old list is scanned.
                        this.pushIndex(spare[k], -1903964054);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "le.al(" + ')');
        }
    }
}
