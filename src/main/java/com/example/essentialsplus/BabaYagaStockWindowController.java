/*
 * Keeps two wiki windows current: a Baba Yaga stock window and a prediction analytics window. Each
 * call fetches the windows, the tracker and the executor from suppliers, and quietly does nothing
 * when one of them is null. Stock HTML is rendered on the calling thread, except in open, which
 * queues it on the client thread. Refreshes are throttled to once per 6 seconds unless the
 * logged-in world changes. Analytics HTML is rendered on the executor, and an atomic flag keeps at
 * most one render in flight.
 */
package com.example.essentialsplus;

import com.example.essentialsplus.helpers.BabaYagaStockTracker;
import com.example.essentialsplus.wiki.WikiWindows;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.client.callback.ClientThread;

final class BabaYagaStockWindowController
{
	private final Supplier<WikiWindows> windowsSupplier;
	private final Supplier<BabaYagaStockTracker> trackerSupplier;
	private final Client client;
	private final ClientThread clientThread;
	private final Supplier<ExecutorService> executorSupplier;
	/**
	 * True from a successful compareAndSet until the task's finally block or a rejected submit
	 * clears it; while it is true, any further analytics refresh is skipped.
	 */
	private final AtomicBoolean analyticsLoading = new AtomicBoolean();

	/**
	 * Epoch milliseconds before which refresh skips work unless the world changed; 0 lets the next
	 * refresh run.
	 */
	private long nextRefreshAt;
	/**
	 * Starts at -1 so the first positive world seen after login counts as a change.
	 */
	private int lastWorld = -1;

	BabaYagaStockWindowController(Supplier<WikiWindows> windowsSupplier,
		Supplier<BabaYagaStockTracker> trackerSupplier,
		Client client,
		ClientThread clientThread,
		Supplier<ExecutorService> executorSupplier)
	{
		this.windowsSupplier = windowsSupplier;
		this.trackerSupplier = trackerSupplier;
		this.client = client;
		this.clientThread = clientThread;
		this.executorSupplier = executorSupplier;
	}

	void openAnalytics()
	{
		WikiWindows windows = windowsSupplier.get();
		if (windows == null || trackerSupplier.get() == null)
		{
			return;
		}

		windows.openContent(
			"baba-yaga-prediction-analytics",
			"Baba Yaga Prediction Analytics",
			"<html><body><p>Loading prediction analytics...</p></body></html>");
		// The placeholder is shown first; if a render is already running, that render's later
		// update replaces it instead of a new one.
		refreshAnalytics(windows);
	}

	private void refreshAnalytics(WikiWindows windows)
	{
		ExecutorService executor = executorSupplier.get();
		BabaYagaStockTracker tracker = trackerSupplier.get();
		// compareAndSet claims the flag only when no render is pending, so overlapping refreshes
		// return here without queuing work.
		if (executor == null || tracker == null || !analyticsLoading.compareAndSet(false, true))
		{
			return;
		}

		try
		{
			// Rendering and the window update both run on the executor thread, not on the client
			// thread.
			executor.execute(() ->
			{
				try
				{
					String html = tracker.renderPredictionAnalyticsHtml(System.currentTimeMillis());
					windows.updateContent(
						"baba-yaga-prediction-analytics",
						"Baba Yaga Prediction Analytics",
						html,
						Collections.emptyMap());
				}
				finally
				{
					// Cleared in finally so a failing render still lets later refreshes start.
					analyticsLoading.set(false);
				}
			});
		}
		catch (RejectedExecutionException ignored)
		{
			// Task was not accepted; allow a later refresh to try again.
			analyticsLoading.set(false);
		}
	}

	void open()
	{
		WikiWindows windows = windowsSupplier.get();
		BabaYagaStockTracker tracker = trackerSupplier.get();
		if (windows == null || tracker == null || clientThread == null)
		{
			return;
		}

		// Captured before queuing, so the window HTML and the next-world value both use the time
		// of the open request rather than the time the queued task runs.
		final long now = System.currentTimeMillis();
		clientThread.invokeLater(() ->
		{
			windows.openContent("baba-yaga-stock", "Baba Yaga Stock",
				tracker.renderWindowHtml(now));
			windows.updateBabaYagaNextWorld(tracker.getNextBestWorld(now));
		});
	}

	void openIfClosed()
	{
		WikiWindows windows = windowsSupplier.get();
		BabaYagaStockTracker tracker = trackerSupplier.get();
		if (windows == null || tracker == null)
		{
			return;
		}

		// Unlike open, this renders on the caller's thread; both calls share one timestamp.
		final long now = System.currentTimeMillis();
		windows.openContentIfClosed("baba-yaga-stock", "Baba Yaga Stock",
			tracker.renderWindowHtml(now));
		windows.updateBabaYagaNextWorld(tracker.getNextBestWorld(now));
	}

	void refreshNow(long now)
	{
		// With nextRefreshAt at 0, the throttle check fails for any non-negative now, so the
		// update runs.
		nextRefreshAt = 0;
		refresh(now);
	}

	void refresh(long now)
	{
		WikiWindows windows = windowsSupplier.get();
		BabaYagaStockTracker tracker = trackerSupplier.get();
		if (windows == null || tracker == null || client == null)
		{
			return;
		}

		// When logged out the world is -1, which never counts as a change and leaves lastWorld as
		// it was.
		int currentWorld = client.getGameState() == GameState.LOGGED_IN ? client.getWorld() : -1;
		// For example, lastWorld 301 and current 302 gives true, and the update runs even inside
		// the 6 second window.
		boolean worldChanged = currentWorld > 0 && currentWorld != lastWorld;
		if (worldChanged)
		{
			lastWorld = currentWorld;
		}

		if (!worldChanged && now < nextRefreshAt)
		{
			return;
		}

		// For example, now 10_000 sets the next allowed time to 16_000, so a call at 15_999
		// returns early.
		nextRefreshAt = now + 6_000L;
		windows.updateContent("baba-yaga-stock", "Baba Yaga Stock",
			tracker.renderWindowHtml(now), Collections.emptyMap());
		windows.updateBabaYagaNextWorld(tracker.getNextBestWorld(now));

		// Analytics only re-render while their window is open, and only as often as this throttled
		// path runs.
		if (windows.isContentOpen("baba-yaga-prediction-analytics"))
		{
			refreshAnalytics(windows);
		}
	}
}
