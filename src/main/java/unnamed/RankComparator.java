/*
 * Orders ConfigEntry2 objects by ascending rank, read through settings.getRank. compare passes the
 * one guard value that compareRank accepts, so ties give 0. compareRankFast does the same
 * comparison with no guard and no exception wrapping. A static helper runs a pending refresh of
 * the scene cache and model components once, then clears the flag. Equality is object identity.
 */
package unnamed;

import java.util.Comparator;

final class RankComparator implements Comparator {

    static final int FOUR = 4;

    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nj.equals(" + ')');
        }
    }

    public boolean isSameReference(Object other) {
        return super.equals(other);
    }

    public int compare(Object first, Object second) {
        try {
            return this.compareRank((ConfigEntry2) first, (ConfigEntry2) second, -953054043);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nj.compare(" + ')');
        }
    }

    int compareRank(ConfigEntry2 first, ConfigEntry2 second, int guard) {
        try {
            int result;
            // Ranks 3 and 5 give -1, 5 and 5 give 0, and 7 and 5 give 1. Each side's rank is read
            // again for the equality test.
            if (first.settings.getRank((short) -13931) < second.settings.getRank((short) 796)) {
                result = -1;
            } else if (first.settings.getRank((short) -3062) == second.settings.getRank((short) 21858)) {
                // Only guard equal to -953054043, the value compare passes, is accepted on a tie.
                // Any other value throws IllegalStateException, and only when the ranks are equal.
                if (guard != -953054043) {
                    throw new IllegalStateException();
                }

                result = 0;
            } else {
                result = 1;
            }

            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nj.an(" + ')');
        }
    }

    public static int readCount(DrawTarget2 target) {
        // Returns whatever target.source.getValue() reports; a null source throws
        // NullPointerException.
        return target.source.getValue();
    }

    public boolean isSameInstance(Object other) {
        return super.equals(other);
    }
    
    public boolean isIdentical(Object other) {
        return super.equals(other);
    }

    int compareRankFast(ConfigEntry2 first, ConfigEntry2 second) {
        return first.settings.getRank((short) 11976) < second.settings.getRank((short) 22043)
                ? -1
                : (first.settings.getRank((short) -6965) == second.settings.getRank((short) 29947) ? 0 : 1);
    }

    public boolean isSameObject(Object other) {
        return super.equals(other);
    }

    static final void processPendingRefresh(short guard) {
        try {
            // The flag is cleared only after both refresh steps return, so if either one throws,
            // refreshPending stays true and the next call tries again.
            if (BaseTileRenderer.refreshPending) {
                if (null != WorldState.sceneCache) {
                    // This check runs only when sceneCache is non-null. With no cache, any guard
                    // passes.
                    if (guard != 3639) {
                        throw new IllegalStateException();
                    }

                    WorldState.sceneCache.reset(-1450617713);
                }

                ModelLoader.refreshComponents(1697332359);
                BaseTileRenderer.refreshPending = false;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrapError(e, "nj.bw(" + ')');
        }

    }

}
