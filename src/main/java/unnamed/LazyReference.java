/*
 * Holds PCM samples that are either given up front or decoded later from a VorbisDecoder, kept in
 * a ReferenceSlot that bundles the decoder, the result and a ReentrantLock. The resolve helpers
 * decode on first use, store the result in the slot and drop the decoder, so the getters that hold
 * the lock decode at most once per slot. Getters using lock() wait for the lock, getters using
 * tryLock() return null when another thread holds it, and all return null when there is no slot.
 * The class also carries static helpers for checking numeric strings and for a cached model
 * lookup.
 */
package unnamed;

import java.awt.Font;

public class LazyReference extends AbstractCodecBase {
	static final int DEFAULT_SCALE = 1;
	public static boolean isSet(PlayerPart part) {
		if (part == null) part.refresh();
		return (null != part.handle);
	}
	static Font defaultFont;
	static final int DEFAULT_DPI = 96;
	static final int LAYOUT_WIDTH = 152;
	
	/**
	 * Null for an empty reference; otherwise the slot whose lock guards resolved and source.
	 */
	ReferenceSlot holder;
	// Accepts an optionally signed decimal number that fits in a long
	public static boolean isValidBase36(CharSequence sequence, int guard) {
	    try {
	        // Each digit is negated before it is added, so negative values accumulate downward and
	        // can reach Long.MIN_VALUE without overflowing.
	        int negative = 0;
	        boolean found = false;
	        long result = 0L;
	        int length = sequence.length();

	        for (int index = 0; index < length; index++) {
	            if (guard == 1658130243) {
	                throw new IllegalStateException();
	            }

	            int c = sequence.charAt(index);

	            // A sign is consumed only at index 0; anywhere else '-' or '+' falls through to
	            // the final range test and is rejected.
	            if (0 == index) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                if (c == 45) {
	                    if (guard == 1658130243) {
	                        throw new IllegalStateException();
	                    }

	                    negative = 1;
	                    continue;
	                }

	                if (c == 43) {
	                    if (guard == 1658130243) {
	                        throw new IllegalStateException();
	                    }

	                    continue;
	                }
	            }

	            if (c >= 48) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                if (c <= 57) {
	                    c -= 48;
	                    if (c >= 10) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        return false;
	                    }

	                    if (negative != 0) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        c = -c;
	                    }

	                    // If 10 * result + c wrapped around, dividing by 10 no longer gives result
	                    // back. For example, result 922337203685477580 with digit 8 exceeds
	                    // Long.MAX_VALUE, so the string is rejected.
	                    long next = 10L * result + c;
	                    if (next / 10L != result) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        return false;
	                    }

	                    result = next;
	                    found = true;
	                    continue;
	                }
	            }

	            if (c >= 65) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                if (c <= 90) {
	                    if (guard == 1658130243) {
	                        throw new IllegalStateException();
	                    }

	                    // 'A' to 'Z' map to 10 through 35, so the next test always rejects them.
	                    c -= 55;
	                    if (c >= 10) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        return false;
	                    }

	                    if (negative != 0) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        c = -c;
	                    }

	                    long next = 10L * result + c;
	                    if (next / 10L != result) {
	                        if (guard == 1658130243) {
	                            throw new IllegalStateException();
	                        }

	                        return false;
	                    }

	                    result = next;
	                    found = true;
	                    continue;
	                }
	            }

	            if (c < 97) return false;
	            if (guard == 1658130243) {
	                throw new IllegalStateException();
	            }
	            if (c > 122) return false;
	            if (guard == 1658130243) {
	                throw new IllegalStateException();
	            }
	            // 'a' to 'z' map to 10 through 35 and are rejected by the next test, so only '0'
	            // to '9' count as digits.
	            c -= 87;

	            if (c >= 10) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                return false;
	            }

	            if (negative != 0) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                c = -c;
	            }

	            long next = 10L * result + c;
	            if (next / 10L != result) {
	                if (guard == 1658130243) {
	                    throw new IllegalStateException();
	                }

	                return false;
	            }

	            result = next;
	            found = true;
	        }

	        // An empty string or a lone sign never sets found, so it returns false.
	        return found;
	    } catch (RuntimeException e) {
	        // Runtime exceptions are passed to ExceptionWrapper.wrapError with a short tag, and
	        // the result is thrown.
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.aq(").append(')').toString());
	    }
	}


	/**
	 * Non-blocking read: returns null when there is no slot or when another thread holds the lock.
	 * Otherwise it resolves while holding the lock and releases the lock in finally.
	 */
	public PcmSamples tryGetValue(int guard) {
	    try {
	        if (holder != null) {
	            if (guard == 583330240) {
	                throw new IllegalStateException();
	            }

	            if (holder.lock.tryLock()) {
	                try {
	                    // resolveValue throws when it has to decode and the byte is 7 or less; 55
	                    // is above that.
	                    return resolveValue(this, (byte) 55);
	                } finally {
	                    holder.lock.unlock();
	                }
	            }
	        }

	        return null;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.az(").append(')').toString());
	    }
	}

	/**
	 * Same behaviour as tryGetValue, without the wrapping catch.
	 */
	public PcmSamples tryGetCached() {
		if (holder != null && holder.lock.tryLock()) {
			try {
				return resolveValue(this, (byte) 20);
			} finally {
				holder.lock.unlock();
			}
		}
		return null;
	}

	public boolean isUnset(int guard) {
	    try {
	        boolean unset;

	        if (null == holder) {
	            if (guard >= -1782215105) {
	                throw new IllegalStateException();
	            }

	            unset = true;
	        } else {
	            unset = false;
	        }

	        return unset;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.an(").append(')').toString());
	    }
	}
	public boolean isEmpty() {
		return null == holder;
	}
	/**
	 * Blocking variant: lock() waits for any other holder, so threads that race here decode only
	 * once. An empty reference yields null.
	 */
	public static PcmSamples lockedGetValue(LazyReference reference, int guard) {
	    if (reference == null) {
	        return reference.lockedGet(guard);
	    }

	    try {
	        if (null != reference.holder) {
	            if (guard == 1509377031) {
	                throw new IllegalStateException();
	            }

	            reference.holder.lock.lock();

	            try {
	                return resolveValue(reference, (byte) 15);
	            } finally {
	                reference.holder.lock.unlock();
	            }
	        }

	        return null;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.aq(").append(')').toString());
	    }
	}


	/**
	 * An empty reference, for which every getter returns null.
	 */
	public LazyReference() {
		holder = null;
	}
	public boolean isHolderNull() {
		return null == holder;
	}
	/**
	 * Decodes without taking the lock, so a caller that shares the reference across threads must
	 * hold holder.lock itself. It expects holder to be non-null. Setting source to null after
	 * storing resolved makes later calls return the stored samples directly.
	 */
	PcmSamples resolveHolder() {
		if (holder.resolved == null) {
			holder.resolved = holder.source.toSamples(null);
			holder.source = null;
		}
		return holder.resolved;
	}

	public static PcmSamples tryResolve(LazyReference reference) {
		if (reference.holder != null && reference.holder.lock.tryLock()) {
			try {
				return resolveValue(reference, (byte) 65);
			} finally {
				reference.holder.lock.unlock();
			}
		}
		return null;
	}

	public PcmSamples getLocked() {
		if (null != holder) {
			holder.lock.lock();
			try {
				return resolveValue(this, (byte) 123);
			} finally {
				holder.lock.unlock();
			}
		}
		return null;
	}

	public PcmSamples getLockedValue() {
		if (null != holder) {
			holder.lock.lock();
			try {
				return resolveValue(this, (byte) 17);
			} finally {
				holder.lock.unlock();
			}
		}
		return null;
	}

	// Looks the entry up in the cache first and loads and caches it on a miss
	public static Model loadCachedEntry(CacheLoader loader, DefinitionDecoder definitions) {
		// The id is always used as entryId * -1961724907; a product of -1 means there is nothing
		// to load.
		if (loader.entryId * -1961724907 == -1) return null;
		Model model = (Model)definitions.tinyCache.get(loader.entryId * -1961724907);
		if (model != null) return model;
		// On a miss, the model comes from the definitions' meta and extra files. A null result is
		// not cached, so the next call looks it up again.
		Model model2 = ConditionCheck.resolveSlot(definitions.metaFile, definitions.extraFile, loader.entryId * -1961724907, 0, 126592604);
		if (null != model2) definitions.tinyCache.put(model2, -1961724907 * loader.entryId);
		return model2;
	}

	PcmSamples resolveHolderAlt() {
		if (holder.resolved == null) {
			holder.resolved = holder.source.toSamples(null);
			holder.source = null;
		}
		return holder.resolved;
	}

	PcmSamples resolveHolderCached() {
		if (holder.resolved == null) {
			holder.resolved = holder.source.toSamples(null);
			holder.source = null;
		}
		return holder.resolved;
	}

	public boolean isHolderEmpty() {
		return null == holder;
	}

	/**
	 * The slot starts with samples and no decoder, so resolving returns them straight away.
	 */
	public LazyReference(PcmSamples samples) {
		holder = new ReferenceSlot(null, samples);
	}
	/**
	 * A null decoder leaves holder null, which makes the reference empty.
	 */
	LazyReference(VorbisDecoder decoder) {
		if (null == decoder) return;
		holder = new ReferenceSlot(decoder, null);
	}
	/**
	 * Instance form of lockedGetValue: it blocks on the lock, resolves, and unlocks in finally.
	 */
	public PcmSamples lockedGet(int guard) {
	    try {
	        if (null != holder) {
	            if (guard == 1509377031) {
	                throw new IllegalStateException();
	            }

	            holder.lock.lock();

	            try {
	                return resolveValue(this, (byte) 15);
	            } finally {
	                holder.lock.unlock();
	            }
	        }

	        return null;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.aq(").append(')').toString());
	    }
	}
	/**
	 * Same as resolveValue except that it decodes with toSamplesB instead of toSamples.
	 */
	PcmSamples resolveValueLazy(byte guard) {
		try {
			if (holder.resolved == null) {
				if (guard <= 7) throw new IllegalStateException();
				holder.resolved = holder.source.toSamplesB(null);
				holder.source = null;
			}
			return holder.resolved;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.aj(").append(')').toString());
		}
	}

	/**
	 * Core resolver behind every getter: it returns the stored samples, decoding from source on
	 * the first call. It expects holder to be non-null, which its callers check first.
	 */
	public static PcmSamples resolveValue(LazyReference reference, byte guard) {
	    if (reference == null) {
	        return reference.resolveValueLazy(guard);
	    }

	    try {
	        if (reference.holder.resolved == null) {
	            if (guard <= 7) {
	                throw new IllegalStateException();
	            }

	            // If toSamples throws, neither field changes and the next call tries again. On
	            // success, source is cleared so later calls skip decoding.
	            reference.holder.resolved = reference.holder.source.toSamples(null);
	            reference.holder.source = null;
	        }

	        return reference.holder.resolved;
	    } catch (RuntimeException e) {
	        throw ExceptionWrapper.wrapError(e, new StringBuilder().append("de.aj(").append(')').toString());
	    }
	}
}
