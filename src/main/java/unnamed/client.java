/*
 * Holds the state shared across the program as public static fields, along with static and
 * instance hooks that other code calls by name. Every field is read and written directly through
 * the class, so a value written by one caller is the value every later reader sees, and there is
 * no locking or copying in between. Only cameraYaw, cameraPitch and flagHolder get objects when
 * the class initialises; every other static starts as null, zero or false until some caller
 * assigns it. Each method body is empty or returns a fixed value, so the result never depends on
 * the arguments, and the only calls that read other state are getPreferences and getSpriteList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.IntPredicate;
import net.runelite.api.Client;
import net.runelite.api.Deque;
import net.runelite.api.IntegerNode;
import net.runelite.api.clan.ClanRank;
import org.slf4j.Logger;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as client, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class client {
	public static PlayerList playerList;
	public static WorldRegistry worldRegistry;
	/**
	 * A plain int with no range check here. It reads 0 until something assigns it.
	 */
	public static int activeViewId;
	public static int localPlayerIndex;
	public static Connection connection;
	public static IntStack2 taskQueue;
	public static int cameraTargetId;
	public static Menu2 worldMap;
	public static int tileStamp;
	public static int cycle;
	public static HashTableIterator spotAnimIterator;
	public static int scriptValue;
	public static int cameraX;
	public static int cameraY;
	public static IndexBuffer sceneState;
	public static boolean loading;
	/**
	 * Starts null, so calling any Logger method before assignment throws NullPointerException.
	 */
	public static Logger logger;
	public static StatusTable statusTable;
	public static int pendingTicks;
	public static ConnectionStream activeStream;
	public static DrawTarget2 connectionHandler;
	public static boolean ready;
	public static int primaryMode;
	public static int extraMode;
	public static Settings messageCodec;
	public static String filterText;
	/**
	 * Array statics such as this one start as null, not as empty arrays. Reading length or an
	 * element before assignment throws NullPointerException, and after assignment the valid
	 * indexes are those of whichever array was stored.
	 */
	public static BlockCache[] archives;
	public static int nameDisplayFlags;
	public static HintArrow hintArrow;
	public static LoginState loginState;
	public static int loginTimer;
	public static MenuEntry status;
	public static long encodedLong;
	public static int sessionSeed;
	public static boolean cameraMoving;
	public static boolean cameraTurning;
	public static boolean cameraEffectX;
	public static boolean cameraEffectY;
	public static boolean cameraEffectZ;
	public static boolean cameraEffectPitch;
	public static Object cameraTarget;
	public static Object cameraFocus;
	public static Object cameraPath;
	public static Object cameraLookPath;
	public static int dayInterval;
	public static int gameCycle;
	public static ChatState chatState;
	public static boolean extraOptions;
	public static PacketWriter packetWriter;
	public static Menu2 worldViews;
	public static int cameraMode;
	public static SceneEntity worldTargetEntity;
	public static int cameraTargetPlane;
	public static Object cameraLimits;
	public static int cameraPitchTarget;
	public static int cameraFocusHeight;
	public static int cameraHeightOffset;
	public static KeyboardState keyboard;
	public static int fastCameraSpeed;
	public static int cameraSpeed;
	public static int cameraMoveAngle;
	public static int cameraVerticalDirection;
	public static int cameraMoveSpeed;
	/**
	 * Created eagerly when the class initialises, unlike most reference fields here, so readers
	 * can call into it without a null check. Reassigning the field replaces the shared object for
	 * every reader.
	 */
	public static CameraRotation cameraYaw = new CameraRotation();
	public static int previousMouseY;
	public static int pitchDelta;
	public static int previousMouseX;
	public static int yawDelta;
	public static ComponentState cameraYawControl;
	/**
	 * Created eagerly for the same reason as cameraYaw, so it is non-null from class
	 * initialisation onward.
	 */
	public static CameraRotation cameraPitch = new CameraRotation();
	public static boolean primaryFlag;
	public static boolean secondaryFlag;
	public static boolean tertiaryFlag;
	public static TargetState options;
	/**
	 * currentLevels, levels and experience are separate arrays. Nothing here ties their lengths
	 * together, so code that indexes one array by another's length must bound-check each one.
	 */
	public static int[] currentLevels;
	public static int[] levels;
	public static int[] experience;
	public static boolean unrestricted;
	public static int meterValue;
	public static int loadValue;
	public static Counter counter;
	public static Container container;
	public static boolean focusPending;
	public static int heightOffset;
	public static boolean overlayHidden;
	public static HashHolder primaryWidget;
	public static HashHolder secondaryWidget;
	public static int currentWorld;
	public static ChatMessageQueue clientState;
	public static FriendList friendList;
	public static Menu2 entryTable;
	public static boolean targetMode;
	public static String targetVerb;
	public static String targetLabel;
	public static Selection selection;
	public static int scriptPc;
	public static SessionInfo sessionInfo;
	public static int destinationX;
	public static int hoverTileY;
	public static boolean pendingLogin;
	public static int selectedSpellChildIndex;
	public static int loginDelay;
	public static Container[] widgetGroups;
	public static ServerConnection serverConnection;
	public static int modelDataFlags;
	public static Object stage17;
	/**
	 * An ordinary mutable static that defaults to false; no code in this class sets it.
	 */
	public static boolean $assertionsOff;
	public static boolean reloadRequested;
	public static GameLoader gameLoader;
	public static Object drawCallbacks;
	public static int loadParameters;
	public static Object clientSettings;
	public static Object pendingTask;
	public static boolean loadingInProgress;
	public static int itemSelectionState;
	public static boolean isMembers;
	public static boolean showStatus;
	public static String playerName;
	public static String nameTag;
	public static String rankTitle;
	public static int viewportX;
	public static int viewportY;
	public static int overlayId;
	public static int destinationTimer;
	public static int destinationAngle;
	public static int primarySlot;
	public static Menu2 frameTimer;
	public static int cycleDelta;
	public static boolean sessionUpdated;
	public static String localSessionKey;
	public static String friendSessionKey;
	public static KeyQueue keyQueue;
	public static KeyValueBuffer keyValues;
	public static CacheStatBuffer statBuffer;
	public static int mouseCrossX;
	public static int mouseCrossY;
	public static int mouseCrossColor;
	public static int mouseCrossState;
	public static int destinationY;
	public static KeyboardState keyHandler;
	public static int selectedSpellItemId;
	public static int pendingTargetId;
	public static int pendingTargetState;
	public static boolean altWalkMode;
	public static boolean refreshPending;
	public static ArrayList pendingTasks;
	public static int pendingIndex;
	public static SpriteLoader playerState;
	public static Menu2 scene;
	public static int viewportWidth;
	public static int viewScale;
	public static int viewCenterY;
	public static int loginPhase;
	public static int zoom;
	public static int viewportHeight;
	public static int focusY;
	public static boolean loginRetried;
	public static boolean loginSuppressed;
	/**
	 * These zoom and aspect doubles default to 0.0. Dividing by one of them before assignment
	 * yields infinity or NaN rather than an exception, because floating-point division by zero
	 * does not throw.
	 */
	public static double zoomAtMinHeight;
	public static double zoomAtMaxHeight;
	public static double minAspectRatio;
	public static double maxZoom;
	public static double maxAspectRatio;
	public static double minZoom;
	public static Menu2 players;
	public static int chatMode;
	public static String chatFilterText;
	public static long displayModeTimer;
	public static boolean resizableMode;
	public static int settingValue;
	public static boolean currentWorldHighRisk;
	public static int clientFlags;
	public static int buildEnvironment;
	public static int portSetting;
	public static long frameNanos;
	public static boolean timerFlag;
	public static Session session;
	public static int mode;
	public static GameClient instance;
	public static Object iconId;
	public static boolean isLocked;
	public static AccountSession accountSession;
	public static int sessionFlags;
	public static String sessionMessage;
	public static long sessionTimer;
	public static ArrayList allowedIds;
	public static boolean deprioritizeOptions;
	public static String selectedItemName;
	public static boolean spellSelected;
	public static String spellAction;
	public static String selectedSpellName;
	public static boolean cameraPositionScripted;
	public static ModelBase cameraPositionCurve;
	public static boolean cameraPositionAbsolute;
	public static boolean cameraAngleScripted;
	public static boolean cameraLookScripted;
	public static ModelBase cameraLookCurve;
	public static FontResolver cameraPitchCurve;
	public static FontResolver cameraYawCurve;
	public static boolean cameraAngleReleasePending;
	public static BaseValidator cacheEntry;
	public static int tickBase;
	public static boolean connectionLost;
	public static Menu2 entries;
	public static boolean showOptionLabels;
	public static Context[] loaders;
	public static Drawing[] drawings;
	public static boolean rememberUsername;
	public static Object nextScreen;
	public static boolean dobEntryLocked;
	public static MemoryCache definitionTables;
	public static Connection scriptQueue;
	public static TableCache tableCache;
	public static Connection eventQueue;
	public static SessionManager mainHandler;
	public static BufferHolder entryList;
	public static ArrayList updateQueue;
	public static boolean sessionReady;
	public static ResourceLoader selectionState;
	public static ArrayList pendingItems;
	public static int pendingItemCount;
	public static boolean entityUpdatesEnabled;
	public static int crossX;
	public static int crossY;
	public static int crossColor;
	public static int crossState;
	public static int targetX;
	public static int targetY;
	public static SpriteLoader playerIndexes;
	public static ModelPool modelPool;
	public static IntStack boundIds;
	public static GeOffer[] geOffers;
	public static int cgCount;
	/**
	 * Created eagerly at class initialisation, like the two camera rotations, so it is never null
	 * unless a caller stores null.
	 */
	public static ColorUtils flagHolder = new ColorUtils();
	public static boolean settingEnabled;
	public static boolean featureEnabled;
	public static int featureValue;
	public static int featureCount;
	public static boolean forceExtraFlag;
	public static ClientSessionState nw;
	public static boolean ne_2;
	public static HashHolder mapView;
	public static Input pendingInput;
	public static Object worldView;
	public static ModeOption modeOption;
	public static WorldViewListener worldViewListener;
	/**
	 * Null until assigned; there is no default contents or length.
	 */
	public static byte[] key;
	public static boolean doubleMode;
	public static PlayerComposition2 defaultLoader;
	public static Drawing[] clanChannels;
	public static boolean fastMode;
	public static boolean debugMode;
	public static ObjectType currentMode;
	public static int addedCount;
	public static int removedCount;
	public static int[] addedIds;
	public static int[] removedIds;
	public static LocalPlayer localPlayer;
	public static int[] speedTable;
	public static WorldIteration inputList;
	public static Object worldState;
	public static Object spriteArchive;
	public static Object renderContext;
	public static Logger2 pathFinder;
	public static int[] pathBufferX;
	public static int[] pathBufferY;
	public static int priorityLevel;
	public static IntPredicate animationFilter;
	public static int[] routeX;
	public static int[] routeY;
	public static int[] stepX;
	public static boolean optionFlag;
	public static boolean updatePending;
	public static boolean optionEnabled;
	public static int optionValue;
	public static FriendList trackedConfigs;
	public static ObjectType primaryType;
	public static int selectedIndex;
	public static ObjectType secondaryType;
	public static GameLoader mapLoader;
	public static int ramTable;
	public static Object pendingState;
	public static Object pendingLoad;
	public static Object nextState;
	public static boolean stateFlag;
	public static int actionType;
	public static int actionArg;
	public static int actionState;
	public static int actionCycle;
	public static int actionX;
	public static int actionY;
	public static HashHolder minimapView;
	public static Input input;
	public static Menu2 world;
	public static int clickY;
	public static boolean ignoreInput;
	public static CacheStatBuffer gamePhase;
	public static boolean skipHiddenObjects;
	public static int missingDefinitions;
	public static boolean trackDirtyRegions;
	public static int fieldOfViewLow;
	public static int fieldOfViewHigh;
	public static int zoomLow;
	public static int zoomHigh;
	public static int viewportMinWidth;
	public static int viewportMaxWidth;
	public static int viewportMinHeight;
	public static int viewportMaxHeight;
	public static SessionManager sessionManager;
	public static GameState gameState;
	public static InterfaceRefresher layers;
	public static boolean loaded;
	public static InputHandler inputHandler;
	public static Object selected;
	public static boolean networkDisabled;
	public static PathPoint network;
	public static int[] baseLevels;
	public static boolean isMembersWorld;
	public static int rebootTimer;
	public static boolean playerMod;
	public static int accountFlags;
	public static int accountType;
	public static int[] boostedLevels;
	public static Object accountName;
	public static Object worldActivity;
	public static Object language;
	public static int scriptStep;
	public static PlayerComposition2 composition;
	public static LruCache primaryCache;
	public static LruCache secondaryCache;
	public static IndexBuffer regionTable;
	public static byte[][] terrainData;
	public static boolean regionLoaded;
	public static Menu2 activeWorld;
	public static SpriteLoader sceneData;
	public static StateHandler stateHandler;
	public static int stateTimer;
	public static int stateCounter;
	public static StateListener stateListener;
	public static int transitionStage;
	public static int transitionCount;
	public static int transitionDelay;
	public static int transitionStep;
	public static int transitionTimeout;
	public static Menu2 requestContext;
	public static boolean pendingAudioUpdate;
	public static Object languageId;
	public static int localViewId;
	public static int localViewIdAlt;
	public static String sessionName;
	public static boolean loadPending;
	public static GameLoader activeLoader;
	public static boolean loaderRunning;
	public static Object loaderSource;
	public static Object loaderConfig;
	public static Drawing[] clans;
	public static Connection scriptEventQueue;
	public static boolean zDebug;
	public static boolean renderSelf;
	public static boolean showMouseOverText;
	public static boolean cameraUnlocked;
	public static Menu2 entryCache;
	public static FloatIntSorter packetReader;
	public static Menu2 worldContext;
	public static int planeOverride;
	public static Deque pendingEffects;
	public static int[] objectLayers;
	public static int interfaceOpState;
	public static boolean usernameFlag;
	public static HashHolder packedState;
	public static boolean restrictToCurrentPlane;
	public static int renderMode;
	public static GameLoader topLevelLoader;
	public static GameLoader nestedLoader;
	public static boolean lowDetail;
	public static boolean redrawRequired;
	public static long keepAliveTimer;
	public static String statusMessage;
	public static int statusCycle;
	public static StringCodec messageBuffer;
	public static int menuCount;
	public static boolean menuOpen;
	public static InputQueue inputQueue;
	public static int regionLoadCycle;
	public static int hintType;
	public static int hintTarget;
	public static Object cameraOrientation;
	public static Object targetOrientation;
	public static ProjectileList projectileList;
	public static int projectileCount;
	public static LinkedDeque graphicsQueue;
	public static ObjectList objectList;
	public static PendingUpdates pendingUpdates;
	public static PlayerAppearance playerAppearance;
	public static Object[] slotEntries;
	public static boolean[] slotActive;
	public static boolean containersReset;
	public static Object[] openInterfaces;
	public static Object[] overlays;
	public static SlotState[] slotStates;
	public static int scrollX;
	public static int scrollY;
	public static int scrollTargetX;
	public static int scrollTargetY;
	public static int tileOffset;
	public static java.util.HashMap ds;
	public static int clientValue;
	public static boolean tooltipsEnabled;
	public static int mouseWheelRotation;
	public static boolean minimapZoomEnabled;
	public static double minimapZoom;
	public static MinimapSettings minimapSettings;
	public static Camera camera;
	public static int compassTarget;
	public static int compassTicks;
	public static ArrayUtils currentSession;

	/**
	 * enterPacket and exitPacket both have empty bodies, so calling them in any order or number
	 * leaves the buffer and all state unchanged.
	 */
	public static void enterPacket(Buffer2 buffer) {
	}

	public static void exitPacket(Buffer2 buffer) {
	}

	/**
	 * Overloaded with reportError(String, Object). A one-argument call always resolves here, and
	 * the throwable is discarded because the body is empty.
	 */
	public static void reportError(Throwable throwable) {
	}

	/**
	 * Returns false whatever guard holds.
	 */
	public static boolean hasRenderFlag(int guard) {
		return false;
	}

	public static void preTick() {
	}

	/**
	 * Returns null for every rankValue, so a caller receives no ClanRank and must handle null.
	 */
	public static ClanRank im(int rankValue) {
		return null;
	}

	public static void onCameraFocusXChanged(int guard) {
	}

	public static void onCameraFocusYChanged(int guard) {
	}

	public static void onCameraPitchTargetChanged(int guard) {
	}

	public static void onCameraZChanged(int guard) {
	}

	public static void onPitchDeltaChanged(int guard) {
	}

	public static void finishEntityUpdate(Entry entry, Buffer2 buffer) {
	}

	public static void updateFocusX(int guard) {
	}

	public static void updateFocusHeight(int guard) {
	}

	public static void updateFocusY(int guard) {
	}

	public static void refresh(int guard) {
	}

	/**
	 * The parameter named client obscures the class name inside this body: a simple name such as
	 * client.cycle would resolve to the Client parameter, not to this class's static field.
	 */
	public static void handleClick(Client client, int x, int y, int guard) {
	}

	public static void prepareScript(Script script) {
	}

	/**
	 * Returns false for every opcode, including negative ones.
	 */
	public static boolean isOpcodeSkipped(int opcode) {
		return false;
	}

	public static void onIntVarSet(int value) {
	}

	public static void onLongVarSet(int value) {
	}

	/**
	 * Returns 0 for any array, even null, because the argument is never read.
	 */
	public static int selectArrayIndex(DataArray array, int guard) {
		return 0;
	}

	/**
	 * Does not touch loginState or loginTimer; those fields keep whatever value they already had.
	 */
	public static void setLoginStatus(int guard) {
	}

	/**
	 * Leaves the ids list unchanged and reads none of its elements, so an empty list or a null one
	 * makes no difference here.
	 */
	public static void addEntries(ArrayList<Integer> ids, int centre_offset_x, int centre_offset_y, int x, int y, short guard) {
	}

	public static void applyLoadedState(GameLoader finished) {
	}

	public static void onLoaderFinished(GameLoader finished) {
	}

	public static void beginPacket(PacketWriter buffer) {
	}

	public static void endPacket(PacketWriter buffer) {
	}

	/**
	 * Returns null for any combination of status, ids, coordinates, option and target.
	 */
	public static ArrayMenuEntry findMenuEntry(MenuEntry status, int menuId, int menuX, int menuY, int x, int itemId, int worldViewId, String option, String target) {
		return null;
	}

	/**
	 * Does not update any field, so the value of k is discarded.
	 */
	public static void onVarpChanged(int k) {
	}

	public static void applyPollState(int guard) {
	}

	public void release() {
	}

	/**
	 * The parameter's type is this class, and its name obscures the class name inside the body in
	 * the same way as in handleClick.
	 */
	public void applyClientState(client client, byte guard) {
	}

	public static void notifyChanged(int offset) {
	}

	public static void recordLoginResponse(int code) {
	}

	/**
	 * Does not assign viewportWidth or viewportHeight, so those fields keep their earlier values
	 * after this call.
	 */
	public static void resizeViewport(int width, int height) {
	}

	/**
	 * Returns false for every set of coordinates, including an inverted rectangle where minX is
	 * greater than maxX.
	 */
	public static boolean polygonIntersectsRect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY, short guard) {
		return false;
	}

	/**
	 * Leaves resizableMode and displayModeTimer unchanged.
	 */
	public static void updateDisplayMode(int guard) {
	}

	public static void bt(Throwable throwable) {
	}

	public static void refreshState() {
	}

	public static void renderLayers(Font2 font, Font2 font_bold, Font2 font_small) {
	}

	/**
	 * Returns false for any input, in the same way as polygonIntersectsRect.
	 */
	public static boolean quadIntersectsRect(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4, int minX, int minY, int maxX, int maxY, short guard) {
		return false;
	}

	public static void onGroundItemsChanged(Entry entry, int level, int x, int y) {
	}

	public static void setInput(int guard) {
	}

	public static void finishReset() {
	}

	public static void onLoadTitleScreenStart(Archive mainArchive, Archive spriteArchive, ObjectDefinition definition, boolean reset, int mode) {
	}

	public static void onLoadTitleScreenEnd(Archive mainArchive, Archive spriteArchive, ObjectDefinition definition, boolean reset, int mode) {
	}

	public static void clearLoginFields(int guard) {
	}

	public static void updateTitleState(int guard) {
	}

	/**
	 * Returns null without reading from or writing to the stream.
	 */
	public static Object writePreferences(Buffer2 stream) {
		return null;
	}

	/**
	 * An instance field, unlike the statics above, so each client object has its own; it is null
	 * until set.
	 */
	public java.util.concurrent.Executor executor;

	/**
	 * Reads TileFlags2.setting on each call, so it returns the latest value assigned there rather
	 * than one captured earlier. If that field is unassigned, the result is null.
	 */
	public Setting getPreferences() {
		return TileFlags2.setting;
	}

	public static void fx(CacheLoader loader, int x, int y) {
	}

	public static void onMouseEvent(int guard) {
	}

	public static void prepareSync(Entry entry, boolean msg, PacketBuffer buffer, int source) {
	}

	public static void fallbackSync(Entry entry, boolean msg, PacketBuffer buffer, int source) {
	}

	public static void reportError(String text, Object target) {
	}

	public static void beginMapLoad(GameLoader loader) {
	}

	/**
	 * Returns null; no field in this class is read.
	 */
	public static Object getSessionKey() {
		return null;
	}

	/**
	 * Returns false on every call.
	 */
	public static boolean isMouseWheelBlocked() {
		return false;
	}

	/**
	 * Returns false on every call.
	 */
	public static boolean isSkipLayout() {
		return false;
	}

	public static void resetView() {
	}

	public static void lb(LoadStep step, IsaacRandom random) {
	}

	public static void onUsernameChanged(int guard) {
	}

	public static void prepareRegion(Entry entry, Buffer2 buffer) {
	}

	public static void finishRegion(Entry entry, Buffer2 buffer) {
	}

	public static void onGameStateChanged(int guard) {
	}

	/**
	 * Overloads refreshState(); a call with no arguments and a call with one int argument reach
	 * different bodies, both of them empty.
	 */
	public static void refreshState(int guard) {
	}

	public void isDraggingWidget() {
	}

	public static void finishLoader(GameLoader gameloader) {
	}

	public static void refreshLoginFields(int guard) {
	}

	/**
	 * Returns 0L whatever the plane, coordinates, value, cacheable flag or ids.
	 */
	public static long calculateTag(int plane, int x, int y, int value, boolean cacheable, int objectId, int id) {
		return 0L;
	}

	public static void addAmbientSound(GameLoader loader, int plane, int x, int y, ObjDef def, int rotation) {
	}

	/**
	 * Returns null for any input, and the heights array is never read.
	 */
	public static ModelBase createObjectModel(Object area, SceneCamera scene, ObjDef def, int[][] heights, int type, int rotation, int modelType, int modelRotation, int plane, int x, int y, int centerX, int height, int centerY) {
		return null;
	}

	/**
	 * clearSlot and initSlot do not touch slotEntries, slotActive or slotStates, and they do no
	 * check on i, so an out-of-range index throws nothing here.
	 */
	public static void clearSlot(int i) {
	}

	/**
	 * Leaves openInterfaces and containersReset unchanged.
	 */
	public static void resetInterfaces(int guard) {
	}

	/**
	 * Leaves the overlays array unchanged.
	 */
	public static void resetOverlays(int guard) {
	}

	public static void initSlot(int i) {
	}

	public static void beforeWorkerStart(int guard) {
	}

	public static void onMinimapClick(int tileX, int tileY, int offsetX, int offsetY) {
	}

	/**
	 * Returns 0 for every float, including NaN and the two infinities.
	 */
	public static int radiansToUnits(float value) {
		return 0;
	}

	/**
	 * Does not write compassTarget or compassTicks.
	 */
	public static void setCompassDirection(int direction) {
	}

	/**
	 * These instance getters return null or 0 whatever guard holds; they read neither currentWorld
	 * nor loginState.
	 */
	public LookupKey getLookupKey(byte guard) {
		return null;
	}

	public int getLoginStateId(byte guard) {
		return 0;
	}

	public int getCurrentWorld(byte guard) {
		return 0;
	}

	public DisplayName getLocalPlayerName(byte guard) {
		return null;
	}

	/**
	 * An instance field that defaults to false for each object and is separate from every static
	 * field here.
	 */
	public boolean connectionTarget;

	/**
	 * Overloads the static refresh(int). A call with a byte argument selects this instance method
	 * because it is more specific, so such a call made through the class name fails to compile. A
	 * call with an int argument reaches the static one.
	 */
	public void refresh(byte guard) {
	}

	/**
	 * Does not change viewportWidth, viewportHeight or any other field.
	 */
	public void resizeCanvas(int width, int height, byte guard) {
	}

	public void setZBufferEnabled(boolean enabled, int guard) {
	}

	/**
	 * Does not write the static ready field even though the parameter shares its name; inside this
	 * body, ready refers to the parameter.
	 */
	public void setReady(boolean ready, int guard) {
	}

	/**
	 * Returns false for every index and value.
	 */
	public boolean accepts(int index, int value, int guard) {
		return false;
	}

	/**
	 * Reads FrameState.current at call time, so successive calls can return different lists if
	 * that field is reassigned.
	 */
	public SpriteList getSpriteList() {
		return FrameState.current;
	}
}
