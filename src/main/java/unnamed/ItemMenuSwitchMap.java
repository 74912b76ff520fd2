/*
 * Maps each MenuAction ordinal to a small case number so code can branch on game-object and
 * ground-item menu actions by an array lookup. The table is filled once, when the class loads. Any
 * action not listed keeps the value 0, which matches no case. The class also has a static helper
 * that stores a scaled index into a WorldState.
 */
package unnamed;

import net.runelite.api.MenuAction;

class ItemMenuSwitchMap {
    /**
     * One slot per enum constant, so every ordinal is a valid index. For example,
     * GAME_OBJECT_FIRST_OPTION reads 2 and an unlisted action reads 0.
     */
    public static final int[] CASE_BY_ACTION = new int[MenuAction.values().length];

    static {
        // Each assignment has its own try block. If a constant is absent from the MenuAction
        // loaded at run time, the NoSuchFieldError is dropped and only that slot stays 0; the
        // other entries still load.
        try {
            CASE_BY_ACTION[MenuAction.WIDGET_TARGET_ON_GAME_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GAME_OBJECT_SECOND_OPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GAME_OBJECT_THIRD_OPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GAME_OBJECT_FOURTH_OPTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GAME_OBJECT_FIFTH_OPTION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.EXAMINE_OBJECT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.WIDGET_TARGET_ON_GROUND_ITEM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FIRST_OPTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_SECOND_OPTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_THIRD_OPTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FOURTH_OPTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FIFTH_OPTION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.EXAMINE_ITEM_GROUND.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * Stores index times a fixed constant in state.index; int multiplication wraps on overflow
     * instead of failing.
     */
    public static void setWorldIndex(WorldState state, int index) {
        if (state == null) {
            state.getWorldLocation();
        }
        state.index = 145976821 * index;
    }
}
