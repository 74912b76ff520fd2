/*
 * Turns game chat messages about item charges into stored charge counts. handle tests one message
 * against a fixed sequence of regexes from ItemChargeChatPatterns and a few literal strings. Each
 * hit writes a count into the owner's cachedCounts map under an item key and then calls
 * owner.saveAccountData. When a message doesn't name the item, the key comes from
 * owner.resolveKeyForSlots, given the weapon or shield slot and a default key. The cowbell and
 * pendant sections also read and clear pending flags and deadline ticks held on the owner, so they
 * can accept a message that omits the item name.
 */
package com.example.essentialsplus.helpers;

import java.util.regex.Matcher;

import net.runelite.api.EquipmentInventorySlot;

final class ItemChargeGearChatHandler {

	/**
	 * Shared state lives here rather than in this handler: the count map, persistence, the account
	 * key, the pending flags and the helpers for parsing and resolving keys are all reached
	 * through this reference and changed in place.
	 */
	private final ItemCharges owner;

	ItemChargeGearChatHandler(ItemCharges owner)
	{
		this.owner = owner;
	}

	/**
	 * Returns true as soon as any check from the trident down to the crystal bow matches, so a
	 * message that fits two patterns is handled only by the earlier check. The cowbell and pendant
	 * sections never return early. Even after they update a count, control reaches the final
	 * return false, and one message can pass through both sections.
	 */
	boolean handle(String message)
	{


		// Trident checks

		Matcher mTridentCheck = ItemChargeChatPatterns.TRIDENT_CHECK_PATTERN.matcher(message);
		if (mTridentCheck.find())
		{
			String type = mTridentCheck.group("type").toLowerCase();
			// "(e)" is searched for in the whole lowercased message, not in the type group. A type
			// containing "swamp" together with "(e)" anywhere in the message gives
			// trident_of_the_swamp_e. Any type without "swamp" maps to a seas key.
			boolean isE = message.toLowerCase().contains("(e)");
			String key = type.contains("swamp")
				? (isE ? "trident_of_the_swamp_e" : "trident_of_the_swamp")
				: (isE ? "trident_of_the_seas_e" : "trident_of_the_seas");

			String amtStr = mTridentCheck.group("amount").toLowerCase();
			// The words "no" and "one" are mapped by hand to 0 and 1; any other text goes to
			// parseWordOrInt.
			int amt = amtStr.equals("no") ? 0 : amtStr.equals("one") ? 1 : owner.parseWordOrInt(amtStr);
			owner.cachedCounts.put(key, amt);
			owner.saveAccountData();
			return true;
		}

		Matcher mTridentTotal = ItemChargeChatPatterns.TRIDENT_NEW_TOTAL_PATTERN.matcher(message);
		if (mTridentTotal.find())
		{
			// The new-total and warning messages carry no trident type, so the key is taken from
			// the weapon slot, with the swamp key passed as the default.
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "trident_of_the_swamp");
			owner.cachedCounts.put(key, owner.parseIntOrNull(mTridentTotal.group("amount")));
			owner.saveAccountData();
			return true;
		}

		Matcher mTridentWarn = ItemChargeChatPatterns.TRIDENT_WARNING_PATTERN.matcher(message);
		if (mTridentWarn.find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "trident_of_the_swamp");
			owner.cachedCounts.put(key, owner.parseIntOrNull(mTridentWarn.group("amount")));
			owner.saveAccountData();
			return true;
		}

		// An empty message and an uncharge message have the same effect, setting the worn
		// trident's count to 0.
		if (ItemChargeChatPatterns.TRIDENT_EMPTY_PATTERN.matcher(message).find()
			|| ItemChargeChatPatterns.TRIDENT_UNCHARGE_PATTERN.matcher(message).find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "trident_of_the_swamp");
			owner.cachedCounts.put(key, 0);
			owner.saveAccountData();
			return true;
		}


		// Fully charged message - common for multiple gear items
		// Uses resolveKeyForSlots to correctly identify which item(s) are equipped
		if (message.equalsIgnoreCase("Your weapon is already fully charged."))
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "trident_of_the_swamp");
			// The maximum depends on the resolved key. Any key ending in "_e" gets 10000,
			// warped_sceptre, sanguinesti_staff and tumekens_shadow get 20000, and every other key
			// gets 2500. For example, trident_of_the_seas_e stores 10000 and trident_of_the_swamp
			// stores 2500.
			int max = (key.endsWith("_e") || key.equals("warped_sceptre") || key.equals("sanguinesti_staff") || key.equals("tumekens_shadow")
				? (key.endsWith("_e") ? 10000 : 20000) : 2500);
			owner.cachedCounts.put(key, max);
			owner.saveAccountData();
			return true;
		}

		// Staves
		Matcher mSang = ItemChargeChatPatterns.SANG_CHECK_PATTERN.matcher(message);
		if (mSang.find())
		{
			// Check and low-warning messages overwrite the staff's count with the captured amount.
			// The full and empty messages below set it to 20000 and 0.
			owner.cachedCounts.put("sanguinesti_staff", owner.parseIntOrNull(mSang.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SANG_FULL_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("sanguinesti_staff", 20000);
			owner.saveAccountData();
			return true;
		}
		Matcher mSangLow = ItemChargeChatPatterns.SANG_LOW_PATTERN.matcher(message);
		if (mSangLow.find())
		{
			owner.cachedCounts.put("sanguinesti_staff", owner.parseIntOrNull(mSangLow.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SANG_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("sanguinesti_staff", 0);
			owner.saveAccountData();
			return true;
		}

		// Sanguinesti: applying charges (new total, or amount added)
		Matcher mSangApply = ItemChargeChatPatterns.SANG_APPLY_PATTERN.matcher(message);
		if (mSangApply.find())
		{
			// The apply pattern yields either a total group or an added group. A non-null total
			// replaces the count. Otherwise the added amount is summed onto the cached value,
			// starting from 0 when nothing is cached, so 500 cached plus 100 added stores 600.
			String total = mSangApply.group("total");
			if (total != null)
			{
				owner.cachedCounts.put("sanguinesti_staff", owner.parseIntOrNull(total));
			}
			else
			{
				// The parsed value is unboxed into an int here.
				int added = owner.parseIntOrNull(mSangApply.group("added"));
				int cur = owner.cachedCounts.getOrDefault("sanguinesti_staff", 0);
				owner.cachedCounts.put("sanguinesti_staff", cur + added);
			}
			owner.saveAccountData();
			return true;
		}

		Matcher mShadow = ItemChargeChatPatterns.SHADOW_CHECK_PATTERN.matcher(message);
		if (mShadow.find())
		{
			owner.cachedCounts.put("tumekens_shadow", owner.parseIntOrNull(mShadow.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SHADOW_FULL_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("tumekens_shadow", 20000);
			owner.saveAccountData();
			return true;
		}
		Matcher mShadowLow = ItemChargeChatPatterns.SHADOW_LOW_PATTERN.matcher(message);
		if (mShadowLow.find())
		{
			owner.cachedCounts.put("tumekens_shadow", owner.parseIntOrNull(mShadowLow.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SHADOW_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("tumekens_shadow", 0);
			owner.saveAccountData();
			return true;
		}

		// Shadow: applying charges (new total, or amount added)
		Matcher mShadowApply = ItemChargeChatPatterns.SHADOW_APPLY_PATTERN.matcher(message);
		if (mShadowApply.find())
		{
			// Same total-or-added rule as the sanguinesti staff: a total replaces the count and an
			// added amount is summed onto the cached count, which defaults to 0.
			String total = mShadowApply.group("total");
			if (total != null)
			{
				owner.cachedCounts.put("tumekens_shadow", owner.parseIntOrNull(total));
			}
			else
			{
				int added = owner.parseIntOrNull(mShadowApply.group("added"));
				int cur = owner.cachedCounts.getOrDefault("tumekens_shadow", 0);
				owner.cachedCounts.put("tumekens_shadow", cur + added);
			}
			owner.saveAccountData();
			return true;
		}

		// Warped sceptre
		Matcher mWarped = ItemChargeChatPatterns.WARPED_CHECK_PATTERN.matcher(message);
		if (mWarped.find())
		{
			// Unlike the staves, the sceptre has no full message here; only check, empty and apply
			// messages change its count.
			String amt = mWarped.group("amount");
			owner.cachedCounts.put("warped_sceptre", owner.parseIntOrNull(amt));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.WARPED_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("warped_sceptre", 0);
			owner.saveAccountData();
			return true;
		}
		Matcher mWarpedApply = ItemChargeChatPatterns.WARPED_APPLY_PATTERN.matcher(message);
		if (mWarpedApply.find())
		{
			// A total replaces the sceptre count; otherwise the added amount is summed onto the
			// cached value, which defaults to 0.
			String total = mWarpedApply.group("total");
			if (total != null)
			{
				owner.cachedCounts.put("warped_sceptre", owner.parseIntOrNull(total));
			}
			else
			{
				int added = owner.parseIntOrNull(mWarpedApply.group("added"));
				int cur = owner.cachedCounts.getOrDefault("warped_sceptre", 0);
				owner.cachedCounts.put("warped_sceptre", cur + added);
			}
			owner.saveAccountData();
			return true;
		}

		// Serpentine Helm
		// Variant with explicit charge count
		Matcher mSerp = ItemChargeChatPatterns.SERP_CHECK_PATTERN.matcher(message);
		if (mSerp.find())
		{
			// The helm has only two cases, an explicit amount or 0 when empty.
			owner.cachedCounts.put("serpentine_helm", owner.parseIntOrNull(mSerp.group("amount")));
			owner.saveAccountData();
			return true;
		}
		// Variant with no charges left
		if (ItemChargeChatPatterns.SERP_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("serpentine_helm", 0);
			owner.saveAccountData();
			return true;
		}

		// Venator Bow
		// Variant with explicit charge count
		Matcher mVenator = ItemChargeChatPatterns.VENATOR_CHECK_PATTERN.matcher(message);
		if (mVenator.find())
		{
			// The check and after-charging messages for the bow both overwrite the count with the
			// captured amount rather than adding to it.
			owner.cachedCounts.put("venator_bow", owner.parseIntOrNull(mVenator.group("amount")));
			owner.saveAccountData();
			return true;
		}
		// Variant reporting charges after charging
		Matcher mVenatorCharge = ItemChargeChatPatterns.VENATOR_CHARGE_PATTERN.matcher(message);
		if (mVenatorCharge.find())
		{
			owner.cachedCounts.put("venator_bow", owner.parseIntOrNull(mVenatorCharge.group("amount")));
			owner.saveAccountData();
			return true;
		}

		// Tome pages left
		Matcher mTomePages = ItemChargeChatPatterns.TOME_PAGES_PATTERN.matcher(message);
		if (mTomePages.find())
		{
			// The tome is chosen from the lowercased full message in the order water, earth, then
			// fire. A message mentioning both water and earth maps to water, and one mentioning
			// neither maps to fire.
			String lower = message.toLowerCase();
			String key = lower.contains("water") ? "tome_of_water" :
				lower.contains("earth") ? "tome_of_earth" :
					"tome_of_fire";
			String amtStr = mTomePages.group("amount").toLowerCase();
			// Only "one" is translated here; "no" is not special-cased as it is for the trident,
			// so it goes straight to parseWordOrInt.
			int amt = amtStr.equals("one") ? 1 : owner.parseWordOrInt(amtStr);
			owner.cachedCounts.put(key, amt);
			owner.saveAccountData();
			return true;
		}
		// Remove page
		Matcher mTomeRemove = ItemChargeChatPatterns.TOME_REMOVE_PATTERN.matcher(message);
		if (mTomeRemove.find())
		{
			// The remove message names no tome, so the key comes from the shield slot. The default
			// passed here is tome_of_fire, while the holds check below passes tome_of_water.
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.SHIELD}, "tome_of_fire");
			String amtStr = mTomeRemove.group("amount").toLowerCase();
			int amt = amtStr.equals("one") ? 1 : owner.parseWordOrInt(amtStr);

			owner.cachedCounts.put(key, amt);
			owner.saveAccountData();
			return true;
		}

		// Holds
		Matcher mTomeHolds = ItemChargeChatPatterns.TOME_HOLDS_PATTERN.matcher(message);
		if (mTomeHolds.find())
		{
			// Item type isn't given here, infer from which tome is worn
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.SHIELD}, "tome_of_water");
			String amtStr = mTomeHolds.group("amount").toLowerCase();
			int amt = amtStr.equals("one") ? 1 : owner.parseWordOrInt(amtStr);
			owner.cachedCounts.put(key, amt);
			owner.saveAccountData();
			return true;
		}
		// Tome empty
		Matcher mTomeEmpty = ItemChargeChatPatterns.TOME_EMPTY_PATTERN.matcher(message);
		if (mTomeEmpty.find())
		{
			// The tome type is read from the first capture group rather than the whole message, so
			// words elsewhere in the message don't affect the key.
			String type = mTomeEmpty.group(1).toLowerCase();
			String key = type.contains("water") ? "tome_of_water" :
				type.contains("earth") ? "tome_of_earth" :
					"tome_of_fire";
			owner.cachedCounts.put(key, 0);
			owner.saveAccountData();
			return true;
		}
		// Tome empty without a type (infer type from equipped tome)
		if (ItemChargeChatPatterns.TOME_EMPTY_ALL_PATTERN.matcher(message).find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.SHIELD}, "tome_of_fire");
			owner.cachedCounts.put(key, 0);
			owner.saveAccountData();
			return true;
		}

		// Amulet of Blood Fury
		Matcher mBlood = ItemChargeChatPatterns.BLOOD_FURY_CHECK_PATTERN.matcher(message);
		if (mBlood.find())
		{
			owner.cachedCounts.put("amulet_of_blood_fury", owner.parseIntOrNull(mBlood.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.BLOOD_FURY_CREATE_PATTERN.matcher(message).find())
		{
			// Creating the amulet sets its count straight to 10000 without reading any amount from
			// the message.
			owner.cachedCounts.put("amulet_of_blood_fury", 10000);
			owner.saveAccountData();
			return true;
		}

		Matcher mEtherCheck = ItemChargeChatPatterns.ETHER_CHECK_PATTERN.matcher(message);
		if (mEtherCheck.find())
		{
			// Every ether message resolves the key from the weapon slot, with craws_bow as the
			// default, so the same message text updates whichever ether weapon the resolver picks.
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "craws_bow");
			owner.cachedCounts.put(key, owner.parseIntOrNull(mEtherCheck.group("amount")));
			owner.saveAccountData();
			return true;
		}
		Matcher mEtherAdd = ItemChargeChatPatterns.ETHER_ADD_PATTERN.matcher(message);
		if (mEtherAdd.find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "craws_bow");
			owner.cachedCounts.put(key, owner.parseIntOrNull(mEtherAdd.group("amount")));
			owner.saveAccountData();
			return true;
		}
		// This exact text, compared ignoring case, sets the weapon's ether count to 0.
		if (message.equalsIgnoreCase("You use 1000 ether to activate the weapon."))
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "craws_bow");
			owner.cachedCounts.put(key, 0);
			owner.saveAccountData();
			return true;
		}
		Matcher mEtherLow = ItemChargeChatPatterns.ETHER_LOW_PATTERN.matcher(message);
		if (mEtherLow.find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "craws_bow");
			owner.cachedCounts.put(key, owner.parseIntOrNull(mEtherLow.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.ETHER_EMPTY_PATTERN.matcher(message).find())
		{
			String key = owner.resolveKeyForSlots(new EquipmentInventorySlot[]{EquipmentInventorySlot.WEAPON}, "craws_bow");
			owner.cachedCounts.put(key, 0);
			owner.saveAccountData();
			return true;
		}

		// Ring of Suffering
		Matcher mSuffering = ItemChargeChatPatterns.SUFFERING_CHECK_PATTERN.matcher(message);
		if (mSuffering.find())
		{
			String amt = mSuffering.group("amount").toLowerCase();
			// Here the literal digit "1" is matched, not the word "one" as in the trident and tome
			// checks; "no" maps to 0 and anything else goes to parseWordOrInt.
			int count = amt.equals("no") ? 0 : amt.equals("1") ? 1 : owner.parseWordOrInt(amt);
			owner.cachedCounts.put("ring_of_suffering", count);
			owner.saveAccountData();
			return true;
		}
		Matcher mSufferingLoad = ItemChargeChatPatterns.SUFFERING_LOAD_PATTERN.matcher(message);
		if (mSufferingLoad.find())
		{
			owner.cachedCounts.put("ring_of_suffering", owner.parseIntOrNull(mSufferingLoad.group("amount")));
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SUFFERING_FULL_PATTERN.matcher(message).find())
		{
			// A full message sets the ring to 100000, and an uncharge message sets it to 0.
			owner.cachedCounts.put("ring_of_suffering", 100000);
			owner.saveAccountData();
			return true;
		}
		if (ItemChargeChatPatterns.SUFFERING_UNCHARGE_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("ring_of_suffering", 0);
			owner.saveAccountData();
			return true;
		}

		// Bonecrusher: charge check
		Matcher mBone = ItemChargeChatPatterns.BONECRUSHER_CHECK_PATTERN.matcher(message);
		if (mBone.find())
		{
			// Check and after-charging messages both overwrite the bonecrusher count; an empty
			// message sets 0.
			owner.cachedCounts.put("bonecrusher", owner.parseIntOrNull(mBone.group("amount")));
			owner.saveAccountData();
			return true;
		}
		// Bonecrusher: charges after charging
		Matcher mBoneCharge = ItemChargeChatPatterns.BONECRUSHER_CHARGE_PATTERN.matcher(message);
		if (mBoneCharge.find())
		{
			owner.cachedCounts.put("bonecrusher", owner.parseIntOrNull(mBoneCharge.group("amount")));
			owner.saveAccountData();
			return true;
		}
		// Bonecrusher: empty
		if (ItemChargeChatPatterns.BONECRUSHER_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("bonecrusher", 0);
			owner.saveAccountData();
			return true;
		}

		// Ash sanctifier: charge check
		 Matcher mSanct = ItemChargeChatPatterns.SANCTIFIER_CHECK_PATTERN.matcher(message);
		 if (mSanct.find())
		 {
			 // Same three cases as the bonecrusher, under the ash_sanctifier key.
			 owner.cachedCounts.put("ash_sanctifier", owner.parseIntOrNull(mSanct.group("amount")));
			 owner.saveAccountData();
			 return true;
		 }
		 // Ash sanctifier: charges after charging
		 Matcher mSanctCharge = ItemChargeChatPatterns.SANCTIFIER_CHARGE_PATTERN.matcher(message);
		 if (mSanctCharge.find())
		 {
			 owner.cachedCounts.put("ash_sanctifier", owner.parseIntOrNull(mSanctCharge.group("amount")));
			 owner.saveAccountData();
			 return true;
		 }
		 // Ash sanctifier: empty
		 if (ItemChargeChatPatterns.SANCTIFIER_EMPTY_PATTERN.matcher(message).find())
		 {
			 owner.cachedCounts.put("ash_sanctifier", 0);
			 owner.saveAccountData();
			 return true;
		 }

		// Arclight charges
		Matcher mArclight = ItemChargeChatPatterns.ARCLIGHT_CHECK_PATTERN.matcher(message);
		if (mArclight.find())
		{
			// The arclight, crystal halberd and crystal bow each have only a check message, and it
			// stores the captured amount.
			owner.cachedCounts.put("arclight", owner.parseIntOrNull(mArclight.group("amount")));
			owner.saveAccountData();
			return true;
		}

		// Chally charges
		Matcher mChally = ItemChargeChatPatterns.CHALLY_CHECK_PATTERN.matcher(message);
		if (mChally.find())
		{
			owner.cachedCounts.put("crystal_halberd", owner.parseIntOrNull(mChally.group("amount")));
			owner.saveAccountData();
			return true;
		}

		// Crystal bow
		Matcher mCBow = ItemChargeChatPatterns.CBOW_CHECK_PATTERN.matcher(message);
		if( mCBow.find())
		{
			owner.cachedCounts.put("crystal_bow", owner.parseIntOrNull(mCBow.group("amount")));
			owner.saveAccountData();
			return true;
		}

		// Cowbell amulet
		String lowerMessage = message.toLowerCase();
		// The message must mention the cowbell, or a cowbell result must be pending, and it must
		// also mention charges or air runes. A pending flag therefore lets a message without the
		// word "cowbell" through.
		if ((lowerMessage.contains("cowbell") || owner.pendingCowbellResult) &&
			(lowerMessage.contains("charge") || lowerMessage.contains("air rune")))
		{
			Matcher mCowbellCharges = ItemChargeChatPatterns.COWBELL_CHARGES_PATTERN.matcher(message);
			Integer charges = null;
			// Every match is scanned, and the last one wins. Each match takes amountBefore when
			// that group is present and otherwise amountAfter.
			while (mCowbellCharges.find())
			{
				String amount = mCowbellCharges.group("amountBefore") != null
					? mCowbellCharges.group("amountBefore")
					: mCowbellCharges.group("amountAfter");
				charges = owner.parseWordOrInt(amount);
			}
			if (charges != null)
			{
				// The count is clamped to the range 0 to 1000, so a parsed 1200 stores 1000 and -5
				// stores 0. Clearing the pending flag and setting the tick to -1 ends the wait for
				// a result.
				owner.cachedCounts.put("cowbell_amulet", Math.min(1000, Math.max(0, charges)));
				owner.pendingCowbellResult = false;
				owner.pendingCowbellResultUntilTick = -1;
				owner.saveAccountData();
			}
			else
			{
				// With no amount parsed, the pending wait ends anyway, so a later unrelated
				// message can't be taken as the cowbell result.
				owner.pendingCowbellResult = false;
				owner.pendingCowbellResultUntilTick = -1;
				if (lowerMessage.contains("cowbell") && !lowerMessage.contains("already fully charged"))
				{
					// A cowbell message with no amount that isn't a fully-charged message leaves
					// the count unknown. The cached entry is removed, and null is passed for the
					// per-account persisted key, but only when an account key is known.
					owner.cachedCounts.remove("cowbell_amulet");
					if (owner.lastAccountKey != null)
						owner.persistence.setOrUnset("itemCharges.cowbell_amulet." + owner.lastAccountKey, null);
				}
				else if (lowerMessage.contains("already fully charged"))
				{
					// "already fully charged" also contains "charge", so it passes the guard above
					// and stores the 1000 maximum.
					owner.cachedCounts.put("cowbell_amulet", 1000);
					owner.saveAccountData();
				}
			}
		}

		// Pendant of Ates
		if (lowerMessage.contains("pendant") || owner.pendingAtesResult)
		{
			// Each "already be at that location" message adds one charge, capped at 1000 (for
			// example 999 becomes 1000 and 1000 stays 1000). It does so only when a count is
			// already cached, and it leaves the pending flag set.
			if (lowerMessage.contains("already be at that location"))
			{
				Integer current = owner.cachedCounts.get("pendant_of_ates");
				if (current != null)
				{
					owner.cachedCounts.put("pendant_of_ates", Math.min(1000, current + 1));
					owner.saveAccountData();
				}
			}
			else if (lowerMessage.contains("already fully charged"))
			{
				// A fully-charged message stores the 1000 maximum and ends any pending wait.
				owner.cachedCounts.put("pendant_of_ates", 1000);
				owner.pendingAtesResult = false;
				owner.pendingAtesResultUntilTick = -1;
				owner.saveAccountData();
			}
			else if (lowerMessage.contains("has no charges") || lowerMessage.contains("run out of charges")
				|| lowerMessage.contains("uncharge your pendant") || lowerMessage.contains("uncharges your pendant")
				|| lowerMessage.contains("dismantle the pendant"))
			{
				// Any of these phrases means no charges remain, so the count becomes 0 and the
				// pending wait ends.
				owner.cachedCounts.put("pendant_of_ates", 0);
				owner.pendingAtesResult = false;
				owner.pendingAtesResultUntilTick = -1;
				owner.saveAccountData();
			}
			else
			{
				// Each match contributes its first non-null group, and a later match overwrites an
				// earlier one, so the last amount in the message is kept.
				Matcher mAtesCharges = ItemChargeChatPatterns.ATES_CHARGES_PATTERN.matcher(message);
				Integer charges = null;
				while (mAtesCharges.find())
				{
					for (int i = 1; i <= mAtesCharges.groupCount(); i++)
					{
						String grp = mAtesCharges.group(i);
						if (grp != null)
						{
							charges = owner.parseWordOrInt(grp);
							break;
						}
					}
				}
				if (charges == null)
				{
					// With no absolute amount found, the add pattern is tried. Its amount is
					// summed onto the cached count and capped at 1000, but only when a count
					// already exists; with nothing cached, charges stays null.
					Matcher mAtesAdd = ItemChargeChatPatterns.ATES_ADD_PATTERN.matcher(message);
					if (mAtesAdd.find())
					{
						int added = owner.parseWordOrInt(mAtesAdd.group(1));
						Integer cur = owner.cachedCounts.get("pendant_of_ates");
						if (cur != null)
							charges = Math.min(1000, cur + added);
					}
				}
				// The count is clamped to 0 to 1000 again, since an absolute amount from the
				// charges pattern isn't capped earlier.
				if (charges != null)
				{
					owner.cachedCounts.put("pendant_of_ates", Math.min(1000, Math.max(0, charges)));
					owner.pendingAtesResult = false;
					owner.pendingAtesResultUntilTick = -1;
					owner.saveAccountData();
				}
				else if (owner.pendingAtesResult)
				{
					// A pending pendant result that yields no amount still ends the wait, so any
					// unparsed message arriving while the flag is set cancels it.
					owner.pendingAtesResult = false;
					owner.pendingAtesResultUntilTick = -1;
				}
			}
		}

		// Reached after the cowbell and pendant sections even when they stored a count, as well as
		// when nothing matched.
		return false;
	}
}
