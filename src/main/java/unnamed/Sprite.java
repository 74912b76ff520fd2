/*
 * Holds a parent-linked hierarchy of IntKey128 models read from a buffer. For each index, the
 * composed model is the base model multiplied by the parent's composed model, cached in
 * composedCache, and modelSlots caches an inverted copy of it. Frame models for a TextureBuffer
 * layer and the merged root are likewise multiplied up the parent chain, each cached behind a
 * dirty flag. Replacing the root model sets both merged flags, so the next merged read rebuilds.
 * Three per-model float arrays are derived from the base models at construction.
 */
package unnamed;

import java.util.Arrays;

public class Sprite {
	/**
	 * Lazily filled, inverted copies of the composed models, with null meaning not yet built.
	 * loadModelSlot, loadAltModel, loadSecondaryModel and getCopiedModel share this array, so
	 * whichever of them runs first fills the slot for the rest.
	 */
	IntKey128[] modelSlots;
	final IntKey128[] baseModels;
	/**
	 * Starts true so the first merged read builds mergedCache.
	 */
	boolean mergedDirty = true;
	public int frameIndex;
	boolean rootDirty = true;
	public final int modelCount;
	public Sprite parent;
	IntKey128 rootModel = new IntKey128();
	/**
	 * A null entry means the composed model is built on the next request. clearModel is the only
	 * method here that empties an entry.
	 */
	IntKey128[] composedCache;
	IntKey128 mergedRoot = new IntKey128();
	IntKey128 mergedCache = new IntKey128();
	/**
	 * Holds, per base model, the angles extracted from its inverse. getPrimaryFloats returns
	 * entries of this array.
	 */
	float[][] tertiaryFloats;
	/**
	 * Holds, per base model, its m12, m13 and m14 values. getSecondaryFloats returns entries of
	 * this array.
	 */
	float[][] secondaryFloats;
	/**
	 * Holds, per base model, the result of getRowVectors. getTertiaryFloats returns entries of
	 * this array.
	 */
	float[][] primaryFloats;

	IntKey128 loadModelSlot(int index) {
		if (modelSlots[index] == null) {
			modelSlots[index] = new IntKey128(getComposedModel(index, -1621931688));
			modelSlots[index].invertInPlace((byte) 46);
		}
		return modelSlots[index];
	}

	public float[] getTertiaryFloats(int index) {
		return tertiaryFloatsAt(index, -1934848803);
	}

	IntKey128 getRawModel(int index, int key) {
		try {
			return baseModels[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.az(".concat(")"));
		}
	}

	public IntKey128 getModel(int index) {
		return getComposedModel(index, -834061621);
	}

	/**
	 * The parent's model is fetched at the same index, so each ancestor needs at least index+1
	 * models. Without a parent, the cache holds the base object itself.
	 */
	IntKey128 getComposedModel(int index, int key) {
		if (composedCache[index] == null) {
			IntKey128 composed = getBaseModel(index);
			if (parent != null) {
				// The copy is taken before multiplying, so the base model stored in baseModels
				// stays unchanged.
				composed = new IntKey128(composed);
				composed.multiplyBy(parent.getModel(index));
			}
			composedCache[index] = composed;
		}
		return composedCache[index];
	}

	IntKey128 getCopiedModel(int index, int key) {
		if (modelSlots[index] == null) {
			IntKey128 copy = new IntKey128(getModel(index));
			copy.invertSelf();
			modelSlots[index] = copy;
		}
		return modelSlots[index];
	}

	/**
	 * Ignores index and reads the default TextureBuffer's layer for this sprite's frameIndex.
	 */
	public IntKey128 getFrameModel(int index) {
		return TextureBuffer.DEFAULT_INSTANCE.layers[this.frameIndex].primaryList;
	}

	IntKey128 loadAltModel(int index) {
		if (modelSlots[index] == null) {
			modelSlots[index] = new IntKey128(getComposedModel(index, 676622295));
			modelSlots[index].invertInPlace((byte) -9);
		}
		return modelSlots[index];
	}

	/**
	 * When the layer is dirty, its secondary list is rebuilt as its primary list times the
	 * parent's resolved model for the same texture, recursing up the chain, and the flag is then
	 * cleared. Otherwise the cached list is returned.
	 */
	public IntKey128 resolveFrameModel(TextureBuffer texture) {
		LayerState layer = texture.layers[this.frameIndex];
		if (layer.dirty) {
			layer.secondaryList.assignFrom(layer.primaryList);
			if (this.parent != null) {
				layer.secondaryList.multiplyBy(this.parent.resolveFrameModel(texture));
			}
			layer.dirty = false;
		}
		return layer.secondaryList;
	}

	public IntKey128 getBaseModel(int index) {
		return getRawModel(index, 2087354605);
	}

	/**
	 * The modelSlots entry for this index is left as it was.
	 */
	public void clearModel(int index) {
		this.baseModels[index] = null;
		this.composedCache[index] = null;
	}

	public void submitModel(IntKey128 model) {
		submitRootModel(model, (byte) 72);
	}

	/**
	 * Fills the index range from..from+length with value, choosing the element type from
	 * array.kind, then sets modified.
	 */
	public static void fillArrayRange(DataArray array, Object value, int from, int length, byte b) {
		try {
			BufferChecks.runTaskAlt(array, 274960726);
			if (from < 0) {
				from = 0;
			}
			int to = from + length;
			// A negative length, or a sum that overflows int, fills to the end. For example, from
			// -3 and length 5 becomes 0 to 5, and from 10 with Integer.MAX_VALUE overflows and
			// uses the array size.
			if (length < 0 || to < 0) {
				to = DataArray.sizeOf(array, -202502760);
			} else if (b >= 0) {
				throw new IllegalStateException();
			} else if (to > DataArray.sizeOf(array, -202502760)) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				to = DataArray.sizeOf(array, -202502760);
			}
			if (array.kind == ArrayKind.INT) {
				if (b >= 0) {
					return;
				}
				// value must be an Integer here and a Long in the next branch, otherwise the cast
				// fails and is wrapped. Other kinds fill an Object array.
				Arrays.fill(array.getInts(-971700854), from, to, ((Integer) value).intValue());
			} else if (ArrayKind.LONG == array.kind) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				Arrays.fill(array.getLongValues(-899656405), from, to, ((Long) value).longValue());
			} else {
				Arrays.fill(array.getStringArray((byte) 34), from, to, value);
			}
			// Set only after a fill completes without throwing.
			array.modified = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.am(".concat(")"));
		}
	}

	/**
	 * Builds the inverted model at index multiplied by the merged root. Because of the cache,
	 * index matters only on the call that rebuilds: later calls return the same matrix whatever
	 * index they pass, until the flag is set again. getMergedWith and getMergedFor behave the
	 * same.
	 */
	public IntKey128 getMergedModel(int index, byte mode) {
		try {
			if (mergedDirty) {
				if (mode == 0) {
					throw new IllegalStateException();
				}
				mergedCache.copyFrom(getCopiedModel(index, -2033354294), -1422447676);
				mergedCache.multiply(getMergedOf(this, (byte) 102), -416121778);
				mergedDirty = false;
			}
			return mergedCache;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.al(".concat(")"));
		}
	}

	float[] primaryFloatsAt(int index, byte b) {
		try {
			return tertiaryFloats[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.ak(".concat(")"));
		}
	}

	float[] secondaryFloatsAt(int index, byte b) {
		try {
			return secondaryFloats[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.ag(".concat(")"));
		}
	}

	IntKey128 getMergedRoot() {
		if (rootDirty) {
			mergedRoot.copyFrom(getFrameModel(-896863329), 1388092730);
			if (null != parent) {
				mergedRoot.multiply(getMergedOf(parent, (byte) 58), -416121778);
			}
			rootDirty = false;
		}
		return mergedRoot;
	}

	/**
	 * A single temporary matrix is reused for every index. Each base is copied into it before
	 * inverting, so the base itself stays untouched, and the temporary is released after the loop.
	 */
	void rebuildFloatArrays() {
		tertiaryFloats = new float[baseModels.length][3];
		secondaryFloats = new float[baseModels.length][3];
		primaryFloats = new float[baseModels.length][3];
		// temporary matrix, released once all models are processed
		IntKey128 temp = HttpRequest.acquireTemp((byte) -128);
		for (int index = 0; index < baseModels.length; index++) {
			IntKey128 base = getRawModel(index, 2095631765);
			temp.copyFrom(base, -1185717246);
			temp.invertInPlace((byte) -49);
			tertiaryFloats[index] = temp.extractEulerAnglesB((byte) 9);
			secondaryFloats[index][0] = base.m12;
			secondaryFloats[index][1] = base.m13;
			secondaryFloats[index][2] = base.m14;
			primaryFloats[index] = base.getRowVectors(1773063948);
		}
		temp.release(1163108123);
	}

	IntKey128 getComposedCached(int index) {
		if (composedCache[index] == null) {
			IntKey128 composed = getRawModel(index, 2081723376);
			if (parent != null) {
				composed = new IntKey128(composed);
				composed.multiply(parent.getComposedModel(index, -288045680), -416121778);
			}
			composedCache[index] = composed;
		}
		return composedCache[index];
	}

	/**
	 * Does the same work as rebuildFloatArrays for the given sprite. The index argument is not
	 * read, and the constructor reaches this through rebuildBounds.
	 */
	public static void rebuildFloatArraysFor(Sprite sprite, int index) {
		if (sprite == null) {
			sprite.rebuildFloatArraysAt(index);
		}
		try {
			sprite.tertiaryFloats = new float[sprite.baseModels.length][3];
			sprite.secondaryFloats = new float[sprite.baseModels.length][3];
			sprite.primaryFloats = new float[sprite.baseModels.length][3];
			IntKey128 temp = HttpRequest.acquireTemp((byte) -97);
			for (int index1 = 0; index1 < sprite.baseModels.length; index1++) {
				IntKey128 base = sprite.getRawModel(index1, 2087354605);
				temp.copyFrom(base, -1447884987);
				temp.invertInPlace((byte) 67);
				sprite.tertiaryFloats[index1] = temp.extractEulerAnglesB((byte) 85);
				sprite.secondaryFloats[index1][0] = base.m12;
				sprite.secondaryFloats[index1][1] = base.m13;
				sprite.secondaryFloats[index1][2] = base.m14;
				sprite.primaryFloats[index1] = base.getRowVectors(1053665296);
			}
			temp.release(1768378616);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.an(".concat(")"));
		}
	}

	IntKey128 getComposedCachedAlt(int index) {
		if (composedCache[index] == null) {
			IntKey128 composed = getRawModel(index, 2134797796);
			if (parent != null) {
				composed = new IntKey128(composed);
				composed.multiply(parent.getComposedModel(index, -1795691153), -416121778);
			}
			composedCache[index] = composed;
		}
		return composedCache[index];
	}

	/**
	 * Each sprite caches its own mergedRoot, so a rebuild recurses only as far up the parent chain
	 * as there are dirty ancestors.
	 */
	public static IntKey128 getMergedOf(Sprite sprite, byte mode) {
		if (sprite == null) {
			return sprite.getMergedRootOf(mode);
		}
		try {
			if (sprite.rootDirty) {
				if (mode <= 36) {
					throw new IllegalStateException();
				}
				sprite.mergedRoot.copyFrom(sprite.getFrameModel(1109044855), -1310616099);
				if (null != sprite.parent) {
					if (mode <= 36) {
						throw new IllegalStateException();
					}
					sprite.mergedRoot.multiply(getMergedOf(sprite.parent, (byte) 93), -416121778);
				}
				sprite.rootDirty = false;
			}
			return sprite.mergedRoot;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.am(".concat(")"));
		}
	}

	IntKey128 getCachedComposite(int index) {
		if (composedCache[index] == null) {
			IntKey128 composed = getRawModel(index, 1983813494);
			if (parent != null) {
				composed = new IntKey128(composed);
				composed.multiply(parent.getComposedModel(index, -855552433), -416121778);
			}
			composedCache[index] = composed;
		}
		return composedCache[index];
	}

	public IntKey128 getMergedWith(int index) {
		if (mergedDirty) {
			mergedCache.copyFrom(getCopiedModel(index, -2033354294), -1282063680);
			mergedCache.multiply(getMergedOf(this, (byte) 93), -416121778);
			mergedDirty = false;
		}
		return mergedCache;
	}

	public IntKey128 getCopy(int index) {
		return getCopiedModel(index, -2033354294);
	}

	public static IntKey128 getMergedFor(Sprite sprite, int index) {
		if (sprite.mergedDirty) {
			sprite.mergedCache.copyFrom(sprite.getCopiedModel(index, -2033354294), 292298538);
			sprite.mergedCache.multiply(getMergedOf(sprite, (byte) 109), -416121778);
			sprite.mergedDirty = false;
		}
		return sprite.mergedCache;
	}

	/**
	 * The buffer is read in order: one count value, then for each model its data followed by three
	 * floats that are read and discarded. The float arrays are then derived from the loaded
	 * models.
	 */
	public Sprite(int count, Buffer2 buffer, boolean compact) {
		this.modelCount = buffer.readSmartMixedB() * -792699785;
		this.baseModels = new IntKey128[count];
		this.composedCache = new IntKey128[count];
		this.modelSlots = new IntKey128[count];
		for (int index = 0; index < count; index++) {
			this.baseModels[index] = new IntKey128(buffer, compact);
			buffer.readFloatB();
			buffer.readFloatB();
			buffer.readFloatB();
		}
		rebuildBounds();
	}

	/**
	 * Copies the model into rootModel and sets both flags so the merged caches rebuild.
	 * replaceRootModel, submitRootModel and setRootModelQuiet do the same.
	 */
	void setRootModel(IntKey128 model) {
		this.rootModel.copyFrom(model, 1467699468);
		rootDirty = true;
		mergedDirty = true;
	}

	/**
	 * While the layer's visible flag is set, its tertiary list is rebuilt as the inverted model
	 * times the resolved frame model, and the flag is then cleared.
	 */
	public IntKey128 resolveComposedFrame(TextureBuffer texture, int index) {
		LayerState layer = texture.layers[this.frameIndex];
		if (layer.visible) {
			layer.tertiaryList.assignFrom(getCopy(index));
			layer.tertiaryList.multiplyBy(resolveFrameModel(texture));
			layer.visible = false;
		}
		return layer.tertiaryList;
	}

	public float[] getSecondaryFloats(int index) {
		return secondaryFloatsAt(index, (byte) 15);
	}

	public IntKey128 getRootModel() {
		return this.rootModel;
	}

	public float[] getPrimaryFloats(int index) {
		return primaryFloatsAt(index, (byte) 32);
	}

	void replaceRootModel(IntKey128 model) {
		this.rootModel.copyFrom(model, -1855429943);
		rootDirty = true;
		mergedDirty = true;
	}

	IntKey128 loadSecondaryModel(int index) {
		if (modelSlots[index] == null) {
			modelSlots[index] = new IntKey128(getComposedModel(index, -1981974758));
			modelSlots[index].invertInPlace((byte) -86);
		}
		return modelSlots[index];
	}

	public void rebuildBounds() {
		rebuildFloatArraysFor(this, 1270332358);
	}

	void submitRootModel(IntKey128 model, byte b) {
		try {
			this.rootModel.copyFrom(model, 736758211);
			rootDirty = true;
			mergedDirty = true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.ac(".concat(")"));
		}
	}

	void setRootModelQuiet(IntKey128 model) {
		this.rootModel.copyFrom(model, -814071052);
		rootDirty = true;
		mergedDirty = true;
	}

	float[] peekSecondaryFloats(int index) {
		return secondaryFloats[index];
	}

	float[] peekSecondaryFloatsAlt(int index) {
		return secondaryFloats[index];
	}

	float[] tertiaryFloatsAt(int index, int key) {
		try {
			return primaryFloats[index];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.au(".concat(")"));
		}
	}

	void rebuildFloatArraysAt(int index) {
		try {
			primaryFloats = new float[baseModels.length][3];
			tertiaryFloats = new float[baseModels.length][3];
			secondaryFloats = new float[baseModels.length][3];
			IntKey128 temp = HttpRequest.acquireTemp((byte) -97);
			for (int index1 = 0; index1 < baseModels.length; index1++) {
				IntKey128 base = getCopiedModel(index1, 2087354605);
				temp.multiply(base, -1447884987);
				temp.invertInPlace((byte) 67);
				secondaryFloats[index1] = temp.extractEulerAnglesB((byte) 85);
				secondaryFloats[index1][0] = base.m0;
				secondaryFloats[index1][1] = base.m11;
				tertiaryFloats[index1][2] = base.m11;
				primaryFloats[index1] = base.getRowVectors(1053665296);
			}
			temp.release(1768378616);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.an(".concat(")"));
		}
	}

	IntKey128 getMergedRootOf(byte mode) {
		try {
			if (mergedDirty) {
				if (mode <= 36) {
					throw new IllegalStateException();
				}
				rootModel.copyFrom(getMergedWith(1109044855), -1310616099);
				if (null != this.parent) {
					if (mode <= 36) {
						throw new IllegalStateException();
					}
					mergedRoot.multiply(getMergedOf(this.parent, (byte) 93), -416121778);
				}
				mergedDirty = false;
			}
			return mergedRoot;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ss.am(".concat(")"));
		}
	}
}
