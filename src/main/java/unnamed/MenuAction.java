package unnamed;

import net.runelite.api.QuestState;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as MenuAction, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class MenuAction {
	public static QuestState WIDGET_TARGET_ON_GAME_OBJECT;
	public static QuestState GAME_OBJECT_FIRST_OPTION;
	public static QuestState GAME_OBJECT_SECOND_OPTION;
	public static QuestState GAME_OBJECT_THIRD_OPTION;
	public static QuestState GAME_OBJECT_FOURTH_OPTION;
	public static QuestState GAME_OBJECT_FIFTH_OPTION;
	public static QuestState EXAMINE_OBJECT;
	public static QuestState WIDGET_TARGET_ON_GROUND_ITEM;
	public static QuestState GROUND_ITEM_FIRST_OPTION;
	public static QuestState GROUND_ITEM_SECOND_OPTION;
	public static QuestState GROUND_ITEM_THIRD_OPTION;
	public static QuestState GROUND_ITEM_FOURTH_OPTION;
	public static QuestState GROUND_ITEM_FIFTH_OPTION;
	public static QuestState EXAMINE_ITEM_GROUND;
	public static QuestState WIDGET_TARGET_ON_NPC;
	public static QuestState NPC_FIRST_OPTION;
	public static QuestState NPC_SECOND_OPTION;
	public static QuestState NPC_THIRD_OPTION;
	public static QuestState NPC_FOURTH_OPTION;
	public static QuestState NPC_FIFTH_OPTION;
	public static QuestState WIDGET_TARGET_ON_PLAYER;
	public static QuestState PLAYER_FIRST_OPTION;
	public static QuestState PLAYER_SECOND_OPTION;
	public static QuestState PLAYER_THIRD_OPTION;
	public static QuestState PLAYER_FOURTH_OPTION;
	public static QuestState PLAYER_FIFTH_OPTION;
	public static QuestState PLAYER_SIXTH_OPTION;
	public static QuestState PLAYER_SEVENTH_OPTION;
	public static QuestState PLAYER_EIGHTH_OPTION;

	public static Object[] values() {
		return null;
	}
}
