package com.example.essentialsplus.data;

/** One row of the items window: an item with its quantity, unit price and value = qty * price. */
public class ItemRow
{
	public final int id;
	public final String name;
	public final long qty;
	public final long price;
	public final long value;

	public ItemRow(int id, String name, long qty, long price)
	{
		this.id = id;
		this.name = name;
		this.qty = qty;
		this.price = price;
		// Computed once here, so value always agrees with this row's qty and price.
		this.value = qty * price;
	}
}
