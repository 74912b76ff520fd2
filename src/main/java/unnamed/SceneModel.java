package unnamed;

import net.runelite.api.Deque;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as SceneModel, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class SceneModel {
	/**
	 * The three caches are static, so every model shares them. Each stays null until assigned.
	 */
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static LruCache tertiaryCache;
	public static SoundQueue active;
	public static Object soundTarget;
	public static Deque current;
	public Object variantIds;
	public ChatUtil packedData;
	public ClientState2 worldX;
	public SpawnEntry worldY;
	public SceneModel linked;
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

	/**
	 * resolveVariant, transform, withOverride and resolve all return null. A caller chaining on
	 * the result must stop at null.
	 */
	public SceneModel resolveVariant(int guard) {
		return null;
	}

	public SceneModel transform(int guard) {
		return null;
	}

	public void validate() {
	}

	public boolean hasTable(int guard) {
		return false;
	}

	public int[] readIntArray(byte guard) {
		return null;
	}

	public Object readShortArray(int guard) {
		return null;
	}

	/**
	 * lineCount and measureHeight return 0 for any text, including null or empty.
	 */
	public static int lineCount(Model model, String name, int guard) {
		return 0;
	}

	/**
	 * Always null, whatever model data is given.
	 */
	public static ComponentState buildModel(SceneModel itemModel, ModelData modelData, int index, Object secondData, int secondIndex, Object override, byte guard) {
		return null;
	}

	public SceneModel withOverride(int guard) {
		return null;
	}

	public OpTable select(int guard) {
		return null;
	}

	public static int measureHeight(Model activeScene, String text, int guard) {
		return 0;
	}

	/**
	 * Ignores guard and returns linked as stored: null until set, or possibly this model itself.
	 */
	public SceneModel getLinkedModel(int guard) {
		return linked;
	}

	// NPC-definition members the Entity readers use (ActionHandler draw pass, HashHolder footprint size); plain bodies.
	public int size;
	public ClipStateX clipState;
	public boolean blocking;

	/**
	 * isDrawable and checksOverlap are always false.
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

	// From the joined NpcType stand-in (EntityRenderer resolves a transforming NPC's definition); plain body.
	public SceneModel resolve(int guard) {
		return null;
	}
}
