// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.events;

import lombok.Data;
import net.runelite.api.GrandExchangeOffer;

/**
 * Posted when a Grand Exchange slot changes.
 */
@Data
public class GrandExchangeOfferChanged
{
	private GrandExchangeOffer offer;
	private int slot;
}
