// Stand-in for the host client's API, written from the project's callers (only the members they use).
package net.runelite.api.widgets;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * An interface component.
 */
public interface Widget
{
	int getId();

	int getIndex();

	String getText();

	int getItemId();

	int getItemQuantity();

	int getOpacity();

	Widget setOpacity(int opacity);

	boolean isHidden();

	boolean isSelfHidden();

	Widget setHidden(boolean hidden);

	Widget[] getChildren();

	void setChildren(Widget[] children);

	Widget[] getDynamicChildren();

	Widget createChild(int index, int type);

	Widget setSpriteId(int spriteId);

	Widget setSize(int width, int height);

	Widget setPos(int x, int y, int xMode, int yMode);

	Widget setName(String name);

	Widget setHasListener(boolean hasListener);

	Widget setNoClickThrough(boolean noClickThrough);

	void setAction(int index, String action);

	void clearActions();

	void setOnOpListener(Object... args);

	void setOnMouseOverListener(Object... args);

	void setOnMouseLeaveListener(Object... args);

	void revalidate();

	boolean contains(net.runelite.api.Point point);

	Rectangle getBounds();

	Widget getChild(int index);

	Widget[] getNestedChildren();

	Widget[] getStaticChildren();

	String getName();

	int getType();

	int getWidth();

	int getHeight();

	int getOriginalX();

	int getOriginalY();

	int getOriginalWidth();

	int getOriginalHeight();

	Widget setOriginalX(int originalX);

	Widget setOriginalHeight(int originalHeight);

	int getScrollY();

	void setScrollY(int scrollY);

	int getScrollHeight();

	void setScrollHeight(int scrollHeight);

	void revalidateScroll();

	Widget setText(String text);

	Widget setOriginalY(int originalY);
}
