package unnamed;

import java.util.HashMap;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelData implements net.runelite.api.Animation {
	/**
	 * Nothing in this class reads or writes the three caches, so they start and stay null here.
	 */
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static LruCache tertiaryCache;
	public int stage;
	public int value;
	public int repeatOffset;
	public int loopLength;
	public Object[] segments;
	public int[] lengths;
	public int maxLoops;
	public int[] sizes;
	public Object[] frames;
	public double[] frameDelays;
	public int walkingBehavior;
	public int animationId;
	public Object[] runs;
	public int[] runLengths;
	public int[] frameIds;
	public int skeletonId;
	public int index;
	public HashMap entriesByKey;
	public boolean context;

	/**
	 * Always returns null; none of the thirteen arguments is read.
	 */
	public static ComponentState create(TextureBuffer defaultInstance, ComponentState component, ComponentState config, ModelData firstModel, int firstValue, ModelData secondModel, int x, int y, int z, int width, int height, int depth, int flags) {
		return null;
	}

	public void applyModifier(ComponentState state, int firstArg, short[] colors, byte guard) {
	}

	/**
	 * This check and every other boolean check below return false for any guard.
	 */
	public boolean isBusy(byte guard) {
		return false;
	}

	public boolean isReady(int guard) {
		return false;
	}

	public boolean isGrouped(byte guard) {
		return false;
	}

	/**
	 * This count and runCount, getFrameCount and totalFrames all give zero, so loops bounded by
	 * them run no iterations.
	 */
	public static double frameCount(ModelData sequence, int guard) {
		return 0.0;
	}

	/**
	 * attach, like applyModifier and validate, leaves its arguments and this object unchanged.
	 */
	public void attach(ComponentState result, int index, int guard) {
	}

	public boolean isFrameReady(int frameIndexRaw, int guard) {
		return false;
	}

	public boolean isStatic(int guard) {
		return false;
	}

	public boolean isCompound(byte guard) {
		return false;
	}

	public static int runCount(ModelData dat, int guard) {
		return 0;
	}

	public void validate() {
	}

	public boolean hasSkeleton(byte guard) {
		return false;
	}

	public static int getFrameCount(ModelData model, int guard) {
		return 0;
	}

	public boolean checkFlag(int guard) {
		return false;
	}

	public boolean hasSlot(byte guard) {
		return false;
	}

	// The sequence as MinimapOffsetY's widget animation reaches it (there typed ObjectDefinition, from ObjectDefinitions.getDefinition).
	public int[] frameDurations;
	/**
	 * loopStart and frameDurations start at 0 and null, and nothing in this class sets them.
	 */
	public int loopStart;

	public boolean isDone(byte guard) {
		return false;
	}

	public static int totalFrames(ModelData definition, int guard) {
		return 0;
	}

	// SpotAnimEntity checks its current frame against the sequence (animState.getSequence(..).isFrameValid(frame, guard)): plain body.
	public boolean isFrameValid(int frameIndexRaw, int guard) {
		return false;
	}
}
