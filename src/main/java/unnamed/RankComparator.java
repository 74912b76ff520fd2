package unnamed;

import java.util.Comparator;

/**
 * Orders ConfigEntry2 values by settings.getRank ascending. Equal ranks compare as 0.
 */
final class RankComparator implements Comparator {

    static final int FOUR = 4;

    public boolean equals(Object var1) {
        try {
            return super.equals(var1);
        } catch (RuntimeException var3) {
            throw ExceptionWrapper.wrapError(var3, "nj.equals(" + ')');
        }
    }

    public boolean isSameReference(Object var1) {
        return super.equals(var1);
    }

    public int compare(Object arg1, Object arg2) {
        try {
            return this.compareRank((ConfigEntry2) arg1, (ConfigEntry2) arg2, -953054043);
        } catch (RuntimeException var4) {
            throw ExceptionWrapper.wrapError(var4, "nj.compare(" + ')');
        }
    }

    int compareRank(ConfigEntry2 arg0, ConfigEntry2 arg1, int var2) {
        try {
            int var4;
            // Returns -1, 0 or 1 rather than subtracting the ranks. Subtraction could overflow for
            // ranks far apart in sign, for example MIN_VALUE minus 1.
            if (arg0.settings.getRank((short) -13931) < arg1.settings.getRank((short) 796)) {
                var4 = -1;
            } else if (arg0.settings.getRank((short) -3062) == arg1.settings.getRank((short) 21858)) {
                // Only var2 equal to -953054043, the value compare passes, is accepted on a tie.
                // Any other value throws IllegalStateException, and only when the ranks are equal.
                if (var2 != -953054043) {
                    throw new IllegalStateException();
                }

                var4 = 0;
            } else {
                var4 = 1;
            }

            return var4;
        } catch (RuntimeException var6) {
            throw ExceptionWrapper.wrapError(var6, "nj.an(" + ')');
        }
    }

    public static int readCount(DrawTarget2 arg0) {
        return arg0.source.getValue();
    }

    public boolean isSameInstance(Object var1) {
        return super.equals(var1);
    }
    
    public boolean isIdentical(Object var1) {
        return super.equals(var1);
    }

    int compareRankFast(ConfigEntry2 arg0, ConfigEntry2 arg1) {
        return arg0.settings.getRank((short) 11976) < arg1.settings.getRank((short) 22043)
                ? -1
                : (arg0.settings.getRank((short) -6965) == arg1.settings.getRank((short) 29947) ? 0 : 1);
    }

    public boolean isSameObject(Object var1) {
        return super.equals(var1);
    }

    /**
     * Does nothing unless refreshPending is set. The flag is cleared only after refreshComponents
     * returns, so if that throws, the flag stays set and the next call tries again.
     */
    static final void processPendingRefresh(short var0) {
        try {
            if (BaseTileRenderer.refreshPending) {
                if (null != WorldState.sceneCache) {
                    // This check runs only when sceneCache is non-null. With no cache, any var0
                    // passes.
                    if (var0 != 3639) {
                        throw new IllegalStateException();
                    }

                    WorldState.sceneCache.reset(-1450617713);
                }

                ModelLoader.refreshComponents(1697332359);
                BaseTileRenderer.refreshPending = false;
            }
        } catch (RuntimeException var2) {
            throw ExceptionWrapper.wrapError(var2, "nj.bw(" + ')');
        }

    }

}
