/*
 * Subclass that passes its five dependencies unchanged to ItemInformationOverlay and adds no
 * behaviour of its own, so injecting this type renders the same price and banked-count tooltip.
 */
package com.example.essentialsplus.helpers;

import com.example.essentialsplus.EssentialsPlusConfig;
import com.example.essentialsplus.EssentialsPlusPlugin;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.client.game.ItemManager;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;

/**
 * Backward-compat stub. Replaced by {@link ItemInformationOverlay}.
 */
@Deprecated
@Singleton
public class ItemPriceOverlay extends ItemInformationOverlay {
    /**
     * The constructor is package-private, so injection code or classes in this package are the
     * only ones that can create it.
     */
    @Inject
    ItemPriceOverlay(Client client,
                     EssentialsPlusConfig config,
                     EssentialsPlusPlugin plugin,
                     ItemManager itemManager,
                     TooltipManager tooltipManager) {
        super(client, config, plugin, itemManager, tooltipManager);
    }
}
