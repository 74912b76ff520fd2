/*
 * Defines the fixed set of wealth categories, each pairing a display label with a chart colour;
 * per-category value arrays are indexed by each constant's ordinal.
 */
package com.example.essentialsplus;

import java.awt.Color;

/**
 * Wealth categories, each with a display label and a chart colour.
 */
public enum WealthCategory
{
	BANK("Bank", new Color(232, 163, 61)),
	INVENTORY("Inventory", new Color(90, 176, 232)),
	EQUIPMENT("Equipment", new Color(165, 123, 224)),
	STORAGE("Storage", new Color(77, 201, 166)),
	COFFERS("Coffers", new Color(232, 112, 122)),
	GRAND_EXCHANGE("Grand Exchange", new Color(201, 214, 90)),
	IMPORTED("Imported (total only)", new Color(120, 120, 128));

	/**
	 * Seven constants; sizes those arrays, so reordering or adding constants shifts their layout.
	 */
	public static final int COUNT = values().length;

	private final String label;
	private final Color color;

	public String getLabel()
	{
		return label;
	}

	public Color getColor()
	{
		return color;
	}


	WealthCategory(final String label, final Color color)
	{
		this.label = label;
		this.color = color;
	}
}
