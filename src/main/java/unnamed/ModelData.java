package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ModelData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ModelData {
	public static Object primaryCache;
	public static Object secondaryCache;
	public static Object tertiaryCache;
	public int restartMode;
	public int priority;
	public int stepX;
	public int stepY;
	public Object[] segments;
	public int[] lengths;
	public int layerCount;
	public int stage;
	public int value;
	public Object sizes;
	public Object[] frames;
	public double[] frameDelays;
	public int action;
	public int sizeWeight;
	public int animationId;
	public int repeatOffset;
	public int loopLength;
	public Object[] runs;
	public int[] runLengths;
	public int maxLoops;
	public int[] frameIds;
	public int skeletonId;
	public int loopOffset;
	public int index;
	public int slot;
	public Object entriesByKey;
	public boolean context;

	public static ComponentState create(Object object, ComponentState componentState1, ComponentState componentState2, ModelData modelData1, int value1, ModelData modelData2, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
		return null;
	}

	public void applyModifier(ComponentState componentState, int value1, short[] values, byte value2) {
	}

	public boolean isBusy(byte value) {
		return false;
	}

	public boolean isReady(int value) {
		return false;
	}

	public boolean isGrouped(byte value) {
		return false;
	}

	public static double frameCount(ModelData modelData, int value) {
		return 0.0;
	}

	public void attach(ComponentState componentState, int value1, int value2) {
	}

	public boolean isFrameReady(int value1, int value2) {
		return false;
	}

	public boolean isStatic(int value) {
		return false;
	}

	public boolean isCompound(byte value) {
		return false;
	}

	public static int runCount(ModelData modelData, int value) {
		return 0;
	}

	public void validate() {
	}

	public boolean hasSkeleton(byte value) {
		return false;
	}

	public static int getFrameCount(ModelData modelData, int value) {
		return 0;
	}

	public boolean checkFlag(int value) {
		return false;
	}

	public boolean hasSlot(byte value) {
		return false;
	}
}
