// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * Item ids the project names.
 */
public final class ItemID
{
	public static final int COINS_995 = 995;

	private ItemID()
	{
	}
}
