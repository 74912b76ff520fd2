/*
 * Stores per-account item charge values in RuneLite's ConfigManager under the "essentialsplus"
 * group, using keys of the form "itemCharges.<name>.<accountKey>". load reads every known key into
 * an AccountData and save writes given values back, unsetting a key when its value is null. The
 * clear methods unset those same keys. Coal bag counts also have an older "coalBag.<accountKey>"
 * key, which load falls back to and both clear methods remove. Every method except parseIntOrNull
 * does nothing, or returns null, when no ConfigManager was supplied.
 */
package com.example.essentialsplus.helpers;

import java.util.HashMap;
import java.util.Map;

import net.runelite.client.config.ConfigManager;

final class ItemChargePersistence
{
	/**
	 * Snapshot of one account's stored values: a null field means the key was absent or not a
	 * valid integer, and the maps hold only entries that parsed.
	 */
	static final class AccountData
	{
		Integer blowpipeDarts;
		String blowpipeDartType;
		Integer blowpipeScales;
		final Map<ItemCharges.BarrowsPiece, Integer> barrows = new HashMap<>();
		final Map<ItemCharges.MoonPiece, Integer> moons = new HashMap<>();
		final Map<String, Integer> counts = new HashMap<>();
	}

	private final ConfigManager configManager;

	ItemChargePersistence(ConfigManager configManager)
	{
		this.configManager = configManager;
	}

	/**
	 * Returns null only when there is no ConfigManager; otherwise every missing or unparseable
	 * value stays null or absent from its map. trackedCountKeys must be non-null because it is
	 * iterated.
	 */
	AccountData load(String accountKey, String[] trackedCountKeys)
	{
		if (configManager == null)
		{
			return null;
		}

		AccountData data = new AccountData();
		String blowpipeDartsRaw = configManager.getConfiguration("essentialsplus", "itemCharges.blowpipe_darts." + accountKey);
		data.blowpipeDarts = parseIntOrNull(blowpipeDartsRaw);

		data.blowpipeDartType = configManager.getConfiguration("essentialsplus", "itemCharges.blowpipe_type." + accountKey);

		String blowpipeScalesRaw = configManager.getConfiguration("essentialsplus", "itemCharges.blowpipe_scales." + accountKey);
		data.blowpipeScales = parseIntOrNull(blowpipeScalesRaw);

		for (ItemCharges.BarrowsPiece piece : ItemCharges.BarrowsPiece.values())
		{
			String value = configManager.getConfiguration("essentialsplus", "itemCharges.barrows_" + piece.getConfigKey() + "." + accountKey);
			Integer parsed = parseIntOrNull(value);
			if (parsed != null)
			{
				data.barrows.put(piece, parsed);
			}
		}

		for (ItemCharges.MoonPiece piece : ItemCharges.MoonPiece.values())
		{
			String value = configManager.getConfiguration("essentialsplus", "itemCharges.moons_" + piece.getConfigKey() + "." + accountKey);
			Integer parsed = parseIntOrNull(value);
			if (parsed != null)
			{
				data.moons.put(piece, parsed);
			}
		}

		// Each tracked key is stored under its name as given, so "coal_bag" is read from
		// "itemCharges.coal_bag.<accountKey>".
		for (String key : trackedCountKeys)
		{
			String value = configManager.getConfiguration("essentialsplus", "itemCharges." + key + "." + accountKey);
			Integer parsed = parseIntOrNull(value);
			if (parsed != null)
			{
				data.counts.put(key, parsed);
			}
		}

		// Backward-compatible coal-bag load path.
		if (!data.counts.containsKey("coal_bag"))
		{
			// Read only when the current key gave nothing; the value is filed under "coal_bag", so
			// saving these counts afterwards writes it to the current key.
			String value = configManager.getConfiguration("essentialsplus", "coalBag." + accountKey);
			Integer parsed = parseIntOrNull(value);
			if (parsed != null)
			{
				data.counts.put("coal_bag", parsed);
			}
		}
		return data;
	}

	/**
	 * Writes only the keys present in the given maps, so a piece missing from a map keeps whatever
	 * value is already stored; a null value unsets its key. The maps must be non-null.
	 */
	void save(String accountKey,
		Integer blowpipeDarts,
		String blowpipeDartType,
		Integer blowpipeScales,
		Map<ItemCharges.BarrowsPiece, Integer> barrows,
		Map<ItemCharges.MoonPiece, Integer> moons,
		Map<String, Integer> counts)
	{
		if (accountKey == null || configManager == null)
		{
			return;
		}

		setOrUnset("itemCharges.blowpipe_darts." + accountKey, blowpipeDarts);
		// A null or empty dart type removes the key rather than storing an empty string.
		setOrUnsetString("itemCharges.blowpipe_type." + accountKey, blowpipeDartType);
		setOrUnset("itemCharges.blowpipe_scales." + accountKey, blowpipeScales);
		for (Map.Entry<ItemCharges.BarrowsPiece, Integer> entry : barrows.entrySet())
		{
			setOrUnset("itemCharges.barrows_" + entry.getKey().getConfigKey() + "." + accountKey, entry.getValue());
		}
		for (Map.Entry<ItemCharges.MoonPiece, Integer> entry : moons.entrySet())
		{
			setOrUnset("itemCharges.moons_" + entry.getKey().getConfigKey() + "." + accountKey, entry.getValue());
		}
		for (Map.Entry<String, Integer> entry : counts.entrySet())
		{
			setOrUnset("itemCharges." + entry.getKey() + "." + accountKey, entry.getValue());
		}
	}

	/**
	 * Removes both the current and the older key, so a following load finds neither and leaves
	 * "coal_bag" out of counts.
	 */
	void clearCoalBag(String accountKey)
	{
		if (accountKey == null || configManager == null)
		{
			return;
		}
		configManager.unsetConfiguration("essentialsplus", "itemCharges.coal_bag." + accountKey);
		// Also clear the legacy key so it doesn't resurrect on next load.
		configManager.unsetConfiguration("essentialsplus", "coalBag." + accountKey);
	}

	/**
	 * Unsets every key that load reads, including the older coal bag key, so a following load
	 * returns an AccountData with null fields and empty maps.
	 */
	void clearAllTracked(String accountKey, String[] trackedCountKeys)
	{
		if (accountKey == null || configManager == null)
		{
			return;
		}
		configManager.unsetConfiguration("essentialsplus", "itemCharges.blowpipe_darts." + accountKey);
		configManager.unsetConfiguration("essentialsplus", "itemCharges.blowpipe_type." + accountKey);
		configManager.unsetConfiguration("essentialsplus", "itemCharges.blowpipe_scales." + accountKey);
		for (ItemCharges.BarrowsPiece piece : ItemCharges.BarrowsPiece.values())
		{
			configManager.unsetConfiguration("essentialsplus", "itemCharges.barrows_" + piece.getConfigKey() + "." + accountKey);
		}
		for (ItemCharges.MoonPiece piece : ItemCharges.MoonPiece.values())
		{
			configManager.unsetConfiguration("essentialsplus", "itemCharges.moons_" + piece.getConfigKey() + "." + accountKey);
		}
		for (String key : trackedCountKeys)
		{
			configManager.unsetConfiguration("essentialsplus", "itemCharges." + key + "." + accountKey);
		}
		configManager.unsetConfiguration("essentialsplus", "coalBag." + accountKey);
	}

	/**
	 * A null value removes the key instead of storing anything, which lets load report it as null.
	 */
	void setOrUnset(String fullKey, Integer value)
	{
		if (configManager == null)
		{
			return;
		}
		if (value != null)
		{
			configManager.setConfiguration("essentialsplus", fullKey, value);
		}
		else
		{
			configManager.unsetConfiguration("essentialsplus", fullKey);
		}
	}

	private void setOrUnsetString(String fullKey, String value)
	{
		if (configManager == null)
		{
			return;
		}
		if (value == null || value.isEmpty())
		{
			configManager.unsetConfiguration("essentialsplus", fullKey);
		}
		else
		{
			configManager.setConfiguration("essentialsplus", fullKey, value);
		}
	}

	/**
	 * Commas are stripped and whitespace trimmed before parsing, so " 1,234 " gives 1234; empty
	 * text, non-numeric text or a number beyond int range throws NumberFormatException and gives
	 * null.
	 */
	static Integer parseIntOrNull(String value)
	{
		if (value == null)
		{
			return null;
		}
		try
		{
			return Integer.parseInt(value.replace(",", "").trim());
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}
}
