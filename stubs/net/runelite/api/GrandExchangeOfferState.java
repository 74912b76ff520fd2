// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * The state of one Grand Exchange slot.
 */
public enum GrandExchangeOfferState
{
	EMPTY,
	CANCELLED_BUY,
	BUYING,
	BOUGHT,
	CANCELLED_SELL,
	SELLING,
	SOLD
}
