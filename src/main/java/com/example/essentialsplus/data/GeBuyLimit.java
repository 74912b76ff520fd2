/*
 * Per-item buy-limit counter; AccountData.recordBuy adds to it inside a four-hour window and
 * restarts it afterwards.
 */
package com.example.essentialsplus.data;

public class GeBuyLimit
{
	public int itemId;
	public int bought;
	/**
	 * Zero means no window has started yet.
	 */
	public long windowStart;
	public long lastTradeTime;
	public GeBuyLimit()
	{
	}
	public GeBuyLimit(int itemId, int bought, long windowStart, long lastTradeTime)
	{
		this.itemId = itemId;
		this.bought = bought;
		this.windowStart = windowStart;
		this.lastTradeTime = lastTradeTime;
	}
}
