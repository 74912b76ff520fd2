// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

/**
 * One Grand Exchange slot.
 */
public interface GrandExchangeOffer
{
	GrandExchangeOfferState getState();

	int getItemId();

	long getPrice();

	int getTotalQuantity();

	int getQuantitySold();

	long getSpent();
}
