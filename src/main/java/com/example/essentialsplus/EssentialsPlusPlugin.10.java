package com.example.essentialsplus;
import com.example.essentialsplus.data.AccountData;
import com.example.essentialsplus.data.GeLimitInfo;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.events.ScriptCallbackEvent;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
    name = "Essentials Plus",
    description =
        "Modern plugin suite and overview for wealth, net worth, bank, GE limits, and more",
    tags = {
      "essentials",
      "plus",
      "wiki",
      "wealth",
      "net worth",
      "bank",
      "gp",
      "graph",
      "coffer",
      "value",
      "history",
      "analysis"
    })
public class EssentialsPlusPlugin extends Plugin {
  private static final Logger log = LoggerFactory.getLogger(EssentialsPlusPlugin.class);
  @Inject private Client client;
  @Inject private ClientThread clientThread;
  @Inject private ItemManager itemManager;
  @Inject private EssentialsPlusConfig config;

  @Inject private WealthStore store;

  @Inject private Gson gson;

  @Inject private ConfigManager configManager;
  private volatile String activeKey;

  private final Map<Widget, BankWidgetState> bankItemOriginalStates = new IdentityHashMap<>();
  private boolean bankItemsHidden;
  private boolean bankMaskDirty;
  private Set<Integer> bankLayoutItemIds;
  private int bankScrollYBeforeMask = -1;
  private int bankScrollHeightBeforeMask = -1;
  private int bankScrollVarcBeforeMask = -1;

  private static final class BankWidgetState {
    private final boolean hidden;
    private final int x;
    private final int y;

    private BankWidgetState(boolean hidden, int x, int y) {
      this.hidden = hidden;
      this.x = x;
      this.y = y;
    }
  }

  private static final class SavedEquipmentLayout {
    private final int[] equipment;
    private final int[] inventory;

    private SavedEquipmentLayout(int[] equipment, int[] inventory) {
      this.equipment = equipment;
      this.inventory = inventory;
    }
  }

  private static final class SavedEquipmentLayouts {
    private Map<String, SavedEquipmentLayout> profiles = new LinkedHashMap<>();
  }

  public void saveEquipmentAndInventory(String name, Consumer<String> onSaved) {
    String normalized = normalizeEquipmentLayoutName(name);
    if (normalized.isEmpty()) {
      showLayoutStatus(onSaved, "Enter a layout name.");
      return;
    }
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String existingName = findSavedEquipmentLayoutName(layouts, normalized);
          // Matching is case-insensitive, so saving under an existing name with different case
          // overwrites that entry and keeps its stored spelling.
          String storedName = existingName == null ? normalized : existingName;
          SavedEquipmentLayout layout =
              new SavedEquipmentLayout(
                  itemIds(client.getItemContainer(94)),
                  itemIds(client.getItemContainer(93)));
          layouts.put(storedName, layout);
          storeSavedEquipmentLayouts(layouts);
          int saved = countItemIds(layout.equipment) + countItemIds(layout.inventory);
          showLayoutStatus(
              onSaved,
              "Saved '" + storedName + "' (" + saved + " equipment and inventory slots).");
        });
  }

  public void showSavedEquipmentLayout(String name, Consumer<String> onShown) {
    clientThread.invokeLater(
        () -> {
          if (!isBankInterfaceVisible()) {
            showLayoutStatus(onShown, "Open your bank first.");
            return;
          }
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String savedName = findSavedEquipmentLayoutName(layouts, name);
          SavedEquipmentLayout layout = savedName == null ? null : layouts.get(savedName);
          if (layout == null) {
            showLayoutStatus(onShown, "Select a saved layout first.");
            return;
          }

          bankLayoutItemIds = new HashSet<>();
          addItemIds(bankLayoutItemIds, layout.equipment);
          addItemIds(bankLayoutItemIds, layout.inventory);
          bankItemsHidden = true;
          int shown = applyBankItemMask();
          showLayoutStatus(
              onShown, "Showing '" + savedName + "' (" + shown + " matching bank slots).");
        });
  }

  public void renameSavedEquipmentLayout(String oldName, String newName, Consumer<String> onRenamed) {
    String normalized = normalizeEquipmentLayoutName(newName);
    if (normalized.isEmpty()) {
      showLayoutStatus(onRenamed, "Enter a layout name.");
      return;
    }
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String existingName = findSavedEquipmentLayoutName(layouts, oldName);
          if (existingName == null) {
            showLayoutStatus(onRenamed, "Saved layout no longer exists.");
            return;
          }
          String conflict = findSavedEquipmentLayoutName(layouts, normalized);
          // The rename is refused only when the new name belongs to a different layout; a
          // case-only change on the same layout passes this check.
          if (conflict != null && !conflict.equals(existingName)) {
            showLayoutStatus(onRenamed, "Another layout already uses that name.");
            return;
          }
          // Exact equality is used here, so a case-only rename still goes ahead.
          if (existingName.equals(normalized)) {
            showLayoutStatus(onRenamed, "Layout name unchanged.");
            return;
          }

          // The map is rebuilt rather than remove-and-put, so the renamed layout keeps its place
          // in the order.
          Map<String, SavedEquipmentLayout> renamed = new LinkedHashMap<>();
          for (Map.Entry<String, SavedEquipmentLayout> entry : layouts.entrySet()) {
            renamed.put(entry.getKey().equals(existingName) ? normalized : entry.getKey(), entry.getValue());
          }
          storeSavedEquipmentLayouts(renamed);
          showLayoutStatus(onRenamed, "Renamed '" + existingName + "' to '" + normalized + "'.");
        });
  }

  public void deleteSavedEquipmentLayout(String name, Consumer<String> onDeleted) {
    clientThread.invokeLater(
        () -> {
          Map<String, SavedEquipmentLayout> layouts = loadSavedEquipmentLayouts();
          String savedName = findSavedEquipmentLayoutName(layouts, name);
          if (savedName == null) {
            showLayoutStatus(onDeleted, "Saved layout no longer exists.");
            return;
          }
          layouts.remove(savedName);
          storeSavedEquipmentLayouts(layouts);
          showLayoutStatus(onDeleted, "Deleted '" + savedName + "'.");
        });
  }

  private Map<String, SavedEquipmentLayout> loadSavedEquipmentLayouts() {
    String raw =
        configManager.getRSProfileConfiguration("essentialsplus", "equipmentLayouts");
    // The newer key takes precedence; the single-layout key is read only while the newer one is
    // empty, and it is not written back here.
    if (raw == null || raw.isEmpty()) {
      // Fall back to the older single-layout key and expose it as "Default"
      String legacy =
          configManager.getRSProfileConfiguration("essentialsplus", "equipmentLayout");
      if (legacy != null && !legacy.isEmpty()) {
        try {
          SavedEquipmentLayout layout = gson.fromJson(legacy, SavedEquipmentLayout.class);
          if (layout != null) {
            Map<String, SavedEquipmentLayout> layouts = new LinkedHashMap<>();
            layouts.put("Default", layout);
            return layouts;
          }
        } catch (RuntimeException e) {
          log.warn("Unable to migrate the saved equipment layout", e);
        }
      }
      return new LinkedHashMap<>();
    }
    try {
      SavedEquipmentLayouts saved = gson.fromJson(raw, SavedEquipmentLayouts.class);
      Map<String, SavedEquipmentLayout> layouts = new LinkedHashMap<>();
      if (saved != null && saved.profiles != null) {
        for (Map.Entry<String, SavedEquipmentLayout> entry : saved.profiles.entrySet()) {
          // Names are trimmed on load and blank names or null layouts are dropped. Two keys that
          // trim to the same name collapse into one, with the later entry winning.
          String name = normalizeEquipmentLayoutName(entry.getKey());
          if (!name.isEmpty() && entry.getValue() != null) {
            layouts.put(name, entry.getValue());
          }
        }
      }
      return layouts;
    } catch (RuntimeException e) {
      log.warn("Unable to read saved equipment layouts", e);
      return new LinkedHashMap<>();
    }
  }

  private void storeSavedEquipmentLayouts(Map<String, SavedEquipmentLayout> layouts) {
    SavedEquipmentLayouts saved = new SavedEquipmentLayouts();
    saved.profiles = new LinkedHashMap<>(layouts);
    configManager.setRSProfileConfiguration(
        "essentialsplus", "equipmentLayouts", gson.toJson(saved));
  }

  private static String normalizeEquipmentLayoutName(String name) {
    return name == null ? "" : name.trim();
  }

  private static String findSavedEquipmentLayoutName(
      Map<String, SavedEquipmentLayout> layouts, String name) {
    String normalized = normalizeEquipmentLayoutName(name);
    for (String savedName : layouts.keySet()) {
      if (savedName.equalsIgnoreCase(normalized)) {
        return savedName;
      }
    }
    return null;
  }

  private static void showLayoutStatus(Consumer<String> onShown, String message) {
    if (onShown != null) {
      // Status callbacks run on the Swing thread because callers invoke them from the client
      // thread.
      SwingUtilities.invokeLater(() -> onShown.accept(message));
    }
  }

  public void restoreBankItems() {
    clientThread.invokeLater(this::restoreBankItemsNow);
  }

  // Clears the mask flags, then puts every remembered widget back at its original position and
  // hidden state, and restores the scroll values taken before the first mask. The remembered map
  // is emptied so the next mask records fresh states.
  private void restoreBankItemsNow() {
    bankItemsHidden = false;
    bankMaskDirty = false;
    bankLayoutItemIds = null;

    for (Map.Entry<Widget, BankWidgetState> entry : bankItemOriginalStates.entrySet()) {
      Widget widget = entry.getKey();
      BankWidgetState state = entry.getValue();
      // Position is restored and revalidated before the hidden flag is set back.
      widget.setOriginalX(state.x).setOriginalY(state.y);
      widget.revalidate();
      widget.setHidden(state.hidden);
    }
    bankItemOriginalStates.clear();
    if (bankScrollYBeforeMask >= 0
        || bankScrollHeightBeforeMask >= 0
        || bankScrollVarcBeforeMask >= 0) {
      Widget itemContainer = client.getWidget(786444);
      if (itemContainer != null) {
        if (bankScrollHeightBeforeMask >= 0) {
          itemContainer.setScrollHeight(bankScrollHeightBeforeMask);
        }
        if (bankScrollYBeforeMask >= 0) {
          itemContainer.setScrollY(bankScrollYBeforeMask);
        }
        itemContainer.revalidateScroll();
      }
      if (bankScrollVarcBeforeMask >= 0) {
        client.setVarcIntValue(51, bankScrollVarcBeforeMask);
      }
      // All three saved values are set back to -1 so the next mask captures fresh ones.
      bankScrollYBeforeMask = -1;
      bankScrollHeightBeforeMask = -1;
      bankScrollVarcBeforeMask = -1;
    }
  }

  private boolean isBankInterfaceVisible() {
    Widget bank = client.getWidget(786433);
    Widget items = client.getWidget(786444);
    return (bank != null && !bank.isHidden())
        || (items != null && !items.isHidden())
        || isWidgetOpen(12)
        || isWidgetOpen(15);
  }

  // Hides every bank slot whose item is not in bankLayoutItemIds and packs the matches into a grid
  // from the top. Each widget's prior state is recorded first so restoreBankItemsNow can undo it.
  // Returns the number of slots left visible.
  private int applyBankItemMask() {
    maskBankWidget(client.getWidget(786442));
    maskBankWidget(client.getWidget(786445));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_SEARCH_BUTTON_BACKGROUND));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_TOP));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_BAR));
    maskBankWidget(client.getWidget(WidgetInfo.BANK_ITEM_COUNT_BOTTOM));

    Widget container = client.getWidget(786444);
    ItemContainer bankContainer = client.getItemContainer(95);
    // Marked dirty instead of failing, so the mask can be applied again once the bank widgets and
    // the item container exist.
    if (container == null || bankContainer == null) {
      bankMaskDirty = true;
      return 0;
    }
    bankMaskDirty = false;

    // Pre-mask scroll values are captured only while still -1, so repeated masking keeps the
    // values from before the first mask and restoreBankItemsNow returns to them.
    if (bankScrollYBeforeMask < 0) {
      bankScrollYBeforeMask = container.getScrollY();
    }
    if (bankScrollHeightBeforeMask < 0) {
      bankScrollHeightBeforeMask = container.getScrollHeight();
    }
    if (bankScrollVarcBeforeMask < 0) {
      bankScrollVarcBeforeMask = client.getVarcIntValue(51);
    }
    // Scroll is reset before compacting, so the matching items start at the top of the view.
    container.setScrollY(0);
    client.setVarcIntValue(51, 0);
    Widget scrollContainer = client.getWidget(786441);
    maskBankDividers(scrollContainer, container);
    Widget[] children = container.getChildren();
    Item[] bankItems = bankContainer.getItems();
    // Without children or bank items nothing can be matched; the scroll range is still shrunk and
    // the mask is flagged dirty so a later pass can apply it.
    if (children == null || bankItems == null) {
      removeBankScrollRange(container, 0);
      bankMaskDirty = true;
      return 0;
    }

    int shown = 0;
    List<Widget> matchingWidgets = new ArrayList<>();
    for (int i = 0; i < children.length; i++) {
      Widget child = children[i];
      if (child == null) {
        continue;
      }
      // Bank item slots come first in the container's children; the first child shorter than 32
      // pixels marks where they end, so the loop stops there rather than treating later widgets as
      // items.
      if (child.getOriginalHeight() < 32) {
        break;
      }
      rememberBankWidget(child);
      // Child index i is taken to match bank item slot i; children beyond the item array count as
      // empty and are hidden.
      Item bankItem = i < bankItems.length ? bankItems[i] : null;
      int itemId = bankItem == null ? -1 : bankItem.getId();
      // Both the raw and the canonical id are tested, because addItemIds stored both forms for
      // every saved slot.
      int canonicalId = itemId > 0 ? itemManager.canonicalize(itemId) : -1;
      boolean keep =
          bankLayoutItemIds != null
              && itemId > 0
              && (bankLayoutItemIds.contains(itemId)
                  || bankLayoutItemIds.contains(canonicalId));

      child.setHidden(!keep);
      if (keep) {
        shown++;
        matchingWidgets.add(child);
      } else {
        // Hidden slots are parked at layout index 0 so their old positions do not stretch the
        // scrollable area.
        setBankItemPosition(child, 0);
      }
    }
    if (!matchingWidgets.isEmpty()) {
      compactBankItems(matchingWidgets);
    }
    removeBankScrollRange(container, matchingWidgets.size());
    return shown;
  }

  private void removeBankScrollRange(Widget itemContainer, int visibleItems) {
    if (itemContainer == null) {
      return;
    }
    // 8 items per row, 36 pixels per row
    int rows = (visibleItems + 8 - 1) / 8;
    int compactHeight = rows * 36;
    int viewportHeight = itemContainer.getHeight();
    // The scroll height never drops below the viewport height; zero visible items give exactly the
    // viewport height.
    int scrollHeight = Math.max(viewportHeight, compactHeight);
    if (scrollHeight > 0) {
      itemContainer.setScrollHeight(scrollHeight);
    }
    itemContainer.setScrollY(0);
    client.setVarcIntValue(51, 0);
    itemContainer.revalidateScroll();
  }

  private void compactBankItems(List<Widget> matchingWidgets) {
    for (int i = 0; i < matchingWidgets.size(); i++) {
      setBankItemPosition(matchingWidgets.get(i), i);
    }
  }

  private void setBankItemPosition(Widget widget, int layoutIndex) {
    // Grid cell for a layout index: 8 columns 48 pixels apart starting at x 51, rows 36 pixels
    // apart. Index 10 gives x = 51 + 2*48 = 147 and y = 1*36 = 36.
    int x = 51 + (layoutIndex % 8) * 48;
    int y = (layoutIndex / 8) * 36;
    // The widget is revalidated only when its position actually changes.
    if (widget.getOriginalX() != x || widget.getOriginalY() != y) {
      widget.setOriginalX(x).setOriginalY(y);
      widget.revalidate();
    }
  }

  private void maskBankDividers(Widget firstRoot, Widget secondRoot) {
    Widget itemContainer = client.getWidget(786444);
    int itemAreaWidth =
        itemContainer == null
            ? 0
            : Math.max(itemContainer.getWidth(), itemContainer.getOriginalWidth());
    // An identity set guards against visiting the same widget twice when the two roots share a
    // subtree.
    Set<Widget> visited = Collections.newSetFromMap(new IdentityHashMap<>());
    maskBankDividers(firstRoot, itemAreaWidth, visited);
    maskBankDividers(secondRoot, itemAreaWidth, visited);
  }

  private void maskBankDividers(Widget root, int itemAreaWidth, Set<Widget> visited) {
    // A widget already visited, or a null root, is skipped, so each subtree is walked at most
    // once.
    if (root == null || !visited.add(root)) {
      return;
    }
    Widget[] children = root.getChildren();
    if (children == null) {
      return;
    }
    for (Widget child : children) {
      if (child == null) {
        continue;
      }
      // Widget type 9 is a line; type 3 counts when it is a thin bar spanning the item area
      boolean horizontalDivider =
          child.getType() == 9
              || (child.getType() == 3
                  && child.getHeight() <= 2
                  && itemAreaWidth > 0
                  && child.getWidth() >= itemAreaWidth / 2);
      if (horizontalDivider) {
        maskBankWidget(child);
      } else {
        // Only widgets that are not dividers are searched further; a hidden divider's children are
        // left alone.
        maskBankDividers(child, itemAreaWidth, visited);
      }
    }
  }

  private void maskBankWidget(Widget widget) {
    if (widget == null) {
      return;
    }
    rememberBankWidget(widget);
    widget.setHidden(true);
  }

  private BankWidgetState rememberBankWidget(Widget widget) {
    // Only the first state seen for each widget is kept, so masking the same widget again cannot
    // overwrite its original hidden flag and position with masked values.
    return bankItemOriginalStates.computeIfAbsent(
        widget, w -> new BankWidgetState(w.isSelfHidden(), w.getOriginalX(), w.getOriginalY()));
  }

  private static int[] itemIds(ItemContainer container) {
    if (container == null || container.getItems() == null) {
      return new int[0];
    }
    Item[] items = container.getItems();
    // Slots keep their index: empty or id <= 0 slots become -1 rather than being dropped, so the
    // arrays line up with the container slots.
    int[] ids = new int[items.length];
    Arrays.fill(ids, -1);
    for (int i = 0; i < items.length; ++i) {
      Item item = items[i];
      if (item != null && item.getId() > 0) {
        ids[i] = item.getId();
      }
    }
    return ids;
  }

  private void addItemIds(Set<Integer> ids, int[] slots) {
    if (slots == null) {
      return;
    }
    for (int id : slots) {
      if (id <= 0) {
        continue;
      }
      ids.add(id);
      // The canonical id is stored as well, so noted or variant forms in the bank still match.
      ids.add(itemManager.canonicalize(id));
    }
  }

  private static int countItemIds(int[] slots) {
    int count = 0;
    for (int id : slots) {
      if (id > 0) {
        ++count;
      }
    }
    return count;
  }

  @Subscribe
  public void onScriptCallbackEvent(ScriptCallbackEvent event) {
    if (!config.showGeBuyLimits()) return;

    if ("geBuyExamineText".equals(event.getEventName())) {
      final Object[] objectStack = client.getObjectStack();
      final int objectStackSize = client.getObjectStackSize();
      if (objectStack == null || objectStackSize < 1) return;

      int itemId = client.getVarpValue(1151);
      if (itemId <= 0) return;

      itemId = itemManager.canonicalize(itemId);
      ItemStats stats = itemManager.getItemStats(itemId);
      int geLimit = (stats != null) ? stats.getGeLimit() : 0;

      AccountData acc = store.get(activeKey);
      GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
      // Nothing is shown when there is neither a known limit nor any recorded purchases.
      if (info == null || (info.limit <= 0 && info.bought <= 0)) return;

      // The last object stack entry is the examine text the script is about to show; it is
      // replaced in place.
      String current = (String) objectStack[objectStackSize - 1];
      if (current == null) current = "";
      String limitLine = formatBuyLimitLine(info);
      // Any earlier limit line is removed before appending, so repeated callbacks do not stack
      // duplicate lines.
      String base = stripBuyLimitLine(current);
      String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;
      objectStack[objectStackSize - 1] = updated;
    }
  }

  private void updateGeBuyLimitWidgets() {
    if (!config.showGeBuyLimits() || client.getGameState() != GameState.LOGGED_IN) {
      return;
    }
    Widget geUniverse = client.getWidget(465, 0);
    if (geUniverse == null || geUniverse.isHidden()) {
      return;
    }

    AccountData acc = store.get(activeKey);

    Widget details = client.getWidget(465, 15);
    Widget detailsDesc = client.getWidget(465, 16);
    if (details != null && !details.isHidden() && detailsDesc != null && !detailsDesc.isHidden()) {
      updateDetailsWidget(acc, details, detailsDesc);
    }

    Widget setup = client.getWidget(465, 26);
    Widget setupDesc = client.getWidget(465, 27);
    if (setup != null && !setup.isHidden() && setupDesc != null && !setupDesc.isHidden()) {
      updateSetupWidget(acc, setup, setupDesc);
    }
  }

  private void updateDetailsWidget(AccountData acc, Widget details, Widget detailsDesc) {
    if (!isGeDetailsBuyOffer(details)) {
      return;
    }

    int itemId = getGeDetailsItemId(details);
    if (itemId <= 0) return;

    itemId = itemManager.canonicalize(itemId);
    ItemStats stats = itemManager.getItemStats(itemId);
    int geLimit = (stats != null) ? stats.getGeLimit() : 0;

    GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
    if (info == null || (info.limit <= 0 && info.bought <= 0)) {
      return;
    }

    String limitLine = formatBuyLimitLine(info);
    String current = detailsDesc.getText();
    if (current == null) current = "";
    String base = stripBuyLimitLine(current);
    String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;

    // The text is written only when it changed, which avoids resetting the widget on every update.
    if (!updated.equals(current)) {
      detailsDesc.setText(updated);
      // The description is raised to at least 38 pixels so the extra line fits; a taller height is
      // left unchanged.
      if (detailsDesc.getOriginalHeight() < 38) {
        detailsDesc.setOriginalHeight(38);
        detailsDesc.revalidate();
      }
    }
  }

  private void updateSetupWidget(AccountData acc, Widget setup, Widget setupDesc) {
    int offerType = client.getVarbitValue(4397);
    // Continue only for offer type 0 or when the setup shows a "Buy" label
    if (offerType != 0 && !hasWidgetWithText(setup, "Buy")) {
      return;
    }

    int varpItem = client.getVarpValue(1151);
    // When the varp holds no item, the id is read from the setup widget instead.
    int itemId = (varpItem > 0) ? varpItem : findItemIdInWidget(setup);
    if (itemId <= 0) return;

    itemId = itemManager.canonicalize(itemId);
    ItemStats stats = itemManager.getItemStats(itemId);
    int geLimit = (stats != null) ? stats.getGeLimit() : 0;

    GeLimitInfo info = getBuyLimitInfo(acc, itemId, geLimit);
    if (info == null || (info.limit <= 0 && info.bought <= 0)) {
      return;
    }

    String limitLine = formatBuyLimitLine(info);
    String current = setupDesc.getText();
    if (current == null) current = "";
    String base = stripBuyLimitLine(current);
    String updated = base.isEmpty() ? limitLine : base + "<br>" + limitLine;

    if (!updated.equals(current)) {
      setupDesc.setText(updated);
      if (setupDesc.getOriginalHeight() < 38) {
        setupDesc.setOriginalHeight(38);
        setupDesc.revalidate();
      }
    }
  }
}
