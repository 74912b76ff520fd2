/*
 * Reacts to add, update, change and remove notifications from a ModelData. It picks one entry from
 * the list stored under the notified key and queues it on the owning SoundQueue. A target must
 * first be set through initialize or an assign method, and clearing it turns every handler into a
 * no-op. Each handler skips when there is no target, when SoundQueue.isFullChecked reports true
 * for the owner, or when the key has no non-empty list. It then picks an entry by weight when
 * there are several, and queues it either without coordinates for range 0 or with coordinates
 * derived from the stored spawn position.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class WeightedSpawner implements PathListener {

	/**
	 * Receives every queued entry; fixed by the constructor.
	 */
	final SoundQueue owner;
	/**
	 * Its id is sent with each enqueue; null disables all four handlers.
	 */
	Entry target;
	// Stored multiplied by an encoding constant, as is spawnY.
	int spawnX;
	int spawnY;
	/**
	 * Gates only range-0 entries; entries with a range are queued regardless.
	 */
	boolean enabled;

	public void clearCurrent() {
		this.target = null;
	}

	/**
	 * Stores value times a constant in builder.param and returns the same builder for chaining.
	 */
	public static ScriptEventBuilderImpl withSlot(ScriptEventBuilderImpl builder, int value) {
		if(builder == null) {
			builder.getOp();
		}
		builder.param = value * -165453409;
		return builder;
	}

	public void resetSource() {
		target = null;
	}

	public void reset() {
		releaseSource(-1571833306);
	}

	public void configure(Entry target, int x, int y, boolean enabled) {
		// The guard value is ignored by assignChecked.
		assignChecked(target, x, y, enabled, 1914192735);
	}

	/**
	 * The guard is ignored; clearing target stops all queuing until a new one is assigned.
	 */
	public void releaseSource(int guard) {
		try {
			this.target = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aar.af(" + ')');
		}
	}

	@Override
	public void onUpdate(ModelData model, int key, byte guard) {
		// guard must be 22, which onAdd passes. Any other value throws IllegalStateException,
		// except when entriesByKey is null, which returns before the check.
		try {
			if (null == this.target) {
				if(guard != 22) {
					throw new IllegalStateException();
				}
			} else if (SoundQueue.isFullChecked(this.owner, -1216585327)) {
				if(guard != 22) {
					throw new IllegalStateException();
				}
			} else {
				if (null == model.entriesByKey) {
					return;
				}

				if (guard != 22) {
					throw new IllegalStateException();
				}

				if (model.entriesByKey.containsKey(key)) {
					ArrayList<MathUtil3> path = (ArrayList) model.entriesByKey.get(key);
					if (path.isEmpty()) {
						if(guard != 22) {
							throw new IllegalStateException();
						}

						return;
					}

					int step = 0;
					// A single entry is taken without a roll, whatever its weight.
					if (path.size() > 1) {
						if(guard != 22) {
							throw new IllegalStateException();
						}

						// Weighted random pick over a 1..100 roll.
						int rand = 1 + (int)(Math.random() * 100.0D);
						// Each entry covers [start, start + weight) in running sums of decoded
						// weights. Example: weights 30 and 70 give [0,30) and [30,100); a roll of
						// 1..29 picks the first, 30..99 the second, and 100 falls in neither.
						int cumulative = 0;

						for (Iterator iterator = path.iterator(); iterator.hasNext(); ++step) {
							if(guard != 22) {
								throw new IllegalStateException();
							}


							MathUtil3 entry = (MathUtil3)iterator.next();
							int start = cumulative;
							cumulative += -2033024279 * entry.weight;
							if (start <= rand && rand < cumulative) {
								break;
							}
						}

						// When no range holds the roll, such as a roll of 100 with a total weight
						// of 100, step ends equal to the list size and nothing is queued.
						if (step >= path.size()) {
							if(guard != 22) {
								throw new IllegalStateException();
							}

							return;
						}
					}

					MathUtil3 selected = path.get(step);
					if (null == selected) {
						if(guard != 22) {
							throw new IllegalStateException();
						}

						return;
					}

					// A range-0 entry is queued with zero coordinates and zero range, and only
					// while enabled is set.
					if (0 == 1214430449 * selected.range) {
						if(guard != 22) {
							throw new IllegalStateException();
						}

						if (!this.enabled) {
							if(guard != 22) {
								throw new IllegalStateException();
							}

							return;
						}

						this.owner.enqueue(this.target.id * 123063881, selected.effectId * 1878243489, 0, 0, 0, selected.loops * -1037999209, selected.delay * -145521293, 0, model.context, (byte)0);
						return;
					}

					// Coordinates come from the decoded spawn position minus 64, passed through
					// Tile2.toRegion. The byte argument differs at each call site.
					int effX = Tile2.toRegion(this.spawnX * -2109272755 - 64, (byte)-27);
					int effY = Tile2.toRegion(200974927 * this.spawnY - 64, (byte)-102);


					this.owner.enqueue(123063881 * this.target.id, 1878243489 * selected.effectId, effX, effY, selected.range * 1214430449, selected.loops * -1037999209, selected.delay * -145521293, 0, model.context, (byte)0);
					return;
				}

				if(guard != 22) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aar.an(" + ')');
		}
	}

	@Override
	public void onChange(ModelData model, int id) {
		if (null == this.target) {
			return;
		}
		if (SoundQueue.isFullChecked(this.owner, -1216585327)) {
			return;
		}
		if (null == model.entriesByKey) {
			return;
		}
		if (!model.entriesByKey.containsKey(id)) {
			return;
		}
		ArrayList<MathUtil3> path = (ArrayList<MathUtil3>)model.entriesByKey.get(id);
		if (path.isEmpty()) {
			return;
		}
		int step = 0;
		if (path.size() > 1) {
			int rand = 1 + (int)(Math.random() * 100.0D);
			int cumulative = 0;
			for (MathUtil3 entry : path) {
				int start = cumulative;
				cumulative += -2033024279 * entry.weight;
				if (start <= rand && rand < cumulative) {
					break;
				}
				// Counted only after a non-matching entry, so a break leaves step at the matched
				// index.
				++step;
			}
			if (step >= path.size()) {
				return;
			}
		}
		MathUtil3 selected = path.get(step);
		if (null == selected) {
			return;
		}
		if (0 == 1214430449 * selected.range) {
			if (!enabled) {
				return;
			}
			this.owner.enqueue(
					target.id * 123063881,
					selected.effectId * 1878243489,
					0,
					0,
					0,
					selected.loops * -1037999209,
					selected.delay * -145521293,
					0,
					model.context,
					(byte)0
			);
		} else {
			int regionX = Tile2.toRegion(spawnX * -2109272755 - 64, (byte)-42);
			int regionY = Tile2.toRegion(spawnY * 200974927 - 64, (byte)-78);
			this.owner.enqueue(
					123063881 * target.id,
					selected.effectId * 1878243489,
					regionX,
					regionY,
					selected.range * 1214430449,
					selected.loops * -1037999209,
					selected.delay * -145521293,
					0,
					model.context,
					(byte)0
			);
		}
	}

	/**
	 * target starts null, so nothing is queued until one is assigned.
	 */
	public WeightedSpawner(SoundQueue queue) {
		owner = queue;
	}

	/**
	 * Coordinates are stored multiplied by constants; the handlers multiply by other constants
	 * before using them.
	 */
	public static void initialize(WeightedSpawner spawner, Entry target, int x, int y, boolean enabled) {
		if(spawner == null) {
			spawner.clearCurrent();
		}
		spawner.target = target;
		spawner.spawnX = 441381765 * x;
		spawner.spawnY = y * 274543791;
		spawner.enabled = enabled;
	}

	/**
	 * Same effect as initialize and assignTarget.
	 */
	public void assignSource(Entry target, int x, int y, boolean enabled) {
		this.target = target;
		spawnX = 441381765 * x;
		spawnY = y * 274543791;
		this.enabled = enabled;
	}

	public void assignTarget(Entry target, int x, int y, boolean enabled) {
		this.target = target;
		spawnX = 441381765 * x;
		spawnY = y * 274543791;
		this.enabled = enabled;

	}

	/**
	 * The guard is ignored; runtime exceptions are wrapped with a tag.
	 */
	public void assignChecked(Entry target, int x, int y, boolean enabled, int guard) {
		try {
			this.target = target;
			spawnX = 441381765 * x;
			this.spawnY = y * 274543791;
			this.enabled = enabled;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "aar.aj(" + ')');
		}
	}

	@Override
	public void onAdd(ModelData model, int id) {
		// Supplies the guard value 22 that onUpdate requires.
		this.onUpdate(model, id, (byte)22);
	}

	@Override
	public void onRemove(ModelData model, int id) {
		if (null == this.target) {
			return;
		}
		if (SoundQueue.isFullChecked(this.owner, -1216585327)) {
			return;
		}
		if (null == model.entriesByKey) {
			return;
		}
		if (!model.entriesByKey.containsKey(id)) {
			return;
		}
		ArrayList<MathUtil3> path = (ArrayList<MathUtil3>)model.entriesByKey.get(id);
		if (path.isEmpty()) {
			return;
		}
		int step = 0;
		if (path.size() > 1) {
			int rand = 1 + (int)(Math.random() * 100.0D);
			int cumulative = 0;
			for (MathUtil3 entry : path) {
				int start = cumulative;
				cumulative += -2033024279 * entry.weight;
				if (start <= rand && rand < cumulative) {
					break;
				}

				++step;
			}

			if (step >= path.size()) {
				return;
			}
		}

		MathUtil3 selected = path.get(step);
		if (null == selected) {
			return;
		}
		if (0 == 1214430449 * selected.range) {
			if (!this.enabled) {
				return;
			}

			this.owner.enqueue(this.target.id * 123063881, selected.effectId * 1878243489, 0, 0, 0, selected.loops * -1037999209, selected.delay * -145521293, 0, model.context, (byte)0);
			return;
		}

		int effX = Tile2.toRegion(this.spawnX * -2109272755 - 64, (byte)-22);
		int effY = Tile2.toRegion(this.spawnY * 200974927 - 64, (byte)-103);

		this.owner.enqueue(this.target.id * 123063881, 1878243489 * selected.effectId, effX, effY, 1214430449 * selected.range, -1037999209 * selected.loops, -145521293 * selected.delay, 0, model.context, (byte)0);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public void begin(Entry worldView, int x, int y, boolean flag, int guard) {
	}

	/**
	 * Does nothing; the guard is ignored.
	 */
	public void end(int guard) {
	}
}
