// Stand-in for the host client's window, written from the project's callers.
package net.runelite.client.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import lombok.extern.slf4j.Slf4j;
import net.runelite.client.HostClient;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.OverlayMenuClicked;
import net.runelite.client.input.KeyManager;
import net.runelite.client.input.MouseManager;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayLayer;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayMenuEntry;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.tooltip.Tooltip;
import net.runelite.client.ui.overlay.tooltip.TooltipManager;

/**
 * The host window: a client area that draws the overlays (on a repaint timer) and passes its key
 * and mouse events to the KeyManager and MouseManager listeners, and a side bar with one button
 * per navigation button, each showing its panel.
 */
@Slf4j
@Singleton
public class ClientUI
{
	private static final Dimension CLIENT_SIZE = new Dimension(765, 503);
	private static final int FRAME_MS = 50;
	private static final int CORNER_PADDING = 5;
	private static final OverlayLayer[] DRAW_ORDER = {
		OverlayLayer.UNDER_WIDGETS, OverlayLayer.ABOVE_SCENE, OverlayLayer.ABOVE_WIDGETS, OverlayLayer.ALWAYS_ON_TOP
	};

	private final ClientToolbar clientToolbar;
	private final OverlayManager overlayManager;
	private final TooltipManager tooltipManager;
	private final KeyManager keyManager;
	private final MouseManager mouseManager;
	private final HostClient client;
	private final EventBus eventBus;
	private final Set<Overlay> failedOverlays = new HashSet<>();

	private JFrame frame;
	private JPanel sidebarContent;
	private JPanel sidebarButtons;
	private NavigationButton selected;
	private Point mouse = new Point(-1, -1);

	@Inject
	ClientUI(ClientToolbar clientToolbar, OverlayManager overlayManager, TooltipManager tooltipManager,
		KeyManager keyManager, MouseManager mouseManager, HostClient client, EventBus eventBus)
	{
		this.clientToolbar = clientToolbar;
		this.overlayManager = overlayManager;
		this.tooltipManager = tooltipManager;
		this.keyManager = keyManager;
		this.mouseManager = mouseManager;
		this.client = client;
		this.eventBus = eventBus;
	}

	/**
	 * Builds and shows the window; called on the event dispatch thread. Closing the window runs
	 * onClose.
	 */
	public void init(Runnable onClose)
	{
		// The host's dark look for the plug-ins' panels.
		UIManager.put("Panel.background", ColorScheme.DARK_GRAY_COLOR);
		UIManager.put("Label.foreground", Color.WHITE);
		UIManager.put("CheckBox.background", ColorScheme.DARK_GRAY_COLOR);
		UIManager.put("CheckBox.foreground", Color.WHITE);
		UIManager.put("ScrollPane.background", ColorScheme.DARK_GRAY_COLOR);
		UIManager.put("Viewport.background", ColorScheme.DARK_GRAY_COLOR);

		frame = new JFrame("Game client");
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				onClose.run();
			}
		});
		frame.setLayout(new BorderLayout());

		ClientArea clientArea = new ClientArea();
		frame.add(clientArea, BorderLayout.CENTER);

		// The side bar takes the client area's height; a taller panel scrolls or is cut, it does
		// not stretch the window.
		sidebarContent = new JPanel(new CardLayout())
		{
			@Override
			public Dimension getPreferredSize()
			{
				return new Dimension(super.getPreferredSize().width, 0);
			}
		};
		sidebarContent.setBackground(ColorScheme.DARK_GRAY_COLOR);
		sidebarContent.setVisible(false);

		sidebarButtons = new JPanel();
		sidebarButtons.setLayout(new BoxLayout(sidebarButtons, BoxLayout.Y_AXIS));
		sidebarButtons.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		sidebarButtons.setBorder(BorderFactory.createEmptyBorder(4, 2, 4, 2));

		JPanel sidebar = new JPanel(new BorderLayout());
		sidebar.add(sidebarContent, BorderLayout.CENTER);
		sidebar.add(sidebarButtons, BorderLayout.EAST);
		frame.add(sidebar, BorderLayout.EAST);

		clientToolbar.addListener(buttons -> SwingUtilities.invokeLater(() -> rebuildSidebar(buttons)));
		rebuildSidebar(clientToolbar.getNavigationButtons());

		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		clientArea.requestFocusInWindow();

		new Timer(FRAME_MS, e -> clientArea.repaint()).start();
	}

	private void rebuildSidebar(List<NavigationButton> buttons)
	{
		if (selected != null && !buttons.contains(selected))
		{
			select(null);
		}
		sidebarButtons.removeAll();
		sidebarContent.removeAll();
		for (NavigationButton button : buttons)
		{
			JToggleButton toggle = new JToggleButton();
			if (button.getIcon() != null)
			{
				toggle.setIcon(new ImageIcon(button.getIcon().getScaledInstance(16, 16, Image.SCALE_SMOOTH)));
			}
			else
			{
				toggle.setText(button.getTooltip() == null ? "?" : button.getTooltip().substring(0, 1));
			}
			toggle.setToolTipText(button.getTooltip());
			toggle.setFocusable(false);
			toggle.setSelected(button == selected);
			toggle.setMaximumSize(new Dimension(32, 32));
			toggle.setPreferredSize(new Dimension(32, 32));
			toggle.addActionListener(e ->
			{
				if (button.getPanel() != null)
				{
					select(button == selected ? null : button);
				}
			});
			sidebarButtons.add(toggle);
			sidebarButtons.add(Box.createVerticalStrut(2));
			if (button.getPanel() != null)
			{
				sidebarContent.add(button.getPanel().getWrappedPanel(), key(button));
			}
		}
		if (selected != null)
		{
			((CardLayout) sidebarContent.getLayout()).show(sidebarContent, key(selected));
		}
		sidebarButtons.revalidate();
		sidebarButtons.repaint();
		packKeepingRightEdge();
	}

	private static String key(NavigationButton button)
	{
		return Integer.toHexString(System.identityHashCode(button));
	}

	private void select(NavigationButton button)
	{
		if (selected != null && selected.getPanel() != null)
		{
			selected.getPanel().onDeactivate();
		}
		selected = button;
		if (button != null)
		{
			((CardLayout) sidebarContent.getLayout()).show(sidebarContent, key(button));
			sidebarContent.setVisible(true);
			button.getPanel().onActivate();
		}
		else
		{
			sidebarContent.setVisible(false);
		}
		for (int i = 0; i < sidebarButtons.getComponentCount(); i++)
		{
			if (sidebarButtons.getComponent(i) instanceof JToggleButton)
			{
				JToggleButton toggle = (JToggleButton) sidebarButtons.getComponent(i);
				toggle.setSelected(false);
			}
		}
		if (button != null)
		{
			int index = clientToolbar.getNavigationButtons().indexOf(button);
			if (index >= 0 && index * 2 < sidebarButtons.getComponentCount())
			{
				((JToggleButton) sidebarButtons.getComponent(index * 2)).setSelected(true);
			}
		}
		packKeepingRightEdge();
	}

	/** Resizes the window to its contents; the side bar opens and closes leftwards. */
	private void packKeepingRightEdge()
	{
		int right = frame.getX() + frame.getWidth();
		frame.pack();
		frame.setLocation(Math.max(0, right - frame.getWidth()), frame.getY());
	}

	/** The game's area of the window: black, with the overlays drawn over it. */
	private final class ClientArea extends JPanel
	{
		ClientArea()
		{
			setPreferredSize(CLIENT_SIZE);
			setBackground(Color.BLACK);
			setFocusable(true);
			addKeyListener(new KeyAdapter()
			{
				@Override
				public void keyPressed(KeyEvent e)
				{
					keyManager.processKeyPressed(e);
				}

				@Override
				public void keyReleased(KeyEvent e)
				{
					keyManager.processKeyReleased(e);
				}

				@Override
				public void keyTyped(KeyEvent e)
				{
					keyManager.processKeyTyped(e);
				}
			});
			addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusLost(FocusEvent e)
				{
					keyManager.processFocusLost();
				}
			});
			java.awt.event.MouseAdapter mouseAdapter = new java.awt.event.MouseAdapter()
			{
				@Override
				public void mouseClicked(MouseEvent e)
				{
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mousePressed(MouseEvent e)
				{
					requestFocusInWindow();
					if (e.isPopupTrigger() && showOverlayMenu(e))
					{
						return;
					}
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseReleased(MouseEvent e)
				{
					if (e.isPopupTrigger() && showOverlayMenu(e))
					{
						return;
					}
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseEntered(MouseEvent e)
				{
					setMouse(e.getPoint());
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseExited(MouseEvent e)
				{
					setMouse(new Point(-1, -1));
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseDragged(MouseEvent e)
				{
					setMouse(e.getPoint());
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseMoved(MouseEvent e)
				{
					setMouse(e.getPoint());
					mouseManager.processMouseEvent(e);
				}

				@Override
				public void mouseWheelMoved(MouseWheelEvent e)
				{
					mouseManager.processMouseWheelMoved(e);
				}
			};
			addMouseListener(mouseAdapter);
			addMouseMotionListener(mouseAdapter);
			addMouseWheelListener(mouseAdapter);
			addComponentListener(new ComponentAdapter()
			{
				@Override
				public void componentResized(ComponentEvent e)
				{
					client.setCanvasWidth(getWidth());
					client.setCanvasHeight(getHeight());
				}
			});
		}

		/**
		 * Opens the menu of the overlay under the mouse, if it has menu entries; choosing an entry
		 * posts OverlayMenuClicked. Returns whether a menu opened.
		 */
		private boolean showOverlayMenu(MouseEvent e)
		{
			List<Overlay> overlays = overlayManager.getOverlays();
			for (int i = overlays.size() - 1; i >= 0; i--)
			{
				Overlay overlay = overlays.get(i);
				Rectangle bounds = overlay.getBounds();
				if (overlay.getMenuEntries().isEmpty() || bounds == null || !bounds.contains(e.getPoint()))
				{
					continue;
				}
				JPopupMenu menu = new JPopupMenu();
				for (OverlayMenuEntry entry : overlay.getMenuEntries())
				{
					JMenuItem item = new JMenuItem(entry.getTarget() == null || entry.getTarget().isEmpty()
						? entry.getOption() : entry.getOption() + " " + entry.getTarget());
					item.addActionListener(a -> eventBus.post(new OverlayMenuClicked(entry, overlay)));
					menu.add(item);
				}
				menu.show(this, e.getX(), e.getY());
				return true;
			}
			return false;
		}

		/** Keeps the mouse position for tooltips and as the client's canvas mouse position. */
		private void setMouse(Point point)
		{
			mouse = point;
			client.setMouseCanvasPosition(new net.runelite.api.Point(point.x, point.y));
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D graphics = (Graphics2D) g;
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			// Unlike the host client, these overlays cannot be dragged or snapped to other spots.
			// Each side keeps two running offsets, index 0 growing down from the top and index 1
			// growing up from the bottom, and every drawn corner overlay moves its offset by its
			// height plus 5.
			int[] leftY = {CORNER_PADDING, getHeight() - CORNER_PADDING};
			int[] rightY = {CORNER_PADDING, getHeight() - CORNER_PADDING};
			for (OverlayLayer layer : DRAW_ORDER)
			{
				for (Overlay overlay : overlayManager.getLayer(layer))
				{
					renderOverlay(graphics, overlay, leftY, rightY);
				}
			}
			drawTooltips(graphics);
		}

		/**
		 * Draws one overlay. Corner positions stack from their corner, placed by the size the
		 * overlay drew last frame; dynamic ones draw where they say.
		 */
		private void renderOverlay(Graphics2D graphics, Overlay overlay, int[] leftY, int[] rightY)
		{
			OverlayPosition position = overlay.getPosition();
			Rectangle last = overlay.getBounds() == null ? new Rectangle() : overlay.getBounds();
			int x = 0;
			int y = 0;
			boolean dynamic = position == null || position == OverlayPosition.DYNAMIC
				|| position == OverlayPosition.TOOLTIP || position == OverlayPosition.DETACHED;
			if (!dynamic)
			{
				switch (position)
				{
					case TOP_LEFT:
						x = CORNER_PADDING;
						y = leftY[0];
						break;
					case BOTTOM_LEFT:
						x = CORNER_PADDING;
						// Bottom stacks are placed by last frame's height. For example, on a
						// 503-pixel area an overlay 40 high first draws with a height of 0 at y
						// 498, then at y 458 once its bounds are known.
						y = leftY[1] - last.height;
						break;
					case BOTTOM_RIGHT:
					case ABOVE_CHATBOX_RIGHT:
						x = getWidth() - CORNER_PADDING - last.width;
						y = rightY[1] - last.height;
						break;
					case TOP_CENTER:
						x = (getWidth() - last.width) / 2;
						y = CORNER_PADDING;
						break;
					// The right-hand column at the top also takes every position not named above,
					// so the host client's other fixed positions all stack there.
					default:
						x = getWidth() - CORNER_PADDING - last.width;
						y = rightY[0];
						break;
				}
			}
			Graphics2D g = (Graphics2D) graphics.create();
			g.setFont(FontManager.getRunescapeFont());
			if (!dynamic)
			{
				g.translate(x, y);
			}
			Dimension size;
			try
			{
				size = overlay.render(g);
			}
			catch (RuntimeException | LinkageError e)
			{
				if (failedOverlays.add(overlay))
				{
					log.warn("Error rendering overlay {}", overlay.getName(), e);
				}
				return;
			}
			finally
			{
				g.dispose();
			}
			if (size == null || dynamic)
			{
				return;
			}
			overlay.setBounds(new Rectangle(x, y, size.width, size.height));
			switch (position)
			{
				case TOP_LEFT:
					leftY[0] += size.height + CORNER_PADDING;
					break;
				case BOTTOM_LEFT:
					leftY[1] -= size.height + CORNER_PADDING;
					break;
				case BOTTOM_RIGHT:
				case ABOVE_CHATBOX_RIGHT:
					rightY[1] -= size.height + CORNER_PADDING;
					break;
				case TOP_CENTER:
					break;
				default:
					rightY[0] += size.height + CORNER_PADDING;
					break;
			}
		}

		/** Draws the tooltips added this frame beside the mouse, then clears them. */
		private void drawTooltips(Graphics2D graphics)
		{
			List<Tooltip> tooltips = tooltipManager.getTooltips();
			tooltipManager.clear();
			if (tooltips.isEmpty() || mouse.x < 0)
			{
				return;
			}
			graphics.setFont(FontManager.getRunescapeFont());
			FontMetrics metrics = graphics.getFontMetrics();
			int y = mouse.y + 20;
			for (Tooltip tooltip : tooltips)
			{
				String[] lines = tooltip.getText().replaceAll("(?i)<br>", "\n").replaceAll("<[^>]*>", "").split("\n");
				int width = 0;
				for (String line : lines)
				{
					width = Math.max(width, metrics.stringWidth(line));
				}
				int height = lines.length * metrics.getHeight();
				int x = Math.min(mouse.x + 10, getWidth() - width - 10);
				graphics.setColor(new Color(0, 0, 0, 190));
				graphics.fillRect(x, y, width + 8, height + 6);
				graphics.setColor(Color.WHITE);
				for (int i = 0; i < lines.length; i++)
				{
					graphics.drawString(lines[i], x + 4, y + 3 + metrics.getAscent() + i * metrics.getHeight());
				}
				y += height + 10;
			}
		}
	}
}
