/*
 * Draws item charge text on item icons in the inventory, equipment and bank. For each drawn item
 * it checks that ItemCharges is enabled and that the item's interface is not hidden by the bank or
 * equipment toggles. It then asks ItemCharges.chargesFor for a list of values: the first is drawn
 * in the icon's top-left corner and the second in its bottom-left, each in its own colour, and any
 * further entries are ignored. Settings come from plugin.getHelperValue, and older key names serve
 * as fallbacks.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.widgets.WidgetItem;
import net.runelite.api.widgets.WidgetUtil;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.overlay.WidgetItemOverlay;
import net.runelite.client.ui.overlay.components.TextComponent;

public class ItemChargesOverlay extends WidgetItemOverlay
{
    private final EssentialsPlusConfig config;
    private final EssentialsPlusPlugin plugin;
    private final ItemCharges itemCharges;

    @Inject
    public ItemChargesOverlay(EssentialsPlusConfig config, EssentialsPlusPlugin plugin, ItemCharges itemCharges)
    {
        this.config = config;
        this.plugin = plugin;
        this.itemCharges = itemCharges;
        // Registering all three containers here means renderItemOverlay is called for items in
        // each; the toggles below then filter per frame.
        showOnInventory();
        showOnEquipment();
        showOnBank();
    }

    @Override
    public void renderItemOverlay(Graphics2D g, int itemId, WidgetItem widgetItem)
    {
        if (!itemCharges.isEnabled())
        {
            return;
        }

        // The newer key wins; if it is unset, the older "itemChargesBank" key is used, and failing
        // that the default is to show.
        boolean showBank = plugin.getHelperValue("itemInformationChargesBank", Boolean.class,
                plugin.getHelperValue("itemChargesBank", Boolean.class, true));
        boolean showEquipment = plugin.getHelperValue("itemInformationEquipment", Boolean.class, true);

        // Filter by container (bank vs equipment)
        if (widgetItem.getWidget() != null)
        {
            // The interface group is taken from the widget's component id, and it decides which
            // container toggle applies.
            int group = WidgetUtil.componentToInterface(widgetItem.getWidget().getId());
            if (!showBank && (group == 12 || group == 12))
            {
                return;
            }
            if (!showEquipment && (group == 387 || group == 387 || group == 84))
            {
                return;
            }
        }

        List<ItemCharges.ChargeValue> chargeValues = itemCharges.chargesFor(itemId);
		// Items with no tracked charges draw nothing and skip the font and hint setup below.
		if (chargeValues == null || chargeValues.isEmpty())
        {
            return;
        }

        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        TimerTextSize size = plugin.getHelperValue("itemInformationSize", TimerTextSize.class,
                plugin.getHelperValue("itemChargesSize", TimerTextSize.class, TimerTextSize.SMALL));
        // SMALL uses the RuneScape small font; any other size supplies its own font.
        Font font = (size == TimerTextSize.SMALL) ? FontManager.getRunescapeSmallFont() : size.font();
        g.setFont(font);

        Rectangle bounds = widgetItem.getCanvasBounds();
        if (bounds == null)
        {
            return;
        }

		// Entries with null or empty text are skipped, so a list can fill only the bottom slot by
		// leaving the first entry's text empty.
		ItemCharges.ChargeValue top = chargeValues.get(0);
		if (top != null && top.getText() != null && !top.getText().isEmpty())
        {
            TextComponent tc = new TextComponent();
            tc.setFont(font);
            tc.setColor(top.getColor());
            tc.setText(top.getText());
            // The position is the text baseline: 11 pixels below the icon's top edge and one pixel
            // left of it, which keeps the text inside the top corner.
            tc.setPosition(new Point(bounds.x - 1, bounds.y + 11));
            tc.render(g);
        }

		if (chargeValues.size() > 1)
        {
			ItemCharges.ChargeValue bottom = chargeValues.get(1);
			if (bottom != null && bottom.getText() != null && !bottom.getText().isEmpty())
            {
                TextComponent tc = new TextComponent();
                tc.setFont(font);
                tc.setColor(bottom.getColor());
                tc.setText(bottom.getText());
                // Baseline 2 pixels above the icon's bottom edge, so the second value sits in the
                // lower corner without overlapping the first.
                tc.setPosition(new Point(bounds.x - 1, bounds.y + bounds.height - 2));
                tc.render(g);
            }
        }
    }
}
