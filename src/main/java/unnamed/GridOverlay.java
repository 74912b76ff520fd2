/*
 * Tracks which CacheLoader is current and which is previous, plus a hoverTicks counter. When
 * current is set, each tick method moves the counter while its read value is below 50. When
 * current is null, it moves the counter the other way while the read value is above 0. Hover
 * checks are true only when the given loader is the same reference as current and the read value
 * equals exactly 50. Most operations come in equivalent instance and static forms.
 */
package unnamed;

/**
 * Holds a current and a previous {@link CacheLoader} and a tick counter that moves between 0 and 50.
 * The counter is stored multiplied by a fixed constant.
 */
public class GridOverlay {

	static final int HOVER_LIMIT = 4;

	CacheLoader current;
	CacheLoader previous;
	/**
	 * Stored multiplied. Every read multiplies by -1401894185, and every change adds or subtracts
	 * 2027435801.
	 */
	int hoverTicks;

	/**
	 * Returns true when loader is the same reference as previous. A match with check of 16 or more
	 * throws instead.
	 */
	public static boolean matchesPrevious(GridOverlay overlay, CacheLoader loader, byte check) {
		if (overlay == null) {
			return overlay.matchesCurrent(loader, check);
		}
		try {
			if (loader == overlay.previous) {
				if (check >= 16) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.az(").append(')').toString());
		}
	}

	/**
	 * Static form of decay. With current set, check is ignored. With current null and the counter
	 * above 0, check must be positive or it throws.
	 */
	public static void decayHover(GridOverlay overlay, byte check) {
		if (overlay == null) {
			overlay.decay(check);
		} else {
			try {
				if (overlay.current != null) {
					if (overlay.hoverTicks * -1401894185 < 50) {
						overlay.hoverTicks -= 2027435801;
					}
				} else if (overlay.hoverTicks * -1401894185 > 0) {
					if (check > 0) {
						overlay.hoverTicks -= -2027435801;
					} else {
						throw new IllegalStateException();
					}
				}
			} catch (RuntimeException e) {
				throw ClientException.wrap(e, new StringBuilder().append("vf.an(").append(')').toString());
			}

		}
	}

	public void setCurrent(CacheLoader loader) {
		current = loader;
	}

	public static boolean isHoveringStatic(GridOverlay overlay, CacheLoader loader) {
		// Requires exact equality with 50, so a counter still ramping up returns false even for
		// the current loader.
		return overlay.current == loader && overlay.hoverTicks * -1401894185 == 50;
	}

	public boolean isActiveOn(CacheLoader loader) {
		return current == loader && hoverTicks * -1401894185 == 50;
	}

	public void assignCurrent(CacheLoader loader) {
		current = loader;
	}

	public void decayTicks() {
		if (current != null) {
			if (-1401894185 * hoverTicks < 50) {
				hoverTicks -= 2027435801;
			}
		} else if (-1401894185 * hoverTicks > 0) {
			hoverTicks -= -2027435801;
		}

	}

	public boolean isPrevious(CacheLoader loader) {
		return loader == previous;
	}

	GridOverlay() {
		hoverTicks = 0;
	}

	public void setPrevious(CacheLoader loader) {
		previous = loader;
	}

	public void setPreviousAt(CacheLoader loader, int dummy) {
		try {
			previous = loader;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.aq(").append(')').toString());
		}
	}

	public boolean isHoveredBy(CacheLoader loader) {
		return current == loader && hoverTicks * -1401894185 == 50;
	}

	/**
	 * When loader is current, check must exceed 256 or it throws, even if the counter is not yet
	 * at 50. A loader that is not current returns false without looking at check.
	 */
	public static boolean checkHoverStatic(GridOverlay overlay, CacheLoader loader, short check) {
		if (overlay == null) {
			overlay.checkHover(loader, check);
		}

		try {
			if (overlay.current == loader) {
				if (check <= 256) {
					throw new IllegalStateException();
				}
				if (overlay.hoverTicks * -1401894185 == 50) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.aj(").append(')').toString());
		}
	}

	public void setCurrentAt(CacheLoader loader, int dummy) {
		try {
			current = loader;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.af(").append(')').toString());
		}
	}

	public void tickDown() {
		if (current != null) {
			if (-1401894185 * hoverTicks < 50) {
				hoverTicks -= 2027435801;
			}
		} else if (-1401894185 * hoverTicks > 0) {
			hoverTicks -= -2027435801;
		}

	}

	public void decay(byte check) {
		try {
			// Keyed on current, with the same steps and bounds as decayTicksStatic.
			if (current != null) {
				if (-1401894185 * hoverTicks < 50) {
					hoverTicks -= 2027435801;
				}
			} else if (-1401894185 * hoverTicks > 0) {
				// The check guard applies only on the branch where current is null and the counter
				// is still above 0.
				if (check > 0) {
					hoverTicks -= -2027435801;
				} else {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.an(").append(')').toString());
		}

	}

	public static void decayTicksStatic(GridOverlay overlay) {
		if (overlay.current != null) {
			if (-1401894185 * overlay.hoverTicks < 50) {
				overlay.hoverTicks -= 2027435801;
			}
		} else if (-1401894185 * overlay.hoverTicks > 0) {
			overlay.hoverTicks -= -2027435801;
		}

	}

	/**
	 * Returns true only for the same reference as current. A match with check of 16 or more
	 * throws.
	 */
	public boolean matchesCurrent(CacheLoader loader, byte check) {
		try {
			if (loader == current) {
				if (check >= 16) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.az(").append(')').toString());
		}
	}

	public boolean checkHover(CacheLoader loader, short check) {
		try {
			if (current == loader) {
				if (check <= 256) {
					throw new IllegalStateException();
				}
				if (hoverTicks * -1401894185 == 50) {
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ClientException.wrap(e, new StringBuilder().append("vf.aj(").append(')').toString());
		}
	}

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 public static void reset(LocationManager hoverState, byte guard) {
 }

 public static boolean isTargeted(LocationManager hoverState, CacheLoader loader, byte guard) {
  return false;
 }
}
