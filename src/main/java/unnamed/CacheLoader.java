package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheLoader extends Drawing {
	public static Object loadedData;
	public static Object varcs;
	public static Sprite[] sprites;
	public int curX;
	public int curY;
	public int modeX;
	public int targetX;
	public int modeY;
	public int targetY;
	public int speedA;
	public int speedB;
	public int typeCode;
	public int kindCode;
	public Object pendingRef;
	public int id;
	public CacheLoader[] children;
	public int parentId;
	public int opType;
	public int property1600;
	public int property1601;
	public Object text;
	public int property1603;
	public int property1604;
	public int property1605;
	public int property1606;
	public int property1607;
	public int property1608;
	public int property1609;
	public int property1610;
	public int property1611;
	public int property1612;
	public Identifiable property1613;
	public boolean flag1614;
	public int[][] scripts;
	public int[] slotIds;
	public int[] slotCounts;
	public int typeId;
	public int scrollPos;
	public int viewWidth;
	public int contentWidth;
	public int scrollY;
	public int viewHeight;
	public int contentHeight;
	public Object alignMode;
	public boolean clipEnabled;
	public Object fontId;
	public Object shadowColor;
	public Object lineHeight;
	public Object rotation;
	public boolean transparent;
	public int borderStyle;
	public Object borderWidth;
	public int offsetX;
	public int offsetY;
	public Object sizeW;
	public Object sizeH;
	public Object paddingL;
	public Object paddingT;
	public int scriptId;
	public int tickA;
	public int tickB;
	public boolean doubleBuf;
	public String textValue;
	public Object widthLimit;
	public Object eventA;
	public Object eventB;
	public Object eventC;
	public boolean wrapText;
	public Object colorValue;
	public Object alphaValue;
	public boolean selectable;
	public boolean draggable;
	public int childIndex;
	public int childSlot;
	public Object opacity;
	public Object fillColor;
	public Object minWidth;
	public Priority3 priority;
	public Object isVisible;
	public boolean hasListener;
	public String label;
	public String altText;
	public int componentId;
	public int buttonType;
	public String tooltip;
	public int itemId;
	public boolean targetName;
	public boolean hasActions;
	public String name;
	public int targetVerbIndex;
	public boolean highlighted;
	public String[][] subActions;
	public int valueA;
	public int valueB;
	public int scaleA;
	public int scaleB;
	public int scaleC;
	public int scaleD;
	public int scaleE;
	public int scaleF;
	public int scaleG;
	public int scaleH;
	public int scaleI;
	public int scaleJ;
	public LineBuffer key;
	public boolean enabled;
	public Object[] values;
	public int type;
	public int firstChild;
	public int lastChild;
	public CacheLoader[] nodes;
	public K nameHash;
	public int parent;
	public int baseX;
	public int baseY;
	public int sizeA;
	public int sizeB;
	public int sizeC;
	public int offsetA;
	public int offsetB;
	public int offsetC;
	public int flags;
	public Object action;
	public int scriptOpCount;
	public boolean isIf3;
	public Object dataText;
	public int[] opBase;
	public int[][] cs1Instructions;
	public int[] cs1Comparisons;
	public Object onOp;
	public int contentType;
	public boolean isChild;
	public int xPositionMode;
	public int yPositionMode;
	public int widthMode;
	public int heightMode;
	public int rawX;
	public int width;
	public int rawY;
	public int height;
	public int rawWidth;
	public int rawHeight;
	public byte[][] slotData;
	public byte[][] slotExtra;
	public int[] slotSizes;
	public int[] slotFlags;
	public boolean hasAnyData;
	public int x;
	public int y;
	public boolean hidden;
	public int layerId;
	public int packedId;
	public Object[] timerArgs;
	public int entryId;
	public int altModelType;
	public int altModelSlot;
	public int modelType;
	public int modelSlot;
	public int targetId;
	public int definitionId;
	public int variant;
	public Object assetLoader;
	public int firstChildIndex;
	public int lastChildIndex;
	public Object[] args1400;
	public Object[] args1401;
	public Object[] args1402;
	public Object[] args1403;
	public Object[] args1404;
	public Object[] args1405;
	public Object[] args1406;
	public Object[] args1407;
	public int[] intArgs1407;
	public Object[] args1408;
	public Object[] args1409;
	public Object[] args1410;
	public Object[] args1411;
	public Object[] args1412;
	public Object[] args1414;
	public int[] intArgs1414;
	public Object[] args1415;
	public int[] intArgs1415;
	public Object[] args1416;
	public Object[] args1417;
	public Object[] args1418;
	public Object[] args1419;
	public Object[] args1420;
	public Object[] args1421;
	public Object[] args1422;
	public Object[] args1423;
	public Object[] args1424;
	public Object[] args1425;
	public Object[] args1426;
	public Object[] args1427;
	public Object[] args1428;
	public Object[] args1429;
	public Object[] args1430;
	public Object[] args1431;
	public Object[] args1434;
	public Object[] args1435;
	public boolean ready;
	public boolean loaded;
	public int tileX;
	public int tileY;
	public boolean interactive;
	public int kind;
	public Object subLocs;
	public Object[] menuArgs;
	public int originX;
	public int originY;
	public int extentX;
	public int extentY;
	public boolean flagChecked;
	public boolean hasPrimary;
	public boolean hasSecondary;
	public int clientOp;
	public int[][] opIds;
	public int[] opCooldown;
	public byte[][] opFlags;
	public int slot;
	public int extraIndex;
	public int[] opDelays;
	public int[] opBaseTicks;
	public boolean scripted;
	public Object[] clickArgs;
	public boolean hoverStarted;
	public Object[] hoverEnterArgs;
	public Object[] hoverHeldArgs;
	public Object[] hoverExitArgs;
	public Object[] dragStartArgs;
	public boolean pressActive;
	public Object[] pressStartArgs;
	public Object[] pressHeldArgs;
	public Object[] pressEndArgs;
	public Object[] idleArgs;
	public Object[] skillArgs;
	public int skillMarkRaw;
	public int[] skillFilter;
	public Object[] varbitArgs;
	public int varbitMarkRaw;
	public int[] varbitFilter;
	public Object[] runArgs;
	public int runMarkRaw;
	public int[] runFilter;
	public int chatMarkRaw;
	public Object[] adrenalineArgs;
	public Object[] energyArgs;
	public Object[] weightArgs;
	public Object[] capArgs;
	public Object[] burdenArgs;
	public Object[] runEnergyArgs;
	public Object[] healthArgs;
	public Object[] prayerArgs;
	public Object[] invArgs;
	public Object[] invIds;
	public Object[] equipIds;
	public int targetIndex;
	public int targetFlags;
	public int clipAmount;
	public int childX;
	public int childY;
	public int childOffsetX;
	public int childOffsetY;
	public int groupId;
	public int plane;
	public boolean dynamic;
	public Object childLocs;
	public Object[] examineArgs;
	public int sizeX;
	public int sizeY;
	public boolean modeTracked;
	public int locKey;
	public boolean useRectHit;
	public boolean usePointHit;
	public int[][] actionIds;
	public int[] opCooldowns;
	public byte[][] actionFlags;
	public int opParam;
	public Object displayName;
	public boolean hasFace;
	public Object[] fontRef;
	public boolean headOver;
	public Object[] fadeIn;
	public Object[] headIn;
	public Object[] headOut;
	public Object[] tailIn;
	public boolean stateA;
	public Object[] fadeOut;
	public Object[] tailA;
	public Object[] tailB;
	public Object[] headSet;
	public Object[] soundA;
	public int lastReadA;
	public int[] soundIdsA;
	public Object[] soundB;
	public int lastReadB;
	public int[] soundIdsB;
	public Object[] soundC;
	public int lastReadC;
	public int[] soundIdsC;
	public int lastReadD;
	public Object[] graphicE;
	public Object[] graphicG;
	public Object[] graphicN;
	public Object[] graphicZ;
	public Object[] graphicX;
	public Object[] graphicC;
	public Object[] graphicK;
	public Object[] graphicU;
	public Object[] tagSet;
	public Object[] keyIds;
	public Object[] keyIdsB;
	public int targetSlot;
	public int linkFlags;
	public int overflowY;
	public int childStart;
	public int childEnd;
	public int pivotX;
	public int pivotY;
	public int primaryCounter;
	public int secondaryCounter;
	public Object[] hoverText;
	public boolean usesMode;
	public boolean hasHoverA;
	public boolean hasHoverB;
	public int[][] idGroups;
	public int[] cooldowns;
	public byte[][] flagGroups;
	public int extra;
	public int[] cooldownStep;
	public int[] cooldownBase;
	public boolean hasScripts;
	public Object[] onEnterArgs;
	public boolean hovered;
	public Object[] hoverStayArgs;
	public Object[] dragArgs;
	public boolean focused;
	public Object[] focusArgs;
	public Object[] blurArgs;
	public Object[] unfocusArgs;
	public Object[] actionArgs;
	public Object[] msgArgsA;
	public int lastCursorA;
	public int[] idFilterA;
	public Object[] msgArgsB;
	public int lastCursorB;
	public int[] idFilterB;
	public Object[] msgArgsC;
	public int lastCursorC;
	public int[] idFilterC;
	public int lastCursorD;
	public Object[] msgArgsD;
	public Object[] msgArgsE;
	public Object[] msgArgsF;
	public Object[] msgArgsG;
	public Object[] msgArgsH;
	public Object[] msgArgsI;
	public Object[] msgArgsJ;
	public Object[] msgArgsK;
	public Object[] keyArgs;
	public Object[] altKeyIds;
	public int linkIndex;
	public int linkFlag;
	public int maxY;
	public int subX;
	public int subY;
	public int anchorX;
	public int anchorY;
	public int scrollStep;
	public Object auxItemId;
	public int visibility;
	public Object hoverScript;
	public Object clickScript;
	public int layerIndex;
	public int dragOffsetX;
	public int dragOffsetY;
	public int index;
	public int indexF;
	public int count;
	public int size;
	public int quantity;
	public int opcode;
	public boolean primaryEffect;
	public boolean secondaryEffect;
	public int effectLevel;
	public int effectValue;
	public int depth;

	CacheLoader() {
		super((Buffer2) null);
	}

	public Definition getDefinition(int value) {
		return null;
	}

	public Node resolveNode(int value) {
		return null;
	}

	public Object resolveParam(String text, int value) {
		return null;
	}

	public IdEnumTable getTable(int value) {
		return null;
	}

	public static Coordinate2 getCoordinate(CacheLoader cacheLoader, int value) {
		return null;
	}

	public SoundMap getSoundMap(int value) {
		return null;
	}

	public static void prepare(CacheLoader cacheLoader, int value) {
	}

	public Object events(int value) {
		return null;
	}

	public IdEnumTable findWidget(int value) {
		return null;
	}

	public void setLabel(String text1, String text2, Loader loader, Object object) {
	}

	public void setBounds(Object object1, Object object2, int value) {
	}

	public void setFont(String text, Object object, byte value) {
	}

	public static Coordinate2 findCoordinate(CacheLoader cacheLoader, int value) {
		return null;
	}

	public ClipStateHeight findKeyBinding(int value) {
		return null;
	}

	public static void applyText(CacheLoader cacheLoader, String text, Loader loader, int value) {
	}

	public static void applyUserData(CacheLoader cacheLoader, String text1, String text2, String text3, String text4, String text5, Loader loader, int value) {
	}

	public static Record getRecord(CacheLoader cacheLoader, int value) {
		return null;
	}

	public static Object getLink(CacheLoader cacheLoader, int value) {
		return null;
	}

	public int getActionMode(int value) {
		return 0;
	}

	public String getUrl(int value) {
		return null;
	}

	public int[] getCoordinates(int value) {
		return null;
	}

	public static Object getPackedId(CacheLoader cacheLoader, byte value) {
		return null;
	}

	public ClipStateHeight findClipState(int value) {
		return null;
	}

	public void decodeLegacy(Buffer2 buffer2, int value) {
	}

	public void decodeStandard(Buffer2 buffer2, int value) {
	}

	public void decodeNames(Buffer2 buffer2, int value) {
	}

	public static String resolve(CacheLoader cacheLoader, Object object, int value) {
		return null;
	}

	public RegionBounds lookup(LocationManager locationManager, boolean flag, int value) {
		return null;
	}

	public void checkLoaded() {
	}

	public ComponentState loadModel(long value1, int value2, int value3, PlayerComposition2 playerComposition2, SceneModel sceneModel, NpcOverrideDefinition npcOverrideDefinition, boolean flag, DefinitionDecoder definitionDecoder, short value4) {
		return null;
	}

	public static ComponentState loadAsset(CacheLoader cacheLoader, LocationManager locationManager, ModelData modelData, int value1, boolean flag, PlayerComposition2 playerComposition2, Object object1, Object object2, byte value2) {
		return null;
	}

	public Object getProperty(int value1, Object object, int value2) {
		return null;
	}

	public static Object lookup(int value1, int value2) {
		return null;
	}

	public SceneLoader getSceneLoader(int value) {
		return null;
	}

	public boolean hitTest(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getTextField(int value) {
		return null;
	}

	public boolean isInView(LocationManager locationManager, Loader loader, int value) {
		return false;
	}

	public static boolean isClickable(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public static Object actionOf(CacheLoader cacheLoader, int value) {
		return null;
	}

	public void refreshState(LocationManager locationManager, int value) {
	}

	public boolean hasChildren(int value) {
		return false;
	}

	public boolean checkAccess(LocationManager locationManager, Loader loader, int value) {
		return false;
	}

	public static boolean isHidden(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public static Object loadUnlockOption(CacheLoader cacheLoader, int value) {
		return null;
	}

	public void applyEffect(LocationManager locationManager, int value) {
	}

	public boolean hasOverlay(int value) {
		return false;
	}

	public boolean canInteract(LocationManager locationManager, Object object, int value) {
		return false;
	}

	public static boolean isAvailable(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public static Object resolveOptions(CacheLoader cacheLoader, int value) {
		return null;
	}

	public boolean hasMouseListeners(int value) {
		return false;
	}

	public boolean isSelfHidden() {
		return false;
	}

	public void setLayerId(int value) {
	}

	public int getRelativeX() {
		return 0;
	}

	public int getRelativeY() {
		return 0;
	}

	public void setRelativeX(int value) {
	}

	public void setRelativeY(int value) {
	}

	public int getType() {
		return 0;
	}

	public int getIndex() {
		return 0;
	}

	public long getId() {
		return 0L;
	}

	public boolean handlePress(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public TextEditor getTextEditor(int value) {
		return null;
	}

	public boolean isDropAllowed(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getWidget(int value) {
		return null;
	}

	public static Object resolveLong(CacheLoader cacheLoader, int value, Object object) {
		return null;
	}

	public Object resolveInt(int value1, Object object, byte value2) {
		return null;
	}

	public void storeValue(Object object1, Object object2, int value) {
	}

	public static boolean checkFlag(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public Object getStringParam(int value1, Object object, int value2) {
		return null;
	}

	public static Object getLongParam(CacheLoader cacheLoader, int value, Object object) {
		return null;
	}

	public Object getIntParam(int value1, Object object, byte value2) {
		return null;
	}

	public void setParam(Object object1, Object object2, int value) {
	}

	public static boolean isFlagged(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public static BackingStore openFile(String text, Object object, boolean flag, byte value) {
		return null;
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}

	public boolean containsPoint(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getEditor(int value) {
		return null;
	}
}
