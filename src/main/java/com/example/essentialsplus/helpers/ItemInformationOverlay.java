/*
 * Adds a tooltip with the grand exchange value, high alchemy value and banked count of the item
 * under the menu's last entry. Each frame, render checks the feature switch, that no menu is open
 * and that at least one part is wanted. It then finds the item widget, checks its interface
 * against the inventory and bank toggles, and canonicalises the item id. buildTooltipText
 * multiplies the unit prices by the stack quantity, asks the plugin for the banked count, and
 * joins the parts into colour-tagged text. render always returns null because it draws nothing
 * itself; TooltipManager shows the text.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.MenuEntry;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;
import net.runelite.client.util.ColorUtil;
import net.runelite.client.util.QuantityFormatter;

@Singleton
public class ItemInformationOverlay extends Overlay {
    /**
     * Interface group ids counted as inventory views; any other group needs the bank toggle and a
     * bank group.
     */
    private static final int INVENTORY = 149;
    private static final int BANK_INVENTORY = 15;
    /**
     * Colours for the GE value, HA value and banked count, applied through colour tags in the
     * tooltip text.
     */
    private static final Color GE = new Color(255, 220, 51);
    private static final Color HA = new Color(255, 144, 64);
    private static final Color BANKED = new Color(144, 192, 224);

    private final Client client;
    private final EssentialsPlusConfig config;
    private final EssentialsPlusPlugin plugin;
    private final ItemManager itemManager;
    private final TooltipManager tooltipManager;

    @Inject
    public ItemInformationOverlay(Client client,
                                  EssentialsPlusConfig config,
                                  EssentialsPlusPlugin plugin,
                                  ItemManager itemManager,
                                  TooltipManager tooltipManager) {
        this.client = client;
        this.config = config;
        this.plugin = plugin;
        this.itemManager = itemManager;
        this.tooltipManager = tooltipManager;
        setPosition(OverlayPosition.DYNAMIC);
        setLayer(OverlayLayer.ABOVE_WIDGETS);
    }

    @Override
    public Dimension render(Graphics2D g) {
        if (plugin == null || !plugin.isItemInformationEnabled()) return null;
        // An open right-click menu suppresses the tooltip so it doesn't cover the menu options.
        if (client != null && client.isMenuOpen()) return null;

        boolean showGe = plugin.getHelperValue("itemInformationGe", Boolean.class, true);
        boolean showHa = plugin.getHelperValue("itemInformationHa", Boolean.class, true);
        boolean showBanked = plugin.getHelperValue("itemInformationBanked", Boolean.class, true);
        // With every part switched off there is nothing to show, so the menu is not inspected.
        if (!showGe && !showHa && !showBanked) return null;

        if (client == null) return null;
        MenuEntry[] entries = client.getMenuEntries();
        if (entries == null || entries.length == 0) return null;

        // The item is found through the widget of the last menu entry, so nothing shows when that
        // entry has no widget.
        Widget w = entries[entries.length - 1].getWidget();
        if (w == null) return null;

        int group = WidgetUtil.componentToInterface(w.getId());
        boolean inInventory = group == INVENTORY || group == BANK_INVENTORY;
        boolean inBank = group == 12 || group == 12;

        // Inventory items always qualify; any other widget qualifies only if it is in the bank
        // group and the bank toggle is on.
        if (!inInventory) {
            boolean allowBank = plugin.getHelperValue("itemInformationBank", Boolean.class, true);
            if (!(inBank && allowBank)) return null;
        }

        int id = w.getItemId();
        // Non-positive ids are treated as no item, and the listed ids are always excluded.
        if (id <= 0 || id == 995 || id == 995 || id == 13204 || id == 13204) return null;

        // A quantity of zero or less is raised to 1, so a stack reporting 0 still shows its unit
        // value instead of nothing.
        long qty = Math.max(1, w.getItemQuantity());
        // ItemManager.canonicalize maps noted and placeholder variants to the base item, so prices
        // and banked counts refer to the real item.
        int canonicalId = canonicalize(id);
        String text = buildTooltipText(canonicalId, qty, showGe, showHa, showBanked);
        if (text != null && !text.isEmpty() && tooltipManager != null) {
            tooltipManager.add(new Tooltip(text));
        }

        return null;
    }

    public int canonicalize(int id) {
        return itemManager != null ? itemManager.canonicalize(id) : id;
    }

    /**
     * Returns 0 without an ItemManager, and buildTooltipText drops a value of 0 or less.
     */
    public long getGePrice(int id) {
        return itemManager != null ? itemManager.getItemPrice(id) : 0;
    }

    /**
     * The HA value comes from the item's composition; 0 is returned when the manager or the
     * composition is missing.
     */
    public long getHaPrice(int id) {
        if (itemManager == null) return 0;
        ItemComposition comp = itemManager.getItemComposition(id);
        return comp == null ? 0 : comp.getHaPrice();
    }

    /**
     * Example: a stack of 3 at a GE price of 1000 and an HA price of 600 gives 3000 and 1800, so
     * both appear on one line separated by two spaces. If the banked count is 5, a second line
     * follows after "</br>". A banked count of 0 still shows, while a negative count omits the
     * line. If nothing qualifies, the result is empty and render adds no tooltip.
     */
    public String buildTooltipText(int canonicalId, long qty, boolean showGe, boolean showHa, boolean showBanked) {
        StringBuilder priceSb = new StringBuilder();
        if (showGe) {
            long ge = getGePrice(canonicalId) * qty;
            if (ge > 0) priceSb.append("GE: ").append(ColorUtil.wrapWithColorTag(gp(ge), GE));
        }
        if (showHa) {
            long ha = getHaPrice(canonicalId) * qty;
            if (ha > 0) {
                if (priceSb.length() > 0) priceSb.append("  ");
                priceSb.append("HA: ").append(ColorUtil.wrapWithColorTag(gp(ha), HA));
            }
        }

        String bankedStr = null;
        if (showBanked && plugin != null) {
            long bankedQty = plugin.getBankedQuantity(canonicalId);
            if (bankedQty >= 0) {
                bankedStr = "Banked: " + ColorUtil.wrapWithColorTag(QuantityFormatter.formatNumber(bankedQty), BANKED);
            }
        }

        StringBuilder full = new StringBuilder();
        if (priceSb.length() > 0) full.append(priceSb);
        if (bankedStr != null) {
            if (full.length() > 0) full.append("</br>");
            full.append(bankedStr);
        }
        return full.toString();
    }

    /**
     * QuantityFormatter.quantityToStackSize picks the abbreviated form, and the " gp" suffix is
     * added after it.
     */
    private static String gp(long v) {
        return QuantityFormatter.quantityToStackSize(v) + " gp";
    }
}
