/*
 * Bundles a VorbisDecoder, its decoded PcmSamples and the ReentrantLock that LazyReference holds
 * while turning one into the other. The class also has static helpers that shut down an
 * AsyncTask's executor and test a square area around an actor against a draw target.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class ReferenceSlot {
	public static void shutdownExecutor(AsyncTask task) {
		task.executor.shutdown();
		task.executor = null;
	}

	static boolean isInBounds(DrawTarget2 target, Actor2 actor, byte flag) {
		try {
			if ((target != null) && (actor != null)) {
				int baseX = (actor.x * -1075523904);
				int left = actor.worldX * 1684376003 - baseX;
				int bottom = 637766831 * actor.worldY - baseX;
				int right = baseX + 1684376003 * actor.worldX - 1;
				int top = actor.worldY * 637766831 + baseX - 1;
				Geometry geometry = ClipHalfX.obtainPooled(1402985470);

				geometry.init(ShapeSource.getShape(target.sceneId, (byte) 77), target.getBaseX(1699978642), target.getBaseY(1052929), DrawTarget2.getBaseZ(target, 280813369), 1223979525);

				// The result is saved in drawn before the pooled geometry is recycled.
				boolean drawn = FallbackCodec.tryDrawSprite(geometry, left, bottom, right, top, -132273551);
				geometry.recycle((byte) 3);

				return drawn;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("dg.ci(").append(')').toString());
		}

		return false;
	}

	static final int SLOT_COUNT = 29;

	static final int CACHE_LIMIT = 160;
	VorbisDecoder source;
	ReentrantLock lock;
	PcmSamples resolved;
	public static final int MAX_LEVEL = 75;
	static final int ROUNDS = 4;

	/**
	 * Each slot gets its own lock, so different slots never block each other.
	 */
	ReferenceSlot(VorbisDecoder source, PcmSamples resolved) {
		this.source = source;
		this.resolved = resolved;
		lock = new ReentrantLock();
	}
}
