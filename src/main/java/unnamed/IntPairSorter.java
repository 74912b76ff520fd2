/*
 * Supplies a ThreadFactory that gives every thread it creates one fixed name. Three static helpers
 * sit alongside it. The first is a repeated neighbour-swap pass that moves entries with codes
 * above 1000 ahead of those below 1000 across a Container's parallel arrays. The second reads a
 * bit field from BitFieldAccess.packedWords for a loaded definition. The third is an in-place
 * quicksort that reorders a values array in step with its keys.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class IntPairSorter implements ThreadFactory {

    static final int LOAD_FLAG_A = 251;
    static final int LOAD_FLAG_B = 7;
    static final int LOAD_FLAG_C = 65;
    final IntMath outer;


    IntPairSorter(IntMath owner) {
        this.outer = owner;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        try {
            return new Thread(runnable, "OSRS WAV Load");
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ng.newThread(" + ')');
        }
    }


	/**
	 * Builds the same named thread as newThread, but without the exception wrapping;
	 * newNamedThreadAlt is identical.
	 */
	public Thread newNamedThread(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");

	}

	public Thread newNamedThreadAlt(Runnable runnable) {
		return new Thread(runnable, "OSRS WAV Load");
	}

	// Repeatedly swaps neighbours until no entry with a code below 1000 precedes one above 1000
	static final void sortEntriesByThreshold(Container container, byte guard) {
		try {
			boolean done = false;
			while (!done) {
				// guard must be 1; any other value throws before the first pass.
				if (guard != 1)
					throw new IllegalStateException();
				done = true;
				// The pass stops one short of size because each step compares entry i with entry i
				// + 1.
				for (int i = 0; i < container.size * 1149110111 - 1; i++) {
					if (guard != 1)
						return;
					// Only a code strictly below 1000 followed by one strictly above 1000 triggers
					// a swap, so a code of exactly 1000 never moves past either group. Each swap
					// exchanges the same index in all ten parallel arrays, keeping every row
					// whole. Example: codes 5, 1007, 1002 become 1007, 5, 1002 and then 1007,
					// 1002, 5 within the first pass; the next pass swaps nothing and ends the
					// loop.
					if (container.opcodes[i] < 1000 && container.opcodes[i + 1] > 1000) {
						if (guard != 1)
							throw new IllegalStateException();
						String swappedText = container.options[i];
						container.options[i] = container.options[i + 1];
						container.options[i + 1] = swappedText;
						swappedText = container.targets[i];
						container.targets[i] = container.targets[i + 1];
						container.targets[i + 1] = swappedText;
						Container swappedChild = container.children[i];
						container.children[i] = container.children[i + 1];
						container.children[i + 1] = swappedChild;
						int swappedInt = container.opcodes[i];
						container.opcodes[i] = container.opcodes[i + 1];
						container.opcodes[i + 1] = swappedInt;
						swappedInt = container.identifiers[i];
						container.identifiers[i] = container.identifiers[i + 1];
						container.identifiers[i + 1] = swappedInt;
						swappedInt = container.primaryArgs[i];
						container.primaryArgs[i] = container.primaryArgs[i + 1];
						container.primaryArgs[i + 1] = swappedInt;
						swappedInt = container.secondaryArgs[i];
						container.secondaryArgs[i] = container.secondaryArgs[i + 1];
						container.secondaryArgs[i + 1] = swappedInt;
						swappedInt = container.tertiaryArgs[i];
						container.tertiaryArgs[i] = container.tertiaryArgs[i + 1];
						container.tertiaryArgs[i + 1] = swappedInt;
						swappedInt = container.extraArgs[i];
						container.extraArgs[i] = container.extraArgs[i + 1];
						container.extraArgs[i + 1] = swappedInt;
						boolean swappedFlag = container.flags[i];
						container.flags[i] = container.flags[i + 1];
						container.flags[i + 1] = swappedFlag;
						done = false;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ng.fw(" + ')');
		}
	}

    /**
     * Reads the bits from startBit upward in the packed word at the definition's wordIndex. The
     * word is shifted right by startBit and masked with the bitMasks entry indexed by endBit minus
     * startBit.
     */
    public static int lookupBitValue(int id, int guard) {
        try {
            ObjectArrayReader definition = ModelLoader3.loadModel(id, -310247471);
            int index = definition.wordIndex * 288186501;
            int lowBit = -667584289 * definition.startBit;
            int highBit = 1864452871 * definition.endBit;
            int mask = BitFieldAccess.bitMasks[highBit - lowBit];
            return BitFieldAccess.packedWords[index] >> lowBit & mask;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "ng.an(" + ')');
        }
    }

    /**
     * Sorts keys[low..high] in ascending order, in place and inclusive at both ends, applying
     * every key swap to values at the same indices so pairs stay together. The middle element
     * serves as pivot: it is parked at high during partitioning, then placed at storeIndex, and
     * each side is sorted recursively. A guard of 20753 or more returns without sorting; the
     * recursive calls pass values below that.
     */
    public static void quickSortPaired(int[] keys, int[] values, int low, int high, short guard) {

        try {
            if (low < high) {
                if (guard >= 20753) {

                    return;

                }

                int mid = (high + low) / 2;
                int storeIndex = low;
                int pivot = keys[mid];
                keys[mid] = keys[high];
                keys[high] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[high];
                values[high] = pivotValue;
                int tieBreak;
                // For keys equal to the pivot, odd indices compare against pivot + 1 and go left,
                // while even indices stay right, spreading duplicates over both sides. Example:
                // with pivot 5, a 5 at index 3 moves left but a 5 at index 4 does not. The mask is
                // 0 when the pivot is Integer.MAX_VALUE, because pivot + 1 would overflow to a
                // negative.
                if (pivot == Integer.MAX_VALUE) {
                    if (guard >= 20753) {

                        throw new IllegalStateException();

                    }

                    tieBreak = 0;
                } else {

                    tieBreak = 1;

                }

                int tieMask = tieBreak;

                for(int index = low; index < high; ++index) {
                    if (guard >= 20753) {
                        return;
                    }

                    if (keys[index] < pivot + (index & tieMask)) {
                        if (guard >= 20753) {

                            throw new IllegalStateException();

                        }

                        int swappedKey = keys[index];
                        keys[index] = keys[storeIndex];
                        keys[storeIndex] = swappedKey;
                        int swappedValue = values[index];
                        values[index] = values[storeIndex];
                        values[storeIndex++] = swappedValue;
                    }
                }

                // Moves the element at storeIndex up to high and places the pivot at storeIndex,
                // its final sorted position, before recursing on each side.
                keys[high] = keys[storeIndex];
                keys[storeIndex] = pivot;
                values[high] = values[storeIndex];
                values[storeIndex] = pivotValue;
                quickSortPaired(keys, values, low, storeIndex - 1, (short)-18814);
                quickSortPaired(keys, values, storeIndex + 1, high, (short)8956);

            }

        } catch (RuntimeException e) {

            throw ExceptionWrapper.wrapError(e, "ng.ac(" + ')');

        }

    }

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void sortRange(int[] keys, int[] values, int lo, int hi, short guard) {
 }
}
