/*
 * Wraps one clan channel member's lookup key, signed rank byte and stored world value behind the
 * ClanChannelMember interface. getName cleans the key's label, and compareTo orders members by
 * that name. Static helpers run a script with an empty message, turn a value into a level, set the
 * shared cursor palette, and look up a sprite entry through three keys in turn.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

public class ClanMember implements ClanChannelMember {

	public LookupKey player;
	public byte rankValue;
	public int world;

	static final void sendEmptyChat(int token) {
		try {
			Strings strings = (Strings) null;
			ScriptEventBuilderImpl.invokeScript(30, "", Strings.emptyMessage, 1408751367);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hh.aq()");
		}
	}

	public LookupKey getPlayer() {
		return this.player;
	}

	public byte getRankValue() {
		return this.rankValue;
	}

	@Override
	public ClanRank getRank() {
		return client.im((int) this.getRankValue());
	}

	@Override
	public int getWorld() {
		// Returns the field times a fixed constant, so the raw field and getWorld differ.
		return this.world * -597367327;
	}

	@Override
	public String getName() {
		LookupKey key = this.getPlayer();
		if (key == null) {
			return null;
		} else {
			String label = key.getSourceLabel();
			// Non-breaking spaces (U+00A0) become plain spaces; a null key or a null label both
			// give null.
			return label == null ? null : label.replace('\u00a0', ' ');
		}
	}

	@Override
	public String getPrevName() {
		return null;
	}

	static int computeLevel(int value, int token) {
		try {
			// Integer division truncates toward zero: 130 gives 2 + 1 = 3, 0 to 63 give 1, and -1
			// to -63 also give 1.
			return value / 64 + 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hh.az()");
		}
	}

	public static void setPalette(Archive archive, int i) {
		try {
			Cursor2.palette = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hh.an()");
		}
	}

	@Override
	public int compareTo(Nameable other) {
		// Throws NullPointerException when this member's name is null, for example when it has no
		// key.
		return this.getName().compareTo(other.getName());
	}

	// Tries the packed key, then the slot-based key, then the fallback key.
	static ScriptData findSpriteEntry(int baseKey, int planeSel, int slot, int marker) {
		try {
			ScriptData clientFlags1 = Messages.findEntry(TileDrawer.packCoordinates(planeSel, baseKey, 1555318210), baseKey, (byte) -72);
			if (clientFlags1 != null) {
				// A hit on either of the first two keys throws IllegalStateException unless marker
				// equals the expected value; a fallback hit is returned whatever marker is.
				if (marker != 1978112624) {
					throw new IllegalStateException();
				}
				return clientFlags1;
			} else {
				// The shift applies to (-3 - slot), so slot 0 tries baseKey - 768 and slot 1 tries
				// baseKey - 1024.
				ScriptData clientFlags2 = Messages.findEntry((-3 - slot << 8) + baseKey, baseKey, (byte) -79);
				if (null != clientFlags2) {
					if (marker != 1978112624) {
						throw new IllegalStateException();
					}
					return clientFlags2;
				} else {
					ScriptData clientFlags3 = Messages.findEntry(baseKey - 512, baseKey, (byte) -62);
					if (null != clientFlags3) {
						return clientFlags3;
					} else {
						return null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "hh.az()");
		}
	}

	ClanMember() {

	}

	static final int MAX_ROW = 58;
	public static final int TYPE_CLAN = 4;
}
