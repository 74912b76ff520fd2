/*
 * Fills a table, once at class load, that maps MenuAction ordinals to case numbers 1 to 27 so a
 * switch can branch on an int. It covers game-object, NPC, player and ground-item actions and
 * their widget-target variants. The same action can carry a different number in each table:
 * WIDGET_TARGET_ON_GROUND_ITEM is 8 in ItemMenuSwitchMap and 14 here. Unlisted actions read 0.
 */
package unnamed;

import net.runelite.api.MenuAction;

class PlayerMenuSwitchMap {
    /**
     * Indexed by ordinal and sized to the enum, so a lookup with any MenuAction stays in range.
     */
    public static final int[] CASE_BY_ACTION = new int[MenuAction.values().length];

    static {
        // Each assignment is guarded on its own. A NoSuchFieldError for one constant is swallowed
        // and leaves that slot at 0, and the remaining entries still load.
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
            // NPC actions take 7 to 12, right after the six game-object cases.
            CASE_BY_ACTION[MenuAction.WIDGET_TARGET_ON_NPC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.NPC_FIRST_OPTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.NPC_SECOND_OPTION.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.NPC_THIRD_OPTION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.NPC_FOURTH_OPTION.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.NPC_FIFTH_OPTION.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            // WIDGET_TARGET_ON_PLAYER is 13. It sits between the NPC block and the ground-item
            // block, not next to the player options.
            CASE_BY_ACTION[MenuAction.WIDGET_TARGET_ON_PLAYER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.WIDGET_TARGET_ON_GROUND_ITEM.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FIRST_OPTION.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_SECOND_OPTION.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_THIRD_OPTION.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FOURTH_OPTION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.GROUND_ITEM_FIFTH_OPTION.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            // Player options run from first to eighth as 20 to 27. Objects, NPCs and ground items
            // stop at the fifth option.
            CASE_BY_ACTION[MenuAction.PLAYER_FIRST_OPTION.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_SECOND_OPTION.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_THIRD_OPTION.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_FOURTH_OPTION.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_FIFTH_OPTION.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_SIXTH_OPTION.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_SEVENTH_OPTION.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ACTION[MenuAction.PLAYER_EIGHTH_OPTION.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * The class holds no instance state, only the static table.
     */
    PlayerMenuSwitchMap(){
    }
}
