// Stand-in for the host client's panel overlay, written from the project's callers.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.components.PanelComponent;

/**
 * An overlay drawn as a panel of components. Subclasses fill panelComponent and return
 * super.render; the children are cleared after each frame.
 */
@Getter
@Setter
public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private boolean clearChildren = true;

	protected OverlayPanel()
	{
		super();
	}

	protected OverlayPanel(Plugin plugin)
	{
		super(plugin);
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// This ignores the overlay's preferred size, which RuneLite's OverlayPanel passes to its
		// panel before drawing.
		Dimension dimension = panelComponent.render(graphics);
		if (clearChildren)
		{
			panelComponent.getChildren().clear();
		}
		return dimension;
	}
}
