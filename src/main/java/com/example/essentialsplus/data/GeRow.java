/*
 * Immutable row pairing one character's GE offer in a slot with its item name, market price and an
 * optional buy-limit snapshot.
 */
package com.example.essentialsplus.data;

public class GeRow
{
	public final String character;
	public final int slot;
	public final GeSlot offer;
	public final String name;
	public final long marketPrice;
	/** GE buy-limit snapshot for this item at the time the row was generated. */
	public final GeLimitInfo limitInfo;

	/**
	 * Leaves limitInfo null, so readers must handle a row without buy-limit data.
	 */
	public GeRow(String character, int slot, GeSlot offer, String name, long marketPrice)
	{
		this(character, slot, offer, name, marketPrice, null);
	}

	public GeRow(String character, int slot, GeSlot offer, String name, long marketPrice, GeLimitInfo limitInfo)
	{
		this.character = character;
		this.slot = slot;
		this.offer = offer;
		this.name = name;
		this.marketPrice = marketPrice;
		this.limitInfo = limitInfo;
	}
}
