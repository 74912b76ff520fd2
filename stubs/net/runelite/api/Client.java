// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api;

import java.awt.Canvas;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.api.worldmap.WorldMap;

/**
 * The game client as the project's code sees it.
 */
public interface Client
{
	GameState getGameState();

	Player getLocalPlayer();

	List<Player> getPlayers();

	List<NPC> getNpcs();

	ItemContainer getItemContainer(InventoryID inventory);

	ItemContainer getItemContainer(int id);

	int getVarbitValue(int varbit);

	int getVarpValue(int varp);

	int getSkillExperience(Skill skill);

	int getTotalLevel();

	int getEnergy();

	boolean isPrayerActive(Prayer prayer);

	int getTickCount();

	int getPlane();

	Scene getScene();

	WorldView getTopLevelWorldView();

	boolean isInInstancedRegion();

	LocalPoint getLocalDestinationLocation();

	int getWorld();

	EnumSet<WorldType> getWorldType();

	long getAccountHash();

	World createWorld();

	void changeWorld(World world);

	void hopToWorld(World world);

	void openWorldHopper();

	NameableContainer<Friend> getFriendContainer();

	GrandExchangeOffer[] getGrandExchangeOffers();

	Widget getWidget(int packedId);

	Widget getWidget(int groupId, int childId);

	Widget getWidget(WidgetInfo widgetInfo);

	Menu getMenu();

	MenuEntry[] getMenuEntries();

	MenuEntry createMenuEntry(int index);

	boolean isMenuOpen();

	Point getMouseCanvasPosition();

	int getCanvasWidth();

	int getCanvasHeight();

	Preferences getPreferences();

	void playSoundEffect(int id, int volume);

	ItemComposition getItemDefinition(int id);

	ObjectComposition getObjectDefinition(int id);

	EnumComposition getEnum(int id);

	StructComposition getStructComposition(int id);

	IndexDataBase getIndex(int id);

	TextureProvider getTextureProvider();

	Map<Integer, SpritePixels> getSpriteOverrides();

	void runScript(Object... args);

	int[] getIntStack();

	int getBoostedSkillLevel(Skill skill);

	int getRealSkillLevel(Skill skill);

	double getCameraFpX();

	double getCameraFpY();

	double getCameraFpZ();

	double getCameraFpPitch();

	double getCameraFpYaw();

	int getCameraX();

	int getCameraZ();

	int getScale();

	int getViewportXOffset();

	int getViewportYOffset();

	int getViewportWidth();

	int getViewportHeight();

	Canvas getCanvas();

	CollisionData[] getCollisionMaps();

	DrawCallbacks getDrawCallbacks();

	void setDrawCallbacks(DrawCallbacks drawCallbacks);

	int getExpandedMapLoading();

	Object[] getObjectStack();

	int getObjectStackSize();

	int getSkyboxColor();

	void setSkyboxColor(int skyboxColor);

	int getVarcIntValue(int varc);

	void setVarcIntValue(int varc, int value);

	int getWeight();

	WorldView getWorldView(int id);

	boolean isClientThread();

	void playSoundEffect(int id);

	MessageNode addChatMessage(ChatMessageType type, String name, String message, String sender);

	Map<Integer, ChatLineBuffer> getChatLineMap();

	void refreshChat();

	SpritePixels createSpritePixels(int[] pixels, int width, int height);

	Callbacks getCallbacks();

	WorldMap getWorldMap();

	int getOculusOrbState();

	void setMenuEntries(MenuEntry[] entries);

	HashTable<ItemContainer> getItemContainers();

	int[] getSkillExperiences();

	int[] getRealSkillLevels();

	int[] getBoostedSkillLevels();

	boolean isGpu();

	Widget getDraggedWidget();

	World[] getWorldList();
}
