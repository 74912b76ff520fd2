package unnamed;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as TargetRef, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class TargetRef {
	public static Sprite[] mapSceneSprites;
	public Object attachedScript;
	public int opCount;
	public int pending;
	public int layer;
	public int maxX;
	public int minX;
	public Object widgetRef;
	public int parentId;
	public int parentIndex;
	public boolean isDynamic;
	public int opcode;
	public int x;
	public int y;
	public int opacity;
	public boolean translucent;
	public int width;
	public int height;
	public int type;
	public int scrollOffsetY;
	public int contentHeight;
	public int childStart;
	public int childEnd;
	public int childKey;
	public int childSlot;
	public int scrollOffsetX;
	public TargetRef[] children;
	public int activeColour;
	public int hoverColour;
	public int colour;
	public int altColour;
	public boolean filled;
	public ResourceRef fillMode;
	public int altOpacity;
	public String text;
	public String overrideText;
	public int itemId;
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
	public int rotation;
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
	public int id;
	public int dragDeadZone;
	public int dragDeadTime;
	public int scrollX;
	public int scrollY;
	public Object[] onDrag;
	public Object onDragRelease;
	public int animCycle;
	public Object[] onDragComplete;
	public TargetRef[] slots;
	public int index;
	public int groupId;
	public int hoverTicks;
	public int dragTicks;
	public int packedSlot;
	public Object hasTemplate;
	public Object keyValue;
	public int groupKey;
	public int indexB;
	public int indexC;
	public int indexD;
	public int groupKeyB;
	public int indexE;
	public int indexF;
	public int kind;
	public int indexG;
	public int indexH;
	public int posX;
	public int posY;
	public boolean hidden;
	public int packedId;
	public Object dragParent;
	public Object dragEnabled;
	public Object optionBase;
	public Object targetVerb;
	public Object options;
	public String[][] subOptions;
	public boolean optionsHidden;
	public int defaultOption;

	public Font2 getFont(LocationManager locationManager, int value) {
		return null;
	}

	public static Bitmap loadBitmap(TargetRef targetRef, LocationManager locationManager, boolean flag, Loader loader, int value) {
		return null;
	}

	public IdEnumTable getTextField(int value) {
		return null;
	}

	public static Coordinate2 getCoordinates(TargetRef targetRef, int value) {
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

	public RegionBounds locate(int value1, boolean flag, int value2) {
		return null;
	}

	public void setOption(int value1, Object object, byte value2) {
	}

	public static void setSubOption(TargetRef targetRef, int value1, int value2, Object object, byte value3) {
	}

	public SceneLoader getSceneLoader(int value) {
		return null;
	}

	public IdEnumTable getTable(int value) {
		return null;
	}

	public ClipStateHeight getClipState(int value) {
		return null;
	}
}
