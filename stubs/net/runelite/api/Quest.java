// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Quests by name. The stand-in host runs no game scripts, so a quest's state reads as not started.
 */
public enum Quest
{
	ALFRED_GRIMHANDS_BARCRAWL("Alfred Grimhand's Barcrawl"),
	BARBARIAN_TRAINING("Barbarian Training"),
	BEAR_YOUR_SOUL("Bear your Soul"),
	CURSE_OF_THE_EMPTY_LORD("Curse of the Empty Lord"),
	DADDYS_HOME("Daddy's Home"),
	ENTER_THE_ABYSS("Enter the Abyss"),
	FAMILY_PEST("Family Pest"),
	HIS_FAITHFUL_SERVANTS("His Faithful Servants"),
	HOPESPEARS_WILL("Hopespear's Will"),
	INTO_THE_TOMBS("Into the Tombs"),
	IN_SEARCH_OF_KNOWLEDGE("In Search of Knowledge"),
	LAIR_OF_TARN_RAZORLOR("Lair of Tarn Razorlor"),
	MAGE_ARENA_I("Mage Arena I"),
	MAGE_ARENA_II("Mage Arena II"),
	SKIPPY_AND_THE_MOGRES("Skippy and the Mogres"),
	THE_ENCHANTED_KEY("The Enchanted Key"),
	THE_FROZEN_DOOR("The Frozen Door"),
	THE_GENERALS_SHADOW("The General's Shadow"),
	VALE_TOTEMS("Vale Totems");

	private final String name;

	Quest(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public QuestState getState(Client client)
	{
		// Ignores client; RuneLite runs a client script to read the state.
		return QuestState.NOT_STARTED;
	}
}
