package unnamed;

public class EntityLookup {

    static final int NEAR_RANGE = 100;
    static final int DEFAULT_OFFSET = -1200;
    static final int MAX_RANGE = 109;
    static final int MID_RANGE = 50;
    static final int LOW_RANGE = 95;

    /**
     * Finds the first frame state with a given key from a collection of entries.
     * @param key The key of the frame state to find.
     * @param entries The collection of entries to search through.
     * @return The first frame state with the given key, or null if it was not found.
     *
     * @see Entry#frameStates
     */
    public static FrameState findFirstFrameState(int key, EntryGroup entries) {
        // Entries are checked in iteration order, so the first containing the key wins.
        for (Entry entry : (Iterable<Entry>) entries) {
            FrameState cc = (FrameState) Tables.get(entry.frameStates, key);
            if (null != cc) {
                return cc;
            }
        }

        return null;
    }

    /**
     * Finds the actor with a given key from a collection of entries, preferring entries that are not
     * fallbacks and using the last fallback match otherwise.
     * @param key The key of the actor to find.
     * @param entries The collection of entries to search through.
     * @return The best actor with the given key, or null if it was not found.
     *
     * @see Entry#actors
     */
    public static PlayerActor findBestActor(int key, EntryGroup entries) {
        PlayerActor result = null;
        // A non-fallback match returns at once; fallback matches are kept, so the last one seen
        // wins if no other matches.
        for (Entry entry : (Iterable<Entry>) entries) {
            PlayerActor bd = (PlayerActor) Tables.get(entry.actors, key);
            if (null != bd) {
                // Only the fallback flag decides priority; order among non-fallback entries is
                // iteration order.
                if (Entry.isFallback(entry, -1038038672)) {
                    result = bd;
                } else {
                    return bd;
                }
            }
        }

        return result;
    }

    /**
     * Finds the first frame state with a given key from a collection of entries.
     * @param key The key of the frame state to find.
     * @param entries The collection of entries to search through.
     * @return The first frame state with the given key, or null if it was not found.
     *
     * @see Entry#frameStates
     */
    public static FrameState findFrameState(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            FrameState cc = (FrameState) Tables.get(entry.frameStates, key);
            if (null != cc) {
                return cc;
            }
        }

        return null;
    }

    /**
     * Finds the actor with a given key from a collection of entries, preferring entries that are not
     * fallbacks and using the last fallback match otherwise.
     * @param key The key of the actor to find.
     * @param entries The collection of entries to search through.
     * @return The best actor with the given key, or null if it was not found.
     *
     * @see Entry#actors
     */
    public static PlayerActor findActor(int key, EntryGroup entries) {
        PlayerActor result = null;
        for (Entry entry : (Iterable<Entry>) entries) {
            PlayerActor bd = (PlayerActor) Tables.get(entry.actors, key);
            if (null != bd) {
                if (Entry.isFallback(entry, -1675409787)) {
                    result = bd;
                } else {
                    return bd;
                }
            }
        }

        return result;
    }

    /**
     * Finds the first entry with a given frame state key.
     * @param key The key of the frame state.
     * @param entries The collection of entries to search through.
     * @return The first entry with the frame state key, or a default entry if it was not found.
     *
     * @see Entry#frameStates
     */
    public static Entry findStateEntry(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            // Only presence is tested; the found state itself is not returned.
            if (Tables.get(entry.frameStates, key) != null) {
                return entry;
            }
        }

        // Never returns null on a miss; the group's default entry is used instead.
        return EntryGroup.defaultEntry(entries, (byte) 30);
    }

    /**
     * Finds the first non-fallback entry that contains an actor with a given key.
     * @param key The key of the actor.
     * @param entries The collection of entries to search through.
     * @return The first such entry, or a default entry if it was not found.
     *
     * @see Entry#actors
     */
    public static Entry findActorEntry(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            // Entries that are fallbacks are skipped even when they hold the actor, so a
            // fallback-only match yields the default entry.
            if ((PlayerActor) Tables.get(entry.actors, key) != null && !Entry.isFallback(entry, -2064115293)) {
                return entry;
            }
        }

        return EntryGroup.defaultEntry(entries, (byte) 30);
    }

    /**
     * Not instantiable.
     * @throws Throwable always.
     */
    EntityLookup() throws Throwable {
        throw new Error();
    }

    /**
     * Finds the first non-fallback entry that contains an actor with a given key.
     * @param key The key of the actor.
     * @param entries The collection of entries to search through.
     * @return The first such entry, or a default entry if it was not found.
     *
     * @see Entry#actors
     */
    public static Entry findActorOwner(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            if ((PlayerActor) Tables.get(entry.actors, key) != null && !Entry.isFallback(entry, -1542678278)) {
                return entry;
            }
        }

        return EntryGroup.defaultEntry(entries, (byte) 30);
    }

    /**
     * Finds the first entry that contains a frame state with a given key.
     * @param key The key of the frame state.
     * @param entries The collection of entries to search through.
     * @return The first entry that contains a frame state with a given key, or a default entry if it
     * was not found.
     *
     * @see Entry#frameStates
     */
    public static Entry findStateOwner(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            if (Tables.get(entry.frameStates, key) != null) {
                return entry;
            }
        }

        return EntryGroup.defaultEntry(entries, (byte) 30);
    }

    /**
     * Finds the first entry that contains a frame state with a given key.
     * @param key The key of the frame state.
     * @param entries The collection of entries to search through.
     * @return The first entry that contains a frame state with a given key, or a default entry if it
     * was not found.
     *
     * @see Entry#frameStates
     */
    public static Entry findStateHolder(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            if (Tables.get(entry.frameStates, key) != null) {
                return entry;
            }
        }

        return EntryGroup.defaultEntry(entries, (byte) 30);
    }

    /**
     * Only the low 11 bits of index are kept, so values wrap into 0 to 2047.
     */
    public static void setMaskedIndex(ColorUtil2 colorUtil, int index) {
        if (colorUtil == null) {
            colorUtil.clear();
        }
        // The masked index is stored encoded by this multiplier.
        colorUtil.index = (2061636149) * (index & 2047);
    }

    /**
     * Walks the pending tasks from the stored index onwards.
     * @return {@code false} as soon as a pending task is not ready, otherwise {@code true}.
     */
    static boolean isPendingClear(int guard) {
        try {
            // With no pending list the work counts as done.
            if (null != client.pendingTasks) {
                // The argument must equal this constant, otherwise the call fails.
                if (guard != -1292927125) {
                    throw new IllegalStateException();
                }

                if ((-829038565) * client.pendingIndex < client.pendingTasks.size()) {
                    // Tasks before the stored index are treated as already finished; the scan
                    // resumes where it stopped.
                    while ((-829038565) * client.pendingIndex < client.pendingTasks.size()) {
                        boolean loaded = PendingTask.isReady((PendingTask) client.pendingTasks.get((-829038565) * client.pendingIndex), 1524095198);

                        if (!loaded) {
                            // Stops at the first unready task, leaving the index on it for the
                            // next call.
                            return false;
                        }

                        // Advances the encoded index by one task.
                        client.pendingIndex -= 1502414317;
                    }
                    // Every task from the stored index onward is ready.
                    return true;
                }

                if (guard != -1292927125) {
                    throw new IllegalStateException();
                }
            }

            return true;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrapError(runtimeexception, "si.ak(" + ')');
        }
    }

    /**
     * Finds the first non-fallback entry that contains an actor with a given key.
     * @param key The key of the actor.
     * @param entries The collection of entries to search through.
     * @return The first such entry, or a default entry if it was not found.
     *
     * @see Entry#actors
     */

    public static Entry findActorHolder(int key, EntryGroup entries) {
        for (Entry entry : (Iterable<Entry>) entries) {
            if ((PlayerActor) Tables.get(entry.actors, key) != null && !Entry.isFallback(entry, -379829534)) {
                return entry;
            }
        }

        return EntryGroup.defaultEntry(entries, (byte) 30);
    }
}
