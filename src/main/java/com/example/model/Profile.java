/*
 * Holds one user profile: its identity, trigger conditions and item, object, tile and notification
 * settings, and decides whether the logged-in client currently meets its triggers. matches runs
 * the checks in a fixed order (bank open state, active bank tag, region, coordinate box,
 * inventory, equipment) and returns false at the first one that fails. A blank condition field
 * skips its check. containsAllItems serves both item checks.
 */
package com.example.model;

import java.util.UUID;

import lombok.Data;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.banktags.BankTagsService;

@Data
public class Profile {

    /**
     * Each constructor assigns a fresh random UUID string, so two profiles with identical settings
     * still differ by id.
     */
    private String id;
    private String name;
    private boolean enabled = true;
    private String folderId = "";

    // --- Bibliothek & Icon ---
    private String iconItem = "";
    private int iconItemId = -1;

    // --- Trigger Optionen ---
    private boolean requireBankOpen = false;
    private boolean requireBankClosed = false;
    private String bankTag = "";
    /**
     * Parsed by matches as a comma-separated list of region numbers; any one equal to the player's
     * region passes, and non-numeric entries are skipped.
     */
    private String regionId = "";
    /**
     * matches requires x and y; a missing plane defaults to the player's own plane and a missing
     * radius to 10.
     */
    private String coordinates = ""; // z.B. "3200, 3200, 0, 10"
    /**
     * Comma-separated entries, each an item id or a name fragment; every entry must be present for
     * the check to pass.
     */
    private String requiredInventory = "";
    private String requiredEquipment = "";

    // --- Item Darstellung ---
    private boolean enableItemHighlight = true;
    private String highlightItems = "";
    private boolean highlightInBank = true;
    private boolean highlightInInventory = true;
    private String highlightColor = "#FF9800";
    private int borderThickness = 2;
    private int fillOpacity = 0;
    private boolean showTextLabel = false;
    private String customTextLabel = "";

    // --- Objekt / NPC Darstellung ---
    private boolean enableObjectHighlight = false;
    private String highlightObjects = "";
    private String objectHighlightColor = "#00E5FF";
    private boolean showObjectText = true;
    private String objectCustomText = "Bank";

    // --- Tile Highlighting ---
    private boolean enableTileHighlight = false;
    private String highlightTiles = "";
    private String tileHighlightColor = "#2ECC71";
    private int tileFillOpacity = 40;
    private boolean showTileLabel = true;
    private String customTileLabel = "Hier stehen";
    private boolean renderPathLine = false;

    // --- Benachrichtigungen ---
    private boolean notifyOnActivation = true;
    private String activationMessage = "Profil '{name}' wurde automatisch aktiviert!";
    private boolean screenFlash = false;
    private String flashColor = "#FF9800";
    private boolean playSound = false;
    private int soundId = 3925;

    public Profile() {
        this.id = UUID.randomUUID().toString();
        this.name = "Neues Profil";
    }

    public Profile(String name) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
    }

    public Profile(String name, String iconItem) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.iconItem = iconItem;
    }

    /**
     * Prüft, ob die aktuell im Client geladenen Daten alle Bedingungen erfüllen.
     */
    public boolean matches(Client client, ItemManager itemManager, BankTagsService bankTagsService) {
        // These cases return false before any widget or container is read.
        if (!enabled || client == null || client.getGameState() != GameState.LOGGED_IN) return false;

        try {
            // 1. Bank Status
            Widget bankWidget = client.getWidget(786433);
            // The bank counts as open only when this widget exists and is not hidden.
            boolean isBankOpen = bankWidget != null && !bankWidget.isSelfHidden();
            if (requireBankOpen && !isBankOpen) return false;
            if (requireBankClosed && isBankOpen) return false;

            // 2. RuneLite Bank Tag (Aktiv)
            if (bankTag != null && !bankTag.trim().isEmpty()) {
                // A tag condition can only pass while the bank is open.
                if (!isBankOpen) return false;
                String currentTag = "";
                if (bankTagsService != null) {
                    try {
                        // Any error from the service is swallowed, and the code falls back to the
                        // bank title widget's text.
                        currentTag = bankTagsService.getActiveTag();
                    } catch (Throwable ignored) { }
                }
                if (currentTag == null || currentTag.isEmpty()) {
                    Widget titleWidget = client.getWidget(786435);
                    if (titleWidget != null && !titleWidget.isSelfHidden() && titleWidget.getText() != null) {
                        currentTag = titleWidget.getText();
                    }
                }
                if (currentTag == null || currentTag.isEmpty()) return false;
                // The match ignores case and accepts a substring, so a tag of "Barrows" passes
                // when the active tag is "barrows gear".
                if (!currentTag.toLowerCase().contains(bankTag.trim().toLowerCase())) return false;
            }

            // 3. Region ID Check
            if (regionId != null && !regionId.trim().isEmpty()) {
                if (client.getLocalPlayer() == null || client.getLocalPlayer().getWorldLocation() == null) return false;
                int currentRegion = client.getLocalPlayer().getWorldLocation().getRegionID();
                boolean regionMatch = false;
                for (String r : regionId.split(",")) {
                    try {
                        // For "12850, abc" and player region 12850, the first entry matches and
                        // the loop stops; "abc" would only be skipped.
                        if (Integer.parseInt(r.trim()) == currentRegion) { regionMatch = true; break; }
                    } catch (NumberFormatException ignored) {}
                }
                if (!regionMatch) return false;
            }

            // 4. Absolut Koordinaten Check
            if (coordinates != null && !coordinates.trim().isEmpty()) {
                if (client.getLocalPlayer() == null || client.getLocalPlayer().getWorldLocation() == null) return false;
                WorldPoint playerLoc = client.getLocalPlayer().getWorldLocation();
                String[] parts = coordinates.split(",");
                // With fewer than two comma parts the coordinate condition is not applied.
                if (parts.length >= 2) {
                    try {
                        int targetX = Integer.parseInt(parts[0].trim());
                        int targetY = Integer.parseInt(parts[1].trim());
                        int targetPlane = parts.length >= 3 ? Integer.parseInt(parts[2].trim()) : playerLoc.getPlane();
                        int radius = parts.length >= 4 ? Integer.parseInt(parts[3].trim()) : 10;
                        if (playerLoc.getPlane() != targetPlane) return false;
                        // The area is a square, not a circle: for target 3200,3200 with radius 10,
                        // a player at 3205,3190 passes (dx 5, dy 10), but one at 3211,3200 fails.
                        if (Math.abs(playerLoc.getX() - targetX) > radius || Math.abs(playerLoc.getY() - targetY) > radius) return false;
                    } catch (NumberFormatException ignored) {}
                }
            }

            // 5. Inventar Check
            if (requiredInventory != null && !requiredInventory.trim().isEmpty()) {
                ItemContainer inv = client.getItemContainer(InventoryID.INVENTORY);
                // A container that cannot be read counts as a failed condition.
                if (inv == null || !containsAllItems(inv, requiredInventory, itemManager)) return false;
            }

            // 6. Equipment Check
            if (requiredEquipment != null && !requiredEquipment.trim().isEmpty()) {
                ItemContainer equip = client.getItemContainer(InventoryID.EQUIPMENT);
                if (equip == null || !containsAllItems(equip, requiredEquipment, itemManager)) return false;
            }

            return true;
        } catch (Throwable t) {
            // Any exception raised while checking makes the profile not match.
            return false;
        }
    }

    /**
     * Checks each comma-separated entry of filterList against the container's items. An entry
     * matches an item when it equals the item id as text or is a substring of the lower-cased item
     * name. One item may satisfy several entries, and quantities are ignored.
     */
    private boolean containsAllItems(ItemContainer container, String filterList, ItemManager itemManager) {
        if (container == null) return false;
        Item[] items = container.getItems();
        // An empty container fails at once, even before the entries are looked at.
        if (items == null || items.length == 0) return false;
        String[] needed = filterList.split(",");
        for (String need : needed) {
            String query = need.trim().toLowerCase();
            // Blank entries, such as those from ",," or a trailing comma, are ignored.
            if (query.isEmpty()) continue;
            boolean found = false;
            for (Item item : items) {
                // Slots with null items or ids of zero or below are skipped.
                if (item != null && item.getId() > 0) {
                    // The comparison is plain text, so "385" matches id 385 but "0385" does not.
                    if (String.valueOf(item.getId()).equals(query)) { found = true; break; }
                    if (itemManager != null) {
                        try {
                            ItemComposition def = itemManager.getItemComposition(item.getId());
                            if (def != null && def.getName() != null && def.getName().toLowerCase().contains(query)) {
                                found = true; break;
                            }
                        } catch (Throwable ignored) {}
                    }
                }
            }
            // A single entry with no matching item makes the whole check fail.
            if (!found) return false;
        }
        return true;
    }
}
