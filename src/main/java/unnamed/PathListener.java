package unnamed;

public interface PathListener {

	void onAdd(ModelData model, int entity);

	void onRemove(ModelData model, int entity);

	void onUpdate(ModelData model, int entity, byte dummy);

	/**
	 * The entity is boxed so contains compares by value; returns true when the id is not in
	 * holder.ids.
	 */
	static boolean notContains(BufferHolder holder, int entity) {
		// a null holder fails here with a NullPointerException
		if (holder == null) {
			holder.validate();
		}
		return !holder.ids.contains(Integer.valueOf(entity));
	}

	/**
	 * index selects both the depth read and the pixel written; gradientIndex must lie within
	 * rasterizer.gradients.
	 */
	static void applyScaled(GlRasterizer rasterizer, int[] colors, float[] depths, int index, int gradientIndex,
			float scale) {
		rasterizer.writeMaskedPixel(colors, depths, index, rasterizer.gradients[gradientIndex], scale,
				GlRasterizer.signBit(depths[index], scale));
	}

	void onChange(ModelData model, int flags);

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	default void moveTo(Object cacheIndex, int currentX, int currentZ, boolean flag, int guard) {
	}

	default void flush(int guard) {
	}

	default void onRunChanged(ModelData dat, int idxRunLocal, byte guard) {
	}

	default void onFrame(ModelData model, int frame, byte guard) {
	}
}
