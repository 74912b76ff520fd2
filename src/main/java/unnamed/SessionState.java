/*
 * A Callable worker that drains the PriorityQueue owned by an IntMath, taking one ScriptSlot at a
 * time and running its owner's execute. The queue is locked only while the worker checks emptiness
 * and the shared cancelled flag and removes the head. Several methods repeat this loop with
 * different arguments to execute, and each returns null once the queue is empty or cancellation is
 * seen. A static routine also clears a long list of shared caches and resets or disposes shared
 * static resources.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class SessionState implements Callable {

	final IntMath owner;
	/**
	 * Shared with the creator of the worker. Setting it stops the loop before the next removal,
	 * but a slot already removed still runs to completion.
	 */
	final AtomicBoolean cancelled;

	@Override
	public Object call() {
		try {
			PriorityQueue queue = owner.queue;
			while (true) {
				Object o = null;
				ScriptSlot slot;
				// The emptiness check and the remove share one lock, so two workers cannot both
				// pass the check on a one-slot queue, which would make the second remove throw
				// NoSuchElementException.
				synchronized (queue) {
					if (queue.isEmpty() || cancelled.get()) return null;
					slot = (ScriptSlot) queue.remove();
				}
				{
					// Runs after the lock is released, so the queue is not held while a slot
					// executes.
					slot.owner.execute(1730838824);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mb.call(").append(')').toString());
		}
	}

	/**
	 * Same loop as call, but without the error wrapping, so runtime exceptions from execute
	 * propagate unchanged.
	 */
	public Object drainQueue() {
		PriorityQueue queue = owner.queue;
		while (true) {
			Object o = null;
			ScriptSlot slot;
			synchronized (queue) {
				if (queue.isEmpty() || cancelled.get()) return null;
				slot = (ScriptSlot) queue.remove();
			}
			{
				slot.owner.execute(1654184316);
			}
		}
	}

	static final int batchSize = 64;
	public Object drainPending() {
		PriorityQueue queue = owner.queue;
		while (true) {
			Object o = null;
			ScriptSlot slot;
			synchronized (queue) {
				if (queue.isEmpty() || cancelled.get()) return null;
				slot = (ScriptSlot) queue.remove();
			}
			{
				slot.owner.execute(-916462926);
			}
		}
	}

	public Object runQueue() {
		PriorityQueue queue = owner.queue;
		while (true) {
			Object o = null;
			ScriptSlot slot;
			synchronized (queue) {
				if (queue.isEmpty() || cancelled.get()) return null;
				slot = (ScriptSlot) queue.remove();
			}
			{
				slot.owner.execute(-587279373);
			}
		}
	}

	SessionState(IntMath owner, AtomicBoolean cancelled) {
		this.owner = owner;
		this.cancelled = cancelled;
	}

	/**
	 * Static form of the loop that reads both the queue and the cancelled flag from the given
	 * session.
	 */
	public static Object drainFor(SessionState session) {
		PriorityQueue queue = session.owner.queue;
		while (true) {
			Object o = null;
			ScriptSlot slot;
			synchronized (queue) {
				if (queue.isEmpty() || session.cancelled.get()) return null;
				slot = (ScriptSlot) queue.remove();
			}
			{
				slot.owner.execute(-312769203);
			}
		}
	}

	static final int retryCount = 4;
	public Object processQueue() {
		PriorityQueue queue = owner.queue;
		while (true) {
			Object o = null;
			ScriptSlot slot;
			synchronized (queue) {
				if (queue.isEmpty() || cancelled.get()) return null;
				slot = (ScriptSlot) queue.remove();
			}
			{
				slot.owner.execute(-1492452544);
			}
		}
	}

	static SessionTarget sharedTarget;
	static final int bufferLimit = 252;

	/**
	 * Clears each listed LruCache and resets or disposes shared static resources in a fixed order,
	 * skipping any that are null. With b equal to 0, every non-null resource is handled. With any
	 * other b, the first non-null resource that has a b check ends the call, either by throwing
	 * IllegalStateException or by returning quietly, and everything after it is left untouched.
	 */
	static final void clearStaticHandlers(byte b) {
		try {
			LruCache.clearCache(CacheRoot.cache);
			CurveLoadRangeTask.preload(2018661306);
			LruCache.clearCache(ScriptValue.cache);
			ClientState2.reset((short) -2259);
			LruCache.clearCache(CacheSet.cache);
			LruCache.clearCache(PathInfo.primaryCache);
			LruCache.clearCache(PathInfo.secondaryCache);
			LruCache.clearCache(SceneObjectDefinition.modelCache);
			LruCache.clearCache(SceneObjectDefinition.objectCache);
			LruCache.clearCache(SceneObjectDefinition.iconCache);
			CurveInterpolator.resetStatics((byte) 23);
			LruCache.clearCache(IdentityKit.modelCache);
			LruCache.clearCache(MenuBuilder.cache);
			LruCache.clearCache(Described.primaryCache);
			LruCache.clearCache(Described.secondaryCache);
			LruCache.clearCache(Described.tertiaryCache);
			LruCache.clearCache(Described.quaternaryCache);
			LruCache.clearCache(Described.quinaryCache);
			LruCache.clearCache(MapElementDefinition.cache);
			LruCache.clearCache(SceneModel.primaryCache);
			LruCache.clearCache(SceneModel.secondaryCache);
			LruCache.clearCache(SceneModel.tertiaryCache);
			RegionMap.flushStaticCaches(2087955823);
			SceneEntry.resetLoginState((byte) 0);
			LruCache.clearCache(ModelData.primaryCache);
			LruCache.clearCache(ModelData.secondaryCache);
			LruCache.clearCache(ModelData.tertiaryCache);
			LruCache.clearCache(CacheGroup.primaryCache);
			LruCache.clearCache(CacheGroup.secondaryCache);
			LruCache.clearCache(CacheGroup.tertiaryCache);
			GameInterface.saveSettings(872353609);
			LruCache.clearCache(PlayerState.cache);
			ScriptContext.resetStatics((byte) 30);
			if (null != ColorUtils.sharedStore) {
				if (b != 0) throw new IllegalStateException();
				ColorUtils.sharedStore.clear(1441440358);
			}
			if (null != VectorCopier.cache) {
				if (b != 0) throw new IllegalStateException();
				VectorCopier.cache.clear(1441440358);
			}
			ScoreComparator2.resetState(1919711844);
			Factory.resetTimer(1568473167);
			RenderState.refresh(2086217678);
			LruCache.clearCache(Tracker.cache);
			LruCache.clearCache(client.primaryCache);
			LruCache.clearCache(client.secondaryCache);
			TextureManager.clearStatics(-1713895083);
			if (IntArrays.sharedTable != null) {
				IntArrays.sharedTable.reset((byte) -83);
			}
			// The provider is cast to TextureManager to reach flushAll, so when it is set it must
			// be that type.
			if (null != Rasterizer.context.textureProvider) {
				if (b != 0) throw new IllegalStateException();
				((TextureManager) Rasterizer.context.textureProvider).flushAll(-577735692);
			}
			Mode2.resetCache(1045168436);
			MoveMode.resetState((short) 3212);
			if (null != VarbitHolderH.instance) {
				if (b != 0) throw new IllegalStateException();
				VarbitHolderH.instance.dispose(-739064813);
			}
			// The else binds to the inner test. With b equal to 0 the resource is disposed;
			// otherwise the method returns here, without disposing this resource or any later one.
			if (SceneTile.sharedResource != null) if (b != 0) return;
			else {
				SceneTile.sharedResource.dispose(738589090);
			}
			if (null != MessageType.dataTable) {
				if (b != 0) throw new IllegalStateException();
				MessageType.dataTable.dispose(1093596434);
			}
			if (TileDrawer.sharedBuffer != null) {
				if (b != 0) throw new IllegalStateException();
				TileDrawer.sharedBuffer.dispose(1594323036);
			}
			if (ConfigEntry.sharedCodec != null) {
				if (b != 0) throw new IllegalStateException();
				ConfigEntry.sharedCodec.dispose(1258100159);
			}
			if (null != ClipHalfWidthHolder.activeSession) if (b != 0) return;
			else {
				ClipHalfWidthHolder.activeSession.dispose(-460751390);
			}
			if (Region.renderer != null) {
				if (b != 0) throw new IllegalStateException();
				Region.renderer.dispose(78218536);
			}
			if (null != FallbackCodec.pendingTarget) if (b != 0) return;
			else {
				FallbackCodec.pendingTarget.dispose(862601806);
			}
			if (null != ModelState.cacheRef) if (b != 0) return;
			else {
				ModelState.cacheRef.dispose(127111534);
			}
			if (null != VarbitHolderM.instance) {
				if (b != 0) throw new IllegalStateException();
				VarbitHolderM.instance.dispose(-124653179);
			}
			if (null != FieldComparator.sharedStore) {
				FieldComparator.sharedStore.dispose(1103540236);
			}
			if (RunLayout.activeSession != null) {
				if (b != 0) throw new IllegalStateException();
				RunLayout.activeSession.dispose(1894459252);
			}
			if (null != EntryComparator.sharedRenderer) if (b != 0) return;
			else {
				EntryComparator.sharedRenderer.dispose(1733318496);
			}
			if (Vector3.helper != null) {
				if (b != 0) throw new IllegalStateException();
				Vector3.helper.dispose(-353014070);
			}
			if (PackedBits.sprites != null) {
				if (b != 0) throw new IllegalStateException();
				PackedBits.sprites.dispose(1673505870);
			}
			if (MapElementDefinition.loader != null) {
				if (b != 0) throw new IllegalStateException();
				MapElementDefinition.loader.dispose(1679684230);
			}
			if (ClientHolder.sharedResource != null) {
				if (b != 0) throw new IllegalStateException();
				ClientHolder.sharedResource.dispose(1022119153);
			}
			if (ScriptCommand.scriptState != null) {
				if (b != 0) throw new IllegalStateException();
				ScriptCommand.scriptState.dispose(-261887437);
			}
			if (null != FallbackCodec.screenBuffer) {
				if (b != 0) throw new IllegalStateException();
				FallbackCodec.screenBuffer.dispose(1321777484);
			}
			if (WorldMapRegions.id != null) if (b != 0) return;
			else {
				WorldMapRegions.id.dispose(-124512389);
			}
			if (null != BlockCache.cachedInstance) if (b != 0) return;
			else {
				BlockCache.cachedInstance.dispose(1193171739);
			}
			if (null != CollisionMap.scratchTemplate) {
				if (b != 0) throw new IllegalStateException();
				CollisionMap.scratchTemplate.dispose(65457663);
			}
			if (null != ChatMessageQueue.chatLogger) if (b != 0) return;
			else {
				ChatMessageQueue.chatLogger.dispose(1526935214);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("mb.aa(").append(')').toString());
		}
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Archive archive;

	/**
	 * Takes a guard byte and does nothing.
	 */
	public static void reset(byte guard) {
	}
}
