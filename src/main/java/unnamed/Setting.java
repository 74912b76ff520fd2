/*
 * Holds the client's saved preferences and converts them to and from a versioned byte buffer kept
 * in a file named by Trig.sceneCache.name. These include the remembered login and username, sound
 * flags, several volumes, brightness, world, account, display mode and a small map of named
 * integer settings. The loaders read the whole file into a Buffer2 and pass it to the buffer
 * constructor, which fills only the fields that the stored version includes; the savers encode the
 * global TileFlags2.setting and write the bytes back. Most setters call Logger2.savePreferences
 * after changing a field, and the volume setters that post VolumeChanged events go through
 * ClientHolder.client's callbacks. Many int fields hold a product of the value and a constant, and
 * getters and encoders multiply again, so setters, getters, constructors and encoders must use the
 * same constant pairs for a field.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

/**
 * Implements RuneLite's Preferences interface. The interface methods read and write the same
 * fields as the client-side setters, but they do not call Logger2.savePreferences or post
 * VolumeChanged events.
 */
public class Setting implements Preferences {

	/**
	 * Serialised as the byte after worldId. The buffer constructor consumes that byte but leaves
	 * this field false whatever the byte holds.
	 */
	boolean muted;
	/**
	 * Equals the initial capacity literal that each encoder passes to new Buffer2.
	 */
	static final int PREFERENCE_SIZE = 423;
	int musicVolume;
	/**
	 * Maps the hash of a lower-cased setting name to its int value. LinkedHashMap keeps insertion
	 * order, which the put methods rely on to find the oldest entry to evict.
	 */
	final Map savedSettings = new LinkedHashMap();
	boolean rememberLogin;
	/**
	 * Equals the version byte that every encoder writes first and the highest version the buffer
	 * constructor accepts.
	 */
	static final int FORMAT_VERSION = 13;
	boolean musicOff;
	boolean soundOn;
	int soundEffectVolume;
	/**
	 * Kept as a fraction; both constructors default it to 0.8. Encoders store it as a whole
	 * percentage byte, so 0.5 becomes 50, and the buffer constructor divides that byte by 100 to
	 * get 0.5 back.
	 */
	double masterVolume;
	int brightness;
	int worldId;
	int areaSoundEffectVolume;
	int accountId;
	/**
	 * Null by default. Encoders write a null username as the empty string.
	 */
	String rememberedUsername;
	int volumeLevel;
	/**
	 * Equals the literal 10 that the put methods compare the map size against before evicting.
	 */
	static final int MAX_SAVED_SETTINGS = 10;
	boolean hideUsername = false;
	int displayMode;
	int mainVolume;

	/**
	 * Multiplies by the same constant that encodeSettings applies to displayMode, so the result is
	 * the int that gets serialised.
	 */
	int getDisplayMode() {
		return displayMode * -464223031;
	}

	/**
	 * Stores the account id in its scaled form, then calls Logger2.savePreferences.
	 */
	public static void setAccountIdStatic(Setting setting, int accountId) {
		if(setting == null) {
			setting.setSoundEffectVolumeLater(accountId);
			return;
		}

		setting.accountId = accountId * 1476275083;
		Logger2.savePreferences((byte)17);
	}

	// Java-style string hash of the lower-cased key
	int hashKeyPlain(String key) {
		CharSequence lowered = key.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			// (hash << 5) - hash equals hash * 31, and int overflow wraps. For example, "ab" gives
			// 97 * 31 + 98 = 3105, and "AB" gives the same after lower-casing.
			hash = (hash << 5) - hash + lowered.charAt(index);
		}

		return hash;
	}

	/**
	 * Returns at once without reading either argument, so on their fallback paths the constructors
	 * keep the defaults they have already set.
	 */
	void clearPending(boolean reset, int guard) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.aq(" + ')');
		}
	}

	boolean isRememberLoginRaw(byte guard) {
		try {
			return this.rememberLogin;
		} catch (RuntimeException e) {
			// Each try block in this class passes any RuntimeException to
			// ExceptionWrapper.wrapError with a per-method tag string and throws whatever that
			// returns.
			throw ExceptionWrapper.wrapError(e, "bg.af(" + ')');
		}
	}

	/**
	 * Posts a MUSIC VolumeChanged event through the client callbacks. Both constructors call this,
	 * so ClientHolder.client must be set before any Setting is built.
	 */
	public void fireMusicVolumeChanged(int guard) {
		ClientHolder.client.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	boolean isHideUsernameRaw(int guard) {
		try {
			return this.hideUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.am(" + ')');
		}
	}

	/**
	 * Writes musicOff and then calls Logger2.savePreferences. Unlike the volume setters, it posts
	 * no event.
	 */
	void setMusicOffRaw(boolean musicOff, byte guard) {
		try {
			this.musicOff = musicOff;
			Logger2.savePreferences((byte)59);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ag(" + ')');
		}
	}

	int getWorldId() {
		return worldId * -746170787;
	}

	/**
	 * Writes soundOn, the flag that the toggle methods flip and that encoders write after
	 * brightness, and then calls Logger2.savePreferences.
	 */
	void setMusicEnabled(boolean soundOn, int guard) {
		try {
			this.soundOn = soundOn;
			Logger2.savePreferences((byte)92);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ab(" + ')');
		}
	}

	int getAccountId(int guard) {
		try {
			// Uses the multiplier that encodeSettings applies to accountId before writing it as a
			// four-byte int.
			return 1148298275 * this.accountId;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ap(" + ')');
		}
	}

	/**
	 * No range check is made. Encoders truncate 100 * masterVolume to an int before writing it as
	 * a byte, so fractions finer than one percent are lost when the value is saved.
	 */
	void setMasterVolume(double masterVolume) {
		try {
			this.masterVolume = masterVolume;
			Logger2.savePreferences((byte)49);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.as(" + ')');
		}
	}

	public static int readVolumeLevel(Setting setting) {
		return 1304069521 * setting.volumeLevel;
	}

	public double getMasterVolume(int guard) {
		try {
			return this.masterVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ao(" + ')');
		}
	}

	public boolean isMusicEnabled(int guard) {
		try {
			return this.soundOn;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ah(" + ')');
		}
	}

	/**
	 * Flips soundOn through setMusicEnabled, so a save is requested as well. When soundOn is false
	 * and guard equals 906715583, it throws before anything changes.
	 */
	public static void toggleMusicStatic(Setting setting, int guard) {
		if(setting == null) {
			setting.updateMuted(guard);
			return;
		}

		try {
			boolean enabled;
			if(!setting.soundOn) {
				if(guard == 906715583) {
					throw new IllegalStateException();
				}

				enabled = true;
			} else {
				enabled = false;
			}

			setting.setMusicEnabled(enabled, -1641903725);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.au(" + ')');
		}
	}

	public static int getVolumeLevelStatic(Setting setting, int guard) {
		if(setting == null) {
			setting.getSoundEffectVolumeLater(guard);
		}

		try {
			// Multiplies by the same constant that the encoders use when writing volumeLevel.
			return 1304069521 * setting.volumeLevel;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bx(" + ')');
		}
	}

	/**
	 * Stores the scaled volume, posts a MUSIC event and then calls Logger2.savePreferences.
	 * Listeners that read the value back therefore see the new volume before the save is
	 * requested.
	 */
	void setMainVolume(int volume, int guard) {
		try {
			this.mainVolume = volume * 1886666969;
			this.fireMusicVolumeChanged(-1);
			Logger2.savePreferences((byte)105);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.av(" + ')');
		}
	}

	int getSoundEffectVolumeRaw(int guard) {
		try {
			return this.soundEffectVolume * -448267911;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ay(" + ')');
		}
	}

	/**
	 * Stores the area volume, posts an AREA event and then calls Logger2.savePreferences. The
	 * setAreaVolumeRaw and setAreaVolumeNow variants skip the event.
	 */
	void setAreaVolume(int volume, int guard) {
		try {
			this.areaSoundEffectVolume = volume * 1656197841;
			this.fireAreaVolumeChanged(-1);
			Logger2.savePreferences((byte)49);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ax(" + ')');
		}
	}

	/**
	 * Replaces the remembered username, accepting null, and calls Logger2.savePreferences.
	 */
	void setRememberedUsernameRaw(String username, int guard) {
		try {
			this.rememberedUsername = username;
			Logger2.savePreferences((byte)113);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.aa(" + ')');
		}
	}

	int getBrightness(int guard) {
		try {
			return this.brightness * -113231571;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.at(" + ')');
		}
	}

	boolean isRememberLoginSet() {
		return this.rememberLogin;
	}

	// Once ten keys are stored, a new key evicts the oldest entry
	void putSetting(String key, int value, int guard) {
		try {
			int hash = this.hashKey(key, (byte) -39);
			// Eviction happens only when the map already holds ten entries and the hash is new.
			// Rewriting an existing key keeps its place in insertion order, so a key that is
			// updated often can still be the first one evicted.
			if(this.savedSettings.size() >= 10) {
				// Once the map is full, a guard of 369317123 or more throws IllegalStateException
				// before the map changes.
				if(guard >= 369317123) {
					throw new IllegalStateException();
				}

				if(!this.savedSettings.containsKey(hash)) {
					if(guard >= 369317123) {
						throw new IllegalStateException();
					}

					// The first entry from a LinkedHashMap iterator is the oldest insertion. For
					// example, with k1 through k10 stored, putting a new k11 removes k1 and
					// appends k11.
					Iterator iterator = this.savedSettings.entrySet().iterator();
					iterator.next();
					iterator.remove();
				}
			}

			this.savedSettings.put(hash, value);
			Logger2.savePreferences((byte)114);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bs(" + ')');
		}
	}

	/**
	 * Compares hashes, not names, so names that differ only in letter case, or that collide under
	 * the hash, count as the same setting.
	 */
	boolean hasSetting(String key, int guard) {
		try {
			int hash = this.hashKey(key, (byte) -20);
			return this.savedSettings.containsKey(hash);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bd(" + ')');
		}
	}

	void onPendingChanged(boolean pending) {
	}

	void setAccountIdRaw(int accountId, byte guard) {
		try {
			this.accountId = accountId * 1476275083;
			Logger2.savePreferences((byte)45);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.aw(" + ')');
		}
	}

	/**
	 * Stores the scaled music volume and calls Logger2.savePreferences. No VolumeChanged event is
	 * posted, and the encoders do not write musicVolume.
	 */
	void setMusicVolume(int volume, int guard) {
		try {
			this.musicVolume = volume * -1838454031;
			Logger2.savePreferences((byte)101);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bf(" + ')');
		}
	}

	boolean isMuted(int guard) {
		try {
			return this.muted;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bg(" + ')');
		}
	}

	void setMuted(boolean muted) {
		this.muted = muted;
		Logger2.savePreferences((byte)70);
	}

	void setMusicOff(boolean musicOff) {
		this.musicOff = musicOff;
		Logger2.savePreferences((byte)113);
	}

	/**
	 * Stores the mode in the scaled form that getDisplayMode and the encoders read.
	 */
	void setDisplayMode(int mode, int guard) {
		try {
			this.displayMode = -134032007 * mode;
			Logger2.savePreferences((byte)23);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bn(" + ')');
		}
	}

	/**
	 * Stores the scaled effects volume, posts an EFFECTS event and then calls
	 * Logger2.savePreferences.
	 */
	void setSoundEffectVolumeRaw(int volume, short guard) {
		try {
			this.soundEffectVolume = volume * 272507081;
			this.fireEffectsVolumeChanged(-1);
			Logger2.savePreferences((byte)32);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ar(" + ')');
		}
	}

	static Setting loadFromArchive() {
		BackingStore file = null;
		// Starts from a default Setting, so any failure while opening, sizing, reading or parsing
		// returns defaults rather than throwing.
		Setting setting = new Setting();

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, false, (byte) -99);
			// Allocates a buffer of the file's whole length, so the file is parsed in one piece.
			byte[] bytes = new byte[(int)file.fileLength(-1805502279)];

			int read;
			// readBytes may return fewer bytes than asked for, so the loop keeps going from the
			// new offset. For example, a 30-byte file read as 20 bytes and then 10 moves the
			// offset from 0 to 20 to 30 and stops.
			for(int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, 1283350850);
				// A return of -1 means the file ended early. The IOException is caught below, so
				// the partly filled bytes are never parsed.
				if(-1 == read) {
					throw new IOException();
				}
			}

			setting = new Setting(new Buffer2(bytes));
		} catch (Exception e) {
			;
		}

		// Closing runs in its own try, so a close failure is ignored and a setting that has
		// already been parsed is still returned.
		try {
			if(file != null) {
				file.closeFile(-1580921477);
			}
		} catch (Exception e) {
			;
		}

		return setting;
	}

	/**
	 * Same read-all, parse and close steps as loadFromArchive, with the same fallback to defaults
	 * on any exception.
	 */
	static Setting loadSavedPreferences() {
		BackingStore file = null;
		Setting setting = new Setting();

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, false, (byte) -25);
			byte[] bytes = new byte[(int)file.fileLength(-2127028769)];

			int read;
			for(int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, -1453302281);
				if(-1 == read) {
					throw new IOException();
				}
			}

			setting = new Setting(new Buffer2(bytes));
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(-1942926257);
			}
		} catch (Exception e) {
			;
		}

		return setting;
	}

	/**
	 * Same read-all, parse and close steps as loadFromArchive. It returns defaults if the file is
	 * missing, short or unparsable.
	 */
	static Setting loadPreferencesCopy() {
		BackingStore file = null;
		Setting setting = new Setting();

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, false, (byte) -48);
			byte[] bytes = new byte[(int)file.fileLength(-1656629767)];

			int read;
			for(int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, -911043194);
				if(-1 == read) {
					throw new IOException();
				}
			}

			setting = new Setting(new Buffer2(bytes));
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(-1717154135);
			}
		} catch (Exception e) {
			;
		}

		return setting;
	}

	/**
	 * Opens the same file name as the loaders, passing true instead of false as the third
	 * argument, and writes the encoded global setting.
	 */
	static void savePreferences() {
		BackingStore file = null;

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, true, (byte) -62);
			// Encodes TileFlags2.setting, not an argument, so that global must hold the
			// preferences to save. Passing guard 1 keeps encodeSettings from throwing.
			Buffer2 buffer = encodeSettings(TileFlags2.setting, (byte)1);
			// Writes from offset 0 up to the buffer's scaled position, which is the number of
			// bytes the encoder produced.
			file.writeBytes(buffer.data, 0, buffer.position * -1851950461, 1451396703);
		} catch (Exception e) {
			;
		}

		try {
			if(null != file) {
				BackingStore.closeHandle(file, true, -1955055369);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Same steps as savePreferences: it encodes TileFlags2.setting, writes it and closes the
	 * handle with errors ignored.
	 */
	static void savePreferencesCopy() {
		BackingStore file = null;

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, true, (byte) -91);
			Buffer2 buffer = encodeSettings(TileFlags2.setting, (byte)1);
			file.writeBytes(buffer.data, 0, buffer.position * -1851950461, 1451396703);
		} catch (Exception e) {
			;
		}

		try {
			if(null != file) {
				BackingStore.closeHandle(file, true, -2083825146);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Writes version 13 followed by the fields in the order the buffer constructor reads them, in
	 * the same layout as encodeSettings.
	 */
	Buffer2 toArchive() {
		Buffer2 buffer = new Buffer2(423, true);
		Buffer2.writeByteStatic2(buffer, 13, -2061965440);
		Buffer2.writeByteStatic2(buffer, this.rememberLogin?1:0, -1452896762);
		Buffer2.writeByteStatic2(buffer, this.musicOff?1:0, -1472880478);
		Buffer2.writeByteStatic2(buffer, this.volumeLevel * 1304069521, -1341244763);
		// The entry count goes in one byte, which the put methods' cap of ten keeps well within
		// range.
		Buffer2.writeByteStatic2(buffer, this.savedSettings.size(), -1092204416);
		Iterator iterator = this.savedSettings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Buffer2.writeIntStaticB(buffer, ((Integer)entry.getKey()).intValue(), -1727048323);
			Buffer2.writeIntStaticB(buffer, ((Integer)entry.getValue()).intValue(), -2104023983);
		}

		// A null username is written as the empty string.
		buffer.writeStringCp1252(null != this.rememberedUsername?this.rememberedUsername:"", 512392066);
		buffer.writeBoolean(this.hideUsername, 841673004);
		// Converts the fraction to a whole percentage; 0.8 is written as about 80.
		Buffer2.writeByteStatic2(buffer, (int)(100.0D * this.masterVolume), -1545357210);
		Buffer2.writeByteStatic2(buffer, -1380171927 * this.mainVolume, -1501761496);
		Buffer2.writeByteStatic2(buffer, this.soundEffectVolume * -448267911, -1667913485);
		Buffer2.writeByteStatic2(buffer, this.areaSoundEffectVolume * -643037647, -1112767969);
		Buffer2.writeByteStatic2(buffer, this.brightness * -113231571, -1910083861);
		Buffer2.writeByteStatic2(buffer, this.soundOn?1:0, -1456027826);
		Buffer2.writeIntStaticB(buffer, 1148298275 * this.accountId, -1797177350);
		Buffer2.writeByteStatic2(buffer, -746170787 * this.worldId, -1833150207);
		Buffer2.writeByteStatic2(buffer, this.muted?1:0, -1137384114);
		Buffer2.writeIntStaticB(buffer, -464223031 * this.displayMode, -1953487628);
		return buffer;
	}

	/**
	 * Changes the area volume and requests a save but posts no AREA event.
	 */
	void setAreaVolumeRaw(int volume) {
		this.areaSoundEffectVolume = volume * 1656197841;
		Logger2.savePreferences((byte)73);
	}

	boolean isRemembered() {
		return this.rememberLogin;
	}

	/**
	 * The interface setter only stores the scaled value. It neither posts an EFFECTS event nor
	 * calls Logger2.savePreferences.
	 */
	@Override
	public void setSoundEffectVolume(int volume) {
		this.soundEffectVolume = volume * 272507081;
	}

	boolean isLoginKept() {
		return this.rememberLogin;
	}

	/**
	 * Flips soundOn through setMusicEnabled. It has no guard, so it cannot throw the
	 * IllegalStateException that toggleMusicStatic can.
	 */
	void toggleMusicFlag() {
		this.setMusicEnabled(!this.soundOn, -1641903725);
	}

	boolean isLoginRemembered() {
		return this.rememberLogin;
	}

	void setAccountIdNow(int accountId) {
		this.accountId = accountId * 1476275083;
		Logger2.savePreferences((byte)56);
	}

	boolean isHideUsernameNow() {
		return this.hideUsername;
	}

	public static boolean isMusicOff(Setting setting, int guard) {
		if(setting == null) {
			return setting.isSoundOnAlt(guard);
		}

		try {
			// Reads musicOff directly, with no scaling.
			return setting.musicOff;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ak(" + ')');
		}
	}

	/**
	 * Returns 0 for a name that was never stored, so a stored 0 and a missing name look the same;
	 * use hasSetting to tell them apart.
	 */
	int getSettingValue(String key) {
		int hash = this.hashKey(key, (byte) 40);
		return !this.savedSettings.containsKey(hash)?0:((Integer)this.savedSettings.get(hash)).intValue();
	}

	public static void setVolumeLevel(Setting setting, int level) {
		if(setting == null) {
			setting.setAreaVolumeNow(level);
		}

		// Stores the level in the scaled form that getVolumeLevelStatic and the encoders read,
		// then requests a save.
		setting.volumeLevel = 1172888433 * level;
		Logger2.savePreferences((byte)81);
	}

	void setHideUsername(boolean hideUsername) {
		this.hideUsername = hideUsername;
		Logger2.savePreferences((byte)126);
	}

	public boolean isMusicOffStatus() {
		return this.musicOff;
	}

	void setHideUsernameFlag(boolean hideUsername) {
		this.hideUsername = hideUsername;
		Logger2.savePreferences((byte)59);
	}

	boolean isMusicOffFlag() {
		return this.musicOff;
	}

	// Serialises the preferences in format version 13
	public static Buffer2 encodeSettings(Setting setting, byte guard) {
		if(setting == null) {
			return setting.encodeForSave(guard);
		}

		try {
			// The buffer starts at PREFERENCE_SIZE bytes. The caller reads the encoded length from
			// its position, not from the data array's length.
			Buffer2 buffer = new Buffer2(423, true);
			Buffer2.writeByteStatic2(buffer, 13, -1258577388);
			Buffer2.writeByteStatic2(buffer, setting.rememberLogin?1:0, -2115747190);
			int musicOffFlag;
			if(setting.musicOff) {
				// Guard must be 1. Any other value throws as soon as a set flag, a stored entry or
				// a non-null username is reached, so a default-only Setting can encode even with a
				// wrong guard.
				if(guard != 1) {
					throw new IllegalStateException();
				}

				musicOffFlag = 1;
			} else {
				musicOffFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, musicOffFlag, -1445423763);
			Buffer2.writeByteStatic2(buffer, setting.volumeLevel * 1304069521, -1749224523);
			// Count byte followed by a key int and a value int per entry, in insertion order; the
			// constructor reads them back in the same order.
			Buffer2.writeByteStatic2(buffer, setting.savedSettings.size(), -1948055562);
			Iterator iterator = setting.savedSettings.entrySet().iterator();

			while(iterator.hasNext()) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				Buffer2.writeIntStaticB(buffer, ((Integer)entry.getKey()).intValue(), -2073729215);
				Buffer2.writeIntStaticB(buffer, ((Integer)entry.getValue()).intValue(), -1994654726);
			}

			String username;
			if(null != setting.rememberedUsername) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				username = setting.rememberedUsername;
			} else {
				username = "";
			}

			// A null username is written as the empty string, in the same CP1252 form as
			// toArchive.
			buffer.writeStringCp1252(username, 512392066);
			buffer.writeBoolean(setting.hideUsername, -52797187);
			// Truncates 100 * masterVolume; for example, 0.456 is written as 45.
			Buffer2.writeByteStatic2(buffer, (int)(100.0D * setting.masterVolume), -1352363570);
			Buffer2.writeByteStatic2(buffer, -1380171927 * setting.mainVolume, -1222268868);
			Buffer2.writeByteStatic2(buffer, setting.soundEffectVolume * -448267911, -1195765725);
			Buffer2.writeByteStatic2(buffer, setting.areaSoundEffectVolume * -643037647, -1467287574);
			Buffer2.writeByteStatic2(buffer, setting.brightness * -113231571, -1086323955);
			int soundOnFlag;
			if(setting.soundOn) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				soundOnFlag = 1;
			} else {
				soundOnFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, soundOnFlag, -1746999458);
			// accountId is the only field besides displayMode written as a full int; the other
			// numbers are single bytes.
			Buffer2.writeIntStaticB(buffer, 1148298275 * setting.accountId, -2055264367);
			Buffer2.writeByteStatic2(buffer, -746170787 * setting.worldId, -1508929019);
			int mutedFlag;
			if(setting.muted) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				mutedFlag = 1;
			} else {
				mutedFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, mutedFlag, -1317794004);
			// displayMode ends the version-13 layout, matching the last field the constructor
			// reads when the version is above 12.
			Buffer2.writeIntStaticB(buffer, -464223031 * setting.displayMode, -1987955447);
			return buffer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.aj(" + ')');
		}
	}

	boolean isMusicOffCheck() {
		return this.musicOff;
	}

	void setMusicOffFlag(boolean musicOff) {
		this.musicOff = musicOff;
		Logger2.savePreferences((byte)2);
	}

	public int getBrightnessLevel() {
		return this.brightness * -113231571;
	}

	void setVolumeLevelRaw(int level) {
		this.volumeLevel = level * 1172888433;
		Logger2.savePreferences((byte)8);
	}

	@Override
	public int getAreaSoundEffectVolume() {
		return this.areaSoundEffectVolume * -643037647;
	}

	public boolean isSoundOn() {
		return this.soundOn;
	}

	void setMutedFlag(boolean muted, int guard) {
		try {
			this.muted = muted;
			Logger2.savePreferences((byte)111);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bv(" + ')');
		}
	}

	public boolean isSoundEnabled() {
		return this.soundOn;
	}

	/**
	 * Encodes this instance, with the guard fixed at 1 so the flag branches do not throw.
	 */
	public Buffer2 encodeSelf() {
		return encodeSettings(this, (byte)1);
	}

	public boolean isSoundOnFlag() {
		return this.soundOn;
	}

	void setBrightness(int brightness) {
		this.brightness = brightness * -1347191131;
		Logger2.savePreferences((byte)15);
	}

	int getAccountIdValue() {
		return 1148298275 * this.accountId;
	}

	float getMusicVolumeFloat() {
		// Divides the stored percentage by 100, so a music volume of 75 reads as 0.75.
		return (float)(this.musicVolume * 564151825) / 100.0F;
	}

	void setVolumeLevelAlt(int level, int guard) {
		try {
			this.volumeLevel = level * 1172888433;
			Logger2.savePreferences((byte)82);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bc(" + ')');
		}
	}

	public static int getMainVolumeStatic(Setting setting, byte guard) {
		if(setting == null) {
			return setting.getSoundEffectVolumeScaled(guard);
		}

		try {
			return -1380171927 * setting.mainVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ad(" + ')');
		}
	}

	public static int getAreaVolumeStatic(Setting setting, int guard) {
		if(setting == null) {
			setting.getMainVolumeScaled(guard);
		}

		try {
			return -643037647 * setting.areaSoundEffectVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ai(" + ')');
		}
	}

	void setSoundOnFlag(boolean soundOn) {
		this.soundOn = soundOn;
		Logger2.savePreferences((byte)119);
	}

	/**
	 * Sets every default first and then overwrites only the fields that the stored version
	 * includes, so older files keep defaults for newer fields.
	 */
	Setting(Buffer2 buffer) {
		this.soundOn = false;
		this.masterVolume = 0.8D;
		this.mainVolume = -911463513;
		// Each volume default posts its own VolumeChanged event, so three events are posted before
		// the buffer is even inspected.
		this.fireMusicVolumeChanged(-1);
		this.soundEffectVolume = 248660919;
		this.fireEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = -116271697;
		this.fireAreaVolumeChanged(-1);
		this.brightness = 1347191131;
		this.rememberedUsername = null;
		this.volumeLevel = 1172888433;
		this.worldId = -1355711251;
		this.musicVolume = 838190628;
		this.muted = false;
		this.displayMode = 0;
		// A null buffer, null data or empty data falls through to clearPending, keeping every
		// default.
		if(null != buffer && (null != buffer.data && buffer.data.length != 0)) {
			// The first byte is the format version. Values outside 0 to 13 skip all further reads.
			int version = buffer.readUnsignedByteChecked(-595759491);
			// Each later field is read only when the stored version includes it
			if(version >= 0 && version <= 13) {
				// Only the byte value 1 sets rememberLogin; any other value leaves the default
				// false.
				if(buffer.readUnsignedByteChecked(-595759491) == 1) {
					this.rememberLogin = true;
				}

				if(version > 1) {
					this.musicOff = buffer.readUnsignedByteChecked(-595759491) == 1;
				}

				// volumeLevel is tested before the map, but for versions above 3 both are present,
				// and the byte order matches the encoders: volume byte, then count and pairs.
				if(version > 3) {
					this.volumeLevel = 1172888433 * buffer.readUnsignedByteChecked(-595759491);
				}

				// Example: a version 5 file yields rememberLogin, musicOff, the settings map,
				// volumeLevel and the username, and every later field keeps its default.
				if(version > 2) {
					int count = buffer.readUnsignedByteChecked(-595759491);

					for(int index = 0; index < count; ++index) {
						int key = Buffer2.readInt(buffer, 1925346484);
						int value = Buffer2.readInt(buffer, 2043832814);
						// Entries are inserted in file order, which restores the insertion order
						// that eviction depends on.
						this.savedSettings.put(Integer.valueOf(key), Integer.valueOf(value));
					}
				}

				if(version > 4) {
					this.rememberedUsername = buffer.readStringNullableC(-1782215105);
				}

				if(version > 5) {
					this.hideUsername = Buffer2.readBooleanD(buffer, -367476539);
				}

				if(version > 6) {
					// A stored byte of 50 gives a master volume of 0.5.
					this.masterVolume = (double)buffer.readUnsignedByteChecked(-595759491) / 100.0D;
					this.mainVolume = buffer.readUnsignedByteChecked(-595759491) * 1886666969;
					// Each loaded volume posts its change event again, so listeners see the stored
					// values after the defaults.
					this.fireMusicVolumeChanged(-1);
					this.soundEffectVolume = buffer.readUnsignedByteChecked(-595759491) * 272507081;
					this.fireEffectsVolumeChanged(-1);
					this.areaSoundEffectVolume = buffer.readUnsignedByteChecked(-595759491) * 1656197841;
					this.fireAreaVolumeChanged(-1);
				}

				if(version > 7) {
					this.brightness = buffer.readUnsignedByteChecked(-595759491) * -1347191131;
				}

				if(version > 8) {
					this.soundOn = buffer.readUnsignedByteChecked(-595759491) == 1;
				}

				if(version > 9) {
					this.accountId = Buffer2.readInt(buffer, 1805334522) * 1476275083;
				}

				if(version > 10) {
					this.worldId = buffer.readUnsignedByteChecked(-595759491) * 976563701;
				}

				// The muted byte is consumed so that displayMode is read from the right offset,
				// but muted stays false.
				if(version > 11) {
					buffer.readUnsignedByteChecked(-595759491);
					this.muted = false;
				}

				if(version > 12) {
					this.displayMode = Buffer2.readInt(buffer, 1931644788) * -134032007;
				}
			} else {
				this.clearPending(true, 1865018234);
			}
		} else {
			this.clearPending(true, 103796863);
		}

	}

	void toggleMusicStateAlt() {
		this.setMusicEnabled(!this.soundOn, -1641903725);
	}

	/**
	 * Reads worldId with the multiplier that the encoders apply to it.
	 */
	public static int getWorldIdStatic(Setting setting, byte guard) {
		if(setting == null) {
			return setting.getMusicVolumeScaled(guard);
		}

		try {
			return setting.worldId * -746170787;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bk(" + ')');
		}
	}

	public double getMasterVolumeAlt() {
		return this.masterVolume;
	}

	int getDisplayModeAlt(byte guard) {
		try {
			return this.displayMode * -464223031;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.be(" + ')');
		}
	}

	int getBrightnessAlt() {
		return this.brightness * -113231571;
	}

	/**
	 * Stores the world, notifies the world listener if ClientGlobals.cacheIndex exists, then
	 * requests a save.
	 */
	public static void setWorldIdStatic(Setting setting, int worldId, int guard) {
		if(setting == null) {
			setting.setWorldIdNow(worldId, worldId);
		}

		try {
			setting.worldId = worldId * 976563701;
			if(null != ClientGlobals.cacheIndex) {
				// The value passed to onWorldChanged is read from TileFlags2.setting, not from the
				// setting argument, so the listener receives that global's world id.
				ClientGlobals.cacheIndex.worldListener.onWorldChanged(getWorldIdStatic(TileFlags2.setting, (byte)117));
			}

			Logger2.savePreferences((byte)127);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bl(" + ')');
		}
	}

	boolean isHideUsernameAlt() {
		return this.hideUsername;
	}

	int getMainVolumeAlt() {
		return -1380171927 * this.mainVolume;
	}

	int getMainVolumeCopy() {
		return -1380171927 * this.mainVolume;
	}

	void setMainVolumeAlt(int volume) {
		this.mainVolume = volume * 1886666969;
		Logger2.savePreferences((byte)79);
	}

	void setMainVolumeNow(int volume) {
		this.mainVolume = volume * 1886666969;
		Logger2.savePreferences((byte)79);
	}

	void setMainVolumeLater(int volume) {
		this.mainVolume = volume * 1886666969;
		Logger2.savePreferences((byte)80);
	}

	void setMainVolumeLast(int volume) {
		this.mainVolume = volume * 1886666969;
		Logger2.savePreferences((byte)83);
	}

	public static String getUsernameStatic(Setting setting, int guard) {
		if(setting == null) {
			return setting.getUsernameAlt(guard);
		}

		try {
			// May return null when no username has been remembered.
			return setting.rememberedUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ae(" + ')');
		}
	}

	public static void setSoundOnStatic(Setting setting, boolean soundOn) {
		if(setting == null) {
			setting.isRemembered();
		}

		// Sets soundOn directly, without the toggle methods' guard check, and requests a save.
		setting.soundOn = soundOn;
		Logger2.savePreferences((byte)71);
	}

	public double getMasterVolumeCopy() {
		return this.masterVolume;
	}

	public static int hashKeyStatic(Setting setting, String key) {
		if(setting == null) {
			return setting.hashKeyLater(key);
		}

		// Same lower-cased times-31 hash as hashKey, so keys hashed here match keys stored by the
		// put methods.
		CharSequence lowered = key.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + lowered.charAt(index);
		}

		return hash;
	}

	/**
	 * Posts an EFFECTS VolumeChanged event through the client callbacks, which ClientHolder.client
	 * must provide.
	 */
	public void fireEffectsVolumeChanged(int guard) {
		ClientHolder.client.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	int getSoundEffectVolumeCopy() {
		return this.soundEffectVolume * -448267911;
	}

	int getSoundEffectVolumeAlt() {
		return this.soundEffectVolume * -448267911;
	}

	/**
	 * Reads the volumeLevel field, with the multiplier the encoders use for it, not
	 * soundEffectVolume.
	 */
	public int getEffectsVolume() {
		return this.volumeLevel * 1304069521;
	}

	public boolean isLoginActiveFlag() {
		return this.rememberLogin;
	}

	void setSoundEffectVolumeNow(int volume) {
		this.soundEffectVolume = volume * 272507081;
		Logger2.savePreferences((byte)100);
	}

	int getAreaVolumeAlt() {
		return -643037647 * this.areaSoundEffectVolume;
	}

	public static void setMasterVolumeStatic(Setting setting, double masterVolume) {
		if(setting == null) {
			setting.encodeSelf();
		}

		// No range check is made; the stored fraction is truncated to a percentage byte when
		// encoded.
		setting.masterVolume = masterVolume;
		Logger2.savePreferences((byte)45);
	}

	@Override
	public String getRememberedUsername() {
		return this.rememberedUsername;
	}

	@Override
	public void setRememberedUsername(String username) {
		this.rememberedUsername = username;
	}

	int getAreaVolumeCopy() {
		return -643037647 * this.areaSoundEffectVolume;
	}

	void setAreaVolumeNow(int volume) {
		this.areaSoundEffectVolume = volume * 1656197841;
		Logger2.savePreferences((byte)56);
	}

	int getSettingValueChecked(String key, byte guard) {
		try {
			int hash = this.hashKey(key, (byte) -52);
			if(!this.savedSettings.containsKey(hash)) {
				// When the name is absent, a guard of 1 or more throws instead of returning 0.
				if(guard >= 1) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return ((Integer)this.savedSettings.get(hash)).intValue();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bw(" + ')');
		}
	}

	void setDisplayModeNow(int mode) {
		this.displayMode = -134032007 * mode;
		Logger2.savePreferences((byte)69);
	}

	String getUsername() {
		return this.rememberedUsername;
	}

	String peekUsername() {
		return this.rememberedUsername;
	}

	String readUsername() {
		return this.rememberedUsername;
	}

	/**
	 * Drops the references held in these static scene and region tables and in several caches, so
	 * later users must rebuild them or cope with null.
	 */
	static void clearCaches(int guard) {
		try {
			SceneShortTables.shortGrid = (short[][][])null;
			TileFlagStore.tileFlags = (short[][][])null;
			TileFlags2.flagGrid = (byte[][][])null;
			RegionStore.regionData = (byte[][][])null;
			TileFlagIndex.tileFlags = (int[][][])null;
			SceneByteTables.byteGrid = (byte[][][])null;
			PaletteStore.paletteGrid = (int[][])null;
			ScratchBuffers.scratchInts = null;
			ValueTables.valuesTable = null;
			PathCache.sharedPath = null;
			SceneCache.cachedScene = null;
			RegionCache.cachedRegion = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.az(" + ')');
		}
	}

	void storeUsername(String username) {
		// Same effect as setRememberedUsernameRaw but without the guard argument.
		this.rememberedUsername = username;
		Logger2.savePreferences((byte)99);
	}

	int getBrightnessCopy() {
		return this.brightness * -113231571;
	}

	void setBrightnessNow(int brightness, int guard) {
		try {
			this.brightness = brightness * -1347191131;
			Logger2.savePreferences((byte)92);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bp(" + ')');
		}
	}

	public static void setRememberLoginStatic(Setting setting, boolean rememberLogin, int guard) {
		if(setting == null) {
			setting.setMusicOffNow(rememberLogin, guard);
			return;
		}

		try {
			// Sets the remember-login flag, which encoders write as the byte right after the
			// version.
			setting.rememberLogin = rememberLogin;
			Logger2.savePreferences((byte)103);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ac(" + ')');
		}
	}

	void setBrightnessAlt(int brightness) {
		this.brightness = brightness * -1347191131;
		Logger2.savePreferences((byte)9);
	}

	void setBrightnessLater(int brightness) {
		this.brightness = brightness * -1347191131;
		Logger2.savePreferences((byte)59);
	}

	int getEffectsVolumeAlt() {
		return -1275217152 * this.volumeLevel;
	}

	int getEffectsVolumeCopy() {
		return 17693794 * this.volumeLevel;
	}

	int getEffectsVolumeValue() {
		return 1304069521 * this.volumeLevel;
	}

	/**
	 * Every put and lookup for savedSettings goes through this hash, so changing it would orphan
	 * entries loaded from existing files.
	 */
	int hashKey(String key, byte guard) {
		try {
			CharSequence lowered = key.toLowerCase();
			int length = lowered.length();
			int hash = 0;

			for(int index = 0; index < length; ++index) {
				// A guard of 8 throws on the first character; an empty key returns 0 before the
				// check is reached.
				if(guard == 8) {
					throw new IllegalStateException();
				}

				// (hash << 5) - hash is hash * 31 with wrapping overflow. For example, "Ab"
				// lower-cases to "ab" and gives 97 * 31 + 98 = 3105.
				hash = (hash << 5) - hash + lowered.charAt(index);
			}

			return hash;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bm(" + ')');
		}
	}

	void setVolumeLevelLast(int level) {
		this.volumeLevel = 1172888433 * level;
		Logger2.savePreferences((byte)93);
	}

	void setVolumeLevelLater(int level) {
		this.volumeLevel = 598144197 * level;
		Logger2.savePreferences((byte)19);
	}

	/**
	 * Produces the same version-13 byte layout as toArchive and encodeSettings.
	 */
	Buffer2 encodeCopy() {
		Buffer2 buffer = new Buffer2(423, true);
		Buffer2.writeByteStatic2(buffer, 13, -2082616977);
		Buffer2.writeByteStatic2(buffer, this.rememberLogin?1:0, -2020377479);
		Buffer2.writeByteStatic2(buffer, this.musicOff?1:0, -1248147558);
		Buffer2.writeByteStatic2(buffer, this.volumeLevel * 1304069521, -1515867406);
		Buffer2.writeByteStatic2(buffer, this.savedSettings.size(), -1941444682);
		Iterator iterator = this.savedSettings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry)iterator.next();
			Buffer2.writeIntStaticB(buffer, ((Integer)entry.getKey()).intValue(), -1722167771);
			Buffer2.writeIntStaticB(buffer, ((Integer)entry.getValue()).intValue(), -2011913064);
		}

		buffer.writeStringCp1252(null != this.rememberedUsername?this.rememberedUsername:"", 512392066);
		buffer.writeBoolean(this.hideUsername, 92903875);
		Buffer2.writeByteStatic2(buffer, (int)(100.0D * this.masterVolume), -1404073447);
		Buffer2.writeByteStatic2(buffer, -1380171927 * this.mainVolume, -1862228319);
		Buffer2.writeByteStatic2(buffer, this.soundEffectVolume * -448267911, -1850244094);
		Buffer2.writeByteStatic2(buffer, this.areaSoundEffectVolume * -643037647, -1527179356);
		Buffer2.writeByteStatic2(buffer, this.brightness * -113231571, -1409613116);
		Buffer2.writeByteStatic2(buffer, this.soundOn?1:0, -2071697072);
		Buffer2.writeIntStaticB(buffer, 1148298275 * this.accountId, -1694780501);
		Buffer2.writeByteStatic2(buffer, -746170787 * this.worldId, -1759672881);
		Buffer2.writeByteStatic2(buffer, this.muted?1:0, -2067488893);
		Buffer2.writeIntStaticB(buffer, -464223031 * this.displayMode, -1790252796);
		return buffer;
	}

	public static void flipMusicEnabled(Setting setting) {
		// Flips soundOn and requests a save; a null setting throws NullPointerException.
		setting.setMusicEnabled(!setting.soundOn, -1641903725);
	}

	void setSettingValueLater(String key, int value) {
		int hash = this.hashKey(key, (byte) -24);
		// Same capped insert as putSetting without the guard: a new hash on a full map first
		// removes the oldest entry.
		if(this.savedSettings.size() >= 10 && !this.savedSettings.containsKey(hash)) {
			Iterator iterator = this.savedSettings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.savedSettings.put(hash, value);
		Logger2.savePreferences((byte)94);
	}

	void putSettingLater(String key, int value) {
		int hash = this.hashKey(key, (byte) 64);
		if(this.savedSettings.size() >= 10 && !this.savedSettings.containsKey(hash)) {
			Iterator iterator = this.savedSettings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.savedSettings.put(hash, value);
		Logger2.savePreferences((byte)38);
	}

	void putSettingNow(String key, int value) {
		int hash = this.hashKey(key, (byte) 65);
		if(this.savedSettings.size() >= 10 && !this.savedSettings.containsKey(hash)) {
			Iterator iterator = this.savedSettings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.savedSettings.put(hash, value);
		Logger2.savePreferences((byte)75);
	}

	boolean hasSettingNow(String key) {
		int hash = this.hashKey(key, (byte) 49);
		return this.savedSettings.containsKey(hash);
	}

	int getMainVolumeLast() {
		return -1380171927 * this.mainVolume;
	}

	/**
	 * Same load steps as loadFromArchive; it returns defaults on any failure.
	 */
	static Setting getSettingsAlt() {
		BackingStore file = null;
		Setting setting = new Setting();

		try {
			file = CacheLoader.openFile("", Trig.sceneCache.name, false, (byte) -95);
			byte[] bytes = new byte[(int)file.fileLength(-2108380491)];

			int read;
			for(int offset = 0; offset < bytes.length; offset += read) {
				read = file.readBytes(bytes, offset, bytes.length - offset, 2034974831);
				if(-1 == read) {
					throw new IOException();
				}
			}

			setting = new Setting(new Buffer2(bytes));
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(-1251916006);
			}
		} catch (Exception e) {
			;
		}

		return setting;
	}

	int hashKeyCopy(String key) {
		CharSequence lowered = key.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + lowered.charAt(index);
		}

		return hash;
	}

	Setting() {
		this.soundOn = false;
		this.masterVolume = 0.8D;
		this.mainVolume = -911463513;
		this.fireMusicVolumeChanged(-1);
		this.soundEffectVolume = 248660919;
		this.fireEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = -116271697;
		this.fireAreaVolumeChanged(-1);
		this.brightness = 1347191131;
		this.rememberedUsername = null;
		this.volumeLevel = 1172888433;
		this.worldId = -1355711251;
		this.musicVolume = 838190628;
		this.muted = false;
		this.displayMode = 0;
		// clearPending returns at once, so the defaults set above stay as they are.
		this.clearPending(true, -1165169690);
		// Overrides the volumeLevel default just set. A no-arg Setting gets the stored form that
		// setVolumeLevel(setting, 2) would produce, while the buffer constructor starts from the
		// form that level 1 produces.
		this.resetDefaults();
	}

	void setMusicVolumeNow(int volume) {
		this.musicVolume = volume * -1838454031;
		Logger2.savePreferences((byte)16);
	}

	public static float getMusicVolumeStatic(Setting setting, int guard) {
		if(setting == null) {
			setting.getVolumeLevelScaled(guard);
		}

		try {
			// Divides the stored percentage by 100 to give a fraction.
			return (float)(setting.musicVolume * 564151825) / 100.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bt(" + ')');
		}
	}

	void setMusicVolumeLater(int volume) {
		this.musicVolume = volume * -1838454031;
		Logger2.savePreferences((byte)69);
	}

	void setMutedLater(boolean muted) {
		this.muted = muted;
		Logger2.savePreferences((byte)35);
	}

	void setMutedLast(boolean muted) {
		this.muted = muted;
		Logger2.savePreferences((byte)110);
	}

	int getDisplayModeLater() {
		return this.displayMode * 1722150881;
	}

	public void resetDefaults() {
		// Stores level 2 in the scaled form that the volumeLevel setters use.
		this.volumeLevel = 2 * 1172888433;
	}

	@Override
	public boolean getHideUsername() {
		return this.hideUsername;
	}

	@Override
	public int getSoundEffectVolume() {
		return this.soundEffectVolume * -448267911;
	}

	public int getAccountIdCopy() {
		return this.accountId * 1148298275;
	}

	int getDisplayModeCopy() {
		return this.displayMode * -464223031;
	}

	int getAccountIdAlt() {
		return 1148298275 * this.accountId;
	}

	void setDisplayModeLater(int mode) {
		this.displayMode = 1715497012 * mode;
		Logger2.savePreferences((byte)114);
	}

	public static int encodeVolume(double value) {
		try {
			// Scales by the constant, truncates toward zero and keeps the low 14 bits, so results
			// lie in 0 to 16383. For example, 1.0 gives 2607, and 7.0 gives 18253, which wraps to
			// 1869.
			return (int)(2607.5945876176133D * value) & 16383;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.az(" + ')');
		}
	}

	@Override
	public void setAreaSoundEffectVolume(int volume) {
		this.areaSoundEffectVolume = volume * 1656197841;
	}

	public static void setClientRef(Archive archive, int guard) {
		try {
			// Stores the archive in the static TextSpan.sharedBuffer, where other code reads it.
			TextSpan.sharedBuffer = archive;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.an(" + ')');
		}
	}

	int getMainVolumeAlt2() {
		return -1380171927 * this.mainVolume;
	}

	public static boolean containsSetting(Setting setting, String key) {
		if(setting == null) {
			setting.isSoundEnabled();
		}

		// Looks the name up by hash, with the same case-insensitive matching as hasSetting.
		int hash = setting.hashKey(key, (byte) 5);
		return setting.savedSettings.containsKey(hash);
	}

	public static void setHideUsernameStatic(Setting setting, boolean hideUsername, int guard) {
		if(setting == null) {
			setting.setMusicOffAlt(hideUsername, guard);
		}

		try {
			// Sets hideUsername, which encoders write just after the username string.
			setting.hideUsername = hideUsername;
			Logger2.savePreferences((byte)16);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.al(" + ')');
		}
	}

	Buffer2 encodeForSave(byte guard) {
		try {
			Buffer2 buffer = new Buffer2(423, true);
			Buffer2.writeByteStatic2(buffer, 13, -1258577388);
			Buffer2.writeByteStatic2(buffer, this.musicOff?1:0, -2115747190);
			int hideFlag;
			if(this.hideUsername) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				hideFlag = 1;
			} else {
				hideFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, hideFlag, -1445423763);
			Buffer2.writeByteStatic2(buffer, this.brightness * 1304069521, -1749224523);
			Buffer2.writeByteStatic2(buffer, this.savedSettings.size(), -1948055562);
			Iterator iterator = this.savedSettings.entrySet().iterator();

			while(iterator.hasNext()) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				Buffer2.writeIntStaticB(buffer, ((Integer)entry.getKey()).intValue(), -2073729215);
				Buffer2.writeIntStaticB(buffer, ((Integer)entry.getValue()).intValue(), -1994654726);
			}

			String username;
			if(null != this.rememberedUsername) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				username = this.rememberedUsername;
			} else {
				username = "";
			}

			buffer.writeStringCp1252(username, 512392066);
			buffer.writeBoolean(this.musicOff, -52797187);
			Buffer2.writeByteStatic2(buffer, (int)(100.0D * this.masterVolume), -1352363570);
			Buffer2.writeByteStatic2(buffer, -1380171927 * this.areaSoundEffectVolume, -1222268868);
			Buffer2.writeByteStatic2(buffer, this.volumeLevel * -448267911, -1195765725);
			Buffer2.writeByteStatic2(buffer, this.mainVolume * -643037647, -1467287574);
			Buffer2.writeByteStatic2(buffer, this.brightness * -113231571, -1086323955);
			int secondHideFlag;
			if(this.hideUsername) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				secondHideFlag = 1;
			} else {
				secondHideFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, secondHideFlag, -1746999458);
			Buffer2.writeIntStaticB(buffer, 1148298275 * this.worldId, -2055264367);
			Buffer2.writeByteStatic2(buffer, -746170787 * this.brightness, -1508929019);
			int rememberFlag;
			if(this.rememberLogin) {
				if(guard != 1) {
					throw new IllegalStateException();
				}

				rememberFlag = 1;
			} else {
				rememberFlag = 0;
			}

			Buffer2.writeByteStatic2(buffer, rememberFlag, -1317794004);
			Buffer2.writeIntStaticB(buffer, -464223031 * this.volumeLevel, -1987955447);
			return buffer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.aj(" + ')');
		}
	}

	public static int getSettingValueStatic(Setting setting, String key) {
		if(setting == null) {
			setting.resetDefaults();
		}

		int hash = setting.hashKey(key, (byte) 56);
		// Returns 0 when the name is absent, like getSettingValue.
		return !setting.savedSettings.containsKey(hash)?0:((Integer)setting.savedSettings.get(hash)).intValue();
	}

	void setMusicOffNow(boolean musicOff, int guard) {
		try {
			this.musicOff = musicOff;
			Logger2.savePreferences((byte)103);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ac(" + ')');
		}
	}

	boolean isSoundOnAlt(int guard) {
		try {
			return this.soundOn;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ak(" + ')');
		}
	}

	public static int getAccountIdStatic(Setting setting) {
		return 1148298275 * setting.accountId;
	}

	void updateMuted(int guard) {
		try {
			boolean reset;
			// When muted is false and guard equals 906715583, this throws. Otherwise the result
			// goes to clearPending, which ignores it, so muted is left unchanged.
			if(!this.muted) {
				if(guard == 906715583) {
					throw new IllegalStateException();
				}

				reset = true;
			} else {
				reset = false;
			}

			this.clearPending(reset, -1641903725);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.au(" + ')');
		}
	}

	public static void setRememberedUsernameStatic(Setting setting, String username) {
		if(setting == null) {
			setting.setRememberedUsernameLater(username);
		}

		setting.rememberedUsername = username;
		Logger2.savePreferences((byte)50);
	}

	int getSoundEffectVolumeScaled(byte guard) {
		try {
			return this.soundEffectVolume * -746170787;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bk(" + ')');
		}
	}

	int getMainVolumeScaled(int guard) {
		try {
			return -643037647 * this.mainVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ai(" + ')');
		}
	}

	String getUsernameAlt(int guard) {
		try {
			return this.rememberedUsername;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ae(" + ')');
		}
	}

	void setMusicOffAlt(boolean musicOff, int guard) {
		try {
			this.musicOff = musicOff;
			Logger2.savePreferences((byte)92);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ab(" + ')');
		}
	}

	void setWorldIdNow(int worldId, int guard) {
		try {
			this.worldId = worldId * 976563701;
			if(null != ClientGlobals.cacheIndex) {
				// Notifies through onWorldUpdated rather than onWorldChanged, again using the
				// world id read back from TileFlags2.setting.
				ClientGlobals.cacheIndex.worldListener.onWorldUpdated(getWorldIdStatic(TileFlags2.setting, (byte)117));
			}

			Logger2.savePreferences((byte)127);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bl(" + ')');
		}
	}

	int getMusicVolumeScaled(byte guard) {
		try {
			return this.musicVolume * -746170787;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bk(" + ')');
		}
	}

	float getVolumeLevelScaled(int guard) {
		try {
			return (float)(this.volumeLevel * 564151825) / 100.0F;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.bt(" + ')');
		}
	}

	int getSoundEffectVolumeLater(int guard) {
		try {
			return -448267911 * this.soundEffectVolume;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "bg.ap(" + ')');
		}
	}

	void setSoundEffectVolumeLater(int volume) {
		this.soundEffectVolume = volume * 272507081;
		Logger2.savePreferences((byte)17);
	}

	public void fireAreaVolumeChanged(int guard) {
		// Posts an AREA VolumeChanged event; setAreaVolume and both constructors call it.
		ClientHolder.client.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	int hashKeyLater(String key) {
		CharSequence lowered = key.toLowerCase();
		int length = lowered.length();
		int hash = 0;

		for(int index = 0; index < length; ++index) {
			hash = (hash << 5) - hash + lowered.charAt(index);
		}

		return hash;
	}

	public double getMasterVolumeLater() {
		return this.masterVolume;
	}

	void setRememberedUsernameLater(String username) {
		// Same effect as setRememberedUsernameStatic on a non-null setting.
		this.rememberedUsername = username;
		Logger2.savePreferences((byte)50);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public boolean enabled;
	public boolean ready;
	public int depth;

	public boolean flagFor(int guard) {
		return false;
	}

	public void bc(int value, int guard) {
	}

	public int getStoredDay(byte guard) {
		return 0;
	}

	public void setStoredDay(int today, int guard) {
	}

	public boolean isHideUsername(int guard) {
		return false;
	}

	public static boolean isMusicOffStatic(Setting setting, int guard) {
		return false;
	}

	public int getAccountIdRaw(int guard) {
		return 0;
	}

	public boolean isMutedFlag(int guard) {
		return false;
	}

	public boolean isRememberLogin(byte guard) {
		return false;
	}

	public void refresh() {
	}

	public void applySetting(int settingValue, int guard) {
	}

	public void checkState() {
	}

	public boolean isEnabled(int guard) {
		return false;
	}

	public static boolean isEnabled(Setting setting, int guard) {
		return false;
	}

	public void setValue(boolean enable, byte guard) {
	}

	public static Object lookup(Setting setting, int guard) {
		return null;
	}

	public void update(Object object, int guard) {
	}

	public boolean check(int guard) {
		return false;
	}

	public static Object getPrimary(Setting setting, byte guard) {
		return null;
	}

	public static int getSecondary(Setting setting, int guard) {
		return 0;
	}

	public void setChannelLevel(int value, int guard) {
	}

	public void setEffectLevel(int value, short guard) {
	}

	public void setAmbientLevel(int value, int guard) {
	}

	public Object getValue(int guard) {
		return null;
	}

	public static Object getMode(Setting setting, int guard) {
		return null;
	}

	public void applyDepth(int d) {
	}

	public void setShowFps(boolean showFps, int guard) {
	}

	public void setSfx8Bit(boolean eightBit, int guard) {
	}

	public static void assign(Setting setting, boolean flag, int guard) {
	}

	public int getFontId(int guard) {
		return 0;
	}

	public Buffer2 serialize() {
		// Delegates to encodeSelf, so it returns the version-13 layout of this instance.
		return this.encodeSelf();
	}

	void setBrightness(double brightness) {
	}
}
