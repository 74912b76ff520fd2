// Stand-in for the host client's item-slot overlay base class, written from the project's callers.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Set;
import net.runelite.api.widgets.WidgetItem;

/**
 * An overlay drawn over item slots of the chosen interfaces. The stand-in host draws no game
 * interfaces, so it has no item slots to hand to renderItemOverlay; the subclass's choice of
 * interfaces is kept.
 */
public abstract class WidgetItemOverlay extends Overlay
{
	private static final int INVENTORY_GROUP = 149;
	private static final int BANK_GROUP = 12;
	private static final int BANK_INVENTORY_GROUP = 15;
	private static final int EQUIPMENT_GROUP = 387;

	private final Set<Integer> interfaceGroups = new HashSet<>();

	protected WidgetItemOverlay()
	{
		super.setPosition(OverlayPosition.DYNAMIC);
		super.setPriority(OverlayPriority.LOW);
		super.setLayer(OverlayLayer.MANUAL);
	}

	public abstract void renderItemOverlay(Graphics2D graphics, int itemId, WidgetItem widgetItem);

	@Override
	public Dimension render(Graphics2D graphics)
	{
		return null;
	}

	protected void showOnInventory()
	{
		interfaceGroups.add(INVENTORY_GROUP);
		interfaceGroups.add(BANK_INVENTORY_GROUP);
	}

	protected void showOnBank()
	{
		interfaceGroups.add(BANK_GROUP);
	}

	protected void showOnEquipment()
	{
		interfaceGroups.add(EQUIPMENT_GROUP);
	}

	protected void showOnInterfaces(int... ids)
	{
		for (int id : ids)
		{
			interfaceGroups.add(id);
		}
	}
}
