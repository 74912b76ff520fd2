package com.example.essentialsplus.loot;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One time bucket of kills and drops; t is aligned to the bucket size, so equal t means the same
 * bucket.
 */
public class LootEvent {
	// Start of the time bucket, in epoch milliseconds
	public long t;
	// Kills counted in this bucket
	public int k;
	// Item id to quantity dropped in this bucket
	public Map<Integer, Long> i = new LinkedHashMap<>();

	public LootEvent() {
	}

	public LootEvent(long t) {
		this.t = t;
	}
}
