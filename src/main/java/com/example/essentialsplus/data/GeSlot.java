package com.example.essentialsplus.data;

/**
 * One Grand Exchange offer slot; amounts are longs so totals of price times quantity stay within
 * range.
 */
public class GeSlot
{
	public int item;
	public String state;
	public long price;
	public long total;
	public long done;
	public long collectItems;
	public long collectCoins;
	public long spent;
	public long collectedItems;
	public long collectedCoins;
	/**
	 * Items held in escrow by this offer.
	 */
	public long escrowItems;
	/**
	 * Coins held in escrow by this offer.
	 */
	public long escrowCoins;
	public long placedAt;
	public long trackedSince;
	public long trackedDone;
	public long lastTradeAt;
	/**
	 * Whether the baseline fields have been set.
	 */
	public boolean baselineInitialized;
	/**
	 * Baseline holdings recorded for this slot.
	 */
	public long baselineHoldings;
	public long baselineCoins;
	/**
	 * True for a buy offer, false for a sell offer.
	 */
	public boolean buy;
}
