/*
 * Static helpers that zero a ChatUtil's bucket index before fetching its next node, and that set a
 * builder's target and hand the builder back.
 */
package unnamed;

import net.runelite.api.ScriptEventBuilder;

public class StateHelper {
    public static final int LEVEL_MAX = 14;
    static final int LEVEL_MIN = 3;

    public static final int LEVEL_FIVE = 5;
    public static final int LEVEL_FOUR = 4;

    public static final int LEVEL_EIGHT = 8;

    /**
     * Always throws, so no instance can be created.
     */
    StateHelper() throws Throwable {throw new Error();}

    public static final int LEVEL_SEVEN = 7;

    public static final int LEVEL_THREE = 3;

    public static AbstractCodecBase resetAndGet(ChatUtil input) {
        if (input == null) {
            return input.resetCount();
        }
        // Zeroed before nextNodeAlt runs, so that call sees index zero.
        input.bucketIndex = 0;
        return input.nextNodeAlt();
    }

    public static ScriptEventBuilderImpl attach(ScriptEventBuilderImpl held, CacheLoader cached) {
        if (held == null) ((ScriptEventBuilder) held).build();

        held.target = cached;

        // Returns the instance it was given, letting calls chain.
        return held;
    }

    static final int LIMIT_SEVENTY = 70;
    public static final int LIMIT_TWENTY_FIVE = 25;


}
