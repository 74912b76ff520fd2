// Stand-in for the host client's client thread, written from the project's callers.
package net.runelite.client.callback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.inject.Inject;
import javax.inject.Singleton;
import lombok.extern.slf4j.Slf4j;
import net.runelite.api.Client;
import net.runelite.client.HostClient;

/**
 * The host's client thread: one thread that runs queued tasks in order, once per host tick
 * (about every 20 ms). A BooleanSupplier task is run again on each tick until it returns true.
 */
@Slf4j
@Singleton
public class ClientThread
{
	private final Queue<BooleanSupplier> invokes = new ConcurrentLinkedQueue<>();
	private volatile Thread thread;
	private ScheduledExecutorService executor;
	private Client client;

	/** The host tells its client which thread is the client thread. */
	@Inject
	void setClient(Client client)
	{
		this.client = client;
	}

	/** Runs the task now when called on the client thread, else on the next tick. */
	public void invoke(Runnable r)
	{
		invoke(() ->
		{
			r.run();
			return true;
		});
	}

	public void invoke(BooleanSupplier r)
	{
		if (Thread.currentThread() == thread)
		{
			if (!r.getAsBoolean())
			{
				invokes.add(r);
			}
			return;
		}
		invokeLater(r);
	}

	/** Runs the task on the next tick of the client thread. */
	public void invokeLater(Runnable r)
	{
		invokeLater(() ->
		{
			r.run();
			return true;
		});
	}

	public void invokeLater(BooleanSupplier r)
	{
		invokes.add(r);
		start();
	}

	private synchronized void start()
	{
		if (executor != null)
		{
			return;
		}
		// Runs tasks on its own daemon thread every 20 ms, unlike RuneLite, where they run on the
		// game client's thread during its loop.
		executor = Executors.newSingleThreadScheduledExecutor(task ->
		{
			Thread t = new Thread(task, "Client");
			t.setDaemon(true);
			thread = t;
			if (client instanceof HostClient)
			{
				((HostClient) client).setClientThread(t);
			}
			return t;
		});
		executor.scheduleWithFixedDelay(this::invokeList, 0, 20, TimeUnit.MILLISECONDS);
	}

	private void invokeList()
	{
		int size = invokes.size();
		for (int i = 0; i < size; i++)
		{
			BooleanSupplier r = invokes.poll();
			if (r == null)
			{
				break;
			}
			boolean done;
			try
			{
				done = r.getAsBoolean();
			}
			catch (Throwable e)
			{
				log.warn("Exception in invoke", e);
				done = true;
			}
			if (!done)
			{
				invokes.add(r);
			}
		}
	}
}
