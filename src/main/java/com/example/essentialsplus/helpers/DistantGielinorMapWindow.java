/*
 * Shows the tiles recorded by KnownTileMemory as a Swing map that can be panned and zoomed, one
 * plane at a time. open builds the frame on the event dispatch thread and loads every stored chunk
 * on a SwingWorker. After that it starts a 2.5-second timer whose refreshFromMemory merges newer
 * in-memory snapshots into the loaded map on a second worker. MapCanvas turns each chunk into a
 * 64×64 image and keeps the view as a world-tile centre plus a pixels-per-tile scale. It overlays
 * town labels, a clicked tile and the player position fed in through updatePlayerLocation. Closing
 * the window stops the timer, cancels the workers and clears the Swing references so the next open
 * starts fresh.
 */
package com.example.essentialsplus.helpers;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;

import net.runelite.api.coords.WorldPoint;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.PluginMessage;
import net.runelite.client.externalplugins.ExternalPluginManager;

public final class DistantGielinorMapWindow
{
	/**
	 * Used both to check that the external plugin is installed and as the namespace of the
	 * PluginMessage the popup menu posts.
	 */
	private static final String GPS_PLUGIN_ID = "gps";

	/**
	 * Each entry holds a label's centre in world tiles and a box size in tiles. The box only
	 * decides which surface chunks count as visiting the town. For example, Varrock spans x
	 * 3149..3277 and y 3360..3488, so chunks x 49..51 and y 52..54 are checked.
	 */
	private static final TownLabel[] TOWNS = {
			new TownLabel("Varrock", 3213, 3424, 128, 128),
			new TownLabel("Lumbridge", 3222, 3218, 96, 112),
			new TownLabel("Falador", 2966, 3380, 96, 96),
			new TownLabel("Edgeville", 3094, 3494, 64, 56),
			new TownLabel("Draynor Village", 3092, 3245, 48, 48),
			new TownLabel("Al Kharid", 3293, 3173, 56, 64),
			new TownLabel("Port Sarim", 3025, 3218, 80, 48),
			new TownLabel("Rimmington", 2957, 3214, 48, 40),
			new TownLabel("Taverley", 2895, 3450, 64, 52),
			new TownLabel("Catherby", 2808, 3438, 56, 40),
			new TownLabel("Seers' Village", 2726, 3486, 64, 52),
			new TownLabel("East Ardougne", 2662, 3305, 128, 112),
			new TownLabel("Yanille", 2603, 3092, 64, 64),
			new TownLabel("Canifis", 3490, 3488, 52, 48),
			new TownLabel("Brimhaven", 2757, 3179, 80, 64),
			new TownLabel("Rellekka", 2659, 3658, 80, 56),
			new TownLabel("Tree Gnome Stronghold", 2461, 3444, 112, 96),
			new TownLabel("Shilo Village", 2852, 2955, 56, 56),
			new TownLabel("Barbarian Village", 3080, 3420, 48, 40),
			new TownLabel("Ferox Enclave", 3130, 3630, 56, 52)
	};

	private final KnownTileMemory memory;
	private final EventBus eventBus;
	private final ExternalPluginManager externalPluginManager;
	private final ClientThread clientThread;

	private JFrame frame;
	/**
	 * Volatile because updatePlayerLocation reads it from whatever thread supplies the location.
	 */
	private volatile MapCanvas canvas;
	private JLabel status;
	private JComboBox<String> planeSelector;
	private javax.swing.Timer refreshTimer;
	private SwingWorker<Map<Integer, KnownTileMemory.ChunkData>, Void> loadWorker;
	private SwingWorker<Map<Integer, KnownTileMemory.ChunkData>, Void> refreshWorker;
	/**
	 * The merged map the canvas currently shows; each refresh merges the latest snapshot into it
	 * on a worker and replaces it.
	 */
	private Map<Integer, KnownTileMemory.ChunkData> loadedChunks = Collections.emptyMap();
	/**
	 * Compared by reference, so a refresh only runs when snapshotChunks returns a different map
	 * object.
	 */
	private Map<Integer, KnownTileMemory.ChunkData> lastSnapshot = Collections.emptyMap();
	/**
	 * Written by updatePlayerLocation and read while painting, so it is volatile rather than
	 * confined to the event dispatch thread.
	 */
	private volatile WorldPoint playerLocation;

	public DistantGielinorMapWindow(
			KnownTileMemory memory,
			EventBus eventBus,
			ExternalPluginManager externalPluginManager,
			ClientThread clientThread)
	{
		this.memory = memory;
		this.eventBus = eventBus;
		this.externalPluginManager = externalPluginManager;
		this.clientThread = clientThread;
	}

	public void open()
	{
		// All Swing state here is touched only on the event dispatch thread, so calls from other
		// threads re-run there.
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(this::open);
			return;
		}

		if (frame != null && frame.isDisplayable())
		{
			frame.setVisible(true);
			frame.toFront();
			frame.requestFocus();
			return;
		}

		createWindow();
		status.setText("Loading explored tiles…");

		// Captured so done() drops its result if this window was closed or replaced while loading
		// ran.
		final JFrame targetFrame = frame;
		loadWorker = new SwingWorker<Map<Integer, KnownTileMemory.ChunkData>, Void>()
		{
			@Override
			protected Map<Integer, KnownTileMemory.ChunkData> doInBackground() throws Exception
			{
				return memory.loadAllTerrainChunks();
			}

			@Override
			protected void done()
			{
				if (frame != targetFrame || !targetFrame.isDisplayable())
				{
					return;
				}

				try
				{
					loadedChunks = get();
					// Taking the snapshot after loading means the timer merges only once memory
					// hands back a different map.
					lastSnapshot = memory.snapshotChunks();
					// true fits the view to the freshly loaded chunks of the current plane.
					canvas.setChunks(loadedChunks, true);
					updateStatus(recordingHint());
					// The timer starts only after a successful load; on failure the window keeps
					// the error text and never refreshes.
					refreshTimer.start();
				}
				catch (Exception ex)
				{
					status.setText("Could not load the visited-tile cache.");
				}
			}
		};
		loadWorker.execute();
	}

	public void close()
	{
		if (!SwingUtilities.isEventDispatchThread())
		{
			SwingUtilities.invokeLater(this::close);
			return;
		}
		if (frame != null)
		{
			// Disposing fires the windowClosed listener, which does the actual cleanup.
			frame.dispose();
		}
	}

	public void updatePlayerLocation(WorldPoint location)
	{
		WorldPoint previous = playerLocation;
		// Treats two nulls as equal, so repeated identical updates cause no repaint.
		if ((previous == null) ? (location == null) : previous.equals(location))
		{
			return;
		}
		playerLocation = location;
		MapCanvas currentCanvas = canvas;
		if (currentCanvas != null)
		{
			currentCanvas.repaint();
		}
	}

	/**
	 * Builds the control bar, the canvas and the status line. The refresh timer is created here
	 * but stays stopped until open's load finishes.
	 */
	private void createWindow()
	{
		frame = new JFrame("Distant Gielinor");
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setMinimumSize(new Dimension(640, 460));
		frame.setSize(1100, 760);
		frame.setLocationByPlatform(true);
		frame.setLayout(new BorderLayout());

		JPanel controls = new JPanel();
		controls.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
		planeSelector = new JComboBox<>(new String[]{"Surface", "Plane 1", "Plane 2", "Plane 3"});
		planeSelector.addActionListener(event ->
		{
			// setPlane clears the selected tile, and fit then frames only the chunks on the new
			// plane.
			canvas.setPlane(planeSelector.getSelectedIndex());
			canvas.fit();
			updateStatus(recordingHint());
		});
		JButton zoomOut = new JButton("−");
		zoomOut.setToolTipText("Zoom out");
		// 0.80 and 1.25 multiply to 1.0, so one click out and one in restore the scale unless
		// clampScale cut one of them.
		zoomOut.addActionListener(event -> canvas.zoomAt(canvas.getWidth() / 2, canvas.getHeight() / 2, 0.80));
		JButton zoomIn = new JButton("+");
		zoomIn.setToolTipText("Zoom in");
		zoomIn.addActionListener(event -> canvas.zoomAt(canvas.getWidth() / 2, canvas.getHeight() / 2, 1.25));
		JButton fit = new JButton("Fit");
		fit.addActionListener(event -> canvas.fit());
		controls.add(planeSelector);
		controls.add(zoomOut);
		controls.add(zoomIn);
		controls.add(fit);
		frame.add(controls, BorderLayout.NORTH);

		canvas = new MapCanvas();
		frame.add(canvas, BorderLayout.CENTER);

		status = new JLabel(" ");
		status.setBorder(BorderFactory.createEmptyBorder(5, 9, 6, 9));
		frame.add(status, BorderLayout.SOUTH);

		// A Swing Timer fires on the event dispatch thread, so refreshFromMemory may touch the
		// fields and components directly.
		refreshTimer = new javax.swing.Timer(2500, event -> refreshFromMemory());
		// Each window's listener stops the timer it was built with, even after refreshTimer points
		// at a newer window's timer.
		final javax.swing.Timer ownTimer = refreshTimer;
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent event)
			{
				ownTimer.stop();
				// A window replaced by a newer one must leave the newer window's state alone.
				if (event.getWindow() != frame)
				{
					return;
				}
				// Cancelling the workers is backed up by their done() checks against frame, which
				// skip work for a closed window.
				if (loadWorker != null)
				{
					loadWorker.cancel(true);
					loadWorker = null;
				}
				if (refreshWorker != null)
				{
					refreshWorker.cancel(true);
					refreshWorker = null;
				}
				// Nulling these makes open build a new window and makes updateStatus and
				// updatePlayerLocation skip their work.
				frame = null;
				canvas = null;
				status = null;
				planeSelector = null;
			}
		});
		frame.setVisible(true);
	}

	private void refreshFromMemory()
	{
		Map<Integer, KnownTileMemory.ChunkData> latest = memory.snapshotChunks();
		// When a merge is still running, lastSnapshot is left unchanged, so the next tick retries
		// with whatever snapshot is newest then.
		if (latest == lastSnapshot || refreshWorker != null && !refreshWorker.isDone())
		{
			return;
		}

		lastSnapshot = latest;
		// The base is captured now so the background merge works from the map as it stood when the
		// refresh began.
		final Map<Integer, KnownTileMemory.ChunkData> base = loadedChunks;
		final JFrame targetFrame = frame;
		refreshWorker = new SwingWorker<Map<Integer, KnownTileMemory.ChunkData>, Void>()
		{
			@Override
			protected Map<Integer, KnownTileMemory.ChunkData> doInBackground()
			{
				return memory.mergeMapSnapshot(base, latest);
			}

			@Override
			protected void done()
			{
				if (frame != targetFrame || !targetFrame.isDisplayable() || isCancelled())
				{
					return;
				}
				try
				{
					loadedChunks = get();
					// false keeps the user's current pan and zoom during periodic refreshes.
					canvas.setChunks(loadedChunks, false);
					updateStatus(recordingHint());
				}
				catch (Exception ignored)
				{
				}
				finally
				{
					// The worker reports done before done() runs, so a timer tick in between may
					// already have started a newer worker; only this worker's own reference is
					// cleared.
					if (refreshWorker == this)
					{
						refreshWorker = null;
					}
				}
			}
		};
		refreshWorker.execute();
	}

	/**
	 * Builds text such as "Surface · 12,345 visited tiles  |  World point: 3225, 3410, plane 0".
	 * The selected point replaces the hint whenever a tile is selected.
	 */
	private void updateStatus(String hint)
	{
		// Both fields are null after the window closes, yet callbacks may still arrive.
		if (status == null || canvas == null)
		{
			return;
		}
		int count = canvas.tileCountForPlane();
		String plane = planeSelector.getSelectedIndex() == 0 ? "Surface" : "Plane " + planeSelector.getSelectedIndex();
		String summary = plane + " · " + String.format("%,d", count) + " visited tiles";
		String point = canvas.selectedPointLabel();
		status.setText(point == null ? summary + "  |  " + hint : summary + "  |  " + point);
	}

	/**
	 * The hint depends on whether memory is currently recording.
	 */
	private String recordingHint()
	{
		return memory.isActive()
				? "Explore Gielinor to reveal more of the map."
				: "Enable Distant Gielinor in Helpers to record new tiles.";
	}

	/**
	 * World x grows to the right and world y grows north, while screen y grows downward. Every
	 * conversion is therefore screenX = width/2 + (worldX − centerWorldX)·scale and screenY =
	 * height/2 − (worldY − centerWorldY)·scale, with scale in pixels per tile.
	 */
	private final class MapCanvas extends JPanel
	{
		private final Color background = new Color(0x17191A);
		/**
		 * Replaced as a whole, unmodifiable list, so a paint always walks one consistent set of
		 * chunks.
		 */
		private volatile List<RenderedChunk> renderedChunks = Collections.emptyList();
		private List<TownLabel> visibleTownLabels = Collections.emptyList();
		private int plane;
		private double centerWorldX;
		private double centerWorldY;
		private double scale = 1.0;
		/**
		 * A negative x means no tile is selected.
		 */
		private int selectedWorldX = -1;
		private int selectedWorldY = -1;

		/**
		 * Non-null only between a left press and its release. Drags are measured from the press
		 * position and the centre saved then, not step by step.
		 */
		private Point pressPoint;
		private double pressCenterX;
		private double pressCenterY;
		private boolean dragged;

		private MapCanvas()
		{
			setOpaque(true);
			setBackground(background);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setPreferredSize(new Dimension(1000, 680));

			MouseAdapter mouse = new MouseAdapter()
			{
				@Override
				public void mousePressed(MouseEvent event)
				{
					// The popup trigger is checked on both press and release because platforms
					// differ on which mouse event reports it.
					showGpsTargetMenu(event);
					if (SwingUtilities.isLeftMouseButton(event))
					{
						pressPoint = event.getPoint();
						pressCenterX = centerWorldX;
						pressCenterY = centerWorldY;
						dragged = false;
					}
				}

				@Override
				public void mouseDragged(MouseEvent event)
				{
					if (pressPoint == null)
					{
						return;
					}
					int dx = event.getX() - pressPoint.x;
					int dy = event.getY() - pressPoint.y;
					// Movement of more than 3 pixels (|dx| + |dy|) turns the gesture into a pan;
					// anything smaller counts as a click that selects a tile on release.
					if (Math.abs(dx) + Math.abs(dy) > 3)
					{
						dragged = true;
					}
					if (dragged)
					{
						// At scale 2, dragging 40 pixels right moves the centre 20 tiles west, so
						// the map follows the cursor. y is added because screen y points south.
						centerWorldX = pressCenterX - dx / scale;
						centerWorldY = pressCenterY + dy / scale;
						repaint();
					}
				}

				@Override
				public void mouseReleased(MouseEvent event)
				{
					showGpsTargetMenu(event);
					if (pressPoint != null && !dragged && SwingUtilities.isLeftMouseButton(event))
					{
						// Floor picks the tile under the cursor. For example, with width 1000, a
						// click at x 600, centre 3200 and scale 4 gives 3200 + 100/4 = 3225.
						selectedWorldX = (int) Math.floor(centerWorldX + (event.getX() - getWidth() / 2.0) / scale);
						selectedWorldY = (int) Math.floor(centerWorldY - (event.getY() - getHeight() / 2.0) / scale);
						repaint();
						updateStatus(recordingHint());
					}
					pressPoint = null;
				}

				@Override
				public void mouseWheelMoved(MouseWheelEvent event)
				{
					// A rotation of −1 gives a factor of 1.12 (zoom in) and +1 gives 1/1.12 (zoom
					// out); fractional rotations from smooth wheels scale proportionally.
					double factor = Math.pow(1.12, -event.getPreciseWheelRotation());
					zoomAt(event.getX(), event.getY(), factor);
				}
			};

			addMouseListener(mouse);
			addMouseMotionListener(mouse);
			addMouseWheelListener(mouse);
		}

		private void showGpsTargetMenu(MouseEvent event)
		{
			if (!event.isPopupTrigger() || !externalPluginManager.getInstalledExternalPlugins().contains(GPS_PLUGIN_ID))
			{
				return;
			}

			// The same floor mapping as a left click, placed on the plane being viewed.
			final WorldPoint target = new WorldPoint(
					(int) Math.floor(centerWorldX + (event.getX() - getWidth() / 2.0) / scale),
					(int) Math.floor(centerWorldY - (event.getY() - getHeight() / 2.0) / scale),
					plane);

			JPopupMenu menu = new JPopupMenu();
			JMenuItem setTarget = new JMenuItem("Set GPS target");
			// The post is handed to the client thread, carrying the tile under the cursor as
			// "target" in a "path" message for the gps namespace.
			setTarget.addActionListener(action -> clientThread.invokeLater(() -> eventBus.post(new PluginMessage(
							GPS_PLUGIN_ID,
							"path",
							Collections.singletonMap("target", target)))));
			menu.add(setTarget);
			menu.show(this, event.getX(), event.getY());
		}

		/**
		 * Rebuilds every chunk image from scratch. A key holds the plane in bits 20 and up, chunk
		 * x in bits 10..19 and chunk y in bits 0..9, the same layout chunkKey builds.
		 */
		private void setChunks(Map<Integer, KnownTileMemory.ChunkData> chunks, boolean fit)
		{
			List<RenderedChunk> rendered = new ArrayList<>();
			for (Map.Entry<Integer, KnownTileMemory.ChunkData> entry : chunks.entrySet())
			{
				KnownTileMemory.ChunkData data = entry.getValue();
				// Chunks without known tiles get no image, so fit and the tile count ignore them.
				if (data.knownTileCount() == 0)
				{
					continue;
				}
				int key = entry.getKey();
				int chunkX = (key >>> 10) & 0x3FF;
				int chunkY = key & 0x3FF;
				int chunkPlane = key >>> 20;
				BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
				// A tile index is localY·64 + localX (0..4095). Rows are flipped with 63 − localY
				// so north is at the top of the image. Unknown pixels stay fully transparent,
				// letting the background show through.
				for (int index = data.nextKnownIndex(0); index >= 0; index = data.nextKnownIndex(index + 1))
				{
					int localX = index & 63;
					int localY = index >>> 6;
					image.setRGB(localX, 63 - localY, 0xFF000000 | unpackRgb565(data.colorAt(index)));
				}

				// Fill edge pixels missing in this chunk from the adjoining edge of each neighbouring chunk.
				KnownTileMemory.ChunkData southChunk = chunks.get(chunkKey(chunkX, chunkY - 1, chunkPlane));
				// This chunk's bottom row (indices 0..63) borrows from the south neighbour's top
				// row (4032..4095, since 63·64 = 4032), drawn at image row 63. Tiles this chunk
				// knows itself are never overwritten.
				if (southChunk != null)
				{
					for (int localX = 0; localX < 64; localX++)
					{
						int index = localX;
						if (!data.isKnown(index) && southChunk.isKnown(4032 + localX))
						{
							image.setRGB(localX, 63, 0xFF000000 | unpackRgb565(southChunk.colorAt(4032 + localX)));
						}
					}
				}
				// The top row (4032..4095, image row 0) borrows from the north neighbour's bottom
				// row.
				KnownTileMemory.ChunkData northChunk = chunks.get(chunkKey(chunkX, chunkY + 1, chunkPlane));
				if (northChunk != null)
				{
					for (int localX = 0; localX < 64; localX++)
					{
						int index = 4032 + localX;
						if (!data.isKnown(index) && northChunk.isKnown(localX))
						{
							image.setRGB(localX, 0, 0xFF000000 | unpackRgb565(northChunk.colorAt(localX)));
						}
					}
				}
				// Column 0 borrows from the west neighbour's column 63, row by row.
				KnownTileMemory.ChunkData westChunk = chunks.get(chunkKey(chunkX - 1, chunkY, chunkPlane));
				if (westChunk != null)
				{
					for (int localY = 0; localY < 64; localY++)
					{
						int index = localY * 64;
						if (!data.isKnown(index) && westChunk.isKnown(localY * 64 + 63))
						{
							image.setRGB(0, 63 - localY, 0xFF000000 | unpackRgb565(westChunk.colorAt(localY * 64 + 63)));
						}
					}
				}
				// Column 63 borrows from the east neighbour's column 0.
				KnownTileMemory.ChunkData eastChunk = chunks.get(chunkKey(chunkX + 1, chunkY, chunkPlane));
				if (eastChunk != null)
				{
					for (int localY = 0; localY < 64; localY++)
					{
						int index = localY * 64 + 63;
						if (!data.isKnown(index) && eastChunk.isKnown(localY * 64))
						{
							image.setRGB(63, 63 - localY, 0xFF000000 | unpackRgb565(eastChunk.colorAt(localY * 64)));
						}
					}
				}
				// The count is the chunk's own known tiles; borrowed edge pixels are not added.
				rendered.add(new RenderedChunk(chunkX, chunkY, chunkPlane, image, data.knownTileCount()));
			}
			renderedChunks = Collections.unmodifiableList(rendered);
			visibleTownLabels = findVisitedTownLabels(chunks);
			if (fit)
			{
				fit();
			}
			repaint();
		}

		/**
		 * A town is listed once any surface chunk overlapping its box has a known tile. Labels are
		 * only ever checked against plane 0.
		 */
		private List<TownLabel> findVisitedTownLabels(Map<Integer, KnownTileMemory.ChunkData> chunks)
		{
			List<TownLabel> visited = new ArrayList<>();
			for (TownLabel town : TOWNS)
			{
				int minX = town.worldX - town.widthTiles / 2;
				int maxX = town.worldX + town.widthTiles / 2;
				int minY = town.worldY - town.heightTiles / 2;
				int maxY = town.worldY + town.heightTiles / 2;
				boolean explored = false;
				// The !explored conditions stop scanning at the first explored chunk.
				for (int chunkX = minX >> 6; chunkX <= (maxX >> 6) && !explored; chunkX++)
				{
					for (int chunkY = minY >> 6; chunkY <= (maxY >> 6) && !explored; chunkY++)
					{
						KnownTileMemory.ChunkData data = chunks.get(chunkKey(chunkX, chunkY, 0));
						explored = data != null && data.knownTileCount() > 0;
					}
				}
				if (explored)
				{
					visited.add(town);
				}
			}
			return Collections.unmodifiableList(visited);
		}

		/**
		 * chunkX and chunkY must lie in 0..1023 to come back out unchanged through the unpacking
		 * in setChunks. For example, chunkKey(50, 53, 0) = 51253.
		 */
		private int chunkKey(int chunkX, int chunkY, int plane)
		{
			return (plane << 20) | (chunkX << 10) | chunkY;
		}

		private void setPlane(int plane)
		{
			this.plane = plane;
			selectedWorldX = -1;
			selectedWorldY = -1;
			repaint();
		}

		/**
		 * Sums the stored per-chunk counts of rendered chunks on the viewed plane.
		 */
		private int tileCountForPlane()
		{
			int count = 0;
			for (RenderedChunk chunk : renderedChunks)
			{
				if (chunk.plane == plane)
				{
					count += chunk.tileCount;
				}
			}
			return count;
		}

		private String selectedPointLabel()
		{
			return selectedWorldX < 0 ? null : "World point: " + selectedWorldX + ", " + selectedWorldY + ", plane " + plane;
		}

		/**
		 * Centres the bounding box of this plane's chunks and picks the largest scale that fits it
		 * inside a 24-pixel margin on each side, treating the box as at least 64 tiles wide and
		 * tall. For example, chunks x 40..55 span 2560..3584, which is 1024 tiles; on a 1000-pixel
		 * canvas that gives 952/1024 ≈ 0.93 (or less if the height is tighter).
		 */
		private void fit()
		{
			int minChunkX = Integer.MAX_VALUE;
			int minChunkY = Integer.MAX_VALUE;
			int maxChunkX = Integer.MIN_VALUE;
			int maxChunkY = Integer.MIN_VALUE;
			for (RenderedChunk chunk : renderedChunks)
			{
				if (chunk.plane == plane)
				{
					minChunkX = Math.min(minChunkX, chunk.chunkX);
					minChunkY = Math.min(minChunkY, chunk.chunkY);
					maxChunkX = Math.max(maxChunkX, chunk.chunkX);
					maxChunkY = Math.max(maxChunkY, chunk.chunkY);
				}
			}

			// No chunks on this plane leaves the view at world 3200, 3200 with one pixel per tile.
			if (minChunkX == Integer.MAX_VALUE)
			{
				centerWorldX = 3200;
				centerWorldY = 3200;
				scale = 1.0;
				repaint();
				return;
			}

			double minX = minChunkX * 64;
			double maxX = (maxChunkX + 1) * 64;
			double minY = minChunkY * 64;
			double maxY = (maxChunkY + 1) * 64;
			centerWorldX = (minX + maxX) / 2.0;
			centerWorldY = (minY + maxY) / 2.0;
			double availableWidth = Math.max(1, getWidth() - 48);
			double availableHeight = Math.max(1, getHeight() - 48);
			scale = clampScale(Math.min(availableWidth / Math.max(64, maxX - minX), availableHeight / Math.max(64, maxY - minY)));
			repaint();
		}

		/**
		 * Keeps the world point under (x, y) fixed on screen. For example, at 100 pixels right of
		 * centre, going from scale 1 to 1.25 puts the anchor at centre + 100 and the new centre at
		 * anchor − 80, which is centre + 20.
		 */
		private void zoomAt(int x, int y, double factor)
		{
			double oldScale = scale;
			double newScale = clampScale(oldScale * factor);
			// At a scale limit the clamp leaves the scale unchanged, so the view is not moved.
			if (newScale == oldScale)
			{
				return;
			}
			double offsetX = x - getWidth() / 2.0;
			double offsetY = y - getHeight() / 2.0;
			double anchorX = centerWorldX + offsetX / oldScale;
			double anchorY = centerWorldY - offsetY / oldScale;
			centerWorldX = anchorX - offsetX / newScale;
			centerWorldY = anchorY + offsetY / newScale;
			scale = newScale;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics graphics)
		{
			super.paintComponent(graphics);
			// Drawing on a copy keeps the hint and stroke changes below from leaking into Swing's
			// own graphics. Nearest-neighbour interpolation keeps each tile a sharp square.
			Graphics2D g = (Graphics2D) graphics.create();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			for (RenderedChunk chunk : renderedChunks)
			{
				if (chunk.plane != plane)
				{
					continue;
				}
				double worldLeft = chunk.chunkX * 64;
				double worldRight = (chunk.chunkX + 1) * 64;
				double worldTop = (chunk.chunkY + 1) * 64;
				double worldBottom = chunk.chunkY * 64;
				// Rounding each edge separately lets neighbouring chunks share pixel edges without
				// gaps or overlaps.
				int left = (int) Math.round(getWidth() / 2.0 + (worldLeft - centerWorldX) * scale);
				int right = (int) Math.round(getWidth() / 2.0 + (worldRight - centerWorldX) * scale);
				int top = (int) Math.round(getHeight() / 2.0 - (worldTop - centerWorldY) * scale);
				int bottom = (int) Math.round(getHeight() / 2.0 - (worldBottom - centerWorldY) * scale);
				int width = Math.max(1, right - left);
				int height = Math.max(1, bottom - top);
				// Chunks entirely outside the canvas are skipped.
				if (left + width < 0 || top + height < 0 || left > getWidth() || top > getHeight())
				{
					continue;
				}
				g.drawImage(chunk.image, left, top, width, height, null);
			}

			// Layers go chunks, then labels, then the selection cross, with the player marker on
			// top.
			drawTownLabels(g);

			if (selectedWorldX >= 0)
			{
				// Adding 0.5 centres the cross on the tile rather than on its south-west corner.
				double centerX = getWidth() / 2.0 + (selectedWorldX + 0.5 - centerWorldX) * scale;
				double centerY = getHeight() / 2.0 - (selectedWorldY + 0.5 - centerWorldY) * scale;
				int x = (int) Math.round(centerX);
				int y = (int) Math.round(centerY);
				g.setColor(new Color(0xFFF1B8));
				g.drawLine(x - 8, y, x + 8, y);
				g.drawLine(x, y - 8, x, y + 8);
			}

			drawPlayerMarker(g);
			g.dispose();
		}

		private void drawPlayerMarker(Graphics2D g)
		{
			WorldPoint location = playerLocation;
			if (location == null || location.getPlane() != plane)
			{
				return;
			}
			double centerX = getWidth() / 2.0 + (location.getX() + 0.5 - centerWorldX) * scale;
			double centerY = getHeight() / 2.0 - (location.getY() + 0.5 - centerWorldY) * scale;
			int x = (int) Math.round(centerX);
			int y = (int) Math.round(centerY);
			// A 10-pixel slack still draws a marker that is partly inside the canvas.
			if (x < -10 || y < -10 || x > getWidth() + 10 || y > getHeight() + 10)
			{
				return;
			}

			// Antialiasing is switched on only here, after the chunks were drawn with it off.
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(new Color(0x101820));
			g.fillOval(x - 9, y - 9, 18, 18);
			g.setColor(new Color(0x63F1C2));
			g.setStroke(new BasicStroke(2f));
			g.drawOval(x - 8, y - 8, 16, 16);
			g.setColor(Color.WHITE);
			g.fillOval(x - 3, y - 3, 6, 6);
		}

		private void drawTownLabels(Graphics2D g)
		{
			if (plane != 0 || visibleTownLabels.isEmpty())
			{
				return;
			}

			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// The font grows with zoom from 10 to 15 points; for example, scale 3 gives 13.
			float fontSize = (float) Math.max(10.0, Math.min(15.0, 10.0 + scale));
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.round(fontSize)));
			FontMetrics metrics = g.getFontMetrics();
			List<TownLabel> towns = new ArrayList<>(visibleTownLabels);
			// Labels nearest the view centre are placed first, so they win when labels would
			// collide.
			towns.sort((left, right) -> Double.compare(distanceFromCenter(left), distanceFromCenter(right)));
			List<Rectangle> occupied = new ArrayList<>();

			for (TownLabel town : towns)
			{
				double centerX = getWidth() / 2.0 + (town.worldX + 0.5 - centerWorldX) * scale;
				double centerY = getHeight() / 2.0 - (town.worldY + 0.5 - centerWorldY) * scale;
				int labelWidth = metrics.stringWidth(town.name);
				int labelX = (int) Math.round(centerX - labelWidth / 2.0);
				int baseline = (int) Math.round(centerY - 7.0);
				// The box around the text, padded by 3 pixels sideways and 2 vertically, is what
				// the overlap test uses. The baseline sits 7 pixels above the town centre.
				Rectangle bounds = new Rectangle(labelX - 3, baseline - metrics.getAscent() - 2, labelWidth + 6, metrics.getHeight() + 4);
				if (!bounds.intersects(0, 0, getWidth(), getHeight()))
				{
					continue;
				}
				boolean overlaps = false;
				for (Rectangle previous : occupied)
				{
					if (previous.intersects(bounds))
					{
						overlaps = true;
						break;
					}
				}
				if (overlaps)
				{
					continue;
				}
				occupied.add(bounds);
				g.setColor(new Color(0x17140F));
				// A dark copy offset by one pixel acts as a shadow under the gold text.
				g.drawString(town.name, labelX + 1, baseline + 1);
				g.setColor(new Color(0xF1D488));
				g.drawString(town.name, labelX, baseline);
			}
		}

		/**
		 * Squared distance is enough to order the labels, so no square root is taken.
		 */
		private double distanceFromCenter(TownLabel town)
		{
			double dx = town.worldX - centerWorldX;
			double dy = town.worldY - centerWorldY;
			return dx * dx + dy * dy;
		}
	}

	private static final class TownLabel
	{
		private final String name;
		private final int worldX;
		private final int worldY;
		private final int widthTiles;
		private final int heightTiles;

		private TownLabel(String name, int worldX, int worldY, int widthTiles, int heightTiles)
		{
			this.name = name;
			this.worldX = worldX;
			this.worldY = worldY;
			this.widthTiles = widthTiles;
			this.heightTiles = heightTiles;
		}
	}

	/**
	 * The image is 64×64 with north at row 0. tileCount is the chunk's own known tile count.
	 */
	private static final class RenderedChunk
	{
		private final int chunkX;
		private final int chunkY;
		private final int plane;
		private final BufferedImage image;
		private final int tileCount;

		private RenderedChunk(int chunkX, int chunkY, int plane, BufferedImage image, int tileCount)
		{
			this.chunkX = chunkX;
			this.chunkY = chunkY;
			this.plane = plane;
			this.image = image;
			this.tileCount = tileCount;
		}
	}

	private static double clampScale(double scale)
	{
		// Limits zoom to between 0.03 and 32 pixels per tile.
		return Math.max(0.03, Math.min(32.0, scale));
	}

	// Expands an RGB565 colour to 8 bits per channel.
	private static int unpackRgb565(int packed)
	{
		// Copying the top bits into the freed low bits maps full channels to full bytes: red 31
		// becomes 248 | 7 = 255 and green 63 becomes 252 | 3 = 255, while 0 stays 0.
		int red = (packed >>> 11) & 0x1F;
		int green = (packed >>> 5) & 0x3F;
		int blue = packed & 0x1F;
		return ((red << 3) | (red >>> 2)) << 16
				| ((green << 2) | (green >>> 4)) << 8
				| ((blue << 3) | (blue >>> 2));
	}
}
