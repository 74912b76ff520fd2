/*
 * Joins a Drawing subclass, an implementation of the RuneLite Widget interface, and a large set of
 * public fields that other code reads and writes directly. Only fillModeType reads a field, and
 * only resolve(int, Object, int) returns one of its arguments. Every other method returns null, 0,
 * false or this, or does nothing. Fluent setters return this so calls chain, but they store
 * nothing, so a later getter still gives its default.
 */
package unnamed;

import java.awt.Rectangle;
import net.runelite.api.widgets.Widget;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as CacheLoader, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class CacheLoader extends Drawing implements Widget {
	/**
	 * Each of the four static fields is one slot shared by every CacheLoader; each starts null,
	 * and no method here assigns them.
	 */
	public static Frame[] mapSceneSprites;
	public static Object loadedData;
	public static LocationManager varcs;
	public static Frame[] sprites;
	/**
	 * The constructor sets no instance field, so all keep Java defaults: 0 for numbers, false for
	 * booleans, null for strings and arrays. Arrays such as children or scripts must be allocated
	 * before they are indexed.
	 */
	public Object attachedScript;
	public int opcode;
	public int type;
	public int layer;
	public int lastChildIndex;
	public int firstChildIndex;
	public int width;
	public int height;
	public int modeX;
	public int targetX;
	public int modeY;
	public int targetY;
	public int speedA;
	public int speedB;
	public int typeCode;
	public Object[] pendingRef;
	/**
	 * getId returns 0 and does not read this field, so a value written here is not seen through
	 * that accessor.
	 */
	public int id;
	/**
	 * Not read by getChildren, getDynamicChildren, getNestedChildren or getStaticChildren, which
	 * all return null.
	 */
	public CacheLoader[] children;
	public int parentId;
	public int scrollOffsetX;
	public int scrollOffsetY;
	/**
	 * setText and getText neither write nor read this field: after setText("Ok"), getText() still
	 * returns null, while this field keeps whatever was assigned to it directly.
	 */
	public String text;
	public int property1603;
	public int clipAmount;
	public int scale;
	public int orientation;
	public int property1607;
	public int rotation;
	/**
	 * Separate from getOpacity and setOpacity: getOpacity returns 0 whatever is stored here.
	 */
	public int opacity;
	public int property1610;
	public int colour;
	public int activeColour;
	public Identifiable property1613;
	public boolean flag1614;
	/**
	 * An array of int arrays whose rows may differ in length; it starts null, so both the outer
	 * array and row i must exist before scripts[i][j] is read.
	 */
	public int[][] scripts;
	public int[] slotIds;
	public int[] slotCounts;
	public int typeId;
	public int viewWidth;
	public int contentWidth;
	public int viewHeight;
	public int contentHeight;
	public int alignMode;
	public boolean clipEnabled;
	public int fontId;
	public int shadowColor;
	public int lineHeight;
	public boolean transparent;
	public int borderStyle;
	public int borderWidth;
	public int x;
	public int y;
	public int sizeW;
	public int sizeH;
	public int paddingL;
	public int paddingT;
	public int animIdB;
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
	public int componentId;
	public CacheLoader[] gameData;
	public int fillColor;
	public int minWidth;
	/**
	 * Has the same Priority3 type as fillMode, but fillModeType reads only fillMode, so setting
	 * this leaves that accessor unchanged.
	 */
	public Priority3 priority;
	public boolean isVisible;
	public boolean hasListener;
	public String label;
	public String altText;
	public int buttonType;
	public String tooltip;
	public int itemId;
	public boolean targetName;
	public boolean hasActions;
	public int targetVerbIndex;
	public boolean highlighted;
	public String[][] subActions;
	public boolean enabled;
	public Object[] values;
	public Object[] widgetRef;
	public CacheLoader[] nodes;
	public Object nameHash;
	public int layerId;
	public int baseX;
	public int baseY;
	public int sizeB;
	public int sizeC;
	public int offsetB;
	public int offsetC;
	public Object[] action;
	public boolean isIf3;
	public String dataText;
	public int[] opBase;
	public int[][] cs1Instructions;
	public int[] cs1Comparisons;
	public Object[] onOp;
	public int contentType;
	public boolean isChild;
	public int xPositionMode;
	public int yPositionMode;
	public int widthMode;
	public int heightMode;
	public int rawX;
	public int rawY;
	public int rawWidth;
	public int rawHeight;
	public byte[][] slotData;
	public byte[][] slotExtra;
	public int[] slotSizes;
	public int[] slotFlags;
	public boolean hasAnyData;
	/**
	 * isHidden() returns false and setHidden stores nothing, so this flag is visible only to code
	 * that reads the field itself.
	 */
	public boolean hidden;
	public int packedId;
	public Object[] timerArgs;
	public int entryId;
	public boolean stationary;
	public Object customOptions;
	public String[] options;
	public CacheLoader fallback;
	public int packedFlags;
	public String displayName;
	public String longName;
	public String longLabel;
	public int parentIndex;
	public boolean isDynamic;
	public boolean translucent;
	public int hoverColour;
	public int altColour;
	public boolean filled;
	/**
	 * The one instance field a method reads: fillModeType returns this reference as it is, so the
	 * result is null until the field is assigned.
	 */
	public Priority3 fillMode;
	public String overrideText;
	public int itemQuantity;
	public boolean shadowed;
	public int textSpacing;
	public int textMarginX;
	public int textMarginY;
	public int effectLevel;
	public int paletteOffset;
	public int modelFlags;
	public boolean tiled;
	public int tint;
	public int animIdA;
	public int animFrame;
	public int shapeKind;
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
	public int targetId;
	public int definitionId;
	public PlayerComposition2 assetLoader;
	public int configType;
	public Object[] args1400;
	public Object[] args1401;
	public Object[] args1402;
	public Object[] args1403;
	public Object[] args1404;
	public Object[] args1405;
	public Object[] args1406;
	public Object[] args1407;
	/**
	 * Declared next to args1407, but no code here links the two; keeping their lengths in step is
	 * left to the code that fills them.
	 */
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
	public Object[] onDrag;
	public Object[] onDragRelease;
	public boolean interactive;
	public CacheLoader[] subLocs;
	public Object[] menuArgs;
	public int originX;
	public int originY;
	public boolean flagChecked;
	public boolean hasPrimary;
	public boolean hasSecondary;
	public int[][] opIds;
	public int[] opCooldown;
	public byte[][] opFlags;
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
	public int lastCursorC;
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
	public boolean dynamic;
	public LayoutEntity[] childLocs;
	public Object[] examineArgs;
	public boolean modeTracked;
	public boolean useRectHit;
	public boolean usePointHit;
	public int[][] actionIds;
	public int[] opCooldowns;
	public byte[][] actionFlags;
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
	public int[] soundIdsA;
	public Object[] soundB;
	public int[] soundIdsB;
	public Object[] soundC;
	public int[] soundIdsC;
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
	public int animCycle;
	public Object[] onDragComplete;
	public int primaryCounter;
	public int secondaryCounter;
	public Object[] hoverText;
	public boolean usesMode;
	public boolean hasHoverA;
	public boolean hasHoverB;
	public int[][] idGroups;
	public int[] cooldowns;
	public byte[][] flagGroups;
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
	public int[] idFilterA;
	public Object[] msgArgsB;
	public int[] idFilterB;
	public Object[] msgArgsC;
	public int[] idFilterC;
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
	public Object[] auxItemId;
	public Object[] hoverScript;
	public Object[] clickScript;
	public int dragOffsetX;
	public int dragOffsetY;
	public CacheLoader[] slots;
	public int hoverTicks;
	public int dragTicks;
	public Object hasTemplate;
	public Object[] keyValue;
	public int indexF;
	public CacheLoader dragParent;
	public boolean dragEnabled;
	public String optionBase;
	public String targetVerb;
	public String[][] subOptions;
	public boolean optionsHidden;
	public int defaultOption;
	public boolean primaryEffect;
	public boolean secondaryEffect;
	public int effectValue;

	/**
	 * Package-private, so only classes in package unnamed can create one directly. The cast gives
	 * the null argument the static type Buffer2, which selects the Drawing constructor accepting a
	 * Buffer2.
	 */
	CacheLoader() {
		super((Buffer2) null);
	}

	public Definition getDefinition(int guard) {
		return null;
	}

	public Node resolveNode(int guard) {
		return null;
	}

	public int resolveParam(String text, int guard) {
		return 0;
	}

	public IdEnumTable getTable(int guard) {
		return null;
	}

	public static Coordinate2 getCoordinate(CacheLoader loader, int guard) {
		return null;
	}

	public SoundMap getSoundMap(int guard) {
		return null;
	}

	public static void prepare(CacheLoader cacheLoader, int guard) {
	}

	public Object events(int guard) {
		return null;
	}

	public IdEnumTable findWidget(int guard) {
		return null;
	}

	public void setLabel(String stringStack, String text, Loader loader, long value) {
	}

	public void setBounds(int intStack, int value, int guard) {
	}

	public void setFont(String stringStack, int intStack, byte guard) {
	}

	public static Coordinate2 findCoordinate(CacheLoader widget, int guard) {
		return null;
	}

	public ClipStateHeight findKeyBinding(int guard) {
		return null;
	}

	public static void applyText(CacheLoader widget, String stringStack, Loader loader, int guard) {
	}

	public static void applyUserData(CacheLoader widget, String url, String title, String description, String deviceId, String string, Loader loader, int guard) {
	}

	public static Record getRecord(CacheLoader widget, int guard) {
		return null;
	}

	public static CacheLoader getLink(CacheLoader loader, int guard) {
		return null;
	}

	public Store getStore(int guard) {
		return null;
	}

	public Object getKey(byte guard) {
		return null;
	}

	public int getActionMode(int guard) {
		return 0;
	}

	public String getUrl(int guard) {
		return null;
	}

	/**
	 * Shares its name with the static getCoordinates(CacheLoader, int). This instance form returns
	 * an int[] and the static one a Coordinate2, both null, so a caller must pick the form that
	 * matches the type it expects.
	 */
	public int[] getCoordinates(int guard) {
		return null;
	}

	public static Object getPackedId(CacheLoader loader, byte guard) {
		return null;
	}

	public ClipStateHeight findClipState(int guard) {
		return null;
	}

	/**
	 * Reads nothing from buffer2, so the buffer's position stays where the caller left it;
	 * decodeStandard and decodeNames do the same.
	 */
	public void decodeLegacy(Buffer2 buffer2, int guard) {
	}

	public void decodeStandard(Buffer2 buffer2, int guard) {
	}

	public void decodeNames(Buffer2 buffer2, int guard) {
	}

	/**
	 * Returns null, unlike the instance resolve(int, Object, int), which hands back its default;
	 * the two share a name but differ in being static and in their parameters.
	 */
	public static String resolve(CacheLoader loader, String input, int guard) {
		return null;
	}

	public boolean isFlagged(int guard) {
		return false;
	}

	/**
	 * Shares its name with the static lookup(int, int), which returns a CacheLoader. This form
	 * takes a LocationManager and returns a RegionBounds; both return null.
	 */
	public RegionBounds lookup(LocationManager sharedTable, boolean enabled, int guard) {
		return null;
	}

	public Font2 getFont(LocationManager frames, int guard) {
		return null;
	}

	public static LoadedResource loadBitmap(CacheLoader widget, LocationManager frames, boolean enabled, Loader slotA, int guard) {
		return null;
	}

	public IdEnumTable getTextField(int guard) {
		return null;
	}

	public static Coordinate2 getCoordinates(CacheLoader widget, int guard) {
		return null;
	}

	public RegionBounds getRegion(LocationManager frames, boolean enabled, int guard) {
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

	/**
	 * Returns the fillMode reference directly, with no copy and no fallback, so a null field gives
	 * null here.
	 */
	public Priority3 fillModeType() {
		return fillMode;
	}

	public int getTextColor() {
		return 0;
	}

	/**
	 * Returns this for chaining without recording enabled; both isHidden() and the static
	 * isHidden(CacheLoader, byte) still report false.
	 */
	public CacheLoader setHidden(boolean enabled) {
		return this;
	}

	public int getItemId() {
		return 0;
	}

	public void setDisplayX(int ix) {
	}

	public void setDisplayY(int iy) {
	}

	public int getItemQuantity() {
		return 0;
	}

	/**
	 * Returns null rather than an empty Rectangle, so check the result before reading its width or
	 * height.
	 */
	public Rectangle getBounds() {
		return null;
	}

	public int getId() {
		return 0;
	}

	public void checkLoaded() {
	}

	/**
	 * Returns null for every key and combination of arguments, so a ComponentState must be
	 * null-checked before use; loadAsset also returns null.
	 */
	public ComponentState loadModel(long key, int type, int slot, PlayerComposition2 comp, SceneModel model, NpcOverrideDefinition override, boolean flag, DefinitionDecoder decoder, short guard) {
		return null;
	}

	public static ComponentState loadAsset(CacheLoader loader, LocationManager sharedTable, ModelData modelData, int index, boolean flag, PlayerComposition2 composition, SceneModel model, NpcOverrideDefinition override, byte guard) {
		return null;
	}

	public Object getProperty(int kind, Object argument, int guard) {
		return null;
	}

	public static CacheLoader lookup(int configId, int guard) {
		return null;
	}

	public SceneLoader getSceneLoader(int guard) {
		return null;
	}

	public RegionBounds locate(Object active, boolean enabled, int guard) {
		return null;
	}

	/**
	 * Returns false for any offsets, as do containsPoint, handlePress and isDropAllowed, so no
	 * point ever counts as inside or accepted.
	 */
	public boolean hitTest(int sourceIndex, int typeId, int offsetX, int offsetY, byte guard) {
		return false;
	}

	public boolean isInView(LocationManager locations, Loader slotA, int guard) {
		return false;
	}

	public static boolean isClickable(CacheLoader loader, byte guard) {
		return false;
	}

	public void refreshState(LocationManager locations, int guard) {
	}

	public boolean hasChildren(int guard) {
		return false;
	}

	public boolean checkAccess(LocationManager locationManager, Loader slotA, int guard) {
		return false;
	}

	public static boolean isHidden(CacheLoader ld, byte guard) {
		return false;
	}

	public net.runelite.api.MenuEntry select(int guard) {
		return null;
	}

	public Object getLabel(byte guard) {
		return null;
	}

	public void applyEffect(LocationManager locationManager, int guard) {
	}

	public boolean hasOverlay(int guard) {
		return false;
	}

	public boolean containsPoint(int mouseX, int mouseY, int offsetX, int offsetY, byte guard) {
		return false;
	}

	public IdEnumTable getEditor(int guard) {
		return null;
	}

	public boolean canInteract(LocationManager locations, Object gameState, int guard) {
		return false;
	}

	public static boolean isAvailable(CacheLoader loader, byte guard) {
		return false;
	}

	public boolean hasMouseListeners(int guard) {
		return false;
	}

	/**
	 * Does not write the layerId field, so it keeps its earlier value.
	 */
	public void setLayerId(int layerId) {
	}

	public void setRelativeX(int newX) {
	}

	public void setRelativeY(int newY) {
	}

	public int getIndex() {
		return 0;
	}

	public boolean handlePress(int sourceIndex, int typeId, int offsetX, int offsetY, byte guard) {
		return false;
	}

	public IdEnumTable getTextEditor(int guard) {
		return null;
	}

	public boolean isDropAllowed(int sourceIndex, int typeId, int offsetX, int offsetY, byte guard) {
		return false;
	}

	public IdEnumTable getWidget(int guard) {
		return null;
	}

	public static Object resolveLong(CacheLoader loader, int key, long value) {
		return null;
	}

	/**
	 * Returns 0 rather than defaultInt: resolveInt(7, -1, (byte) 0) yields 0, so a caller cannot
	 * use -1 here to detect a missing key.
	 */
	public int resolveInt(int key, int defaultInt, byte guard) {
		return 0;
	}

	/**
	 * Returns defaultValue as given, whatever the key: resolve(3, "none", 0) yields "none", and
	 * resolve(3, null, 0) yields null.
	 */
	public Object resolve(int key, Object defaultValue, int guard) {
		return defaultValue;
	}

	public void storeValue(int intStack, Object object, int guard) {
	}

	public static boolean checkFlag(CacheLoader loader, byte guard) {
		return false;
	}

	public void setOption(int optionIndex, String text, byte guard) {
	}

	public static void setSubOption(CacheLoader target, int optionSlot, int slot, String text, byte guard) {
	}

	/**
	 * Unlike resolve, returns null instead of defaultString; getLongParam and getIntParam likewise
	 * ignore their defaults and return 0.
	 */
	public Object getStringParam(int paramId, Object defaultString, int guard) {
		return null;
	}

	public static long getLongParam(CacheLoader entry, int paramId, long defaultLong) {
		return 0L;
	}

	public int getIntParam(int paramId, int defaultInt, byte guard) {
		return 0;
	}

	public void setParam(int intStack, Object value, int guard) {
	}

	public static boolean isFlagged(CacheLoader entry, byte guard) {
		return false;
	}

	public static BackingStore openFile(String text, Object name, boolean enabled, byte guard) {
		return null;
	}

	public ClipStateHeight getClipState(int guard) {
		return null;
	}

	/**
	 * Static, and returns 0 for every op, so the result depends on neither flags nor flag.
	 */
	public static int handleOpcode(int op, ClientFlags flags, boolean flag, int guard) {
		return 0;
	}

	// The host Widget members (CacheLoader is the engine's widget: ScriptEventBuilderImpl and ScriptEvent hand it out as one).
	public String getText() {
		return null;
	}

	/**
	 * Returns this so calls chain, as in setText(a).setOpacity(b), but neither call stores its
	 * argument.
	 */
	public CacheLoader setText(String text) {
		return this;
	}

	public CacheLoader setOpacity(int opacity) {
		return this;
	}

	public boolean isHidden() {
		return false;
	}

	public CacheLoader[] getChildren() {
		return null;
	}

	/**
	 * Accepts Widget[] while getChildren returns CacheLoader[]; the array is not kept, so
	 * getChildren still returns null afterwards.
	 */
	public void setChildren(Widget[] children) {
	}

	public CacheLoader[] getDynamicChildren() {
		return null;
	}

	public CacheLoader[] getNestedChildren() {
		return null;
	}

	public CacheLoader[] getStaticChildren() {
		return null;
	}

	/**
	 * Returns null for any index, including negative or out-of-range ones, without throwing;
	 * createChild also returns null.
	 */
	public CacheLoader getChild(int index) {
		return null;
	}

	public CacheLoader createChild(int index, int type) {
		return null;
	}

	public CacheLoader setSpriteId(int spriteId) {
		return this;
	}

	public CacheLoader setSize(int width, int height) {
		return this;
	}

	public CacheLoader setPos(int x, int y, int xMode, int yMode) {
		return this;
	}

	public CacheLoader setName(String name) {
		return this;
	}

	public CacheLoader setHasListener(boolean hasListener) {
		return this;
	}

	public CacheLoader setNoClickThrough(boolean noClickThrough) {
		return this;
	}

	public void setAction(int index, String action) {
	}

	public void clearActions() {
	}

	/**
	 * Varargs: a call with no arguments passes an empty array, and a call with (Object[]) null
	 * passes null; neither is stored.
	 */
	public void setOnOpListener(Object... args) {
	}

	public void setOnMouseOverListener(Object... args) {
	}

	public void setOnMouseLeaveListener(Object... args) {
	}

	public void revalidate() {
	}

	/**
	 * Reports false for every point, including null, because the argument is never dereferenced.
	 */
	public boolean contains(net.runelite.api.Point point) {
		return false;
	}

	public int getOriginalX() {
		return 0;
	}

	public int getOriginalY() {
		return 0;
	}

	public int getOriginalWidth() {
		return 0;
	}

	public int getOriginalHeight() {
		return 0;
	}

	public CacheLoader setOriginalX(int originalX) {
		return this;
	}

	public CacheLoader setOriginalY(int originalY) {
		return this;
	}

	public CacheLoader setOriginalHeight(int originalHeight) {
		return this;
	}

	/**
	 * Returns 0 even after setScrollY, and getScrollHeight returns 0 after setScrollHeight,
	 * because neither setter stores its value.
	 */
	public int getScrollY() {
		return 0;
	}

	public void setScrollY(int scrollY) {
	}

	public int getScrollHeight() {
		return 0;
	}

	public void setScrollHeight(int scrollHeight) {
	}

	/**
	 * Does nothing, like revalidate, so calling it after scroll or size changes leaves every
	 * getter's result as before.
	 */
	public void revalidateScroll() {
	}
}
