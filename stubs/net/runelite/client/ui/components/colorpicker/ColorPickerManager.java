// Stand-in for the host client's colour picker manager, written from the project's callers.
package net.runelite.client.ui.components.colorpicker;

import javax.inject.Singleton;

/** Plug-ins only hold a reference to it; no caller opens a picker. */
@Singleton
public class ColorPickerManager
{
}
