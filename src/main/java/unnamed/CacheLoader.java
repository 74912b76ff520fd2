package unnamed;

import net.runelite.api.Item;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheLoader extends Drawing {
	public static Sprite[] mapSceneSprites;
	public static Object loadedData;
	public static Object varcs;
	public static Sprite[] sprites;
	public Object attachedScript;
	public int opCount;
	public int pending;
	public int layer;
	public int maxX;
	public int minX;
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
	public String text;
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
	public int alignMode;
	public boolean clipEnabled;
	public int fontId;
	public int shadowColor;
	public int lineHeight;
	public int rotation;
	public boolean transparent;
	public int borderStyle;
	public int borderWidth;
	public int offsetX;
	public int offsetY;
	public int sizeW;
	public int sizeH;
	public int paddingL;
	public int paddingT;
	public int scriptId;
	public int tickA;
	public int tickB;
	public boolean doubleBuf;
	public String textValue;
	public int widthLimit;
	public int eventA;
	public int eventB;
	public int eventC;
	public boolean wrapText;
	public int colorValue;
	public int alphaValue;
	public boolean selectable;
	public boolean draggable;
	public int childIndex;
	public int childSlot;
	public CacheLoader[] gameData;
	public int opacity;
	public int fillColor;
	public int minWidth;
	public Priority3 priority;
	public boolean isVisible;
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
	public String[] values;
	public Object widgetRef;
	public int type;
	public int firstChild;
	public int lastChild;
	public CacheLoader[] nodes;
	public Object nameHash;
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
	public int parentIndex;
	public boolean isDynamic;
	public int opcode;
	public boolean translucent;
	public int scrollOffsetY;
	public int childStart;
	public int childEnd;
	public int childKey;
	public int scrollOffsetX;
	public int activeColour;
	public int hoverColour;
	public int colour;
	public int altColour;
	public boolean filled;
	public Item fillMode;
	public int altOpacity;
	public String overrideText;
	public int itemQuantity;
	public boolean shadowed;
	public int textSpacing;
	public int textMarginX;
	public int textMarginY;
	public int paletteId;
	public int paletteOffset;
	public int modelFlags;
	public boolean tiled;
	public int tint;
	public int animIdA;
	public int animIdB;
	public int animFrame;
	public int shapeKind;
	public int orientation;
	public int scale;
	public boolean centred;
	public int pivotY;
	public int pivotX;
	public int shadowOffset;
	public boolean flipped;
	public int lineWidth;
	public int value;
	public int savedValue;
	public int resetFlag;
	public int[] conditionTypes;
	public int[] conditionValues;
	public int animTimer;
	public int rotateSpeed;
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
	public int depth;
	public int configType;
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
	public int dragDeadZone;
	public int dragDeadTime;
	public int scrollX;
	public Object[] onDrag;
	public Object onDragRelease;
	public int tileX;
	public int tileY;
	public boolean interactive;
	public int kind;
	public CacheLoader[] subLocs;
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
	public LayoutEntity[] childLocs;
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
	public int animCycle;
	public Object[] onDragComplete;
	public int primaryCounter;
	public int secondaryCounter;
	public Object[] hoverText;
	public boolean usesMode;
	public boolean hasHoverA;
	public boolean hasHoverB;
	public Object[] idGroups;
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
	public CacheLoader[] slots;
	public int hoverTicks;
	public int dragTicks;
	public int packedSlot;
	public Object hasTemplate;
	public WorldEntry keyValue;
	public int groupKey;
	public int indexB;
	public int indexC;
	public int indexD;
	public int groupKeyB;
	public int indexE;
	public int indexF;
	public int indexG;
	public int indexH;
	public int count;
	public int size;
	public int posX;
	public int posY;
	public Object dragParent;
	public boolean dragEnabled;
	public String optionBase;
	public String targetVerb;
	public Object options;
	public String[][] subOptions;
	public boolean optionsHidden;
	public int defaultOption;
	public int quantity;
	public boolean primaryEffect;
	public boolean secondaryEffect;
	public int effectLevel;
	public int effectValue;

	CacheLoader() {
		super((Buffer2) null);
	}

	public Definition getDefinition(int value) {
		return null;
	}

	public Node resolveNode(int value) {
		return null;
	}

	public int resolveParam(String text, int value) {
		return 0;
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

	public void setBounds(int value1, int value2, int value3) {
	}

	public void setFont(String text, int value1, byte value2) {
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

	public static CacheLoader getLink(CacheLoader cacheLoader, int value) {
		return null;
	}

	public Store getStore(int value) {
		return null;
	}

	public Object getKey(byte value) {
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

	public static String resolve(CacheLoader cacheLoader, String text, int value) {
		return null;
	}

	public RegionBounds lookup(LocationManager locationManager, boolean flag, int value) {
		return null;
	}

	public Font2 getFont(LocationManager locationManager, int value) {
		return null;
	}

	public static Bitmap loadBitmap(CacheLoader cacheLoader, LocationManager locationManager, boolean flag, Loader loader, int value) {
		return null;
	}

	public IdEnumTable getTextField(int value) {
		return null;
	}

	public static Coordinate2 getCoordinates(CacheLoader cacheLoader, int value) {
		return null;
	}

	public RegionBounds getRegion(LocationManager locationManager, boolean flag, int value) {
		return null;
	}

	public boolean isSelfHidden() {
		return false;
	}

	public int getRelativeX() {
		return 0;
	}

	public int getRelativeY() {
		return 0;
	}

	public int getType() {
		return 0;
	}

	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public int getOpacity() {
		return 0;
	}

	public boolean isFilled() {
		return false;
	}

	public Object fillModeType() {
		return null;
	}

	public int getTextColor() {
		return 0;
	}

	public void setHidden(boolean flag) {
	}

	public int getItemId() {
		return 0;
	}

	public void setDisplayX(int value) {
	}

	public void setDisplayY(int value) {
	}

	public Object getItemQuantity() {
		return null;
	}

	public Object getBounds() {
		return null;
	}

	public int getId() {
		return 0;
	}

	public void checkLoaded() {
	}

	public ComponentState loadModel(long value1, int value2, int value3, PlayerComposition2 playerComposition2, SceneModel sceneModel, NpcOverrideDefinition npcOverrideDefinition, boolean flag, DefinitionDecoder definitionDecoder, short value4) {
		return null;
	}

	public static ComponentState loadAsset(CacheLoader cacheLoader, LocationManager locationManager, ModelData modelData, int value1, boolean flag, PlayerComposition2 playerComposition2, SceneModel sceneModel, NpcOverrideDefinition npcOverrideDefinition, byte value2) {
		return null;
	}

	public Object getProperty(int value1, Object object, int value2) {
		return null;
	}

	public static CacheLoader lookup(int value1, int value2) {
		return null;
	}

	public SceneLoader getSceneLoader(int value) {
		return null;
	}

	public RegionBounds locate(int value1, boolean flag, int value2) {
		return null;
	}

	public boolean hitTest(int value1, int value2, int value3, int value4, byte value5) {
		return false;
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

	public net.runelite.api.MenuEntry select(int value) {
		return null;
	}

	public static CacheLoader loadUnlockOption(CacheLoader cacheLoader, int value) {
		return null;
	}

	public int getLabel(byte value) {
		return 0;
	}

	public void applyEffect(LocationManager locationManager, int value) {
	}

	public boolean hasOverlay(int value) {
		return false;
	}

	public boolean containsPoint(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getEditor(int value) {
		return null;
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

	public void setLayerId(int value) {
	}

	public void setRelativeX(int value) {
	}

	public void setRelativeY(int value) {
	}

	public int getIndex() {
		return 0;
	}

	public boolean handlePress(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getTextEditor(int value) {
		return null;
	}

	public boolean isDropAllowed(int value1, int value2, int value3, int value4, byte value5) {
		return false;
	}

	public IdEnumTable getWidget(int value) {
		return null;
	}

	public static Object resolveLong(CacheLoader cacheLoader, int value1, long value2) {
		return null;
	}

	public int resolveInt(int value1, int value2, byte value3) {
		return 0;
	}

	public void storeValue(int value1, Object object, int value2) {
	}

	public static boolean checkFlag(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public void setOption(int value1, String text, byte value2) {
	}

	public static void setSubOption(CacheLoader cacheLoader, int value1, int value2, String text, byte value3) {
	}

	public String getStringParam(int value1, Object object, int value2) {
		return null;
	}

	public static long getLongParam(CacheLoader cacheLoader, int value1, long value2) {
		return 0L;
	}

	public int getIntParam(int value1, int value2, byte value3) {
		return 0;
	}

	public void setParam(int value1, Object object, int value2) {
	}

	public static boolean isFlagged(CacheLoader cacheLoader, byte value) {
		return false;
	}

	public static BackingStore openFile(String text, Object object, boolean flag, byte value) {
		return null;
	}

	public ClipStateHeight getClipState(int value) {
		return null;
	}

	public static int handleOpcode(int value1, ClientFlags clientFlags, boolean flag, int value2) {
		return 0;
	}
}
