/*
 * Keeps item charge and storage counts up to date by reading game chat messages and writing what
 * they report into the owner's caches. Each message is filtered by chat type, stripped of tags,
 * given plain apostrophes and trimmed. The owner's account data is then loaded if needed, and the
 * gear handler gets the first chance to consume it. After that, patterns are tried in a fixed
 * order, and the first one that both matches and resolves its item writes to the owner's blowpipe
 * fields, cachedMoons, cachedBarrows or cachedCounts, usually followed by saveAccountData. Because
 * matching uses find(), moving a broad pattern above a narrower one would let it claim messages
 * meant for the later branch.
 */
package com.example.essentialsplus.helpers;

import java.util.regex.Matcher;

import com.example.essentialsplus.helpers.ItemCharges.BarrowsPiece;
import com.example.essentialsplus.helpers.ItemCharges.MoonPiece;
import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.util.Text;

/**
 * Holds only the owner and a gear handler built on the same owner, so every value it writes lands
 * in the owner's shared caches.
 */
final class ItemChargeChatMessageHandler
{
	/**
	 * Every branch reads and writes this object's cache fields and calls its parse and save
	 * methods.
	 */
	private final ItemCharges owner;
	/**
	 * Built with the same owner, so gear updates it makes share the caches written below.
	 */
	private final ItemChargeGearChatHandler gearHandler;

	ItemChargeChatMessageHandler(ItemCharges owner)
	{
		this.owner = owner;
		this.gearHandler = new ItemChargeGearChatHandler(owner);
	}

	/**
	 * Tries one branch per message: the first branch whose pattern finds a match and whose item
	 * resolves updates the cache and returns. Moon and Barrows branches whose item name maps to no
	 * piece fall through to the later patterns instead.
	 */
	void onChatMessage(ChatMessage event)
	{
		// Only game, spam and message-box lines are parsed, so text in other chat types never
		// reaches the patterns.
		if (event.getType() != ChatMessageType.GAMEMESSAGE
			&& event.getType() != ChatMessageType.SPAM
			&& event.getType() != ChatMessageType.MESBOX)
		{
			return;
		}

		// Tags such as colour markup are removed so the patterns see only the visible text.
		String message = Text.removeTags(event.getMessage());
		// Curly single quotes become plain apostrophes, so patterns written with straight quotes
		// also match possessives like "Iban's".
		message = message.replace('’', '\'').replace('‘', '\'');
		message = message.trim();

		// Runs before any branch so that the branches that add to a stored value, such as darts,
		// scales, the coal bag and dragonfire, start from the saved count and not from an empty
		// cache.
		owner.loadAccountDataIfNecessary();

		// A true result means the gear handler has consumed the message, so none of the patterns
		// below are tried.
		if (gearHandler.handle(message)) return;

		// --- Blowpipe ---
		Matcher mBpCheck = ItemChargeChatPatterns.BLOWPIPE_CHECK_PATTERN.matcher(message);
		// The full check message sets all three blowpipe values at once, replacing whatever was
		// cached.
		if (mBpCheck.find())
		{
			owner.cachedBlowpipeDartType = mBpCheck.group("dart").trim();
			owner.cachedBlowpipeDarts = owner.parseIntOrNull(mBpCheck.group("darts"));
			owner.cachedBlowpipeScales = owner.parseIntOrNull(mBpCheck.group("scales"));
			owner.saveAccountData();
			return;
		}

		Matcher mBpNoDarts = ItemChargeChatPatterns.BLOWPIPE_CHECK_NO_DARTS_PATTERN.matcher(message);
		// With no darts loaded, the dart type is cleared and the dart count is set to 0, while
		// scales are still read from the message.
		if (mBpNoDarts.find())
		{
			owner.cachedBlowpipeDartType = null;
			owner.cachedBlowpipeDarts = 0;
			owner.cachedBlowpipeScales = owner.parseIntOrNull(mBpNoDarts.group("scales"));
			owner.saveAccountData();
			return;
		}

		Matcher mBpNoScales = ItemChargeChatPatterns.BLOWPIPE_CHECK_NO_SCALES_PATTERN.matcher(message);
		// The mirror case: darts and type come from the message, and scales are set to 0.
		if (mBpNoScales.find())
		{
			owner.cachedBlowpipeDartType = mBpNoScales.group("dart").trim();
			owner.cachedBlowpipeDarts = owner.parseIntOrNull(mBpNoScales.group("darts"));
			owner.cachedBlowpipeScales = 0;
			owner.saveAccountData();
			return;
		}

		// Three different messages all mean the blowpipe now holds nothing, so type, darts and
		// scales are all cleared.
		if (ItemChargeChatPatterns.BLOWPIPE_CHECK_EMPTY_PATTERN.matcher(message).find()
			|| ItemChargeChatPatterns.BLOWPIPE_UNCHARGE_PATTERN.matcher(message).find()
			|| ItemChargeChatPatterns.BLOWPIPE_OUT_OF_CHARGES_PATTERN.matcher(message).find())
		{
			owner.cachedBlowpipeDartType = null;
			owner.cachedBlowpipeDarts = 0;
			owner.cachedBlowpipeScales = 0;
			owner.saveAccountData();
			return;
		}

		Matcher mBpLoadDarts = ItemChargeChatPatterns.BLOWPIPE_LOAD_DARTS_PATTERN.matcher(message);
		// Loading darts adds to the stored count and replaces the type. For example, 500 stored
		// plus a load of 100 gives 600. A null stored count is treated as 0.
		if (mBpLoadDarts.find())
		{
			int count = owner.parseIntOrNull(mBpLoadDarts.group(1));
			String type = mBpLoadDarts.group(2).trim();
			owner.cachedBlowpipeDartType = type;
			owner.cachedBlowpipeDarts = (owner.cachedBlowpipeDarts != null ? owner.cachedBlowpipeDarts : 0) + count;
			owner.saveAccountData();
			return;
		}

		Matcher mBpAddScales = ItemChargeChatPatterns.BLOWPIPE_ADD_SCALES_PATTERN.matcher(message);
		// Scales are added the same way. For example, 1000 stored plus 500 added gives 1500, and
		// the dart fields are left alone.
		if (mBpAddScales.find())
		{
			int count = owner.parseIntOrNull(mBpAddScales.group(1));
			owner.cachedBlowpipeScales = (owner.cachedBlowpipeScales != null ? owner.cachedBlowpipeScales : 0) + count;
			owner.saveAccountData();
			return;
		}

		// Only the dart count is zeroed here; the scales and the dart type stay as they were.
		if (ItemChargeChatPatterns.BLOWPIPE_OUT_OF_DARTS_PATTERN.matcher(message).find())
		{
			owner.cachedBlowpipeDarts = 0;
			owner.saveAccountData();
			return;
		}

		// Only scales are zeroed here, so the dart count survives.
		if (ItemChargeChatPatterns.BLOWPIPE_OUT_OF_SCALES_PATTERN.matcher(message).find())
		{
			owner.cachedBlowpipeScales = 0;
			owner.saveAccountData();
			return;
		}

		// --- Moons ---
		Matcher mMoons = ItemChargeChatPatterns.MOONS_CHECK_PATTERN.matcher(message);
		// If the item name maps to no moon piece, there is no return, and the message goes on to
		// the Barrows patterns below.
		if (mMoons.find())
		{
			String itemName = mMoons.group("item");
			int charges = owner.parseIntOrNull(mMoons.group("charges"));
			MoonPiece piece = matchMoonPiece(itemName);
			if (piece != null)
			{
				owner.cachedMoons.put(piece, charges);
				owner.saveAccountData();
				return;
			}
		}

		// --- Barrows ---
		Matcher mBarrowsColon = ItemChargeChatPatterns.BARROWS_COLON_PATTERN.matcher(message);
		// This colon form serves both sets. A name that maps to a Barrows piece is stored as a
		// percentage; otherwise, a name that maps to a moon piece is stored as charges out of
		// 3000.
		if (mBarrowsColon.find())
		{
			String itemName = mBarrowsColon.group("item");
			int pct = Integer.parseInt(mBarrowsColon.group("pct"));
			BarrowsPiece piece = matchBarrowsPiece(itemName);
			if (piece != null)
			{
				owner.cachedBarrows.put(piece, pct);
				owner.saveAccountData();
				return;
			}
			MoonPiece moonPiece = matchMoonPiece(itemName);
			if (moonPiece != null)
			{
				// Multiplying before dividing keeps integer precision: 40% gives 40*3000/100 =
				// 1200, and 1% gives 30 instead of 0.
				owner.cachedMoons.put(moonPiece, (pct * 3000) / 100);
				owner.saveAccountData();
				return;
			}
		}

		// The degraded colon form stores 0 for whichever piece the name maps to, trying Barrows
		// first and then moon.
		Matcher mBarrowsColonDeg = ItemChargeChatPatterns.BARROWS_COLON_DEGRADED_PATTERN.matcher(message);
		if (mBarrowsColonDeg.find())
		{
			String itemName = mBarrowsColonDeg.group("item");
			BarrowsPiece piece = matchBarrowsPiece(itemName);
			if (piece != null)
			{
				owner.cachedBarrows.put(piece, 0);
				owner.saveAccountData();
				return;
			}
			MoonPiece moonPiece = matchMoonPiece(itemName);
			if (moonPiece != null)
			{
				owner.cachedMoons.put(moonPiece, 0);
				owner.saveAccountData();
				return;
			}
		}

		// Every Barrows piece is set to 100 and every moon piece to 3000, whether or not the
		// account owns them.
		if (ItemChargeChatPatterns.BARROWS_REPAIRED_ALL_PATTERN.matcher(message).find())
		{
			for (BarrowsPiece p : BarrowsPiece.values())
			{
				owner.cachedBarrows.put(p, 100);
			}
			for (MoonPiece p : MoonPiece.values())
			{
				owner.cachedMoons.put(p, 3000);
			}
			owner.saveAccountData();
			return;
		}

		Matcher mBarrowsRepaired = ItemChargeChatPatterns.BARROWS_REPAIRED_SINGLE_PATTERN.matcher(message);
		// Repairing one item sets only that piece to full: 100 for Barrows, 3000 for moon gear.
		if (mBarrowsRepaired.find())
		{
			String itemName = mBarrowsRepaired.group("item");
			BarrowsPiece piece = matchBarrowsPiece(itemName);
			if (piece != null)
			{
				owner.cachedBarrows.put(piece, 100);
				owner.saveAccountData();
				return;
			}
			MoonPiece moonPiece = matchMoonPiece(itemName);
			if (moonPiece != null)
			{
				owner.cachedMoons.put(moonPiece, 3000);
				owner.saveAccountData();
				return;
			}
		}

		Matcher mBarrowsPct = ItemChargeChatPatterns.BARROWS_CHECK_PERCENT_PATTERN.matcher(message);
		// This percent form uses positional groups and has no moon fallback, so a name that is not
		// a Barrows piece falls through.
		if (mBarrowsPct.find())
		{
			String itemName = mBarrowsPct.group(1);
			int pct = Integer.parseInt(mBarrowsPct.group(2));
			BarrowsPiece piece = matchBarrowsPiece(itemName);
			if (piece != null)
			{
				owner.cachedBarrows.put(piece, pct);
				owner.saveAccountData();
				return;
			}
		}

		Matcher mBarrowsNum = ItemChargeChatPatterns.BARROWS_CHECK_NUMERIC_PATTERN.matcher(message);
		if (mBarrowsNum.find())
		{
			String itemName = mBarrowsNum.group(1);
			Integer count = owner.parseIntOrNull(mBarrowsNum.group(2));
			if (count != null)
			{
				// Values up to 100 are taken as a percentage as they are. Larger values are read
				// as a count out of 100000, scaled, rounded and clamped to 0..100. For example,
				// 45000 gives 45, 150000 gives 150 clamped to 100, and 101 gives 0.
				int pct = count <= 100 ? count : Math.max(0, Math.min(100, (int) Math.round(count * 100.0 / 100000.0)));
				BarrowsPiece piece = matchBarrowsPiece(itemName);
				if (piece != null)
				{
					owner.cachedBarrows.put(piece, pct);
					owner.saveAccountData();
					return;
				}
			}
		}

		// The plain degraded message zeroes the named piece, with the same Barrows-then-moon order
		// as the colon forms.
		Matcher mBarrowsDeg = ItemChargeChatPatterns.BARROWS_DEGRADED_PATTERN.matcher(message);
		if (mBarrowsDeg.find())
		{
			String itemName = mBarrowsDeg.group("item");
			BarrowsPiece piece = matchBarrowsPiece(itemName);
			if (piece != null)
			{
				owner.cachedBarrows.put(piece, 0);
				owner.saveAccountData();
				return;
			}
			MoonPiece moonPiece = matchMoonPiece(itemName);
			if (moonPiece != null)
			{
				owner.cachedMoons.put(moonPiece, 0);
				owner.saveAccountData();
				return;
			}
		}

		// --- Dragonfire Shield ---
		Matcher mDf = ItemChargeChatPatterns.DRAGONFIRE_CHECK_PATTERN.matcher(message);
		// The check message does not say which shield it is, so the same count is written to all
		// three shield keys.
		if (mDf.find())
		{
			int charges = owner.parseIntOrNull(mDf.group("charges"));
			owner.cachedCounts.put("dragonfire_shield", charges);
			owner.cachedCounts.put("dragonfire_ward", charges);
			owner.cachedCounts.put("ancient_wyvern_shield", charges);
			owner.saveAccountData();
			return;
		}

		// The increment only happens when the shield's count is known. Both the shield and the
		// ward get the shield's count plus one, capped at 50. For example, 49 becomes 50, and 50
		// stays 50. The ancient wyvern shield key is not touched. An unknown count still consumes
		// the message, but nothing is saved.
		if (ItemChargeChatPatterns.DRAGONFIRE_INC_PATTERN.matcher(message).find())
		{
			Integer cur = owner.cachedCounts.get("dragonfire_shield");
			if (cur != null)
			{
				owner.cachedCounts.put("dragonfire_shield", Math.min(50, cur + 1));
				owner.cachedCounts.put("dragonfire_ward", Math.min(50, cur + 1));
				owner.saveAccountData();
			}
			return;
		}

		// Venting and the empty message both mean no charges, so all three shield keys are zeroed.
		if (ItemChargeChatPatterns.DRAGONFIRE_VENT_PATTERN.matcher(message).find()
			|| ItemChargeChatPatterns.DRAGONFIRE_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("dragonfire_shield", 0);
			owner.cachedCounts.put("dragonfire_ward", 0);
			owner.cachedCounts.put("ancient_wyvern_shield", 0);
			owner.saveAccountData();
			return;
		}

		// A full shield sets all three keys to the cap of 50 used by the increment branch.
		if (ItemChargeChatPatterns.DRAGONFIRE_FULL_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("dragonfire_shield", 50);
			owner.cachedCounts.put("dragonfire_ward", 50);
			owner.cachedCounts.put("ancient_wyvern_shield", 50);
			owner.saveAccountData();
			return;
		}

		// --- Abyssal Tentacle ---
		Matcher mTent = ItemChargeChatPatterns.TENTACLE_CHECK_PATTERN.matcher(message);
		// Each item from here on follows the same form: a check pattern whose first group is
		// stored as the absolute count, and for some items a second message that sets a fixed
		// value.
		if (mTent.find())
		{
			owner.cachedCounts.put("abyssal_tentacle", owner.parseIntOrNull(mTent.group(1)));
			owner.saveAccountData();
			return;
		}
		if (ItemChargeChatPatterns.TENTACLE_DEGRADED_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("abyssal_tentacle", 0);
			owner.saveAccountData();
			return;
		}

		// --- Scythe of Vitur ---
		Matcher mScythe = ItemChargeChatPatterns.SCYTHE_CHECK_PATTERN.matcher(message);
		// The empty message zeroes the scythe count, just as the tentacle's degraded message did
		// above.
		if (mScythe.find())
		{
			owner.cachedCounts.put("scythe_of_vitur", owner.parseIntOrNull(mScythe.group(1)));
			owner.saveAccountData();
			return;
		}
		if (ItemChargeChatPatterns.SCYTHE_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("scythe_of_vitur", 0);
			owner.saveAccountData();
			return;
		}

		// --- Ibans Staff ---
		Matcher mIban = ItemChargeChatPatterns.IBANS_CHECK_PATTERN.matcher(message);
		if (mIban.find())
		{
			owner.cachedCounts.put("ibans_staff", owner.parseIntOrNull(mIban.group(1)));
			owner.saveAccountData();
			return;
		}
		// Iban's staff has both an empty message, which stores 0, and a recharge message, handled
		// next.
		if (ItemChargeChatPatterns.IBANS_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("ibans_staff", 0);
			owner.saveAccountData();
			return;
		}
		// Recharging resets Iban's Staff charges to 2500
		if (ItemChargeChatPatterns.IBANS_RECHARGE_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("ibans_staff", 2500);
			owner.saveAccountData();
			return;
		}

		// --- Slayer's Staff (E) ---
		Matcher mSlayerStaff = ItemChargeChatPatterns.SLAYER_STAFF_E_PATTERN.matcher(message);
		if (mSlayerStaff.find())
		{
			owner.cachedCounts.put("slayers_staff_e", owner.parseIntOrNull(mSlayerStaff.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Infernal Tools ---
		Matcher mInfernal = ItemChargeChatPatterns.INFERNAL_CHECK_PATTERN.matcher(message);
		// Infernal tools share the single key "infernal_tools", so one check covers every tool.
		if (mInfernal.find())
		{
			owner.cachedCounts.put("infernal_tools", owner.parseIntOrNull(mInfernal.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Skull Sceptre ---
		Matcher mSkull = ItemChargeChatPatterns.SKULL_SCEPTRE_CHECK_PATTERN.matcher(message);
		if (mSkull.find())
		{
			owner.cachedCounts.put("skull_sceptre", owner.parseIntOrNull(mSkull.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Crystal Saw ---
		Matcher mSaw = ItemChargeChatPatterns.CRYSTAL_SAW_CHECK_PATTERN.matcher(message);
		if (mSaw.find())
		{
			owner.cachedCounts.put("crystal_saw", owner.parseIntOrNull(mSaw.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Jar Generator ---
		Matcher mJar = ItemChargeChatPatterns.JAR_GENERATOR_CHECK_PATTERN.matcher(message);
		if (mJar.find())
		{
			owner.cachedCounts.put("jar_generator", owner.parseIntOrNull(mJar.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Dodgy Necklace ---
		Matcher mDodgy = ItemChargeChatPatterns.DODGY_CHECK_PATTERN.matcher(message);
		if (mDodgy.find())
		{
			owner.cachedCounts.put("dodgy_necklace", owner.parseIntOrNull(mDodgy.group(1)));
			owner.saveAccountData();
			return;
		}
		// Dodgy necklace broke — reset to 10
		if (ItemChargeChatPatterns.DODGY_BREAK_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("dodgy_necklace", 10);
			owner.saveAccountData();
			return;
		}

		// --- Ring of Forging ---
		Matcher mForging = ItemChargeChatPatterns.FORGING_CHECK_PATTERN.matcher(message);
		if (mForging.find())
		{
			// The captured text goes through parseWordOrInt rather than parseIntOrNull, as for the
			// chemistry, bounty, Falador shield and compost holding and remaining counts.
			owner.cachedCounts.put("ring_of_forging", owner.parseWordOrInt(mForging.group(1)));
			owner.saveAccountData();
			return;
		}
		// Ring of Forging broke — reset to 140
		if (ItemChargeChatPatterns.FORGING_BREAK_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("ring_of_forging", 140);
			owner.saveAccountData();
			return;
		}

		// --- Ring of Recoil ---
		// No count captured means a single charge
		Matcher mRecoil = ItemChargeChatPatterns.RECOIL_CHECK_PATTERN.matcher(message);
		if (mRecoil.find())
		{
			String grp = mRecoil.group(1);
			owner.cachedCounts.put("ring_of_recoil", grp == null ? 1 : owner.parseIntOrNull(grp));
			owner.saveAccountData();
			return;
		}
		if (ItemChargeChatPatterns.RECOIL_BREAK_PATTERN.matcher(message).find())
		{
			// A broken recoil ring sets the count to 40 rather than 0, just as the forging and
			// dodgy branches use their own values.
			owner.cachedCounts.put("ring_of_recoil", 40);
			owner.saveAccountData();
			return;
		}

		// --- Necklace of Binding ---
		Matcher mBinding = ItemChargeChatPatterns.BINDING_CHECK_PATTERN.matcher(message);
		if (mBinding.find())
		{
			owner.cachedCounts.put("binding_necklace", owner.parseIntOrNull(mBinding.group(1)));
			owner.saveAccountData();
			return;
		}
		// A broken necklace of binding sets the count to 16.
		if (ItemChargeChatPatterns.BINDING_BREAK_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("binding_necklace", 16);
			owner.saveAccountData();
			return;
		}

		// --- Amulet of Chemistry ---
		Matcher mChem = ItemChargeChatPatterns.CHEMISTRY_CHECK_PATTERN.matcher(message);
		if (mChem.find())
		{
			owner.cachedCounts.put("amulet_of_chemistry", owner.parseWordOrInt(mChem.group(1)));
			owner.saveAccountData();
			return;
		}
		// A broken amulet of chemistry sets the count to 5.
		if (ItemChargeChatPatterns.CHEMISTRY_BREAK_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("amulet_of_chemistry", 5);
			owner.saveAccountData();
			return;
		}

		// --- Amulet of Bounty ---
		Matcher mBounty = ItemChargeChatPatterns.BOUNTY_CHECK_PATTERN.matcher(message);
		if (mBounty.find())
		{
			owner.cachedCounts.put("amulet_of_bounty", owner.parseWordOrInt(mBounty.group(1)));
			owner.saveAccountData();
			return;
		}
		// A broken amulet of bounty sets the count to 10.
		if (ItemChargeChatPatterns.BOUNTY_BREAK_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("amulet_of_bounty", 10);
			owner.saveAccountData();
			return;
		}

		// --- Bracelet of Slaughter ---
		Matcher mSlaughter = ItemChargeChatPatterns.SLAUGHTER_CHECK_PATTERN.matcher(message);
		if (mSlaughter.find())
		{
			owner.cachedCounts.put("bracelet_of_slaughter", owner.parseIntOrNull(mSlaughter.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Expeditious Bracelet ---
		Matcher mExpeditious = ItemChargeChatPatterns.EXPEDITIOUS_CHECK_PATTERN.matcher(message);
		if (mExpeditious.find())
		{
			owner.cachedCounts.put("expeditious_bracelet", owner.parseIntOrNull(mExpeditious.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Bracelet of Clay ---
		Matcher mClay = ItemChargeChatPatterns.CLAY_CHECK_PATTERN.matcher(message);
		if (mClay.find())
		{
			owner.cachedCounts.put("bracelet_of_clay", owner.parseIntOrNull(mClay.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Ring of Endurance ---
		Matcher mEndurance = ItemChargeChatPatterns.ENDURANCE_CHECK_PATTERN.matcher(message);
		if (mEndurance.find())
		{
			owner.cachedCounts.put("ring_of_endurance", owner.parseIntOrNull(mEndurance.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Blood Essence ---
		Matcher mEss = ItemChargeChatPatterns.BLOOD_ESSENCE_CHECK_PATTERN.matcher(message);
		if (mEss.find())
		{
			owner.cachedCounts.put("blood_essence", owner.parseIntOrNull(mEss.group(1)));
			owner.saveAccountData();
			return;
		}
		// The empty message zeroes the blood essence count.
		if (ItemChargeChatPatterns.BLOOD_ESSENCE_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("blood_essence", 0);
			owner.saveAccountData();
			return;
		}

		// --- Strange Old Lockpick ---
		Matcher mLock = ItemChargeChatPatterns.LOCKPICK_CHECK_PATTERN.matcher(message);
		if (mLock.find())
		{
			owner.cachedCounts.put("strange_old_lockpick", owner.parseIntOrNull(mLock.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Chronicle ---
		Matcher mChron = ItemChargeChatPatterns.CHRONICLE_CHECK_PATTERN.matcher(message);
		if (mChron.find())
		{
			owner.cachedCounts.put("chronicle", owner.parseIntOrNull(mChron.group(1)));
			owner.saveAccountData();
			return;
		}
		Matcher mChronAdd = ItemChargeChatPatterns.CHRONICLE_ADD_PATTERN.matcher(message);
		// The group captured by the add message is stored as the new total, not added to the
		// existing chronicle count.
		if (mChronAdd.find())
		{
			owner.cachedCounts.put("chronicle", owner.parseWordOrInt(mChronAdd.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Compost Bucket ---
		Matcher mCompHold = ItemChargeChatPatterns.COMPOST_BUCKET_HOLDING_PATTERN.matcher(message);
		// The holding, remaining and fill messages each overwrite the compost bucket count with
		// the number they carry.
		if (mCompHold.find())
		{
			owner.cachedCounts.put("bottomless_compost_bucket", owner.parseWordOrInt(mCompHold.group(1)));
			owner.saveAccountData();
			return;
		}
		Matcher mCompRem = ItemChargeChatPatterns.COMPOST_BUCKET_REMAINING_PATTERN.matcher(message);
		if (mCompRem.find())
		{
			owner.cachedCounts.put("bottomless_compost_bucket", owner.parseWordOrInt(mCompRem.group(1)));
			owner.saveAccountData();
			return;
		}
		Matcher mCompFill = ItemChargeChatPatterns.COMPOST_BUCKET_FILL_PATTERN.matcher(message);
		if (mCompFill.find())
		{
			owner.cachedCounts.put("bottomless_compost_bucket", owner.parseIntOrNull(mCompFill.group(1)));
			owner.saveAccountData();
			return;
		}
		// Treat used — decrement from stored cache
		if (ItemChargeChatPatterns.COMPOST_BUCKET_TREAT_PATTERN.matcher(message).find())
		{
			// Unlike most branches, this one does not call saveAccountData itself; the update goes
			// through decrementCount.
			owner.decrementCount("bottomless_compost_bucket", 1);
			return;
		}
		if (ItemChargeChatPatterns.COMPOST_BUCKET_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("bottomless_compost_bucket", 0);
			owner.saveAccountData();
			return;
		}

		// --- Bottomless Milk Bucket ---
		if (ItemChargeChatPatterns.MILK_BUCKET_FULL_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("bottomless_milk_bucket", 10000);
			owner.saveAccountData();
			return;
		}
		Matcher mMilkBucket = ItemChargeChatPatterns.MILK_BUCKET_CHARGES_PATTERN.matcher(message);
		if (mMilkBucket.find())
		{
			// The charges pattern has two alternative groups, and only one of them takes part in a
			// match, so the one that is not null holds the count.
			String count = mMilkBucket.group(1) != null ? mMilkBucket.group(1) : mMilkBucket.group(2);
			owner.cachedCounts.put("bottomless_milk_bucket", owner.parseWordOrInt(count));
			owner.saveAccountData();
			return;
		}

		// --- Gricoller's Can ---
		Matcher mGricoller = ItemChargeChatPatterns.GRICOLLERS_CAN_CHECK_PATTERN.matcher(message);
		// When neither group took part, nothing is stored, but the data is still saved and the
		// message is consumed.
		if (mGricoller.find())
		{
			if (mGricoller.group(1) != null)
			{
				// Percentage form, scaled to 1000 charges
				int pct = Integer.parseInt(mGricoller.group(1));
				// For example, 37% becomes 370 charges, and 100% becomes 1000, which is the value
				// the fill branch below stores.
				owner.cachedCounts.put("gricollers_can", pct * 10);
			}
			else if (mGricoller.group(2) != null)
			{
				// Charge count form
				int charges = owner.parseIntOrNull(mGricoller.group(2));
				owner.cachedCounts.put("gricollers_can", charges);
			}
			owner.saveAccountData();
			return;
		}
		if (ItemChargeChatPatterns.GRICOLLERS_CAN_FILL_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("gricollers_can", 1000);
			owner.saveAccountData();
			return;
		}
		// Each watering message takes one charge off the stored count through decrementCount, with
		// no save called here.
		if (ItemChargeChatPatterns.GRICOLLERS_CAN_WATER_PATTERN.matcher(message).find())
		{
			owner.decrementCount("gricollers_can", 1);
			return;
		}

		// --- Kharedst's Memoirs ---
		Matcher mKharedst = ItemChargeChatPatterns.KHAREDST_CHECK_PATTERN.matcher(message);
		// The check message and the cover message both carry an absolute count for the memoirs,
		// and the empty message stores 0.
		if (mKharedst.find())
		{
			owner.cachedCounts.put("kharedsts_memoirs", owner.parseIntOrNull(mKharedst.group(1)));
			owner.saveAccountData();
			return;
		}
		Matcher mKharedstCover = ItemChargeChatPatterns.KHAREDST_COVER_PATTERN.matcher(message);
		if (mKharedstCover.find())
		{
			owner.cachedCounts.put("kharedsts_memoirs", owner.parseIntOrNull(mKharedstCover.group(1)));
			owner.saveAccountData();
			return;
		}
		if (ItemChargeChatPatterns.KHAREDST_EMPTY_PATTERN.matcher(message).find())
		{
			owner.cachedCounts.put("kharedsts_memoirs", 0);
			owner.saveAccountData();
			return;
		}

		// --- Quetzal Whistle ---
		Matcher mQuetzal = ItemChargeChatPatterns.QUETZAL_CHECK_PATTERN.matcher(message);
		if (mQuetzal.find())
		{
			owner.cachedCounts.put("quetzal_whistle", owner.parseIntOrNull(mQuetzal.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Magic Cape ---
		Matcher mMagicCape = ItemChargeChatPatterns.MAGIC_CAPE_CHECK_PATTERN.matcher(message);
		if (mMagicCape.find())
		{
			owner.cachedCounts.put("magic_cape", owner.parseIntOrNull(mMagicCape.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Falador Shield ---
		Matcher mFalador = ItemChargeChatPatterns.FALADOR_SHIELD_CHECK_PATTERN.matcher(message);
		if (mFalador.find())
		{
			owner.cachedCounts.put("falador_shield", owner.parseWordOrInt(mFalador.group(1)));
			owner.saveAccountData();
			return;
		}

		// --- Coal Bag ---
		Matcher mCoal = ItemChargeChatPatterns.COAL_BAG_AMOUNT_PATTERN.matcher(message);
		// The amount, single-coal and empty messages each set the coal bag count directly.
		if (mCoal.find()) { owner.cachedCounts.put("coal_bag", owner.parseIntOrNull(mCoal.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.COAL_BAG_ONE_PATTERN.matcher(message).find()) { owner.cachedCounts.put("coal_bag", 1); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.COAL_BAG_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("coal_bag", 0); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.COAL_BAG_FULL_PATTERN.matcher(message).find())
		{
			// A full bag takes its size from the owner's getCoalBagCapacity, not from a constant.
			owner.cachedCounts.put("coal_bag", owner.getCoalBagCapacity());
			owner.saveAccountData();
			return;
		}
		// Filling adds to the stored amount, capped at capacity
		Matcher mCoalFill = ItemChargeChatPatterns.COAL_BAG_FILL_AMOUNT_PATTERN.matcher(message);
		// getOrDefault treats a missing count as 0. For example, with 20 stored, a capacity of 27
		// and 10 filled, min(27, 30) stores 27.
		if (mCoalFill.find())
		{
			int filled = owner.parseIntOrNull(mCoalFill.group(1));
			int current = owner.cachedCounts.getOrDefault("coal_bag", 0);
			owner.cachedCounts.put("coal_bag", Math.min(owner.getCoalBagCapacity(), current + filled));
			owner.saveAccountData();
			return;
		}

		// --- Gem Bag ---
		// Sum the five gem types
		Matcher mGem = ItemChargeChatPatterns.GEM_BAG_AMOUNT_PATTERN.matcher(message);
		// For example, groups of 1, 2, 3, 4 and 5 gems store 15. Tried before the total pattern,
		// so the per-type message wins when both could match.
		if (mGem.find())
		{
			int s=owner.parseIntOrNull(mGem.group(1)), e=owner.parseIntOrNull(mGem.group(2)),
				r=owner.parseIntOrNull(mGem.group(3)), d=owner.parseIntOrNull(mGem.group(4)),
				ds=owner.parseIntOrNull(mGem.group(5));
			owner.cachedCounts.put("gem_bag", s+e+r+d+ds);
			owner.saveAccountData();
			return;
		}
		Matcher mGemTotal = ItemChargeChatPatterns.GEM_BAG_TOTAL_PATTERN.matcher(message);
		if (mGemTotal.find())
		{
			owner.cachedCounts.put("gem_bag", owner.parseIntOrNull(mGemTotal.group(1)));
			owner.saveAccountData();
			return;
		}
		// The empty message zeroes the gem bag.
		if (ItemChargeChatPatterns.GEM_BAG_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("gem_bag", 0); owner.saveAccountData(); return; }

		// --- Herb Sack ---
		Matcher mHerb = ItemChargeChatPatterns.HERB_SACK_AMOUNT_PATTERN.matcher(message);
		// Each sack, barrel, box and pouch below has an amount message that overwrites its count
		// and an empty message that stores 0.
		if (mHerb.find())        { owner.cachedCounts.put("herb_sack", owner.parseIntOrNull(mHerb.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.HERB_SACK_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("herb_sack", 0); owner.saveAccountData(); return; }

		// --- Fish Barrel ---
		Matcher mFish = ItemChargeChatPatterns.FISH_BARREL_AMOUNT_PATTERN.matcher(message);
		if (mFish.find())        { owner.cachedCounts.put("fish_barrel", owner.parseIntOrNull(mFish.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.FISH_BARREL_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("fish_barrel", 0); owner.saveAccountData(); return; }

		// --- Plank Sack ---
		Matcher mPlank = ItemChargeChatPatterns.PLANK_SACK_AMOUNT_PATTERN.matcher(message);
		if (mPlank.find())       { owner.cachedCounts.put("plank_sack", owner.parseIntOrNull(mPlank.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.PLANK_SACK_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("plank_sack", 0); owner.saveAccountData(); return; }

		// --- Seed Box ---
		Matcher mSeed = ItemChargeChatPatterns.SEED_BOX_AMOUNT_PATTERN.matcher(message);
		if (mSeed.find())        { owner.cachedCounts.put("seed_box", owner.parseIntOrNull(mSeed.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.SEED_BOX_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("seed_box", 0); owner.saveAccountData(); return; }

		// --- Meat Pouch ---
		Matcher mMeat = ItemChargeChatPatterns.MEAT_POUCH_AMOUNT_PATTERN.matcher(message);
		if (mMeat.find())        { owner.cachedCounts.put("meat_pouch", owner.parseIntOrNull(mMeat.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.MEAT_POUCH_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("meat_pouch", 0); owner.saveAccountData(); return; }

		// --- Fur Pouch ---
		Matcher mFur = ItemChargeChatPatterns.FUR_POUCH_AMOUNT_PATTERN.matcher(message);
		if (mFur.find())         { owner.cachedCounts.put("fur_pouch", owner.parseIntOrNull(mFur.group(1))); owner.saveAccountData(); return; }
		if (ItemChargeChatPatterns.FUR_POUCH_EMPTY_PATTERN.matcher(message).find()) { owner.cachedCounts.put("fur_pouch", 0); owner.saveAccountData(); return; }

		// --- Log Basket ---
		Matcher mLogBasket = ItemChargeChatPatterns.LOG_BASKET_AMOUNT_PATTERN.matcher(message);
		// Last branch tried, so it needs no return. Messages that match nothing leave every cache
		// unchanged and are not saved.
		if (mLogBasket.find())   { owner.cachedCounts.put("log_basket", owner.parseIntOrNull(mLogBasket.group(1))); owner.saveAccountData(); }
	}

	/**
	 * Normalises the name by lowercasing it, dropping apostrophes, turning hyphens into spaces and
	 * trimming. It then picks one set by its brother's name and tests piece keywords in a fixed
	 * order. It returns null for a null name, an unknown brother, or a name with no known keyword.
	 */
	private BarrowsPiece matchBarrowsPiece(String itemName)
	{
		if (itemName == null) return null;
		String s = itemName.toLowerCase().replace("'", "").replace("-", " ").trim();

		if (s.contains("dharok"))
		{
			if (s.contains("helm") || s.contains("head")) return BarrowsPiece.DHAROK_HELM;
			// Head keywords are tested before body keywords. For example, "dharoks platebody" has
			// no "helm" or "head", so it resolves to the body.
			if (s.contains("body") || s.contains("platebody") || s.contains("chest")) return BarrowsPiece.DHAROK_BODY;
			if (s.contains("leg") || s.contains("plateleg")) return BarrowsPiece.DHAROK_LEGS;
			// "greataxe" contains "axe", so the weapon is matched even though "great" alone would
			// also be enough.
			if (s.contains("axe") || s.contains("great") || s.contains("weapon")) return BarrowsPiece.DHAROK_WEAPON;
		}
		else if (s.contains("ahrim"))
		{
			if (s.contains("hood") || s.contains("head") || s.contains("helm")) return BarrowsPiece.AHRIM_HOOD;
			if (s.contains("top") || s.contains("body") || s.contains("robetop")) return BarrowsPiece.AHRIM_BODY;
			if (s.contains("skirt") || s.contains("leg") || s.contains("bottom") || s.contains("robeskirt")) return BarrowsPiece.AHRIM_LEGS;
			if (s.contains("staff") || s.contains("weapon")) return BarrowsPiece.AHRIM_WEAPON;
		}
		else if (s.contains("guthan"))
		{
			if (s.contains("helm") || s.contains("head")) return BarrowsPiece.GUTHAN_HELM;
			// "plate" counts as body for Guthan. "chainskirt" contains none of the body keywords,
			// so it reaches the legs check.
			if (s.contains("body") || s.contains("plate") || s.contains("chest")) return BarrowsPiece.GUTHAN_BODY;
			if (s.contains("skirt") || s.contains("chain") || s.contains("leg")) return BarrowsPiece.GUTHAN_LEGS;
			if (s.contains("spear") || s.contains("war") || s.contains("weapon")) return BarrowsPiece.GUTHAN_WEAPON;
		}
		else if (s.contains("karil"))
		{
			if (s.contains("coif") || s.contains("head") || s.contains("helm")) return BarrowsPiece.KARIL_COIF;
			// Leather counts as body only when "skirt" is absent, so "karils leatherskirt" skips
			// this check and resolves to the legs.
			if (s.contains("top") || s.contains("body") || (s.contains("leather") && !s.contains("skirt"))) return BarrowsPiece.KARIL_BODY;
			if (s.contains("skirt") || s.contains("leg") || s.contains("bottom")) return BarrowsPiece.KARIL_LEGS;
			if (s.contains("crossbow") || s.contains("bow") || s.contains("weapon")) return BarrowsPiece.KARIL_WEAPON;
		}
		else if (s.contains("torag"))
		{
			if (s.contains("helm") || s.contains("head")) return BarrowsPiece.TORAG_HELM;
			// "toragsplatelegs"-style names contain both "plate" and "leg", so the guard keeps
			// them out of the body and lets them resolve to the legs.
			if (s.contains("body") || (s.contains("plate") && !s.contains("leg")) || s.contains("chest")) return BarrowsPiece.TORAG_BODY;
			if (s.contains("leg")) return BarrowsPiece.TORAG_LEGS;
			if (s.contains("hammer") || s.contains("weapon")) return BarrowsPiece.TORAG_WEAPON;
		}
		else if (s.contains("verac"))
		{
			if (s.contains("helm") || s.contains("head")) return BarrowsPiece.VERAC_HELM;
			if (s.contains("brassard") || s.contains("body") || s.contains("top")) return BarrowsPiece.VERAC_BODY;
			// "plate" means legs for Verac, which works because the brassard and top body keywords
			// are tested first.
			if (s.contains("skirt") || s.contains("plate") || s.contains("leg")) return BarrowsPiece.VERAC_LEGS;
			if (s.contains("flail") || s.contains("weapon")) return BarrowsPiece.VERAC_WEAPON;
		}

		return null;
	}

	/**
	 * Uses the same normalisation as matchBarrowsPiece. The set name may appear with or without a
	 * space, and chest keywords are tested before helm and then legs keywords. It returns null for
	 * a null name, an unknown set, or no matching keyword.
	 */
	private MoonPiece matchMoonPiece(String itemName)
	{
		if (itemName == null) return null;
		String s = itemName.toLowerCase().replace("'", "").replace("-", " ").trim();

		// After hyphens become spaces, "blood-moon" also matches "blood moon".
		if (s.contains("blood moon") || s.contains("bloodmoon"))
		{
			if (s.contains("chest") || s.contains("body") || s.contains("top")) return MoonPiece.BLOOD_CHEST;
			if (s.contains("helm") || s.contains("head") || s.contains("hood"))  return MoonPiece.BLOOD_HELM;
			if (s.contains("tasset") || s.contains("leg") || s.contains("skirt") || s.contains("bottom")) return MoonPiece.BLOOD_LEGS;
		}
		else if (s.contains("blue moon") || s.contains("bluemoon"))
		{
			if (s.contains("chest") || s.contains("body") || s.contains("top")) return MoonPiece.BLUE_CHEST;
			if (s.contains("helm") || s.contains("head") || s.contains("hood"))  return MoonPiece.BLUE_HELM;
			if (s.contains("tasset") || s.contains("leg") || s.contains("skirt") || s.contains("bottom")) return MoonPiece.BLUE_LEGS;
		}
		else if (s.contains("eclipse moon") || s.contains("eclipsemoon"))
		{
			if (s.contains("chest") || s.contains("body") || s.contains("top")) return MoonPiece.ECLIPSE_CHEST;
			if (s.contains("helm") || s.contains("head") || s.contains("hood"))  return MoonPiece.ECLIPSE_HELM;
			if (s.contains("tasset") || s.contains("leg") || s.contains("skirt") || s.contains("bottom")) return MoonPiece.ECLIPSE_LEGS;
		}

		return null;
	}
}
