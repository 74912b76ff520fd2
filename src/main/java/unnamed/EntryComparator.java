/*
 * Orders WorldPlayerInfo entries by their worldId field, ascending or descending, and falls back
 * to the inherited compareNodesOrZero when the two values are equal. Every comparison path
 * multiplies worldId by the same constant on both sides and returns the difference of those
 * products, so only its sign matters to a sort. The class also holds unrelated static helpers.
 * dispatchDialog turns a login response code into a game state, counter updates and a three-line
 * message. fitViewport derives zoom and black border bars from the viewport size. scaledCopy
 * builds a child CacheLoader whose geometry is a fraction of a parent's size.
 */
package unnamed;

public class EntryComparator extends ChainedComparator {

	/**
	 * Chosen once in the constructor; when true the entry with the smaller scaled worldId sorts
	 * first, when false the order is reversed.
	 */
	final boolean ascending;
	static final int MAX_ENTRY_TYPE = 5;
	static final int MODE_NORMAL = 4;
	static final int TYPE_LIMIT = 36;
	static final int TEN_BIT_MASK = 1023;
	static final int PAIR_COUNT = 2;

	public EntryComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Main comparison used by compare and compareNodes; a nonzero result comes only from differing
	 * worldId values, and a tie defers to compareNodesOrZero.
	 */
	int compareOrder(WorldPlayerInfo first, WorldPlayerInfo second, int guard) {
		try {
			if(-1196880721 * second.worldId != -1196880721 * first.worldId) {
				// Both callers in this class pass a value above this bound (1988161177 and
				// 1222759831), so the throw is not reached from them.
				if(guard <= 933693136) {
					throw new IllegalStateException();
				}
				int compare;
				if(this.ascending) {
					compare = -1196880721 * first.worldId - -1196880721 * second.worldId;
				} else {
					compare = -1196880721 * second.worldId - -1196880721 * first.worldId;
				}
				return compare;
			} else {
				// Equal worldId values leave the decision to the inherited compareNodesOrZero, so
				// entries in the same world are still ordered by it.
				return this.compareNodesOrZero(first, second, 1114497030);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ea.an(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			// Casts both arguments unchecked; anything other than a WorldPlayerInfo raises
			// ClassCastException, which is wrapped and rethrown like other runtime errors here.
			return this.compareOrder((WorldPlayerInfo)first, (WorldPlayerInfo)second, 1988161177);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ea.compare(" + ')');
		}
	}

	int compareDirection(WorldPlayerInfo first, WorldPlayerInfo second) {
		if(-1196880721 * second.worldId != -1196880721 * first.worldId) {
			return this.ascending?-1196880721 * first.worldId - 1948096449 * second.worldId:-769675728 * second.worldId - 1528135377 * first.worldId;
		} else {
			return this.compareNodesOrZero(first, second, 1901622341);
		}
	}

	/**
	 * Handles one login response code in two stages: first it picks the game state, then it picks
	 * the message or side effect for that code.
	 */
	static void dispatchDialog(int code, byte guard) {
		// The code is recorded before the try block, so it is kept even if a later step throws.
		client.recordLoginResponse(code);
		try {
			// Codes 56 and 57 move to game state 11. Any other code needs guard equal to 1 and
			// then goes to state 10 with state counter 9.
			if(56 == code) {
				Sidebar.setGameState(11, (byte)1);
			} else {
				if(guard != 1) {
					throw new IllegalStateException();
				}
				if(code == 57) {
					Sidebar.setGameState(11, (byte)1);
				} else {
					Sidebar.setGameState(10, (byte)-113);
					CalendarUtils.updateStateCounter(9, -2064668969);
				}
			}

			// Only the first matching branch runs. Most codes set a three-line login message,
			// while a few only update a counter, the sample setting or the login step.
			if(-3 == code) {
				Messages.setLoginMessage(Strings.loginResponseMinus3Line1, Strings.loginResponseMinus3Line2, Strings.loginResponseMinus3Line3, -1707566073);
			} else if(code == -2) {
				Messages.setLoginMessage(Strings.loginResponseMinus2Line1, Strings.loginResponseMinus2Line2, Strings.loginResponseMinus2Line3, -21257423);
			} else if(-1 == code) {
				Messages.setLoginMessage(Strings.loginResponseMinus1Line1, Strings.loginResponseMinus1Line2, Strings.loginResponseMinus1Line3, -2147135099);
			} else if(code == 3) {
				CalendarUtils.updateStateCounter(3, -2136092929);
				LoginState.step = -1798382463;
			} else if(code == 4) {
				// Codes 4, 18 and 32 each select a sample setting (0, 1 and 2) and show no
				// message.
				ClipCenterY.setSampleSetting(0, (byte)20);
			} else if(code == 5) {
				LoginState.step = 698202370;
				Messages.setLoginMessage(Strings.loginResponse5Line1, Strings.loginResponse5Line2, Strings.loginResponse5Line3, -1628290791);
			} else if(code == 68) {
				// The first 68 sets loginRetried and resets the session without a message; a later
				// 68 shows the same text as code 6, because the flag stays set.
				if(!client.loginRetried) {
					client.loginRetried = true;
					ItemSorter.resetSession(-2143889089);
				} else {
					Messages.setLoginMessage(Strings.loginResponse6Line1, Strings.loginResponse6Line2, Strings.loginResponse6Line3, -1607604003);
				}
			} else if(!client.loginSuppressed && code == 6) {
				Messages.setLoginMessage(Strings.loginResponse6Line1, Strings.loginResponse6Line2, Strings.loginResponse6Line3, -561425780);
			} else if(code == 7) {
				Messages.setLoginMessage(Strings.loginResponse7Line1, Strings.loginResponse7Line2, Strings.loginResponse7Line3, -1467115988);
			} else if(8 == code) {
				Messages.setLoginMessage(Strings.loginResponse8Line1, Strings.loginResponse8Line2, Strings.loginResponse8Line3, -29037606);
			} else if(code == 9) {
				Messages.setLoginMessage(Strings.loginResponse9Line1, Strings.loginResponse9Line2, Strings.loginResponse9Line3, 110227577);
			} else if(code == 10) {
				Messages.setLoginMessage(Strings.loginResponse10Line1, Strings.loginResponse10Line2, Strings.loginResponse10Line3, -1101244692);
			} else if(code == 11) {
				Messages.setLoginMessage(Strings.loginResponse11Line1, Strings.loginResponse11Line2, Strings.loginResponse11Line3, -62058199);
			} else if(code == 12) {
				Messages.setLoginMessage(Strings.loginResponse12Line1, Strings.loginResponse12Line2, Strings.loginResponse12Line3, -1905973998);
				CalendarUtils.updateStateCounter(34, -2094383951);
			} else if(13 == code) {
				Messages.setLoginMessage(Strings.loginResponse13Line1, Strings.loginResponse13Line2, Strings.loginResponse13Line3, -377807071);
			} else if(code == 14) {
				Messages.setLoginMessage(Strings.loginResponse14Line1, Strings.loginResponse14Line2, Strings.loginResponse14Line3, -1884376364);
			} else if(16 == code) {
				Messages.setLoginMessage(Strings.loginResponse16Line1, Strings.loginResponse16Line2, Strings.loginResponse16Line3, -904081289);
				CalendarUtils.updateStateCounter(33, -2104436454);
			} else if(code == 17) {
				Messages.setLoginMessage(Strings.loginResponse17Line1, Strings.loginResponse17Line2, Strings.loginResponse17Line3, -775243194);
			} else if(code == 18) {
				ClipCenterY.setSampleSetting(1, (byte)20);
			} else if(19 == code) {
				Messages.setLoginMessage(Strings.loginResponse19Line1, Strings.loginResponse19Line2, Strings.loginResponse19Line3, -1040121134);
			} else if(code == 20) {
				Messages.setLoginMessage(Strings.loginResponse20Line1, Strings.loginResponse20Line2, Strings.loginResponse20Line3, -108752661);
			} else if(code == 22) {
				Messages.setLoginMessage(Strings.loginResponse22Line1, Strings.loginResponse22Line2, Strings.loginResponse22Line3, -566747151);
			} else if(23 == code) {
				Messages.setLoginMessage(Strings.loginResponse23Line1, Strings.loginResponse23Line2, Strings.loginResponse23Line3, -83439578);
			} else if(24 == code) {
				Messages.setLoginMessage(Strings.loginResponse24Line1, Strings.loginResponse24Line2, Strings.loginResponse24Line3, -1725131029);
			} else if(code == 25) {
				Messages.setLoginMessage(Strings.loginResponse25Line1, Strings.loginResponse25Line2, Strings.loginResponse25Line3, -750522633);
			} else if(26 == code) {
				Messages.setLoginMessage(Strings.loginResponse26Line1, Strings.loginResponse26Line2, Strings.loginResponse26Line3, -907044726);
			} else if(code == 27) {
				Messages.setLoginMessage(Strings.loginResponse27Line1, Strings.loginResponse27Line2, Strings.loginResponse27Line3, -1919320259);
			} else if(31 == code) {
				Messages.setLoginMessage(Strings.loginResponse31Line1, Strings.loginResponse31Line2, Strings.loginResponse31Line3, -1515037396);
			} else if(code == 32) {
				ClipCenterY.setSampleSetting(2, (byte)20);
			} else if(code == 37) {
				Messages.setLoginMessage(Strings.loginResponse37Line1, Strings.loginResponse37Line2, Strings.loginResponse37Line3, -370386260);
			} else if(code == 38) {
				Messages.setLoginMessage(Strings.loginResponse38Line1, Strings.loginResponse38Line2, Strings.loginResponse38Line3, -467636989);
			} else if(code == 74) {
				Messages.setLoginMessage(Strings.loginResponse74Line1, Strings.loginResponse74Line2, Strings.loginResponse74Line3, -1999758878);
			} else if(55 == code) {
				// Codes 55 and 72 only update the state counter (8 and 32) and leave the current
				// message unchanged.
				CalendarUtils.updateStateCounter(8, -2113139429);
			} else if(code == 56) {
				// Code 56 reaches this branch only with guard 1, because the first stage already
				// took the state-11 path for 56 without checking guard.
				if(guard != 1) {
					throw new IllegalStateException();
				}
				Messages.setLoginMessage(Strings.loginResponse56Line1, Strings.loginResponse56Line2, Strings.loginResponse56Line3, -1075354336);
			} else if(code == 57) {
				Messages.setLoginMessage(Strings.loginResponse57Line1, Strings.loginResponse57Line2, Strings.loginResponse57Line3, -1573458929);
			} else if(code == 61) {
				// Codes 61 and 71 both set state counter 7; their texts are inline literals rather
				// than Strings fields.
				Messages.setLoginMessage("", "Please enter your date of birth (DD/MM/YYYY)", "", -2059875284);
				CalendarUtils.updateStateCounter(7, -2087930431);
			} else if(code == 62) {
				Messages.setLoginMessage(Strings.loginResponse62Line1, Strings.loginResponse62Line2, Strings.loginResponse62Line3, -1558767015);
			} else if(63 == code) {
				Messages.setLoginMessage(Strings.loginResponse63Line1, Strings.loginResponse63Line2, Strings.loginResponse63Line3, -1636831138);
			} else if(65 == code || code == 67) {
				Messages.setLoginMessage(Strings.loginResponse65Line1, Strings.loginResponse65Line2, Strings.loginResponse65Line3, -1644252685);
			} else if(71 == code) {
				CalendarUtils.updateStateCounter(7, -2128243847);
				Messages.setLoginMessage("There was a problem updating your DOB.", "Please try again later. If the problem ", "persists, please contact Customer Support.", -1070069377);
			} else if(code == 73) {
				CalendarUtils.updateStateCounter(6, -2070319384);
				Messages.setLoginMessage(Strings.loginResponse73Line1, Strings.loginResponse73Line2, Strings.loginResponse73Line3, -1418003419);
			} else if(72 == code) {
				CalendarUtils.updateStateCounter(32, -2122005324);
			} else {
				// Any code not listed above, including 6 while suppressed, gets the default
				// message.
				Messages.setLoginMessage(Strings.loginResponseDefaultLine1, Strings.loginResponseDefaultLine2, Strings.loginResponseDefaultLine3, -336600246);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ea.ay(" + ')');
		}
	}

	public static int compareStatic(EntryComparator comparator, WorldPlayerInfo first, WorldPlayerInfo second) {
		if(comparator == null) {
			comparator.compareDirection(first, first);
		}

		if(-1196880721 * second.worldId != -994682230 * first.worldId) {
			return comparator.ascending?-282940622 * first.worldId - -269325484 * second.worldId:1940186979 * second.worldId - -1196880721 * first.worldId;
		} else {
			return comparator.compareNodesOrZero(first, second, 835443052);
		}
	}

	public static int readBits(SceneModel model, int offset, int count) {
		// Delegates to MapReq.lookupValue on the model's packedData with the given offset and
		// count.
		return MapReq.lookupValue(model.packedData, offset, count, (byte)94);
	}

	int compareAlt(WorldPlayerInfo first, WorldPlayerInfo second) {
		// Same rule as compareOrder, but with no bound check on an extra argument.
		if(-1196880721 * second.worldId != -1196880721 * first.worldId) {
			return this.ascending?-1196880721 * first.worldId - -1196880721 * second.worldId:-1196880721 * second.worldId - -1196880721 * first.worldId;
		} else {
			return this.compareNodesOrZero(first, second, -713680207);
		}
	}

	/**
	 * Fits the 3D viewport into the given rectangle. It derives zoom from the height, keeps the
	 * aspect term within client limits, and draws black bars when zoom limits leave spare space.
	 */
	static final void fitViewport(int x, int y, int width, int height, boolean draw, int ignored) {
		// The render target is bound before any bar is filled, so the fills below land on it.
		if(draw) {
			RenderTarget.bind(ClientGlobals.cacheIndex);
		}

		// Clamping to at least 1 keeps the later divisions by width and by height * 512 nonzero.
		if(width < 1) {
			width = 1;
		}

		if(height < 1) {
			height = 1;
		}

		double zoom;
		int border;
		// Zoom is interpolated linearly over heights 334 to 434. For example, a height of 384
		// gives (50 / 100), so zoom sits halfway between zoomAtMinHeight and zoomAtMaxHeight.
		if(height - 334 < 0) {
			zoom = client.zoomAtMinHeight;
		} else if(height - 334 >= 100) {
			zoom = client.zoomAtMaxHeight;
		} else {
			zoom = (double)(height - 334) * (client.zoomAtMaxHeight - client.zoomAtMinHeight) / 100.0D + client.zoomAtMinHeight;
		}

		double limit;
		// The term height * zoom * 512 / (334 * width) must lie between minAspectRatio and
		// maxAspectRatio; when it falls outside, zoom is solved so that the term equals the limit
		// it crossed.
		if((double)height * zoom * 512.0D / (334.0D * (double)width) < client.minAspectRatio) {
			limit = client.minAspectRatio;
			zoom = limit * (double)width * 334.0D / (double)(height * 512);
			if(zoom > client.maxZoom) {
				zoom = client.maxZoom;
				// With zoom capped at maxZoom, the drawn width that still meets the limit is
				// height * zoom * 512 / (limit * 334). Half of the unused width becomes each side
				// bar.
				border = (int)(((double)width - (double)height * zoom * 512.0D / (limit * 334.0D)) / 2.0D);
				if(draw) {
					FrameTimer.resetClip();
					// -16777216 is opaque black in ARGB; the bars sit at the left and right edges
					// of the rectangle.
					FrameTimer.fillRect(x, y, border, height, -16777216);
					FrameTimer.fillRect(x + width - border, y, border, height, -16777216);
				}

				// The viewport is narrowed to the area between the bars, so the stored size
				// excludes them.
				x += border;
				width -= border * 2;
			}
		} else if((double)height * zoom * 512.0D / (334.0D * (double)width) > client.maxAspectRatio) {
			limit = client.maxAspectRatio;
			zoom = limit * (double)width * 334.0D / (double)(height * 512);
			if(zoom < client.minZoom) {
				zoom = client.minZoom;
				// The mirror case: with zoom raised to minZoom, the unused height is split into
				// equal top and bottom bars, and y and height shrink by them.
				border = (int)(((double)height - limit * (double)width * 334.0D / (zoom * 512.0D)) / 2.0D);
				if(draw) {
					FrameTimer.resetClip();
					FrameTimer.fillRect(x, y, width, border, -16777216);
					FrameTimer.fillRect(x, height + y - border, width, border, -16777216);
				}

				y += border;
				height -= border * 2;
			}
		}

		// The stored zoom is scaled by height / 334, so the same zoom factor gives a larger value
		// on taller viewports.
		client.zoom = (int)(zoom * (double)height / 334.0D) * -1424982617;
		// resizeViewport runs only when the fitted size differs from the stored size, so repeated
		// calls with an unchanged size skip it.
		if(width != client.viewportWidth * -702241169 || height != client.viewportHeight * -1642472983) {
			client.resizeViewport(width, height);
		}

		client.viewportX = x * -1757418101;
		client.viewportY = y * 894614733;
		client.viewportWidth = width * 774731919;
		client.viewportHeight = height * -427520423;
	}

	/**
	 * Creates a child CacheLoader under source, whose id becomes the child's parent id. Position
	 * and size are fractions of the source's width and height taken from scales, which must hold
	 * at least four values (x, y, width, height).
	 */
	static CacheLoader scaledCopy(int type, CacheLoader source, int contentType, int xMode, int yMode, int widthMode, int heightMode, float[] scales, int ignored) {
		try {
			CacheLoader copy = new CacheLoader();
			copy.type = type * -488671131;
			copy.parentId = source.id * 1084103259;
			copy.contentType = contentType * 2068499295;
			copy.isChild = true;
			copy.xPositionMode = xMode * -1767627299;
			copy.yPositionMode = yMode * -593401871;
			copy.widthMode = widthMode * 1621976793;
			copy.heightMode = heightMode * 1219671187;
			// The products are truncated toward zero; for example, a source width of 200 with
			// scales[0] = 0.25 gives a raw x of 50.
			copy.rawX = (int)((float)(source.width * -1781823701) * scales[0]) * -1392766553;
			copy.rawY = 702168729 * (int)((float)(source.height * -1852180057) * scales[1]);
			copy.rawWidth = -1267652075 * (int)(scales[2] * (float)(source.width * -1781823701));
			copy.rawHeight = (int)((float)(source.height * -1852180057) * scales[3]) * -1549138013;
			return copy;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "ea.an(" + ')');
		}
	}

	public int compareNodes(Object first, Object second) {
		// Same result as compare; both go through compareOrder.
		return this.compareOrder((WorldPlayerInfo)first, (WorldPlayerInfo)second, 1222759831);
	}

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static CacheHandle sharedRenderer;
}
