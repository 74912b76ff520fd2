/*
 * Paces a loop to a fixed interval. Each tick method sleeps until the scheduled time, or for at
 * least a minimum number of milliseconds. It then moves the schedule forward by whole intervals
 * and returns how many passed, at most 10. transform chooses between catch-up pacing and a
 * deadline mode, which also limits frames by client.frameNanos, keeps nextDeadline and
 * lastDeadline, and publishes frameFraction. Both modes set the static ticked flag, and the
 * deadline mode clears it when it skips a frame; clearBuffer and reset restart the schedule at the
 * current time.
 */
package unnamed;

public class FrameTimer2 extends AbstractCodec {
	public static boolean ticked;
	public static double frameFraction;
	public long nextDeadline;
	public long lastDeadline;
	/**
	 * Direct reads of targetTime multiply it by 4393749344387642361L and plain assignments
	 * multiply by 8220480813811998281L, so new code that touches it must use the same pair.
	 */
	long targetTime = System.nanoTime() * 8220480813811998281L;

	@Override
	public void clearBuffer() {
		targetTime = System.nanoTime() * 8220480813811998281L;
	}

	public int tickCatchUp(int intervalMillis, int cycleLimit) {
		// The second argument sets a floor on the sleep in milliseconds, so a late loop still
		// yields: with 1 and a target already passed, it sleeps 1 ms.
		long minSleepNanos = (long) cycleLimit * 1000000L;
		long sleepNanos = targetTime * 4393749344387642361L - System.nanoTime();
		if (sleepNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		}
		sleepMillis(sleepNanos / 1000000L);
		long nowNanos = System.nanoTime();
		int steps = 0;
		// Runs at least once, then keeps adding one interval while the target still lags now. With
		// a 20 ms interval and the target 55 ms behind, three passes leave it 5 ms ahead and 3 is
		// returned.
		while (steps < 10 && (steps < 1 || targetTime * 4393749344387642361L < nowNanos)) {
			steps++;
			targetTime = (targetTime * 4393749344387642361L + (long) intervalMillis * 1000000L) * 8220480813811998281L;
		}
		// After 10 passes the target can still lag; snapping it to now drops the backlog instead
		// of returning many steps on later calls.
		if (targetTime * 4393749344387642361L < nowNanos) {
			targetTime = nowNanos * 8220480813811998281L;
		}
		ticked = true;
		return steps;
	}

	@Override
	public void reset(byte b) {
		try {
			targetTime = System.nanoTime() * 8220480813811998281L;
			return;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mo.an(").append(')').toString());
		}
	}

	FrameTimer2() {
	}

	public int tickWithDeadline(int intervalMillis, int unused) {
		long nowNanos = System.nanoTime();
		ticked = true;
		// A positive frameNanos turns on frame limiting: the sleep ends at whichever comes first,
		// the frame target or nextDeadline.
		if (client.frameNanos > 0L) {
			long deadlineTime = targetTime * 4393749344387642361L - nowNanos;
			long finalTime = nextDeadline - nowNanos;
			sleepMillis(Math.min(deadlineTime, finalTime) / 1000000L);
			nowNanos = System.nanoTime();
			// If the wake came early because nextDeadline was nearer than the frame target, no
			// frame is due this call. Otherwise the frame target moves forward by frameNanos and
			// snaps to now if it is still behind.
			if (nowNanos < targetTime * 4393749344387642361L && deadlineTime > finalTime) {
				ticked = false;
			} else {
				targetTime = (targetTime * 4393749344387642361L + client.frameNanos) * 8220480813811998281L;
				if (targetTime * 4393749344387642361L < nowNanos) {
					targetTime = nowNanos * 8220480813811998281L;
				}
			}
		}
		long intervalNanos = (long) intervalMillis * 1000000L;
		int steps = 0;
		// With ticked set this can return 0 while nextDeadline is still ahead; with ticked cleared
		// it always advances at least one interval.
		while (steps < 10 && (steps < 1 && !ticked || nextDeadline < nowNanos)) {
			steps++;
			// lastDeadline ends as the start of the interval that contains now, which
			// frameFraction measures from.
			lastDeadline = nextDeadline;
			nextDeadline += intervalNanos;
		}
		if (nextDeadline < nowNanos) {
			nextDeadline = nowNanos;
		}
		// Share of the interval since lastDeadline, capped at 1: 5 ms into a 20 ms interval gives
		// 0.25.
		FrameTimer2.frameFraction = (double) Math.min(nowNanos - lastDeadline, intervalNanos) / (double) intervalNanos;
		return steps;
	}

	@Override
	public int writeValue(int intervalMillis, int cycleLimit) {
		long minSleepNanos = (long) cycleLimit * 1000000L;
		long sleepNanos = targetTime * 4393749344387642361L - System.nanoTime();
		if (sleepNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		}
		Alignment.sleepMillis(sleepNanos / 1000000L);
		long nowNanos = System.nanoTime();
		int steps = 0;
		while (steps < 10 && (steps < 1 || targetTime * 4393749344387642361L < nowNanos)) {
			steps++;
			targetTime += intervalMillis * 2912012589665707072L;
		}
		if (4393749344387642361L * targetTime < nowNanos) {
			targetTime = nowNanos * 8220480813811998281L;
		}
		return steps;
	}

	public static void sleepMillis(long millis) {
		if (millis > 0L) {
			// Multiples of 10 are split into millis minus 1 and then 1 ms, so 20 becomes 19 and 1.
			// Interrupts are swallowed, so a sleep can end early.
			if (millis % 10L == 0L) {
				try {
					Thread.sleep(millis - 1L);
				} catch (InterruptedException interruptedException) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedException) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException interruptedException) {
				}
			}
		}
	}

	@Override
	public int readValue(int intervalMillis, int minCycles) {
		long minSleepNanos = (long) minCycles * 1000000L;
		long sleepNanos = targetTime * 4393749344387642361L - System.nanoTime();
		if (sleepNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		}
		Alignment.sleepMillis(sleepNanos / 1000000L);
		long nowNanos = System.nanoTime();
		int steps = 0;
		while (steps < 10 && (steps < 1 || targetTime * 4393749344387642361L < nowNanos)) {
			steps++;
			targetTime += intervalMillis * 2912012589665707072L;
		}
		if (4393749344387642361L * targetTime < nowNanos) {
			targetTime = nowNanos * 8220480813811998281L;
		}
		return steps;
	}

	@Override
	public int transform(int intervalMillis, int cycleLimit, int unused) {
		// The deadline mode runs only when client.timerFlag is set and the loginPhase expression
		// is at least 25; the third argument is not read.
		if (client.timerFlag && client.loginPhase * -1350602949 >= 25) {
			return this.tickWithDeadline(intervalMillis, cycleLimit);
		}
		return this.tickCatchUp(intervalMillis, cycleLimit);
	}

	@Override
	public int transformDefault(int intervalMillis, int cycleLimit) {
		return transform(intervalMillis, cycleLimit, -1960299111);
	}
}
