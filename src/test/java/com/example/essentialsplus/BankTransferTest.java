/*
 * Tests the static bank helpers deductFromBank and addToBank on a map from item id to quantity. A
 * canonicalize function maps noted ids to unnoted ones, so each test checks that quantities land
 * on the unnoted key, that partial amounts add or subtract, and that withdrawing a whole stack
 * removes its entry.
 */
package com.example.essentialsplus;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntUnaryOperator;

import org.junit.Assert;
import org.junit.Test;

public class BankTransferTest
{
	private static final int GRACEFUL_HOOD = 11850;
	private static final int GRACEFUL_TOP = 11854;

	private static final int SHARK = 385;
	private static final int SHARK_NOTED = 386;

	private static final int COAL = 453;
	private static final int COAL_NOTED = 454;

	/**
	 * Only the two noted ids are remapped; every other id passes through unchanged, and bank keys
	 * are expected to be canonical ids.
	 */
	private final IntUnaryOperator canonicalize = id ->
	{
		if (id == SHARK_NOTED) return SHARK;
		if (id == COAL_NOTED) return COAL;
		return id;
	};

	@Test
	public void testWithdrawEntireStackRemovesItem()
	{
		Map<Integer, Long> bank = new HashMap<>();
		bank.put(GRACEFUL_HOOD, 1L);
		bank.put(GRACEFUL_TOP, 1L);

		// Withdrawing the full quantity of 1 must remove the key rather than leave 0, and must not
		// touch other entries.
		EssentialsPlusPlugin.deductFromBank(bank, GRACEFUL_HOOD, 1, canonicalize);

		Assert.assertFalse(bank.containsKey(GRACEFUL_HOOD));
		Assert.assertEquals(Long.valueOf(1), bank.get(GRACEFUL_TOP));
	}

	@Test
	public void testWithdrawPartialStackDecrementsQuantity()
	{
		Map<Integer, Long> bank = new HashMap<>();
		bank.put(COAL, 1000L);

		EssentialsPlusPlugin.deductFromBank(bank, COAL, 300, canonicalize);

		Assert.assertEquals(Long.valueOf(700), bank.get(COAL));
	}

	@Test
	public void testWithdrawNotedDeductsUnnotedFromBank()
	{
		Map<Integer, Long> bank = new HashMap<>();
		bank.put(SHARK, 500L);

		// The noted id resolves to SHARK, so 500 - 100 leaves 400 on the unnoted key.
		EssentialsPlusPlugin.deductFromBank(bank, SHARK_NOTED, 100, canonicalize);

		Assert.assertEquals(Long.valueOf(400), bank.get(SHARK));
	}

	@Test
	public void testDepositExistingItemIncrementsQuantity()
	{
		Map<Integer, Long> bank = new HashMap<>();
		bank.put(COAL, 1000L);

		EssentialsPlusPlugin.addToBank(bank, COAL, 500, canonicalize);

		Assert.assertEquals(Long.valueOf(1500), bank.get(COAL));
	}

	@Test
	public void testDepositNewItemAddsToBank()
	{
		Map<Integer, Long> bank = new HashMap<>();

		EssentialsPlusPlugin.addToBank(bank, GRACEFUL_HOOD, 1, canonicalize);

		Assert.assertEquals(Long.valueOf(1), bank.get(GRACEFUL_HOOD));
	}

	@Test
	public void testDepositNotedMergesIntoUnnotedStack()
	{
		Map<Integer, Long> bank = new HashMap<>();
		bank.put(SHARK, 200L);

		// 200 + 50 gives 250 on SHARK, and no separate noted entry may appear.
		EssentialsPlusPlugin.addToBank(bank, SHARK_NOTED, 50, canonicalize);

		Assert.assertEquals(Long.valueOf(250), bank.get(SHARK));
		Assert.assertFalse(bank.containsKey(SHARK_NOTED));
	}
}
