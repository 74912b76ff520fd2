/*
 * Starts each queued jingle request that has a listener and is not yet paused. For each one it
 * prepares the listener and sets slot 0, then attaches the player with its looping flag if a
 * player is present. The first exception is reported, passed to fail, and ends the run. Otherwise
 * errorCount is set to true once the list is exhausted, and both run methods return true in every
 * case.
 */
package unnamed;

import java.util.Iterator;

public class StartSongTask extends FontResolver {

	public StartSongTask(FontResolver parent)
	{
		super(parent);
		cancelRequest = "StartSongTask";
	}

	@Override
	public boolean runTaskNow() {
		Iterator iterator = MidiManager.pendingItems.iterator();

		while (iterator.hasNext())
		{
			JingleRequest request = (JingleRequest)iterator.next();

			if (null == request || request.paused || null == request.listener)
			{
				continue;
			}

			try
			{
				IntMath.prepare(request.listener, 1381443907);
				request.listener.setSlot(0, (byte)-92);

				if (request.player != null)
				{
					request.listener.attach(request.player, request.looping, 1684376003);
				}

				// Clearing these after attach drops the request's references, and paused=true
				// makes the skip check pass over this request on later runs.
				request.player = null;
				request.header = null;
				request.source = null;
				request.paused = true;
			}
			catch (Exception e)
			{
				ClipHalfWidthHolder.reportClientError((String)null, e, 31379093);
				this.fail(e.getMessage(), -21602070);
				return true;
			}
		}

		this.errorCount = true;
		return true;
	}

	/**
	 * Same work as runTaskNow, wrapped. Any guard at or above -2141904727 throws
	 * IllegalStateException as soon as a next item exists.
	 */
	@Override
    public boolean runTask(int guard) {
		try
		{
			Iterator iterator = MidiManager.pendingItems.iterator();

			while (true)
			{
				if (iterator.hasNext())
				{
					if (guard >= -2141904727)
					{
						throw new IllegalStateException();
					}

					JingleRequest request = (JingleRequest)iterator.next();

					if (null == request)
					{
						continue;
					}

					if (guard >= -2141904727)
					{
						throw new IllegalStateException();
					}

					if (request.paused || null == request.listener)
					{
						continue;
					}

					try
					{						
						IntMath.prepare(request.listener, 1759510928);
						request.listener.setSlot(0, (byte)-107);

						if (request.player != null)
						{
							if (guard >= -2141904727)
							{
								throw new IllegalStateException();
							}

							request.listener.attach(request.player, request.looping, 1684376003);
						}

						request.player = null;
						request.header = null;
						request.source = null;
						request.paused = true;
					}
					catch (Exception e)
					{
						ClipHalfWidthHolder.reportClientError((String)null, e, -2077010036);
						this.fail(e.getMessage(), 33365008);
						return true;
					}
				}
				else
				{
					this.errorCount = true;
					return true;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, "wa.an(" + ')');
		}
	}
}
