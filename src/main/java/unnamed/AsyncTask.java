/*
 * Runs a TileDrawer job on a private single-thread executor and returns its Buffer2 result through
 * the stored Future. The constructor stores the input buffer and codec and submits at once, so
 * future is set before any isDone or get call. The resubmit methods replace future with a new job
 * over the same input and codec. Shutting down sets the executor reference to null, so no submit
 * can follow it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncTask
{

	final Codec codec;
	static final int RETRY_LIMIT = 14;
	final Buffer2 input;
	Future future;
	static final int STATE_READY = 1;
	public static final int STATE_IDLE = 0;
	static final int MAX_WAIT = 7;
	/**
	 * A single worker thread means resubmitted jobs run one after another in the order they were
	 * submitted.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();
	static final int TIMEOUT_SECONDS = 60;

	static final int MASK_ALL = 255;
	static final int NONE = 0;


	public boolean isTaskDone(int check) {
		try {
			return this.future.isDone();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "al.an(" + ')');
		}
	}

	public void shutdownExecutor()
	{
		executor.shutdown();
		executor = null;
	}
	public static int computeBlock(final HashHolder buffer) {
		return MathUtil3.toBlock(buffer.value * -1393727033, (byte)16);
	}

	public void shutdownAndClear(int check) {
		try {
			this.executor.shutdown();

			this.executor = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "al.az(" + ')');
		}
	}

	public Buffer2 getResult(byte check) {
		try {
			try {
				// Blocks until the job ends. Any failure, including interruption, cancellation or
				// an exception thrown inside the job, comes back as null rather than as an
				// exception.
				return (Buffer2) this.future.get();
			} catch (Exception e) {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "al.aq(" + ')');
		}
	}

	void submitTask(byte check) {
		try {
			this.future = this.executor.submit(new TileDrawer(this, this.input, this.codec));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "al.aj(" + ')');
		}
	}


	public boolean isFinished()
	{
		return future.isDone();
	}

	public boolean isReady()
	{
		return future.isDone();
	}

	public boolean isDoneFlag()
	{
		return future.isDone();
	}

	public boolean isDoneCheck()
	{
		return future.isDone();
	}

	public boolean isDoneAlt()
	{
		return future.isDone();
	}

	public static Buffer2 getResultStatic(final AsyncTask task)
	{
		try {
			return (Buffer2)task.future.get();
		}
		catch (Exception ex) {
			return null;
		}
	}

	void resubmit()
	{
		// The old future is dropped without being cancelled. A job that is still running finishes
		// on the one thread before the new job starts.
		future = executor.submit(new TileDrawer(this, input, codec));
	}


	void resubmitAlt()
	{
		future = executor.submit(new TileDrawer(this, input, codec));
	}
	void resubmitThird()
	{
		future = executor.submit(new TileDrawer(this, input, codec));
	}
	void resubmitFourth()
	{
		future = executor.submit(new TileDrawer(this, input, codec));
	}

	public AsyncTask(Buffer2 input, Codec codec)
	{
		this.input = input;
		this.codec = codec;

		submitTask((byte)-87);
	}


}
