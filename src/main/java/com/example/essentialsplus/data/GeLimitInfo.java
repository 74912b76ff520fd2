package com.example.essentialsplus.data;

/**
 * Immutable DTO representing the GE buy-limit state for a single item.
 */
public class GeLimitInfo
{
	public final int itemId;
	/** The GE buy limit for this item. */
	public final int limit;
	/** Total quantity bought in the current rolling 4-hour window. */
	public final int bought;
	/** {@code limit - bought}, clamped to >= 0. */
	public final int remaining;
	/** Milliseconds until the rolling window resets (0 if no active window). */
	public final long resetInMs;
	/** Whether this item has any tracked buy activity in the current 4h window. */
	public final boolean windowActive;

	public GeLimitInfo(int itemId, int limit, int bought, int remaining, long resetInMs, boolean windowActive)
	{
		this.itemId = itemId;
		this.limit = limit;
		this.bought = bought;
		this.remaining = remaining;
		this.resetInMs = resetInMs;
		this.windowActive = windowActive;
	}
}
