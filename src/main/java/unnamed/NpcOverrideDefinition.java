/*
 * Holds one NPC appearance override for RuneLite's NpcOverrides interface: model ids, per-model
 * offsets, replacement colour and texture arrays, and several flags. definitionId and recolorFlags
 * are stored multiplied by constants. The shorter constructor fills the extra fields with defaults
 * and delegates to the full one. Static helpers alongside pack bit ranges, flush and open a cached
 * file, load sprites, clear frame data and read a sine table.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.NpcOverrides;

public class NpcOverrideDefinition implements NpcOverrides {
	public long definitionId;
	
	@Override
	public boolean useLocalPlayer() {
		return useLocalPlayer;
	} 
	
	/**
	 * Shift binds tighter than OR, so this computes i | (mask << start). The width is inclusive:
	 * start 4 and end 7 ask bitMask for 4 bits and shift them left by 4. Bits already set in i
	 * stay set.
	 */
	public static long packBits(long i, int start, int end, int guard) {
		try {
			return i | BitPacker.bitMask(1 + (end - start),
						       (byte) 111) << start;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pv.am(" + ')');
		}
	}
	
	/**
	 * Calls flush on the buffer before openFile on its file.
	 */
	public static void writeDefinition(CachedFileBuffer cachedfilebuffer)
	    throws IOException {
		if (cachedfilebuffer == null)
			cachedfilebuffer.reset();
		cachedfilebuffer.flush((byte) -127);
		cachedfilebuffer.file.openFile(-2143874825);
	}
	
	/**
	 * Delegates with isLowDetail false, recolorFlags 0 and null model offsets.
	 */
	public NpcOverrideDefinition
	    (long definitionid, int[] model_ids, short[] color_to_replace_with,
	     short[] texture_to_replace_with, boolean has_sounds,
	     short texture_flag, boolean use_local_player) {
		this(definitionid, model_ids, color_to_replace_with,
		     texture_to_replace_with, has_sounds, texture_flag,
		     use_local_player, false, 0, null);
	}
	
	public int[] modelIds;
	public int[] modelOffsets;
	public short[] colorToReplaceWith;
	short[] textureToReplaceWith;
	boolean hasSounds;
	short textureFlag;
	public boolean useLocalPlayer = false;
	public boolean isLowDetail = false;
	public int recolorFlags;
	static final int TYPE_ID = 148;

	@Override
	public short[] getTextureToReplaceWith() {
		return textureToReplaceWith;
	}
	
	@Override
	public short[] getColorToReplaceWith() {
		return colorToReplaceWith;
	}
	
	static SpriteData getSpriteStore(byte i) {
		try {
			return SpriteLoader.load
				(client.spriteArchive, client.localPlayerIndex * -870691859, 115696260);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pv.er(" + ')');
		}
	}
	
	public static void resetFrameState(FrameState framestate) {
		if (framestate == null)
			framestate.getU();
		framestate.frameData = null;
	}

	@Override
	public int[] getModelIds() {
		return modelIds;
	}

	/**
	 * Arrays are stored as given, not copied, so later changes made by the caller show through the
	 * getters. recolorFlags is set to 0 first and then overwritten with the scaled argument.
	 */
	public NpcOverrideDefinition
	    (long definitionID, int[] models, short[] colorsToReplaceWith,
	     short[] texturesToReplaceWith, boolean hasSounds, short textureFlag,
	     boolean usePlayer, boolean isLowDetail, int recolorFlags,
	     int[] modelOffsets) {
		this.recolorFlags = 0;
		definitionId = definitionID * -3451060772769521759L;
		modelIds = models;
		colorToReplaceWith = colorsToReplaceWith;
		textureToReplaceWith = texturesToReplaceWith;
		this.hasSounds = hasSounds;
		this.textureFlag = textureFlag;
		useLocalPlayer = usePlayer;
		this.isLowDetail = isLowDetail;
		this.recolorFlags = recolorFlags * -1529254441;
		this.modelOffsets = modelOffsets;
	}
	
	/**
	 * An index outside the table throws ArrayIndexOutOfBoundsException, which is rethrown through
	 * wrapError with a location tag.
	 */
	static float sinValue(int i, int guard) {
		try {
			return StringArrays.sinTable[i];
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, "pv.az(" + ')');
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public ClipStateX clipState;
	public boolean blocking;
	public int size;
	public boolean forceDefault;
	public long keyBits;

	/**
	 * Returns false for any guard value; checksOverlap does the same.
	 */
	public boolean isDrawable(int guard) {
		return false;
	}

	public boolean checksOverlap(int guard) {
		return false;
	}

	public Category getCategory(int guard) {
		return null;
	}
}
