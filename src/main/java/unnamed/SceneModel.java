package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneModel, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneModel {
	public static Object primaryCache;
	public static Object secondaryCache;
	public static Object tertiaryCache;
	public static SoundQueue active;
	public static Object soundTarget;
	public static TableUtils current;
	public Object variantIds;
	public ChatUtil packedData;
	public ClientState2 worldX;
	public SpawnEntry worldY;
	public Object transforms;
	public boolean interactable;
	public boolean restricted;
	public int combatLevel;
	public boolean deprioritized;
	public short[] shortData;
	public int[] pixelValues;
	public boolean enabled;
	public int modelKey;
	public Object overrideData;
	public int count;
	public Object[] optionNames;
	public Object[] altNames;
	public int defaultSlot;
	public int defaultA;
	public int defaultB;
	public int defaultC;
	public int defaultD;
	public int defaultE;
	public int defaultF;
	public int defaultG;
	public int defaultH;
	public int defaultI;
	public int defaultJ;
	public int defaultK;
	public int defaultL;
	public int defaultM;
	public int defaultN;
	public Object variants;
	public boolean visible;
	public boolean showOnMinimap;
	public ChatUtil valueTable;

	public SceneModel resolveVariant(int value) {
		return null;
	}

	public SceneModel transform(int value) {
		return null;
	}

	public void validate() {
	}

	public boolean hasTable(int value) {
		return false;
	}

	public Object readIntArray(byte value) {
		return null;
	}

	public Object readShortArray(int value) {
		return null;
	}

	public static String lineCount(Model model, Object object, int value) {
		return null;
	}

	public static ComponentState buildModel(SceneModel sceneModel, ModelData modelData, int value1, Object object1, int value2, Object object2, byte value3) {
		return null;
	}

	public SceneModel withOverride(int value) {
		return null;
	}

	public Object select(int value) {
		return null;
	}

	public static int measureHeight(Model model, String text, int value) {
		return 0;
	}
}
