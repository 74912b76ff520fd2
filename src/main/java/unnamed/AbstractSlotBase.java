/*
 * Provides static helpers with no shared state: one blends a colour from a lookup table into a
 * pixel, one syncs and closes a store's file handle, and one sends an action for a named player.
 * The abstract base holds a slot value that its constructor derives from the index argument.
 */
package unnamed;

import java.io.IOException;
import java.io.SyncFailedException;

public abstract class AbstractSlotBase implements ListIterable
{
	protected int slot;
	static final int DEFAULT_CAPACITY = 10;

	public static void drawBlended(GlRasterizer raster, int[] pixels, float[] depths, int[] lookupTable, int x, int alpha, int hash, float threshold)
	{
		if (raster == null) {
			raster.writeLookupPixelScaled(pixels, depths, pixels, x, x, x, threshold);
		} else {
			// Keeps bits 7–13 of the hash in place and adds the top seven bits, so the index runs
			// from 0 to 16383; for example, hash 0x80 gives 128 + 0 = 128.
			int color = lookupTable[(hash & 16256) + (hash >>> 25)];
			// A zero entry means nothing is drawn for this pixel.
			if (color == 0) {
				return;
			}
			// Scales red and blue together and green separately by alpha, then shifts the sum
			// right by 8, because + binds tighter than >>. For example, colour 0xFFFFFF with alpha
			// 128 gives 0x7F007F00 + 0x7F0000 = 0x7F7F7F00, which becomes 0x7F7F7F.
			raster.writeMaskedPixel(pixels, depths, x, ((color & 0xff00ff) * alpha & 0xff00ff00) + ((color & 0xff00) * alpha & 0xff0000) >> 8, threshold, GlRasterizer.signBit(depths[x], threshold));
		}
	}

	public static void flushAndClose(BackingStore store, boolean flush) throws IOException
	{
		if (store == null) {
			store.getFileAlias();
		}
		if (null != store.handle) {
			// A sync failure is ignored, so the handle is still closed.
			if (flush) {
				try {
					store.handle.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}
			store.handle.close();
			// Clearing the handle makes a later call skip the close.
			store.handle = null;
		}
	}

	protected AbstractSlotBase(ScriptContext context, NodeInfo info, int index)
	{
		slot = -54447999 * index;
	}

	// Looks up the named player among the listed ones and sends the chosen action for the first match.
	static void sendActionToPlayer(int action, String name, byte guard) {
		try {
			int count = client.playerList.count * -867182785;
			int[] playerIds = client.playerList.indices;
			int found = 0;
			LookupKey lookupKey = new LookupKey(name, GameConfig.sessionCache);
			// Without a current world entry, a message naming the player is shown and nothing is
			// sent.
			Entry entry = client.worldRegistry.lookupWorld(1455921581 * client.activeViewId, (byte) -85);
			if (null == entry) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				ScriptEventBuilderImpl.invokeScript(4, "", new StringBuilder().append(Strings.messagePrefix).append(name).append(", current world null.").toString(), 1408751367);
				return;
			}
			for (int index = 0; index < count; index++) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				PlayerActor player = (PlayerActor) CacheLookup.findNodeStatic(entry.nodeTable, playerIds[index]);
				if (null != player) {
					if (guard >= 1) {
						throw new IllegalStateException();
					}
					// The local player is skipped, so the action only goes to others.
					if (1864790193 * player.index != client.localPlayerIndex * -870691859) {
						if (guard >= 1) {
							throw new IllegalStateException();
						}
						if (null != player.definition && player.definition.equals(lookupKey)) {
							if (guard >= 1) {
								throw new IllegalStateException();
							}
							// Actions 1, 4, 6 and 7 each use their own stage and their own order
							// and encoding for the player id and a zero byte. Any other action
							// value sends nothing but still counts as a match.
							if (1 == action) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								PooledModel pooled = ClientFlags.obtainPooled(LoadStep.stage12, client.connection.encoder, (byte) 0);
								pooled.cache.writeShortAdd128(playerIds[index], 797389908);
								pooled.cache.writeByteNeg2(0, (byte) 18);
								client.connection.enqueue(pooled, -1387947257);
							} else if (action == 4) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								PooledModel pooled = ClientFlags.obtainPooled(LoadStep.stage26, client.connection.encoder, (byte) 0);
								pooled.cache.writeShortAdd128(playerIds[index], 1880460116);
								pooled.cache.writeByteNeg128(0, 1836127236);
								client.connection.enqueue(pooled, -686275296);
							} else if (6 == action) {
							    PooledModel pooled = ClientFlags.obtainPooled(LoadStep.stage64, client.connection.encoder, (byte) 0);
							    Buffer2.writeByteStatic2(pooled.cache, 0, -1774688622);
							    pooled.cache.writeShort(playerIds[index], -328421806);
							    client.connection.enqueue(pooled, -1912842442);
							} else if (7 == action) {
								if (guard >= 1) {
									throw new IllegalStateException();
								}
								PooledModel pooled = ClientFlags.obtainPooled(LoadStep.stage95, client.connection.encoder, (byte) 0);
								pooled.cache.writeByteNeg128(0, 1844877597);
								pooled.cache.writeShortAdd128(playerIds[index], -695274155);
								client.connection.enqueue(pooled, -808734497);
							}
							found = 1;
							// Only the first matching player is handled.
							break;
						}
					}
				}
			}
			// If no listed player matched, a message with just the name is shown.
			if (found == 0) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				ScriptEventBuilderImpl.invokeScript(4, "", new StringBuilder().append(Strings.messagePrefix).append(name).toString(), 1408751367);
			}
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown, wrapped with a fixed tag.
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("uv.eq(").append(')').toString());
		}
	}
}
