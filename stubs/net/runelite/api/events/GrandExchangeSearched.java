// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

/**
 * Posted when the Grand Exchange item search runs; consuming it keeps the game's own search from running.
 */
public class GrandExchangeSearched
{
	private boolean consumed;

	public void consume()
	{
		consumed = true;
	}

	public boolean isConsumed()
	{
		return consumed;
	}
}
