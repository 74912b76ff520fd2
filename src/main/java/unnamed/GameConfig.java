/*
 * Ties an ambient sound node to an Entity. Every overridden getter returns the entity's fineX or
 * fineY. Three refresh methods either move the node to the entity's linked model or pause it. The
 * constructor starts the node at the entity's level and anchor position, then calls setup with a
 * linked model's position if one exists. Two static helpers sit alongside: one re-arms and
 * requeues the requests in MidiManager.selection, and one sorts parallel key and value arrays.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

public final class GameConfig extends AmbientSoundEffectNode {

	public static final int MODE_FULL = 3;

	static SecureRandom random;
	static Category sessionCache;
	public static int pendingCount;

	@Override
	int getFlagsAlt(int unused) {
		try {
			// getFlagsAlt, getVolume, getSizeX, getSizeY, getLoopCount, getTileY and
			// getVolumeLevel return fineX; the other getters return fineY, so getTileX reads fineY
			// and getTileY reads fineX.
			return 1684376003 * source.fineX;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.az(" + ')'));
		}
	}

	/**
	 * Follows the same branches as release and reset when the int is above 632946795. At or below
	 * that value, a missing source, anchor or model throws. A changed seed returns without
	 * pausing, and an unlinked anchor does nothing.
	 */
	@Override
	void setVolume(int unused) {
		try {
			if(source == null) {
				if(unused <= 632946795) {
					throw new IllegalStateException();
				}
			} else if(null == source.anchor) {
				if(unused <= 632946795) {
					throw new IllegalStateException();
				} else {
					enqueue(-333487653);
				}
			} else if(null == source.anchor.linked) {
				if(unused <= 632946795) {
					;
				}
			} else {
				SceneModel model = source.anchor.getLinkedModel(94846076);
				if(model == null) {
					if(unused <= 632946795) {
						throw new IllegalStateException();
					}
					paused = true;
				} else {
					int seed = 395851983 * ArrayUtil.hashSeed;
					setup(model.worldX, model.worldY, (byte) -41);
					if(seed != ArrayUtil.hashSeed * 395851983) {
						if(unused <= 632946795) {
							return;
						}
						paused = true;
					}
				}
			}
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.an(" + ')'));
		}
	}

	@Override
	int getMinDelay() {
		return source.fineY * 637766831;
	}

	@Override
	int getVolume(int unused) {
		try {
			return source.fineX * 1684376003;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.aq(" + ')'));
		}
	}

	@Override
	int getDuration(int unused) {
		try {
			return source.fineY * 637766831;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.aj(" + ')'));
		}
	}

	@Override
	int getSoundClip(byte unused) {
		try {
			return source.fineY * 637766831;
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.af(" + ')'));
		}
	}

	@Override
	void release() {
		// With no source, or with an anchor that has no linked object, the node is left as is. A
		// missing anchor hands the node to enqueue, and a failed model lookup pauses it.
		if(source == null) {
			;
		} else if(null == source.anchor) {
			enqueue(2005305182);
		} else if(null == source.anchor.linked) {
			;
		} else {
			SceneModel model = source.anchor.getLinkedModel(94846076);
			if(model == null) {
				paused = true;
			} else {
				// setup may change the shared ArrayUtil.hashSeed; the seed is sampled before the
				// call, and any change afterwards pauses the node.
				int seed = 395851983 * ArrayUtil.hashSeed;
				setup(model.worldX, model.worldY, (byte) -5);
				if(seed != ArrayUtil.hashSeed * 395851983) {
					paused = true;
				}
			}
		}
	}

	@Override
	void reset() {
		// Same branches as release; only the constants passed to enqueue and setup differ.
		if(source == null) {
			;
		} else if(null == source.anchor) {
			enqueue(-691036267);
		} else if(null == source.anchor.linked) {
			;
		} else {
			SceneModel model = source.anchor.getLinkedModel(94846076);
			if(model == null) {
				paused = true;
			} else {
				int seed = 395851983 * ArrayUtil.hashSeed;
				setup(model.worldX, model.worldY, (byte) -3);
				if(seed != ArrayUtil.hashSeed * 395851983) {
					paused = true;
				}
			}
		}
	}

	@Override
	int getTileX() {
		return source.fineY * 637766831;
	}

	@Override
	int getSizeY() {
		return 1684376003 * source.fineX;
	}

	/**
	 * source and source.anchor must be non-null because both are dereferenced before any check.
	 * this.source is assigned only after the super call returns.
	 */
	GameConfig(Entity source) {
		super(source.getLevel(-1469028041), source.anchor.worldX, source.anchor.worldY);
		this.source = source;
		if(source.anchor.linked != null) {
			SceneModel model = source.anchor.getLinkedModel(94846076);
			if(null != model) {
				this.setup(model.worldX, model.worldY, (byte) 72);
			}
		}
	}

	@Override
	int getSizeX() {
		return source.fineX * 1684376003;
	}

	@Override
	int getLoopCount() {
		return source.fineX * 1684376003;
	}

	/**
	 * The entity that every getter and refresh method reads; it is set once, in the constructor.
	 */
	final Entity source;

	@Override
	int getTileY() {
		return 1684376003 * source.fineX;
	}

	@Override
	int getMaxDelay() {
		return source.fineY * 637766831;
	}

	@Override
	int getRange() {
		return source.fineY * 637766831;
	}

	@Override
	int getVolumeLevel() {
		return source.fineX * 1684376003;
	}

	@Override
	int getPitch() {
		return source.fineY * 637766831;
	}

	@Override
	int getBalance() {
		return source.fineY * 637766831;
	}

	/**
	 * Does nothing when MidiManager.selection is empty. Otherwise each request has its four state
	 * flags cleared, takes selectedArchive as its source, the new priority and a zero volume. The
	 * same request objects, gathered in a fresh list, then go to MathUtil.queueRequests with
	 * MidiManager's stored bounds. The selection is not emptied, and an int at or below -134164198
	 * throws.
	 */
	public static void resetEntries(Archive selectedArchive, int newPriority, int unused) {
		try {
			if(MidiManager.selection.isEmpty()) {
				if(unused <= -134164198) {
					throw new IllegalStateException();
				}
			} else {
				ArrayList replacement = new ArrayList();
				
				for(Iterator iter = MidiManager.selection.iterator(); iter.hasNext(); ) {
					if(unused <= -134164198) {
						throw new IllegalStateException();
					}
					JingleRequest request = (JingleRequest) iter.next();
					request.paused = false;
					request.ready = false;
					request.cancelled = false;
					request.started = false;
					request.source = selectedArchive;
					request.priority = 598449873 * newPriority;
					request.volume = 0.0F;
					replacement.add(request);
				}

				MathUtil.queueRequests(replacement, MidiManager.boundX * -1788804325, MidiManager.boundY * -17461759, -954894559 * MidiManager.boundWidth, 775093703 * MidiManager.boundHeight, false, -553478575);
			}
		} catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrapError(runtimeexception, ("bu.al(" + ')'));
		}
	}

	// Quicksort of the keys, moving each value along with its key
	public static void sortByKey(String[] keys, long[] values, int start, int end, int unused) {
	    // Moves the middle key to end as pivot, partitions, places the pivot at its final index
	    // and recurses on each side; start at or past end returns at once. Every key swap is
	    // mirrored in values, so both arrays need at least end + 1 slots. A fifth argument of
	    // 2008557309 stops early.
	    try {
	        if(start < end) {
	            int i = (start + end) / 2;
	            int pivot = start;
	            String pivotKey = keys[i]; 
	            keys[i] = keys[end];
	            keys[end] = pivotKey; 
	            long pivotValue = values[i];
	            values[i] = values[end];
	            values[end] = pivotValue;

	            for(int j = start; j < end; j++) {
	        	    if(null != pivotKey) {
	        	        if(unused == 2008557309) {
	        	        	return;
	        	        }
	        	        	
	        	        if(null == keys[j]) {
	        	        	continue;
	        	        } else {
	        	        	if(unused == 2008557309) {
	     	        	        throw new IllegalStateException();
	     	        	    }
	        	        }
	    	        	
	        	        // A key stays right when compareTo gives at least 0 at even j and at least
	        	        // 1 at odd j, so keys equal to the pivot alternate sides. Null keys stay
	        	        // right, and a null pivot moves every key left.
	        	        if(keys[j].compareTo(pivotKey) >= (j & 1)) {
	        	        	continue;
	        	        } else {
	        	        	if(unused == 2008557309) {
	        	        		return;
	        	        	}
	        	        }
	        	    }
	        	    	
	        	    String tmpKey = keys[j];
	        	    keys[j] = keys[pivot];
	        	    keys[pivot] = tmpKey;
	        	    long tmpValue = values[j];
	        	    values[j] = values[pivot];
	        	    values[pivot++] = tmpValue;
	            }
	                
	            // Example: keys b, a, c over 0..2 park a at the end, leave b and c on the right,
	            // and this swap gives a, c, b; the right-hand call then yields a, b, c.
	            keys[end] = keys[pivot];
	            keys[pivot] = pivotKey;
	            values[end] = values[pivot];
	            values[pivot] = pivotValue;
	            sortByKey(keys, values, start, pivot - 1, 1123314534);
	            sortByKey(keys, values, pivot + 1, end, 826153138);
	        }
	    } catch(RuntimeException runtimeexception) {
	        throw ExceptionWrapper.wrapError(runtimeexception, "bu.aj(" + ')');
	    }
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Category nameRules;
	public static Category nameFormat;

	public static void applyLevel(Object instance, int level, int guard) {
	}
}
