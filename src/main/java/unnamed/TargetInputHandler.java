/*
 * Routes keyboard input to the text table of whichever CacheLoader is currently targeted, and
 * manages attaching and detaching that target. Attaching first detaches a different previous
 * target, then turns on the new target's buffer-pool active flag, queuing a script event built
 * from spareObjects only when the flag was off. Each detach path nulls the field first and, if the
 * flag was on, queues the same kind of event for the old target before turning the flag off.
 * Key-press callbacks latch the two modifier flags or dispatch to handleKeyCommand, key-release
 * callbacks clear them, and char callbacks type accepted characters into the table. The static
 * helpers do not touch instance state: they load map element definitions, pop pooled models, store
 * archive references, and run debug commands that also end up on client.packetWriter.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds at most one CacheLoader and forwards key codes and chars to its table and clip state.
 * rPressed and qPressed record whether codes 82 and 81 are held. The boolean-argument FlagTester
 * methods always return false.
 */
public class TargetInputHandler implements FlagTester {

	/**
	 * The loader whose table receives input; null means nothing is targeted. In that case every
	 * press and char callback returns false with no side effects, while release callbacks still
	 * clear the flags because they never look at the target.
	 */
	CacheLoader target;

	/**
	 * Set by a press callback on code 82 only when the clip state accepts that key, and cleared by
	 * a release callback. It selects the alternate action in every handleKeyCommand case except 13
	 * and 84.
	 */
	boolean rPressed;

	/**
	 * Latched on code 81 like rPressed. It is forwarded as the boolean argument of the cursor and
	 * selection moves, and in case 84 it lets a newline be typed instead of submitting when the
	 * table has multiple lines.
	 */
	boolean qPressed;

	public static final int KEY_ESCAPE = 27;

	static final int KEY_CODE_ONE = 97;

	/**
	 * Plain accessor; getTargetChecked and getCurrentTarget return the same field.
	 */
	public CacheLoader getTarget() {
		return target;
	}

	/**
	 * Returns the field without reading tag. The catch only rethrows whatever
	 * ExceptionWrapper.wrapError builds from the tag string fn.an(, a pattern each try block in
	 * this class repeats with its own tag.
	 */
	public CacheLoader getTargetChecked(byte tag) {
		try {
			return target;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.an(").append(')').toString());
		}
	}

	/**
	 * Attaches newTarget and activates its scene loader's buffer pool; passing null only detaches
	 * the current target. Whenever the loader exists, guard must exceed 2105222049, or
	 * IllegalStateException is raised (and wrapped) before the flag is touched. With a null
	 * loader, guard is never checked. Passing the current target again skips the reset but still
	 * reaches activation, which queues nothing if the flag is still on.
	 */
	public void setTarget(CacheLoader newTarget, int guard) {
		try {
			if (null != newTarget) {
				// Only a different target is detached first, so the old one gets its deactivation
				// event and flag reset before the field is overwritten.
				if (this.target != newTarget) {
					this.resetTarget(-816568126);
					this.target = newTarget;
				}

				SceneLoader loader = newTarget.getSceneLoader(-891706894);
				if (null != loader) {
					if (guard <= 2105222049) {
						throw new IllegalStateException();
					}

					// The activation event fires only on an off-to-on transition and only when
					// spareObjects exists. The flag is forced on at the next step either way.
					if (!loader.bufferPool.isActiveFlag((byte) -20) && null != loader.spareObjects) {
						if (guard <= 2105222049) {
							throw new IllegalStateException();
						}

						ScriptEvent node = IdentityKit.createLoader(newTarget, (byte) -65).withArgs(loader.spareObjects, -566895546)
								.build(888278649);
						client.scriptEventQueue.enqueue(node, -2134424262);
					}

					IdEnumTable.setActiveFlag(loader.bufferPool, true, -1668708185);
				}
			} else {
				this.resetTarget(-816568126);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.az(").append(')').toString());
		}
	}

	/**
	 * Detaches the current target. guard must be -816568126, which every caller in this class
	 * passes. Any other value throws at the first branch point reached, and on the no-loader path
	 * that happens after the field has already been nulled.
	 */
	public void resetTarget(int guard) {
		try {
			// Early return – nothing to reset
			if (this.target == null) {
				if (guard == -816568126) {
					return;
				} else {
					throw new IllegalStateException();
				}
			}

			SceneLoader loader = this.target.getSceneLoader(-273784410);
			CacheLoader hold = this.target;
			// Cleared before the loader check so the handler forgets the target even when it has
			// no scene loader. hold keeps the old reference so the deactivation event can still be
			// built for it.
			this.target = null;

			// Early return – scene loader absent
			if (loader == null) {
				if (guard == -816568126) {
					return;
				} else {
					throw new IllegalStateException();
				}
			}

			// Mirror of activation: a deactivation event is queued only when the flag was on and
			// spareObjects is present, and then the flag is forced off.
			if (loader.bufferPool.isActiveFlag((byte) -31)) {
				if (guard == -816568126) {
					if (null != loader.spareObjects) {
						if (guard == -816568126) {
							ScriptEvent ref = IdentityKit.createLoader(hold, (byte) -125).withArgs(loader.spareObjects, -566895546)
									.build(-105765281);
							client.scriptEventQueue.enqueue(ref, -2132017868);
						} else {
							throw new IllegalStateException();
						}
					}
				} else {
					throw new IllegalStateException();
				}
			}

			IdEnumTable.setActiveFlag(loader.bufferPool, false, -1668708185);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.aq(").append(')').toString());
		}
	}

	/**
	 * Same detach sequence as resetTarget without the guard checks; dropTarget and clearTarget
	 * repeat it step for step.
	 */
	public void discardTarget() {
		if (this.target == null) {
			return;
		}

		SceneLoader loader = this.target.getSceneLoader(1269058913);
		CacheLoader hold = this.target;
		this.target = null;
		if (loader == null) {
			return;
		}

		if (loader.bufferPool.isActiveFlag((byte) -20) && null != loader.spareObjects) {
			ScriptEvent event = IdentityKit.createLoader(hold, (byte) -109).withArgs(loader.spareObjects, -566895546).build(1564752466);
			client.scriptEventQueue.enqueue(event, -966405672);
		}

		IdEnumTable.setActiveFlag(loader.bufferPool, false, -1668708185);
	}

	public TargetInputHandler() {
		this.target = null;
		this.rPressed = false;
		this.qPressed = false;
	}

	/**
	 * Runs the editing action for one pressed key code against the target's table and reports
	 * whether the code is one of the sixteen listed cases. It returns false when there is no
	 * target, no table or an unloaded table, and for any other code. A listed code returns true
	 * even when its rPressed-gated action did nothing. tag must be below 100 or
	 * IllegalStateException is thrown and wrapped; every caller here passes a smaller value and
	 * ignores the result.
	 */
	boolean handleKeyCommand(int key, byte tag) {
		try {
			if (null == target) {
				if (tag >= 100) {
					throw new IllegalStateException();
				}

				return false;
			}

			IdEnumTable table = this.target.getTable(1518677563);

			if (null == table) {
				return false;
			}

			// Checked unconditionally once a table exists, so a tag of 100 or more fails here even
			// for an unlisted key.
			if (tag >= 100) {
				throw new IllegalStateException();
			}

			if (!table.isLoaded(-1741572704)) {
				if (tag >= 100) {
					throw new IllegalStateException();
				}

				return false;
			}

			// Example: code 97 with rPressed set calls moveRightLine(qPressed), and without it
			// calls moveUpLine(qPressed). Codes 81 and 82 never arrive here from the press
			// callbacks, because those callbacks consume them as modifiers.
			switch (key) {
			case 13:
			{
				// Code 13 detaches the target outright, which fires the deactivation event and
				// leaves later keys with no target.
				this.resetTarget(-816568126);
				return true;
			}

			// Codes 48, 65, 66 and 67 act only while rPressed is held, but they report the key as
			// handled either way.
			case 48:
			{
				if (this.rPressed) {
					IdEnumTable.resetScroll(table, -712880501);
				}

				return true;
			}

			case 65:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					// Each clipboard case fetches a fresh TextInputContext from RootRefiner and
					// hands it to the table.
					TextInputContext ctx = RootRefiner.getInputContext((byte) 73);
					table.copyOrCut(ctx, 1075082062);
				}

				return true;
			}

			case 66:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					TextInputContext ctx = RootRefiner.getInputContext((byte) 63);
					IdEnumTable.copySelectionThree(table, ctx, (byte) -47);
				}

				return true;
			}

			case 67:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					TextInputContext ctx = RootRefiner.getInputContext((byte) -16);
					table.pasteFromClipboard(ctx, -779167263);
				}

				return true;
			}

			// Code 84 has three outcomes. An anchor value of 0 inserts a newline. Otherwise,
			// qPressed with a multi-line table also inserts a newline. In any other state it
			// queues a script event built from tempObjects and then detaches the target.
			case 84:
			{
				if (table.getAnchorValue(-894581751) == 0) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					table.typeChar('\n', -687620091);
				} else {
					if (this.qPressed) {
						if (tag >= 100) {
							throw new IllegalStateException();
						}

						if (table.hasMultipleLines((byte) 99)) {
							if (tag >= 100) {
								throw new IllegalStateException();
							}

							table.typeChar('\n', -687620091);
							return true;
						}
					}

					SceneLoader loader = this.target.getSceneLoader(309082403);

					// The event is built from this.target before resetTarget nulls the field;
					// running the two steps the other way round would hand null to createLoader.
					ScriptEvent ref = IdentityKit.createLoader(this.target, (byte) -18).withArgs(loader.tempObjects, -566895546)
							.build(-81716733);
					client.scriptEventQueue.enqueue(ref, -1571750470);
					this.resetTarget(-816568126);
				}

				return true;
			}

			case 85:
			{
				// Code 85 chooses page-sized scrolling when rPressed is set and line-sized
				// scrolling otherwise.
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					IdEnumTable.scrollPage(table, 1906827505);
				} else {
					IdEnumTable.scrollLine(table, -1183840404);
				}

				return true;
			}

			// Codes 96 to 105, except 100 which falls to default, each pick one of two table
			// operations by rPressed. qPressed is forwarded wherever the chosen operation takes a
			// boolean; 98 and 99 with rPressed and both branches of 101 take none.
			case 96:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					boolean q = this.qPressed;

					table.moveWordLeft(q, 1294045656);
				} else {
					IdEnumTable.moveLeftPage(table, this.qPressed, 97388447);
				}

				return true;
			}

			case 97:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					boolean q = this.qPressed;

					table.moveRightLine(q, -892889207);
				} else {
					table.moveUpLine(this.qPressed, -1909482425);
				}

				return true;
			}

			case 98:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					table.scrollUp(-1401497844);
				} else {
					IdEnumTable.moveToTop(table, this.qPressed, -1937938791);
				}

				return true;
			}

			case 99:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					table.scrollDown(1814559340);
				} else {
					boolean q = this.qPressed;

					table.moveDownLine(q, (byte) -93);
				}

				return true;
			}

			case 101:
			{
				if (this.rPressed) {
					table.scrollIntoViewTwo(-1047187770);
				} else {
					table.moveToNextLine(404094842);
				}

				return true;
			}

			case 102:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					table.moveStart(this.qPressed, (byte) 76);
				} else {
					table.moveToCursor(this.qPressed, (byte) -1);
				}

				return true;
			}

			case 103:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					boolean q = this.qPressed;

					table.moveToStart(q, (byte) 67);
				} else {
					boolean q = this.qPressed;

					table.selectWord(q, (byte) 24);
				}

				return true;
			}

			case 104:
			{
				if (this.rPressed) {
					if (tag >= 100) {
						throw new IllegalStateException();
					}

					IdEnumTable.scrollLeft(table, this.qPressed, (byte) 3);
				} else {
					boolean q = this.qPressed;

					table.moveLeftWordTwo(q, -1433304780);
				}

				return true;
			}

			case 105:
			{
				if (this.rPressed) {
					boolean q = this.qPressed;

					IdEnumTable.moveRightEleven(table, q, -978422355);
				} else {
					table.moveLeftWord(this.qPressed, (byte) 41);
				}

				return true;
			}

			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.al(").append(')').toString());
		}
	}

	/**
	 * Same key table as handleKeyCommand, but with no tag parameter, none of its checks and no
	 * exception wrapping. It returns false under the same target, table and loaded conditions.
	 */
	boolean handleDialogKey(int key) {
		if (null == this.target) {
			return false;
		} else {
			IdEnumTable table = this.target.getTable(1518677563);
			if (null == table) {
				return false;
			} else if (!table.isLoaded(548179833)) {
				return false;
			} else {
				switch (key) {
					case 13:
						this.resetTarget(-816568126);
						return true;
					case 48:
						if (this.rPressed) {
							IdEnumTable.resetScroll(table, -147322571);
						}

						return true;
					case 65:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) -27);
							table.copyOrCut(ctx, 61373027);
						}

						return true;
					case 66:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) -59);
							IdEnumTable.copySelectionThree(table, ctx, (byte) 0);
						}

						return true;
					case 67:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) -113);
							table.pasteFromClipboard(ctx, -1118472116);
						}

						return true;
					case 84:
						if (table.getAnchorValue(-720754161) == 0) {
							table.typeChar('\n', -687620091);
						} else {
							if (this.qPressed) {
								boolean hasLines = table.hasMultipleLines((byte) 94);
								if (hasLines) {
									table.typeChar('\n', -687620091);
									return true;
								}
							}

							// As in handleKeyCommand, the submit event is built and queued before
							// the reset clears the target it was built from.
							SceneLoader loader = this.target.getSceneLoader(1035320933);
							ScriptEvent event = IdentityKit.createLoader(this.target, (byte) -38).withArgs(loader.tempObjects, -566895546).build(-118999603);
							client.scriptEventQueue.enqueue(event, -1769377986);
							this.resetTarget(-816568126);
						}

						return true;
					case 85:
						if (this.rPressed) {
							IdEnumTable.scrollPage(table, 1316479735);
						} else {
							IdEnumTable.scrollLine(table, 1654841351);
						}

						return true;
					case 96:
						if (this.rPressed) {
							table.moveWordLeft(this.qPressed, 736826433);
						} else {
							IdEnumTable.moveLeftPage(table, this.qPressed, 97388447);
						}

						return true;
					case 97:
						if (this.rPressed) {
							table.moveRightLine(this.qPressed, -638545979);
						} else {
							table.moveUpLine(this.qPressed, -2009487689);
						}

						return true;
					case 98:
						if (this.rPressed) {
							table.scrollUp(1264221292);
						} else {
							IdEnumTable.moveToTop(table, this.qPressed, -1798426255);
						}

						return true;
					case 99:
						if (this.rPressed) {
							table.scrollDown(1655839089);
						} else {
							table.moveDownLine(this.qPressed, (byte) 3);
						}

						return true;
					case 101:
						if (this.rPressed) {
							table.scrollIntoViewTwo(-637571028);
						} else {
							table.moveToNextLine(419230946);
						}

						return true;
					case 102:
						if (this.rPressed) {
							table.moveStart(this.qPressed, (byte) 76);
						} else {
							table.moveToCursor(this.qPressed, (byte) -17);
						}

						return true;
					case 103:
						if (this.rPressed) {
							table.moveToStart(this.qPressed, (byte) 99);
						} else {
							table.selectWord(this.qPressed, (byte) 93);
						}

						return true;
					case 104:
						if (this.rPressed) {
							IdEnumTable.scrollLeft(table, this.qPressed, (byte) 3);
						} else {
							table.moveLeftWordTwo(this.qPressed, -2079003817);
						}

						return true;
					case 105:
						if (this.rPressed) {
							IdEnumTable.moveRightEleven(table, this.qPressed, 1203610029);
						} else {
							table.moveLeftWord(this.qPressed, (byte) 11);
						}

						return true;
					default:
						return false;
				}
			}
		}
	}

	/**
	 * Third copy of the key table. Its case 84 folds the qPressed multi-line test into an else-if
	 * but keeps the same three outcomes.
	 */
	boolean handleChatKey(int key) {
		if (null == this.target) {
			return false;
		} else {
			IdEnumTable table = this.target.getTable(1518677563);
			if (null == table) {
				return false;
			} else if (!table.isLoaded(1452169850)) {
				return false;
			} else {
				switch (key) {
					case 13:
						this.resetTarget(-816568126);
						return true;
					case 48:
						if (this.rPressed) {
							IdEnumTable.resetScroll(table, 1629706372);
						}

						return true;
					case 65:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) -72);
							table.copyOrCut(ctx, 669367693);
						}

						return true;
					case 66:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) 42);
							IdEnumTable.copySelectionThree(table, ctx, (byte) -16);
						}

						return true;
					case 67:
						if (this.rPressed) {
							TextInputContext ctx = RootRefiner.getInputContext((byte) 68);
							table.pasteFromClipboard(ctx, 1333721720);
						}

						return true;
					case 84:
						if (table.getAnchorValue(814846415) == 0) {
							table.typeChar('\n', -687620091);
						} else if (this.qPressed && table.hasMultipleLines((byte) 70)) {
							table.typeChar('\n', -687620091);
						} else {
							SceneLoader loader = this.target.getSceneLoader(64256714);
							ScriptEvent event = IdentityKit.createLoader(this.target, (byte) -39).withArgs(loader.tempObjects, -566895546).build(1951098731);
							client.scriptEventQueue.enqueue(event, -1650432164);
							this.resetTarget(-816568126);
						}

						return true;
					case 85:
						if (this.rPressed) {
							IdEnumTable.scrollPage(table, -870501337);
						} else {
							IdEnumTable.scrollLine(table, 819167558);
						}

						return true;
					case 96:
						if (this.rPressed) {
							table.moveWordLeft(this.qPressed, 1037659968);
						} else {
							IdEnumTable.moveLeftPage(table, this.qPressed, 97388447);
						}

						return true;
					case 97:
						if (this.rPressed) {
							table.moveRightLine(this.qPressed, -629582374);
						} else {
							table.moveUpLine(this.qPressed, -2009243778);
						}

						return true;
					case 98:
						if (this.rPressed) {
							table.scrollUp(818294759);
						} else {
							IdEnumTable.moveToTop(table, this.qPressed, -2011139450);
						}

						return true;
					case 99:
						if (this.rPressed) {
							table.scrollDown(945496523);
						} else {
							table.moveDownLine(this.qPressed, (byte) -120);
						}

						return true;
					case 101:
						if (this.rPressed) {
							table.scrollIntoViewTwo(-1111794432);
						} else {
							table.moveToNextLine(-1124621592);
						}

						return true;
					case 102:
						if (this.rPressed) {
							table.moveStart(this.qPressed, (byte) 76);
						} else {
							table.moveToCursor(this.qPressed, (byte) -39);
						}

						return true;
					case 103:
						if (this.rPressed) {
							table.moveToStart(this.qPressed, (byte) 60);
						} else {
							table.selectWord(this.qPressed, (byte) 56);
						}

						return true;
					case 104:
						if (this.rPressed) {
							IdEnumTable.scrollLeft(table, this.qPressed, (byte) 3);
						} else {
							table.moveLeftWordTwo(this.qPressed, -2021446796);
						}

						return true;
					case 105:
						if (this.rPressed) {
							IdEnumTable.moveRightEleven(table, this.qPressed, 845066301);
						} else {
							table.moveLeftWord(this.qPressed, (byte) 7);
						}

						return true;
					default:
						return false;
				}
			}
		}
	}

	/**
	 * Guard-free form of setTarget: it detaches a different target, then runs activation with the
	 * off-to-on event, and null only detaches.
	 */
	public void setTargetIfChanged(CacheLoader newTarget) {

		if (null != newTarget) {
			if (this.target != newTarget) {
				this.resetTarget(-816568126);
				this.target = newTarget;
			}

			SceneLoader loader = newTarget.getSceneLoader(-1038152754);
			if (null != loader) {
				if (!loader.bufferPool.isActiveFlag((byte) -19) && null != loader.spareObjects) {
					ScriptEvent event = IdentityKit.createLoader(newTarget, (byte) -62).withArgs(loader.spareObjects, -566895546)
							.build(-117487316);
					client.scriptEventQueue.enqueue(event, -1247399309);
				}

				IdEnumTable.setActiveFlag(loader.bufferPool, true, -1668708185);
			}
		} else {
			this.resetTarget(-816568126);
		}
	}

	/**
	 * Key-release callback. Codes 81 and 82 clear qPressed and rPressed, and every code returns
	 * false, so a release is never reported as consumed. isEven and matchIntShortPair behave the
	 * same way.
	 */
	@Override
	public boolean isPrimeIndex(int key) {
		switch (key) {
		case 81:
			this.qPressed = false;
			return false;

		case 82:
			this.rPressed = false;
			return false;

		default:
			return false;
		}
	}

	/**
	 * Char callback that types ch into the table when the clip state accepts it. The result is the
	 * clip state's own handleChar verdict, so typing and the reported result are decided
	 * independently. tag must be negative: a non-negative tag throws on each false path except a
	 * null table, and never on the loaded-table path that reaches handleChar.
	 */
	@Override
	public boolean matchCharCode(char ch, byte tag) {
		try {
			if (target == null) {
				if (tag >= 0) {
					throw new IllegalStateException();
				}

				return false;
			}

			// isValidChar filters first, so rejected chars never reach the table or the clip
			// state.
			if (!VectorOps.isValidChar(ch, 2069244409)) {
				if (tag >= 0) {
					throw new IllegalStateException();
				}

				return false;
			}

			IdEnumTable table = target.getTable(1518677563);
			if (null == table) {
				return false;
			}

			// An unloaded table swallows the char without asking the clip state.
			if (table.isLoaded(1532687324)) {
				ClipStateHeight clipState = target.getClipState(-1602222691);
				if (clipState == null) {
					if (tag >= 0) {
						throw new IllegalStateException();
					}

					return false;
				}

				if (clipState.acceptsChar(ch, 720826120)) {
					table.typeChar(ch, -687620091);
				}

				return ClipStateHeight.handleChar(clipState, ch, (byte) 2);
			}

			if (tag >= 0) {
				throw new IllegalStateException();
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.ac(").append(')').toString());
		}
	}

	public void dropTarget() {
		if (this.target == null) {
			return;
		}

		SceneLoader loader = this.target.getSceneLoader(1269058913);
		CacheLoader hold = this.target;
		this.target = null;
		if (loader == null) {
			return;
		}

		if (loader.bufferPool.isActiveFlag((byte) -20) && null != loader.spareObjects) {
			ScriptEvent event = IdentityKit.createLoader(hold, (byte) -109).withArgs(loader.spareObjects, -566895546).build(1564752466);
			client.scriptEventQueue.enqueue(event, -966405672);
		}

		IdEnumTable.setActiveFlag(loader.bufferPool, false, -1668708185);
	}

	/**
	 * Static form of the same detach sequence, applied to the given handler's target field.
	 */
	public static void releaseTarget(TargetInputHandler handler) {
		if (handler == null) {
			handler.dropTarget();
		}

		if (handler.target == null) {
			return;
		}

		SceneLoader loader = handler.target.getSceneLoader(-788741257);
		CacheLoader hold = handler.target;
		handler.target = null;
		if (loader == null) {
			return;
		}

		if (loader.bufferPool.isActiveFlag((byte) -49) && null != loader.spareObjects) {
			ScriptEvent event = IdentityKit.createLoader(hold, (byte) -81).withArgs(loader.spareObjects, -566895546).build(-310285562);
			client.scriptEventQueue.enqueue(event, -714426905);
		}

		IdEnumTable.setActiveFlag(loader.bufferPool, false, -1668708185);
	}

	/**
	 * Key-press callback; it returns false when there is no target or no clip state. When the clip
	 * state accepts keyCode, 81 and 82 latch the modifiers and any other code goes to
	 * handleKeyCommand. The result always comes from clipState.handleKey, even for keys that were
	 * not accepted. testIndex, isInRange and isPositive repeat this with other tag values, all
	 * below 100.
	 */
	@Override
	public boolean isZeroIndex(int keyCode) {
		if (null == this.target) {
			return false;
		}

		ClipStateHeight clipState = this.target.getClipState(-1602222691);
		if (null == clipState) {
			return false;
		}

		// Example: pressing 82 and then 48 sets rPressed and then calls handleKeyCommand(48),
		// which resets the table scroll. Releasing 82 through a release callback clears the flag
		// again.
		if (clipState.acceptsKey(keyCode, 446544758)) {
			switch (keyCode) {
			case 81:
				this.qPressed = true;
				break;

			case 82:
				this.rPressed = true;
				break;
			default:
				this.handleKeyCommand(keyCode, (byte) -4);
			}
		}

		return clipState.handleKey(keyCode, -1508461437);
	}

	@Override
	public boolean testIndex(int keyCode) {
		if (null == this.target) {
			return false;
		}

		ClipStateHeight clipState = this.target.getClipState(-1602222691);
		if (null == clipState) {
			return false;
		}

		if (clipState.acceptsKey(keyCode, 51995458)) {
			switch (keyCode) {
			case 81:
				this.qPressed = true;
				break;

			case 82:
				this.rPressed = true;
				break;

			default:
				this.handleKeyCommand(keyCode, (byte) -127);
			}
		}

		return clipState.handleKey(keyCode, -1046128792);
	}

	@Override
	public boolean matchFlagWithCode(boolean flag, byte tag) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fn.am(" + ')');
		}
	}

	/**
	 * Same flow as matchCharCode without the tag checks. isLetterCode, isDigitChar, isUpperChar
	 * and isSymbolChar are identical, so which chars count is decided only by isValidChar and the
	 * clip state, not by the method name.
	 */
	@Override
	public boolean isSpaceChar(char ch) {
		if (target == null) {
			return false;
		}

		if (!VectorOps.isValidChar(ch, 2134221738)) {
			return false;
		}

		IdEnumTable table = target.getTable(1518677563);
		if (null == table) {
			return false;
		}

		if (table.isLoaded(487801191)) {
			ClipStateHeight clipState = target.getClipState(-1602222691);
			if (clipState == null) {
				return false;
			}

			if (clipState.acceptsChar(ch, 720826120)) {
				table.typeChar(ch, -687620091);
			}

			return ClipStateHeight.handleChar(clipState, ch, (byte) 2);
		}

		return false;
	}

	@Override
	public boolean isLetterCode(char ch) {
		if (this.target == null) {
			return false;
		}

		if (!VectorOps.isValidChar(ch, 1926470986)) {
			return false;
		}

		IdEnumTable table = this.target.getTable(1518677563);
		if (null == table) {
			return false;
		}

		if (table.isLoaded(-1699967842)) {
			ClipStateHeight clipState = this.target.getClipState(-1602222691);
			if (clipState == null) {
				return false;
			}

			if (clipState.acceptsChar(ch, 720826120)) {
				table.typeChar(ch, -687620091);
			}

			return ClipStateHeight.handleChar(clipState, ch, (byte) 2);
		}

		return false;
	}

	@Override
	public boolean isDigitChar(char ch) {
		if (this.target == null) {
			return false;
		}

		if (!VectorOps.isValidChar(ch, 1748377889)) {
			return false;
		}

		IdEnumTable table = this.target.getTable(1518677563);
		if (null == table) {
			return false;
		}

		if (table.isLoaded(-1758491541)) {
			ClipStateHeight clipState = this.target.getClipState(-1602222691);
			if (clipState == null) {
				return false;
			}

			if (clipState.acceptsChar(ch, 720826120)) {
				table.typeChar(ch, -687620091);
			}

			return ClipStateHeight.handleChar(clipState, ch, (byte) 2);
		}

		return false;
	}

	@Override
	public boolean isUpperChar(char ch) {
		if (this.target == null) {
			return false;
		}

		if (!VectorOps.isValidChar(ch, 1699184959)) {
			return false;
		}

		IdEnumTable table = this.target.getTable(1518677563);
		if (null == table) {
			return false;
		}

		if (table.isLoaded(-1169334488)) {
			ClipStateHeight clipState = this.target.getClipState(-1602222691);
			if (null == clipState) {
				return false;
			}

			if (clipState.acceptsChar(ch, 720826120)) {
				table.typeChar(ch, -687620091);
			}

			return ClipStateHeight.handleChar(clipState, ch, (byte) 2);
		}

		return false;
	}

	@Override
	public boolean isSymbolChar(char c) {
		if (this.target == null) {
			return false;
		}

		if (!VectorOps.isValidChar(c, 2028331086)) {
			return false;
		}

		IdEnumTable table = this.target.getTable(1518677563);
		if (null == table) {
			return false;
		}

		if (table.isLoaded(-691422777)) {
			ClipStateHeight clipState = this.target.getClipState(-1602222691);
			if (clipState == null) {
				return false;
			}

			if (clipState.acceptsChar(c, 720826120)) {
				table.typeChar(c, -687620091);
			}

			return ClipStateHeight.handleChar(clipState, c, (byte) 2);
		}

		return false;
	}

	@Override
	public boolean isInRange(int keyCode) {
		if (null == this.target) {
			return false;
		}

		ClipStateHeight clipState = this.target.getClipState(-1602222691);
		if (null == clipState) {
			return false;
		}

		if (clipState.acceptsKey(keyCode, -1930219654)) {
			switch (keyCode) {
			case 81:
				this.qPressed = true;
				break;

			case 82:
				this.rPressed = true;
				break;

			default:
				this.handleKeyCommand(keyCode, (byte) 19);
			}
		}

		return clipState.handleKey(keyCode, 25944081);
	}

	@Override
	public boolean toggleFlag(boolean flag) {
		return false;
	}

	@Override
	public boolean isPositive(int keyCode) {
		if (null == this.target) {
			return false;
		} else {
			ClipStateHeight clipState = this.target.getClipState(-1602222691);
			if (null == clipState) {
				return false;
			} else {
				if (clipState.acceptsKey(keyCode, -833127467)) {
					switch (keyCode) {
						case 81:
							this.qPressed = true;
							break;
						case 82:
							this.rPressed = true;
							break;
						default:
							this.handleKeyCommand(keyCode, (byte) 91);
					}
				}

				return clipState.handleKey(keyCode, 1000172113);
			}
		}
	}

	@Override
	public boolean rejectFlag(boolean flag) {
		return false;
	}

	@Override
	public boolean isEven(int key) {
		switch (key) {
		case 81:
			this.qPressed = false;
			return false;

		case 82:
			this.rPressed = false;
			return false;

		default:
			return false;
		}
	}

	@Override
	public boolean matchIntShortPair(int key, short tag) {
		try {
			switch (key) {
			case 81:
				this.qPressed = false;
				return false;

			case 82:
				this.rPressed = false;
				return false;

			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fn.af(" + ')');
		}
	}

	/**
	 * Press-callback variant whose tag must exceed 30. A tag of 30 or less throws when the target
	 * or clip state is missing or when the key is accepted. It passes only when the key is
	 * rejected, where handleKey still supplies the result.
	 */
	@Override
	public boolean matchIntByte(int keyCode, byte tag) {
		try {
			if (null == this.target) {
				if (tag <= 30) {
					throw new IllegalStateException();
				} else {
					return false;
				}
			} else {
				ClipStateHeight clipState = this.target.getClipState(-1602222691);
				if (null == clipState) {
					if (tag <= 30) {
						throw new IllegalStateException();
					} else {
						return false;
					}
				} else {
					if (clipState.acceptsKey(keyCode, -1692386755)) {
						if (tag <= 30) {
							throw new IllegalStateException();
						}

						switch (keyCode) {
							case 81:
								this.qPressed = true;
								break;
							case 82:
								this.rPressed = true;
								break;
							default:
								this.handleKeyCommand(keyCode, (byte) -30);
						}
					}

					return clipState.handleKey(keyCode, -85606585);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, "fn.aj(" + ')');
		}
	}

	@Override
	public boolean acceptFlag(boolean flag) {
		return false;
	}

	public CacheLoader getCurrentTarget() {
		return target;
	}

	public void clearTarget() {
		if (this.target == null) {
			return;
		}

		SceneLoader loader = this.target.getSceneLoader(238959030);
		CacheLoader hold = this.target;
		this.target = null;
		if (loader == null) {
			return;
		}

		if (loader.bufferPool.isActiveFlag((byte) -83) && null != loader.spareObjects) {
			ScriptEvent event = IdentityKit.createLoader(hold, (byte) -107).withArgs(loader.spareObjects, -566895546).build(1665176309);
			client.scriptEventQueue.enqueue(event, -1809189327);
		}

		IdEnumTable.setActiveFlag(loader.bufferPool, false, -1668708185);
	}

	/**
	 * Stores sceneArchive in SpriteSheet.sharedCache, then builds one MapElementDefinition per
	 * file in group 35 of archive. Every index gets a definition object even when its file is
	 * missing. Only files that are present are decoded and then given updateBoundsChecked. tag
	 * must be negative, but it is checked only for present files, so a group with no present files
	 * succeeds with any tag.
	 */
	public static void loadPieceTable(Archive archive, Archive sceneArchive, byte tag) {
		try {
			SpriteSheet.sharedCache = sceneArchive;
			int pieceCount = Archive.getFileCount(archive, 35, -373932818);
			// The count is stored multiplied by one constant and read back through a product with
			// another. The array size and the loop bound use the same read-back expression, so
			// they always agree.
			TextureCounts.count = pieceCount * 769852225;
			MapElementDefinition.definitions = new MapElementDefinition[877890753 * TextureCounts.count];

			for (int index = 0; index < 877890753 * TextureCounts.count; ++index) {
				byte[] data = archive.getFile(35, index, (byte) 63);
				MapElementDefinition.definitions[index] = new MapElementDefinition(index);

				if (null != data) {
					if (tag >= 0) {
						throw new IllegalStateException();
					}

					MapElementDefinition.decodeAll(MapElementDefinition.definitions[index], new Buffer2(data),
							1583782818);
					MapElementDefinition.definitions[index].updateBoundsChecked(1503382449);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.an(").append(')').toString());
		}
	}

	/**
	 * Returns a new PooledModel when the pool is empty and otherwise takes one from it. The
	 * compound assignment lowers the stored size, and that new value, read back through the
	 * multiplier, indexes the slot taken. guard is never read.
	 */
	public static PooledModel obtainBuffer(int guard) {
		try {
			if (PooledModel.poolSize * -453359943 == 0) {
				return new PooledModel();
			} else {
				PooledModel buffer = PooledModel.pool[(PooledModel.poolSize -= 731766665) * -453359943];

				return buffer;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.an(").append(')').toString());
		}
	}

	/**
	 * Stores the three archives and the sources list in static fields of other classes and returns
	 * true. tag is never read and no argument is checked.
	 */
	public static boolean initArchives(Archive sinkArchive, Archive sceneArchive, Archive modelArchive,
			ArrayList sourcesList, byte tag) {
		try {
			MidiManager.sink = sinkArchive;
			ClientRenderer.sceneCache = sceneArchive;
			Mode.sharedCache = modelArchive;
			MidiManager.sources = sourcesList;
			return true;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.an(").append(')').toString());
		}
	}

	/**
	 * Applies client-side effects for recognised commands and then queues the raw command text as
	 * a packet, including commands it did not recognise. The tests are separate ifs, so several
	 * can match one command, except for the else-if chain from clientreload to stopsong. guard
	 * must be -45224347. A wrong value returns or throws at the first check it reaches, and either
	 * way the packet is skipped.
	 */
	static final void handleDebugCommand(String command, int guard) {

		try {
			if (command.equalsIgnoreCase("toggleroof")) {
				if (guard != -45224347) {
					throw new IllegalStateException();
				}

				Setting setting = TileFlags2.setting;
				boolean hideRoofs;
				// The new value is the negation of the current isRememberLoginRaw result. The
				// message step re-reads the setting, so it reports the state that was actually
				// stored.
				if (!TileFlags2.setting.isRememberLoginRaw((byte) -36)) {
					if (guard != -45224347) {
						return;
					}

					hideRoofs = true;
				} else {
					hideRoofs = false;
				}

				Setting.setRememberLoginStatic(setting, hideRoofs, -2139790657);
				if (TileFlags2.setting.isRememberLoginRaw((byte) -57)) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					ScriptEventBuilderImpl.invokeScript(99, "", "Roofs are now all hidden", 1408751367);
				} else {
					ScriptEventBuilderImpl.invokeScript(99, "",
							"Roofs will only be removed selectively", 1408751367);
				}
			}

			if (command.startsWith("zbuf")) {
				if (guard != -45224347) {
					throw new IllegalStateException();
				}

				// substring(5) skips the four letters of zbuf plus one separator. A command of
				// exactly zbuf throws StringIndexOutOfBoundsException, which the outer catch
				// wraps. Only a parsed result of 1 enables; any other result disables.
				String value = command.substring(5).trim();
				boolean enabled;
				if (RefPool.parseNumber(value, -2030831431) == 1) {
					enabled = true;
				} else {
					enabled = false;
				}

				ClientHolder.current.setZBufferEnabled(enabled, -2103357510);
				Rasterizer.setGlEnabledC(enabled);
			}

			if (command.equalsIgnoreCase("z")) {
				if (guard != -45224347) {
					throw new IllegalStateException();
				}

				boolean toggled = !client.zDebug;
				client.zDebug = toggled;
			}

			// displayfps calls toggleMusicStatic on the setting and checks no guard.
			if (command.equalsIgnoreCase("displayfps")) {
				Setting setting = TileFlags2.setting;
				Setting.toggleMusicStatic(setting, -1575909040);
			}

			if (command.equalsIgnoreCase("renderself")) {
				if (guard != -45224347) {
					throw new IllegalStateException();
				}

				boolean toggled = !client.renderSelf;
				client.renderSelf = toggled;
			}

			// mouseovertext flips the flag in place; a wrong guard returns quietly here instead of
			// throwing.
			if (command.equalsIgnoreCase("mouseovertext")) {
				if (guard != -45224347) {
					return;
				}

				client.showMouseOverText = !client.showMouseOverText;
			}

			if (command.startsWith("setdrawdistance")) {

				// Only NumberFormatException is caught below. A command with no second token
				// raises ArrayIndexOutOfBoundsException to the outer catch instead of printing the
				// format message. The parsed value goes to setWorldIdStatic, and getdrawdistance
				// reads it back through getWorldIdStatic.
				String[] commandArr = command.split(" ");

				try {
					int worldId = Integer.parseInt(commandArr[1]);
					Setting setting = TileFlags2.setting;
					Setting.setWorldIdStatic(setting, worldId, 1998902271);
				} catch (NumberFormatException e) {
					ScriptEventBuilderImpl.invokeScript(99, "",
							String.format(
									"Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s",
									commandArr[1]),
							1408751367);
				}
			}

			if (command.startsWith("settilerendermode")) {
				if (guard != -45224347) {
					throw new IllegalStateException();
				}

				String[] commandArr = command.split(" ");

				try {
					int mode = Integer.parseInt(commandArr[1]);
					// mode indexes the array returned by ToggleState.copyValues(). A number
					// outside its bounds throws ArrayIndexOutOfBoundsException, which this catch
					// does not handle, so the outer catch wraps it.
					BaseWorldView.current.renderer.setTileRenderMode(ToggleState.copyValues()[mode]);
				} catch (NumberFormatException e) {
					ScriptEventBuilderImpl.invokeScript(99, "",
							String.format(
									"Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s",
									commandArr[1]),
							1408751367);
				}
			}

			if (command.equalsIgnoreCase("getdrawdistance")) {
				if (guard != -45224347) {
					return;
				}

				// The stored value is formatted with %d and shown through the same
				// invokeScript(99, ...) call the error messages use.
				int distance = Setting.getWorldIdStatic(TileFlags2.setting, (byte) 115);
				ScriptEventBuilderImpl.invokeScript(99, "", String.format("%d", distance), 1408751367);
			}

			// Every later command needs the read-back priority level to be at least 2; below that
			// the call falls straight through to the packet.
			if (-1840094539 * client.priorityLevel >= 2) {
				if (guard != -45224347) {
					return;
				}

				if (command.equalsIgnoreCase("errortest")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					// errortest throws a plain RuntimeException, which the outer catch wraps with
					// tag fn.bt(, so no packet is sent for it.
					throw new RuntimeException();
				}

				if (command.equalsIgnoreCase("showcoord")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					boolean toggled = !ResourceDescriptor.pendingData.showCoordinates;
					ResourceDescriptor.pendingData.showCoordinates = toggled;
				}

				// fpson and fpsoff pass true and false to setShowFps; only fpsoff checks the
				// guard.
				if (command.equalsIgnoreCase("fpson")) {
					boolean showFps = true;
					TileFlags2.setting.setShowFps(showFps, -1641903725);
				}

				if (command.equalsIgnoreCase("fpsoff")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					boolean showFps = false;
					TileFlags2.setting.setShowFps(showFps, -1641903725);
				}

				if (command.equalsIgnoreCase("gc")) {
					System.gc();
				}

				if (command.equalsIgnoreCase("clientdrop")) {
					if (guard != -45224347) {
						return;
					}

					ArrayOps.resetClientState(1320544593);
				}

				// From here to stopsong the tests form one else-if chain, so at most one of these
				// commands runs per call.
				if (command.equalsIgnoreCase("clientreload")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					ItemSorter.resetSession(-1675350133);
				} else if (command.equalsIgnoreCase("sfx8bit")) {
					if (guard != -45224347) {
						return;
					}

					boolean eightBit = true;
					TileFlags2.setting.setSfx8Bit(eightBit, 1097273299);
				} else if (command.equalsIgnoreCase("sfx16bit")) {
					if (guard != -45224347) {
						return;
					}

					boolean eightBit = false;
					TileFlags2.setting.setSfx8Bit(eightBit, 1097273299);
				} else if (command.startsWith("playsong ")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					String songName = command.substring("playsong ".length());

					// Any Exception from the music calls, checked or unchecked, becomes a message
					// naming the song; the outer catch never sees it.
					try {
						int loginStateId = GameUtils.getLoginStateId((byte) 37);
						// With a login state id of 0, only rebuildLists runs, which is the same
						// call stopsong makes, and the song is not queued.
						if (loginStateId == 0) {

							ToggleState2.rebuildLists(0, 0, 1899322263);
						} else {
							int level = GameUtils.getLoginStateId((byte) -62);

							ToggleState2.rebuildLists(0, 0, 1899322263);

							ArrayList playlist = new ArrayList();

							// The second login state id becomes the request's level, and the
							// single-entry list goes to buildPlaybackItems with the arguments 0,
							// 0, 0, 100 and false.
							JingleRequest request = new JingleRequest(PackedBits.sprites, songName, "", level, false);

							playlist.add(request);
							MathUtil.buildPlaybackItems(playlist, 0, 0, 0, 100, false, -553478575);
						}
					} catch (Exception e) {
						String message = new StringBuilder().append("Can't play the midi named ").append(songName)
								.toString();
						ScriptEventBuilderImpl.invokeScript(99, "", message, 1408751367);
					}
				} else if (command.equalsIgnoreCase("stopsong")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					ToggleState2.rebuildLists(0, 0, 1899322263);
				}

				if (command.equalsIgnoreCase("freecam")) {
					if (guard != -45224347) {
						return;
					}

					// freecam takes no argument and calls setLoginState(1).
					ClientRenderer.setLoginState(1, (byte) -34);
				}

				if (command.startsWith("unlockcam")) {
					if (guard != -45224347) {
						throw new IllegalStateException();
					}

					String[] commands = command.split(" ");
					// Boolean.parseBoolean yields true only for "true" in any letter case, so
					// unlockcam yes sets cameraUnlocked to false. A missing second token throws
					// ArrayIndexOutOfBoundsException, which the outer catch wraps.
					boolean unlocked = Boolean.parseBoolean(commands[1]);
					client.cameraUnlocked = unlocked;
				}
			}

			// Each command that got past the branches above is queued in this layout: a byte
			// holding command.length() + 2, then the command written by writeStringCp1252, then a
			// zero byte.
			PooledModel packet = ClientFlags.createPacket(LoadStep.stage84, client.packetWriter.cipher, (byte) 0);
			Buffer2.writeByteStatic2(packet.cache, command.length() + 2, -1511781017);
			packet.cache.writeStringCp1252(command, 512392066);
			Buffer2.writeByteStatic2(packet.cache, 0, -1657881115);
			client.packetWriter.addPacket(packet, -1061569915);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("fn.bt(").append(')').toString());
		}
	}

}
