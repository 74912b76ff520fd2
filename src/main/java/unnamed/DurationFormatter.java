/*
 * Turns day, hour, minute and second counts into comma-joined English text, with an optional cut
 * to the first two entries, and samples garbage-collection load. It also runs one client frame: it
 * updates the scene, players and effects, draws the world and flushes the scenes. The formatting
 * methods are instance methods that read the unit words held in the fields. The other methods are
 * static and work through shared static state on other classes. Each method that takes size
 * catches any RuntimeException and rethrows it through ExceptionWrapper.wrapError, tagged with a
 * short label.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DurationFormatter {

	final PluralUnit minuteUnit;
	final PluralUnit hourUnit;

	final String separator;

	final PluralUnit secondUnit;

	/**
	 * Unlike the other units, which the constructor sets, this one is set where it is declared.
	 */
	final PluralUnit dayUnit = new PluralUnit("day", "days");

	static final int cacheSlot = 13;
	static final int cacheLimit = 41;

	// Joins the non-zero units; "d" starts at days, "h" at hours, anything else at minutes.
	String formatTimeSpan(DurationParts parts, String depth, boolean markCache, boolean shouldDraw) {
		// Entries are added largest unit first, so the joined text always runs from days down to
		// seconds.
		List entries = new ArrayList();

		// Only depth "d" adds days, while both "d" and "h" add hours, so each depth includes every
		// unit below its starting one.
		if (depth.equals("d")) {
			DurationText.appendUnit(entries, 3766878187148235159L * parts.days, dayUnit, -2015069828);
		}

		if (depth.equals("d") || depth.equals("h")) {
			DurationText.appendUnit(entries, parts.hours * 6941716846866901631L, hourUnit, -2043920172);
		}

		DurationText.appendUnit(entries, parts.minutes * -1754275437377162883L, minuteUnit, -2095969709);
		// markCache set to true leaves seconds out, so the finest unit shown is minutes.
		if (!markCache) {
			DurationText.appendUnit(entries, parts.seconds * 6686543732049191857L, secondUnit, -2017691203);
		}

		// If no unit produced an entry, the text is still never empty: it becomes "0 " followed by
		// minuteUnit's word for 0.
		if (entries.isEmpty()) {
			entries.add("0 " + minuteUnit.wordFor(0L));
		}

		// With shouldDraw set, a three-entry list A, B, C becomes "A, B"; lists of one or two
		// entries are left as they are.
		if (shouldDraw && entries.size() > 2) {
			entries = entries.subList(0, 2);
		}

		StringBuilder b = new StringBuilder();

		// Each entry after the first is preceded by ", ", so a single entry has no separator.
		for (int i = 0; i < entries.size(); ++i) {
			if (i > 0) {
				b.append(", ");
			}

			b.append((String) entries.get(i));
		}

		return b.toString();
	}

	/**
	 * Gives the same text as formatTimeSpan for the same flags, but size must be above 269549840.
	 * At or below that value, the first guard reached throws, and the error comes back wrapped
	 * under the label "qv.an()".
	 */
	String formatTimeSpanChecked(DurationParts parts, String depth, boolean markCache, boolean shouldDraw, int size) {
		try {
			List entries = new ArrayList();

			if (depth.equals("d")) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				DurationText.appendUnit(entries, 3766878187148235159L * parts.days, dayUnit, -2088379880);
			}

			// The nesting matches formatTimeSpan: "d" takes the else branch and adds hours after
			// days, while "h" adds hours alone.
			if (!depth.equals("d")) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				if (depth.equals("h")) {
					if (size <= 269549840) {
						throw new IllegalStateException();
					}

					DurationText.appendUnit(entries, parts.hours * 6941716846866901631L, hourUnit, -2104777958);
				}
			} else {
				DurationText.appendUnit(entries, parts.hours * 6941716846866901631L, hourUnit, -2104777958);
			}

			DurationText.appendUnit(entries, parts.minutes * -1754275437377162883L, minuteUnit, -2103397901);
			if (!markCache) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				DurationText.appendUnit(entries, parts.seconds * 6686543732049191857L, secondUnit, -2039359511);
			}

			if (entries.isEmpty()) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				entries.add("0 " + minuteUnit.wordFor(0L));
			}

			if (shouldDraw) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				if (entries.size() > 2) {
					if (size <= 269549840) {
						throw new IllegalStateException();
					}

					entries = entries.subList(0, 2);
				}
			}

			StringBuilder b = new StringBuilder();

			for (int i = 0; i < entries.size(); ++i) {
				if (size <= 269549840) {
					throw new IllegalStateException();
				}

				if (i > 0) {
					if (size <= 269549840) {
						throw new IllegalStateException();
					}

					b.append(", ");
				}

				b.append((String) entries.get(i));
			}

			return b.toString();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qv.an(" + ')');
		}
	}

	// Percentage of elapsed time spent in garbage collection since the previous call.
	protected static int collectGcLoad(int size) {
		// The sample pair lives in Panel.lastSampleTime and Panel.lastCollectionTime, so
		// successive calls share it. usage stays 0 until both a bean and a previous sample exist.
		// With size at or above 19707357, a call that finds a bean already stored fails with a
		// wrapped exception.
		try {
			int usage = 0;
			if (null != SettingsEntry.gcBean && size >= 19707357) {
				throw new IllegalStateException();
			}

			// A new bean is looked up only when none is stored or the stored one is no longer
			// valid.
			if (null == SettingsEntry.gcBean || !SettingsEntry.gcBean.isValid()) {
				try {
					List beans = ManagementFactory.getGarbageCollectorMXBeans();
					Iterator iterator = beans.iterator();

					// Every valid bean overwrites the last one, so the last valid collector in the
					// list is kept, and both stored sample fields are reset each time one is
					// chosen.
					while (iterator.hasNext()) {
						if (size >= 19707357) {
							throw new IllegalStateException();
						}

						GarbageCollectorMXBean bean = (GarbageCollectorMXBean) iterator.next();
						if (bean.isValid()) {
							if (size >= 19707357) {
								throw new IllegalStateException();
							}

							SettingsEntry.gcBean = bean;
							Panel.lastSampleTime = 2565848233308328729L;
							Panel.lastCollectionTime = 5689887821478971803L;
						}
					}
				} catch (Throwable e) {
					;
				}
			}

			if (SettingsEntry.gcBean != null) {
				if (size >= 19707357) {
					throw new IllegalStateException();
				}

				long now = Clock.currentTimeAdjusted(-664614295);
				long newGcTime = SettingsEntry.gcBean.getCollectionTime();
				// The delta is computed only when a previous collection time has been stored.
				if (6857706490696829805L * Panel.lastCollectionTime != -1L) {
					if (size >= 19707357) {
						throw new IllegalStateException();
					}

					long gcDelta = newGcTime - 6857706490696829805L * Panel.lastCollectionTime;
					long timeDelta = now - Panel.lastSampleTime * -8102360946433038633L;
					if (0L != timeDelta) {
						if (size >= 19707357) {
							throw new IllegalStateException();
						}

						// The result is integer percent. For example, 50 ms of new collection time
						// over 1000 ms elapsed gives 50 * 100 / 1000 = 5. A zero time delta skips
						// the division and leaves 0.
						usage = (int) (gcDelta * 100L / timeDelta);
					}
				}

				// Both the new time and the new timestamp are stored after every sample, so the
				// next call measures from this one.
				Panel.lastCollectionTime = newGcTime * -5689887821478971803L;
				Panel.lastSampleTime = now * -2565848233308328729L;
			}

			return usage;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qv.agc(" + ')');
		}
	}

	/**
	 * Gives the same text as formatTimeSpan for the same arguments; only the trailing ints passed
	 * to appendUnit differ.
	 */
	String formatTimeSpanAlt(DurationParts parts, String depth, boolean markCache, boolean shouldDraw) {
		List entries = new ArrayList();

		if (depth.equals("d")) {
			DurationText.appendUnit(entries, 3766878187148235159L * parts.days, dayUnit, -2034981840);
		}

		if (depth.equals("d") || depth.equals("h")) {
			DurationText.appendUnit(entries, parts.hours * 6941716846866901631L, hourUnit, -2076375730);
		}

		DurationText.appendUnit(entries, parts.minutes * -1754275437377162883L, minuteUnit, -2060706144);
		if (!markCache) {
			DurationText.appendUnit(entries, parts.seconds * 6686543732049191857L, secondUnit, -2083972981);
		}

		if (entries.isEmpty()) {
			entries.add("0 " + minuteUnit.wordFor(0L));
		}

		if (shouldDraw && entries.size() > 2) {
			entries = entries.subList(0, 2);
		}

		StringBuilder b = new StringBuilder();

		for (int i = 0; i < entries.size(); ++i) {
			if (i > 0) {
				b.append(", ");
			}

			b.append((String) entries.get(i));
		}

		return b.toString();
	}

	public static int computeHash(Pair pair) {
		if (pair == null) {
			pair.asText();
		}

		// A null first or second adds nothing. For example, hashes 2 and 3 give 2 + 31 * 3 = 95,
		// so swapping the two fields usually changes the result.
		int hash = 0;
		if (null != pair.first) {
			hash += pair.first.hashCode();
		}

		if (pair.second != null) {
			hash += 31 * pair.second.hashCode();
		}

		return hash;
	}

	static void addUnitValue(List list, long value, PluralUnit unit) {
		// Zero and negative values add no entry; a value of 3 adds "3 " followed by
		// unit.wordFor(3).
		if (value > 0L) {
			list.add(value + " " + unit.wordFor(value));
		}
	}

	static void addUnitValueCopy(List list, long value, PluralUnit unit) {
		if (value > 0L) {
			list.add(value + " " + unit.wordFor(value));
		}
	}

	/**
	 * Each call returns a new formatter with its own unit word objects; createDefaultInstance does
	 * the same.
	 */
	static DurationFormatter createInstance() {
		return new DurationFormatter();
	}

	static DurationFormatter createDefaultInstance() {
		return new DurationFormatter();
	}

	/**
	 * The separator is set to ", ", the same text the format methods append literally between
	 * entries.
	 */
	DurationFormatter() {
		this.hourUnit = new PluralUnit("hour", "hours");
		this.minuteUnit = new PluralUnit("minute", "minutes");
		this.secondUnit = new PluralUnit("second", "seconds");
		this.separator = ", ";
	}

	/**
	 * Runs one frame in a fixed order: scene state and overlay, status-driven updates, the primary
	 * player, items and targets, the other listed players, PlayerRef entries, graphics objects,
	 * then the world draw and flushes. size must be above -2144932991; some guards throw at or
	 * below it, and others return early.
	 */
	static void processGameTick(int startX, int startY, int endX, int endY, int size) {
		try {
			// The viewport origin comes from the start coordinates, scaled before it is stored on
			// client, ahead of any scene work.
			client.viewportX = -275057959 * startX;
			client.viewportY = -1694286523 * startY;
			client.tileStamp -= 542828897;
			ClientGlobals.cacheIndex.scene.setCycle(-2123287191 * client.cycle);
			// The overlay is reapplied only when one is set and the scene's data id differs from
			// it. If loadModel returns null, nothing is applied.
			if (client.overlayId * 548379091 != -1
					&& SceneData.getDataId(ClientGlobals.cacheIndex.scene) != 548379091 * client.overlayId) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				ComponentState model = ComponentState.loadModel(MapElementDefinition.loader, 548379091 * client.overlayId, 0);
				if (model != null) {
					if (size <= -2144932991) {
						throw new IllegalStateException();
					}

					SceneCamera.applyOverlay(ClientGlobals.cacheIndex.scene, 548379091 * client.overlayId,
							RotatedBoundsTable.fromSource(model));
				}
			}

			ComponentCanvas.resetCounters((byte) 117);
			Entry world = ClientGlobals.cacheIndex;
			if (TweenInt.fontCache != null) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				if (client.destinationTimer * -1203387173 > 0) {
					EntityTable.sendUpdate(world, 347156608 * client.destinationAngle, TweenInt.fontCache, (byte) 119);
				}
			}

			Entry actionWorld = ClientGlobals.cacheIndex;
			// i is the last index of client.status, so only the most recent status entry is
			// checked.
			int i = 1149110111 * client.status.size - 1;
			if (EntityGroup.instanceHolder != null) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				if (actionWorld == ClientGlobals.cacheIndex) {
					if (size <= -2144932991) {
						throw new IllegalStateException();
					}

					if (i >= 0) {
						if (size <= -2144932991) {
							throw new IllegalStateException();
						}

						if (client.status.types[i] == 60) {
							if (size <= -2144932991) {
								throw new IllegalStateException();
							}

							if (client.destinationTimer * -1203387173 > 0) {
								if (size <= -2144932991) {
									throw new IllegalStateException();
								}

								// While the destination timer is running, the update is skipped if
								// the status value matches the destination angle; otherwise it is
								// always sent.
								if (client.status.values[i] != client.destinationAngle * 1814651489) {
									EntityTable.sendUpdate(actionWorld, client.status.values[i] * 128,
											EntityGroup.instanceHolder, (byte) 46);
								}
							} else {
								EntityTable.sendUpdate(actionWorld, client.status.values[i] * 128,
										EntityGroup.instanceHolder, (byte) 46);
							}
						}
					}
				}
			}

			KeyQueue.notifyCacheUpdate(ClientGlobals.cacheIndex, 1093840537);
			Entry playerWorld = ClientGlobals.cacheIndex;
			// The primary player is processed only when its slot is non-negative and a node for it
			// exists in playerNodes.
			if (client.primarySlot * -126371229 >= 0) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				if (CacheLookup.findNodeStatic(playerWorld.playerNodes, -126371229 * client.primarySlot) != null) {
					if (size <= -2144932991) {
						throw new IllegalStateException();
					}

					ModelState.processEntity(playerWorld, client.primarySlot * -126371229, false, -2142494828);
				}
			}

			SpriteLoader2.applyItem(ClientGlobals.cacheIndex, (byte) 75);
			ActionHandler.selectTargets(ClientGlobals.cacheIndex, LayoutMode.HIGH, -630162296);
			ActionHandler.selectTargets(ClientGlobals.cacheIndex, LayoutMode.ZERO, -369685624);
			ActionHandler.updateMovement(ClientGlobals.cacheIndex, ClipStateX.NONE, (byte) 116);
			Entry listWorld = ClientGlobals.cacheIndex;
			int count = -867182785 * client.playerList.count;
			int[] indices = client.playerList.indices;

			// Every other listed player; the local and focused players are handled separately.
			for (int idx = 0; idx < count; ++idx) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				// The last argument to processEntity is true here, whereas the primary player is
				// processed with false.
				if (indices[idx] != -126371229 * client.primarySlot) {
					if (size <= -2144932991) {
						throw new IllegalStateException();
					}

					if (indices[idx] == client.localPlayerIndex * -870691859) {
						if (size <= -2144932991) {
							throw new IllegalStateException();
						}
					} else {
						ModelState.processEntity(listWorld, indices[idx], true, -2142494828);
					}
				}
			}

			ActionHandler.updateMovement(ClientGlobals.cacheIndex, ClipStateX.LEFT, (byte) 30);
			ActionHandler.updateMovement(ClientGlobals.cacheIndex, ClipStateX.RIGHT, (byte) 115);
			NodeTraversal.advanceAnimations(-896214697);

			// Entries whose end cycle has passed are unlinked. Entries that have started are
			// stepped and added to the scene, and entries that have not started yet stay linked
			// for a later frame.
			for (PlayerRef playerRef = (PlayerRef) StateHelper.resetAndGet(UrlConnectionOpener.sharedCache); null != playerRef; playerRef = (PlayerRef) UrlConnectionOpener.sharedCache
					.advance()) {
				if (size <= -2144932991) {
					return;
				}

				if (client.cycle * -2123287191 > playerRef.getEndCycle(-2004124295)) {
					playerRef.unlink();
				} else if (-2123287191 * client.cycle >= playerRef.getStartCycle((byte) 1)) {
					playerRef.stepTowardTarget(client.frameTimer, client.cycle * -2123287191,
							-277767693 * client.cycleDelta, -311448669);
					ClientGlobals.cacheIndex.scene.addEntity(playerRef.getPlane((byte) -21), PlayerRef.xOf(playerRef, (byte) 55),
							playerRef.getHeightOffset(2000108590), PlayerRef.getIntYStatic(playerRef, (byte) -44), 60,
							playerRef, PlayerRef.yawOf(playerRef, (byte) 47), -1L, false);
				}
			}

			Entry gfxWorld = ClientGlobals.cacheIndex;

			// Objects on another plane, or already finished, fall through to unlink. Objects on
			// the current plane that have not started are kept for a later frame.
			for (ClientGraphicsObject gfx = (ClientGraphicsObject) gfxWorld.graphicsObjects.first(); gfx != null; gfx = (ClientGraphicsObject) gfxWorld.graphicsObjects
					.next()) {
				if (size <= -2144932991) {
					throw new IllegalStateException();
				}

				if (gfxWorld.plane * -394426845 == -1613444955 * gfx.level) {
					if (size <= -2144932991) {
						return;
					}

					if (!gfx.isFinished((byte) -68)) {
						if (-2123287191 * client.cycle >= gfx.startCycle * -1652825107) {
							if (size <= -2144932991) {
								throw new IllegalStateException();
							}

							// The object is advanced by the frame's cycle delta before the finish
							// check, so one that ends during this step is unlinked instead of
							// drawn.
							gfx.advance(client.cycleDelta * -277767693, (byte) -15);
							if (gfx.isFinished((byte) -117)) {
								if (size <= -2144932991) {
									throw new IllegalStateException();
								}

								gfx.unlink();
								continue;
							}

							gfxWorld.scene.addEntity(gfx.level * -1613444955, gfx.x * 401609649, gfx.height * -538635905,
									1588161615 * gfx.y, 60, gfx, 0, -1L, false);
						}
						continue;
					}

					if (size <= -2144932991) {
						throw new IllegalStateException();
					}
				}

				gfx.unlink();
			}

			ActionHandler.selectTargets(ClientGlobals.cacheIndex, LayoutMode.LOW, 373197725);
			// The world is drawn only after every scene entity for this frame has been added, then
			// the main scene and each sub-entry scene are flushed.
			ClientRenderer.drawWorld(startX, startY, endX, endY, (byte) 87);
			SceneCamera.flush(ClientGlobals.cacheIndex.scene);

			// Sub-entry ids with no matching DrawTarget2 in subEntries are skipped.
			for (int index = 0; index < ClientGlobals.cacheIndex.subEntryIds.size((byte) 126); ++index) {
				if (size <= -2144932991) {
					return;
				}

				DrawTarget2 graph = (DrawTarget2) ClientGlobals.cacheIndex.subEntries
						.lookup(ClientGlobals.cacheIndex.subEntryIds.getAt(index, 1335257275));
				if (graph != null) {
					if (size <= -2144932991) {
						throw new IllegalStateException();
					}

					SceneCamera.flush(graph.entry.scene);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "qv.ce(" + ')');
		}
	}

	static void addUnitValueAlt(List list, long value, PluralUnit unit) {
		// Applies the same positive-only rule as addUnitValue.
		if (value > 0L) {
			list.add(value + " " + unit.wordFor(value));
		}
	}
}
