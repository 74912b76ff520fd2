// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

/**
 * Named widgets, each a group id and a child id.
 */
public enum WidgetInfo
{
	BANK_SEARCH_BUTTON_BACKGROUND(12, 40),
	BANK_ITEM_COUNT_TOP(12, 5),
	BANK_ITEM_COUNT_BAR(12, 6),
	BANK_ITEM_COUNT_BOTTOM(12, 7);

	private final int groupId;
	private final int childId;

	WidgetInfo(int groupId, int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	/**
	 * The packed id: group in the high 16 bits, child in the low 16 bits.
	 */
	public int getId()
	{
		return groupId << 16 | childId;
	}
}
