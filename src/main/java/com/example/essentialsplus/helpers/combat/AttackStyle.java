package com.example.essentialsplus.helpers.combat;

/**
 * The style selected on the combat options tab, as shown to the player.
 */
public enum AttackStyle
{
	ACCURATE("Accurate"),
	AGGRESSIVE("Aggressive"),
	DEFENSIVE("Defensive"),
	CONTROLLED("Controlled"),
	RANGING("Ranging"),
	RAPID("Rapid"),
	LONGRANGE("Longrange"),
	CASTING("Casting"),
	DEFENSIVE_CASTING("Defensive Casting"),
	OTHER("Other");

	/**
	 * The label as shown on the tab. OTHER stands for a button that fits no listed style.
	 */
	private final String name;

	AttackStyle(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
