package com.example.essentialsplus.loot;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One item of a loot record: its lifetime quantity and the last known Grand Exchange price per
 * item.
 */
@Data
@NoArgsConstructor
public class TrackedLootItem {
	private int id;
	private String name;
	private long quantity;
	private long gePrice;

	public TrackedLootItem(int id, String name, long quantity, long gePrice) {
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.gePrice = gePrice;
	}

	/**
	 * Adds to the lifetime quantity only; the price per item stays as set, so the total follows
	 * the latest price.
	 */
	public void addQuantity(long amount) {
		quantity += amount;
	}

	/** Quantity times the price per item. */
	public long getTotalPrice() {
		return quantity * gePrice;
	}
}
